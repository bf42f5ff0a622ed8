/*
 * Runs the settings screen. On creation it shows the saved timeout label and draws the boot-start
 * check from the "RunBoot" preference. mOnClick dispatches on view id: it toggles and saves
 * RunBoot at once, opens LoginActivity, the timeout dialog, a share chooser, the developer page or
 * the rating dialog, or closes the screen. The timeout dialog writes "Time" back and calls
 * updateTimeoutText to refresh the label.
 */
package com.zennolix.AppProtection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Setting extends Activity {
	
	/**
	 * Static so that TimeoutItemClickListener can set delaySeconds through Setting.app. It is only
	 * filled in once onCreate has run.
	 */
	public static MyApp app;
	private Context context;						//내 컨텐스트
	public TextView timeoutText;					//타임아웃 텍스트 뷰
	
	private ImageView runBootCheck;					//runBoot 체크 이미지
	private boolean runBootEnabled;
	
	
	private String pendingText = null;
    /**
     * The position of each entry is the index saved under "Time" and passed to getDelaySeconds, so
     * the order and the count of nine entries must match that mapping.
     */
    final String[] timeoutOptions = {"None", "30 seconds", "1 minute", "3 minutes", "5 minutes", "10 minutes",
            "20 minutes", "30 minutes", "1 hour"};
	
	 // Run when the activity is created
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Called before setContentView, because window features cannot be requested after content
		// has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		Setting.app = (MyApp) getApplication();
		
		context = this;
		timeoutText = (TextView)findViewById(R.id.txt_setting_lock_timeout_text);
		updateTimeoutText();
		
		runBootCheck = (ImageView) findViewById(R.id.setting_runboot_check);
		// check boot
		SharedPreferences pref=getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// Defaults to true, the same default StartReceiver uses, so both agree before anything has
		// been saved.
		runBootEnabled = pref.getBoolean("RunBoot", true);
		if(runBootEnabled ==true){
			runBootCheck.setImageResource(R.drawable.btn_custom_check_on);
		}else{
			runBootCheck.setImageResource(R.drawable.btn_custom_check_off);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	public void mOnClick(View v)
	{
		switch (v.getId()) {
		case R.id.r_layout_setting_run_boot:
			SharedPreferences pref=getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			// Each toggle is committed at once, because StartReceiver reads this flag on the next
			// boot.
			if(runBootEnabled==true){ // turn off 
				runBootEnabled=false;
				runBootCheck.setImageResource(R.drawable.btn_custom_check_off);
				// save preferences
				SharedPreferences.Editor editor =pref.edit();
				editor.putBoolean("RunBoot", false);
				editor.commit();
			}else{ // turn on
				runBootEnabled=true;
				runBootCheck.setImageResource(R.drawable.btn_custom_check_on);
				// save preferences
				SharedPreferences.Editor editor =pref.edit();
				editor.putBoolean("RunBoot", true);
				editor.commit();
			}
			break;
			
			
		case R.id.setting_set_password:
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			// NEW_TASK is needed because the intent is started from the application context.
			// CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity and drops any screens
			// above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP |
	                Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
			
		case R.id.setting_lock_timeout:
			TimeoutDialog popup = new TimeoutDialog(Setting.this, Setting.this);
			// Keeps the dialog open until an entry is picked or the user presses back.
			popup.setCanceledOnTouchOutside(false);
			popup.show();
			break;
	
		
		case R.id.setting_btn_back:
			finish();
			break;
			
		case R.id.setting_share:
			Intent it = new Intent(Intent.ACTION_SEND);
			it.addCategory(Intent.CATEGORY_DEFAULT);		
			// The share text is followed directly by the app link, with no separator added.
			it.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getString(R.string.applink_text));
			it.setType("text/plain");
			startActivity(Intent.createChooser(it, "Share Auto call Recorder"));
			
			break;
			
		case R.id.setting_more_app:
			Uri uri = Uri.parse(getString(R.string.consolelink_text));
			it = new Intent (Intent.ACTION_VIEW,uri);
			startActivity(it);
			
			break;
			
		case R.id.setting_star:
			// Mode 1 makes MessageDialog the rating prompt.
			MessageDialog dlg = new MessageDialog(Setting.this, Setting.this, 1);
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			break;
			
			

		default:
			break;
		}

	}
	
	public void updateTimeoutText(){
		SharedPreferences pref = this.getApplicationContext().getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		int selectedMenu=pref.getInt("Time", 0);		//다이얼로그에서 선택된 아이템을 알려줌.
		// selectedMenu must lie between 0 and 8. The default of 0 shows "None".
		timeoutText.setText(timeoutOptions[selectedMenu]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {	return false; }
}
