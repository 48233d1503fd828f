package app.general.lib.res;

import app.general.lib.R;

/**
 * View ids the library code looks up under its own names.
 */
public class Ids {
	public static final int statusText = R.id.description;
	public static final int fileName = R.id.title;
	public static final int progressBar = R.id.progress_bar;
	public static final int percentText = R.id.progress_text;
	public static final int icon = R.id.appIcon;
	public static final int headerContent = R.id.xlistview_header_content;
	public static final int headerLabel = R.id.xlistview_header_label;
	public static final int headerSubLabel = R.id.xlistview_header_time;
	public static final int headerArrow = R.id.xlistview_header_arrow;
	public static final int headerHint = R.id.xlistview_header_hint_textview;
	public static final int headerProgress = R.id.xlistview_header_progressbar;
	public static final int footerContent = R.id.xlistview_footer_content;
	public static final int footerHint = R.id.xlistview_footer_hint_textview;
	public static final int footerProgress = R.id.xlistview_footer_progressbar;
	public static final int mainContent = R.id.main_content;
	public static final int videoContainer = R.id.video_container;
	public static final int loading = R.id.loading;
}
