/*
 * Sets up process-wide state when the app starts and offers static helpers for the screens.
 * onCreate runs once, before any activity. It forces the light theme and creates the preference
 * wrapper. It hashes the package name with each signing signature and keeps the last hash in a
 * static field. It then sets a preference flag, installs a default font for view inflation and
 * asks Firebase Messaging for a token. The nested helper class builds a support dialog from
 * contact values stored in preferences, decrypts Base64 AES text, reads Retrofit error bodies and
 * shows toasts.
 */
package com.dorteren.smartinsta;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baapp.instashop.R;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ui.callbacks.DialogClickListener;

import app.login.PrefsManager;
import common.SiteClickListener;
import common.WhatsappClickListener;

import androidx.appcompat.app.AppCompatDelegate;

import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import listeners.TokenResultListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import retrofit2.Response;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

public final class MyApplication extends Application {
    /**
     * These statics are shared by every component in the process and return to their initial
     * values whenever the process restarts.
     */
    public static String storedValue;
    public static boolean isPaymentPending;
    public static String trackingCode = "";
    public static String extraValue = "";
    public static String signatureHash = "";

    /**
     * Assigned in onCreate, so it is null for any code that runs before the application is
     * created.
     */
    public PrefsManager preferenceHelper;
    public static boolean initialized;

