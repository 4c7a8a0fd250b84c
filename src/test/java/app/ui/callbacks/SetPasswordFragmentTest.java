/*
 * Drives LoginActivity up to SetPasswordFragment and checks what that step accepts and does next.
 * existingUser registers a number on the server only. toSetPassword walks the phone step, the code
 * request for an old user, and the code step, using the code the server kept. submit fills both
 * fields, and waitForMain checks that the app ends signed in on MainActivity. The tests cover
 * refused passwords, a new user whose invite code credits the inviter, and an old user whose
 * changed password then works for login.
 */
package app.ui.callbacks;

import static app.ui.callbacks.PhoneNumberFragmentTest.step;
import static app.ui.callbacks.PhoneNumberFragmentTest.submitNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.LoginActivity;
import com.dorteren.smartinsta.Activity.MainActivity;
import com.dorteren.smartinsta.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.login.PrefsManager;
import backend.StandInServer;

/** The password step after a right code: a new user's password (and invite), an old user's change. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordFragmentTest {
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

    /** Signs a user up on the server alone, leaving the app signed out; returns the token. */
    String existingUser(String mobile) throws Exception {
        String token = TestSupport.signIn(server, mobile);
        // Clearing the prefs after signIn leaves the device signed out, although the server knows
        // the user.
        new PrefsManager(login).editor.clear().commit();
        return token;
    }

    /** Phone number, (for an old user "send me a code",) then the right code. */
    SetPasswordFragment toSetPassword(String mobile, boolean old) {
        // An old number lands on the password step, so its send-code link leads to the code step;
        // a new number lands there directly.
        if (old) {
            submitNumber(login, mobile, PasswordLoginFragment.class).binding.tvSendCode.performClick();
        } else {
            submitNumber(login, mobile, VerifyCodeFragment.class);
        }
        VerifyCodeFragment verify = step(login, VerifyCodeFragment.class);
        // The code the server last sent to this number is the right one.
        verify.binding.otpView.setText(server.lastCode(mobile));
        verify.binding.tvSubmit.performClick();
        return step(login, SetPasswordFragment.class);
    }

    void submit(SetPasswordFragment fragment, String password, String confirm) {
        fragment.binding.passwordInput.setText(password);
        fragment.binding.confirmInput.setText(confirm);
        fragment.binding.tvSubmit.performClick();
    }

    void waitForMain() {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(new PrefsManager(login).isLoggedIn());
    }

    @Test
    public void shortOrUnequalPasswordsAreRefused() {
        SetPasswordFragment fragment = toSetPassword("09120000021", false);
        // Length is checked before equality: an 8-character password with a 7-character confirm
        // gets the length toast, not the mismatch one.
        submit(fragment, "secret12", "secret1");
        assertEquals(login.getString(R.string.wrong_password_char_number), ShadowToast.getTextOfLatestToast());
        // Both are 8 characters but differ, so the mismatch toast shows.
        submit(fragment, "secret12", "secret13");
        assertEquals(login.getString(R.string.error_password_equal), ShadowToast.getTextOfLatestToast());
        // Neither attempt signs the user in.
        assertFalse(new PrefsManager(login).isLoggedIn());
    }

    @Test
    public void newUserSetsPasswordWithTheInviteCodeAndTheInviterGetsTheGift() throws Exception {
        String inviter = existingUser("09120000022");
        // The inviter's own invite code comes from its profile, requested with its token.
        String code = TestSupport.call(server, "GET", "api/user/profile", null, inviter)
                .getAsJsonObject("data").get("code").getAsString();
        SetPasswordFragment fragment = toSetPassword("09120000023", false);
        // The invite link shows only for a new user; the old-user test expects it gone.
        assertEquals(View.VISIBLE, fragment.binding.tvInvite.getVisibility());
        fragment.binding.tvInvite.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_invite)).setText(code);
        dialog.findViewById(R.id.tv_yes).performClick();
        // Confirming the code must close the dialog.
        assertFalse(dialog.isShowing());
        submit(fragment, "newsecret1", "newsecret1");
        waitForMain();
        // After the new user finishes, the inviter's credit_amount must read 5000.
        assertEquals(5000, TestSupport.call(server, "GET", "api/user/profile", null, inviter)
                .getAsJsonObject("data").get("credit_amount").getAsInt());
    }

    @Test
    public void oldUserChangesThePassword() throws Exception {
        existingUser("09120000024");
        SetPasswordFragment fragment = toSetPassword("09120000024", true);
        assertEquals(View.GONE, fragment.binding.tvInvite.getVisibility());
        submit(fragment, "changed99", "changed99");
        waitForMain();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", "09120000024");
        body.addProperty("password", "changed99");
        // Its result is not checked; the test relies on this login with the new password
        // completing without an exception.
        TestSupport.call(server, "POST", "api/login-by-password", body, null);
    }
}
