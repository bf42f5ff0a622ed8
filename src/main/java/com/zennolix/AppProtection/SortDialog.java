/*
 * Lists five sort choices in a single-choice popup and preselects the index saved under "Sort".
 * The default is 4, which means no sort. Picking an entry goes to SortItemClickListener, which
 * applies the sort, saves the choice and closes the dialog.
 */
package com.zennolix.AppProtection;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SortDialog extends Dialog implements android.view.View.OnClickListener{
	
	final MainActivity activity;

	Context context;
	List<String> sortOptions;
	ListView listView;
	
	public SortDialog(MainActivity activity, Context context) {
	    super(context);
	    this.activity = activity;
	    this.context=context;
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.popup);
	    
	    // Order matters: positions 0 to 4 are the cases SortItemClickListener checks, namely name
	    // ascending, name descending, date ascending, date descending and no sort.
	    String[] sortOptions = { 
	            activity.getString(R.string.by_name_asc),
				activity.getString(R.string.by_name_des),
				activity.getString(R.string.by_date_asc),
				activity.getString(R.string.by_date_des),
				activity.getString(R.string.do_not_sort)
				}; //popupListView에서 띄울 메뉴들
	    this.sortOptions = new ArrayList<String>();
	    
	    SharedPreferences pref=context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	    int selectedMenu=pref.getInt("Sort", 4);		//다이얼로그에서 선택된 아이템을 알려줌.
	    
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.custom_simple_list_item_single_choice, sortOptions);
	    
	    listView=(ListView)findViewById(R.id.list_popup);
	       
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(Color.WHITE));
		listView.setDividerHeight(1);
		// Single-choice mode is what lets setItemChecked show the saved choice as the selected
		// radio item.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(selectedMenu, true);
		listView.setOnItemClickListener(new SortItemClickListener(this, activity));
	}


	@Override
	public void onClick(View view) {
		
	}
	
}
