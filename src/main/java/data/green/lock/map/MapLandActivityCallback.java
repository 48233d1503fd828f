package data.green.lock.map;

import General.util.TaskCallback;

/**
 * Callback for the landscape map: initMap runs in the background, then onFinish readies the map
 * and adds overlays.
 */
class MapLandActivityCallback implements TaskCallback {
	final MapLandActivity mapLandActivity;	
	
	MapLandActivityCallback(MapLandActivity mapLandActivity) {
		this.mapLandActivity = mapLandActivity;
	}
	
	@Override
	public void doInBackground() {
		mapLandActivity.initMap();
	}
	
	@Override
	public void onFinish() {
		mapLandActivity.onMapReady();
		mapLandActivity.setupOverlay();
	}
}
