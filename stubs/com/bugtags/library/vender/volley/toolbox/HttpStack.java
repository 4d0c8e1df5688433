/*
 * Stand-in for the Volley copy inside the Bugtags SDK: performs a request and answers the response.
 */
package com.bugtags.library.vender.volley.toolbox;

import com.bugtags.library.vender.volley.AuthFailureError;
import com.bugtags.library.vender.volley.Request;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {
	HttpResponse performRequest(Request request, Map additionalHeaders) throws IOException, AuthFailureError;
}
