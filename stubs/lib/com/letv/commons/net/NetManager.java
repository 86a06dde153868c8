package com.letv.commons.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): runs each Url's HTTP
 * request on a background thread and hands the answer to the callback on the main thread. A null
 * callback sends the request and drops the answer.
 */
public class NetManager {

	private static NetManager instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	public static synchronized NetManager getInstance() {
		if (instance == null) {
			instance = new NetManager();
		}
		return instance;
	}

	public void doRequest(final Url url, final RequestHttpCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String body;
				try {
					HttpURLConnection connection = open(url);
					status = connection.getResponseCode();
					InputStream in = status >= 400 ? connection.getErrorStream()
							: connection.getInputStream();
					body = in == null ? "" : read(in);
					connection.disconnect();
				} catch (IOException e) {
					body = String.valueOf(e.getMessage());
				}
				deliver(callback, status, body);
			}
		});
	}

	private void deliver(final RequestHttpCallback callback, final int status, final String body) {
		if (callback == null) {
			return;
		}
		Object parsed = null;
		boolean ok = status >= 200 && status < 300;
		if (ok) {
			try {
				parsed = new Gson().fromJson(body, callback.type);
			} catch (RuntimeException e) {
				ok = false;
			}
		}
		final boolean success = ok;
		final Object result = parsed;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					callback.responseSuccess(result);
				} else {
					callback.onFailure(status, body);
				}
			}
		});
	}

	private static HttpURLConnection open(Url url) throws IOException {
		String query = encode(url.parms);
		boolean post = url.requestMethod == 1;
		String address = url.url;
		if (!post && query.length() > 0) {
			address += (address.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new java.net.URL(address).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		connection.setUseCaches(url.isShouldCache);
		synchronized (Url.requestHeaders) {
			for (Map.Entry<String, String> header : Url.requestHeaders.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (post) {
			String body;
			if (url.jsonString != null) {
				body = url.jsonString;
			} else if (url.contentTypeIsForJson) {
				body = new Gson().toJson(url.parms == null ? new HashMap<String, String>() : url.parms);
			} else {
				body = query;
			}
			boolean json = url.jsonString != null || url.contentTypeIsForJson;
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", json ? "application/json;charset=UTF-8"
					: "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		return connection;
	}

	private static String encode(Map<String, String> parms) throws IOException {
		StringBuilder builder = new StringBuilder();
		if (parms != null) {
			for (Map.Entry<String, String> entry : parms.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		return builder.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
