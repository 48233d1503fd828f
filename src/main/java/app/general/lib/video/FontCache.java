package app.general.lib.video;

import android.graphics.Typeface;

/**
 * The player's fonts by index; it has one, the system's default, at 0.
 */
class FontCache {
	static Typeface get(int index) {
		return Typeface.DEFAULT;
	}
}
