/*
 * Toggles the lock on the tapped entry in lockAdapter's filtered list. Unlocking deletes the
 * package's database row, and locking inserts one. Every entry with the same package name then
 * gets the same flag, the list is refreshed, and the selected count is updated.
 */
package com.zennolix.AppProtection;

import android.view.View;
import android.widget.AdapterView;

class SecondAppListClickListener implements AdapterView.OnItemClickListener {
	
	final MainActivity activity;

	SecondAppListClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo info = MainActivity.lockAdapter.filteredApps.get(position); 
		if(info.locked){
			info.locked = false;
			activity.dbHelper.deleteApp(info.packageName);
			// Duplicate entries for one package are updated as well, so they never show different
			// states.
			for(int i=0; i < MainActivity.lockAdapter.filteredApps.size(); i++){
				if(MainActivity.lockAdapter.filteredApps.get(i).packageName.equals(info.packageName))
					MainActivity.lockAdapter.filteredApps.get(i).locked = false;
			}
		}
		else{
			activity.dbHelper.insertApp(info.label, info.packageName);
			for(int i=0; i < MainActivity.lockAdapter.filteredApps.size(); i++){
				if(MainActivity.lockAdapter.filteredApps.get(i).packageName.equals(info.packageName))
					MainActivity.lockAdapter.filteredApps.get(i).locked = true;
			}
		}
		MainActivity.lockAdapter.notifyDataSetChanged();
		
		activity.updateSelectedCount();
		// serviceRunning keeps the start and stop calls to the changes between zero selected apps
		// and at least one.
		if ( activity.serviceRunning==false){
			if(MainActivity.appAdapter.countSelected()!=0){
				activity.startService(activity.serviceIntent);
				activity.serviceRunning = true;
			}
		}else{
			if(MainActivity.appAdapter.countSelected()==0){
				activity.stopService(activity.serviceIntent);
				activity.serviceRunning = false;
			}
		}
	}

}
