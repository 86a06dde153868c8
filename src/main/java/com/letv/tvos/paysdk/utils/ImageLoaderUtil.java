package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.a.b.a.c;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderUtil {
	public static DisplayImageOptions getDefaultImageOptions(int loadingResId){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// The same drawable is passed to all three setters, so one icon covers each of those
		// cases.
		builder.a(loadingResId);
		builder.b(loadingResId);
		builder.c(loadingResId);
		builder.a(false)
				.b(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions defaultOptions = builder.build();
		return defaultOptions;
	}
	
	/**
	 * Same settings as above but with no placeholder drawable.
	 */
	public static DisplayImageOptions getNoDefaultImageOptions(){ 
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.a(false)
				.b(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions defaultOptions = builder.build();
		return defaultOptions;
	}

	public static ImageLoaderConfiguration getDefaultConfiguration(Context context){
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
			builder.a(3)
				.b(3)
				.a(new c())
				.c(2 * 1024 * 1024)
				.d(13)
				.e(50 * 1024 * 1024)
				.defaultDisplayImageOptions(getDefaultImageOptions(ResUtil.getDrawableId(context,"letv_pay_payment_default_icon"))).a();
		ImageLoaderConfiguration configuration = builder.build();
		return configuration;
	}
}
