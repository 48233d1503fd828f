package General.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store over the SharedPreferences file of the given name; the same name always gives
 * the same file.
 */
public class LongPreferenceStore {
	private final SharedPreferences prefs;

	public LongPreferenceStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The store named after the package, the one most callers open.
	 */
	public static LongPreferenceStore getInstance(Context context) {
		return new LongPreferenceStore(context, context.getPackageName());
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getFlag(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public void setFlag(String key, boolean value) {
		putBoolean(key, value);
	}

	public String loadValue(String key, String defValue) {
		return getString(key, defValue);
	}

	public void saveValue(String key, String value) {
		putString(key, value);
	}
}
