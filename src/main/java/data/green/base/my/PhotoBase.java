package data.green.base.my;

import data.green.base.PhotoItemBase;

import java.io.Serializable;
import java.util.ArrayList;

/** A wall post: its id and its images. */
public class PhotoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mPid;
	public ArrayList<PhotoItemBase> mItem = new ArrayList<PhotoItemBase>();
}
