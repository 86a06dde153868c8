/*
 * Handles the ad request's result. A network failure, a null ad or an empty picture URL each call
 * onBack. Otherwise the picture is loaded asynchronously, and AdImageLoadingListener decides
 * whether to show the dialog. The activity and listener are kept here for that later step.
 */
package com.letv.tvos.sdk.account;

import android.app.Activity;
import android.text.TextUtils;

import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.sdk.account.model.EnterQuitAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

final class EnterQuitAdCallback extends RequestHttpCallback {
	final AccountManager manager;
	final BackCallBackListener listener;
	final Activity activity;

	EnterQuitAdCallback(AccountManager manager, Type type,
			BackCallBackListener listener, Activity activity) {
		super(type);
		this.manager = manager;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onFailure(int status, final String error) {
		if (listener != null) {
			listener.onBack();
		}
	}

	@Override
	public void responseSuccess(Object o) {
		// A null ad returns to the caller through onBack.
		EnterQuitAd enterAd = (EnterQuitAd) o;
		// An ad whose pic is empty also ends in onBack, and only a non-empty pic reaches the image
		// loader.
		if (enterAd != null) {
			if (enterAd == null || TextUtils.isEmpty(enterAd.pic)) {
				if (listener != null) {
					listener.onBack();
				}
			} else {
				// This callback is passed along, so the image listener can read its activity and
				// listener.
				ImageLoader.getInstance().loadImage(enterAd.pic,
						new AdImageLoadingListener(this, enterAd));
			}
		} else if (listener != null) {
			listener.onBack();
		}
	}
}
