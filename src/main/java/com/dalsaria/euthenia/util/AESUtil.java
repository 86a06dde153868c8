/*
 * Encrypts a UTF-8 text with a key given as a string and returns text, in one static call.
 */
package com.dalsaria.euthenia.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS5 padding; the key's bytes are the AES key and their first 16 the IV. The
 * result is Base64 without line breaks.
 */
public final class AESUtil {

    private AESUtil() {
    }

    /**
     * The key's UTF-8 byte count must be 16, 24 or 32. A shorter key fails when the IV is cut from
     * it. Any other length fails at init with InvalidKeyException.
     */
    public static String encrypt(String key, String text)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Multi-byte characters count as several bytes, so a 16-character ASCII key gives AES-128.
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        // PKCS5 pads to whole 16-byte blocks: a 5-byte text gives 16 bytes, which is 24 Base64
        // characters.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
