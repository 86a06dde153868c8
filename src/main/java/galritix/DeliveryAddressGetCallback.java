/*
 * Supplies the list of delivery addresses to an AddressListCallback on success. On failure it
 * calls onFinish when the accessor sees a retry code, onFailure with the sub code for other server
 * errors, and onFailure with "-1" when no response came back.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DeActivityDeliveryAddrGetResponse;

public class DeliveryAddressGetCallback implements com.taobao.api.d {

  final TopServiceAccessor.AddressListCallback callback;
  final TopServiceAccessor converter;

  public DeliveryAddressGetCallback(TopServiceAccessor converter,
      TopServiceAccessor.AddressListCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((DeActivityDeliveryAddrGetResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((DeActivityDeliveryAddrGetResponse) response, msg);
  }

  public void onSuccess(DeActivityDeliveryAddrGetResponse response) {
    // The list is passed on directly; this class neither filters nor inspects it.
    this.callback.onAddressList(response.getDeliveryAddressVoList());
  }

  public void onFailure(DeActivityDeliveryAddrGetResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        // Here onFinish alone signals a retry code.
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      this.callback.onFailure("-1", msg);
    }
  }
}
