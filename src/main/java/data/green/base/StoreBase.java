package data.green.base;

/** One business of the store list. */
public class StoreBase {
	public int mBusinessId;
	public String mName;
	public String mBranchName;
	public String mAddress;
	public String mTel;
	public String mCity;
	public float mLatitude;
	public float mLongitude;
	public float mRating;
	public int mPrice;
	public int mReviewCount;
	public String mBusinessUrl;
	public String mPhoto;
	public String mSPhoto;
	public String mCategory;
}
