/*
 * Runs one startup as a manual check with no assertions. It starts the server, lets SplashActivity
 * decide, then builds whichever activity the splash started, using the class name and intent it
 * recorded. The resulting screen's texts go to standard output, and its decor view is drawn into a
 * PNG.
 */
package com.dorteren.smartinsta;

import static com.dorteren.smartinsta.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorteren.smartinsta.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the stand-in backend, then the launcher activity, then the
 * screen it opens. Prints the texts on screen and saves target/start.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the splash's delayed work run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent[] next = new Intent[1];
        // Stops at either a started activity or the splash's retry view; in the second case the
        // splash itself is printed and captured.
        waitFor(() -> (next[0] = TestSupport.nextStarted()) != null
                || splash.binding.tvAgain.getVisibility() == View.VISIBLE);
        Activity activity = splash;
        if (next[0] != null) {
            // The class is loaded by name from the intent's component and built with that same
            // intent, so it sees the extras the splash passed.
            activity = Robolectric.buildActivity(
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            // Idling lets the new screen's posted work finish before its text is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(TestSupport.screenText(activity));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
        server.stop();
    }
}
