/*
 * Login reply with status, msg and access_token; it has no setters, so only deserialization fills
 * it.
 */
package com.zenvalia.zph.merchant.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String msg;
	private String access_token;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getAccess_token() {
		return access_token;
	}

}
