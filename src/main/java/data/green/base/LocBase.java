package data.green.base;

import java.io.Serializable;

public class LocBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mLatitude;
	public String mLongitude;
	public String mAddress;
}
