/*
 * Signs a request by packing all its parameters into one JSON object, adding a validate value and
 * storing the object's text, AES-encrypted with the manager's secret, as the submit parameter
 * "key". It only reads the parameter maps, so the plain entries stay on the request next to the
 * encrypted copy.
 */
package com.dalsaria.euthenia.request.signing;

import com.dalsaria.euthenia.request.http.HttpRequest;
import com.dalsaria.euthenia.request.http.RequestInterceptor;
import com.dalsaria.euthenia.core.module.net.request.util.ParamUtils;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.AESUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KeySigningInterceptor implements RequestInterceptor {

    @Override
    public final void intercept(HttpRequest<?> request)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Maps are merged in the order strings, JSON objects, JSON arrays, so a key found in more
        // than one ends with the later map's value. putOpt drops entries whose key or value is
        // null.
        JSONObject paramJson = new JSONObject();
        if (request.parameters != null) {
            for (Map.Entry<String, String> entry : request.parameters.entrySet()) {
                paramJson.putOpt(entry.getKey(), entry.getValue());
            }
        }
        if (request.parameterJsonObjects != null) {
            for (Map.Entry<String, JSONObject> entry : request.parameterJsonObjects.entrySet()) {
                paramJson.putOpt(entry.getKey(), entry.getValue());
            }
        }
        if (request.parameterJsonArrays != null) {
            for (Map.Entry<String, JSONArray> entry : request.parameterJsonArrays.entrySet()) {
                paramJson.putOpt(entry.getKey(), entry.getValue());
            }
        }
        // Put after the merge, so it replaces any parameter named validate.
        paramJson.put("validate", ParamUtils.createValidate());
        String paramStr = paramJson.toString();
        // Calling intercept again replaces the earlier "key" entry, since submit parameters
        // overwrite by key.
        request.addSubmitParameter("key", AESUtil.encrypt(DalsariaAdManager.getInstance().getSecret(), paramStr));
    }
}
