// Stand-in for the Baidu map SDK's PopupOverlay: a popup over a MapView whose taps go to a listener
// (nothing taps here).
package com.baidu.mapapi.map;

public class PopupOverlay extends Overlay {

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
	}
}
