/*
 * At boot, starts the lock service only if "RunBoot" is true and the database holds at least one
 * locked-app row. RunBoot defaults to true when it has not been saved.
 */
package com.zennolix.AppProtection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class StartReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Every other broadcast is ignored.
		if(action.equals("android.intent.action.BOOT_COMPLETED")){
			SharedPreferences pref=context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			boolean runBootEnabled = pref.getBoolean("RunBoot", true); //부팅 후 자동실행 설정 .
			final AppLockDatabase dbHelper=new AppLockDatabase(context);
			ArrayList<String> packageNames=dbHelper.getPackageNames();
			
			if(runBootEnabled==false || packageNames.size()==0){ // if turned off or nothing is locked, exit onBoot
				return; 
			}
			Intent serviceIntent= new Intent("com.zennolix.AppProtection.ServiceClass");
			// Giving the action string a package makes the service intent explicit, which newer
			// Android versions require for startService.
			serviceIntent.setPackage("com.zennolix.AppProtection");
			context.getApplicationContext().startService(serviceIntent);

		}
	}
}
