/*
 * Parcelable.Creator for Protect_UtilitiesAppProcess: createFromParcel and newArray delegate to
 * readProcess, which builds one from the Parcel, and newProcessArray, which allocates an array of
 * the requested size.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

final class AppProcessCreator implements Parcelable.Creator {
  
  public Protect_UtilitiesAppProcess readProcess(Parcel source) {
    return new Protect_UtilitiesAppProcess(source);
  }  
  
  public Protect_UtilitiesAppProcess[] newProcessArray(int size) {
    return new Protect_UtilitiesAppProcess[size];
  }

  @Override
  public Object createFromParcel(Parcel source) 
  {
    return readProcess(source);
  }

  @Override
  public Object[] newArray(int size) 
  {
    return newProcessArray(size);
  }

}
