/*
 * Holds one order record as a serializable value object. Every field is private and has only a
 * getter, so callers can read it but not change it, and values must be written by reflective
 * mapping or Java deserialization. It is nested inside ResponseJsonEntity as its captcha_info, so
 * both are filled from the same reply.
 */
package com.zenvalia.zph.merchant.entity;

import java.io.Serializable;

public class OrderDetailEntity implements Serializable {

	/**
	 * Fixed version stamp for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String phone;
	private String post;
	private int product_id;
	private String status;
	private String index_pic_url;
	private int userid;
	private int buid;
	private int rcount;
	private int id;
	private int is_fetch;
	private long updated_at;
	private long fetch_at;
	private int price;
	private String address;
	private String name;
	private String pname;
	private long created_at;
	private String captcha;
	private String orderid;

	public String getPhone() {

		return phone;
	}

	public String getPost() {
		return post;
	}

	public int getProduct_id() {
		return product_id;
	}

	public String getStatus() {
		return status;
	}

	public String getIndex_pic_url() {
		return index_pic_url;
	}

	public int getUserid() {
		return userid;
	}

	public int getBuid() {
		return buid;
	}

	public int getRcount() {
		return rcount;
	}

	public int getId() {
		return id;
	}

	public int getIs_fetch() {
		return is_fetch;
	}

	public long getUpdated_at() {
		return updated_at;
	}

	public long getFetch_at() {
		return fetch_at;
	}

	public int getPrice() {
		return price;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getPname() {
		return pname;
	}

	public long getCreated_at() {
		return created_at;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getOrderid() {
		return orderid;
	}

}
