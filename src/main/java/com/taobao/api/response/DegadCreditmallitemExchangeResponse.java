/*
 * Carries five result values of an exchange call: a context object, two independent error
 * description strings, a link string and a Boolean result. Each value has a plain setter and
 * getter with no checks between them.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DegAdSimpleCtx;
import com.taobao.api.internal.annotation.ApiField;

public class DegadCreditmallitemExchangeResponse extends TaobaoResponse {

	private static final long serialVersionUID = 7419385661273429523L;

	/** 
	 * ctx环境
	 */
	@ApiField("ctx")
	private DegAdSimpleCtx ctx;

	/** 
	 * 业务错误原因
	 */
	@ApiField("error_desc")
	private String errorDesc;

	/** 
	 * 业务错误原因2
	 */
	@ApiField("error_desc2")
	private String errorDesc2;

	/** 
	 * 链接地址
	 */
	@ApiField("link")
	private String link;

	/** 
	 * 返回兑换结果 true or false
	 */
	@ApiField("result")
	private Boolean result;

	public DegAdSimpleCtx getCtx() {
		return ctx;
	}

	/**
	 * Independent of getErrorDesc2; each string is set on its own, so either may be null while the
	 * other is filled.
	 */
	public String getErrorDesc() {
		return errorDesc;
	}

	public String getErrorDesc2() {
		return errorDesc2;
	}

	public String getLink() {
		return link;
	}

	/**
	 * The wrapper may be null, so Boolean.TRUE.equals(getResult()) avoids the NullPointerException
	 * that unboxing would throw.
	 */
	public Boolean getResult() {
		return result;
	}

	public void setCtx(DegAdSimpleCtx ctx) {
		this.ctx = ctx;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public void setErrorDesc2(String errorDesc2) {
		this.errorDesc2 = errorDesc2;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

}
