/*
 * Checks MyApplication's start-up and its support dialog. The first test prepares the state that
 * onCreate changes: a package signature, night mode switched on, empty prefs and an empty
 * ViewPump. It then calls onCreate directly and checks each change. showSupport saves three
 * support values, shows the dialog on a bare FragmentActivity and returns it, so the other tests
 * can click its rows or check whether they are visible.
 */
package com.dorteren.smartinsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.baapp.instashop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.login.PrefsManager;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = new PrefsManager(app);
    /**
     * Row order matches the expected links in the first support test.
     */
    private final int[] rows = {R.id.llTelegram, R.id.llWhatsapp, R.id.llSite};

    @Test
    public void onCreateTurnsNightOffMarksTheUserHashesTheSignatureAndSetsFonts() {
        Signature signature = new Signature("a1b2c3d4e5f6");
        // Gives the package this signature. onCreate's hash is built from the package name and the
        // signature's characters, and the test compares against that hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        // Activities left by earlier tests would be recreated by the mode change: forget them.
        ((java.util.Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        // Switched on first, so the assertion can show that onCreate turns night mode off.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Clearing prefs makes sure the is_i_user flag is absent before onCreate runs.
        prefs.editor.clear().commit();
        // A ViewPump with no interceptors, so the first interceptor found afterwards was added by
        // onCreate.
        ViewPump.init(ViewPump.builder().build());

        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle(); // the push token request fails: the app goes on

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(prefs.preferences.getBoolean("is_i_user", false));
        assertEquals(SignatureCalculator.SignatureHasher.hash(app.getPackageName(), signature.toCharsString()), MyApplication.signatureHash);
        // The stored hash is 11 characters long.
        assertEquals(11, MyApplication.signatureHash.length());
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
    }

    private Dialog showSupport(String telegram, String whatsapp, String site) {
        prefs.setSupportTelegram(telegram);
        prefs.setSupportWhatsapp(whatsapp);
        prefs.setSupportSite(site);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyApplication.AppLogger.showSupportDialog(activity, prefs);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void supportRowsOpenTheirLinksAndCloseTheDialog() {
        // The Telegram name goes into a resolve link, the plus sign is removed from the WhatsApp
        // number, and the site address is opened as it is.
        String[] links = {"tg://resolve?domain=shop_support", "https://wa.me/15555550100", "https://shop.example/support"};
        for (int i = 0; i < rows.length; i++) {
            // A new dialog each pass, because a row's click closes the dialog.
            Dialog dialog = showSupport("shop_support", "+15555550100", "https://shop.example/support");
            View row = dialog.findViewById(rows[i]);
            assertEquals(View.VISIBLE, row.getVisibility());
            row.performClick();
            assertEquals(links[i], TestSupport.nextStarted().getDataString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void supportRowsHideWithoutAValue() {
        for (String none : new String[]{"", "-", "null"}) {
            Dialog dialog = showSupport(none, none, none);
            for (int row : rows) {
                // The tested value is passed as the failure message, so a failure shows which
                // input failed.
                assertEquals(none, View.GONE, dialog.findViewById(row).getVisibility());
            }
        }
    }

    @Test
    public void missingTelegramShowsItsMessage() {
        // With checkActivities on, starting an intent that no activity resolves throws. This is
        // how the Telegram row's "not installed" path is reached.
        shadowOf(app).checkActivities(true);
        Dialog dialog = showSupport("shop_support", "-", "-");
        dialog.findViewById(R.id.llTelegram).performClick();
        assertEquals(app.getString(R.string.telegram_not_install_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
