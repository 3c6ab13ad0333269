/*
 * Lets a merchant type or scan a consumption code and opens ProDetailActivity with that code and
 * the access token of the UserEntity passed in by LoginActivity. The scan button starts
 * MipcaActivityCapture for a result, and onActivityResult copies the returned "result" string into
 * the same field, so typed and scanned codes share one submit path.
 */
package com.zenvalia.zph.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenvalia.zph.merchant.R;
import com.zenvalia.zph.merchant.entity.UserEntity;
import com.zenvalia.zph.merchant.utils.Utils;

public class MainActivity extends Activity {

	private Context ctx = this;

	@ViewInject(R.id.edt_qrcode)
	private EditText edt_qrcode;
	@ViewInject(R.id.imgBtn_qr)
	private ImageButton imgBtn_qr;

	private static final int SCANNING_REQUEST_CODE = 1;
	private UserEntity user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Read from the "user" extra set by LoginActivity; submit later takes its access token.
		user = (UserEntity) getIntent().getSerializableExtra("user");
		ViewUtils.inject(this);
	}

	@OnClick(R.id.btn_submit)
	public void submit(View view) {
		String qrcode = edt_qrcode.getText().toString().trim();// 消费码
		if ("".equals(qrcode)) {
			Utils.showToast(ctx, "消费码不能为空");
		} else {
			// Cleared before navigating so the field is empty when the merchant comes back.
			edt_qrcode.setText("");
			// Arguments after the class are key and value pairs; "code" and "token" are read back
			// by ProDetailActivity.getIntentValue.
			Utils.intentActivity(this, ProDetailActivity.class, "code", qrcode, "token", user.getAccess_token());
		}
	}

	/**
	 * 扫描二维码
	 * 
	 * @param view
	 */
	@OnClick(R.id.imgBtn_qr)
	public void scanQRCode(View view) {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNING_REQUEST_CODE);
	}

	/**
	 * 获取扫描的消费码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			// Only an OK result for request code 1 fills the field; a cancelled scan leaves the
			// current text as it was.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				edt_qrcode.setText(bundle.getString("result"));
			}
			break;
		}
	}

}
