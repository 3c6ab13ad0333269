// xUtils 2 stand-in.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	/**
	 * Only the cause constructor exists in this stub, while xUtils also has message and
	 * exception-code constructors.
	 */
	public HttpException(Throwable cause) {
		super(cause);
	}
}
