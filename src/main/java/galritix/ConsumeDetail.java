/*
 * Plain holder for one consume screen's data: title, subtitle, quantity, amount, sort key,
 * promotion result, pay items and delivery addresses. Getters return what the setters stored, with
 * no copying or checks.
 */
package galritix;

import com.taobao.api.domain.ConsumePromotionResultDO;
import com.taobao.api.domain.DeliveryAddressVO;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetail {
	private int quantity;
	private long amount;
	private String title;
	private long sortKey;
	private String subtitle;
	private ConsumePromotionResultDO promotionResult;
	private List<ActivityFinisher> itemList;
	private List<DeliveryAddressVO> addresses;

	public ConsumeDetail() {
		// Sort key starts at Integer.MIN_VALUE, -2147483648, until setSortKey is called.
		this.sortKey = -2147483648L;
	}

	public String getTitle() {
		return this.title;
	}

	public void setQuantity(int qty) {
		this.quantity = qty;
	}

	/**
	 * Creates the list on first use. idx must lie between 0 and the current size; on a fresh list
	 * only 0 is accepted, and any other index throws IndexOutOfBoundsException.
	 */
	public void insertItem(int idx, ActivityFinisher item) {
		if (this.itemList == null) {
			this.itemList = new ArrayList<ActivityFinisher>();
		}
		this.itemList.add(idx, item);
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void addItem(ActivityFinisher item) {
		if (this.itemList == null) {
			this.itemList = new ArrayList<ActivityFinisher>();
		}
		this.itemList.add(item);
	}

	public void setPromotionResult(ConsumePromotionResultDO promotionResult) {
		this.promotionResult = promotionResult;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAddresses(List<DeliveryAddressVO> addresses) {
		this.addresses = addresses;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public void setSortKey(long flag) {
		this.sortKey = flag;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getQuantity() {
		return this.quantity;
	}

	/**
	 * Null until the first addItem or insertItem; after that it is the live list, so changes made
	 * by the caller show up here.
	 */
	public List<ActivityFinisher> getItems() {
		return this.itemList;
	}

	public long getAmount() {
		return this.amount;
	}

	public long getSortKey() {
		return this.sortKey;
	}

	public ConsumePromotionResultDO getPromotionResult() {
		return this.promotionResult;
	}

	public List<DeliveryAddressVO> getAddresses() {
		return this.addresses;
	}
}
