package data.green.lock.map;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import General.net.ResultHandler;
import data.green.child.TrackHistoryRequest;
import data.green.request2.ActivityBase;
import data.green.request2.R;
import data.green.znew.BottomNavBar;

/**
 * The record of the child's located places, one row per day with the count; pulled down, it
 * fetches the newer ones.
 */
public class HomeActivity extends ActivityBase {
	TrackHistoryRequest records;
	PullRefreshAdapter adapter;

	@Override
	public Bundle getLaunchExtras() {
		Bundle extras = new Bundle();
		extras.putInt("layout", R.layout.ie_log_manager);
		extras.putInt("title", R.string.name_location_record);
		extras.putInt("footer", BottomNavBar.TAB_LOC);
		return extras;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new PullRefreshAdapter(this, (ListView) findViewById(R.id.list_view));
		records = new TrackHistoryRequest(this, new ResultHandler() {
			@Override
			public void onMessage(Message msg) {
				String error = (String) msg.obj;
				if (error != null && error.length() > 0) {
					Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
				}
				adapter.bindData(records);
			}
		});
		records.connectionHttp(true);
	}
}
