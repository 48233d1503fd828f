/*
 * Cubic ease-out, 1 + (t − 1)³: 0 gives 0, 0.5 gives 0.875, and 1 gives 1.
 */
package General.View.SlidingMenu.Act;

import android.view.animation.Interpolator;

class OutCubicInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		float f1 = input - 1.0F;
		return 1.0F + f1 * (f1 * f1);
	}

}
