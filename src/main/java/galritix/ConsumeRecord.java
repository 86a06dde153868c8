/*
 * Holds the state of one consume choice: a pay type, a balance, a marker, a button list and
 * several flags. Setter names do not match the field names. setPayType fills status, which
 * getStatus returns, and setBalance fills timestamp, read by getTimestamp.
 */
package galritix;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecord {
	private int status;
	private long timestamp;
	private boolean active;
	private boolean visible;
	private ConsumeMarker handler;
	private List<ActivityFinisher> items;
	private boolean enabled;
	private int count;
	private int index;

	public ConsumeRecord() {
		// Both flags start true; setLoanAvailable sets visible, read by isVisible, while active
		// has no setter here.
		this.active = true;
		this.visible = true;
	}

	public void setPayType(int status) {
		this.status = status;
	}

	public void setBalance(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setMarker(ConsumeMarker marker) {
	    this.handler = marker;	
	}

	/**
	 * Stored in enabled, which isEnabled returns.
	 */
	public void setShowProtocol(boolean enabled) {
		this.enabled = enabled;
	}

	public List<ActivityFinisher> getItems() {
	    return this.items;	
	}

	/**
	 * Creates the list on first use, so getItems stays null until a button is added.
	 */
	public void addButton(ActivityFinisher item) {
		if (this.items == null) {
			this.items = new ArrayList<ActivityFinisher>();
		}
		this.items.add(item);
	}

	public void setConsumePromotion(int index) {
	    this.index = index;	
	}

	public void setLoanAvailable(boolean visible) {
		this.visible = visible;
	}

	public int getStatus() {
		return this.status;
	}

	public void setConsumeQuantity(int count) {
		this.count = count;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public boolean isEnabled() {
	    return this.enabled;	
	}
	
	public boolean isVisible() {
		return this.visible;
	}
}
