/*
 * Parcelable.Creator for Protect_UtilitiesProcess: createFromParcel and newArray delegate to
 * readProcessInfo, which builds one from the Parcel, and newProcessInfoArray, which allocates an
 * array of the requested size.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

final class ProcessCreator  implements Parcelable.Creator {
  
  public Protect_UtilitiesProcess readProcessInfo(Parcel source) {
    return new Protect_UtilitiesProcess(source);
  }  
  
  public Protect_UtilitiesProcess[] newProcessInfoArray(int size) {
    return new Protect_UtilitiesProcess[size];
  }

  @Override
  public Object createFromParcel(Parcel source) {
    return readProcessInfo(source);
  }

  @Override
  public Object[] newArray(int size) 
  {
    return newProcessInfoArray(size);
  }

}
