/*
 * Callback receiving a downloaded bitmap with its URL and target ImageView.
 */
package com.lordefen.leball.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	
	public void onDownloadSucc(Bitmap bitmap, String imgUrl, ImageView v);
}
