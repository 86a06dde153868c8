/*
 * Process-wide holder of the Taobao API client used to send requests. init builds the client and a
 * main-thread handler, and it must run before any request because the client field is only set
 * there. Requests pass through execute, which stamps them with ClockUtil.now() and, when SdkConfig
 * holds a token, logs them and sends them with that token. fetchUniqueId is a blocking call built
 * on that path.
 */
package galritix;

import android.os.Handler;
import android.os.Looper;

import com.taobao.api.ApiException;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.util.a_2;
import com.taobao.api.response.DeActivityMachineidGetResponse;

import java.util.Map;

public class TopServiceAccessor {
    private static TopServiceAccessor instance = null;
    private com.taobao.api.e apiClient;
    private Handler mainHandler;

    private TopServiceAccessor() {
    }

    public static synchronized TopServiceAccessor getInstance() {
        TopServiceAccessor topServiceAccessor;
        // The lazily created instance is shared by every caller.
        synchronized (TopServiceAccessor.class) {
            if (instance == null) {
                instance = new TopServiceAccessor();
            }
            topServiceAccessor = instance;
        }
        return topServiceAccessor;
    }

    // Sends the request with the session token when one is available
    private <T extends TaobaoResponse> T execute(com.taobao.api.g<T> request) throws ApiException {
        // ClockUtil.now() is passed to the request right before sending, so each send carries the
        // current clock value.
        request.a(ClockUtil.now());
        SdkConfig config = SdkConfig.getInstance();
        TaobaoResponse res;
        if (config.hasToken()) {
            String token = config.getToken();
            logRequest(request);
            res = this.apiClient.a(request, token);
        } else {
            res = this.apiClient.a(request);
        }
        // This is an unchecked cast: the client's reply is taken to be the request's response
        // type.
        return (T) res;
    }

    private <T extends TaobaoResponse> void logRequest(com.taobao.api.g<T> request) {
        Map<String, String> textParams = request.d();
        StringBuilder msg = new StringBuilder(request.c() + ": ");
        if (!textParams.isEmpty()) {
            for (String key : textParams.keySet()) {
                msg.append(key).append("=").append(textParams.get(key)).append(", ");
            }
            // Drops the trailing ", " after the last pair; for example, params a=1 and b=2 log as
            // name: a=1, b=2. With no params, only the prefix and ": " are logged.
            msg.setLength(msg.length() - 2);
        }
        a_2.b("TopServiceAccessor", msg.toString());
    }

    public void init(String key, String token, String endpoint) {
        initClient(key, token, endpoint, true);
    }

    public void initClient(String key, String token, String endpoint, boolean secure) {
        this.apiClient = new com.taobao.api.b(key, token, endpoint);
        try {
            // A failure to create the handler is logged and not rethrown, so init still completes
            // with a null handler.
            this.mainHandler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            a_2.c(e.toString());
        }
    }

    public DeActivityMachineidGetResponse fetchUniqueId() {
        a_2.c("TopServiceAccessor", "getUniqueIdSync");
        com.taobao.api.request.MachineIdGetRequest req = new com.taobao.api.request.MachineIdGetRequest();
        DeActivityMachineidGetResponse res = null;
        try {
            // Runs synchronously on the calling thread. On ApiException the trace is printed and
            // null is returned, so callers must check for null.
            res = execute(req);
            a_2.c("TopServiceAccessor", "getUniqueIdSync result: " + res.getBody());
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return res;
    }

}
