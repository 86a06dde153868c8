/*
 * Supplies the Gson type IResponse<WanBeiOpenModel> used to parse the reply to the open request
 * that openWanBei sends.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.WanBeiOpenModel;

/**
 * 开通万贝数据解析类
 */
final class WanBeiOpenTypeToken extends TypeToken<IResponse<WanBeiOpenModel>> {
	final WanBeiFragment owner;

	WanBeiOpenTypeToken(WanBeiFragment target) {
		owner = target;
	}
}
