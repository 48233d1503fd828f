package app.general.lib.res;

import app.general.lib.R;

/**
 * Style and default-style attribute ids the library views and dialogs use.
 */
public class Styles {
	public static final int CircleView = R.attr.circleViewStyle;
	public static final int LineView = R.attr.lineViewStyle;
	public static final int datePicker = R.style.DatePickerDialog;
	public static final int fullScreenDialog = R.style.FullScreenDialog;
	public static final int loadingDialog = R.style.LoadingDialog;
}
