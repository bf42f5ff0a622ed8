/*
 * Rebuilds ProtectUtilitiesStat objects from a Parcel. createFromParcel delegates to readStat,
 * which calls the stat's Parcel constructor, and newArray delegates to newStatArray for a typed
 * array.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ProtectUtilitiesStat. The typed methods back the untyped interface overrides.
 */
final class StatCreator implements Parcelable.Creator {
  
  public ProtectUtilitiesStat readStat(Parcel source) {
    return new ProtectUtilitiesStat(source);
  }  
  
  public ProtectUtilitiesStat[] newStatArray(int size) {
    return new ProtectUtilitiesStat[size];
  }

  @Override
  public Object createFromParcel(Parcel source) 
  {
    return readStat(source);
  }

  @Override
  public Object[] newArray(int size) 
  {
    return newStatArray(size);
  }

}
