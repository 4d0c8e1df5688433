/*
 * Stand-in for the QQ sign-in SDK (a sign-in service that cannot be had here): there is no session,
 * and login answers the listener's onError.
 */
package com.tencent.tauth;

import android.content.Context;
import android.support.v4.app.Fragment;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public int login(Fragment fragment, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ登录不可用", "no QQ sign-in service here"));
		return -1;
	}
}
