/*
 * Groups DegAdItemDoc entries under a numeric type; the list is read from the key doc_list, with
 * each element under deg_ad_item_doc.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegAdItemList extends TaobaoObject {
	private static final long serialVersionUID = 5288474253361176296L;

	@ApiField("deg_ad_item_doc")
	@ApiListField("doc_list")
	private List<DegAdItemDoc> docList;

	@ApiField("type")
	private Long type;

	public DegAdItemList(){
	}

	public List<DegAdItemDoc> getDocList() {
		return this.docList;
	}

	public Long getType() {
		return this.type;
	}

	/**
	 * Keeps the caller's list reference, so edits to that list afterwards change this object's
	 * content.
	 */
	public void setDocList(List<DegAdItemDoc> docList) {
		this.docList = docList;
	}

	public void setType(Long type) {
		this.type = type;
	}

}
