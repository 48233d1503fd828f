package app.general.lib.res;

import app.general.lib.R;

/**
 * Integer resource ids the library code reads under its own names.
 */
public class Integers {
	public static final int threadCount = R.integer.market_thread_download_num;
}
