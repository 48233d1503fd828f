package app.general.lib.res;

import app.general.lib.R;

/**
 * Raw sound ids.
 */
public class SoundResources {
	public static final int DEFAULT_SOUND = R.raw.default_sound;
}
