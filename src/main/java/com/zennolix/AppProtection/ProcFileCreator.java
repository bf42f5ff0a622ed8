/*
 * Parcelable.Creator for Protect_UtilitiesProcFile: createFromParcel and newArray delegate to
 * readProcFile, which builds one from the Parcel, and newProcFileArray, which allocates an array
 * of the requested size.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

final class ProcFileCreator implements Parcelable.Creator {
  
  public Protect_UtilitiesProcFile readProcFile(Parcel source) {
    return new Protect_UtilitiesProcFile(source);
  }  
  
  public Protect_UtilitiesProcFile[] newProcFileArray(int size) {
    return new Protect_UtilitiesProcFile[size];
  }

  @Override
  public Object createFromParcel(Parcel source) 
  {
    return readProcFile(source);
  }

  @Override
  public Object[] newArray(int size) 
  {
    return newProcFileArray(size);
  }

}
