/*
 * Handles a coin charge-order request for a ConsumeActivity. Expiry posts a fixed
 * authorization-failed message and failure posts the error code, not the message. A created order
 * opens Alipay with its order id.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.domain.CoinChargeOrder;
import com.taobao.api.internal.util.a_2;

public class ChargeCallback implements TopServiceAccessor.ChargeOrderCallback {
	final ConsumeActivity activity;

	public ChargeCallback(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onFinish() {
		a_2.b("consume", "chargeAndConsume: onAuthExpire:");
		ConsumeActivity.postPayResult(this.activity, "授权失败或者过期");
	}

	@Override
	public void onCharge(CoinChargeOrder coinchargeorder) {
		if (coinchargeorder != null) {
			// System call sources go to the TV Alipay launch and all others to the Alipay SDK; a
			// null order does nothing, so no result is posted.
			if (DeviceInfo.isCallSourceSystem()) {
				ConsumeActivity.launchTvAlipayStatic(this.activity, coinchargeorder.getAlipayOrderId());
			} else {
				ConsumeActivity.launchAlipaySdkStatic(this.activity, coinchargeorder.getAlipayOrderId());
			}
		}
	}

	@Override
	public void onFailure(String code, String message) {
		a_2.b("consume", "chargeAndConsume::" + code + ",errMsg::" + message);
		ConsumeActivity.postPayResult(this.activity, code);
	}
}
