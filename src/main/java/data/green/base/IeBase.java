package data.green.base;

import java.io.Serializable;

/** A web blacklist entry. */
public class IeBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mID;
	public String mName;
	public String mUrl;
	public String mType;
	public String mIp;
	public int mCount;
	public long mDate;
	public boolean mIsforbit;
	public boolean mIsDel;
}
