package testsupport;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import General.preference.LongPreferenceStore;
import java.util.LinkedHashMap;
import java.util.Map;
import stubserver.Store;

/**
 * A parent's account logged in with a child's phone selected, and rows the stub server keeps for
 * that phone (as its reports would leave them).
 */
public final class ChildPhone {
	public final String parent;
	public final String child;

	public ChildPhone(String parent, String child) {
		TestSupport.server();
		this.parent = parent;
		this.child = child;
		Context c = RuntimeEnvironment.getApplication();
		LongPreferenceStore prefs = new LongPreferenceStore(c, c.getPackageName());
		prefs.putString("uid", parent);
		prefs.putString("DEV_ID", child);
	}

	/** A new row of the table for this phone, dated a minute ago; the caller adds its fields. */
	public Map<String, Object> row(String table) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("mpcode", parent);
		row.put("childMPcode", child);
		row.put("uid", 1);
		row.put("date", System.currentTimeMillis() - 60000);
		Store.table(table).add(row);
		return row;
	}
}
