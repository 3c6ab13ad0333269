// xUtils 2 stand-in: a url-encoded form.
package com.lidroid.xutils.http;

import android.net.Uri;

public class RequestParams {

	private String body = "";

	public void addBodyParameter(String name, String value) {
		body += (body.isEmpty() ? "" : "&") + name + "=" + Uri.encode(value);
	}

	public String getBody() {
		return body;
	}
}
