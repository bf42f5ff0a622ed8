/*
 * Saves a picked timeout. It updates the running app's delaySeconds right away through
 * getDelaySeconds, commits the position under "Time" so ServiceClass reads it on its next start,
 * refreshes the Setting label and closes the dialog. Setting.app must already be set by
 * Setting.onCreate.
 */
package com.zennolix.AppProtection;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class TimeoutItemClickListener implements AdapterView.OnItemClickListener {
	
	final TimeoutDialog dialog;
	final Setting settings;
	
	TimeoutItemClickListener(TimeoutDialog dialog, Setting settings) {
		this.dialog = dialog;
		this.settings = settings;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//각 timeoutMenu position 클릭시 timeoutMenu저장.
		Setting.app.delaySeconds = Setting.app.getDelaySeconds(position);	
		
		//pref에 Time 값으로 timeout시간 저장. PasswordActivity, ServiceClass와 연결.
		SharedPreferences pref=dialog.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =pref.edit();
		// The saved position is also the index that updateTimeoutText uses into timeoutOptions.
		editor.putInt("Time", position);
		editor.commit();
		
		dialog.settings.updateTimeoutText();
		dialog.dismiss();
	}
	
}
