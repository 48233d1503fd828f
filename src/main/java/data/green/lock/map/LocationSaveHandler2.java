package data.green.lock.map;

import android.os.Message;
import android.widget.Toast;

import General.net.ResultHandler;
import General.util.Logger;
import data.green.request2.R;

/**
 * Result handler for a location save. A non-empty error string is shown as a toast; otherwise the
 * save counts as successful.
 */
class LocationSaveHandler2 extends ResultHandler {

	// owning LocationManager
	final LocationManager locationManager;
	
	// constructor
	LocationSaveHandler2(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	@Override
	public void onMessage(Message msg) {
		String error = (String) msg.obj;

		if (error != null && error.length() > 0) {
			Toast.makeText(locationManager.activity, error, Toast.LENGTH_SHORT).show();

		} else {
			// Store the save time first so refreshButtonText reads the new value.
			LocationManager.saveLastTime(locationManager.activity);
			locationManager.refreshButtonText();
			Logger.showToastResource(locationManager.activity, R.string.success);
		}
	}
}
