package data.green.base;

import data.green.base.my.UserBase;

import java.io.Serializable;

/** One image of a wall post, with the post's title, date, counts and author. */
public class PhotoItemBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mId;
	public int mAid;
	public int mUid;
	public int mPid;
	public String mTitle;
	public long mDate;
	public String mIcon;
	public String mBIcon;
	public long mSize;
	public int mViews;
	public int mHit;
	public int mDel;
	public UserBase mUserBase;
}
