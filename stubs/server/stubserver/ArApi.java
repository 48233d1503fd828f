// Part of the stand-in backend (see StubServer): the AR data of an app. core/ar.php?type=ar&appkey&dbid
// answers that appkey's "ar_files" rows (aid, dbid, cid, pid, file, date, clientdate) and "ar_results"
// rows (aid, dbid, cid, pid, aname, vuforia_aname, img, mode, link, date, clientdate), of one data base
// unless dbid is 0. A file row is served from the file held under its name (table "files", see
// StoreApi): its url and size are those of the held file; a row whose file isn't held is left out.
package stubserver;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArApi {

	static void register(StubServer s) {
		s.path("core/ar.php", r -> {
			List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : rows("ar_files", r)) {
				List<Map<String, Object>> held = Store.find("files", "name", row.get("file"));
				if (!held.isEmpty()) {
					Map<String, Object> file = new LinkedHashMap<String, Object>(row);
					file.put("url", "files/" + row.get("file"));
					file.put("size", Files.size(Paths.get(String.valueOf(held.get(0).get("path")))));
					files.add(file);
				}
			}
			Map<String, Object> results = new LinkedHashMap<String, Object>();
			results.put("ar_file", files);
			results.put("ar_result", rows("ar_results", r));
			return results;
		});
	}

	private static List<Map<String, Object>> rows(String table, StubServer.Request r) {
		String dbid = r.get("dbid", "0");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Store.find(table, "appkey", r.get("appkey", ""))) {
			if ("0".equals(dbid) || dbid.equals(String.valueOf(row.get("dbid")))) {
				found.add(row);
			}
		}
		return found;
	}
}
