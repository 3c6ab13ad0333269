/*
 * Wraps a server reply: a numeric status, two result codes, a message and an embedded
 * OrderDetailEntity, exposed only through getters.
 */
package com.zenvalia.zph.merchant.entity;

import java.io.Serializable;

public class ResponseJsonEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null unless the reply fills it, so check before use.
	 */
	private OrderDetailEntity captcha_info;

	public OrderDetailEntity getCaptcha_info() {
		return captcha_info;
	}

	public int getStatus() {
		return status;
	}

	public int getMc_result() {
		return mc_result;
	}

	public int getMs_result() {
		return ms_result;
	}

	public String getMsg() {
		return msg;
	}

	

	private String promotion;

	private int status;
	private int mc_result;
	private int ms_result;
	private String msg;
	private String has_more;

	

	

}
