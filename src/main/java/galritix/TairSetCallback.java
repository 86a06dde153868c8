/*
 * Adapts a Taobao API listener for a store-to-tair request to the StoreValueCallback of
 * TopServiceAccessor. The key and value are kept from construction so that success can echo them
 * back. The server's result text decides between onStored and onFailure, and transport errors
 * follow the same retry-code check as the other callbacks.
 */
package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianTopserviceSetvaluetotairResponse;

public class TairSetCallback implements com.taobao.api.d {
    final TopServiceAccessor owner;
    final TopServiceAccessor.StoreValueCallback callback;
    final String key;
    final String value;

    public TairSetCallback(
            TopServiceAccessor owner,
            TopServiceAccessor.StoreValueCallback callback,
            String key,
            String value) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void a(TaobaoResponse response) {
        handleSetResult((BaodianTopserviceSetvaluetotairResponse) response);
    }

    public void handleSetResult(BaodianTopserviceSetvaluetotairResponse res) {
        // Only the exact text "true" counts as stored; null or any other text reports code "-2".
        if (TextUtils.equals("true", res.getResult())) {
            this.callback.onStored(this.key, this.value);
        } else {
            this.callback.onFailure("-2", "set value to tair fail");
        }
    }

    @Override
    public void a(TaobaoResponse response, String msg) {
        handleSetFailure((BaodianTopserviceSetvaluetotairResponse) response, msg);
    }

    public void handleSetFailure(BaodianTopserviceSetvaluetotairResponse response, String msg) {
        if (response != null) {
            String code = response.getErrorCode();
            // A retry code ends the call with onFinish and no failure report.
            if (TopServiceAccessor.isRetryCodeOf(this.owner, code)) {
                this.callback.onFinish();
            } else {
                this.callback.onFailure(response.getSubCode(), response.getSubCode());
            }
        } else {
            this.callback.onFailure("-1", msg);
        }
    }
}
