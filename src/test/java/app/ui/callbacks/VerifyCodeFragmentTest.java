/*
 * Drives the one-time code step of LoginActivity for a new number. Setup submits the number, so
 * VerifyCodeFragment shows and the server holds a code. The tests then type the right code, a
 * short or wrong one, or let a retrieved SMS fill in a resent code. A right code stores the token
 * and mobile and moves on to SetPasswordFragment. Refused codes leave the user on the step with an
 * empty token.
 */
package app.ui.callbacks;

import static app.ui.callbacks.PhoneNumberFragmentTest.step;
import static app.ui.callbacks.PhoneNumberFragmentTest.submitNumber;
import static app.ui.callbacks.PhoneNumberFragmentTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.LoginActivity;
import com.dorteren.smartinsta.TestSupport;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.PrefsManager;
import backend.StandInServer;

/** The one-time code step. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeFragmentTest {
    static final String MOBILE = "09120000011";
    StandInServer server;
    LoginActivity login;
    VerifyCodeFragment verify;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number was never registered, so the phone step leads here.
        verify = submitNumber(login, MOBILE, VerifyCodeFragment.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void submit(String code) {
        verify.binding.otpView.setText(code);
        verify.binding.tvSubmit.performClick();
    }

    @Test
    public void rightCodeSignsInAndOpensSetPasswordForANewUser() {
        submit(server.lastCode(MOBILE));
        SetPasswordFragment next = step(login, SetPasswordFragment.class);
        // isOld is false because the number was not registered before.
        assertFalse(next.isOld);
        PrefsManager prefs = new PrefsManager(login);
        assertTrue(prefs.getToken().matches("Bearer [0-9a-f]{40}"));
        assertEquals(MOBILE, prefs.preferences.getString("mobile_number", ""));
    }

    @Test
    public void shortAndWrongCodesAreRefused() {
        // Four digits are refused on the device without a request, so the toast is already shown.
        submit("1234");
        assertEquals(login.getString(R.string.wrong_input_code), ShadowToast.getTextOfLatestToast());
        // Adds one to the real code, wraps past 99999 and pads to five digits, so 99999 gives
        // 00000; the result always differs from the real code and keeps its length, so the server
        // must refuse it.
        submit(String.format("%05d", (Integer.parseInt(server.lastCode(MOBILE)) + 1) % 100000));
        waitToast(login.getString(R.string.wrong_code));
        assertEquals(verify, step(login, VerifyCodeFragment.class));
        // No token is stored after the refusals.
        assertEquals("", new PrefsManager(login).getToken());
    }

    @Test
    public void resentCodeIsFilledInFromTheRetrievedSms() {
        verify.binding.tvResend.performClick();
        waitToast(login.getString(R.string.code_sent));
        String code = server.lastCode(MOBILE);
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The message is in the retriever's form with the code inside; the code must be pulled
        // from it into the fields.
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your code: " + code + " abcdefghijk");
        // Sent with the retriever's permission, as the system would send it.
        login.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras), SmsRetriever.SEND_PERMISSION);
        // Polls until the fields hold the code taken from the message, then submits it.
        TestSupport.waitFor(() -> code.equals(verify.binding.otpView.getStringFromFields()));
        verify.binding.tvSubmit.performClick();
        step(login, SetPasswordFragment.class);
    }
}
