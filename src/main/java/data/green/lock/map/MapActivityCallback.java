package data.green.lock.map;

import General.util.TaskCallback;

/**
 * Background callback: initMap runs off the UI thread, then onFinish readies the map and adds
 * overlays.
 */
class MapActivityCallback implements TaskCallback {
	final MapActivity mapActivity;	
	
	MapActivityCallback(MapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}
	
	@Override
	public void doInBackground() {
		mapActivity.initMap();
	}
	
	@Override
	public void onFinish() {
		mapActivity.onMapReady();
		mapActivity.setupOverlay();
	}
}
