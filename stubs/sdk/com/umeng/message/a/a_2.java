// Stand-in for the Umeng push SDK's message (obfuscated name kept as the app calls it): m is the
// message type, u the custom payload, o the text, n the title, B the extra key/values.
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class a_2 {

	public String m;
	public String u;
	public String o;
	public String n;
	public Map<String, String> B = new HashMap<String, String>();

	/** Reads a message body: {"type", "custom", "text", "title", "extra": {key: value}}. */
	public a_2(JSONObject body) {
		m = body.optString("type", null);
		u = body.optString("custom", null);
		o = body.optString("text", null);
		n = body.optString("title", null);
		JSONObject extra = body.optJSONObject("extra");
		if (extra != null) {
			for (Iterator<String> keys = extra.keys(); keys.hasNext();) {
				String key = keys.next();
				B.put(key, extra.optString(key));
			}
		}
	}
}
