/*
 * Shows a phone and password login form, pre-filled from shared preferences when the remember flag
 * is set, and posts the credentials with xUtils HttpUtils. When the reply's status is a success,
 * the JSON is parsed into a UserEntity. The phone, token, raw reply and (if remembered) password
 * are stored, and MainActivity is started with the user as a serializable extra before this screen
 * finishes. The progress dialog pd is created in login and must exist before postData's callbacks
 * dismiss it.
 */
package com.zenvalia.zph.merchant.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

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
import com.zenvalia.zph.merchant.entity.UserEntity;
import com.zenvalia.zph.merchant.utils.Constant;
import com.zenvalia.zph.merchant.utils.Utils;

/**
 * 登录
 * 
 */
public class LoginActivity extends Activity {

	/**
	 * Refers to this activity, used for toasts, preferences and intents, including from inside the
	 * anonymous callbacks.
	 */
	private Context ctx = this;

	@ViewInject(R.id.edt_login_phone)
	private EditText edt_login_phone;
	@ViewInject(R.id.edt_login_pwd)
	private EditText edt_login_pwd;
	@ViewInject(R.id.ckb_remember)
	private CheckBox ckb_remember;

	private String phone;
	private String pwd;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run after setContentView so the @ViewInject fields resolve against the inflated
		// layout and the @OnClick methods are bound; ckb_remember is used right below.
		ViewUtils.inject(this);
		String isRemember = Utils.readSharedPre(ctx, "rember");
		// A missing, empty or "no" flag all mean not remembered; any other stored value, such as
		// "yes", restores the saved phone and password.
		if (isRemember == null || "".equals(isRemember) || "no".equals(isRemember)) {
			ckb_remember.setChecked(false);
		} else {
			ckb_remember.setChecked(true);
			edt_login_phone.setText(Utils.readSharedPre(ctx, "userphone"));
			edt_login_pwd.setText(Utils.readSharedPre(ctx, "password"));
		}

		// Attached after setChecked, so restoring the state above does not rewrite the flag; each
		// toggle writes "yes" or "no" at once, whether or not a login follows.
		ckb_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Utils.writeSharedPre(ctx, "rember", "yes");
				} else {
					Utils.writeSharedPre(ctx, "rember", "no");
				}
			}
		});

	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_login)
	public void login(View view) {
		String phone = edt_login_phone.getText().toString().trim();
		String pwd = edt_login_pwd.getText().toString().trim();
		// Both checks use trimmed text, so a phone of only spaces counts as empty; the phone is
		// checked first, so at most one toast appears.
		if ("".equals(phone)) {
			Utils.showToast(ctx, "手机号不能为空");
		} else if ("".equals(pwd)) {
			Utils.showToast(ctx, "密码不能为空");
		} else {
			// Kept in a field because the request callbacks in postData dismiss it when the reply
			// or failure arrives.
			pd = ProgressDialog.show(ctx, null, "正在登录...");
			postData(Constant.LOGIN_URL, phone, pwd);
		}
	}

	/**
	 * 跳转到about页面
	 * 
	 * @param view
	 */
	@OnClick(R.id.about)
	public void about(View view) {
		Utils.intentActivity(this, AboutActivity.class);
	}

	/**
	 * 不请求服务器，直接进入主页
	 * 
	 * @param url
	 * @param phone
	 * @param password
	 */
	private void skipLogin(String url, String phone, String password) {
		pd.dismiss();
		Utils.intentActivity(this, MainActivity.class);
	}

	/**
	 * 登录
	 * 
	 * @param url
	 *            地址
	 * @param phone
	 *            手机号
	 * @param password
	 *            密码
	 */
	private void postData(String url, final String phone, final String password) {
		RequestParams params = new RequestParams();
		// The server expects the phone under the form field "baccount".
		params.addBodyParameter("baccount", phone);
		params.addBodyParameter("password", password);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Dismissed before parsing so the dialog closes on every path, including a reply
				// that fails to parse.
				pd.dismiss();
				String result = responseInfo.result;
				Gson gson = new Gson();
				try {
					UserEntity user = gson.fromJson(result, UserEntity.class);
					// Only an exact match with Constant.MSG_SUCCESS counts; any other status shows
					// the server's msg and keeps this screen open.
					if (user.getStatus() == Constant.MSG_SUCCESS) {
						Utils.showToast(ctx, "登录成功");
						// The password is written only if the box is checked when the reply
						// arrives, while the phone is always written below.
						if (ckb_remember.isChecked()) {
							Utils.writeSharedPre(ctx, "password", password);
						}
						// The raw JSON reply is saved as-is, and the token is also stored on its
						// own for later requests.
						Utils.writeSharedPre(ctx, "userinfo", result);// 登录信息
						Utils.writeSharedPre(ctx, "userphone", phone);
						Utils.writeSharedPre(ctx, "token", user.getAccess_token());
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", user);
						intent.putExtras(bundle);
						intent.setClass(ctx, MainActivity.class);
						startActivity(intent);
						// Removes the login screen, so going back from MainActivity does not
						// return here.
						finish();
					} else {
						Utils.showToast(ctx, user.getMsg());
					}
				} catch (Exception e) {
					Utils.showToast(ctx, "服务器暂时出错，请稍候重试");
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failures also dismiss the dialog and leave the form filled for another
				// try.
				pd.dismiss();
				Utils.showToast(ctx, "网络异常");
			}
		});
	}

}
