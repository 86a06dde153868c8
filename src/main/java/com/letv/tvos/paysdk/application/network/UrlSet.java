/*
 * Builds the request descriptors for the pay SDK's server calls. Each factory method creates a Url
 * for one ServerUrl endpoint and fills a parameter map from its arguments. For most endpoints it
 * stamps and signs the map through addBaseParams, then attaches it as form parameters or as a JSON
 * body. getRequestHeader builds device headers separately and reads the cached TV class from
 * PaymentCache. All methods are static and share no state.
 */
package com.letv.tvos.paysdk.application.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.letv.commons.net.Url;
import com.letv.commons.utils.DeviceUtil;
import com.letv.commons.utils.StringUtil;
import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlSet {
	// ====================baseparams=========================
	private static final String GET = "GET";
	private static final String POST = "POST";

	/**
	 * Puts timestamp, appKey and sign in that order, so the sign is computed over every entry
	 * already in the map plus timestamp and appKey. When isLeproduct is true, a fixed key and
	 * secret written in this class are used; otherwise the id and key come from PaySdk. HTTPMethod
	 * and url feed SignUtils.sign together with the map. A signing failure is only printed, and
	 * the map is left without a sign.
	 */
	private static void addBaseParams(boolean isLeproduct, Map<String, String> paramsMap, String HTTPMethod, String url) {
		paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
		try {
			if (isLeproduct) {
				paramsMap.put("appKey", "YOUR_APP_KEY");
				String sign = SignUtils.sign(HTTPMethod, url, "YOUR_APP_SECRET", paramsMap);
				paramsMap.put("sign", sign);
			} else {
				paramsMap.put("appKey", PaySdk.getAppId());
				String sign = SignUtils.sign(HTTPMethod, url, PaySdk.getAppKey(), paramsMap);
				paramsMap.put("sign", sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/*
	 * 查询乐币
	 */
	public static Url getCoinInfoUrl(boolean isLeproduct, String userId) {
		Url url = new Url(ServerUrl.URL_USER_COIN);
		url.setRequestMethod(1);
		url.setContentTypeIsForJson(false);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", userId);
		// Signed as POST against the same endpoint the Url was built with.
		addBaseParams(isLeproduct, paramsMap, POST, ServerUrl.URL_USER_COIN);
		url.setParms(paramsMap);
		return url;
	}

	/*
	 * 消耗抽奖机会
	 */
	public static Url getConsumeLotteryUrl(String ssoUid, String letoken, String number) {
		// Not signed: the app id is sent as appkey next to the user's ssoUid and leToken, with no
		// timestamp or sign.
		Url url = new Url(ServerUrl.URL_CONSUME_LOTTERY);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ssoUid", ssoUid);
		paramsMap.put("leToken", letoken);
		paramsMap.put("appkey", PaySdk.getAppId());
		paramsMap.put("pxNumber", number);
		url.setParms(paramsMap);
		return url;
	}

	/*
	 * 获取订单状态
	 */
	public static Url getOrderStatusUrl(boolean isLeproduct, List<String> orderIds, String username, String accessToken, String master) {
		Url url = new Url(ServerUrl.URL_ORDERS_STATE);
		url.setRequestMethod(1);
		url.setContentTypeIsForJson(false);

		Map<String, String> paramsMap = new HashMap<String, String>();
		StringBuilder stringBuilder = new StringBuilder();
		// Joins the ids with commas. For example, ["A1","B2"] first gives "A1,B2,", then the
		// trailing comma is dropped to give "A1,B2". An empty list yields an empty string.
		for (String l : orderIds) {
			stringBuilder.append(l).append(",");
		}
		if (stringBuilder.length() > 0) {
			stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}

		// Optional credentials are sent only when non-empty.
		if (!TextUtils.isEmpty(username)) {
			paramsMap.put("username", username);
		}
		if (!TextUtils.isEmpty(accessToken)) {
			paramsMap.put("accessToken", accessToken);
		}
		if (!TextUtils.isEmpty(master)) {
			paramsMap.put("master", master);
		}

		// orderNumbers is always sent, even when empty, and it is put before signing so the sign
		// covers it.
		paramsMap.put("orderNumbers", stringBuilder.toString());
		addBaseParams(isLeproduct, paramsMap, POST, ServerUrl.URL_ORDERS_STATE);
		url.setParms(paramsMap);
		return url;
	}

	/*
	 * 支付完成上报api
	 */
	public static Url getPayCompleteReportUrl(boolean isLeproduct, String orderId) {
		Url url = new Url(ServerUrl.URL_ORDER_COMPLETION_REPORT);
		url.setRequestMethod(1);
		url.setContentTypeIsForJson(false);

		Map<String, String> paramsMap = new HashMap<String, String>();
		// With an empty orderId the request carries only the base params.
		if (!TextUtils.isEmpty(orderId)) {
			paramsMap.put("orderNumber", orderId);
		}

		addBaseParams(isLeproduct, paramsMap, POST, ServerUrl.URL_ORDER_COMPLETION_REPORT);
		url.setParms(paramsMap);
		return url;
	}

	/*
	 * 支付
	 */
	public static Url getPayUrl(BaseParamsModel paramsModel) {
		Url url = new Url(ServerUrl.URL_PAY);
		url.setRequestMethod(1);
		url.setContentTypeIsForJson(false);

		Map<String, String> paramsMap = new HashMap<String, String>();
		// 获取支付params
		if (paramsModel != null) {
			Map<String, String> paymentParams = paramsModel.getParamsMap();
			for (String key : paymentParams.keySet()) {
				if (!TextUtils.isEmpty(paymentParams.get(key))) {
					paramsMap.put(key, paymentParams.get(key));
				}
			}
			// 添加baseParams
			addBaseParams(paramsModel.isLeProduct(), paramsMap, POST, ServerUrl.URL_PAY);
		} else {
			// Without a model, the request is signed with the PaySdk credentials and carries no
			// payment fields.
			addBaseParams(false, paramsMap, POST, ServerUrl.URL_PAY);
		}

		url.setParms(paramsMap);
		return url;
	}

	/*
	 * 获取父类下的子类(配置支付方式)
	 */

	public static Url getPaymentChildTypesUrl(boolean isLeProduct, int parentId) {
		Url url = new Url(ServerUrl.URL_PAYMENT_CHILD);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);

		Map<String, String> paramsMap = new HashMap<String, String>();
		// parentId is sent as decimal text; for example, 3 becomes "3".
		paramsMap.put("paymentTypeId", String.valueOf(parentId));
		addBaseParams(isLeProduct, paramsMap, GET, ServerUrl.URL_PAYMENT_CHILD);
		url.setParms(paramsMap);
		return url;
	}

	/*
	 * 创建订单（游戏中心）
	 */
	public static Url getPaymentUrl(boolean isLeProduct, String sku, String pkgname) {
		Url url = new Url(ServerUrl.URL_PAYMENT_GAMECENTER);
		url.setRequestMethod(1);

		Map<String, String> paramsMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(sku)) {
			paramsMap.put("sku", sku);
		}
		// Fixed partner code and version values are put before signing, so the sign covers them.
		paramsMap.put("partnerCode", "StoreSDK");
		paramsMap.put("clientVersion", String.valueOf(2));
		paramsMap.put("resourceVersion", String.valueOf(1));
		addBaseParams(isLeProduct, paramsMap, POST, ServerUrl.URL_PAYMENT);
		// pkgname and bcType are put after addBaseParams, so the sign does not cover them.
		paramsMap.put("pkgname", pkgname);
		// bcType is "1" when DeviceUtil.isCIBN() is true and "0" otherwise.
		if (DeviceUtil.isCIBN()) {
			paramsMap.put("bcType", "1");
		} else {
			paramsMap.put("bcType", "0");
		}
		// This request carries its parameters, including timestamp, appKey and sign, as a JSON
		// body instead of form parameters.
		url.setJsonString(new Gson().toJson(paramsMap));
		return url;
	}

	/*
	 * 获取商品详情以及用户购买信息
	 */
	public static Url getProductInfoUrl(boolean isLeProduct, String username, String accessToken, String sku) {
		Url url = new Url(ServerUrl.URL_PRODUCT_WITH_BUY_INFO);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);

		Map<String, String> paramsMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(username)) {
			paramsMap.put("username", username);
		}
		if (!TextUtils.isEmpty(accessToken)) {
			paramsMap.put("accessToken", accessToken);
		}
		// master is fixed here, while getOrderStatusUrl takes it from the caller.
		paramsMap.put("master", "letv.uc");
		if (!TextUtils.isEmpty(sku)) {
			paramsMap.put("sku", sku);
		}

		addBaseParams(isLeProduct, paramsMap, GET, ServerUrl.URL_PRODUCT_WITH_BUY_INFO);
		url.setParms(paramsMap);
		return url;
	}

	/*
	 * 获取应用的商品列表
	 */
	public static Url getProductListUrl(String platform, String appId, String productType) {
		Url url = new Url(ServerUrl.URL_PRODUCT_INFO);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("platform", platform);
		paramsMap.put("productAppId", appId);
		paramsMap.put("productType", productType);
		// Always signed with the PaySdk credentials, since no isLeproduct flag is taken.
		addBaseParams(false, paramsMap, GET, ServerUrl.URL_PRODUCT_INFO);
		url.setParms(paramsMap);
		return url;
	}

	/**
	 * Builds the gc-* device headers; gc-timeStamp is taken at the moment this is called.
	 */
	public static Map<String, String> getRequestHeader(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gc-mac", StringUtil.changeNullToEmpty(DeviceUtil.getLetvMac()));
		params.put("gc-imei", StringUtil.changeNullToEmpty(DeviceUtil.getIMEI(context)));
		params.put("gc-appVersion", StringUtil.changeNullToEmpty(String.valueOf(AppUtil.getVersionCode(context))));
		params.put("gc-deviceName", StringUtil.changeNullToEmpty(DeviceUtil.getDeviceName()));
		params.put("gc-osVersion", StringUtil.changeNullToEmpty(DeviceUtil.getOSVersion()));
		params.put("gc-timeStamp", StringUtil.changeNullToEmpty(String.valueOf(System.currentTimeMillis())));

		// Called only so the shared preferences are opened before the static getTvClazz reads
		// them; the returned instance is not used.
		PaymentCache.getInstance(context);
		String str = PaymentCache.getTvClazz();
		// Falls back to "normal" when no TV class is cached or the preferences could not be
		// opened.
		if (TextUtils.isEmpty(str)) {
			str = "normal";
		}
		params.put("gc-tvClazz", str);
		return params;
	}

	public static Url getTvClazzUrl(String mac) {
		// Unsigned: only the MAC is sent.
		Url url = new Url(ServerUrl.URL_TVCLAZZ);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("mac", mac);
		url.setParms(paramsMap);
		return url;
	}

	public static Url getVipListUrl() {
		// No parameters and no sign.
		Url url = new Url(ServerUrl.URL_VIP_LIST);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);
		return url;
	}

	/*
	 * 生成vip订单
	 */
	public static Url getVipOrderUrl(Context context, String ssoUid, String letoken, String sku, String price) {
		// VIP order fields go as a JSON body with no timestamp or sign; each field is left out
		// when empty.
		Url url = new Url(ServerUrl.URL_CREATE_VIP_ORDER);
		url.setRequestMethod(1);

		Map<String, String> paramsMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(ssoUid)) {
			paramsMap.put("ssoUid", ssoUid);
		}
		if (!TextUtils.isEmpty(letoken)) {
			paramsMap.put("letoken", letoken);
		}
		if (!TextUtils.isEmpty(sku)) {
			paramsMap.put("sku", sku);
		}
		// The MAC is read twice, once to test it and once to store it.
		if (context != null && !TextUtils.isEmpty(DeviceUtil.getLetvMac())) {
			paramsMap.put("mac", DeviceUtil.getLetvMac());
		}
		if (!TextUtils.isEmpty(DeviceUtil.getSerialId())) {
			paramsMap.put("devid", DeviceUtil.getSerialId());
		}
		if (!TextUtils.isEmpty(PaySdk.getAppId())) {
			paramsMap.put("appkey", PaySdk.getAppId());
		}
		// A null context drops both packagename and mac from the body.
		if (context != null) {
			paramsMap.put("packagename", context.getPackageName());
		}
		if(!TextUtils.isEmpty(price)){
			paramsMap.put("amount", price);
		}
		url.setJsonString(new Gson().toJson(paramsMap));
		return url;
	}

	/*
	 * 开通玩呗
	 */
	public static Url getWanBeiOpenUrl(String ssoUid, String leToken) {
		// Unsigned; ssoUid and leToken are put even when null.
		Url url = new Url(ServerUrl.URL_WAN_BEI_OPEN);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ssoUid", ssoUid);
		paramsMap.put("leToken", leToken);

		url.setParms(paramsMap);
		return url;
	}
	
	/*
	 * 查询玩呗状态
	 */
	public static Url getWanBeiStatusUrl(String ssoUid, String leToken) {
		// Same parameters as getWanBeiOpenUrl, sent to the status endpoint.
		Url url = new Url(ServerUrl.URL_WAN_BEI_STATUS);
		url.setRequestMethod(0);
		url.setIsShouldCache(false);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ssoUid", ssoUid);
		paramsMap.put("leToken", leToken);

		url.setParms(paramsMap);
		return url;
	}


}
