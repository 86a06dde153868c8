package com.taobao.api;

import com.taobao.api.internal.util.TaobaoHashMap;

import java.util.Map;

/**
 * Base of the requests: the timestamp and the extra parameters (b_3) each d() merges.
 */
public abstract class a_2<T extends TaobaoResponse> implements g<T> {

	protected Map<String, String> b_3;

	/**
	 * Null lets the client stamp the send time.
	 */
	private Long timestamp;

	@Override
	public Map<String, String> a() {
		// Made on first use, so a() never returns null and callers can put into it directly.
		if (this.b_3 == null) {
			this.b_3 = new TaobaoHashMap();
		}
		return this.b_3;
	}

	@Override
	public void a(Long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public Long b() {
		return this.timestamp;
	}

}
