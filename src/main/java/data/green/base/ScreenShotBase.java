package data.green.base;

import java.io.Serializable;

public class ScreenShotBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mID;
	public String mUrl;
	public String mName;
	public long mDate;
}
