package com.seldeto.getride.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.getride.keystore.AndroidKeyStoreProvider;
import com.seldeto.getride.R;
import com.seldeto.getride.utilities.FastSave;
import com.telnetro.prefsecure.SecurePref;

import io.realm.Realm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class CustomerApplicationTest {

    private static final String DECRYPTION_KEY = "token-decryption-key-from-config";

    @BeforeClass
    public static void installKeyStore() {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void theAppStartsThroughRealmCalligraphySecurePrefAndFastSave() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomerApplication);
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(realm);
        realm.close();
        assertEquals(R.attr.fontPath, CalligraphyConfig.get().getAttrId());
        assertNotNull(SecurePref.getInstance());
        assertTrue(FastSave.getInstance().getBoolean("POPUP_SHOULD_OPEN", false));
    }

    @Test
    public void aTokenStoredAsTheLogInStoresItComesBack() throws Exception {
        storeToken("eyJhbGciOiJIUzI1NiJ9.customer-42.signature", DECRYPTION_KEY);

        assertEquals("eyJhbGciOiJIUzI1NiJ9.customer-42.signature", application().getAccessToken());
    }

    @Test
    public void aTokenStoredUnderAnotherPasswordGivesNothing() throws Exception {
        storeToken("eyJhbGciOiJIUzI1NiJ9.customer-42.signature", "another-key");

        assertEquals("", application().getAccessToken());
    }

    /**
     * As WelcomeActivity stores the config's key under pref_6 and LoginWithMobilePresenter stores
     * the server's token (Base64 of the JNCryptor ciphertext) under pref_7.
     */
    private static void storeToken(String token, String encryptedWith) throws Exception {
        byte[] ciphertext = new AES256JNCryptor().encryptData(token.getBytes(StandardCharsets.UTF_8), encryptedWith.toCharArray());
        SecurePref.getInstance().edit().putString("pref_6", DECRYPTION_KEY).commit();
        SecurePref.getInstance().edit().putString("pref_7", Base64.getEncoder().encodeToString(ciphertext)).commit();
    }

    private static CustomerApplication application() {
        return (CustomerApplication) RuntimeEnvironment.getApplication();
    }
}
