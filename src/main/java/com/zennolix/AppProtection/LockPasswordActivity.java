/*
 * Guards an app behind the stored numeric password. It reads the target package from the launching
 * Intent's Package extra, shows that app's name from AppLockDatabase, and checks the keypad entry
 * against the password string in MyPrefsFile after every digit. A match updates the package's
 * record through setLockState and touchLastUpdate and then closes the screen. Back sends the user
 * to the home screen instead. A banner ad is loaded into the adlayout container and is paused,
 * resumed and destroyed along with the activity.
 */
package com.zennolix.AppProtection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LockPasswordActivity extends Activity {

	private TextView passwordView = null;
	private SharedPreferences prefs;
	private String savedPassword = null;
	private boolean loginCheck = false;
	private String enteredPassword = "";
	TextView appNameView;
	AppLockDatabase database = null;
	String packageName = "";
	String appName = "";
	Intent intent;
	AdView adView;
	boolean unlocked = false;

	/**
	 * Called after every digit and on OK, so a correct password is accepted as soon as its last
	 * digit is typed, without pressing OK. It redraws the entry first and skips the comparison
	 * when nothing has been entered. On a match it updates the database for packageName and
	 * finishes.
	 */
	private boolean checkPassword() {

		boolean matched = false;
		passwordView.setText(enteredPassword);
		if (enteredPassword != null && !"".equals(enteredPassword)) {

			if (savedPassword.equals(enteredPassword)) {
				database.setLockState(packageName, true);
				database.touchLastUpdate(packageName);
				matched = true;
				unlocked = true;
				finish();
			}
		}
		return matched;
	}

	/**
	 * Each digit is appended and checked at once. With a saved password of 1234, pressing 1, 2 and
	 * 3 fails silently and pressing 4 finishes the activity.
	 */
	public void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.relative_1:
			enteredPassword += "1";
			checkPassword();
			break;
		case R.id.relative_2:
			enteredPassword += "2";
			checkPassword();
			break;
		case R.id.relative_3:
			enteredPassword += "3";
			checkPassword();
			break;
		case R.id.relative_4:
			enteredPassword += "4";
			checkPassword();
			break;
		case R.id.relative_5:
			enteredPassword += "5";
			checkPassword();
			break;
		case R.id.relative_6:
			enteredPassword += "6";
			checkPassword();
			break;
		case R.id.relative_7:
			enteredPassword += "7";
			checkPassword();
			break;
		case R.id.relative_8:
			enteredPassword += "8";
			checkPassword();
			break;
		case R.id.relative_9:
			enteredPassword += "9";
			checkPassword();
			break;
		case R.id.relative_0:
			enteredPassword += "0";
			checkPassword();
			break;
		case R.id.relative_delete:
			// Delete removes only the last digit and does not recheck, so trimming 12345 down to
			// 1234 does not unlock until another key or OK is pressed.
			if (enteredPassword.length() > 0) {
				enteredPassword = enteredPassword.substring(0,
						enteredPassword.length() - 1);
				passwordView.setText(enteredPassword);
			}
			break;
		case R.id.relative_ok:
			// OK shows the failure toast and clears the entry when the entry is empty or
			// checkPassword fails. On success the activity is already finishing.
			if (enteredPassword.length() > 0) {
				if (!checkPassword()) {
					Toast.makeText(this,
							getString(R.string.login_fail_text),
							Toast.LENGTH_SHORT).show();
					enteredPassword = "";
					passwordView.setText(enteredPassword);
				}
			}else
			{
				Toast.makeText(this,
						getString(R.string.login_fail_text),
						Toast.LENGTH_SHORT).show();
				enteredPassword = "";
				passwordView.setText(enteredPassword);
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {

		// The home Intent is started before super.onBackPressed, so Back lands on the home screen
		// rather than on whatever screen lies beneath this activity.
		Intent homeIntent = new Intent();
		homeIntent.setAction(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		startActivity(homeIntent);

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		// setupAds must run after setContentView because it looks up adlayout in that layout.
		setupAds();
		passwordView = (TextView) findViewById(R.id.password_input);
		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		savedPassword = prefs.getString("password", null);
		loginCheck = prefs.getBoolean("Login_Check", false);
		appNameView = (TextView) findViewById(R.id.password_appname);
		database = new AppLockDatabase(this);	
		intent = getIntent();
		// getExtras is read without a check, so the launching Intent must carry a Package string.
		packageName = intent.getExtras().getString("Package");
		appName = database.getAppName(packageName);
		// Falls back to this app's own name when the database returns null or an empty name for
		// the package.
		if (appName != null && !appName.isEmpty()) {
			appNameView.setText(appName);
		} else {
			appNameView.setText(R.string.app_name);
		}
		unlocked = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The database opened in onCreate is closed here, together with the ad view.
		if (database != null) {
			database.close();
		}
		if (adView != null)
			adView.destroy();
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (adView != null)
			adView.resume();
		super.onResume();
	}

	private void setupAds() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		adLayout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		adView.setAdListener(new PasswordAdListener(this, adLayout));
	}
}
