/*
 * Lists running app processes by scanning /proc: each directory whose name parses as a number is
 * taken as a pid and wrapped in a Protect_UtilitiesAppProcess. It is kept only when it is
 * foreground, its name has no colon and the package manager has a launch intent for its package.
 * The debug flag gates both logging helpers.
 */
package com.zennolix.AppProtection;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AndroidProcesses {
  
  /**
   * Off by default, so log and logThrowable write nothing unless this is set to true.
   */
  private static boolean debug = false;
  
  public static List <Protect_UtilitiesAppProcess> getLaunchableProcesses(
      Context context) 
  {
    List <Protect_UtilitiesAppProcess> processes = new ArrayList <Protect_UtilitiesAppProcess> ();
    File[] files = new File("/proc").listFiles();
    int size  = files.length;
    int pid;
    PackageManager pm = context.getPackageManager();
    for (int i=0; i<size; i++) 
    {
      //if file is not a directory we are not interested.
      if (!files[i].isDirectory()) 
      {
        continue;
      }
      try 
      {
        // Only directories named by a number are process entries; other names fail parsing and are
        // skipped.
        pid = Integer.parseInt(files[i].getName());
      } 
      catch (NumberFormatException e) 
      {
        continue;
      }
      
      Protect_UtilitiesAppProcess process;
      try 
      {
        process = new Protect_UtilitiesAppProcess(pid);
        
        if (process.foreground) 
        {
          // A process name containing a colon is left out, so only processes named without one and
          // belonging to a launchable package are returned.
          if (!process.name.contains(":") && 
              pm.getLaunchIntentForPackage(process.getPackageName()) != null) {
            processes.add(process);
          }
        }
        
      } catch (ProcessException e) {
        // A ProcessException skips the entry silently; an IOException is logged and the loop also
        // moves on.
        continue;
      } catch (IOException e) {
        logThrowable(e, "Error reading from /proc/%d.", pid);
      }
    }
    return processes;
  }
  
  public static void log(String s, Object... args) {
    if (debug) {
      // String.format runs only when arguments are given, so a message with a literal percent sign
      // and no arguments is logged as is.
      if (args.length != 0) {
        s = String.format(s, args);
      }
      android.util.Log.d("AndroidProcesses", s);
    }
  }
  
  public static void logThrowable(Throwable throwable, String message,
      Object... args) {
    if (debug) {
      if (args.length != 0) {
        message = String.format(message, args);
      }
      android.util.Log.d("AndroidProcesses", message, throwable);
    }
  }  

}
