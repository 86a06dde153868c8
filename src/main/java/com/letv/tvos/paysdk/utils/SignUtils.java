/*
 * Builds one text from the method, the URL and the parameters. That text is hashed with HMAC-SHA1
 * using the UTF-8 bytes of the secret, and the 20-byte result is hex-encoded as 40 lowercase
 * characters.
 */
package com.letv.tvos.paysdk.utils;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request: HMAC-SHA1 with the secret over "METHOD&url&k1=v1&k2=v2..." (keys sorted), in hex.
 */
public class SignUtils {

    public static String sign(String method, String url, String secret, Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder(method).append('&').append(url);
        // TreeMap sorts the keys so equal parameters always give the same text whatever the map's
        // order. A null key throws, and a null value is written as "null".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes("UTF-8"))) {
            // %02x keeps leading zeros, so byte 0x0a gives "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
