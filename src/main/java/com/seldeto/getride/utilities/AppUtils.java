package com.seldeto.getride.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.application.GetRideManagement;
import com.telnetro.prefsecure.SecurePref;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.Locale;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Small helpers shared by the screens and services.
 */
public class AppUtils {

    private static AppUtils instance;

    private AppUtils() {
    }

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * True when a network is connected.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The server refused the token: the session ends here (logged out, stored and cached token
     * dropped) and the app starts again from its launcher screen, which routes to pre-login. The
     * caller finishes its own screen.
     */
    public void invalidToken(Context context) {
        GetRideManagement.getInstance(context).setIsLogin(false);
        SecurePref.getInstance().edit().remove("pref_7").commit();
        CustomerApplication.getInstance().setAccessToken("");

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Strips accents, e.g. "Thành phố" gives "Thanh pho", so city names match the server's.
     */
    public String deAccent(String text) {
        if (text == null) {
            return null;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Text for showing: Zawgyi text is first made Unicode, then given in the device's encoding.
     */
    public String getText(String text) {
        if (text == null) {
            return null;
        }
        return MDetect.getText(MyanmarZawgyiConverter.isZawgyiEncoded(text) ? Rabbit.zg2uni(text) : text);
    }

    /**
     * Sets the locale of the app's resources ("en" or "my").
     */
    public void changeLanguage(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null && applicationContext != context) {
            Resources appResources = applicationContext.getResources();
            appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());
        }
    }

    /**
     * Sets the font of the current language on every tab's text.
     */
    public void applyForAll(TabLayout tabLayout) {
        String fontPath = getFontBasedLanguage(GetRideManagement.getInstance(tabLayout.getContext()).getLanguage());
        if (fontPath == null) {
            return;
        }
        Typeface typeface = TypefaceUtils.load(tabLayout.getContext().getAssets(), fontPath);
        applyTypeface(tabLayout, typeface);
    }

    private void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    /**
     * The asset font for a language: Myanmar gets the font of the device's encoding, like the
     * app's Myanmar text fields; other languages keep the system font (null).
     */
    public String getFontBasedLanguage(String lang) {
        if ("my".equals(lang)) {
            return MDetect.isUnicode() ? "fonts/census.ttf" : "fonts/SmartZawgyiPro.ttf";
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * SHA-256 of the text, as lower-case hex.
     */
    public static String generateHashString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
