package com.letv.tvos.sdk.account.constant;

/**
 * The range of a game rank list; its ordinal is sent as the "type" parameter.
 */
public enum RankDataType {
	/**
	 * Only one value, sent as ordinal 0. A value added before it would change what is sent.
	 */
	all
}
