/*
 * Helpers shared by the Robolectric tests. startServer launches the backend and points the app at
 * it through a system property. signIn and buyCredit use plain HTTP calls to create a user and
 * credit outside the app, and save the session the way the app does. waitFor runs the main looper
 * in real time until a condition holds, and leftBeforeItsReplies holds the server's monitor to
 * keep replies back. nextStarted and screenText read what the app started or shows.
 */
package com.dorteren.smartinsta;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.login.PrefsManager;
import com.baapp.instashop.R;
import com.dorteren.smartinsta.Activity.MainActivity;
import backend.StandInServer;

/** What the tests share: the stand-in server, waiting for replies, and reading a screen. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in backend on a free port and points the app at it. */
    public static StandInServer startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        StandInServer server = StandInServer.start(0);
        // Tests call this first in setUp, before any activity is built.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper, with real time passing for the server's replies, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        // After 10 seconds the test fails instead of waiting forever.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs everything posted to the main looper, including replies delivered from
            // background threads, before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so the last pass before timing out
            // still counts.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                // 20 ms of real time for the server and network threads between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Opens the main screen's tab, then the tab next, while the server holds its replies (its
     * handler is synchronized); returns the first tab's fragment, which the user has left.
     */
    public static Fragment leftBeforeItsReplies(StandInServer server, int tab, int next) {
        // Both tab switches happen while the lock is held. Once this method returns, the lock is
        // released, and the held replies reach a fragment that is no longer shown.
        synchronized (server) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment left = main.getSupportFragmentManager().findFragmentById(R.id.container);
            main.findViewById(next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return left;
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Removes the intent from the queue, so two calls return two different starts. Returns
        // null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible text views under view, one a line. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /**
     * Whole subtrees that are INVISIBLE or GONE are skipped, as are empty texts. Views are visited
     * depth-first in child order, so the lines follow the layout order.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /**
     * Signs a new user up on the server (code, then password) and keeps the session as the app
     * does after sign-in. Returns the Authorization header value.
     */
    public static String signIn(StandInServer server, String mobile) throws Exception {
        JsonObject send = new JsonObject();
        send.addProperty("mobile", mobile);
        // false asks for the new-user path of send-otp.
        send.addProperty("send_otp_for_old_user", false);
        call(server, "POST", "api/send-otp", send, null);
        JsonObject verify = new JsonObject();
        verify.addProperty("mobile", mobile);
        // The code is read back from the server, because no message is sent.
        verify.addProperty("code", server.lastCode(mobile));
        // The token is found at data.token in the reply and is prefixed with "Bearer " to form the
        // header value.
        String token = "Bearer " + call(server, "POST", "api/verify-otp", verify, null)
                .getAsJsonObject("data").get("token").getAsString();
        JsonObject password = new JsonObject();
        password.addProperty("password", "secret123");
        password.addProperty("password_confirmation", "secret123");
        call(server, "POST", "api/set-password", password, token);
        // Saves the token, the logged-in flag and the number in prefs, as the app does after a
        // sign-in.
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.setToken(token);
        prefs.setLoggedIn(true);
        prefs.editor.putString("mobile_number", mobile).commit();
        return token;
    }

    /** Buys store item itemId for the user, paid through the server's test call. */
    public static void buyCredit(StandInServer server, String token, int itemId) throws Exception {
        JsonObject store = new JsonObject();
        store.addProperty("gateway", "zarinpal");
        store.addProperty("item", itemId);
        String trackingCode = call(server, "POST", "api/transaction/store", store, token)
                .getAsJsonObject("data").get("tracking_code").getAsString();
        // Marked paid before verify, so the verify call succeeds and the item's credit is added.
        server.markPaid(trackingCode);
        JsonObject verify = new JsonObject();
        verify.addProperty("tracking_code", trackingCode);
        verify.addProperty("authority", "test");
        call(server, "POST", "api/transaction/verify", verify, token);
    }

    /** One call to the server outside the app; throws on a non-2xx reply. */
    public static JsonObject call(StandInServer server, String method, String path, JsonObject body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        // A null token sends no Authorization header, as in the OTP calls made before sign-in.
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Integer division keeps the hundreds digit, so 200 to 299 pass and 401 gives 4 and fails.
        if (connection.getResponseCode() / 100 != 2) {
            throw new AssertionError(path + " answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            // The body must be a JSON object. An empty body parses to JsonNull, and
            // getAsJsonObject then throws.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
