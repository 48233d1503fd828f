package General.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * Reads the active network: 0 none, 1 mobile through the WAP gateway 10.0.0.172, 2 mobile
 * direct, 3 Wi-Fi (large buffers), 4 mobile through another system proxy.
 */
public class NetworkUtil {
	public static final String WAP_PROXY = "10.0.0.172";

	private static NetworkInfo getActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	public static int getNetworkType(Context context) {
		NetworkInfo info = getActive(context);
		if (info == null) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 3;
		}
		String proxy = Proxy.getDefaultHost();
		if (proxy == null || proxy.length() == 0) {
			return 2;
		}
		return WAP_PROXY.equals(proxy) ? 1 : 4;
	}

	/**
	 * 0 when offline, 1 otherwise.
	 */
	public static int getNetworkState(Context context) {
		return getActive(context) == null ? 0 : 1;
	}

	/**
	 * Reads the network again after the firewall or lock settings changed.
	 */
	public static int refresh(Context context) {
		return getNetworkState(context);
	}
}
