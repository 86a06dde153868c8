package com.letv.tvos.sdk.account.model;

/**
 * A user's VIP state for a service, as the server answers it.
 */
public class VipState {

	public boolean vip;
}
