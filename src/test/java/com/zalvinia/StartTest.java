/*
 * Starts the app as a launcher would. It resolves the manifest's launch intent, runs that activity
 * past the splash delay, and checks which screen it starts next. The start test also renders the
 * phone screen to target/start.png and prints its texts. It then sets the login flag and expects
 * the launcher to go home instead.
 */
package com.zalvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalvinia.activity.HomeActivity;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.utils.PersistentUser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (and the README's start command): the manifest's launcher shows the splash, then the
 * phone screen, or home once logged in.
 */
public class StartTest extends AppTestBase {

    /**
     * The launcher class is loaded by name from the launch intent, so the test follows whatever
     * the manifest declares. Advancing the main looper by 2000 ms runs the splash's delayed start,
     * after which the splash must have finished itself.
     */
    private Intent launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    @Test
    public void start() throws Exception {
        Intent next = launch();
        assertEquals(VerificationNumberActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VerificationNumberActivity.class, next).setup().get();
        idle(200);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + texts(root));
        // The decor view has a nonzero size here only because setup and the idle already laid it
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Saved " + png.getAbsolutePath());

        // The same splash path must lead to HomeActivity once the login flag is stored.
        PersistentUser.setLogin(app);
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
