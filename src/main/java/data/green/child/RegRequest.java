/*
 * Builds the registration request to "green/reg.php?". The constructor gathers device identifiers
 * from TelephonyManager and Build. setRegInfo, setInvite and the public work field supply the user
 * values. getHttpUrl joins all of these into one query string. parseData ignores the reply.
 */
package data.green.child;

import General.net.ResultHandler;
import General.net.UrlEncoder;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import data.green.base.JsonBase;

import org.json.JSONObject;

public class RegRequest extends JsonBase {

	private static final String path = "green/reg.php?";
	private String mpcode = "";
	private String mobile = "";
	private String child1 = "";
	private String psd = "";
	private String code = "";
	private String key = "";
	private String imei = "";
	private String model = "";
	private String product = "";
	private String imsi = "";
	private String osRelease = "";

	/**
	 * Set directly by callers and sent through the inherited encode rather than UrlEncoder.
	 */
	public String work = "";

	public String invite = "";

	public RegRequest(Context context, ResultHandler handler) {
		super(context, handler);

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getDeviceId and getSubscriberId can return null, so fixed placeholders are used to keep
		// the parameter non-null.
		imei = tm.getDeviceId();
		if (null == imei) {
			imei = "imeitest";
		}
		imsi = tm.getSubscriberId();
		if (null == imsi) {
			imsi = "imsitest";
		}

		model = Build.MODEL;
		product = Build.PRODUCT;

		osRelease = Build.VERSION.RELEASE;
	}

	/**
	 * Must be called before getHttpUrl. Fields that are never set are sent as empty strings.
	 */
	public void setRegInfo(String mpcode, String mobile, String child1,
			String psd, String code, String key) {
		this.mpcode = mpcode;
		this.mobile = mobile;
		this.child1 = child1;
		this.psd = psd;
		this.code = code;
		this.key = key;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	/**
	 * The URL is built from the current fields at each call. chanel is always 10002 and res is
	 * always "480x800".
	 */
	@Override
	public String getHttpUrl() {
		// The mpcode, mobile, imei, imsi and key are appended as they are; the other values are
		// encoded.
		return path + "mpcode=" + mpcode + "&mobile=" + mobile + "&child1="
				+ UrlEncoder.encode(child1, "UTF-8") + "&psd=" + UrlEncoder.encode(psd, "UTF-8") + "&code="
				+ UrlEncoder.encode(code, "UTF-8") + "&imei=" + imei
				+ "&ua=" + UrlEncoder.encode(model, "UTF-8") + "&os="
				+ UrlEncoder.encode(product, "UTF-8") + "&imsi=" + imsi
				+ "&chanel=10002&res="
				+ UrlEncoder.encode("480x800", "UTF-8") + "&key="
				+ normalizeKey(key) + "&work=" + encode(work) + "&invite="
				+ UrlEncoder.encode(invite, "UTF-8");
	}

	@Override
	public void parseData(JSONObject obj) {

	}

	/**
	 * Lowercases the key, then removes each two-letter pair in the fixed order cs, cz, nk, js, jk,
	 * ty, ts. Because the removals run in sequence, one removal can create a pair that a later
	 * step removes. For example, "nCSk" becomes "ncsk", then "nk" once "cs" is gone, and then ""
	 * at the nk step. A null or empty key is returned as it is.
	 */
	public static String normalizeKey(String key) {

		if (key != null && key.length() > 0) {
			return key.toLowerCase().replace("cs", "").toLowerCase()
					.replace("cz", "").toLowerCase().replace("nk", "")
					.toLowerCase().replace("js", "").toLowerCase()
					.replace("jk", "").toLowerCase().replace("ty", "")
					.toLowerCase().replace("ts", "");
		} else {
			return key;
		}
	}
}
