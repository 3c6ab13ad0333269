/*
 * Shows an about text that the server supplies. On create it lays out the screen, binds the
 * annotated view and click handler, and then posts an empty form to Constant.GET_ABOUT_ME_URL. The
 * reply callback parses the body into ResponseJsonEntity: if status equals Constant.MSG_SUCCESS,
 * msg becomes the about text; otherwise msg is toasted. A transport failure toasts a fixed
 * network-error text, and the back image closes the screen.
 */
package com.zenvalia.zph.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.zenvalia.zph.merchant.entity.ResponseJsonEntity;
import com.zenvalia.zph.merchant.utils.Constant;
import com.zenvalia.zph.merchant.utils.Utils;

/**
 * 关于我们
 * 
 */
public class AboutActivity extends Activity {

	/**
	 * Keeps the activity reachable inside the anonymous request callback, where this would mean
	 * the callback instead.
	 */
	private Context ctx = this;

	@ViewInject(R.id.tv_about)
	private TextView tv_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// This must run after setContentView, because it looks the annotated views up in the
		// layout just set; run earlier, tv_about would be null and the back image would get no
		// listener.
		ViewUtils.inject(this);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.GET_ABOUT_ME_URL, new RequestParams(), new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ResponseJsonEntity rje = new Gson().fromJson(responseInfo.result, ResponseJsonEntity.class);
				if (rje.getStatus() == Constant.MSG_SUCCESS) {
					tv_about.setText(rje.getMsg());
				} else {
					Utils.showToast(ctx, rje.getMsg());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.showToast(ctx, "网络异常");
			}
		});
	}

	@OnClick(R.id.img_back)
	public void clickBack(View view) {
		finish();
	}

}
