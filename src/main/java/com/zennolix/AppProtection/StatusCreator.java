/*
 * Rebuilds ProtectUtilitiesStatus objects from a Parcel. createFromParcel delegates to readStatus,
 * which calls the status's Parcel constructor, and newArray delegates to newStatusArray for a
 * typed array.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ProtectUtilitiesStatus. The typed methods back the untyped interface overrides.
 */
final class StatusCreator implements Parcelable.Creator {
  
  public ProtectUtilitiesStatus readStatus(Parcel source) {
    return new ProtectUtilitiesStatus(source);
  }  
  
  public ProtectUtilitiesStatus[] newStatusArray(int size) {
    return new ProtectUtilitiesStatus[size];
  }

  @Override
  public Object createFromParcel(Parcel source) 
  {
    return readStatus(source);
  }

  @Override
  public Object[] newArray(int size) 
  {
    return newStatusArray(size);
  }

}
