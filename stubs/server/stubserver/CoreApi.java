// Part of the stand-in backend (see StubServer): the app store lists read by AppstoreBase.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoreApi {
	static final int PAGE_SIZE = 10;

	static void register(StubServer s) {
		// core/type.php?type=<soft|game> or ?tid=<category>&cp=<page>: one page of the "apps" table
		s.path("core/type.php", r -> {
			String key = r.params.containsKey("tid") ? "tid" : "type";
			String value = r.get(key, "");
			if (value.length() == 0) {
				throw new StubServer.Fail("缺少分类");
			}
			return page(Store.find("apps", key, value), r.getInt("cp", 1));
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
