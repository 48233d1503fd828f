package data.green.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import General.util.StorageInfo;

import java.util.List;

/** One reading of the sdcard and internal storage (used and free bytes) and of the app counts. */
public class SdcardBase {
	public int mID;
	public int mApp;
	public int mSystemApp;
	public long mSdUseSpace;
	public long mSdModSpace;
	public long mUseSpace;
	public long mModSpace;
	public long mDate;

	public SdcardBase() {
	}

	/** Measures this device now. */
	public SdcardBase(Context context) {
		mSdModSpace = StorageInfo.getExternalAvailableSize();
		mSdUseSpace = StorageInfo.getExternalTotalSize() - mSdModSpace;
		mModSpace = StorageInfo.getInternalAvailableSize();
		mUseSpace = StorageInfo.getInternalTotalSize() - mModSpace;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				mSystemApp++;
			} else {
				mApp++;
			}
		}
		mDate = System.currentTimeMillis();
	}
}
