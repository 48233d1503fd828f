package app.general.lib.res;

import app.general.lib.R;

/**
 * Layout ids the library code inflates under its own names.
 */
public class Layouts {
	public static final int downloadNotification = R.layout.market_download;
	public static final int downloadNotificationV9 = R.layout.market_download_23;
	public static final int listHeader = R.layout.xlistview_header;
	public static final int listFooter = R.layout.xlistview_footer;
}
