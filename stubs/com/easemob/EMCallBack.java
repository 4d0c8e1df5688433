/*
 * Stand-in for the Easemob chat SDK (see com.easemob.chat.EMChatManager): the answer of an action.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
