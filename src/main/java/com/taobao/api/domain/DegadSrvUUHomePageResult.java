/*
 * Gathers a user name, a credit value and three lists of DegadSrvApiTaskInfo entries read from
 * focus_list, recommand_list and user_like_list. All three lists use the same element key,
 * degad_srv_api_task_info, so the same task shape is reused in each.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegadSrvUUHomePageResult extends TaobaoObject {
	private static final long serialVersionUID = 1592548213269792971L;

	@ApiField("degad_srv_api_task_info")
	@ApiListField("focus_list")
	private List<DegadSrvApiTaskInfo> focusList;

	/**
	 * The annotation value must match the response key exactly as spelled, recommand_list, and the
	 * field and accessor names follow that spelling.
	 */
	@ApiField("degad_srv_api_task_info")
	@ApiListField("recommand_list")
	private List<DegadSrvApiTaskInfo> recommandList;

	@ApiField("user_credit")
	private Long userCredit;

	@ApiField("degad_srv_api_task_info")
	@ApiListField("user_like_list")
	private List<DegadSrvApiTaskInfo> userLikeList;

	@ApiField("user_name")
	private String userName;

	public DegadSrvUUHomePageResult(){
	}

	public List<DegadSrvApiTaskInfo> getFocusList() {
		return this.focusList;
	}

	public List<DegadSrvApiTaskInfo> getRecommandList() {
		return this.recommandList;
	}

	public Long getUserCredit() {
		return this.userCredit;
	}

	public List<DegadSrvApiTaskInfo> getUserLikeList() {
		return this.userLikeList;
	}

	public String getUserName() {
		return this.userName;
	}

	/**
	 * Each setter keeps the list reference it is given; the three lists are neither copied nor
	 * merged.
	 */
	public void setFocusList(List<DegadSrvApiTaskInfo> focusList) {
		this.focusList = focusList;
	}

	public void setRecommandList(List<DegadSrvApiTaskInfo> recommandList) {
		this.recommandList = recommandList;
	}

	public void setUserCredit(Long userCredit) {
		this.userCredit = userCredit;
	}

	public void setUserLikeList(List<DegadSrvApiTaskInfo> userLikeList) {
		this.userLikeList = userLikeList;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
