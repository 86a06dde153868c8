/*
 * Receives the result of loading the ad picture. A loaded bitmap opens AdDialog with the ad's show
 * times, link and the back listener, while a null bitmap or a failed load calls onBack so the
 * caller carries on. The activity and listener come from the EnterQuitAdCallback that started the
 * load.
 */
package com.letv.tvos.sdk.account;

import android.graphics.Bitmap;
import android.view.View;

import com.letv.tvos.sdk.account.dialog.AdDialog;
import com.letv.tvos.sdk.account.model.EnterQuitAd;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AdImageLoadingListener implements
		ImageLoadingListener {
	final EnterQuitAdCallback callback;
	final EnterQuitAd ad;

	AdImageLoadingListener(EnterQuitAdCallback callback, EnterQuitAd ad) {
		this.callback = callback;
		this.ad = ad;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null) {
			// The dialog gets the same listener, so returning to the caller is left to it.
			AdDialog.show(callback.activity, bitmap, ad.showTimes, ad.url,
					callback.listener);
		} else {
			if (callback.listener != null) {
				callback.listener.onBack();
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (callback.listener != null) {
			callback.listener.onBack();
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
