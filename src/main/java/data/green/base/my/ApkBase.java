package data.green.base.my;

import android.graphics.drawable.Drawable;

/**
 * One app of the store list: the download fields plus what the list shows and the local state.
 */
public class ApkBase extends DownLoadBase {
	private static final long serialVersionUID = 1L;
	public String sdcardpath;
	public String belong;
	public String image;
	public String mCommend;
	public int downnum;
	public long date;
	public transient Drawable icon;
}
