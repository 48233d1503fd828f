package data.green.base.my;

/** One comment on a photo. */
public class PhotoMsgBase {
	public int mId;
	public int mAid;
	public int mUid;
	public int mPid;
	public String mComment;
	public long mDate;
	public int mFormUid;
	public String mUserName;
	public String mFace;
	public int mReplyUid;
	public String mReplyUserName;
}
