// Part of the stand-in backend (see StubServer): the forum (ground.tie). Forum accounts and their
// token z ("forum_users"), posts of every kind ("forum_posts": asks, medals, photos), comments
// ("forum_comments"), votes ("forum_votes"), marks ("forum_marks"), shares ("forum_shares") and
// uploaded photos and voices (served back by StoreApi at files/<name>) are kept from what the app sends;
// the brand groups ("forum_brands": gid, gname, tid, name, info, img, url) and ads ("forum_ads":
// aid, tid, name, img, url) come from seed files (StartApi.load).
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForumApi {
	static void register(StubServer s) {
		// core/reg.php?ua&username&psd&email&chanel&imei&face&ouid: the forum account of that app user, with a new z
		s.path("core/reg.php", r -> {
			List<Map<String, Object>> found = Store.find("forum_users", "ouid", r.get("ouid", ""));
			Map<String, Object> user = found.isEmpty()
					? StoreApi.add("forum_users", "uid", Store.nextId(), "ouid", r.get("ouid", "")) : found.get(0);
			user.put("username", r.get("username", ""));
			user.put("face", r.get("face", ""));
			user.put("email", r.get("email", ""));
			user.put("z", "z" + Store.nextId());
			return user(user, true);
		});
		// core/updatethird.php?username&face&z: renames the account and changes its face
		s.path("core/updatethird.php", r -> {
			Map<String, Object> user = signedIn(r);
			user.put("username", r.get("username", ""));
			user.put("face", r.get("face", ""));
			return user(user, false);
		});
		// core/ad.php?tid: the ads of a board (tid 0: of the home page)
		s.path("core/ad.php", r -> Store.find("forum_ads", "tid", r.get("tid", "0")));
		// core/brand.php?type=list: the brand groups, each with its brands
		s.path("core/brand.php", r -> {
			Map<Object, Map<String, Object>> groups = new LinkedHashMap<Object, Map<String, Object>>();
			for (Map<String, Object> brand : rows("forum_brands")) {
				Map<String, Object> group = groups.get(brand.get("gid"));
				if (group == null) {
					group = new LinkedHashMap<String, Object>();
					group.put("id", brand.get("gid"));
					group.put("name", brand.get("gname"));
					group.put("list", new ArrayList<Object>());
					groups.put(brand.get("gid"), group);
				}
				((List<Object>) group.get("list")).add(brand);
			}
			return new ArrayList<Object>(groups.values());
		});
		// core/ask.php?cp&type&uid&tid and core/medal.php?cp&type&uid: newest first; type_my: the user's
		// own, type_invite: those that invited the user, a tid: that board's
		s.path("core/ask.php", r -> list(r, "ask"));
		s.path("core/medal.php", r -> list(r, "memal"));
		// core/mymark.php?cp&type=all|type_ask|type_memal&uid: the user's marked posts, as {askinfo} or {medalinfo}
		s.path("core/mymark.php", r -> {
			String type = r.get("type", "all");
			List<Map<String, Object>> marked = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> mark : Store.find("forum_marks", "uid", r.get("uid", ""))) {
				Map<String, Object> post = post(mark.get("id"));
				if (post != null && (type.equals("all") || type.equals("type_" + post.get("type")))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put(post.get("type").equals("ask") ? "askinfo" : "medalinfo", item(post));
					marked.add(0, row);
				}
			}
			return CoreApi.page(marked, r.getInt("cp", 1));
		});
		// core/search.php?cp&type=ask|xs&key: the asks whose title or text holds the key, or the users whose name does
		s.path("core/search.php", r -> {
			String key = r.get("key", "");
			if (key.length() == 0) {
				throw new StubServer.Fail("请输入搜索内容");
			}
			boolean users = r.get("type", "ask").equals("xs");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : rows(users ? "forum_users" : "forum_posts")) {
				if (users ? String.valueOf(row.get("username")).contains(key) : row.get("type").equals("ask")
						&& (String.valueOf(row.get("title")) + row.get("info")).contains(key)) {
					found.add(0, users ? user(row, false) : item(row));
				}
			}
			Map<String, Object> results = CoreApi.page(found, r.getInt("cp", 1));
			results.put(users ? "xslist" : "asklist", results.remove("list"));
			return results;
		});
		// core/info.php?id&type: one post
		s.path("core/info.php", r -> item(existing(r.get("id", ""))));
		// core/comment.php?cp&type&id: a post's comments, newest first
		s.path("core/comment.php", r -> {
			List<Map<String, Object>> comments = Store.find("forum_comments", "sid", r.get("id", ""));
			Collections.reverse(comments);
			return CoreApi.page(comments, r.getInt("cp", 1));
		});
		// core/goodbad.php?id&type&mode=good|bad and core/goodbadcomment.php?id&mode: one vote a user on each
		s.path("core/goodbad.php", r -> vote(r, existing(r.get("id", "")), "good", "bad"));
		s.path("core/goodbadcomment.php", r -> {
			List<Map<String, Object>> found = Store.find("forum_comments", "id", r.get("id", ""));
			if (found.isEmpty()) {
				throw new StubServer.Fail("评论不存在");
			}
			return vote(r, found.get(0), "up", "down");
		});
		// core/mark.php?type&id&del and core/share.php?type&id&del: marks (or shares) of the user, set or taken back
		s.path("core/mark.php", r -> keep(r, "forum_marks"));
		s.path("core/share.php", r -> keep(r, "forum_shares"));
		// xp/ask.php, xp/medal.php, xp/photo.php?act=up&title&info&tid&type&z with myFile1..6: a new post, {sid, ...}
		s.path("xp/ask.php", r -> publish(r, "ask"));
		s.path("xp/medal.php", r -> publish(r, "memal"));
		s.path("xp/photo.php", r -> publish(r, r.get("type", "").endsWith("pet") ? "pet" : "photo"));
		// xp/comment.php?act=up&message&id&type&touid&audio&z with myFile1 (photo) and myFile2 (voice): the new comment
		s.path("xp/comment.php", r -> {
			Map<String, Object> user = signedIn(r);
			Map<String, Object> post = existing(r.get("id", ""));
			if (r.get("message", "").length() == 0 && r.files.isEmpty()) {
				throw new StubServer.Fail("评论内容不能为空");
			}
			List<Map<String, Object>> to = Store.find("forum_users", "uid", r.get("touid", "0"));
			String img = file(r, "myFile1");
			Map<String, Object> comment = StoreApi.add("forum_comments", "id", Store.nextId(), "sid", post.get("bid"),
					"type", r.get("type", ""), "comment", r.get("message", ""), "uid", user.get("uid"), "username",
					user.get("username"), "face", user.get("face"), "touid", to.isEmpty() ? 0 : to.get(0).get("uid"),
					"tousername", to.isEmpty() ? "" : to.get(0).get("username"), "img", img, "imgt", img, "link",
					file(r, "myFile2"), "link_time", r.getInt("audio", 0), "up", 0, "down", 0, "clientdate",
					System.currentTimeMillis() / 1000);
			count(post, "commend");
			return comment;
		});
	}

	/** A copy of a table's rows, safe to walk while other calls add to it. */
	static List<Map<String, Object>> rows(String table) {
		List<Map<String, Object>> rows = Store.table(table);
		synchronized (rows) {
			return new ArrayList<Map<String, Object>>(rows);
		}
	}

	/** The uid of the account whose token the call carries, or null. */
	static Object token(StubServer.Request r) {
		List<Map<String, Object>> found = Store.find("forum_users", "z", r.get("z", ""));
		return r.get("z", "").length() == 0 || found.isEmpty() ? null : found.get(0).get("uid");
	}

	static Map<String, Object> signedIn(StubServer.Request r) throws StubServer.Fail {
		Object uid = token(r);
		if (uid == null) {
			throw new StubServer.Fail("请先登录");
		}
		return Store.find("forum_users", "uid", uid).get(0);
	}

	static Map<String, Object> post(Object id) {
		List<Map<String, Object>> found = Store.find("forum_posts", "bid", id);
		return found.isEmpty() ? null : found.get(0);
	}

	static Map<String, Object> existing(Object id) throws StubServer.Fail {
		Map<String, Object> post = post(id);
		if (post == null) {
			throw new StubServer.Fail("内容不存在");
		}
		return post;
	}

	static Map<String, Object> user(Map<String, Object> user, boolean withToken) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", user.get("uid"));
		m.put("zuid", user.get("uid"));
		m.put("username", user.get("username"));
		m.put("face", user.get("face"));
		if (withToken) {
			m.put("z", user.get("z"));
		}
		return m;
	}

	/** A post as the lists show it: with its owner's fields, and how often it was marked and shared. */
	static Map<String, Object> item(Map<String, Object> post) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(post);
		m.putAll(user(Store.find("forum_users", "uid", post.get("uid")).get(0), false));
		m.put("mark", Store.find("forum_marks", "id", post.get("bid")).size());
		m.put("share", Store.find("forum_shares", "id", post.get("bid")).size());
		return m;
	}

	static Map<String, Object> list(StubServer.Request r, String kind) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : rows("forum_posts")) {
			if (post.get("type").equals(kind)
					&& (!r.get("type", "").equals("type_my") || String.valueOf(post.get("uid")).equals(r.get("uid", "")))
					&& (!r.get("type", "").equals("type_invite") || invited(post, r.get("uid", "")))
					&& (r.getInt("tid", 0) == 0 || String.valueOf(post.get("tid")).equals(r.get("tid", "")))) {
				found.add(0, item(post));
			}
		}
		return CoreApi.page(found, r.getInt("cp", 1));
	}

	/** Whether a comment on the post was addressed to the user (its touid): the post invited that user. */
	static boolean invited(Map<String, Object> post, String uid) {
		for (Map<String, Object> comment : Store.find("forum_comments", "sid", post.get("bid"))) {
			if (String.valueOf(comment.get("touid")).equals(uid)) {
				return true;
			}
		}
		return false;
	}

	static Map<String, Object> marked(String table, Object uid, Object id) {
		for (Map<String, Object> row : Store.find(table, "uid", uid)) {
			if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
				return row;
			}
		}
		return null;
	}

	static Object keep(StubServer.Request r, String table) throws StubServer.Fail {
		Map<String, Object> user = signedIn(r);
		Map<String, Object> post = existing(r.get("id", ""));
		Map<String, Object> row = marked(table, user.get("uid"), post.get("bid"));
		if (r.get("del", "false").equals("true")) {
			List<Map<String, Object>> rows = Store.table(table);
			synchronized (rows) {
				rows.remove(row);
			}
		} else if (row == null) {
			StoreApi.add(table, "uid", user.get("uid"), "id", post.get("bid"), "type", r.get("type", ""));
		}
		return Store.find(table, "id", post.get("bid")).size();
	}

	static Object vote(StubServer.Request r, Map<String, Object> target, String good, String bad)
			throws StubServer.Fail {
		Map<String, Object> user = signedIn(r);
		Object id = target.containsKey("bid") ? target.get("bid") : target.get("id");
		if (marked("forum_votes", user.get("uid"), id) != null) {
			throw new StubServer.Fail("您已经评价过了");
		}
		StoreApi.add("forum_votes", "uid", user.get("uid"), "id", id);
		String key = r.get("mode", "").equals("good") ? good : bad;
		return count(target, key);
	}

	static Object publish(StubServer.Request r, String kind) throws Exception {
		Map<String, Object> user = signedIn(r);
		if (r.get("title", "").length() == 0) {
			throw new StubServer.Fail("标题不能为空");
		}
		List<String> images = new ArrayList<String>();
		for (int i = 1; i <= 6; i++) {
			if (r.files.containsKey("myFile" + i)) {
				images.add(file(r, "myFile" + i));
			}
		}
		List<Map<String, Object>> brand = Store.find("forum_brands", "tid", r.get("tid", "0"));
		int id = Store.nextId();
		Map<String, Object> post = StoreApi.add("forum_posts", "bid", id, "sid", id, "type", kind, "uid",
				user.get("uid"), "tid", r.getInt("tid", 0), "tname", brand.isEmpty() ? "" : brand.get(0).get("name"),
				"title", r.get("title", ""), "info", r.get("info", ""), "img", String.join("|", images), "images",
				String.join("|", images), "link", "", "link_time", 0, "hit", 0, "good", 0, "bad", 0, "commend", 0,
				"clientdate", System.currentTimeMillis() / 1000);
		return item(post);
	}

	static int count(Map<String, Object> row, String key) {
		row.put(key, Integer.parseInt(String.valueOf(row.get(key))) + 1);
		return (Integer) row.get(key);
	}

	/** Keeps an uploaded file where StoreApi serves it (files/<name>) and gives that path, or "". */
	static String file(StubServer.Request r, String part) throws IOException {
		if (!r.files.containsKey(part)) {
			return "";
		}
		String name = Store.nextId() + "_" + r.fileNames.get(part);
		Path path = Files.createTempFile("forum", name);
		Files.write(path, r.files.get(part));
		StoreApi.add("files", "name", name, "path", path.toString());
		return "files/" + name;
	}
}
