package com.lordefen.leball.utils.loading;

import android.content.Context;

/**
 * Holds the context of the activity on screen.
 */
public class Loading {
	public static Context context;
}
