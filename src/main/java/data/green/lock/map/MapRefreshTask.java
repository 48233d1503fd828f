package data.green.lock.map;

/**
 * Repeating refresh that redraws the map every 6 seconds, up to 10 times, then cancels the
 * timeout.
 */
class MapRefreshTask implements Runnable {
	final MapActivity mapActivity;
	
	MapRefreshTask(MapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}
	
	@Override
	public void run() {					
		try {
			if(mapActivity.handler != null) {	
				if (mapActivity.resultCount < 10){
					mapActivity.resultCount++;
					
					mapActivity.mapView.refresh();										
					mapActivity.handler.postDelayed(mapActivity.timeoutTask, 6000);
				}
				else {
					mapActivity.cancelTimeout();
				}
				
			}					
		} catch (Exception e) {

		}
	}
}
