package data.green.droidwall;

import General.util.AppUtils2;
import General.util.Logger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import data.green.base.IeBase;
import data.green.request2.R;
import data.green.screen.ScreenView;

import java.util.ArrayList;

/**
 * Entry point for the firewall rules: checks the device, migrates preferences and applies or saves
 * rules.
 */
public class FirewallRules {

	private Context context;

	/**
	 * Device models for which the firewall check fails when running on the
	 * SDK level at the same index in {@link #sdkLevels}.
	 */
	public static final String[] blockedModels = { "k860" };

	/**
	 * SDK levels paired with {@link #blockedModels}.
	 */
	public static final int[] sdkLevels = { 10 };

	/**
	 * Package names joined by '|', with a trailing '|'. isBrowser does a plain substring search,
	 * so any part of an entry also matches.
	 */
	public static final String browserList = "com.apc.browser|com.mx.browser|"
			+ "com.antutu.anbrowser|com.dolphin.browser.android.pad.cn|"
			+ "com.ijinshan.browser|acr.browser.lightning|"
			+ "com.jiubang.browser|com.ninesky.browserzh|"
			+ "com.oupeng.mini.android|com.tencent.mtt|com.iuumobile.browser|"
			+ "com.UCMobile|rexsee.up|com.yandex.browser|cn.mchina.mbrowser|"
			+ "com.android.chrome|com.qihoo.browser|";

	/**
	 * A null name is passed straight to indexOf, which throws a NullPointerException.
	 */
	public static boolean isBrowser(String pkname) {
		if (pkname != null) {
			pkname = pkname.replace(" ", "");
		}

		// Spaces are stripped first, so "com.UCMobile " still matches.
		return browserList.indexOf(pkname) != -1;
	}

	public FirewallRules(Context context) {
		this.context = context;

		// Migrates the preferences if needed
		Logger.logClass(FirewallRules.class, "checkPreferences init....");

		// Migration must run before initialize so the firewall reads the updated BlockMode and
		// finds no old keys.
		migratePreferences();
		Logger.logClass(FirewallRules.class, "checkPreferences end....");

		FirewallController.initialize(context, true);
	}

	/**
	 * Returns false for a blocked model on its paired SDK level; otherwise the result is whether
	 * clearing the rules worked.
	 */
	public static boolean checkDevice(Context mcontext) {
		// devices known not to be supported by the firewall
		final int sdkint = AppUtils2.getSdkVersion();
		final String model = Build.MODEL;
		Logger.logClass(ScreenView.class, "sdkint:" + sdkint + " type:" + model);

		// Matching is case-insensitive and by substring, so any model whose name contains "k860"
		// counts.
		final String modelL = model.toLowerCase();

		// blockedModels and sdkLevels are read at the same index and must keep the same length.
		for (int i = 0; i < blockedModels.length; i++) {
			if (modelL.indexOf(blockedModels[i].toLowerCase()) != -1
					&& sdkint == sdkLevels[i]) {
				Logger.logClass(ScreenView.class, "is error root");
				return false;
			}
		}

		return FirewallController.clearRules(mcontext, true);
	}

	/**
	 * Sets BlockMode to "whitelist" when it is missing or empty, and drops the AllowedUids and
	 * Interfaces keys.
	 */
	private void migratePreferences() {
		final SharedPreferences prefs = context.getSharedPreferences(
				"DroidWallPrefs", 0);
		final SharedPreferences.Editor edit = prefs.edit();
		boolean changed = false;
		String blockMode = prefs.getString("BlockMode", "");
		if (blockMode.length() == 0) {
			edit.putString("BlockMode", "whitelist");
			changed = true;
		}
		if (prefs.contains("AllowedUids")) {
			edit.remove("AllowedUids");
			changed = true;
		}
		if (prefs.contains("Interfaces")) {
			edit.remove("Interfaces");
			changed = true;
		}
		// Commits only when something changed, to avoid a needless write.
		if (changed)
			edit.commit();
	}

	/**
	 * Applies or saves the given rules synchronously.
	 * 
	 * @param context
	 *            application context
	 * @param rules
	 *            the rules to apply
	 * @return boolean true if the rules were applied
	 */
	public static boolean applyRules(final Context context,
			ArrayList<IeBase> rules) {
		return applyOrSaveRules(context, rules, false);
	}

	/**
	 * Applies the rules if the firewall is enabled, otherwise saves them.
	 * 
	 * @param showErrors
	 *            true to show a progress dialog and do the work in a handler
	 */
	public static boolean applyOrSaveRules(final Context context,
			ArrayList<IeBase> rules, final boolean showErrors) {
		Log.d("DroidWall", "applyOrSaveRules");
		// The synchronous path returns true only when the firewall is enabled and applying the
		// rules succeeds. Saving the rules while disabled still returns false.
		if (!showErrors) {
			Log.d("DroidWall", "applyOrSaveRules init");
			final boolean enabled = FirewallController.isEnabled(context);
			Log.d("DroidWall", "Applying enabled:" + enabled);
			// The rules are set before either branch, so saveRules and applyRules both work on
			// this list.
			FirewallController.setRules(rules);
			if (enabled) {
				Log.d("DroidWall", "Applying rules.");
				if (FirewallController.applyRules(context, true)) {
					Log.d("DroidWall", "Applying rules is sucess");
					return true;
				} else {
					Log.d("DroidWall",
							"Failed - Disabling firewall. ");
					FirewallController.setEnabled(context, false);
				}
			} else {
				Log.d("DroidWall", "Saving rules.");
				FirewallController.saveRules(context);
			}
			Log.d("DroidWall", "Api NoRoot:" + FirewallController.apiNoRoot);
			return false;
		} else {
			final Resources res = context.getResources();
			final boolean enabled = FirewallController.isEnabled(context);
			// The dialog needs a context that can show UI, such as an Activity.
			final ProgressDialog progress = ProgressDialog.show(context,
					res.getString(R.string.working),
					res.getString(enabled ? R.string.applying_rules
							: R.string.saving_rules), true);
			FirewallController.setRules(rules);

			final Handler h = new ApplyRulesHandler(enabled, progress, context);
			// The 100 ms delay lets the progress dialog draw before the handler does the work.
			// This path always returns false, whatever the outcome.
			h.sendEmptyMessageDelayed(0, 100);
			return false;
		}
	}

	public static void deleteRules(Context context) {
		// Runs on the caller's looper after 100 ms; the caller must own a Looper.
		new DeleteRulesHandler(context).sendEmptyMessageDelayed(0, 100);
	}
}
