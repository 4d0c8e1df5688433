package com.lordefen.leball.utils.univasalImage;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an image from a URI in a view; the default image shows while loading, for an empty URI
 * and when loading fails.
 */
public class UniversalImageLoadTool {

	public static void display(String uri, ImageView imageView, int defaultResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
