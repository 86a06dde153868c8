/*
 * Performs one HttpRequest over HttpURLConnection and reports the result to the request's
 * listener. run calls execute, which first lets every RequestConfig interceptor change the
 * request. It then opens a connection to the subclass's processUrl result, applies method,
 * timeouts and headers, writes the subclass's appendBody text for Post and hands the status code
 * to parseResponse. Subclasses must supply the URL and body steps and may override parsing and
 * interception. Success and failure both reach the listener through the request's
 * callbackExecutor.
 */
package com.dalsaria.euthenia.request.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.response.BaseResponse;

import com.dalsaria.euthenia.util.CloseUtils;

public abstract class RequestTask<R extends BaseResponse> implements Runnable {

    static final String TAG = RequestTask.class.getSimpleName();

    @NonNull
    protected HttpRequest<R> request;

    public RequestTask(@NonNull HttpRequest<R> request) {
        this.request = request;
    }

    @NonNull
    protected static StringBuilder readStream(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        if (inputStream != null) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                CloseUtils.closeQuietly(bufferedReader);
            }
        }
        return stringBuilder;
    }

    private static void disconnectQuietly(@Nullable HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void run() {
        try {
            final R response = execute();
            final Callback<R> listener = request.listener;
            if (listener != null) {
                request.callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(response);
                    }
                });
            }
        } catch (final Throwable error) {
            final Callback<R> listener = request.listener;
            if (listener != null) {
                request.callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        }
    }

    /**
     * The finally block closes the body writer and then disconnects, on success and on every
     * exception alike.
     */
    @VisibleForTesting
    private R execute() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyManagementException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        HttpURLConnection connection = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Interceptors run before the URL and body are built, so parameters they add, such as
            // the signed submit parameter, are visible to processUrl and appendBody.
            applyInterceptors();
            URL url = new URL(processUrl(request.url));
            String protocol = url.getProtocol();
            // Any other scheme, ftp for example, leaves connection null and ends in the exception
            // below.
            if ("http".equalsIgnoreCase(protocol)) {
                connection = (HttpURLConnection) url.openConnection();
            } else if ("https".equalsIgnoreCase(protocol)) {
                connection = (HttpsURLConnection) url.openConnection();
            }
            if (connection == null) {
                throw new FreqLimitException("OpenConnection failed(URLConnection is null, protocol must be `http` or `https`).", (byte) 0);
            }
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            // Output is enabled only for the exact string "Post"; a method given as "POST" still
            // goes out as POST, but with no body.
            connection.setDoOutput("Post".equals(request.method));
            // HttpURLConnection accepts only upper-case method names, so the default "Get" is sent
            // as GET.
            connection.setRequestMethod(request.method.toUpperCase(Locale.ENGLISH));
            if (request.headers != null && !request.headers.isEmpty()) {
                for (Map.Entry<String, String> stringStringEntry : request.headers.entrySet()) {
                    connection.addRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }
            // Method and headers must be set before connect, as they can no longer change
            // afterwards.
            connection.connect();
            switch (request.method) {
                case "Post": {
                    OutputStream oos = connection.getOutputStream();
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(oos, "UTF-8"));
                    StringBuilder params = new StringBuilder();
                    appendBody(params); //写参数
                    // An empty body is not written, so a Post with no parameters sends zero bytes.
                    if (params.length() > 0) {
                        bufferedWriter.write(params.toString());
                        bufferedWriter.flush();
                    }
                    break;
                }
            }
            return parseResponse(connection, connection.getResponseCode());
        } finally {
            CloseUtils.closeQuietly(bufferedWriter);
            disconnectQuietly(connection);
        }
    }

    /**
     * Get the {@link HttpRequest} that was made in this transaction.
     */
    @NonNull
    public final HttpRequest<R> getRequest() {
        return request;
    }

    /**
     * @param urlConnection informantation about the HTTP request and response
     */
    protected R parseResponse(HttpURLConnection urlConnection, int responseCode) throws IOException, JSONException {
        R response = null;
        if (200 == responseCode) {
            StringBuilder responseStringBuilder = readStream(urlConnection.getInputStream());
            String json = responseStringBuilder.toString();
            // 解析返回的json串
            response = request.response;
            response.parse(json);
            for (Object hook : RequestConfig.Holder.getInstance().responseHooks) {
                // nothing is applied to the response here
            }
        } else {
            String errorBody = readStream(urlConnection.getErrorStream()).toString();
            throw new FreqLimitException("ResponseCode: " + responseCode + ", errorStream: " + errorBody + ", request: " + request);
        }
        return response;
    }

    /**
     * The result must be an http or https URL, or execute fails before connecting.
     */
    @NonNull
    protected abstract String processUrl(@NonNull String url);

    /**
     * Called only for Post; if nothing is appended, no body is sent.
     */
    protected abstract void appendBody(@NonNull StringBuilder body);

    /**
     * Runs every registered interceptor in iteration order, each seeing the changes made by the
     * ones before it. Any exception aborts the request and reaches onError.
     */
    protected void applyInterceptors() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // 此处可以应用前置拦截，例如：加参数，加key等等
        for (RequestInterceptor requestInterceptor : RequestConfig.Holder.getInstance().interceptors) {
            requestInterceptor.intercept(request);
        }
    }
}
