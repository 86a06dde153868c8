/*
 * Stand-in for android.net.http.AndroidHttpClient, which lives in Android's optional
 * org.apache.http.legacy library and is not in android-all. It gives the members the statistics
 * agent's HttpRequestTask calls (newInstance, getParams, execute, getUngzippedContent) over Apache
 * httpclient 4.5.
 * Only plain http is registered: android-all carries its own older org.apache.http.conn.ssl
 * classes, which httpclient 4.5's TLS socket factory cannot run against. Connections are not kept
 * open between requests, so a server that has gone away is met with a fresh connect.
 */
package android.net.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class AndroidHttpClient {
    private final HttpParams params = new BasicHttpParams();
    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        client = HttpClientBuilder.create()
                .setUserAgent(userAgent)
                .disableContentCompression()
                .setConnectionReuseStrategy(NoConnectionReuseStrategy.INSTANCE)
                .setConnectionManager(new PoolingHttpClientConnectionManager(
                        RegistryBuilder.<ConnectionSocketFactory>create()
                                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                                .build()))
                .build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    /** Client parameters; "http.connection.timeout" and "http.socket.timeout" apply to each request. */
    public HttpParams getParams() {
        return params;
    }

    /**
     * Only the two timeouts are read from params, and an unset one means no limit; the real client
     * applies all of its params and starts with one-minute timeouts.
     */
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        if (request instanceof HttpRequestBase) {
            ((HttpRequestBase) request).setConfig(RequestConfig.custom()
                    .setConnectTimeout(params.getIntParameter("http.connection.timeout", 0))
                    .setSocketTimeout(params.getIntParameter("http.socket.timeout", 0))
                    .build());
        }
        return client.execute(request);
    }

    /** The entity's content, unzipped when its Content-Encoding is gzip. */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream content = entity.getContent();
        Header encoding = entity.getContentEncoding();
        if (content != null && encoding != null && encoding.getValue().contains("gzip")) {
            return new GZIPInputStream(content);
        }
        return content;
    }
}
