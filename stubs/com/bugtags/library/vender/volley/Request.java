/*
 * Stand-in for the Volley copy inside the Bugtags SDK: the request HttpClientStack sends, with its
 * method code (-1 deprecated GET or POST, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS,
 * 6 TRACE, 7 PATCH), URL, headers, body and timeout. Subclasses give headers and a body.
 */
package com.bugtags.library.vender.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request {
	private final int method;
	private final String url;

	public Request(int method, String url) {
		this.method = method;
		this.url = url;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getHeaders() throws AuthFailureError {
		return Collections.emptyMap();
	}

	public byte[] getPostBody() throws AuthFailureError {
		return getBody();
	}

	public String getPostBodyContentType() {
		return getBodyContentType();
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public byte[] getBody() throws AuthFailureError {
		return null;
	}

	public int getTimeoutMs() {
		return 2500;
	}
}
