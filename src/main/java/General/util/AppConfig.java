/*
 * Reads app settings (a debug switch, product and channel strings) once from the init.xml asset by
 * plain tag matching and caches them in static fields. It also offers lookups of the telephony
 * device id and of manifest meta-data. The context-taking getters each call loadConfig first, so
 * whichever runs first triggers the single load. The no-argument isDebugEnabled skips loading and
 * returns the current field, which stays true until a load sets it otherwise.
 */
package General.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AppConfig {
	private static final String productTag = "product";
	private static final String channelTag = "chanel";
	private static final String debugTag = "debug";
	
	/**
	 * Set after the first load attempt whether it succeeded or threw, so a missing or malformed
	 * asset is never retried and the fields keep whatever values were assigned before the failure.
	 */
	private static boolean configLoaded = false;
	private static boolean debugEnabled = true;
	private static String channel = "";
	private static String product = "";
	private static final String configFileName = "init.xml";
	
	public static String getChannel(Context ctx){
		loadConfig(ctx);
		return channel;
	}
	
	public static String getProduct(Context ctx){
		loadConfig(ctx);
		return product;
	}
	
	public static boolean isDebugEnabled(Context ctx){
		loadConfig(ctx);
		return debugEnabled;
	}
	
	public static boolean isDebugEnabled(){
		return debugEnabled;
	}
	
	
	private static void loadConfig(Context ctx){
		if(!configLoaded){
			InputStream is = null;
			BufferedInputStream bis = null;
			try {
				/* Open the xml file from assets */
				is = ctx.getAssets().open(configFileName);
				/* use buff read the file */
				bis = new BufferedInputStream(is);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int i;
				while ((i = bis.read()) != -1) {
					bos.write(i);
				}
				byte[] data = bos.toByteArray();
				bis.close();
				is.close();
				// A debug value that parses to an integer above zero enables debug, and zero or
				// below disables it; a missing or empty tag leaves the current value. A
				// non-numeric value throws before product and channel are read, so both keep their
				// initial values.
				String str = EncodingUtils.getString(data, "UTF-8");
				String tmp = extractXmlValue(str, debugTag);
				if(tmp != null && tmp.length() > 0){
					if(Integer.parseInt(tmp) > 0)
						debugEnabled = true;
					else
						debugEnabled = false;
				}
				// If a tag is absent, extractXmlValue returns null, so these fields can become
				// null rather than keeping their initial value.
				product = extractXmlValue(str, productTag);
				channel= extractXmlValue(str, channelTag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			configLoaded = true;
		}
	}
	
	/**
	 * Get value from xml
	 * @param xml		xml content string
	 * @param key		node key
	 * @return value of node key or null
	 */
	public static String extractXmlValue(String xml,String key){
		// Only the first opening tag and the first closing tag count, and nesting is ignored. For
		// "<debug>1</debug>" with key "debug", valueStart is 0 + 7 = 7 and the closing tag starts
		// at 8, giving "1". If the closing tag comes before the opening one, substring throws, the
		// exception is swallowed and ret stays "".
		String start = "<"+key+">";
		String end = "</"+key+">";
		String ret = "";
		if(xml.indexOf(start) == -1 || xml.indexOf(end) == -1){
			ret = null;
		}else{
			try{
				int valueStart = xml.indexOf(start) + start.length();
				ret = xml.substring(valueStart, xml.indexOf(end));
			}catch(Exception e){}
		}
		return ret;
	}
	
	/**
	 * Returns the TelephonyManager device id, or a fixed literal when the platform returns null.
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Activity.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null)
			imei = "imeitest";
		return imei;
	}
	
	/**
	 * 获取meta_date的值
	 */
	public static String getMetaData(Activity context, String key) {
		// A null activity or an empty key gets "" back. Past that check the result is null unless
		// the application's manifest meta-data holds a string under the key, and it is also null
		// when the package lookup fails.
		String str = "";
		if (context == null || TextUtils.isEmpty(key)) {
			return str;
		}
		str = null;
		try {
			PackageManager pm = context.getPackageManager();
			if (null != pm) {
				ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 
						PackageManager.GET_META_DATA);
				if (null != appInfo && null != appInfo.metaData) {
					str = appInfo.metaData.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str;
	}
}
