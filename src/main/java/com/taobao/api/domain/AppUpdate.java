/*
 * Holds the result of an upgrade check as seven String fields: a dialog title, a message, two
 * button labels, a download address, a version name and an update status. Every field, status
 * included, is text, so callers compare the status by string value rather than by a number or
 * enum, and any unset field is null.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * 应用升级结果
 */
public class AppUpdate extends TaobaoObject {

	private static final long serialVersionUID = 6184324447119399515L;

	/**
	 * 升级取消按钮文案
	 */
	@ApiField("cancel_btn_text")
	private String cancelBtnText;

	/**
	 * 升级确认按钮文案
	 */
	@ApiField("confirm_btn_text")
	private String confirmBtnText;

	/**
	 * 升级包下载地址
	 */
	@ApiField("download_url")
	private String downloadUrl;

	/**
	 * 升级提示信息
	 */
	@ApiField("msg")
	private String msg;

	/**
	 * 升级标题
	 */
	@ApiField("title")
	private String title;

	/**
	 * 升级状态
	 */
	@ApiField("update_status")
	private String updateStatus;

	/**
	 * 升级版本号
	 */
	@ApiField("version_name")
	private String versionName;


	public String getCancelBtnText() {
		return this.cancelBtnText;
	}
	public String getConfirmBtnText() {
		return this.confirmBtnText;
	}
	public String getDownloadUrl() {
		return this.downloadUrl;
	}
	public String getMsg() {
		return this.msg;
	}
	public String getTitle() {
		return this.title;
	}
	public String getUpdateStatus() {
		return this.updateStatus;
	}
	public String getVersionName() {
		return this.versionName;
	}

	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}
	public void setConfirmBtnText(String confirmBtnText) {
		this.confirmBtnText = confirmBtnText;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * updateStatus is a String, so comparisons must use equals rather than ==, and the value is
	 * null when it was never set.
	 */
	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
