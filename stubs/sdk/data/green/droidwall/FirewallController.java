// Stand-in for DroidWall's firewall (its Api class, which drives iptables as root; no host here has
// root or iptables): it keeps the blocked addresses, the saved ones in the "DroidWallPrefs"
// preferences and the applied ones in memory, and blocks nothing itself. It counts as enabled
// until something turns it off.
package data.green.droidwall;

import android.content.Context;
import android.content.SharedPreferences;

import data.green.base.IeBase;

import java.util.ArrayList;

public class FirewallController {
	private static final String PREFS = "DroidWallPrefs";
	private static final String KEY_ENABLED = "Enabled";
	private static final String KEY_RULES = "BlackUrls";
	/** True when no root shell could be had: always so here. */
	public static boolean apiNoRoot = true;
	private static ArrayList<IeBase> rules = new ArrayList<IeBase>();
	/** The addresses applied (blocked) now. */
	static final ArrayList<String> applied = new ArrayList<String>();

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, 0);
	}

	public static void initialize(Context context, boolean showErrors) {
		if (isEnabled(context)) {
			applied.clear();
			for (String url : prefs(context).getString(KEY_RULES, "").split("\\|")) {
				if (url.length() > 0) {
					applied.add(url);
				}
			}
		}
	}

	public static boolean isEnabled(Context context) {
		return prefs(context).getBoolean(KEY_ENABLED, true);
	}

	public static void setEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_ENABLED, enabled).commit();
	}

	public static void setRules(ArrayList<IeBase> list) {
		rules = new ArrayList<IeBase>(list);
	}

	public static void saveRules(Context context) {
		StringBuilder sb = new StringBuilder();
		for (IeBase ie : rules) {
			sb.append(ie.mUrl).append('|');
		}
		prefs(context).edit().putString(KEY_RULES, sb.toString()).commit();
	}

	public static boolean applyRules(Context context, boolean showErrors) {
		saveRules(context);
		applied.clear();
		for (IeBase ie : rules) {
			applied.add(ie.mUrl);
		}
		return true;
	}

	public static boolean enableFirewall(Context context, boolean showErrors) {
		setEnabled(context, true);
		initialize(context, showErrors);
		return true;
	}

	public static boolean clearRules(Context context, boolean showErrors) {
		applied.clear();
		return true;
	}

	public static boolean removeSavedRules(Context context, boolean showErrors) {
		prefs(context).edit().remove(KEY_RULES).commit();
		return true;
	}
}
