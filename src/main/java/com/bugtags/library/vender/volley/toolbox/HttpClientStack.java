/*
 * Turns a Volley-style Request into an Apache HttpClient request and executes it. performRequest
 * first has createRequest pick the HTTP method class from the request's method code and attach any
 * body. It then layers the headers, lets subclasses adjust the request through onPrepareRequest,
 * sets timeouts on that request's own params and hands it to the shared client. HttpPatch supplies
 * the PATCH method, since none of the imported method classes covers it.
 */
package com.bugtags.library.vender.volley.toolbox;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.bugtags.library.vender.volley.AuthFailureError;
import com.bugtags.library.vender.volley.Request;

/**
 * An HttpStack that performs request over an {@link HttpClient}.
 */
public class HttpClientStack implements HttpStack {

	/**
	 * Every performRequest call on this stack goes through this one client.
	 */
	protected final HttpClient mClient;

	public HttpClientStack(HttpClient client) {
		this.mClient = client;
	}

	/**
	 * A null body leaves the request with no entity, so nothing is sent after the headers.
	 */
	private static void setBody(HttpEntityEnclosingRequestBase enclosing,
			Request request) throws AuthFailureError {
		byte[] body = request.getBody();
		if (body != null) {
			enclosing.setEntity(new ByteArrayEntity(body));
		}
	}

	/**
	 * Called before the request is executed using the underlying HttpClient.
	 *
	 * <p>
	 * Overwrite in subclasses to augment the request.
	 * </p>
	 */
	protected void onPrepareRequest(HttpUriRequest request) throws IOException {
		// Nothing.
	}

	/**
	 * Uses setHeader, so a key already present is replaced rather than repeated. Every key and
	 * value must be a String, or the casts throw ClassCastException.
	 */
	private static void addHeaders(HttpUriRequest httpRequest, Map headers) {
		for (String key : (Set<String>) headers.keySet()) {
			httpRequest.setHeader(key, (String) headers.get(key));
		}
	}

	/**
	 * Maps the request's method code to an Apache request class and attaches the body for methods
	 * that carry one; a code outside -1 to 7 throws IllegalStateException.
	 */
	@SuppressWarnings("deprecation")
	static HttpUriRequest createRequest(Request request,
			Map additionalHeaders) throws AuthFailureError {
		HttpUriRequest result;
		byte[] postBody;
		switch (request.getMethod()) {
		case -1:
			// GET, or POST when a post body is set
			postBody = request.getPostBody();
			// The post body decides the method here: null gives a bodyless GET, and anything else
			// becomes a POST with that body.
			if (postBody == null) {
				result = new HttpGet(request.getUrl());
			} else {
				result = new HttpPost(request.getUrl());
				((HttpPost) result).addHeader("Content-Type",
						request.getPostBodyContentType());
				((HttpPost) result).setEntity(new ByteArrayEntity(postBody));
			}
			break;
		case 0:
			result = new HttpGet(request.getUrl());
			break;
		// POST, PUT and PATCH set Content-Type from getBodyContentType and then attach getBody
		// through setBody.
		case 1:
			result = new HttpPost(request.getUrl());
			((HttpPost) result).addHeader("Content-Type",
					request.getBodyContentType());
			setBody((HttpPost) result, request);
			break;
		case 2:
			result = new HttpPut(request.getUrl());
			((HttpPut) result).addHeader("Content-Type", request.getBodyContentType());
			setBody((HttpPut) result, request);
			break;
		// DELETE, HEAD, OPTIONS and TRACE are built with no entity, so a body on the request is
		// ignored for them.
		case 3:
			result = new HttpDelete(request.getUrl());
			break;
		case 4:
			result = new HttpHead(request.getUrl());
			break;
		case 5:
			result = new HttpOptions(request.getUrl());
			break;
		case 6:
			result = new HttpTrace(request.getUrl());
			break;
		case 7:
			result = new HttpPatch(request.getUrl());
			((HttpPatch) result).addHeader("Content-Type", request.getBodyContentType());
			setBody((HttpPatch) result, request);
			break;

		default:
			throw new IllegalStateException("Unknown request method.");
		}
		return result;
	}

	/**
	 * A raw PATCH request.
	 */
	public static final class HttpPatch extends HttpEntityEnclosingRequestBase {
		public final static String METHOD_NAME = "PATCH";

		public HttpPatch() {
			super();
		}

		/**
		 * URI.create throws IllegalArgumentException if the string is not a valid URI.
		 */
		public HttpPatch(final String uri) {
			super();
			setURI(URI.create(uri));
		}

		@Override
		public String getMethod() {
			return METHOD_NAME;
		}
	}

	@Override
	public HttpResponse performRequest(Request request, Map additionalHeaders)
			throws IOException, AuthFailureError {
		// Headers are applied after the request is built, so they are added on top of the
		// Content-Type that createRequest set.
		HttpUriRequest httpRequest = createRequest(request, additionalHeaders);
		addHeaders(httpRequest, additionalHeaders);
		// Request headers are written second, so they win on a shared key: if both maps hold
		// "Accept", the value from request.getHeaders() is the one sent.
		addHeaders(httpRequest, request.getHeaders());
		onPrepareRequest(httpRequest);
		// The timeouts go on this request's params and not on the client, so each request carries
		// its own values.
		HttpParams httpParams = httpRequest.getParams();
		int timeoutMs = request.getTimeoutMs();

		// 请求超时
		HttpConnectionParams.setConnectionTimeout(httpParams,
				5000);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
		// The connection timeout is always 5000 ms, while the read timeout follows
		// request.getTimeoutMs().
		return mClient.execute(httpRequest);
	}

}
