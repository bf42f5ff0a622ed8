/*
 * Applies the chosen sort to appAdapter.filteredApps in place and refills allApps from the sorted
 * list so both hold the same order. It then saves the position under "Sort" and closes the dialog.
 * The descending choices sort ascending and then reverse the list. Choice 4 reloads the apps
 * through loadApps instead of sorting.
 */
package com.zennolix.AppProtection;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	
	final SortDialog dialog;
	final MainActivity activity;
	
	SortItemClickListener(SortDialog dialog, MainActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/*
		 * 순서대로 알파벳 오름, 내림, 날짜순 오름, 내림, 정렬 안함
		 */
		MainActivity.appAdapter.allApps.clear();
		// Example: labels B, A, C sort to A, B, C, and position 1 then reverses them to C, B, A.
		if(position == 0)
			Collections.sort(MainActivity.appAdapter.filteredApps, AppInfo.NAME_COMPARATOR);
		else if(position == 1){
			Collections.sort(MainActivity.appAdapter.filteredApps, AppInfo.NAME_COMPARATOR);
			Collections.reverse(MainActivity.appAdapter.filteredApps);
		}else if(position == 2){
			// Date order is the text order of lastUpdate given by DATE_COMPARATOR.
			Collections.sort(MainActivity.appAdapter.filteredApps, AppInfo.DATE_COMPARATOR);
		}else if(position == 3){
			Collections.sort(MainActivity.appAdapter.filteredApps, AppInfo.DATE_COMPARATOR);
			Collections.reverse(MainActivity.appAdapter.filteredApps);
		}else if(position == 4){
			SharedPreferences pref=dialog.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =pref.edit();
			editor.putInt("Sort", position);
			editor.commit();
			MainActivity.appAdapter.loadApps();
			dialog.dismiss();
		}
		MainActivity.appAdapter.notifyDataSetChanged();
		// allApps is refilled from the final order of filteredApps.
		MainActivity.appAdapter.allApps.addAll(MainActivity.appAdapter.filteredApps);
		SharedPreferences pref=dialog.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =pref.edit();
		editor.putInt("Sort", position);
		editor.commit();
		dialog.dismiss();
	}
	
}
