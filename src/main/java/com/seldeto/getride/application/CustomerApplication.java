/*
 * Application subclass that sets up the app's libraries once per process and holds the access
 * token in memory. onCreate records the instance for getInstance, then sets up the crash screen,
 * the default Realm database, the default font for the stored language, Facebook, FastSave,
 * SecurePref and Crashlytics. getAccessToken loads the token lazily from SecurePref and caches it.
 * setAccessToken replaces only the cached value.
 */
package com.seldeto.getride.application;

import android.util.Base64;

import androidx.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.seldeto.getride.R;
import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;
import com.seldeto.getride.ui.activities.ErrorActivity;
import com.seldeto.getride.utilities.AppUtils;
import com.seldeto.getride.utilities.FastSave;
import com.telnetro.prefsecure.SecurePref;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.UnsupportedEncodingException;

import me.myatminsoe.mdetect.MDetect;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class CustomerApplication extends MultiDexApplication {
    /**
     * An empty string means "not loaded"; getAccessToken retries decryption whenever it sees it.
     */
    private String accessToken = "";

    public static synchronized CustomerApplication getInstance() {
        if (mInstance == null) {
            mInstance = new CustomerApplication();
        }
        return mInstance;
    }

    private static CustomerApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance returns this framework-created object for the rest of
        // the process.
        mInstance = this;
        // Crash handling shows ErrorActivity with a restart button but no error details, and
        // ignores crashes less than 2000 ms apart.
        CaocConfig.Builder.create().backgroundMode(0)
                .showErrorDetails(false)
                .showRestartButton(true)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorActivity(ErrorActivity.class)
                .apply();
        // Must run before setDefaultConfiguration; deleteRealmIfMigrationNeeded wipes local data
        // on a schema change instead of migrating it.
        Realm.init(this);

        // config database realm
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(Realm.DEFAULT_REALM_NAME)
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build());

        MDetect.INSTANCE.init(this);

        // The language is read before the font config is built, so the default font matches the
        // stored language ("en" if none).
        String language = GetRideManagement.getInstance(CustomerApplication.this).getLanguage();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(AppUtils.getInstance().getFontBasedLanguage(language))
                .setFontAttrId(R.attr.fontPath).build());
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        FastSave.init(getApplicationContext());
        // Reset to true on every process start, whatever the previous run stored.
        FastSave.getInstance().saveBoolean("POPUP_SHOULD_OPEN", true);
        // Must run before getAccessToken, which calls SecurePref.getInstance.
        SecurePref.init(this);
        Fabric.with(this, new Crashlytics());
    }

    /**
     * On a cache miss, Base64-decodes the ciphertext in pref_7, decrypts it with AES-256 using
     * pref_6 as the password, and reads the result as UTF-8. Any caught failure leaves the token
     * empty, so the next call tries again.
     */
    public String getAccessToken() {
        if (accessToken.equals("")) {
            JNCryptor cryptor = new AES256JNCryptor();

            try {
                String encrypted = SecurePref.getInstance().getString("pref_7", "");
                byte[] encryptedBytes = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
                byte[] plaintextBytes = cryptor.decryptData(encryptedBytes, SecurePref.getInstance().getString("pref_6", "").toCharArray());

                //Save token
                accessToken = new String(plaintextBytes, "UTF-8");
            } catch (CryptorException | UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return accessToken;
    }

    /**
     * Changes only the in-memory copy and does not write to SecurePref; passing "" forces a reload
     * on the next get.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
