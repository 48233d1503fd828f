package data.green.base;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import General.util.AppServices;

/**
 * A device: as listed for an account (mDevID, mName, mType, mBelong, mOnline), or this phone as
 * described by the (Context) constructor.
 */
public class MachineBase {
	public String mDevID;
	public String mName;
	public String mType;
	public int mBelong;
	public int mOnline;
	public boolean mIsSelect;
	public String mImei;
	public String mImsi;
	public String mRes;
	public String mFirm;
	public String mFormat;
	public String mOs;
	public String mOsVersion;
	public String mMyNetworkInfo;

	public MachineBase() {
	}

	/** Describes this phone. */
	public MachineBase(Context context) {
		mImei = AppServices.getDeviceId(context);
		mImsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		mType = AppServices.getModel();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mRes = dm.widthPixels + "x" + dm.heightPixels;
		mFirm = Build.MANUFACTURER;
		mFormat = Build.PRODUCT;
		mOs = "android";
		mOsVersion = AppServices.getReleaseVersion();
		mMyNetworkInfo = AppServices.getNetworkTypeName(context);
	}
}
