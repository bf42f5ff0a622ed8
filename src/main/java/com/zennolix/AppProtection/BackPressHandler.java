/*
 * Closes the host activity only when back is pressed twice within 2000 ms, and shows the
 * finish_text toast after the first press. Example: a press at t=5000 records 5000, and a press at
 * 6500 is no later than 7000, so the activity finishes. A second press at 7500 instead starts a
 * new window instead.
 */
package com.zennolix.AppProtection;

import android.app.Activity;
import android.widget.Toast;

public class BackPressHandler {
	final MainActivity activity;

	private long lastBackPressTime;
	private Toast toast;
	private Activity hostActivity;
	
	public BackPressHandler(MainActivity activity, Activity hostActivity) {
		this.activity = activity;
		this.lastBackPressTime = 0;
		this.hostActivity = hostActivity;
	}
	
	private void showExitToast(){
		toast = Toast.makeText(hostActivity, activity.getString(R.string.finish_text), Toast.LENGTH_SHORT); 
        toast.show();
	}
	
	public void handleBackPress(){
		// lastBackPressTime starts at 0, so the first call always takes this branch and creates
		// the toast before the second branch can cancel it.
		if (System.currentTimeMillis() > lastBackPressTime + 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showExitToast();
            return;
        }
        if (System.currentTimeMillis() <= lastBackPressTime + 2000) {
            hostActivity.finish();
            toast.cancel();
        }
	}
}
