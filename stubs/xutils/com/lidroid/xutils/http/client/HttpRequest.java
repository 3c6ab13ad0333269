// xUtils 2 stand-in.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only POST exists here, unlike xUtils 2, which also has GET and others.
		 */
		POST
	}
}
