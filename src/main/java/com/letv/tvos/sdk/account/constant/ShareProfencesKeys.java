package com.letv.tvos.sdk.account.constant;

/**
 * The SharedPreferences keys of the account storage, shared by implementing.
 */
public interface ShareProfencesKeys {
}
