// Stand-in for the Umeng push SDK's tag manager (obfuscated names kept as the app calls them): no
// push server here, so the tags are kept in the device's push preferences.
package com.umeng.message.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class a_2 {

	private final SharedPreferences prefs;

	public a_2(Context context) {
		prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	/** Adds tags; the result tells how many tags the device holds now. */
	public a_3 a(String... tags) {
		Set<String> all = new HashSet<String>(prefs.getStringSet("tags", new HashSet<String>()));
		all.addAll(Arrays.asList(tags));
		prefs.edit().putStringSet("tags", all).apply();
		return new a_3(all.size());
	}

	/** The result of a tag call. */
	public static class a_3 {

		final int tagCount;

		a_3(int tagCount) {
			this.tagCount = tagCount;
		}

		@Override
		public String toString() {
			return "status:ok, tags:" + tagCount;
		}
	}
}
