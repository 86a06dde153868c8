/*
 * Supplies the Gson type IResponse<WanBeiModel>, matching the cast in the fragment's setData for
 * the status reply.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.WanBeiModel;

/**
 * 获取万贝状态数据解析类型
 */
final class WanBeiTypeToken extends TypeToken<IResponse<WanBeiModel>> {
	final WanBeiFragment owner;

	WanBeiTypeToken(WanBeiFragment target) {
		owner = target;
	}
}
