/*
 * Runs TOP calls. a() checks the request with f(), gathers the fixed system parameters, the
 * request's own parameters and its extra ones into one map, signs that map and posts it as a form
 * to serverUrl, then parses the JSON body into the request's response class. The asynchronous
 * overloads run the same blocking call on a shared pool and report through the callback.
 */
package com.taobao.api;

import com.taobao.api.internal.parser.map.ResponseReader;
import com.taobao.api.internal.util.TaobaoHashMap;
import com.taobao.api.internal.util.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TOP client: checks a request, signs its parameters with the app secret (MD5) and posts
 * them to the gateway, then maps the JSON reply onto the request's response class.
 */
public class b implements e {

	/**
	 * A cached pool of daemon threads, shared by every client, so pending asynchronous calls do
	 * not keep the JVM from exiting.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "top-client");
		t.setDaemon(true);
		return t;
	});

	private final String serverUrl;
	private final String appKey;
	private final String appSecret;

	public b(String serverUrl, String appKey, String appSecret) {
		this.serverUrl = serverUrl;
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	@Override
	public <T extends TaobaoResponse> T a(g<T> request) throws ApiException {
		return a(request, (String) null);
	}

	@Override
	public <T extends TaobaoResponse> T a(g<T> request, String session) throws ApiException {
		// Runs first so that a missing required field throws ApiRuleException before anything is
		// sent.
		request.f();
		TaobaoHashMap params = new TaobaoHashMap();
		params.put("method", request.c());
		params.put("v", "2.0");
		params.put("app_key", appKey);
		params.put("format", "json");
		params.put("sign_method", "md5");
		Long timestamp = request.b();
		// If the request has no timestamp, the local clock at call time is used.
		if (timestamp == null) {
			timestamp = System.currentTimeMillis();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("timestamp", format.format(new Date(timestamp)));
		// TaobaoHashMap.put drops a null session, so a call without a session sends no session
		// parameter.
		params.put("session", session);
		params.putAll(request.d());
		// Extra parameters go in last and overwrite a request parameter of the same name.
		if (request.a() != null) {
			params.putAll(request.a());
		}
		// Must stay after every other put, because the signature covers all parameters present at
		// this point.
		params.put("sign", sign(params, appSecret));

		String body;
		try {
			body = post(serverUrl, params);
		} catch (IOException e) {
			throw new ApiException(e);
		}
		// Passes the logger's debug switch to the reader. A null result is reported along with the
		// raw body.
		T rsp = new ResponseReader<T>(request.e(), a_2.a()).parse(body);
		if (rsp == null) {
			throw new ApiException("Invalid response: " + body);
		}
		rsp.setBody(body);
		return rsp;
	}

	@Override
	public <T extends TaobaoResponse> void a(g<T> request, d<T> callback) {
		a(request, null, callback);
	}

	@Override
	public <T extends TaobaoResponse> void a(final g<T> request, final String session, final d<T> callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				T rsp;
				try {
					rsp = b.this.a(request, session);
				} catch (ApiException e) {
					callback.a(null, e.getMessage());
					return;
				}
				callback.a(rsp);
			}
		});
	}

	/**
	 * MD5 over secret + the sorted names and values + secret, in upper-case hex.
	 */
	public static String sign(Map<String, String> params, String secret) throws ApiException {
		// For example, params {b=2, a=1, sign=x} with secret S hash the text "Sa1b2S": TreeMap
		// sorts the names, and any existing sign entry is skipped.
		StringBuilder sb = new StringBuilder(secret);
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!"sign".equals(entry.getKey())) {
				sb.append(entry.getKey()).append(entry.getValue());
			}
		}
		sb.append(secret);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte x : digest) {
				// Each byte is masked to 0..255 and printed as two upper-case hex digits, giving
				// 32 characters for the 16-byte MD5 digest.
				hex.append(String.format("%02X", x & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	private static String post(String url, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			// Values are URL-encoded as UTF-8; names are appended unchanged.
			query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 becomes an IOException, which a() wraps in ApiException.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			conn.disconnect();
		}
	}

}
