package data.green.lock.map;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PopupOverlay;

import data.green.base.ActionBase;

import java.util.ArrayList;

/**
 * The child's located points drawn over the map, with a popup on the latest one.
 */
public class LocationOverlay extends Overlay {
	ArrayList<ActionBase> points = new ArrayList<ActionBase>();
	PopupOverlay popup;

	public LocationOverlay(MapView mapView) {
		popup = new PopupOverlay(mapView, new LocationPopupListener(this));
	}
}
