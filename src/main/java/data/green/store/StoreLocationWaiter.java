package data.green.store;

import General.util.TaskCallback;

import data.green.service.LocationHelper;

//后台等待定位完成 然后通知主线程加载数据
class StoreLocationWaiter implements TaskCallback {
		
		@Override
		public void doInBackground() {
			// Polls every 200 ms until the location is fresh or MAX_WAIT_MS has passed.
			long deadline = System.currentTimeMillis() + MAX_WAIT_MS;
			while(LocationHelper.isLocationExpired(store.context) && System.currentTimeMillis() < deadline){
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}


		@Override
		public void onFinish() {
			if(store.locationService != null){
				store.locationService.stopLocation();
			}
			// The first store request is sent once the location is fresh or the wait has timed out.
			store.shopLoader.connectionHttp(true);
		}
		
		
		private static final long MAX_WAIT_MS = 10000;

		final Store store;

		StoreLocationWaiter(Store store) {
			this.store = store;
		}
	}
