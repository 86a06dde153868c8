/*
 * Wraps one credit value read from user_credit; it is a boxed Long, so a missing value is null and
 * unboxing it throws.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

public class DegadSrvApiUserCreditResult extends TaobaoObject {
	private static final long serialVersionUID = 2226468844189312778L;

	@ApiField("user_credit")
	private Long userCredit;

	public DegadSrvApiUserCreditResult(){
	}

	public Long getUserCredit() {
		return this.userCredit;
	}

	public void setUserCredit(Long userCredit) {
		this.userCredit = userCredit;
	}

}
