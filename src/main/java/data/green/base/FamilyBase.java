package data.green.base;

import java.io.Serializable;

/** A family number: mID is the server's id, mPhone the number. */
public class FamilyBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mID;
	public String mName;
	public String mPhone;
	public long mDate;
	public boolean mIsDel;
}
