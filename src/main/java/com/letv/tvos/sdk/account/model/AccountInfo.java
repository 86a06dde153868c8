package com.letv.tvos.sdk.account.model;

/**
 * The signed-in LeTv account, as the login app returns it and as it is stored.
 */
public class AccountInfo {

	public String access_token;
	public String username;
	public String nickname;
	public String ssouid;
}
