/*
 * Caches one app list row's icon, name, package, date and checkbox views so a recycled row is
 * rebound without new lookups.
 */
package com.zennolix.AppProtection;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder 
{
  final MainActivity activity;

  public ImageView icon;
  public TextView name;
  public TextView packageName;
  public TextView date;
  public CheckBox checkBox;

  
  AppViewHolder(MainActivity activity)
  {
    this.activity=activity;
  }
  
}
