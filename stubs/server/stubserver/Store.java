// Part of the stand-in backend (see StubServer): the in-memory data all areas share, kept from what
// the app sends. A table is a list of rows (name -> value); synchronize on the list to change it.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
	private static final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private static final AtomicInteger ids = new AtomicInteger(1000);
	private static long lastDate;

	/** The rows of a table, e.g. "accounts" (keys mpcode, uid, pwd...), "apps". */
	public static synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	public static void add(String table, Map<String, Object> row) {
		List<Map<String, Object>> rows = table(table);
		synchronized (rows) {
			rows.add(row);
		}
	}

	/** A change time later than every one before, so "changed after queryTime" misses none. */
	public static synchronized long nextDate() {
		lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
		return lastDate;
	}

	public static int nextId() {
		return ids.incrementAndGet();
	}

	/** The rows whose value under key reads as value. */
	public static List<Map<String, Object>> find(String table, String key, Object value) {
		List<Map<String, Object>> rows = table(table);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (rows) {
			for (Map<String, Object> row : rows) {
				if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
					found.add(row);
				}
			}
		}
		return found;
	}

	/** The account with that mpcode (its phone or login code), or null. */
	public static Map<String, Object> account(String mpcode) {
		List<Map<String, Object>> found = find("accounts", "mpcode", mpcode);
		return found.isEmpty() ? null : found.get(0);
	}
}
