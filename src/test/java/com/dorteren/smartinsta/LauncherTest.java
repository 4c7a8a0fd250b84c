/*
 * Checks that the app's launcher intent resolves to SplashActivity, and that the splash screen
 * starts in its loading state, with the retry button and the error text hidden.
 */
package com.dorteren.smartinsta;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.dorteren.smartinsta.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher activity, and that is the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheSplashScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On start only the loading view shows, before any server reply.
        assertEquals(View.VISIBLE, splash.binding.loadingView.getVisibility());
        assertEquals(View.GONE, splash.binding.tvAgain.getVisibility());
        assertEquals(View.GONE, splash.binding.tvError.getVisibility());
    }
}
