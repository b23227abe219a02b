/*
 * Callers run init once, then use getInstance. Reads go getString → decrypt → loadKeys, and writes
 * go edit() → Editor.putString → encrypt → loadKeys, with commit() persisting them. loadKeys
 * fetches the key pair once and caches it in fields, so later calls reuse it. Longs travel as
 * their decimal text through the same string path.
 */
package com.telnetro.prefsecure;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * Preferences whose values are kept encrypted with an RSA key pair that lives in the Android key
 * store (see SecurityConstants). Keys are stored as given; values are Base64 of the RSA blocks. The
 * key pair is made the first time a value is written or read, and a value that can no longer be
 * decrypted reads as absent.
 */
public class SecurePref {

    private static final String PREF_NAME = "SecurePref";
    /**
     * Every stored value depends on the key under this alias. A different alias leads to a new key
     * pair, and existing values then fail to decrypt and read as their defaults.
     */
    private static final String KEY_ALIAS = "SecurePrefKey";
    private static final int KEY_SIZE = 2048;
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, so longer values are encrypted in pieces.
     */
    private static final int PLAIN_BLOCK = KEY_SIZE / 8 - 11;
    /**
     * For a 2048-bit key each RSA output block is exactly 256 bytes, while PLAIN_BLOCK allows
     * 2048/8 - 11 = 245 input bytes. decrypt slices the ciphertext at 256.
     */
    private static final int CIPHER_BLOCK = KEY_SIZE / 8;
    /**
     * On API 23+ the key store limits the key to the ECB mode and PKCS1 padding set in loadKeys,
     * which this string names.
     */
    private static final String TRANSFORMATION = SecurityConstants.KEY_ALGORITHM_RSA + "/"
            + SecurityConstants.BLOCK_MODE_ECB + "/" + SecurityConstants.ENCRYPTION_PADDING_PKCS1;

    private static SecurePref instance;

    private final Context context;
    private final SharedPreferences pref;
    private PublicKey publicKey;
    private PrivateKey privateKey;

    private SecurePref(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new SecurePref(context.getApplicationContext());
    }

    /**
     * Returns null until init has run.
     */
    public static SecurePref getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        String value = pref.getString(key, null);
        if (value == null) {
            return defValue;
        }
        try {
            return decrypt(value);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        String value = getString(key, null);
        // Values are decimal text. A stored value that does not parse throws NumberFormatException
        // to the caller.
        return value == null ? defValue : Long.parseLong(value);
    }

    public Editor edit() {
        return new Editor();
    }

    /**
     * Collects changes; commit() encrypts and writes them synchronously. A null value removes the
     * key, as in SharedPreferences.
     */
    public class Editor {
        private final SharedPreferences.Editor editor = pref.edit();

        public Editor putString(String key, String value) {
            if (value == null) {
                editor.remove(key);
                return this;
            }
            try {
                // Encryption happens here rather than at commit, so a failure surfaces at once as
                // IllegalStateException and nothing is queued for that key.
                editor.putString(key, encrypt(value));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("Cannot encrypt the value of " + key, e);
            }
            return this;
        }

        public Editor putLong(String key, long value) {
            return putString(key, String.valueOf(value));
        }

        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        public boolean commit() {
            // commit() writes synchronously and returns false when the write fails. Until it is
            // called, nothing put through this Editor reaches the file.
            return editor.commit();
        }
    }

    private String encrypt(String value) throws GeneralSecurityException {
        loadKeys();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] plain = value.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty value still gives one block, so it reads back as "" and not as absent.
        int offset = 0;
        // Example: a 500-byte UTF-8 value is split 245 + 245 + 10, and each piece encrypts to 256
        // bytes, giving 768 bytes and 1024 Base64 characters. doFinal resets the cipher, so it can
        // be reused for the next piece.
        do {
            int length = Math.min(PLAIN_BLOCK, plain.length - offset);
            byte[] block = cipher.doFinal(plain, offset, length);
            out.write(block, 0, block.length);
            offset += length;
        } while (offset < plain.length);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private String decrypt(String value) throws GeneralSecurityException {
        loadKeys();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] encrypted = Base64.decode(value, Base64.NO_WRAP);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A length that is not a multiple of 256 leaves a short final slice whose doFinal throws,
        // which getString turns into its default.
        for (int offset = 0; offset < encrypted.length; offset += CIPHER_BLOCK) {
            byte[] block = cipher.doFinal(encrypted, offset, Math.min(CIPHER_BLOCK, encrypted.length - offset));
            out.write(block, 0, block.length);
        }
        // Pieces are joined before UTF-8 decoding, so a character split at a 245-byte boundary
        // during encryption is rebuilt intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Reads the key pair from the key store, making it there first if it is missing.
     */
    private synchronized void loadKeys() throws GeneralSecurityException {
        // Being synchronized, with this early return, means the key store is queried once per
        // instance, even if threads race on the first call.
        if (privateKey != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
        try {
            keyStore.load(null);
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(SecurityConstants.KEY_ALGORITHM_RSA,
                    SecurityConstants.KEYSTORE_PROVIDER_ANDROID_KEYSTORE);
            // API 23+ describes the key with KeyGenParameterSpec. Older versions use
            // KeyPairGeneratorSpec, which needs a self-signed certificate subject, a serial number
            // and a validity window, here from now to 30 years ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(KEY_SIZE)
                        .setBlockModes(SecurityConstants.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(SecurityConstants.ENCRYPTION_PADDING_PKCS1)
                        .build());
            } else {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 30);
                generator.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(KEY_ALIAS)
                        .setKeySize(KEY_SIZE)
                        .setSubject(new X500Principal("CN=" + KEY_ALIAS))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build());
            }
            generator.generateKeyPair();
        }
        publicKey = keyStore.getCertificate(KEY_ALIAS).getPublicKey();
        privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
    }
}
