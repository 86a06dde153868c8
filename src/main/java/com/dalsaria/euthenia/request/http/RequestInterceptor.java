/*
 * The contract for a step that rewrites a request before it is sent; the throws list lets an
 * implementation encrypt, encode text and build JSON without wrapping those checked exceptions.
 */
package com.dalsaria.euthenia.request.http;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Changes a request before it is sent.
 */
public interface RequestInterceptor {

    void intercept(HttpRequest<?> request)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException;
}
