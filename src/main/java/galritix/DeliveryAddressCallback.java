/*
 * Passes a delivery-address list request to ConsumeActivity.showOrderResult. Expiry and failure
 * pass null, so showOrderResult is called in every case and must accept a null list.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.domain.DeliveryAddressVO;

import java.util.List;

public class DeliveryAddressCallback implements TopServiceAccessor.AddressListCallback {
	final ConsumeActivity activity;

	public DeliveryAddressCallback(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onFinish() {
		ConsumeActivity.showOrderResult(this.activity, (List)null);
	}

	@Override
	public void onFailure(String code, String message) {
		ConsumeActivity.showOrderResult(this.activity, (List)null);
	}

	@Override
	public void onAddressList(List<DeliveryAddressVO> list) {
		ConsumeActivity.showOrderResult(this.activity, list);
	}
}
