// xUtils 2 stand-in.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public T result;
}
