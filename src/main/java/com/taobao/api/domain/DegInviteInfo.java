/*
 * Bundles a game URL, a message and a version with a list of DegInviteUser entries, the list read
 * from users with each element under deg_invite_user. The object only holds these values; no
 * method here sends or checks anything.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegInviteInfo extends TaobaoObject {
	private static final long serialVersionUID = 5146622341932795346L;

	@ApiField("game_url")
	private String gameUrl;

	@ApiField("message")
	private String message;

	@ApiField("deg_invite_user")
	@ApiListField("users")
	private List<DegInviteUser> users;

	@ApiField("version")
	private Long version;

	public DegInviteInfo(){
	}

	public String getGameUrl() {
		return this.gameUrl;
	}

	public String getMessage() {
		return this.message;
	}

	public List<DegInviteUser> getUsers() {
		return this.users;
	}

	public Long getVersion() {
		return this.version;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Stores the given list itself rather than a copy.
	 */
	public void setUsers(List<DegInviteUser> users) {
		this.users = users;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

}
