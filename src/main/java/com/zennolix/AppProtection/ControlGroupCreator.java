/*
 * Parcelable.Creator for Protect_UtilitiesControlGroup: createFromParcel and newArray delegate to
 * readControlGroup, which builds one from the Parcel, and newControlGroupArray, which allocates an
 * array of the requested size.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

final class ControlGroupCreator implements Parcelable.Creator  {
  
  public Protect_UtilitiesControlGroup readControlGroup(Parcel source) {
    return new Protect_UtilitiesControlGroup(source);
  }  
  
  public Protect_UtilitiesControlGroup[] newControlGroupArray(int size) {
    return new Protect_UtilitiesControlGroup[size];
  }


  @Override
  public Object createFromParcel(Parcel source) 
  {
    return readControlGroup(source);
  }


  @Override
  public Object[] newArray(int size) 
  {
    return newControlGroupArray(size);
  }

}
