/*
 * Loads the order tied to a consumption code and lets the merchant confirm sending it. onCreate
 * reads the token and code from the intent and posts them to GET_PRODUCT_URL. On success the order
 * picture, product name, receiver and a timestamped payment line are shown; otherwise the screen
 * closes. The send button posts the same two values to SET_PRODUCT_URL. token and chaCode are set
 * once in onCreate and shared by both requests.
 */
package com.zenvalia.zph.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvalia.zph.merchant.R;
import com.zenvalia.zph.merchant.entity.OrderDetailEntity;
import com.zenvalia.zph.merchant.entity.ResponseJsonEntity;
import com.zenvalia.zph.merchant.utils.Constant;
import com.zenvalia.zph.merchant.utils.Utils;

/**
 * 商品详情页面
 * 
 */
public class ProDetailActivity extends Activity {

	private Context ctx = this;

	@ViewInject(R.id.iv_order_portrait)
	private ImageView iv_order_portrait;// 订单封面
	@ViewInject(R.id.tv_pro_name)
	private TextView tv_pro_name;// 商品名字
	@ViewInject(R.id.tv_pay_info)
	private TextView tv_pay_info;// 支付信息
	@ViewInject(R.id.tv_userinfo)
	private TextView tv_userinfo;// 用户信息

	/**
	 * Fetches and shows the order picture from its URL without blocking the UI thread.
	 */
	private BitmapUtils bitmapUtils;// 异步加载图片
	private String chaCode;
	private String token;

	/**
	 * Set only by a successful detail load.
	 */
	private OrderDetailEntity ode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prodetail);
		ViewUtils.inject(this);
		// Must come before the request below, since it fills token and chaCode.
		getIntentValue();
		bitmapUtils = new BitmapUtils(ctx);
		postOrderData(Constant.GET_PRODUCT_URL, token, chaCode);
	}

	@OnClick(R.id.img_back)
	public void clickBack(View view) {
		finish();
	}

	/**
	 * 取出上个页面的数据
	 */
	public void getIntentValue() {
		token = getIntent().getStringExtra("token");
		chaCode = getIntent().getStringExtra("code");
	}

	@OnClick(R.id.btn_send)
	public void send(View view) {
		// Uses the intent values rather than ode, so it does not depend on the detail load having
		// finished.
		postSendData(Constant.SET_PRODUCT_URL, token, chaCode);
	}

	/**
	 * 获取订单详情
	 * 
	 * @param url
	 * @param token
	 * @param code
	 */
	private void postOrderData(String url, String token, String code) {
		RequestParams params = new RequestParams();
		// Both requests send the token as "access_token" and the consumption code as "captcha".
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("captcha", code);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				try {
					ResponseJsonEntity rje = gson.fromJson(result, ResponseJsonEntity.class);
					// Any status other than MSG_SUCCESS shows the server's msg and closes the
					// screen, so no partial details are left on view.
					if (rje.getStatus() == Constant.MSG_SUCCESS) {
						ode = rje.getCaptcha_info();
						bitmapUtils.display(iv_order_portrait, ode.getIndex_pic_url());
						tv_pro_name.setText("商品名称：" + ode.getPname());
						tv_userinfo.setText("收货信息：" + ode.getName() + "【" + ode.getPhone() + "】");
						// The time shown is the device clock when the reply arrives, formatted by
						// Utils.getDateTime, not a value from the reply; the amount is always 0.
						tv_pay_info.setText("您于" + Utils.getDateTime(System.currentTimeMillis()) + "到店验证消费，消费0元");
					} else {
						Utils.showToast(ctx, rje.getMsg());
						finish();
					}
				} catch (Exception e) {
					// Parse or display errors also close the screen, for example when captcha_info
					// is absent and ode is null.
					Utils.showToast(ctx, "服务器暂时出错，请稍候重试");
					e.printStackTrace();
					finish();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.showToast(ctx, "网络异常");
				// On a network failure the screen closes and the merchant returns to MainActivity
				// to retry.
				finish();
			}
		});
	}

	/**
	 * 配送商品
	 * 
	 * @param url
	 * @param token
	 * @param code
	 */
	private void postSendData(String url, String token, String code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("captcha", code);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				try {
					ResponseJsonEntity rje = gson.fromJson(result, ResponseJsonEntity.class);
					if (rje.getStatus() == Constant.MSG_SUCCESS) {
						// Both flags must equal 1; for example mc_result 1 with ms_result 0 shows
						// the failure toast and keeps the screen open for another press.
						if (rje.getMc_result() == 1 && rje.getMs_result() == 1) {
							Utils.showToast(ctx, "送出成功");
							finish();
						} else {
							Utils.showToast(ctx, "送出失败");
						}
					} else {
						// Unlike the detail load, a failed status here only shows the message and
						// leaves the screen open.
						Utils.showToast(ctx, rje.getMsg());
					}
				} catch (Exception e) {
					Utils.showToast(ctx, "服务器暂时出错，请稍候重试");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network errors likewise leave the screen open so send can be pressed again.
				Utils.showToast(ctx, "网络异常");
			}
		});
	}

}
