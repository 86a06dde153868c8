/*
 * Keeps small SDK state in one private SharedPreferences file: the TV class string, and
 * PaymentModel objects stored as JSON under caller-chosen keys. getInstance must run once with a
 * non-null context before the static methods work. Until then they log an error and then save
 * nothing or return null.
 */
package com.letv.tvos.paysdk.application.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.utils.LogUtils;

public final class PaymentCache {

	/**
	 * Static and set only by the constructor. If the first getInstance call passed a null context
	 * it stays null, and later calls with a valid context reuse the instance without retrying.
	 */
	private static SharedPreferences preferences = null;
	private static PaymentCache instance = null;

	/**
	 * Synchronized so concurrent first calls create a single instance.
	 */
	public synchronized static PaymentCache getInstance(Context context) {
		if (instance == null)
			instance = new PaymentCache(context);
		return instance;
	}

	private PaymentCache(Context context) {
		if (context == null) {
			LogUtils.e("context is null");
		} else {
			preferences = context.getSharedPreferences("LETV_PAY_SDK_SHARED_PREFS", Context.MODE_PRIVATE);
		}
	}

	public static void saveTvClazz(String str)
	{
		if (preferences == null) {
			LogUtils.e("sharedPreferences is null");
		} else {
			// commit writes synchronously and returns only once the value is stored.
			preferences.edit().putString("gc-tvClazz", str).commit();
		}
	}
	
	public static String getTvClazz()
	{
		String tvClazz = null;
		if (preferences == null) {
			LogUtils.e("sharedPreferences is null");
		} else {
			tvClazz = preferences.getString("gc-tvClazz", null);
		}
		return tvClazz;
	}
	
	/**
	 * Serialized with Gson under TAG, replacing any earlier value stored under the same TAG.
	 */
	public static void savePaymentModel(String TAG, PaymentModel paymentModel) {
		if (preferences == null) {
			LogUtils.e("sharedPreferences is null");
		} else {
			Gson gson = new Gson();
			preferences.edit().putString(TAG, gson.toJson(paymentModel)).commit();
		}
	}

	public static PaymentModel getPaymentModel(String TAG) {
		PaymentModel paymentModel = null;
		if (preferences == null) {
			LogUtils.e("sharedPreferences is null");
		} else {
			String json = preferences.getString(TAG, null);
			// A missing or empty entry returns null instead of being parsed.
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				paymentModel = gson.fromJson(json, PaymentModel.class);
			}
		}
		return paymentModel;
	}
}
