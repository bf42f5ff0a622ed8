package com.zennolix.AppProtection;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import java.util.Timer;

/**
 * Foreground service that stays up while apps are locked. Each start schedules a
 * ForegroundAppChecker on this service once a second.
 */
public class ServiceClass extends Service {
	
	/**
	 * Static, so other classes reach the application object through the service. It is set on
	 * every start command.
	 */
	public static MyApp app;	//인증 타임아웃을 확인하기 위해 존재
	
	ActivityManager activityManager = null;	//액티비티 매니저
	String lastRunningApp="";
	private Notification notification;		//notification을 살아있게 >> 서비스를 계속 활성화 하고있음
	Timer timer;							//1초마다 실행되는 타이머
	AppLockDatabase database=null;			//잠겨있는 앱의 정보가 있는 데이터 베이스
	
	private int startId;					//서비스를 시작한 아이디
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
		stopChecker();
	}

	/**
	 * Cancels the running checker, then closes its database. Either may not exist yet.
	 */
	private void stopChecker() {
		if(timer!=null){
			timer.cancel();
		}
		if(database!=null){
			database.close();
		}
	}
	
	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		/*앱스 선언*/
		app = (MyApp) getApplication();

		/*MYPrefers 값을 읽어 Timeout시간을 확인하여 설정 */
		SharedPreferences pref=getApplicationContext().getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// "Time" holds a menu index, not seconds. getDelaySeconds converts it. 0 is the default
		// when nothing has been chosen.
		int selectedMenu=pref.getInt("Time", 0);
		app.delaySeconds = app.getDelaySeconds(selectedMenu);
		
		/*noti 만들기*/
		this.startId = startId;						//서비스가 시작된 아이디
		// Tapping the notification opens PasswordActivity.
		Intent notificationIntent = new Intent(this, PasswordActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification = new NotificationCompat.Builder(this)
		.setContentIntent(pendingIntent)				//눌렀을때 비번치는 창으로
		.setContentTitle(getText(R.string.app_name))	//앱이름
		.setSmallIcon(R.drawable.icon_applock)		//아이콘
		.setOngoing(true)
		.build();									//Notification 객체를 얻어옴			
		
		// The start id doubles as the notification id. A foreground service must keep its
		// notification visible.
		startForeground(startId, notification); 	//서비스 포그라운드 처리

		/*서비스 관련 변수 선언*/
		// A repeated start command replaces the previous checker and its database.
		stopChecker();
		database=new AppLockDatabase(this);			//잠겨있는 패키지 정보를 담고있는 데이터 베이스.
		activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);


		/*타이머 시작*/
		timer = new Timer();
		// First check runs at once, then every 1000 ms. At a fixed rate, a late run is followed by
		// catch-up runs.
		timer.scheduleAtFixedRate(new ForegroundAppChecker(this), 0, 1000 );

		
		
		// After the process is killed the service is restarted, but onStartCommand is not
		// guaranteed to run again.
		return START_STICKY_COMPATIBILITY;
	}

	private View.OnClickListener clickListener = new ToastClickListener(this);
}
