/*
 * Adapts a Taobao API response listener to the consume callback of TopServiceAccessor. On success
 * it reports the order's amounts through ConsumeReporter and then hands the order to the callback.
 * On failure it ends quietly with onFinish when the owner treats the error code as a retry code,
 * and otherwise calls onFailure. The owner, consume type and callback are fixed at construction
 * and read by both paths.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.response.BaodianCommonConsumeResponse;

public class ConsumeCallback implements com.taobao.api.d {
    final TopServiceAccessor owner;
    final ConsumeType consumeType;
    final TopServiceAccessor.ConsumeCallback callback;

    public ConsumeCallback(
            TopServiceAccessor owner,
            ConsumeType consumeType,
            TopServiceAccessor.ConsumeCallback callback) {
        this.owner = owner;
        this.consumeType = consumeType;
        this.callback = callback;
    }

    @Override
    public void a(TaobaoResponse response) {
        // The cast expects this listener to be registered only for consume requests; any other
        // response type throws ClassCastException here.
        handleConsumeResult((BaodianCommonConsumeResponse) response);
    }

    public void handleConsumeResult(BaodianCommonConsumeResponse res) {
        CoinConsumeOrder order = res.getCoinConsumeOrder();
        // Reporting is wrapped so that any exception, including one from unboxing a null amount,
        // cannot stop the callback below from receiving the order.
        try {
            ConsumeReporter.reportConsume(this.consumeType, order.getAmount(), order.getCreditAmount(), true);
        } catch (Exception ignored) {
        }
        this.callback.onConsume(order);
    }

    @Override
    public void a(TaobaoResponse response, String msg) {
        handleConsumeFailure((BaodianCommonConsumeResponse) response, msg);
    }

    public void handleConsumeFailure(BaodianCommonConsumeResponse response, String msg) {
        // A null response means no server reply was parsed, so code "-1" is paired with the
        // listener's own message instead.
        if (response != null) {
            String code = response.getErrorCode();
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
