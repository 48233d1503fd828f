package data.green.store;

import General.util.TaskCallback;

import data.green.service.LocationHelper;

//后台等待定位完成 然后通知主线程加载数据
class StoreLocationWaiter implements TaskCallback {
		
		@Override
		public void doInBackground() {
			// Polls every 200 ms with no timeout; without a fresh location this never ends.
			while(LocationHelper.isLocationExpired(store.context)){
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
			// The first store request is sent only after the location is fresh.
			store.shopLoader.connectionHttp(true);
		}
		
		
		final Store store;

		StoreLocationWaiter(Store store) {
			this.store = store;
		}
	}
