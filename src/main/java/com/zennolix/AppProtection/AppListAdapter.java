/*
 * Backs the app list screen. loadApps queries the launcher activities once and builds an AppInfo
 * per entry with icon, label, package, a date and a locked flag from the database. It sorts them
 * by a saved preference and copies the result into allApps. filter rebuilds filteredApps from
 * allApps by a case-insensitive label match, and getView binds filteredApps entries to recycled
 * rows. loadApps must run before filter, since filter reads only allApps.
 */
package com.zennolix.AppProtection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppListAdapter extends BaseAdapter
{
  
  final MainActivity activity;
  private Context context = null;
  /**
   * Cached by the first loadApps call, so later calls reuse the same launcher list and apps
   * installed since then are not picked up.
   */
  private List<ResolveInfo> resolveInfos = null;
  
  /**
   * filteredApps is what the list shows and counts; allApps keeps the full sorted set that filter
   * draws from.
   */
  ArrayList<AppInfo> filteredApps = new ArrayList<AppInfo>();
  ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();

  public AppListAdapter(MainActivity parent_activity, Context context)
  {
    super();
    activity=parent_activity;
    this.context = context;
  }
  
  /**
   * Counts only the apps currently shown. For example, with 3 locked apps of which 1 matches the
   * query, the result is 1.
   */
  public int countSelected()
  {
    int counter = 0;
    for ( int i=0; i < filteredApps.size(); i++ )
    {
      if (filteredApps.get(i).locked)
        counter++;
    }
    return counter;
  }

  public void filter(String query) {
    String lowerCaseQuery = query.toLowerCase();
    filteredApps.clear();

    // An empty query restores every app in its sorted order; otherwise "cam" matches labels such
    // as "Camera" and "SCAMP".
    if (lowerCaseQuery.length() == 0) {
      filteredApps.addAll(allApps);
    } else {
      for (AppInfo app : allApps) {
        if (app.label.toLowerCase().contains(lowerCaseQuery)) {
          filteredApps.add(app);
        }
      }
    }
    notifyDataSetChanged();
  }

  @SuppressLint("NewApi")
  public void loadApps()
  {
    if (resolveInfos == null)
    {
      activity.packageManager = activity.getPackageManager();
      Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
      mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      resolveInfos = activity.packageManager.queryIntentActivities(mainIntent, 0);
    }
    
    if (AppInfo.EMPTY_LISTENER != null)
      AppInfo.EMPTY_LISTENER.refresh();
    
    if (filteredApps != null)
      filteredApps.clear();
    
    if (allApps != null)
      allApps.clear();
    
    final List<AppInfo> infos = new ArrayList<AppInfo>();
    // Package names stored in the database; each app whose package appears here starts with locked
    // set to true.
    ArrayList<String> locks = activity.dbHelper.getPackageNames();
    
    final int max = resolveInfos.size();
    for (int i = 0; i < max; i++)
    {
      final ResolveInfo resolveInfo = resolveInfos.get(i);
      final AppInfo app = new AppInfo();
      app.icon = resolveInfo.activityInfo.loadIcon(activity.packageManager);
      app.label = resolveInfo.loadLabel(activity.packageManager).toString();
      app.packageName = resolveInfo.activityInfo.packageName;

      // On releases after Gingerbread the first install time from PackageInfo is used; on older
      // ones the modification time of the APK file. If the package is not found, lastUpdate stays
      // unset.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
      {
        try 
        {
          PackageInfo info = activity.packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, 0);
          app.lastUpdate = activity.formatDate(info.firstInstallTime);
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
          e.printStackTrace();
        }
      }
      else
      {
        ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
        app.lastUpdate = activity.formatDate(new File(appInfo.sourceDir).lastModified());
      }
      
      // A package with several launcher activities yields several rows, and each of them gets the
      // locked flag.
      for(int j=0; j<locks.size(); j++)
      {
        if(app.packageName.equals(locks.get(j)))
          app.locked=true;
      }
      // The app's own package never appears in the list.
      if(!app.packageName.equals("com.zennolix.AppProtection"))
        filteredApps.add(app);
    }
    
    // Read And Check Default Sort
    final SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    // Sort values are 0 for name ascending, 1 for name reversed, 2 for date and 3 for date
    // reversed. The default 4, or any other value, keeps the order the package manager returned.
    int sortOrder = prefs.getInt("Sort", 4);
    if (sortOrder == 0)
      Collections.sort(filteredApps, AppInfo.NAME_COMPARATOR);
    else if (sortOrder == 1)
    {
      Collections.sort(filteredApps, AppInfo.NAME_COMPARATOR);
      Collections.reverse(filteredApps);
    }
    else if (sortOrder == 2)
      Collections.sort(filteredApps, AppInfo.DATE_COMPARATOR);
    else if (sortOrder == 3)
    {
      Collections.sort(filteredApps, AppInfo.DATE_COMPARATOR);
      Collections.reverse(filteredApps);
    }
    // allApps is filled only after sorting, so a later filter keeps the same order.
    allApps.addAll(filteredApps);
  }
  
  @Override
  public int getCount()
  {
    return filteredApps.size();
  }
  

  /**
   * getItem returns null and getItemId returns 0 for every position; callers read filteredApps
   * directly.
   */
  @Override
  public Object getItem(int arg0)
  {
    return null;
  }
  
  @Override
  public long getItemId(int arg0)
  {
    return 0;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) 
  {
    AppViewHolder holder  = null;
    // A recycled row already carries its holder in its tag, so findViewById runs only when a row
    // is first inflated.
    if (convertView == null) 
    {
      holder = new AppViewHolder(activity);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.listview_app, parent, false);
      holder.icon = (ImageView)convertView.findViewById(R.id.list_app_image);
      holder.name = (TextView)convertView.findViewById(R.id.list_app_name);
      holder.packageName = (TextView)convertView.findViewById(R.id.list_app_package_name);
      holder.date = (TextView)convertView.findViewById(R.id.list_app_date);
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_app_check);
      convertView.setTag(holder);
    }
    else 
    {
      holder = (AppViewHolder) convertView.getTag();
    }
    
    final AppInfo app = filteredApps.get(position);
    if (app.icon != null)
      holder.icon.setImageDrawable(app.icon);
    
    holder.name.setText(app.label);
    holder.packageName.setText(app.packageName);
    holder.date.setText(app.lastUpdate);
    // The checkbox is set from app.locked on every bind, so a recycled row does not keep the
    // previous app's state.
    holder.checkBox.setChecked(app.locked);
    return (convertView);
  }

}
