/*
 * Rebuilds Protect_Utilitiesgroup objects from a Parcel. createFromParcel passes the Parcel to the
 * group's Parcel constructor through readGroup. newArray gets a typed array of the requested size
 * through newGroupArray.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Protect_Utilitiesgroup. The typed methods back the untyped interface overrides.
 */
final class GroupCreator implements Parcelable.Creator {
  
  public Protect_Utilitiesgroup readGroup(Parcel source) {
    return new Protect_Utilitiesgroup(source);
  }  
  
  public Protect_Utilitiesgroup[] newGroupArray(int size) {
    return new Protect_Utilitiesgroup[size];
  }

  @Override
  public Object createFromParcel(Parcel source) 
  {
    return readGroup(source);
  }

  @Override
  public Object[] newArray(int size) 
  {
    return newGroupArray(size);
  }

}
