/*
 * Sets the app password in two passes on the shared keypad layout. The first entry must be at
 * least four digits; pressing Next stores it in firstPassword and swaps Next for Save. A second
 * entry must then equal the first. On a match, the password and Login_Check set to true are
 * committed to MyPrefsFile, and MainActivity is started in place of this screen.
 */
package com.zennolix.AppProtection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class LoginActivity extends Activity {

	private TextView passwordView = null;
	private Button nextButton;
	private Button saveButton;
	private TextView hintView;
	private String pendingValue = null;
	private boolean checked = false;
	private String enteredPassword = "";
	private String firstPassword = "";

	/**
	 * Only redraws the entry; unlike the lock screen, typing a digit here never triggers a check.
	 */
	private void updateDisplay() {

		// show current user entered password
		passwordView.setText(enteredPassword);
	}

	// set typped password
	public void mOnClick(View v)

	{
		switch (v.getId()) {
		// number button
		case R.id.relative_1:
			enteredPassword += "1";
			updateDisplay();
			break;
		case R.id.relative_2:
			enteredPassword += "2";
			updateDisplay();
			break;
		case R.id.relative_3:
			enteredPassword += "3";
			updateDisplay();
			break;
		case R.id.relative_4:
			enteredPassword += "4";
			updateDisplay();
			break;
		case R.id.relative_5:
			enteredPassword += "5";
			updateDisplay();
			break;
		case R.id.relative_6:
			enteredPassword += "6";
			updateDisplay();
			break;
		case R.id.relative_7:
			enteredPassword += "7";
			updateDisplay();
			break;
		case R.id.relative_8:
			enteredPassword += "8";
			updateDisplay();
			break;
		case R.id.relative_9:
			enteredPassword += "9";
			updateDisplay();
			break;
		case R.id.relative_0:
			enteredPassword += "0";
			updateDisplay();
			break;
		case R.id.relative_delete:
			if (enteredPassword.length() > 0) {
				enteredPassword = enteredPassword.substring(0,
						enteredPassword.length() - 1);
				passwordView.setText(enteredPassword);
			}
			break;
		// A length over 3 means at least four digits. Entering 1, 2, 3 shows the error toast,
		// while 1, 2, 3, 4 moves on to the confirmation step and changes the hint.
		case R.id.btn_bottom:
			// next button
			if (enteredPassword.length() > 3) {

				nextButton.setVisibility(View.GONE);
				saveButton.setVisibility(View.VISIBLE);
				hintView.setText(R.string.password_again);
				// reset pass word field to blank
				passwordView.setText("");

				firstPassword = enteredPassword;
				enteredPassword = "";

			} else {
				Toast.makeText(this, getString(R.string.password_error_text),
						Toast.LENGTH_SHORT).show();
				passwordView.setText("");

				// The short entry is still copied into firstPassword. Only the other branch swaps
				// Next for Save, so the user stays on the first step.
				firstPassword = enteredPassword;
				enteredPassword = "";
			}
			break;
		case R.id.btn_bottom_save:
			// confirm button
			if (enteredPassword.length() > 0) {
				if (firstPassword.equals(enteredPassword)) {
					SharedPreferences.Editor editor = getSharedPreferences(
							"MyPrefsFile", MODE_PRIVATE).edit();
					editor.putBoolean("Login_Check", true);
					// put to sharepreference
					editor.putString("password", firstPassword);
					// commit writes synchronously, so the password is stored before MainActivity
					// starts. finish then removes this screen from the back stack.
					editor.commit();

					// open mainactivity
					Intent newIntent = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(newIntent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"Failed \n Please enter the password again",
							Toast.LENGTH_LONG).show();
					enteredPassword = "";
					passwordView.setText("");
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		// initialize all button
		passwordView = (TextView) findViewById(R.id.password_input);
		nextButton = (Button) findViewById(R.id.btn_bottom);
		saveButton = (Button) findViewById(R.id.btn_bottom_save);

		// Only Next is made visible here; the Save button's starting visibility comes from the
		// layout.
		nextButton.setVisibility(View.VISIBLE);
		hintView = (TextView) findViewById(R.id.password_text);
		hintView.setVisibility(View.VISIBLE);
	}
}
