/*
 * Tests the phone number step of LoginActivity and holds the static helpers that the other sign-in
 * tests import. step polls the fragment container until a fragment of the wanted type shows.
 * submitNumber types a number on the phone step and waits for the next step, and waitToast polls
 * for a toast text. All three lean on TestSupport.waitFor because the server answers
 * asynchronously. The tests cover new and old users, a number the server refuses, and the terms,
 * privacy, help and support links.
 */
package app.ui.callbacks;

import static com.dorteren.smartinsta.TestSupport.nextStarted;
import static com.dorteren.smartinsta.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.DescActivity;
import com.dorteren.smartinsta.Activity.LoginActivity;
import com.dorteren.smartinsta.Activity.WebActivity;
import com.dorteren.smartinsta.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** The phone number step; its helpers lead the other sign-in tests through the screens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFragmentTest {
    StandInServer server;
    LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T extends Fragment> T step(LoginActivity login, Class<T> type) {
        // A one-slot array, since the lambda cannot assign a local; it keeps the fragment last
        // looked up.
        Fragment[] shown = new Fragment[1];
        // A fragment of another type, or none, keeps the wait going.
        waitFor(() -> type.isInstance(shown[0] = login.getSupportFragmentManager().findFragmentById(R.id.container)));
        return type.cast(shown[0]);
    }

    static <T extends Fragment> T submitNumber(LoginActivity login, String mobile, Class<T> next) {
        PhoneNumberFragment phone = step(login, PhoneNumberFragment.class);
        phone.binding.phoneInput.setText(mobile);
        phone.binding.tvSubmit.performClick();
        // The caller names the expected next step: VerifyCodeFragment for a new number, or
        // PasswordLoginFragment for one already registered.
        return step(login, next);
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitSendsTheCodeToANewUserAndAsksAnOldUserForThePassword() throws Exception {
        VerifyCodeFragment verify = submitNumber(login, "09120000001", VerifyCodeFragment.class);
        assertEquals("09120000001", verify.binding.tvNumber.getText().toString());
        // The server keeps the code it sent, which is how other tests type a right code.
        assertNotNull(server.lastCode("09120000001"));

        // Registers the second number on the server so it counts as old; a fresh activity starts
        // the flow again.
        TestSupport.signIn(server, "09120000002");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PasswordLoginFragment password = submitNumber(again, "09120000002", PasswordLoginFragment.class);
        assertEquals("09120000002", password.mobile);
    }

    @Test
    public void refusedNumberShowsTheServerMessage() {
        PhoneNumberFragment phone = step(login, PhoneNumberFragment.class);
        // Four digits, which the server refuses; its message must reach the user as a toast while
        // the step stays.
        phone.binding.phoneInput.setText("0912");
        phone.binding.tvSubmit.performClick();
        waitToast("The mobile format is invalid.");
        assertEquals(phone, step(login, PhoneNumberFragment.class));
    }

    /**
     * Joins the string resources name1 to nameN with a blank line between them, so
     * joined("privacy_text", 6) reads privacy_text1 through privacy_text6, looked up by name in
     * the app package.
     */
    String joined(String name, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            text.append(i > 1 ? "\n\n" : "").append(login.getString(
                    login.getResources().getIdentifier(name + i, "string", "com.baapp.instashop")));
        }
        return text.toString();
    }

    @Test
    public void termsPrivacyHelpAndSupportOpen() {
        PhoneNumberFragment phone = step(login, PhoneNumberFragment.class);
        phone.binding.tvTerms.performClick();
        Intent terms = nextStarted();
        assertEquals(DescActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(login.getString(R.string.terms_text), terms.getStringExtra("title"));
        assertEquals(joined("terms_text", 14), terms.getStringExtra("desc"));

        phone.binding.tvPrivacy.performClick();
        // This intent is actually launched, so the title and text must appear on DescActivity's
        // screen.
        DescActivity privacy = Robolectric.buildActivity(DescActivity.class, nextStarted()).setup().get();
        assertEquals(login.getString(R.string.privacy_text), ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(joined("privacy_text", 6), ((TextView) privacy.findViewById(R.id.tv_desc)).getText().toString());

        phone.binding.tvHelp.performClick();
        Intent help = nextStarted();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // Help opens WebActivity with its address in the url extra.
        assertEquals("https://shop.example/learn-register", help.getStringExtra("url"));

        phone.binding.tvSupport.performClick();
        // Support shows a dialog, told apart by its llTelegram view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.llTelegram));
    }
}
