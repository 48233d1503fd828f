// Part of the stand-in backend (see StubServer): the app store's lists and download counts, the
// files it serves for download, the businesses near a place, the photo wall's posts and replies,
// and the weather method; all answered from the tables ("apps", "files", "businesses", "photos",
// "photomsgs") that seed files or the app's own calls fill.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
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
		// store/type.php?category&latitude&longitude&city&cp: one page of the businesses of that
		// category (and city, when given), nearest first
		s.path("store/type.php", r -> {
			double lat = Double.parseDouble(r.get("latitude", "0")), lon = Double.parseDouble(r.get("longitude", "0"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : Store.find("businesses", "category", r.get("category", ""))) {
				if (r.get("city", "").length() == 0 || r.get("city", "").equals(b.get("city"))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(b);
					row.put("categories", Collections.singletonList(b.get("category")));
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparingDouble(b -> Math.hypot(number(b.get("latitude")) - lat, number(b.get("longitude")) - lon)));
			Map<String, Object> results = CoreApi.page(rows, r.getInt("cp", 1));
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			answer.put("status", rows.isEmpty() ? "ERROR" : "OK");
			answer.put("total_count", rows.size());
			answer.put("businesses", results.get("list"));
			return answer;
		});
		// shop/<business_id>/...: the business's page (name, address, phone link, map link)
		http.createContext("/shop/", StoreApi::shop);
		// greenupload/photo.php?act=up&type&msg&z + files myFile1..n: a new wall post of the account with that
		// session code, one "photos" row an image, each image held as a file
		s.path("greenupload/photo.php", r -> {
			Map<String, Object> user = QuestionsApi.caller(r);
			if (r.files.isEmpty()) {
				throw new StubServer.Fail("请选择图片");
			}
			int pid = Store.nextId();
			for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
				String name = Store.nextId() + "_" + r.fileNames.get(file.getKey());
				Path path = Files.createTempFile("wall", name);
				Files.write(path, file.getValue());
				add("files", "name", name, "path", path.toString());
				add("photos", "id", Store.nextId(), "aid", pid, "uid", user.get("uid"), "pid", pid, "type", r.get("type", ""),
						"title", r.get("msg", ""), "date", System.currentTimeMillis() / 1000, "imgt", "files/" + name,
						"img", "files/" + name, "size", file.getValue().length, "views", 0, "hit", 0, "del", 0);
			}
			return null;
		});
		// core/room.php?action=weilist&cp[&pid]: one page of the wall's images (newest first), of one
		// post when pid is given, each with its poster's userinfo (the account of its uid)
		s.path("core/room.php", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : Store.find("photos", "type", "2")) {
				if (r.getInt("pid", 0) <= 0 || String.valueOf(row.get("pid")).equals(r.get("pid", ""))) {
					List<Map<String, Object>> poster = Store.find("accounts", "uid", row.get("uid"));
					Map<String, Object> listed = new LinkedHashMap<String, Object>(row);
					listed.put("userinfo", poster.isEmpty() ? Collections.singletonMap("uid", row.get("uid")) : poster.get(0));
					rows.add(0, listed);
				}
			}
			return CoreApi.page(rows, r.getInt("cp", 1));
		});
		// core/photomsg.php?action=list|send&pid&cp[&msg][&replyuid][&z]: the replies to a post, or a new one by
		// the account with that session code
		s.path("core/photomsg.php", r -> {
			if ("send".equals(r.get("action", ""))) {
				Map<String, Object> user = QuestionsApi.caller(r);
				String msg = r.get("msg", "");
				if (msg.length() == 0) {
					throw new StubServer.Fail("请输入内容");
				}
				List<Map<String, Object>> replied = Store.find("accounts", "uid", r.get("replyuid", ""));
				add("photomsgs", "id", Store.nextId(), "aid", r.get("aid", ""), "uid", r.get("uid", ""), "pid", r.get("pid", ""),
						"comment", msg, "date", System.currentTimeMillis() / 1000, "formuid", user.get("uid"),
						"username", user.getOrDefault("username", ""), "face", user.getOrDefault("face", ""),
						"replyuid", r.getInt("replyuid", 0),
						"replyusername", replied.isEmpty() ? "" : replied.get(0).getOrDefault("username", ""));
				return null;
			}
			return CoreApi.page(Store.find("photomsgs", "pid", r.get("pid", "")), r.getInt("cp", 1));
		});
		// weather: the SOAP 1.1 method getWeatherbyCityName(theCityName), answered in the .NET form
		// getWeatherbyCityNameResult/string from the "weather" row of that city
		http.createContext("/weather", StoreApi::weather);
	}

	/** Adds a row to a table, from name, value pairs. */
	public static Map<String, Object> add(String table, Object... pairs) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		Store.add(table, row);
		return row;
	}

	private static double number(Object value) {
		return Double.parseDouble(String.valueOf(value));
	}

	private static void shop(HttpExchange ex) throws IOException {
		String id = ex.getRequestURI().getPath().split("/")[2];
		List<Map<String, Object>> found = Store.find("businesses", "business_id", id);
		if (found.isEmpty()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		Map<String, Object> b = found.get(0);
		String html = "<html><body>\n<header>" + b.get("city") + "</header><h1>" + b.get("name") + "</h1><p>" + b.get("address")
				+ "</p><a href=\"tel:" + b.get("telephone") + "\">" + b.get("telephone") + "</a> <a href=\"shop/" + id
				+ "/map\">地图</a>\n<footer>" + b.get("business_url") + "</footer></body></html>";
		send(ex, "text/html;charset=utf-8", html);
	}

	private static void send(HttpExchange ex, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static final String[] WEATHER = {"province", "city", "code", "image", "time", "temperature", "summary", "wind"};

	private static void weather(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String city = body.replaceAll("(?s).*<theCityName>(.*)</theCityName>.*", "$1");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append("<getWeatherbyCityNameResponse xmlns=\"http://WebXml.com.cn/\"><getWeatherbyCityNameResult>");
		for (Map<String, Object> row : Store.find("weather", "city", city)) {
			for (String key : WEATHER) {
				sb.append("<string>").append(row.get(key)).append("</string>");
			}
		}
		sb.append("</getWeatherbyCityNameResult></getWeatherbyCityNameResponse></soap:Body></soap:Envelope>");
		send(ex, "text/xml;charset=utf-8", sb.toString());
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
