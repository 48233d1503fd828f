// Part of the stand-in backend (see StubServer): the app store's lists and download counts, the
// files it serves for download, the businesses near a place, the photo wall's posts and replies,
// and the weather method; all answered from the tables ("apps", "files", "businesses", "photos",
// "photomsgs") that seed files or the app's own calls fill.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public class StoreApi {

	static void register(StubServer s, HttpServer http) {
		// core/needlist.php?id&cp: one page of the apps listed under that need
		s.path("core/needlist.php", r -> CoreApi.page(Store.find("apps", "need", r.get("id", "")), r.getInt("cp", 1)));
		// core/softinfo.php?action=adddown&type&id: counts one more download of that app
		s.path("core/softinfo.php", r -> {
			for (Map<String, Object> app : Store.find("apps", "id", r.get("id", ""))) {
				app.put("downnum", Integer.parseInt(String.valueOf(app.getOrDefault("downnum", 0))) + 1);
			}
			return null;
		});
		// files/<name>: the bytes of the file held under that name (table "files": name, path),
		// from the offset a "Range: bytes=N-" header asks for
		http.createContext("/files/", StoreApi::download);
	}

	private static void download(HttpExchange ex) throws IOException {
		List<Map<String, Object>> found = Store.find("files", "name", ex.getRequestURI().getPath().substring(7));
		if (found.isEmpty()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] bytes = Files.readAllBytes(Paths.get(String.valueOf(found.get(0).get("path"))));
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		if (range != null) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
		}
		ex.sendResponseHeaders(range == null ? 200 : 206, bytes.length - from);
		OutputStream out = ex.getResponseBody();
		out.write(bytes, from, bytes.length - from);
		out.close();
	}
}
