/*
 * Runs the main screen of an app locker. It shows a list of apps through an AppListAdapter, lets
 * the user search, sort and view only the locked apps, and shows a banner ad. onCreate looks up
 * the views, builds both adapters and calls reloadApps. That call's refreshSummary step starts the
 * background service when at least one app is selected and stops it when none are. serviceRunning
 * tracks whether the service was started, and is first set from the running-services list, so
 * start and stop are each issued once per change. The lists, adapters and counter views are
 * static, so they can be reached without a reference to this activity.
 */
package com.zennolix.AppProtection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity {

	/**
	 * 实体类私有成员-列表
	 */
	private static ListView appListView = null; // 第一列表
	private static ListView lockListView = null; // 选中列表

	/**
	 * 实体类-适配器
	 */
	static AppListAdapter appAdapter = null; // 第一列表
	/**
	 * Holds only the apps whose locked flag is set. mOnClick rebuilds it from appAdapter each time
	 * the locked view is opened.
	 */
	static AppListAdapter lockAdapter = null; // 选中列表

	/**
	 * 实体类-私有变量
	 */
	PackageManager packageManager;
	BackPressHandler backPressHandler; // 返回头菜单回调
	Intent serviceIntent; // 服务指针

	/**
	 * 实体类-LinearLayout
	 */
	LinearLayout searchLayout; // 查找
	LinearLayout downMenu = null; // 底部菜单

	/**
	 * 实体类-ImageButton
	 */
	ImageButton settingButton = null; // 设置
	ImageButton searchButton = null; // 查找
	ImageButton orderByButton = null; // 列表排序
	ImageButton lockListButton = null; // 选中加锁列表

	/**
	 * 实体类-TextView
	 */
	static TextView selectedCountView; // 选择应用的数量
	static TextView totalCountView; // 显示应用数量

	/**
	 * 实体类-EditText
	 */
	EditText searchInput; // 查找信息

	/**
	 * 实体类-View
	 */
	private View loadingView; // 加载视图

	/**
	 * 实体类-相关变量
	 */
	boolean loading = false; // 初始化装载
	int initCount = 0;
	boolean serviceRunning = false; // 服务是否已开启

	/**
	 * 数据库中数据集
	 */
	AppLockDatabase dbHelper = null;

	/**
	 * 转换时间
	 */
	@SuppressLint("SimpleDateFormat")
	String formatDate(long dateVal) {
		// Formats with the device's default time zone, so the same millisecond value can print as
		// different days on devices in different zones.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDate.format(new Date(dateVal));
	}

	/**
	 * 获得选择应用信息
	 */
	private void refreshSummary(boolean load) {
		// true shows the loading view and sets loading. false hides it, refreshes the total and
		// selected counts, and starts or stops the service to match the selection.
		if (load) {
			/*
			 * 加载应用
			 */
			loading = true;
			loadingView.setVisibility(View.VISIBLE);

		} else {
			/*
			 * 完成加载应用
			 */
			loadingView.setVisibility(View.GONE);

			/*
			 * 显示安装应用总数
			 */
			totalCountView.setText("Total : "
					+ String.valueOf(appListView.getCount()));
			loading = false;

			// With 3 apps selected, the service is started only if serviceRunning is false, and
			// the flag is then set so later refreshes do not start it again. Dropping to 0
			// selected apps stops it once in the same way.
			if (appAdapter.countSelected() != 0) {
				/**
				 * 应用数量大于0打开支持服务
				 */
				selectedCountView.setText("Selected : "
						+ String.valueOf(appAdapter.countSelected()));
				if (!serviceRunning) {
					startService(serviceIntent); // 开启服务
					serviceRunning = true;
				}
			} else {
				/**
				 * 应用数量等于0关闭支持服务
				 */
				selectedCountView.setText("Selected : 0");
				if (serviceRunning) {
					stopService(serviceIntent);// 关闭服务
					serviceRunning = false;
				}
			}
			// Sets the selected text again and also shows or hides the locked-list button, which
			// the branches above do not touch.
			updateSelectedCount();
		}
	}

	/**
	 * 加载应用
	 */
	private void reloadApps() {
		// Wraps the adapter reload in the loading state, so refreshSummary(false) reads the counts
		// only after loadApps has returned.
		refreshSummary(true);
		appAdapter.loadApps(); // 重新加载应用
		appAdapter.notifyDataSetChanged();
		refreshSummary(false);
	}

	/**
	 * 判定服务状态
	 */
	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Asks for up to Integer.MAX_VALUE entries, that is every reported service, and matches on
		// the fully qualified class name of ServiceClass. On newer Android versions
		// getRunningServices reports only the caller's own services.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) { // 返回正在运行的服务列表
			if (ServiceClass.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 评论指示
	 */
	private void checkRateReminder() // 检测评论提醒
	{
		// Current time, stored as installTime only on the first call.
		Date firstInstallDate = new Date(System.currentTimeMillis()); // compare
																		// time

		// Restore preferences
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);// 获得配置
		boolean bRate = settings.getBoolean("bRate", false); // 检测评论提醒
		int nRateCount = settings.getInt("nRateCount", 0); // 检测评论个数

		long installTime = settings.getLong("installTime", 0); // 安装时间

		// The counter is read before it is incremented. Calls 1 to 5 store counts 1 to 5, so the
		// rate dialog first opens on the sixth call and then on every later call while bRate stays
		// false in the preferences.
		if (!bRate) {
			/**
			 * 评论提醒
			 */
			if (nRateCount > 4) {
				startActivity(new Intent(this, DialogRate.class));
			}
		}

		SharedPreferences.Editor editor = settings.edit();
		if (installTime == 0) { // 只记录首次安装时间
			editor.putLong("installTime", firstInstallDate.getTime());
		}
		editor.putInt("nRateCount", nRateCount + 1);
		// commit writes synchronously, so the new count is saved before onCreate continues.
		editor.commit();
	}

	/**
	 * 加载横幅广告
	 */
	private void setupAds() {
		// Must run after setContentView, because it looks up R.id.adlayout in the inflated layout.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

		LinearLayout layout = (LinearLayout) findViewById(R.id.adlayout);
		layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		layout.addView(adView);

		// Create ad request.
		AdRequest.Builder request = new AdRequest.Builder();
		AdRequest adRequest = request.build();
		adView.loadAd(adRequest);

		adView.setAdListener(new MainAdListener(this, layout));
	}

	/**
	 * 更新选择的应用
	 */
	public void updateSelectedCount() {
		/**
		 * 锁定应用列表
		 */
		if (appAdapter.countSelected() != 0) {
			// The locked-list button is shown only while at least one app is selected, and is
			// hidden at zero.
			selectedCountView.setText("Selected : "
					+ String.valueOf(appAdapter.countSelected()));
			lockListButton.setVisibility(View.VISIBLE);
		} else {
			selectedCountView.setText("Selected : 0");
			lockListButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 控件点击事件
	 */
	@SuppressLint("NewApi")
	public void mOnClick(View v) {
		Intent intent; // 按钮事件
		InputMethodManager imm;
		SortDialog dlg;

		switch (v.getId()) {
		case R.id.btn_close:
		// The close button in the search bar and the bottom-menu search button share this toggle.
		// Opening hides the bottom menu, focuses the input and raises the keyboard. Closing
		// reverses that and empties the input, so the next search starts blank.
		case R.id.main_btn_dellist: /** 底部菜单-查找按钮 */
			if (searchLayout.getVisibility() == View.GONE) {
				searchLayout.setVisibility(View.VISIBLE);
				downMenu.setVisibility(View.GONE);
				searchInput.requestFocus();
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchInput, 0);
			} else {
				searchLayout.setVisibility(View.GONE);
				downMenu.setVisibility(View.VISIBLE);
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				searchInput.setText("");
			}
			updateSelectedCount();
			break;

		case R.id.btn_clear:
			searchInput.setText("");// 清空搜索框
			break;

		case R.id.main_btn_setting: /** 底部菜单-设置按钮 */
			intent = new Intent(this, Setting.class);
			startActivity(intent);
			break;

		case R.id.btn_listview_orderby:
			dlg = new SortDialog(this, this);
			// Outside touches are set not to dismiss the sort dialog.
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			break;

		/*
		 * 锁定应用的列表
		 */
		case R.id.btn_lock_list:
			// Entering the locked view hides the full list and the setting, search and sort
			// buttons, and turns this button into a cancel icon.
			if (lockListView.getVisibility() == View.GONE) {
				appListView.setVisibility(View.GONE);
				lockListButton.setImageResource(R.drawable.navigation_cancel);
				settingButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
				orderByButton.setVisibility(View.GONE);
				lockListView.setVisibility(View.VISIBLE);

				// The locked list is rebuilt from scratch: it is cleared, then filled with each
				// app in appAdapter.filteredApps whose locked flag is set. The loop relies on
				// appAdapter.getCount() matching the size of that list.
				if (lockAdapter.filteredApps != null) {
					lockAdapter.filteredApps.clear();
				}
				for (int i = 0; i < appAdapter.getCount(); i++) {
					if (appAdapter.filteredApps.get(i).locked) {
						lockAdapter.filteredApps.add(appAdapter.filteredApps
								.get(i));
					}
				}

				lockAdapter.notifyDataSetChanged();

			} else {
				lockListView.setVisibility(View.GONE);
				appListView.setVisibility(View.VISIBLE);
				lockListButton.setImageResource(R.drawable.icon_lock);
				settingButton.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
				orderByButton.setVisibility(View.VISIBLE);
				// Leaving the locked view restores the buttons and reloads appAdapter, the same
				// steps onBackPressed takes.
				appAdapter.loadApps();
				appAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 声明广告
	 */
	private AdView adView;

	@Override
	public void onBackPressed() {
		// Back closes the innermost open view first: the locked list, then the search bar. Only
		// when neither is open does it pass to backPressHandler.
		if (lockListView.getVisibility() == View.VISIBLE) {
			lockListView.setVisibility(View.GONE);
			appListView.setVisibility(View.VISIBLE);
			lockListButton.setImageResource(R.drawable.icon_lock);
			settingButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			orderByButton.setVisibility(View.VISIBLE);
			appAdapter.loadApps();
			appAdapter.notifyDataSetChanged();
		} else if (searchLayout.getVisibility() == View.VISIBLE) {
			searchLayout.setVisibility(View.GONE);
			downMenu.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			searchInput.setText("");
		} else {
			backPressHandler.handleBackPress();
		}
		// Runs on every path, so the selected count and the locked-list button stay in step.
		updateSelectedCount();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_main); // 页面设置

		// setupAds and checkRateReminder run before the views below are looked up, since neither
		// of them uses those views.
		setupAds();

		checkRateReminder(); // 评论提醒

		dbHelper = new AppLockDatabase(this);

		/*********************************************************************
		 * 获得页面中的控件
		 **********************************************************************/
		loadingView = findViewById(R.id.loading_container);
		appListView = (ListView) findViewById(R.id.main_applist); // 第一列表
		lockListView = (ListView) findViewById(R.id.main_lockapplist); // 第二列表

		selectedCountView = (TextView) findViewById(R.id.app_selectedcount); // 选择应用的数量
		totalCountView = (TextView) findViewById(R.id.app_totalcount); // 显示应用数量

		searchInput = (EditText) findViewById(R.id.search_input); // 查找名字

		searchLayout = (LinearLayout) findViewById(R.id.linear_addressInput); // 查询画面
		downMenu = (LinearLayout) findViewById(R.id.main_downmenu1); // 底部菜单

		settingButton = (ImageButton) findViewById(R.id.main_btn_setting); // 设置按钮
		searchButton = (ImageButton) findViewById(R.id.main_btn_dellist); // 查找按钮
		orderByButton = (ImageButton) findViewById(R.id.btn_listview_orderby); // 列表排序
		lockListButton = (ImageButton) findViewById(R.id.btn_lock_list); // 锁定应用列表

		// The full list starts out visible. The locked list is shown only through mOnClick.
		lockListView.setVisibility(View.GONE);
		/*********************************************************************
		 * 数据库及相关服务
		 **********************************************************************/
		SharedPreferences settings = getSharedPreferences(
				"MyPrefsFile", MODE_PRIVATE); // 读取密码
		settings.getString("password", null);

		// The explicit package limits this action intent to this app's service. Android 5.0 and
		// later reject implicit service intents that lack it.
		serviceIntent = new Intent("com.zennolix.AppProtection.ServiceClass"); // 新建服务信息
		serviceIntent.setPackage("com.zennolix.AppProtection");
		// Sets serviceRunning up front, so refreshSummary does not start a service that is already
		// running.
		if (isServiceRunning()) { // 服务是否运行
			serviceRunning = true;
		}

		/*********************************************************************
		 * 应用列表加载
		 **********************************************************************/
		appAdapter = new AppListAdapter(this, this); // 应用列表适配器
		appListView.setAdapter(appAdapter); // 连接应用列表适配器-第一列表
		appListView.setOnItemClickListener(new MainAppListClickListener(this)); // 应用列表回调

		lockAdapter = new AppListAdapter(this, this); // 获得是否加锁的列表
		lockListView.setAdapter(lockAdapter); // 连接应用列表适配器-第二列表
		lockListView.setOnItemClickListener(new SecondAppListClickListener(
				this)); // 锁定列表回调

		/*********************************************************************
		 * 应用查询
		 **********************************************************************/
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		/*********************************************************************
		 * 数据重新加载
		 **********************************************************************/
		if (loading == false) {
			// loading is still false on a fresh instance, so reloadApps always runs here. It needs
			// the views, serviceIntent and both adapters set above.
			reloadApps();
		}

		// onBackPressed hands off to this once no inner view is open.
		backPressHandler = new BackPressHandler(this, this);// 返回头回调
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the database helper and destroys the ad view to release its resources.
		if (dbHelper != null) {
			dbHelper.close();
		}
		 if (adView != null) {
		    adView.destroy();
		  }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		 // The ad is paused before super.onPause and resumed before super.onResume, so it follows
		 // the activity's lifecycle.
		 if (adView != null) {
		    adView.pause();
		  }
		super.onPause();
	}

	@Override
	public void onResume() {
		 if (adView != null) {
		    adView.resume();
		  }
		super.onResume();
	}
}
