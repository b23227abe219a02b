/*
 * Holds shared string constants naming the Android key store provider and the RSA algorithm, ECB
 * block mode and PKCS1 padding settings.
 */
package com.telnetro.prefsecure;

public class SecurityConstants {

    public static final String KEYSTORE_PROVIDER_ANDROID_KEYSTORE = "AndroidKeyStore";

    public static final String KEY_ALGORITHM_RSA = "RSA";

    public static final String BLOCK_MODE_ECB = "ECB";

    public static final String ENCRYPTION_PADDING_PKCS1 = "PKCS1Padding";

}
