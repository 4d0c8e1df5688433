package com.lordefen.leball.utils;

import com.lordefen.leball.ui.load.ForgetPassFragment;

/**
 * Account format checks; the rules are the ones ForgetPassFragment holds.
 */
public class Util {

	public static boolean isEmail(String strEmail) {
		return ForgetPassFragment.isEmail(strEmail);
	}

	public static boolean isMobileNO(String mobiles) {
		return ForgetPassFragment.isMobileNO(mobiles);
	}
}
