/*
 * Same promotion handling as ConsumePromotionCallback, but it reaches the activity through a
 * PaymentResultReceiver's activity field, read at callback time. Every outcome ends in
 * showPromotionResult, and only a success stores the returned order first.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.internal.util.a_2;

class OwnedPromotionCallback implements TopServiceAccessor.PromotionCallback {
	final PaymentResultReceiver owner;

	OwnedPromotionCallback(PaymentResultReceiver paymentresultreceiver) {
		this.owner = paymentresultreceiver;
	}

	@Override
	public void onFinish() {
		a_2.d("consume", "getGetConsumePromotion Expire");
		ConsumeActivity.showPromotionResult(owner.activity);
	}

	@Override
	public void onPromotion(CoinConsumeOrder coinconsumeorder) {
		ConsumeActivity.setConsumeOrder(owner.activity, coinconsumeorder);
		ConsumeActivity.showPromotionResult(owner.activity);
	}

	@Override
	public void onFailure(String code, String message) {
		a_2.d("consume", "getGetConsumePromotion error:" + code + " msg:" + message);
		ConsumeActivity.showPromotionResult(owner.activity);
	}
}
