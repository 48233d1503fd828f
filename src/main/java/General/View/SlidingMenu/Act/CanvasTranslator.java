/*
 * Shifts the canvas down by its height times one minus the eased open fraction: the full height at
 * 0, none at 1.
 */
package General.View.SlidingMenu.Act;

import General.View.SlidingMenu.SlidingMenu;

import android.graphics.Canvas;

class CanvasTranslator implements SlidingMenu.a_2 {

	final SlidingFragment fragment;

	CanvasTranslator(SlidingFragment frag) {
		fragment = frag;
	}

	@Override
	public void a(Canvas canvas, float percentOpen) {
		canvas.translate(0, canvas.getHeight() * (1 - SlidingFragment.sInterpolator.getInterpolation(percentOpen)));
	}
}
