// Stand-in for the Flutter engine's FlutterJNI: records the image sizes reported to the engine.
package io.flutter.embedding.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterJNI {
    /** Each report as {textureId, width, height}. */
    public static final List<long[]> reported = new CopyOnWriteArrayList<>();

    public static void b(long textureId, int width, int height) {
        reported.add(new long[] {textureId, width, height});
    }
}
