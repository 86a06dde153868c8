/*
 * Holds a list of message template objects. The outer key is values and each element sits under
 * message_template.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.MessageTemplate;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegSnsTemplateGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 4591254392113743576L;

	/** 
	 * 返回的结构
	 */
	@ApiListField("values")
	@ApiField("message_template")
	private List<MessageTemplate> values;

	/**
	 * Returns the stored list reference, null until setValues runs.
	 */
	public List<MessageTemplate> getValues() {
		return values;
	}

	public void setValues(List<MessageTemplate> values) {
		this.values = values;
	}

}
