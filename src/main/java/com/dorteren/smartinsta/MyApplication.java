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

import checks.NullChecks;

import collections.CollectionUtils;

import app.login.PrefsManager;
import common.SiteClickListener;
import common.WhatsappClickListener;

import compat.ObserverRegistry;
import compat.TokenFetchRunnable;

import inflation.HttpClientHolder;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import listeners.TokenResultListener;

import network.ApiResponse;

import tasks.Task;
import tasks.TaskCompletionSource;

import text.Constants;
import text.StringUtils;

import tokens.TokenCache;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

public final class MyApplication extends Application {
    public static String message;
    public static String extraValue = "";
    public static String signatureHash = "";

    public PrefsManager preferenceHelper;
    public static boolean initialized;

    static {
        // Initializes the companion class
        new AppUtils();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to mode 1 and refresh every registered instance that is still alive
        if (ObserverRegistry.mode != 1) {
            ObserverRegistry.mode = 1;
            synchronized (ObserverRegistry.lock) {
                for (WeakReference<ObserverRegistry> reference : ObserverRegistry.observers) {
                    ObserverRegistry registry = reference.get();
                    if (registry != null) {
                        registry.refresh();
                    }
                }
            }
        }
        preferenceHelper = new PrefsManager(this);

        Context context = new SignatureCalculator(this);
        ArrayList<String> signatureHashes = new ArrayList<>();
        try {
            String packageName = context.getPackageName();
            NullChecks.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            PackageManager packageManager = context.getPackageManager();
            NullChecks.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
            Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            NullChecks.checkNotNullExpressionValue(signatures, "signatures");
            for (Signature signature : signatures) {
                String signatureString = signature.toCharsString();
                NullChecks.checkNotNullExpressionValue(signatureString, "toCharsString(...)");
                String hash = SignatureCalculator.SignatureHasher.hash(packageName, signatureString);
                if (hash != null) {
                    String formatted = String.format("%s", Arrays.copyOf(new Object[]{hash}, 1));
                    NullChecks.checkNotNullExpressionValue(formatted, "format(format, *args)");
                    signatureHashes.add(formatted);
                }
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // No signatures are collected when the package cannot be found
        }
        // The last collected hash wins
        for (String hash : signatureHashes) {
            NullChecks.checkNotNull(hash);
            signatureHash = hash;
        }

        PrefsManager prefsManager = preferenceHelper;
        NullChecks.checkNotNull(prefsManager);
        SharedPreferences.Editor editor = prefsManager.editor;
        editor.putBoolean("is_i_user", true);
        editor.commit();

        HttpClientHolder.Companion.getClass();
        HttpClientHolder.Builder builder = new HttpClientHolder.Builder();
        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/font_farsi.ttf")
                .build());
        builder.interceptors.add(interceptor);
        HttpClientHolder.instance = new HttpClientHolder(CollectionUtils.toList(builder.interceptors),
                builder.reflectionEnabled, builder.customViewsEnabled);

        com.google.firebase.messaging.FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        TokenCache tokenCache = firebaseMessaging.iid;
        Task token;
        if (tokenCache != null) {
            token = tokenCache.getTokenTask();
        } else {
            TaskCompletionSource taskSource = new TaskCompletionSource<>();
            TokenFetchRunnable fetchRunnable = new TokenFetchRunnable(firebaseMessaging, 6, taskSource);
            firebaseMessaging.initExecutor.execute(fetchRunnable);
            token = taskSource.task;
        }
        token.addListener(new TokenResultListener(0));
    }

    public static final class AppUtils {

        public static final void showSupportDialog(androidx.fragment.app.FragmentActivity activity, PrefsManager prefsManager) {
            SharedPreferences preferences = prefsManager.preferences;
            String supportTelegram = preferences.getString("supporttelegram", "");
            String supportWhatsapp = preferences.getString("supportwhatsapp", "");
            String supportSite = preferences.getString("supportsite", "");

            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);

            Window window = dialog.getWindow();
            NullChecks.checkNotNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_support);

            Window dialogWindow = dialog.getWindow();
            NullChecks.checkNotNull(dialogWindow);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = 80;
            params.windowAnimations = R.style.DialogAnimation;
            dialogWindow.setLayout(-1, -2);
            dialogWindow.setAttributes(params);

            LinearLayout telegramLayout = dialog.findViewById(R.id.llTelegram);
            NullChecks.checkNotNullExpressionValue(telegramLayout, "findViewById(...)");
            LinearLayout whatsappLayout = dialog.findViewById(R.id.llWhatsapp);
            NullChecks.checkNotNullExpressionValue(whatsappLayout, "findViewById(...)");
            LinearLayout siteLayout = dialog.findViewById(R.id.llSite);
            NullChecks.checkNotNullExpressionValue(siteLayout, "findViewById(...)");

            if (StringUtils.contains(supportTelegram, "", false)
                    || StringUtils.contains(supportTelegram, "-", false)
                    || StringUtils.contains(supportTelegram, "null", false)
                    || NullChecks.areEqual(supportTelegram, "null")
                    || StringUtils.contains(supportTelegram, null, false)
                    || supportTelegram == null) {
                telegramLayout.setVisibility(8);
            }

            if (StringUtils.contains(supportWhatsapp, "", false)
                    || StringUtils.contains(supportWhatsapp, "-", false)
                    || StringUtils.contains(supportWhatsapp, "null", false)
                    || NullChecks.areEqual(supportWhatsapp, "null")
                    || StringUtils.contains(supportWhatsapp, null, false)
                    || supportWhatsapp == null) {
                whatsappLayout.setVisibility(8);
            }

            if (StringUtils.contains(supportSite, "", false)
                    || StringUtils.contains(supportSite, "-", false)
                    || StringUtils.contains(supportSite, "null", false)
                    || NullChecks.areEqual(supportSite, "null")
                    || StringUtils.contains(supportSite, null, false)
                    || supportSite == null) {
                siteLayout.setVisibility(8);
            }

            telegramLayout.setOnClickListener(new DialogClickListener(supportTelegram, activity, dialog, 1));
            whatsappLayout.setOnClickListener(new WhatsappClickListener(supportWhatsapp, activity, dialog));
            siteLayout.setOnClickListener(new SiteClickListener(supportSite, activity, dialog));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

        public static final void log(String message) {
            NullChecks.checkNotNullParameter(message, "text");
        }

        public static final String decrypt(String encryptedText) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                Charset charset = Constants.CHARSET;
                byte[] keyBytes = "AES_KEY_PLACEHOLDER_32_BYTES_XXX".getBytes(charset);
                NullChecks.checkNotNullExpressionValue(keyBytes, "this as java.lang.String).getBytes(charset)");
                cipher.init(2, new SecretKeySpec(keyBytes, "AES"));
                byte[] plainBytes = cipher.doFinal(Base64.decode(encryptedText, 0));
                NullChecks.checkNotNull(plainBytes);
                String result = new String(plainBytes, charset);
                return result;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public static final void readResponseBody(ApiResponse response) {
            String result = "";
            try {
                NullChecks.checkNotNull(response);
                ResponseBody body = response.body;
                NullChecks.checkNotNull(body);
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
                bufferedReader.close();
            } catch (Exception exception) {
                result = result + exception.getMessage();
            }
            NullChecks.checkNotNullParameter("error: " + result, "text");

        }

        public static final void showToast(Context context, String message) {
            NullChecks.checkNotNullParameter(context, "context");
            NullChecks.checkNotNullParameter(message, "text");
            Toast.makeText(context, message, 0).show();
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
