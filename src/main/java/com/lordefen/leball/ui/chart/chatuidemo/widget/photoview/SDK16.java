/*
 * Static helper that calls View.postOnAnimation, an API level 16 method, to run a task on the next
 * animation frame.
 */
package com.lordefen.leball.ui.chart.chatuidemo.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Compatibility wrapper for API 16 calls.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
