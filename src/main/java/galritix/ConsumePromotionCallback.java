/*
 * Handles a consume-promotion request for a ConsumeActivity. Every outcome ends in
 * showPromotionResult, but only a success stores the new order first, so after expiry or failure
 * the activity shows the order it already held.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.internal.util.a_2;

public class ConsumePromotionCallback implements TopServiceAccessor.PromotionCallback {
	final ConsumeActivity activity;

	public ConsumePromotionCallback(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onFinish() {
		a_2.d("consume", "getGetConsumePromotion Expire");
		ConsumeActivity.showPromotionResult(this.activity);
	}

	@Override
	public void onPromotion(CoinConsumeOrder coinconsumeorder) {
		ConsumeActivity.setConsumeOrder(this.activity, coinconsumeorder);
		ConsumeActivity.showPromotionResult(this.activity);
	}

	@Override
	public void onFailure(String code, String message) {
		a_2.d("consume", "getGetConsumePromotion error:" + code + " msg:" + message);
		ConsumeActivity.showPromotionResult(this.activity);
	}
}
