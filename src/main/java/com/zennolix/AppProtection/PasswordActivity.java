/*
 * Shows a numeric keypad that opens MainActivity when the typed digits equal the password saved in
 * MyPrefsFile. Every digit press appends to inputPassword and checks it at once, so a correct code
 * opens the main screen without pressing OK. OK only reports and clears a wrong or empty entry. If
 * no password is saved yet, onCreate forwards to LoginActivity instead and finishes.
 */
package com.zennolix.AppProtection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordActivity extends Activity {

	private TextView passwordInput = null;// 密码
	private SharedPreferences prefs;
	private String savedPassword = null;// 相同的密码
	private boolean loginCheck = false; // 检测输入密码
	private String inputPassword = ""; // 输入密码

	/**
	 * 标题部分
	 */
	TextView appNameView; // 应用名字

	AppLockDatabase dbHelper = null;
	
	String pendingInput = "";
	String tempInput = "";
	boolean locked = false;
	
	/**
	 * 文本数据变换
	 */
	private boolean checkPassword() {
		passwordInput.setText(inputPassword);
		// Empty input never matches. With a saved password of 1234, pressing 1, 2 and 3 returns
		// false each time, and the fourth press starts MainActivity and finishes this screen.
		if (inputPassword != null && !"".equals(inputPassword)) {
			if (savedPassword.equals(inputPassword)) {
				Intent mainIntent = new Intent(getApplicationContext(),
						MainActivity.class);
				
				startActivity(mainIntent);
				
				finish();
				return true;
			}
		}
		return false;
	}

	/**
	 * 密码页面按钮点击
	 */
	public void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.relative_0:
			inputPassword += "0";
			checkPassword();
			break;
		case R.id.relative_1:
			inputPassword += "1";
			checkPassword();
			break;
		case R.id.relative_2:
			inputPassword += "2";
			checkPassword();
			break;
		case R.id.relative_3:
			inputPassword += "3";
			checkPassword();
			break;
		case R.id.relative_4:
			inputPassword += "4";
			checkPassword();
			break;
		case R.id.relative_5:
			inputPassword += "5";
			checkPassword();
			break;
		case R.id.relative_6:
			inputPassword += "6";
			checkPassword();
			break;
		case R.id.relative_7:
			inputPassword += "7";
			checkPassword();
			break;
		case R.id.relative_8:
			inputPassword += "8";
			checkPassword();
			break;
		case R.id.relative_9:
			inputPassword += "9";
			checkPassword();
			break;

		case R.id.relative_ok:
			// A wrong entry shows the failure toast and resets both the buffer and the display.
			if (inputPassword.length() > 0) {
				if (!checkPassword()) {// 密码错误
					Toast.makeText(this, getString(R.string.login_fail_text),
							Toast.LENGTH_SHORT).show();
					inputPassword = "";
					passwordInput.setText(inputPassword);
				}
			} else {
				Toast.makeText(this, getString(R.string.login_fail_text),
						Toast.LENGTH_SHORT).show();
				inputPassword = "";
				passwordInput.setText(inputPassword);
			}
			break;

		case R.id.relative_delete:
			// Delete drops the last digit, so 123 becomes 12. It does nothing when the buffer is
			// empty.
			if (inputPassword.length() > 0) {
				inputPassword = inputPassword.substring(0,
						inputPassword.length() - 1);
				passwordInput.setText(inputPassword);
			}
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back starts the home screen and then lets super finish this activity.
		Intent setIntent = new Intent();
		setIntent.setAction(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		
		startActivity(setIntent);
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		passwordInput = (TextView) findViewById(R.id.password_input);
		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		savedPassword = prefs.getString("password", null);
		loginCheck = prefs.getBoolean("Login_Check", false);

		appNameView = (TextView) findViewById(R.id.password_appname);
		appNameView.setText(R.string.app_name);

		// not set
		if (savedPassword == null || savedPassword.isEmpty()) {
			// With no saved password, or an empty one, the user is sent to LoginActivity and this
			// screen finishes. CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the
			// task and clears the activities above it.
			Intent loginIntent = new Intent(getApplicationContext(),
					LoginActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(loginIntent);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
