/*
 * Checks the app's identity by comparing its package name, and a hash of its first signing
 * certificate from Md5Utils.md5Hex, with values stored in string resources. A passed check is
 * remembered in a preference flag. startCheck reads that flag first, so once it is set, later
 * starts skip validation. A failed check starts CheckThread with a CheckHandler, which shows a tip
 * and then ends the app.
 */
package General.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import General.preference.LongPreferenceStore;
import app.general.lib.res.Messages;

/**
 * 防止破解
 */
public class SignatureCheck {
	public static final int RESULT_OK = 0;//正确结果
	public static final int RESULT_FAILED = 1;//失败结果
	public static final long CHECK_INTERVAL_MS = 3000;
	private static final String SIGNATURE_SUFFIX = "_Signture";
	private static final String CHECK_SIGN_KEY = "checksign";

	/**
	 * @exception 标记当前签名是已验证的
	 * @param context
	 */
	private static void markSignatureChecked(Context context) {
		// The flag lives in a LongPreferenceStore named after the package plus SIGNATURE_SUFFIX,
		// under CHECK_SIGN_KEY.
		LongPreferenceStore pref = new LongPreferenceStore(context,context.getPackageName() + SIGNATURE_SUFFIX);
		pref.setFlag(CHECK_SIGN_KEY, true);
	}

	/**
	 * @exception 判断是否签名已验证
	 * @param context
	 */
	private static boolean isSignatureChecked(Context context) {
		LongPreferenceStore pref = new LongPreferenceStore(context,context.getPackageName() + SIGNATURE_SUFFIX);
		boolean checked = pref.getFlag(CHECK_SIGN_KEY, false);
		return checked;
	}

	/**
	 * @exception 验证签名是否有效
	 */
	public static void startCheck(Context context) {
		boolean checked = isSignatureChecked(context);
		// The flag is set both when it was already set and when validation passes, so only a
		// failing check leaves it unset, and the check then repeats on the next call.
		if (!checked && !isSignatureValid(context)) {
			// 签名无效: 先提示, 延迟后结束应用
			CheckHandler handler = new CheckHandler(context);
			new CheckThread(handler).start();
		} else {
			markSignatureChecked(context);
		}
	}

	/**
	 * @exception 验证签名是否有效
	 */
	public static boolean isSignatureValid(Context context) {
		boolean result = false;

		String packageName = context.getString(Messages.expectedPackageName);
		String myPackageName = context.getPackageName();
		// A package name that differs from the expected resource fails at once, before any
		// signature is read.
		if (packageName == null || myPackageName == null|| !packageName.equals(myPackageName)) {
			Logger.logClass(SignatureCheck.class, "===================");
			return result;
		}
		String sign1 = context.getString(Messages.expectedSignature);
		String sign2 = getSignatureHash(context);
		if(sign1 != null && sign2 != null && sign1.equals(sign2))
			result = true;
		return result;
	}

	/**
	 * @exception 获取当前签名值
	 * @return MD5签名
	 */
	public static String getSignatureHash(Context context) {
		String signatureHash = "";
		Signature[] signs = getSignatures(context);
		if (signs == null || signs.length == 0) {
			return signatureHash;
		}
		// When the app has several signers, only the first certificate is hashed.
		byte[] signatureBytes = signs[0].toByteArray();
		signatureHash = Md5Utils.md5Hex(signatureBytes);
		return signatureHash;
	}

	/**
	 * @exception 获取当前签名对象
	 */
	private static Signature[] getSignatures(Context context) {
		String pkgName = context.getPackageName();
		if (pkgName == null || pkgName.length() == 0) {
			return null;
		}

		PackageManager mPkgManager = context.getPackageManager();
		PackageInfo info;
		try {
			info = mPkgManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		if (info == null) {
			return null;
		}

		return info.signatures;
	}
}
