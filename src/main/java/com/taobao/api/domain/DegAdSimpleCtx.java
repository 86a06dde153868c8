/*
 * Carries a CDN path, a user credit and a user nick, mapped from cdn_path, user_credit and
 * user_nick; it matches DegAdCreditMallCtx except that it has no offset field. Getters and setters
 * only store and return the values, which stay null until set.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class DegAdSimpleCtx extends TaobaoObject {
	private static final long serialVersionUID = 7187315678759643893L;

	@ApiField("cdn_path")
	private String cdnPath;

	@ApiField("user_credit")
	private Long userCredit;

	@ApiField("user_nick")
	private String userNick;

	public DegAdSimpleCtx(){
	}

	public String getCdnPath() {
		return this.cdnPath;
	}

	public Long getUserCredit() {
		return this.userCredit;
	}

	public String getUserNick() {
		return this.userNick;
	}

	public void setCdnPath(String cdnPath) {
		this.cdnPath = cdnPath;
	}

	public void setUserCredit(Long userCredit) {
		this.userCredit = userCredit;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

}
