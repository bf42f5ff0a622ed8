/*
 * A timer task that, on each run, finds the foreground package and checks it against the package
 * list in the service's database. If the package is listed, it either refreshes the package's
 * timestamp or opens LockPasswordActivity. On Lollipop and later the package comes from
 * AndroidProcesses scanning /proc, earlier from the top running task. The service's lastRunningApp
 * is shared between runs to tell a new foreground app from a repeat. unlockExpired with the
 * configured delay is called on some paths.
 */
package com.zennolix.AppProtection;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

class ForegroundAppChecker extends TimerTask 
{
  
  final ServiceClass service;
  
  int skipCount   = 0;
  int retryCount  = 0;
  int pollStep    = 1;
  
  
  ForegroundAppChecker(ServiceClass service)
  {
    this.service = service;
  }
    
  @Override
  public void run()
  {
    @SuppressWarnings("deprecation")
    List<ActivityManager.RunningTaskInfo> taskInfo = service.activityManager.getRunningTasks(1);

    // Used when no listed package is found in front, so runningApp is never null.
    String runningApp = "com.zennolix.AppProtection";

    Intent showLockScreen;


    ArrayList<String> appLocks = service.database.getPackageNames();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
    {
      List <Protect_UtilitiesAppProcess> processes = AndroidProcesses.getLaunchableProcesses(service.getApplicationContext());
      boolean isSamsungCameraInFront = false;
      boolean isSamsungCameraLocked = false;
      // For example, with foreground processes A (listed) and B (not listed), runningApp ends as
      // A; if neither is listed, the default stays.
      for (int i=0; i<processes.size(); i++)
      {
        if (processes.get(i).getPackageName().equals("com.sec.android.app.camera"))
        {
          isSamsungCameraInFront = true;
        }
        if (processes.get(i).foreground) 
          {
          for (int j=0; j<appLocks.size(); j++)
          {
            if(appLocks.get(j).equals("com.sec.android.app.camera"))
              {
                isSamsungCameraLocked = true;
              }
            // runningApp ends as the last foreground process matching any listed package.
            // isSamsungCameraLocked is set only when the camera package is listed.
            runningApp = processes.get(i).getPackageName().equals(appLocks.get(j))?processes.get(i).getPackageName(): runningApp;
          }
          }
      }
      // A listed camera package takes precedence whenever it was seen among the processes.
      if (isSamsungCameraInFront && isSamsungCameraLocked)
        runningApp = "com.sec.android.app.camera";
    }
    else
    {
      // Before Lollipop the top activity's package of the most recent task is taken as the
      // foreground app.
      runningApp = taskInfo.get(0).topActivity.getPackageName();
    }


    // lastRunningApp holds the package seen on the previous run. The full check runs only when
    // the foreground app changes; a repeat goes to the else branch.
    if (!runningApp.equals(service.lastRunningApp)) 
    {                           //Compare The Package Name for new one

      for (int i=0; i<appLocks.size(); i++)
      {
        if(runningApp.equals(appLocks.get(i)))
          {
            // When isLocked reports true only the timestamp is refreshed; otherwise the lock
            // screen is started with the package as its "Package" extra.
            if (service.database.isLocked(runningApp)) 
            {
              service.database.touchLastUpdate(runningApp);
            }
            else 
            {
              showLockScreen = new Intent(service.getApplicationContext(), LockPasswordActivity.class);
              // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP with
              // CLEAR_TOP reuses an existing lock screen instance instead of stacking a new one.
              showLockScreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                  | Intent.FLAG_ACTIVITY_NEW_TASK
                  | Intent.FLAG_ACTIVITY_CLEAR_TOP);            
              showLockScreen.putExtra("Package", runningApp);
              // Restricts the intent to this app's own package.
              showLockScreen.setPackage("com.zennolix.AppProtection");
              service.startActivity(showLockScreen);
            }
          }
      }
      // Expired unlocks are cleared after the check, using the configured timeout in seconds.
      service.database.unlockExpired(ServiceClass.app.delaySeconds);
      // Updated only here, so later runs take the repeat branch until the foreground package
      // changes.
      service.lastRunningApp = runningApp;
    }
    else 
    { 	
      // On Lollipop and later a repeat still opens the lock screen when isLocked is false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
      {
        boolean isTouch = false;
        for (int i=0; i<appLocks.size(); i++)
        {
          if(runningApp.equals(appLocks.get(i)))
          {
            if (service.database.isLocked(runningApp)) 
            {
              service.database.touchLastUpdate(runningApp); 
              isTouch = true;
            }        
            else 
            {
              showLockScreen = new Intent(service.getApplicationContext(), LockPasswordActivity.class);
              showLockScreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);            
              showLockScreen.putExtra("Package", runningApp);
              showLockScreen.setPackage("com.zennolix.AppProtection");
              service.startActivity(showLockScreen);
              service.database.unlockExpired(ServiceClass.app.delaySeconds);
            }
          }
        }
        // For example, if a listed app is in front and isLocked is true, its timestamp is touched
        // and no expiry pass runs. If the app is not listed, isTouch stays false and unlockExpired
        // runs.
        if (!isTouch) {
          service.database.unlockExpired(ServiceClass.app.delaySeconds);
        }
      }
      else
      {
        // Before Lollipop a repeat only refreshes the timestamp; it neither opens the lock screen
        // nor calls unlockExpired.
        for (int i=0; i<appLocks.size(); i++)
        {
          if(runningApp.equals(appLocks.get(i)))
          {
            if (service.database.isLocked(runningApp)) 
            {
              service.database.touchLastUpdate(runningApp); 
            }        
          }
        }
      }
    }	
  }
  
}
