// Stand-in for the Baidu map SDK's MapView (no map tiles or map service here): a plain view that
// holds its overlays and redraws.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** Redraws the overlays. */
	public void refresh() {
		invalidate();
	}
}
