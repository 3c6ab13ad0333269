/*
 * Builds every endpoint address once, at class load, by joining a server root with fixed paths.
 */
package com.zenvalia.zph.merchant.utils;

public class Constant {

	public static final String APP_LABEL = "zengpinhui";
	// 服务器地址，可由系统属性 zph.server 指定
	public static final String SERVER_URL = System.getProperty("zph.server", "http://api.giftshop.example:8080");
	/**
	 * Must stay after SERVER_URL because static fields initialize in text order. The property is
	 * read only once, at class load, so changing zph.server later has no effect. Example:
	 * LOGIN_URL becomes SERVER_URL + "/business/user/applogin".
	 */
	public static final String BASE_URL = SERVER_URL + "/business";

	// ======================================操作结果定义=========================================

	public static final int MSG_SUCCESS = 10000;
	// ======================================参数=========================================
	public static final String OS_VERSION = "1.0.0";

	// ======================================API=========================================
	// 登陆
	public static final String LOGIN_URL = BASE_URL + "/user/applogin";
	// 获取商品详细
	public static final String GET_PRODUCT_URL = BASE_URL
			+ "/border/getProductOrderByCaptcha";
	// 提交商品
	public static final String SET_PRODUCT_URL = BASE_URL
			+ "/border/setFetchedProduct";
	// 关于我们
	public static final String GET_ABOUT_ME_URL = SERVER_URL + "/custom/v1/common/getAboutMe";

	

}
