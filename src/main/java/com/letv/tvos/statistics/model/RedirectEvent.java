package com.letv.tvos.statistics.model;

/**
 * A move from one page to another (table redirect); type 0 marks the page start, 1 its end with
 * the time stayed.
 */
public class RedirectEvent extends Event {
	private String pageName;
	private String perPageName;
	/**
	 * 0 for the page start, 1 for its end.
	 */
	private int type;
	private long stayTime;

	public RedirectEvent() {
	}

	/**
	 * perPageName comes last, unlike the field order. stayTime has meaning only with type 1, the
	 * page end.
	 */
	public RedirectEvent(long proofTime, String sessionID, String pageName, int type, long stayTime,
			String perPageName) {
		super(proofTime, sessionID);
		this.pageName = pageName;
		this.type = type;
		this.stayTime = stayTime;
		this.perPageName = perPageName;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPerPageName() {
		return perPageName;
	}

	public void setPerPageName(String perPageName) {
		this.perPageName = perPageName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getStayTime() {
		return stayTime;
	}

	public void setStayTime(long stayTime) {
		this.stayTime = stayTime;
	}
}
