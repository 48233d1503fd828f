package data.green.lock.map;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * Listener for popup clicks on a location overlay. It only logs the click.
 */
class LocationPopupListener implements PopupClickListener {
	
	// 监听器拥有的对象
	final LocationOverlay locationOverlay;
	
	// 构造函数，初始化数据
	LocationPopupListener(LocationOverlay locationOverlay) {
		this.locationOverlay = locationOverlay;
	}
	
	@Override
	public void onClickedPopup(int idx) {
		Log.d("LocationOverlay", "receive location, animate to it.........");
	}
}
