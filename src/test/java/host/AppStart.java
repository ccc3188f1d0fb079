package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the host's part of starting the app, as Android does it.
 * Robolectric has made the manifest's Application (PracticeManager); this starts the manifest's
 * launcher activity and saves a picture of the first screen (and of a dialog it shows) under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Starts the launcher activity the way the system would on a tap, then saves the first screen
     * and, if one is showing, the latest dialog.
     */
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Needs an activity with a MAIN/LAUNCHER filter in the manifest; without one this intent
        // is null and the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what those steps posted, so a dialog shown from a posted task appears before the
        // screens are saved.
        ShadowLooper.idleMainLooper();
        save(activity.getWindow().getDecorView(), "start-screen.png");
        // Only the most recently created dialog is checked; any earlier one is not saved.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), "start-dialog.png");
        }
    }

    /**
     * A view with no size yet is drawn on a 1080 x 1920 bitmap; the target folder must already
     * exist.
     */
    private static void save(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target", name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }
}
