package data.green.base;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One action record: a software, web, SMS or location log entry, or a soft row of tabel_soft.
 */
public class ActionBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Label of each action type the logs carry. */
	public static final Map<Integer, String> ACTION = new HashMap<Integer, String>();
	static {
		ACTION.put(1, "运行软件");
		ACTION.put(12, "短信");
		ACTION.put(14, "访问网址");
		ACTION.put(27, "位置");
	}
	public int mID;
	public int mUid;
	public int mType;
	public int mVersionCode;
	public int mPower;
	public int mSmsNum;
	public int mCount;
	public String mName;
	public String mPackName;
	public String mVersion;
	public String mUrl;
	public String mOpenMode;
	public long mSize;
	public long mDuration;
	public long mNetwork;
	public long mWifi;
	public long mGprs;
	public long mDate;
	public boolean mIsForbit;
	public boolean mIsOperate;
	/** The app's icon, looked up for display only. */
	public transient Drawable mIcon;
}
