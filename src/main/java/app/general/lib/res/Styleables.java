package app.general.lib.res;

import app.general.lib.R;

/**
 * Styleable attribute arrays the library views read.
 */
public class Styleables {
	public static final int[] CircleView = R.styleable.CircleView;
	public static final int[] LineView = R.styleable.LineView;
}
