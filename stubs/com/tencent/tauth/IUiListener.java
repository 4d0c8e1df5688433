/*
 * Stand-in for the QQ sign-in SDK (see Tencent): the answer of a sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
