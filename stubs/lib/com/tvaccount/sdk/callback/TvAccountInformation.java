/*
 * Stand-in for the Tmall TV account SDK's service type (com.tvaccount.sdk): the box account
 * service as the AliTv SDK holds it.
 */
package com.tvaccount.sdk.callback;

import com.box.account.aidl.IBoxAccountService;

public interface TvAccountInformation extends IBoxAccountService {
}
