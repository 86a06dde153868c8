package com.letv.tvos.sdk.account.constant;

/**
 * The SDK's constants, shared by implementing.
 */
public interface ConstValues {
}
