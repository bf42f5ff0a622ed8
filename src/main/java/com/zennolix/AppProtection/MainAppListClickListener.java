/*
 * Toggles the lock on the tapped entry in appAdapter's filtered list. Unlocking deletes the
 * package's database row, and locking inserts a new row. Every entry with the same package name
 * then gets the same flag, and the list and selected count are refreshed. The service starts when
 * the first app becomes locked and stops when none remain.
 */
package com.zennolix.AppProtection;

import android.view.View;
import android.widget.AdapterView;

class MainAppListClickListener implements AdapterView.OnItemClickListener {
	
	final MainActivity activity;

	MainAppListClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo info = MainActivity.appAdapter.filteredApps.get(position); 
		if(info.locked){
			info.locked = false;
			activity.dbHelper.deleteApp(info.packageName);
			// Duplicate entries for one package are updated too, so every row in the list shows
			// the same state.
			for(int i=0; i < MainActivity.appAdapter.filteredApps.size(); i++){
				if(MainActivity.appAdapter.filteredApps.get(i).packageName.equals(info.packageName))
					MainActivity.appAdapter.filteredApps.get(i).locked = false;
			}
		}else{
			activity.dbHelper.insertApp(info.label, info.packageName);
			for(int i=0; i < MainActivity.appAdapter.filteredApps.size(); i++){
				if(MainActivity.appAdapter.filteredApps.get(i).packageName.equals(info.packageName))
					MainActivity.appAdapter.filteredApps.get(i).locked = true;
			}
		}
		/*check box을 클릭하면 공통 리스트 객체의 값을 변경시키고 새로고침*/
		MainActivity.appAdapter.notifyDataSetChanged();
		
		/*서비스의 ON OFF는 리스트에서 잠금 0개가 되었을때와, 최소 1개 이상 일때 1번만 동작하게*/
		activity.updateSelectedCount();
		// serviceRunning limits start and stop calls to the changes between zero locked apps and
		// one or more locked apps.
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
