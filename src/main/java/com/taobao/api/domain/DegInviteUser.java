/*
 * Holds one user entry from an invitation list (nick names, an image, a message token, a playing
 * flag, two numeric ids and a string list), each bound to its response key by its annotation.
 * DegInviteInfo keeps these objects in its users list. Values are stored and returned as given,
 * with null for anything unset.
 */
package com.taobao.api.domain;

import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;
import com.taobao.api.internal.mapping.ApiListField;

import java.util.List;

public class DegInviteUser extends TaobaoObject {
	private static final long serialVersionUID = 6269188596517175944L;

	/**
	 * degNickName and name are separate fields read from separate keys, and neither falls back to
	 * the other when null.
	 */
	@ApiField("deg_nick_name")
	private String degNickName;

	@ApiField("image")
	private String image;

	@ApiField("msg_token")
	private String msgToken;

	@ApiField("name")
	private String name;

	@ApiField("playing")
	private Boolean playing;

	/**
	 * Elements are plain strings read under the element key string, so this list needs no nested
	 * model type.
	 */
	@ApiField("string")
	@ApiListField("same_game_list")
	private List<String> sameGameList;

	@ApiField("user_id")
	private Long userId;

	@ApiField("weibo_id")
	private Long weiboId;

	public DegInviteUser(){
	}

	public String getDegNickName() {
		return this.degNickName;
	}

	public String getImage() {
		return this.image;
	}

	public String getMsgToken() {
		return this.msgToken;
	}

	public String getName() {
		return this.name;
	}

	public Boolean getPlaying() {
		return this.playing;
	}

	public List<String> getSameGameList() {
		return this.sameGameList;
	}

	public Long getUserId() {
		return this.userId;
	}

	public Long getWeiboId() {
		return this.weiboId;
	}

	public void setDegNickName(String degNickName) {
		this.degNickName = degNickName;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMsgToken(String msgToken) {
		this.msgToken = msgToken;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlaying(Boolean playing) {
		this.playing = playing;
	}

	public void setSameGameList(List<String> sameGameList) {
		this.sameGameList = sameGameList;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setWeiboId(Long weiboId) {
		this.weiboId = weiboId;
	}

}
