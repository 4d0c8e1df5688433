/*
 * Stand-in for the UnionPay payment plugin (UPPayAssistEx): there is no UnionPay plugin to install
 * here, so the install request only tells the user so.
 */
package com.unionpay;

import android.content.Context;
import android.widget.Toast;

public class UPPayAssistEx {

	public static void installUPPayPlugin(Context context) {
		Toast.makeText(context, "没有可安装的银联支付控件", Toast.LENGTH_SHORT).show();
	}
}
