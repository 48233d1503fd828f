package data.green.base;

import java.io.Serializable;

public class InviteBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mName;
	public String mPhone;
	public long mDate;
	public boolean isSucess;
}
