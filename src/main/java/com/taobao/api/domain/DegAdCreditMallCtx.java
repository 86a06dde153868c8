/*
 * Carries four response values (a CDN path, an offset, a user credit and a user nick), each bound
 * by its annotation to a snake_case key and exposed through plain getters and setters. Nothing is
 * validated or derived, and a field that was never set reads as null.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class DegAdCreditMallCtx extends TaobaoObject {
	private static final long serialVersionUID = 6349638835371673159L;

	@ApiField("cdn_path")
	private String cdnPath;

	@ApiField("offset")
	private Long offset;

	@ApiField("user_credit")
	private Long userCredit;

	@ApiField("user_nick")
	private String userNick;

	public DegAdCreditMallCtx(){
	}

	public String getCdnPath() {
		return this.cdnPath;
	}

	public Long getOffset() {
		return this.offset;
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

	public void setOffset(Long offset) {
		this.offset = offset;
	}

	public void setUserCredit(Long userCredit) {
		this.userCredit = userCredit;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

}
