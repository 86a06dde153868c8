package com.letv.tvos.sdk.account;

/**
 * app配置信息，包括debug模式
 */
public final class AccountConfig {

	/** debug模式，默认关闭 */
	public static boolean debugMode = false;

	/** 开关，默认开启 */
	public static boolean enabled = true;

}
