/*
 * Drives MainActivity under Robolectric through its method channels by calling the engine's
 * DartExecutor directly and checking each reply, a list whose first element is "success" or
 * "notImplemented" and whose second is the result. start must run first in each test: it sets the
 * picture-in-picture feature and denies install permission on the shadow package manager, builds
 * the activity with a VIEW launch intent, and caches controller, activity and executor. Calls the
 * app makes toward Dart are read back from dart.sent as channel and request pairs.
 */
package net.phonofilm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartExecutor dart;

    /**
     * Feature and permission are set before setup() so the activity starts with them in place;
     * data null gives a launch intent without a URI.
     */
    private void start(String data, boolean pip) {
        PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, pip);
        shadowOf(pm).setCanRequestPackageInstalls(false);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, data == null ? null : Uri.parse(data))).setup();
        activity = controller.get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * Arguments come in key, value pairs, so an odd count runs past the array; with none the call
     * still sends an empty map, not null. Example: call("pip", "setPlaying", "playing", false)
     * sends {playing=false} to the pip channel.
     */
    private List<Object> call(String channel, String method, Object... keyValues) {
        java.util.Map<Object, Object> arguments = new java.util.HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put(keyValues[i], keyValues[i + 1]);
        }
        return dart.call("net.phonofilm.app/" + channel, method, arguments);
    }

    @Test
    public void networkAndStorage() {
        start(null, true);
        assertEquals(Arrays.asList("success", true), call("system", "metered"));
        File missing = new File(activity.getFilesDir(), "a/b");
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 20, 10);
        ShadowStatFs.registerStats(missing, 100, 90, 90); // only the walk-up to the files folder gives 10
        // The directory does not exist, so free space comes from an existing ancestor.
        List<Object> free = call("system", "freeBytes", "dir", missing.getPath());
        // Expected value is available blocks times block size, 10 × BLOCK_SIZE, taken from the
        // files folder's registration.
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, free.get(1));
        // An empty dir and a missing dir argument both reply success with null rather than an
        // error.
        assertEquals(Arrays.asList("success", null), call("system", "freeBytes", "dir", ""));
        assertEquals(Arrays.asList("success", null), call("system", "freeBytes"));
        assertEquals(Collections.singletonList("notImplemented"), call("system", "volume"));
    }

    @Test
    public void launchDataIsHandedOutOnce() {
        start("https://phonofilm.net/film/42", true);
        assertEquals(Arrays.asList("success", "https://phonofilm.net/film/42"), call("launch", "initial"));
        // Launch data is handed out only once; the second request gets null.
        assertEquals(Arrays.asList("success", null), call("launch", "initial"));
        assertEquals(Collections.singletonList("notImplemented"), call("launch", "other"));
    }

    @Test
    public void selfUpdate() throws Exception {
        start(null, true);
        File apk = new File(activity.getFilesDir(), "update.apk");
        assertEquals("failed", call("update", "install").get(1));
        // No path, or a path to a file that does not exist yet, both reply "failed".
        assertEquals("failed", call("update", "install", "path", apk.getPath()).get(1));
        apk.createNewFile();
        // With the file present but installs not allowed, the reply is "permission" and the
        // settings screen for this package is opened.
        assertEquals("permission", call("update", "install", "path", apk.getPath()).get(1));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:net.phonofilm.app", settings.getDataString());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once allowed, the APK is offered through a content URI under the updates provider with
        // the package-archive type and a read grant.
        assertEquals("started", call("update", "install", "path", apk.getPath()).get(1));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://net.phonofilm.app.updates.provider/files/update.apk", view.getDataString());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File outside = File.createTempFile("outside", ".apk");
        // A temp file outside the files folder is refused even though it exists.
        assertEquals("failed", call("update", "install", "path", outside.getPath()).get(1));
        assertEquals(Build.SUPPORTED_ABIS[0], call("update", "abi").get(1));
        assertEquals(Collections.singletonList("notImplemented"), call("update", "other"));
    }

    @Test
    public void pictureInPictureAndItsToggle() {
        start(null, true);
        assertEquals(true, call("pip", "supported").get(1));
        // In both setPlaying calls here the reply equals the value passed, and the value is kept
        // on activity.playing.
        assertEquals(false, call("pip", "setPlaying", "playing", false).get(1));
        assertEquals(false, activity.playing);
        assertEquals(true, call("pip", "auto", "enabled", true).get(1));
        assertTrue(activity.autoPipEnabled);
        // Entering with playing true puts the activity into picture-in-picture mode.
        assertEquals(true, call("pip", "enter", "playing", true).get(1));
        assertTrue(activity.isInPictureInPictureMode());
        assertEquals(true, call("pip", "setPlaying", "playing", true).get(1));

        // The toggle broadcast is limited to this package and only delivered once the main looper
        // is idled; the activity then sends "toggle" on the pip channel.
        activity.sendBroadcast(new Intent(MainActivity.PIP_TOGGLE).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("net.phonofilm.app/pip", dart.sent.get(0)[0]);
        assertEquals("toggle", ((messaging.MethodRequest) dart.sent.get(0)[1]).method);
        assertEquals(Collections.singletonList("notImplemented"), call("pip", "volume"));

        // After destroy the same broadcast causes no new message, so the count stays at 1.
        controller.pause().stop().destroy();
        activity.sendBroadcast(new Intent(MainActivity.PIP_TOGGLE).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dart.sent.size());
    }

    @Test
    public void pictureInPictureUnsupported() {
        // Without the feature, supported, auto and enter all reply false, playing keeps its
        // initial true, and the activity never enters picture-in-picture.
        start(null, false);
        assertEquals(false, call("pip", "supported").get(1));
        assertEquals(false, call("pip", "auto", "enabled", true).get(1));
        assertEquals(false, call("pip", "enter").get(1));
        assertTrue(activity.playing);
        assertEquals(false, activity.isInPictureInPictureMode());
    }
}
