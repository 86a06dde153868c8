/*
 * Adapts a Taobao API listener for a value read from tair to the QueryValueCallback of
 * TopServiceAccessor. A successful reply has its outer characters stripped and is delivered under
 * the key given at construction. Errors end with onFinish when the owner treats the code as a
 * retry code, and otherwise go to onFailure.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianTopserviceGetvfromtairResponse;

public class TairGetCallback implements com.taobao.api.d {
    final TopServiceAccessor owner;
    final TopServiceAccessor.QueryValueCallback callback;
    final String resultKey;

    public TairGetCallback(
            TopServiceAccessor owner,
            TopServiceAccessor.QueryValueCallback callback,
            String key) {
        this.owner = owner;
        this.callback = callback;
        this.resultKey = key;
    }

    @Override
    public void a(TaobaoResponse response) {
        handleResult((BaodianTopserviceGetvfromtairResponse) response);
    }

    public void handleResult(BaodianTopserviceGetvfromtairResponse res) {
        String result = res.getResult();
        // A null result is a failure. A result of two or fewer characters holds nothing once
        // unwrapped, so an empty string is delivered instead.
        if (result == null) {
            this.callback.onFailure("-1", "result is null");
        } else if (result.length() <= 2) {
            this.callback.onQueried(this.resultKey, "");
        } else {
            // The stored value comes wrapped in one character on each side
            this.callback.onQueried(this.resultKey, result.substring(1, result.length() - 1));
        }
    }

    @Override
    public void a(TaobaoResponse response, String msg) {
        handleFailure((BaodianTopserviceGetvfromtairResponse) response, msg);
    }

    public void handleFailure(BaodianTopserviceGetvfromtairResponse response, String msg) {
        if (response != null) {
            String code = response.getErrorCode();
            if (TopServiceAccessor.isRetryCodeOf(this.owner, code)) {
                this.callback.onFinish();
            } else {
                this.callback.onFailure(response.getSubCode(), response.getSubCode());
            }
        } else {
            // Without a response object, the listener's message is passed on with code "-1".
            this.callback.onFailure("-1", msg);
        }
    }
}
