package com.lordefen.leball.http;

/**
 * Answers of an XTHttp request; every method runs on the main thread and does nothing by default.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
