// Part of the stand-in backend (see StubServer): questions and answers. A question is a row of
// "questions" (aid, uid, name, face, message, pic, gid, cid, grade, money, addsorce, state 0 waiting /
// 1 taken by the teacher tid / 2 accepted, reset, count, pushcount, complain, star, time), an answer a
// row of "answers" (state 0, 1 accepted, 2 set aside when its teacher leaves the question). The
// caller is the account whose session code is z. Menu, video, news, banner and language rows come
// from the "menu", "videos", "news", "ads", "notice" and "languages" tables.
// Question and answer rows hold a "state", so they go out in an explicit envelope.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionsApi {
	/** The grade names of the publish screen (gid 1..n). */
	static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};

	static void register(StubServer s) {
		// greenupload/request.php (act=up, message, gid, cid, addsorce, z, file myFile1): a new question
		s.path("greenupload/request.php", r -> {
			Map<String, Object> user = caller(r);
			Map<String, Object> q = new LinkedHashMap<String, Object>();
			int gid = r.getInt("gid", 1);
			q.put("aid", Store.nextId());
			q.put("uid", String.valueOf(user.get("uid")));
			q.put("name", user.get("username"));
			q.put("face", user.getOrDefault("face", ""));
			q.put("message", r.get("message", ""));
			q.put("pic", fileUrl(r, "myFile1"));
			q.put("gid", gid);
			q.put("cid", r.getInt("cid", 1));
			q.put("grade", gid >= 1 && gid <= GRADES.length ? GRADES[gid - 1] : "");
			q.put("money", 0);
			q.put("addsorce", r.getInt("addsorce", 0));
			q.put("state", 0);
			q.put("tid", "");
			q.put("reset", false);
			q.put("count", 0);
			q.put("pushcount", 0);
			q.put("time", System.currentTimeMillis() / 1000);
			Store.add("questions", q);
			return StubServer.envelope(1, "", q);
		});
		// green/request.php?type=ing|sucess|today|grade&gid|search&key&cp: a page of questions, newest
		// first; type=info&aid: one question
		s.path("green/request.php", r -> {
			String type = r.get("type", "ing");
			if (type.equals("info")) {
				return StubServer.envelope(1, "", question(r));
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			long today = System.currentTimeMillis() / 1000 / 86400;
			for (Map<String, Object> q : ForumApi.rows("questions")) {
				int state = (Integer) q.get("state");
				if (type.equals("ing") && state != 2 || type.equals("sucess") && state == 2
						|| type.equals("today") && (Long) q.get("time") / 86400 == today
						|| type.equals("grade") && q.get("gid").equals(r.getInt("gid", 0))
						|| type.equals("search") && String.valueOf(q.get("message")).contains(r.get("key", ""))) {
					rows.add(q);
				}
			}
			Collections.reverse(rows);
			return CoreApi.page(rows, r.getInt("cp", 1));
		});
		// green/answer.php?type=list|quick|sucess|complain|reset|teacherreset&aid
		s.path("green/answer.php", r -> {
			Map<String, Object> q = question(r);
			String uid = String.valueOf(caller(r).get("uid"));
			String type = r.get("type", "");
			synchronized (q) {
				if (type.equals("list")) {
					Map<String, Object> results = new LinkedHashMap<String, Object>();
					results.put("info", q);
					List<Map<String, Object>> answers = Store.find("answers", "aid", q.get("aid"));
					Collections.reverse(answers);
					results.put("data", answers);
					return results;
				} else if (type.equals("quick")) {
					if ((Integer) q.get("state") != 0 || uid.equals(q.get("uid"))) {
						throw new StubServer.Fail("该问题已被抢答");
					}
					q.put("state", 1);
					q.put("tid", uid);
				} else if (type.equals("teacherreset")) {
					if (!uid.equals(q.get("tid"))) {
						throw new StubServer.Fail("您不是该问题的回答者");
					}
					markAnswers(q, 2);
					q.put("state", 0);
					q.put("tid", "");
				} else {
					if (!uid.equals(q.get("uid"))) {
						throw new StubServer.Fail("您不是该问题的提问者");
					}
					if (type.equals("sucess")) {
						markAnswers(q, 1);
						q.put("state", 2);
						q.put("star", r.getInt("star", 0));
					} else if (type.equals("complain")) {
						q.put("complain", r.get("complain", ""));
					} else if (type.equals("reset")) {
						markAnswers(q, 2);
						q.put("state", 0);
						q.put("tid", "");
						q.put("reset", true);
					} else {
						throw new StubServer.Fail("未知操作");
					}
				}
			}
			return StubServer.envelope(1, "", q);
		});
		// greenupload/answer.php (act=up, message, aid, z, file myFile1): an answer by the asker or
		// the teacher who took the question
		s.path("greenupload/answer.php", r -> {
			Map<String, Object> q = question(r);
			Map<String, Object> user = caller(r);
			String uid = String.valueOf(user.get("uid"));
			if (!uid.equals(q.get("uid")) && !uid.equals(q.get("tid"))) {
				throw new StubServer.Fail("请先抢答该问题");
			}
			String file = fileUrl(r, "myFile1");
			boolean audio = file.endsWith(".amr") || file.endsWith(".mp3");
			Map<String, Object> a = new LinkedHashMap<String, Object>();
			a.put("id", Store.nextId());
			a.put("aid", q.get("aid"));
			a.put("state", 0);
			a.put("uid", uid);
			a.put("name", user.get("username"));
			a.put("face", user.getOrDefault("face", ""));
			a.put("message", r.get("message", ""));
			a.put("pic", audio ? "" : file);
			a.put("media", file);
			a.put("time", System.currentTimeMillis() / 1000);
			Store.add("answers", a);
			synchronized (q) {
				q.put("count", (Integer) q.get("count") + 1);
			}
			return StubServer.envelope(1, "", a);
		});
		// green/push.php?type=push&aid: the question pushed once more to the teachers;
		// ?token&alias&aliastype: the device's push token kept
		s.path("green/push.php", r -> {
			if (r.get("type", "").equals("push")) {
				Map<String, Object> q = question(r);
				synchronized (q) {
					q.put("pushcount", (Integer) q.get("pushcount") + 1);
				}
				return StubServer.envelope(1, "", q);
			}
			Map<String, Object> token = new LinkedHashMap<String, Object>();
			token.put("token", r.get("token", ""));
			token.put("alias", r.get("alias", ""));
			token.put("aliastype", r.get("aliastype", ""));
			Store.add("pushtokens", token);
			return null;
		});
		// green/language.php?txt: results.data, the texts of the "languages" rows (word, text) whose word
		// holds txt
		s.path("green/language.php", r -> {
			List<Object> data = new ArrayList<Object>();
			for (Map<String, Object> row : ForumApi.rows("languages")) {
				if (String.valueOf(row.get("word")).contains(r.get("txt", "?"))) {
					data.add(row.get("text"));
				}
			}
			Map<String, Object> results = new LinkedHashMap<String, Object>();
			results.put("data", data);
			return results;
		});
		s.path("green/menu.php", r -> ForumApi.rows("menu"));
		s.path("green/video.php", r -> ForumApi.rows("videos"));
		// green/invite.php?z: the notice, the banner rows ("ads"), the news rows, and the modday of the account
		// with that session code (none when the call names no account)
		s.path("green/invite.php", r -> {
			Map<String, Object> results = new LinkedHashMap<String, Object>();
			List<Map<String, Object>> notice = ForumApi.rows("notice");
			results.put("notice", notice.isEmpty() ? "" : notice.get(0).get("text"));
			results.put("list", ForumApi.rows("ads"));
			results.put("news", ForumApi.rows("news"));
			List<Map<String, Object>> user = Store.find("accounts", "z", r.get("z", ""));
			if (!user.isEmpty()) {
				results.put("modday", user.get(0).get("modday"));
			}
			return results;
		});
	}

	/** The account whose session code is z. */
	static Map<String, Object> caller(StubServer.Request r) throws StubServer.Fail {
		List<Map<String, Object>> found = Store.find("accounts", "z", r.get("z", ""));
		if (found.isEmpty()) {
			throw new StubServer.Fail("请先登录");
		}
		return found.get(0);
	}

	/** The answers of the question's teacher become accepted (1) or set aside (2). */
	static void markAnswers(Map<String, Object> q, int state) {
		for (Map<String, Object> a : Store.find("answers", "aid", q.get("aid"))) {
			if (a.get("uid").equals(q.get("tid"))) {
				a.put("state", state);
			}
		}
	}

	static Map<String, Object> question(StubServer.Request r) throws StubServer.Fail {
		List<Map<String, Object>> found = Store.find("questions", "aid", r.get("aid", ""));
		if (found.isEmpty()) {
			throw new StubServer.Fail("问题不存在");
		}
		return found.get(0);
	}

	/** Where a sent file is kept: a "files" row that StoreApi serves at files/<name> ("" when none was sent). */
	static String fileUrl(StubServer.Request r, String field) throws java.io.IOException {
		String name = r.fileNames.get(field);
		if (name == null || r.files.get(field).length == 0) {
			return "";
		}
		name = Store.nextId() + "_" + name.replaceAll("[^A-Za-z0-9._]", "_");
		java.nio.file.Path path = java.nio.file.Files.createTempFile("upload", name);
		java.nio.file.Files.write(path, r.files.get(field));
		Map<String, Object> file = new LinkedHashMap<String, Object>();
		file.put("name", name);
		file.put("path", path.toString());
		Store.add("files", file);
		return StubServer.HOST + "files/" + name;
	}
}
