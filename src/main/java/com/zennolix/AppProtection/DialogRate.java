/*
 * Shows a two-button prompt that can only be left by pressing one of its buttons, because Back is
 * consumed and touches are never handled. The later button writes 0 to nRateCount in the
 * MyPrefsFile preferences. The rate button sets bRate to true and then opens the store listing for
 * this package. Both buttons commit their change and then finish the activity.
 */
package com.zennolix.AppProtection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class DialogRate extends Activity implements View.OnClickListener {

	TextView messageView;

	Button laterButton;
	Button rateButton;

	Context context;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, because the framework
		// rejects the request once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_message);

		// The application context is kept only so openMarket can read the package name.
		context = getApplicationContext();
		messageView = (TextView) findViewById(R.id.dlg_text);
		laterButton = (Button) findViewById(R.id.dlg_okbutton);
		rateButton = (Button) findViewById(R.id.dlg_anybutton);

		laterButton.setText(R.string.later_text);
		messageView.setText(R.string.ratestar_text);
		rateButton.setText(R.string.rateok_text);

		laterButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true swallows Back, so the prompt cannot be dismissed without choosing a
		// button.
		case KeyEvent.KEYCODE_BACK: {
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.dlg_okbutton:
			SharedPreferences.Editor editor = getApplicationContext()
					.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
			editor.putInt("nRateCount", 0);
			editor.commit();
			finish();
			break;
		case R.id.dlg_anybutton:
			SharedPreferences.Editor editor1 = getApplicationContext()
					.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
			// bRate is committed before the store is opened, so it is recorded even when no store
			// app can be found.
			editor1.putBoolean("bRate", true);
			editor1.commit();
			openMarket();
			finish();
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Not calling super.onTouchEvent also skips the platform's close-on-outside-touch
		// handling, so a touch never closes the activity.
		return false;
	}

	private void openMarket() {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG)
					.show();
		}
	}
}
