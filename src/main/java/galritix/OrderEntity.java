package galritix;

/**
 * An order to pay: the app's order id (the goods), the trade number sent as the gateway's out
 * order number, the amount in cents and the app's notify URL.
 */
public class OrderEntity {
	private int amount;
	private int orderState;
	private String tradeNo;
	private String orderId;
	private String callbackUrl;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	/**
	 * The getters use the gateway's names: the good code is orderId, the out order code is tradeNo
	 * and ext is the callback URL.
	 */
	public String getGoodCode() {
		return orderId;
	}

	public String getOutOrderCode() {
		return tradeNo;
	}

	/**
	 * The fee is the amount in cents as a decimal string; for example, 600 gives "600".
	 */
	public String getFee() {
		return String.valueOf(amount);
	}

	public String getExt() {
		return callbackUrl;
	}
}
