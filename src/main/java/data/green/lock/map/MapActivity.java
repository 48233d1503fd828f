package data.green.lock.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.MapView;

import General.net.ResultHandler;
import General.util.BackgroundTaskDialog;
import data.green.child.GpsHistoryRequest;
import data.green.request2.GreenApp;
import data.green.request2.R;

/**
 * The child's track on a map: the points located from the day in extra "start_time" (default
 * five days ago) on, redrawn every 6 seconds while they come in. With no point it returns result 1.
 */
public class MapActivity extends Activity {
	public static final String KEY_START_TIME = "start_time";
	public static final int RESULT_NO_HISTORY = 1;
	Handler handler = new Handler();
	int resultCount = 0;
	MapView mapView;
	Runnable timeoutTask = new MapRefreshTask(this);
	LocationOverlay overlay;
	GpsHistoryRequest history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		mapView = (MapView) findViewById(R.id.map_view);
		history = new GpsHistoryRequest(this, new HistoryHandler());
		long start = getIntent().getLongExtra(KEY_START_TIME, 0);
		if (start > 0) {
			history.setStartTime(start);
		}
		new BackgroundTaskDialog(this, getString(R.string.map_title), getString(R.string.map_loading), new MapActivityCallback(this));
	}

	/** Makes sure the map engine runs (off the main thread). */
	void initMap() {
		((GreenApp) getApplication()).initMap(getApplicationContext());
	}

	void onMapReady() {
		history.connectionHttp(true);
	}

	void setupOverlay() {
		overlay = new LocationOverlay(mapView);
		mapView.getOverlays().add(overlay);
		handler.postDelayed(timeoutTask, 6000);
	}

	void cancelTimeout() {
		handler.removeCallbacks(timeoutTask);
	}

	@Override
	protected void onDestroy() {
		cancelTimeout();
		handler = null;
		super.onDestroy();
	}

	class HistoryHandler extends ResultHandler {
		@Override
		public void onMessage(Message msg) {
			if (history.actions.isEmpty()) {
				setResult(RESULT_NO_HISTORY);
				finish();
				return;
			}
			overlay.points = history.actions;
			mapView.refresh();
		}
	}
}
