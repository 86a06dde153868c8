/*
 * Handles the callbacks of a coin consume request for a ConsumeActivity. Expiry posts a fixed
 * authorization-failed message and failure posts the server message rather than the code. A
 * returned order is stored on the activity, and its result and credit period then drive
 * handlePayStatus.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.internal.util.a_2;

public class ConsumeCallback2 implements TopServiceAccessor.ConsumeCallback {
	final ConsumeActivity activity;

	public ConsumeCallback2(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onFinish() {
		a_2.b("consume", "consume onAuthExpire");
		ConsumeActivity.postPayResult(this.activity, "授权失败或者过期");
	}

	@Override
	public void onConsume(CoinConsumeOrder coinconsumeorder) {
		ConsumeActivity.setConsumeOrder(this.activity, coinconsumeorder);
		// Reads the order back from the activity rather than from the argument, so it depends on
		// setConsumeOrder having stored it on the line before.
		ConsumeActivity.handlePayStatus(this.activity, ConsumeActivity.getConsumeOrder(this.activity).getResult(), 
				ConsumeActivity.getConsumeOrder(this.activity).getCreditPeriod());
	}

	@Override
	public void onFailure(String code, String message) {
		a_2.b("consume", "consume errCode:" + code + ",errMsg::" + message);
		ConsumeActivity.postPayResult(this.activity, message);
	}
}
