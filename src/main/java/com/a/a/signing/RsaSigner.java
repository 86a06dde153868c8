/*
 * Signs a string with SHA1withRSA using a Base64-encoded PKCS#8 private key and returns the
 * signature as Base64, or null on any failure.
 */
package com.a.a.signing;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名方法<br/>
 *
 */
public class RsaSigner {

    /**
     * RSA签名(私钥)<br/>
     *
     * @param content
     *            针对content签名
     * @param privateKey
     *            私钥(Base64编码)
     * @param input_charset
     *            编码
     * @return Base64编码的签名，失败时返回null
     */
	public static String sign(String content, String privateKey, String input_charset) {
		String ret=null;
		try{
			// The key must be Base64 of PKCS#8 DER; any other format makes generatePrivate throw,
			// and the catch below turns that into null.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			
			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			// An unknown charset name throws here and also ends in null.
			signature.update(content.getBytes(input_charset));
			byte[] signed = signature.sign();
			// Base64.DEFAULT wraps the output at 76 characters and adds a trailing newline.
			ret=Base64.encodeToString(signed, Base64.DEFAULT);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
