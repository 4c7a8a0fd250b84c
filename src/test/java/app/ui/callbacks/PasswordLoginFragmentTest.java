package app.ui.callbacks;

import static app.ui.callbacks.PhoneNumberFragmentTest.step;
import static app.ui.callbacks.PhoneNumberFragmentTest.submitNumber;
import static app.ui.callbacks.PhoneNumberFragmentTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.LoginActivity;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.PrefsManager;
import backend.StandInServer;

/** Sign-in by password for a user who has one, or a code instead. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginFragmentTest {
    static final String MOBILE = "09120000031";
    StandInServer server;
    LoginActivity login;
    PasswordLoginFragment fragment;
    PrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Registering the number first makes the app treat it as an old user and ask for a
        // password.
        TestSupport.signIn(server, MOBILE);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        prefs = new PrefsManager(login);
        // Starts the app signed out, whatever signIn left stored.
        prefs.editor.clear().commit();
        fragment = submitNumber(login, MOBILE, PasswordLoginFragment.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void submit(String password) {
        fragment.binding.passwordInput.setText(password);
        fragment.binding.tvSubmit.performClick();
    }

    @Test
    public void rightPasswordSignsInAndOpensMain() {
        submit("secret123");
        Intent[] next = new Intent[1];
        // The server answers asynchronously, so the test polls until an activity start is
        // recorded; the one-slot array lets the lambda keep the intent.
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(prefs.isLoggedIn());
        // The token is stored with its "Bearer " prefix followed by 40 lowercase hex digits.
        assertTrue(prefs.getToken().matches("Bearer [0-9a-f]{40}"));
        assertEquals(MOBILE, prefs.preferences.getString("mobile_number", ""));
    }

    @Test
    public void shortAndWrongPasswordsAreRefused() {
        // Seven characters are refused on the device before any request, so the toast is already
        // there; the wrong password below needs the server, hence waitToast.
        submit("secret1");
        assertEquals(login.getString(R.string.wrong_password_char_number), ShadowToast.getTextOfLatestToast());
        submit("secret124");
        waitToast(login.getString(R.string.error_invalid_password));
        assertFalse(prefs.isLoggedIn());
        // The same fragment instance must still be shown.
        assertEquals(fragment, step(login, PasswordLoginFragment.class));
    }

    @Test
    public void sendMeACodeOpensTheCodeStep() {
        fragment.binding.tvSendCode.performClick();
        VerifyCodeFragment verify = step(login, VerifyCodeFragment.class);
        // The code step receives the number already entered.
        assertEquals(MOBILE, verify.number);
    }
}
