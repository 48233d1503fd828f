package data.green.base;

import java.io.Serializable;

public class AppBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mName;
	public String mPackName;
	public String mVersion;
	public int mVersionCode;
	public int mType;
	public int mSystem;
	public String mProcessName;
	public String mOpenMode;
	public long mDate;
}
