package data.green.lock.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import General.preference.LongPreferenceStore;
import General.util.DateFormatUtils;
import data.green.base.ActionBase;
import data.green.child.GpsHistoryRequest;
import data.green.child.LocationRequest;
import data.green.request2.ActivityBase;
import data.green.request2.R;

import java.util.ArrayList;

/**
 * Locating the child's phone: the button asks the server to locate it now, the list shows the
 * places located in the last five days.
 */
public class LocationManager extends ActivityBase implements View.OnClickListener {
	private static final String KEY_LAST_TIME = "location_time";
	Activity activity = this;
	ArrayList<ActionBase> items = new ArrayList<ActionBase>();
	GpsHistoryRequest searcher;
	LocationRequest locator;
	private Button locateButton;
	private ListView listView;

	@Override
	public Bundle getLaunchExtras() {
		Bundle extras = new Bundle();
		extras.putInt("layout", R.layout.family_number);
		extras.putInt("title", R.string.name_location);
		return extras;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(android.R.id.list);
		locateButton = (Button) findViewById(R.id.btn);
		locateButton.setOnClickListener(this);
		refreshButtonText();
		locator = new LocationRequest(this, new LocationSaveHandler2(this));
		searcher = new GpsHistoryRequest(this, new LocationStatusHandler(this));
		searcher.connectionHttp(true);
	}

	/** Shows the located places. */
	void startSearch() {
		listView.setAdapter(new LocationListAdapter(activity, items));
	}

	void refreshButtonText() {
		long time = new LongPreferenceStore(activity, activity.getPackageName()).getLong(KEY_LAST_TIME, 0);
		locateButton.setText(time > 0 ? getString(R.string.loc_request_last, DateFormatUtils.formatTime(time))
				: getString(R.string.loc_request));
	}

	/** Keeps the time of the last locate request. */
	static void saveLastTime(Context context) {
		new LongPreferenceStore(context, context.getPackageName()).putLong(KEY_LAST_TIME, System.currentTimeMillis());
	}

	@Override
	public void onClick(View view) {
		locator.connectionHttp(true);
	}
}
