/*
 * Builds Universal Image Loader display options and a loader configuration with fixed settings.
 * Both option sets decode images to the exact target size in RGB_565 and turn off memory and disk
 * caching for the request. getDefaultConfiguration makes the placeholder variant the default for
 * display calls that pass no options of their own. The placeholder drawable is looked up by
 * resource name through ResUtil.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderUtil {
	public static DisplayImageOptions getDefaultImageOptions(int loadingResId){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// One drawable id serves as the image shown while loading, for an empty URI and on
		// failure.
		builder.showImageOnLoading(loadingResId);
		builder.showImageForEmptyUri(loadingResId);
		builder.showImageOnFail(loadingResId);
		builder.cacheInMemory(false)
				.cacheOnDisk(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions defaultOptions = builder.build();
		return defaultOptions;
	}
	
	/**
	 * Same decoding settings as getDefaultImageOptions, but with no image set for loading, empty
	 * URI or failure.
	 */
	public static DisplayImageOptions getNoDefaultImageOptions(){ 
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(false)
				.cacheOnDisk(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions defaultOptions = builder.build();
		return defaultOptions;
	}

	public static ImageLoaderConfiguration getDefaultConfiguration(Context context){
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
			// Three worker threads and a weak-reference memory cache are used. The disk cache
			// limit is 50 * 1024 * 1024 = 52,428,800 bytes, and
			// denyCacheImageMultipleSizesInMemory keeps only one decoded size per image URI in
			// memory.
			builder.threadPoolSize(3)
				.threadPriority(3)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(getDefaultImageOptions(ResUtil.getDrawableId(context,"letv_pay_payment_default_icon"))).denyCacheImageMultipleSizesInMemory();
		ImageLoaderConfiguration configuration = builder.build();
		return configuration;
	}
}
