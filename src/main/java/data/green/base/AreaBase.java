package data.green.base;

import java.io.Serializable;

/** A province or city in a picker; mCb is its check state. */
public class AreaBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mId;
	public int mType;
	public String mName;
	public boolean mCb;
}
