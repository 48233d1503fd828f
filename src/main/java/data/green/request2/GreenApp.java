/*
 * Application subclass that starts the push client, publishes itself through a static instance and
 * initialises the map SDK with a key. MapListener turns the SDK's network and permission callbacks
 * into toasts, and clears permissionGranted on a key error.
 */
package data.green.request2;

import General.Push.UPush;
import General.Push.api.PushAppConfig;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

public class GreenApp extends Application implements PushAppConfig {
	private static GreenApp instance = null;
	/**
	 * Equals 432,000,000 ms, which is within int range, so the int product is exact before it is
	 * widened to long.
	 */
	public static final long FIVE_DAYS_MS = 5 * 24 * 60 * 60 * 1000;
	public static final String
	BAIDU_MAP_KEY = "YOUR_BAIDU_MAP_KEY";
	public boolean permissionGranted = true;
	public BMapManager mapManager = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		UPush u = UPush.getInstance();
		u.initApp(this, true);
		// instance must be set before initMap runs, because both the init-failure toast and
		// MapListener reach the application context through getInstance.
		instance = this;
		initMap(this);
	}

	public void initMap(Context context) {
		// An existing manager is reused on repeat calls, but init runs again on every call.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}
		if (!mapManager.init(BAIDU_MAP_KEY, new MapListener())) {
			Toast.makeText(GreenApp.getInstance().getApplicationContext(),
					"百度地图初始化错误!", Toast.LENGTH_LONG).show();
		}
	}
	
	public static GreenApp getInstance() {
		return instance;
	}

	@Override
	public Context getContext() {
		return this;
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MapListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 produce a toast; any other value is ignored.
			if (iError == 2) {
				Toast.makeText(GreenApp.getInstance().getApplicationContext(),
					"您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(GreenApp.getInstance().getApplicationContext(),
					"输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(GreenApp.getInstance().getApplicationContext(),
						"请在 DemoApplication.java文件输入正确的授权Key！", Toast.LENGTH_LONG).show();
				// Stays false from then on, since nothing in this class sets it back to true.
				GreenApp.getInstance().permissionGranted = false;
				
			}
		}
	}
	
	@Override
	public void onNotificationDismissed(Context context, com.umeng.message.a.a_2 message) {
	}

	@Override
	public Notification buildNotification(Context context, com.umeng.message.a.a_2 message) {
		return null;
	}
}
