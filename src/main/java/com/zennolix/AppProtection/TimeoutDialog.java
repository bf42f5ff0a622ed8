/*
 * Shows Setting.timeoutOptions in a single-choice popup with the saved "Time" index checked. The
 * default index is 0. Item clicks go to TimeoutItemClickListener, which saves the pick and closes
 * the dialog.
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

public class TimeoutDialog extends Dialog implements android.view.View.OnClickListener{
	
	final Setting settings;

	Context context;
	List<String> timeoutItems;
	ListView listView;
	
	public TimeoutDialog(Setting settings, Context context) {
	    super(context);
	    this.settings = settings;
	    this.context=context;
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.popup);
	    
	    timeoutItems = new ArrayList<String>();
	    SharedPreferences pref=context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	    int selectedMenu=pref.getInt("Time", 0);		//다이얼로그에서 선택된 아이템을 알려줌.
	    
	    //settings.timeoutOptions 문자열 가져오기   
	    
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(settings, R.layout.custom_simple_list_item_single_choice, settings.timeoutOptions);
	    
	    listView=(ListView)findViewById(R.id.list_popup);
	       
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(Color.WHITE));
		listView.setDividerHeight(1);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Shows the current timeout as the selected radio item. This needs the single-choice mode
		// set just above.
		listView.setItemChecked(selectedMenu, true);
		listView.setOnItemClickListener(new TimeoutItemClickListener(this, settings));
	}


	@Override
	public void onClick(View view) {
		
	}
	
}
