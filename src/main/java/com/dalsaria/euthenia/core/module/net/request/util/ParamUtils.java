package com.dalsaria.euthenia.core.module.net.request.util;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The checks the ad server reads from a request.
 */
public final class ParamUtils {

    private ParamUtils() {
    }

    /**
     * "validate" inside the signed key: when the request was made.
     */
    public static String createValidate() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * "advalidate" of a result report: the ad key signed with the app's secret.
     */
    public static String buildAdValidate(String adKey) {
        // The key comes first and the secret is appended before hashing. Swapping the order gives
        // a different value.
        return md5(adKey + DalsariaAdManager.getInstance().getSecret());
    }

    public static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes, so the digest does not depend on the device charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
