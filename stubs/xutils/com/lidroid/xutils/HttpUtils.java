// xUtils 2 stand-in: posts off the main thread, calls back on it.
package com.lidroid.xutils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	/**
	 * Returns void, unlike xUtils 2, whose send returns an HttpHandler that can cancel the
	 * request.
	 */
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method.name());
				conn.setDoOutput(true);
				conn.getOutputStream().write(params.getBody().getBytes("UTF-8"));
				if (conn.getResponseCode() / 100 != 2) {
					throw new IOException(conn.getResponseMessage());
				}
				ResponseInfo<String> info = new ResponseInfo<>();
				info.result = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
				main.post(() -> callBack.onSuccess(info));
			} catch (IOException e) {
				main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			}
		}).start();
	}
}
