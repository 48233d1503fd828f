package data.green.lock.map;

/**
 * Landscape version: redraws the map every 6 seconds, up to 10 times via resultCount, then cancels
 * the timeout.
 */
class MapLandRefreshTask implements Runnable {
	final MapLandActivity mapLandActivity;
	
	MapLandRefreshTask(MapLandActivity mapLandActivity) {
		this.mapLandActivity = mapLandActivity;
	}
	
	@Override
	public void run() {					
		try {
			if(mapLandActivity.handler != null) {	
				if (mapLandActivity.resultCount < 10){
					mapLandActivity.resultCount++;
					
					mapLandActivity.mapView.refresh();										
					mapLandActivity.handler.postDelayed(mapLandActivity.timeoutTask, 6000);
				}
				else {
					mapLandActivity.cancelTimeout();
				}
				
			}					
		} catch (Exception e) {

		}
	}
}
