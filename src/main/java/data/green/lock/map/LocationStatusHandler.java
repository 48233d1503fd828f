package data.green.lock.map;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;

/**
 * Result handler for a location search. A non-empty string in msg.obj is an error to show; null or
 * empty means success.
 */
class LocationStatusHandler extends ResultHandler {

	// owning LocationManager
	final LocationManager locationManager;

	// constructor
	LocationStatusHandler(LocationManager activity) {
		locationManager = activity;
	}

	@Override
	public void onMessage(Message msg) {
		String error = (String) msg.obj;

		if (error != null && error.length() > 0) {
			Toast.makeText(locationManager.activity, error, Toast.LENGTH_SHORT).show();

		} else {
			// Take the searcher's results before startSearch so the new search works on the latest
			// items.
			locationManager.items = locationManager.searcher.actions;
			locationManager.startSearch();
		}
	}
}
