/*
 * Stand-in for the Umeng update SDK: there is no update server here, so no update is ever found.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static boolean updateOnlyWifi = true;

	public static void update(Context context) {
		// No update server: nothing newer than this build is known.
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}
}
