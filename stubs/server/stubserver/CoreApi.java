// Part of the stand-in backend (see StubServer): the app store lists read by AppstoreBase.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoreApi {
	static final int PAGE_SIZE = 10;

	static void register(StubServer s) {
		// core/type.php?type=<soft|game> or ?tid=<category>&cp=<page>: one page of the "apps" table,
		// and the categories of its apps ("types": the tid, belong and icon of each one's first app)
		s.path("core/type.php", r -> {
			String key = r.params.containsKey("tid") ? "tid" : "type";
			String value = r.get(key, "");
			if (value.length() == 0) {
				throw new StubServer.Fail("缺少分类");
			}
			List<Map<String, Object>> apps = Store.find("apps", key, value);
			Map<Object, Object> types = new LinkedHashMap<Object, Object>();
			for (Map<String, Object> app : apps) {
				if (!types.containsKey(app.get("tid"))) {
					Map<String, Object> type = new LinkedHashMap<String, Object>();
					type.put("tid", app.get("tid"));
					type.put("belong", app.get("belong"));
					type.put("iconurl", app.get("iconurl"));
					types.put(app.get("tid"), type);
				}
			}
			Map<String, Object> results = page(apps, r.getInt("cp", 1));
			results.put("types", new ArrayList<Object>(types.values()));
			return results;
		});
	}

	/** {cp, ap, count, list} for page cp of the rows. */
	static Map<String, Object> page(List<Map<String, Object>> rows, int cp) {
		Map<String, Object> results = new LinkedHashMap<String, Object>();
		int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		cp = Math.min(Math.max(cp, 1), pages);
		results.put("cp", cp);
		results.put("ap", pages);
		results.put("count", rows.size());
		results.put("list", new ArrayList<Object>(rows.subList((cp - 1) * PAGE_SIZE, Math.min(rows.size(), cp * PAGE_SIZE))));
		return results;
	}
}
