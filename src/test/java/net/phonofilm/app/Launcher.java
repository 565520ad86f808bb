package net.phonofilm.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts MainActivity with -Dlaunch.data as its launch data and plays the Dart side from the calls
 * file -Dlaunch.calls. Lines: "CHANNEL METHOD [JSON arguments]" (CHANNEL is system, launch, update or
 * pip), "broadcast ACTION", "grant install" and "file PATH" (creates a file); $FILES stands for the
 * app's files folder. Every reply and every call the app makes on the Dart side is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        String data = System.getProperty("launch.data");
        // Without launch.data the launch intent carries no data URI.
        Intent launch = new Intent(Intent.ACTION_VIEW, data == null ? null : Uri.parse(data));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Picture-in-picture is reported as available, while installs stay denied until a "grant
        // install" line.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        shadowOf(pm).setCanRequestPackageInstalls(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // Counts Dart-side messages already printed, so each line prints only the new ones.
        int seen = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("launch.calls")))) {
            // $FILES is replaced before trimming and before blank and "#" lines are skipped.
            line = line.replace("$FILES", activity.getFilesDir().getPath()).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit of 3 keeps spaces inside the JSON arguments.
            String[] parts = line.split(" ", 3);
            System.out.println("> " + line);
            if (parts[0].equals("broadcast")) {
                activity.sendBroadcast(new Intent(parts[1]).setPackage(activity.getPackageName()));
                // Idling lets the receiver run before the Dart-side messages are printed.
                shadowOf(Looper.getMainLooper()).idle();
            } else if (parts[0].equals("grant")) {
                shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            } else if (parts[0].equals("file")) {
                new File(parts[1]).getParentFile().mkdirs();
                // createNewFile leaves an existing file as it is.
                new File(parts[1]).createNewFile();
            } else {
                // Without JSON the method gets null arguments; Gson reads JSON numbers into the
                // map as Double.
                Map<?, ?> arguments = parts.length > 2 ? new Gson().fromJson(parts[2], Map.class) : null;
                System.out.println("  reply: " + dart.call("net.phonofilm.app/" + parts[0], parts[1], arguments));
                // Only one started activity is taken per call.
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null) {
                    System.out.println("  started activity: " + started + " flags=" + started.getFlags());
                }
            }
            for (; seen < dart.sent.size(); seen++) {
                System.out.println("  Dart side got: " + dart.sent.get(seen)[0] + " " + dart.sent.get(seen)[1]);
            }
        }
    }
}
