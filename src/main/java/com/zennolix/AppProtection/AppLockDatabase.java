/*
 * Stores the locked-app list in one SQLite table, LockAppList, with one row per package holding
 * its name, last-unlock time and lock flag. The service and the list screens call these methods
 * directly, and each call opens the database itself. Times are saved as "yyyy-MM-dd HH:mm:ss"
 * text, so the SQL comparison in unlockExpired sorts them by time. Rows carry no unique key on
 * PackageName, so inserting the same package twice leaves two rows.
 */
package com.zennolix.AppProtection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Columns are read by position in the rows that "SELECT *" returns: id 0, AppName 1, PackageName
 * 2, LastDateUpdate 3, LockState 4.
 */
public class AppLockDatabase extends SQLiteOpenHelper {
	
	/**
	 * The fields are zero-padded and run from year down to second, so comparing the text gives the
	 * same order as comparing the times.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
	private Date now=new Date();

	public AppLockDatabase(Context context) {
		super(context, "AppLock.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String MYSQLITE_CREATE_DB =
		"CREATE TABLE LockAppList(" +
			"id INTEGER PRIMARY KEY," +
			"AppName TEXT," +
			"PackageName TEXT," +
			"LastDateUpdate DATETIME," +
			"LockState INTEGER" +
			")";
			db.execSQL(MYSQLITE_CREATE_DB);
			
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String MYSQLITE_DROP_DB = "DROP TABLE IF EXISTS LockAppList";
	    // A version bump drops every stored row and then rebuilds the empty table.
	    db.execSQL(MYSQLITE_DROP_DB);
	    onCreate(db);
	}

	/*업데이트 시간 업데이트*/
	public int touchLastUpdate(String packageName){
		SQLiteDatabase db = this.getWritableDatabase();	    
	    ContentValues values = new ContentValues();
	    Date date=new Date();
	    values.put("LastDateUpdate", dateFormat.format(date));
		// Returns the number of rows changed, which is 0 when the package has no row.
		return db.update("LockAppList", values, "PackageName = ?", new String[]{String.valueOf(packageName)});
	}
	
	public int setLockState(String packageName, Boolean lockState){
		SQLiteDatabase db = this.getWritableDatabase();	
		db.beginTransaction();
	    ContentValues values = new ContentValues();
	    values.put("LockState", lockState?1:0);
	    db.update("LockAppList", values, "PackageName = ?", new String[]{String.valueOf(packageName)});
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    // Closes the connection after the write, and the next getWritableDatabase call opens it
	    // again.
	    db.close();
		return 0;
	}
	public long insertApp(String appName, String packageName){
		Calendar cal = Calendar.getInstance();			//현재의 달력을 가져옴.
		// The new row starts seven days in the past with LockState 0.
		cal.add(Calendar.DATE, -7);						//7일 전으로
		SQLiteDatabase db = this.getWritableDatabase();	//데이터 베이스를 WRITABLE하게 연다
		ContentValues values = new ContentValues();		//어트리뷰트 설정
		values.put("AppName", appName);
	    values.put("PackageName", packageName);
	    values.put("LastDateUpdate", dateFormat.format(cal.getTime()));
	    values.put("LockState", 0);
	    return db.insert("LockAppList",null, values);	//쓴다.
	}

	public ArrayList<String> getPackageNames(){
		ArrayList<String> packageNames=new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery="SELECT * FROM LockAppList";
		Cursor c = db.rawQuery(selectQuery, null);
		 if (c.moveToFirst()){
			 do{
				 // Column 2 is PackageName. The list keeps one entry per row, including
				 // duplicates, and it is empty when the table has no rows.
				 packageNames.add(c.getString(2));
			 }while (c.moveToNext());  
		 }
		 c.close();
		 return packageNames;
	}
	
	public void unlockExpired(int delaySeconds){
		ContentValues values = new ContentValues();
		Calendar cal = Calendar.getInstance();
		// Example: delaySeconds 30 at 10:00:30 gives a cutoff of 10:00:00. A locked row touched at
		// 09:59:59 compares as smaller text, so it is unlocked.
		cal.add(Calendar.SECOND, -delaySeconds); //현재 시간에서 몇초 전으로 되돌린다.
		String selectQuery="SELECT * FROM LockAppList WHERE LastDateUpdate < '"+dateFormat.format(cal.getTime()).toString()+"' AND LockState = 1";// SQL 쿼리입니다.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()){
			 do{
				 values.put("LockState", 0);
				 db.update("LockAppList", 
						 	values,
							"id = ?",
							new String[]{String.valueOf(Integer.parseInt(cursor.getString(0)))});
			 }while (cursor.moveToNext());  
		 }
		cursor.close();
	}
	
	public Boolean isLocked(String packageName){
		Boolean lock = false;
		SQLiteDatabase db = this.getWritableDatabase();
	    String selectQuery="SELECT * FROM LockAppList WHERE PackageName = ?";
	    Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(packageName)});
	    cursor.moveToFirst();
	    // Reads the first matching row only, and any nonzero LockState counts as locked.
	    lock = Integer.parseInt(cursor.getString(4)) != 0;
	    cursor.close();
	    return lock;
	}
	
	public String getAppName(String packageName){
		String appName = null;
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery="SELECT * FROM LockAppList WHERE PackageName = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(packageName)});
		// Returns null when no row matches. When several rows match, the first row's name is used.
		if (cursor.getCount() != 0){
			cursor.moveToFirst();
			appName = cursor.getString(1);
		}
		cursor.close();
		return appName;
	}
	
	public void deleteApp(String packageName){
		SQLiteDatabase db = this.getWritableDatabase();
	    db.delete("LockAppList", 
	    			"PackageName = ?",
                     new String[]{String.valueOf(packageName)});
	    db.close();
	}
}
