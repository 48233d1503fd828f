package data.green.base.my;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One upload: the row of tabel_upload and the files, title and mark sent with it. */
public class UploadBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mID;
	public int mState;
	public String mName;
	public String mPath;
	public long mDate;
	public long mSize;
	public long mPostion;
	public List<String> mFile = new ArrayList<String>();
	public String mTitle;
	public String mMark;
	public String mUrl;
}