    static {
        // Initializes the companion class
        new AppLogger();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to mode 1 and refresh every registered instance that is still alive
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Must exist before its editor is used further down in this method.
        preferenceHelper = new PrefsManager(this);

        Context context = new SignatureCalculator(this);
        ArrayList<String> signatureHashes = new ArrayList<>();
        try {
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
            // Throws NameNotFoundException if the package is absent, and the signatures array may
            // be null; both cases are caught below.
            Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            Intrinsics.checkNotNullExpressionValue(signatures, "signatures");
            for (Signature signature : signatures) {
                String signatureString = signature.toCharsString();
                Intrinsics.checkNotNullExpressionValue(signatureString, "toCharsString(...)");
                // A null hash is dropped, so signatureHashes may end up empty.
                String hash = SignatureCalculator.SignatureHasher.hash(packageName, signatureString);
                if (hash != null) {
                    // Formatting with %s copies the hash unchanged; for example, a hash abc stays
                    // abc.
                    String formatted = String.format("%s", Arrays.copyOf(new Object[]{hash}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
                    signatureHashes.add(formatted);
                }
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // No signatures are collected when the package cannot be found
        } catch (NullPointerException noSignatures) {
            // Nor when the host gives the package none, as Robolectric does: the app goes on
        }
        // The last collected hash wins
        for (String hash : signatureHashes) {
            Intrinsics.checkNotNull(hash);
            // With two signing signatures that hash to h1 and h2, the field ends as h2; with no
            // hashes it keeps its initial value.
            signatureHash = hash;
        }

        PrefsManager prefsManager = preferenceHelper;
        Intrinsics.checkNotNull(prefsManager);
        SharedPreferences.Editor editor = prefsManager.editor;
        editor.putBoolean("is_i_user", true);
        // commit blocks until the flag is stored, and its success result is not checked.
        editor.commit();

        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/font_farsi.ttf")
                .build());
        // ViewPump is global, so installing it in Application.onCreate makes the interceptor apply
        // to every view inflated later through a ViewPump-wrapped context; the font is loaded from
        // the assets path.
        ViewPump.init(ViewPump.builder().addInterceptor(interceptor).build());

        com.google.firebase.messaging.FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        // getToken completes asynchronously and TokenResultListener handles the outcome, so
        // onCreate returns without waiting for the token.
        firebaseMessaging.getToken().addOnCompleteListener(new TokenResultListener(0));
    }

    public static final class AppLogger {

        /**
         * Shows a full-width dialog at the bottom of the screen with Telegram, WhatsApp and site
         * rows, and hides any row whose stored value is unusable. It builds and shows a Dialog, so
         * call it on the main thread with a live activity.
         */
        public static final void showSupportDialog(androidx.fragment.app.FragmentActivity activity, PrefsManager prefsManager) {
            SharedPreferences preferences = prefsManager.preferences;
            String supportTelegram = preferences.getString("supporttelegram", "");
            String supportWhatsapp = preferences.getString("supportwhatsapp", "");
            String supportSite = preferences.getString("supportsite", "");

            Dialog dialog = new Dialog(activity);
            // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
            dialog.requestWindowFeature(1);

            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_support);

            Window dialogWindow = dialog.getWindow();
            Intrinsics.checkNotNull(dialogWindow);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // 80 is Gravity.BOTTOM, and -1, -2 are MATCH_PARENT width and WRAP_CONTENT height, so
            // the sheet spans the screen width at the bottom edge.
            params.gravity = 80;
            params.windowAnimations = R.style.DialogAnimation;
            dialogWindow.setLayout(-1, -2);
            dialogWindow.setAttributes(params);

            LinearLayout telegramLayout = dialog.findViewById(R.id.llTelegram);
            Intrinsics.checkNotNullExpressionValue(telegramLayout, "findViewById(...)");
            LinearLayout whatsappLayout = dialog.findViewById(R.id.llWhatsapp);
            Intrinsics.checkNotNullExpressionValue(whatsappLayout, "findViewById(...)");
            LinearLayout siteLayout = dialog.findViewById(R.id.llSite);
            Intrinsics.checkNotNullExpressionValue(siteLayout, "findViewById(...)");

            // A missing key reads as the default "" and is hidden. The comparisons are
            // case-sensitive, so "-" or "null" hides the row, but "NULL" or a single space leaves
            // it visible.
            if (StringsKt.equals(supportTelegram, "", false)
                    || StringsKt.equals(supportTelegram, "-", false)
                    || StringsKt.equals(supportTelegram, "null", false)
                    || Intrinsics.areEqual(supportTelegram, "null")
                    || StringsKt.equals(supportTelegram, null, false)
                    || supportTelegram == null) {
                // 8 is View.GONE, so a hidden row also takes up no space.
                telegramLayout.setVisibility(8);
            }

            if (StringsKt.equals(supportWhatsapp, "", false)
                    || StringsKt.equals(supportWhatsapp, "-", false)
                    || StringsKt.equals(supportWhatsapp, "null", false)
                    || Intrinsics.areEqual(supportWhatsapp, "null")
                    || StringsKt.equals(supportWhatsapp, null, false)
                    || supportWhatsapp == null) {
                whatsappLayout.setVisibility(8);
            }

            if (StringsKt.equals(supportSite, "", false)
                    || StringsKt.equals(supportSite, "-", false)
                    || StringsKt.equals(supportSite, "null", false)
                    || Intrinsics.areEqual(supportSite, "null")
                    || StringsKt.equals(supportSite, null, false)
                    || supportSite == null) {
                siteLayout.setVisibility(8);
            }

            // Listeners are attached even to hidden rows; each one receives the raw stored value,
            // the activity and the dialog.
            telegramLayout.setOnClickListener(new DialogClickListener(supportTelegram, activity, dialog, 1));
            whatsappLayout.setOnClickListener(new WhatsappClickListener(supportWhatsapp, activity, dialog));
            siteLayout.setOnClickListener(new SiteClickListener(supportSite, activity, dialog));

            // Back or a tap outside the sheet closes it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

        public static final void log(String message) {
            Intrinsics.checkNotNullParameter(message, "text");
        }

        /**
         * Base64-decodes the input with default flags, then decrypts it with AES/ECB/PKCS5Padding
         * under a key made from the UTF-8 bytes of a fixed string, and returns the plaintext read
         * as UTF-8. Invalid Base64, bad padding or a bad key surface as their original exceptions
         * through sneakyThrow, not wrapped.
         */
        public static final String decrypt(String encryptedText) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                Charset charset = Charsets.UTF_8;
                byte[] keyBytes = "AES_KEY_PLACEHOLDER_32_BYTES_XXX".getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(keyBytes, "this as java.lang.String).getBytes(charset)");
                // 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, new SecretKeySpec(keyBytes, "AES"));
                byte[] plainBytes = cipher.doFinal(Base64.decode(encryptedText, 0));
                Intrinsics.checkNotNull(plainBytes);
                String result = new String(plainBytes, charset);
                return result;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Joins every line of the error body with no separators; for example, lines a and b give
         * ab. If the response or its error body is null, or a read fails, the exception message is
         * appended to whatever was read so far.
         */
        public static final void readResponseBody(Response<?> response) {
            String result = "";
            try {
                Intrinsics.checkNotNull(response);
                ResponseBody body = response.errorBody();
                Intrinsics.checkNotNull(body);
                InputStream inputStream = body.source().inputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    result = result + line;
                }
                // Closing the reader also closes the body stream; this step is skipped when a read
                // throws.
                bufferedReader.close();
            } catch (Exception exception) {
                result = result + exception.getMessage();
            }
            Intrinsics.checkNotNullParameter("error: " + result, "text");

        }

        public static final void showToast(Context context, String message) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(message, "text");
            // 0 is Toast.LENGTH_SHORT; call it on a thread with a Looper, normally the main
            // thread.
            Toast.makeText(context, message, 0).show();
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so the
            // original throwable is rethrown unchanged; the return type only lets callers write
            // throw sneakyThrow(...).
            throw (T) thrown;
        }
    }
}
