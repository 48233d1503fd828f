// Part of the stand-in backend (see StubServer): login, user info, the account's devices and the
// child's unlock password, answered from the "accounts" and "devices" tables. Rows come from what
// the app sends, or from seed files given to the server (load).
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartApi {

	static void register(StubServer s) {
		// green/login.php?mpcode&pwd: the account's user fields and a new session code z
		s.path("green/login.php", r -> {
			Map<String, Object> account = Store.account(r.get("mpcode", ""));
			if (account == null) {
				throw new StubServer.Fail("帐号不存在");
			}
			if (!String.valueOf(account.get("pwd")).equals(r.get("pwd", ""))) {
				throw new StubServer.Fail("密码错误，请重新输入");
			}
			account.put("z", "z" + Store.nextId());
			return user(account);
		});
		// green/userinfo.php?uid: the user fields of that account
		s.path("green/userinfo.php", r -> {
			List<Map<String, Object>> found = Store.find("accounts", "uid", r.get("uid", ""));
			if (found.isEmpty()) {
				throw new StubServer.Fail("用户不存在");
			}
			return user(found.get(0));
		});
		// green/getDevListMP4WEB.php?mpcode: the account's devices as "name,type,id,online" rows
		s.path("green/getDevListMP4WEB.php", r -> {
			String mpcode = r.get("mpcode", "");
			if (Store.account(mpcode) == null) {
				throw new StubServer.Fail("帐号不存在");
			}
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> d : Store.find("devices", "mpcode", mpcode)) {
				list.add(d.get("name") + "," + d.get("type") + "," + d.get("id") + "," + d.get("online"));
			}
			Map<String, Object> results = new LinkedHashMap<String, Object>();
			results.put("list", list);
			return results;
		});
		// green/unlock.php?mpcode=<family phone>&pwd: lock "ok" for that account's password, else "error"
		s.path("green/unlock.php", r -> {
			Map<String, Object> account = Store.account(r.get("mpcode", ""));
			if (account == null) {
				throw new StubServer.Fail("帐号不存在");
			}
			Map<String, Object> results = new LinkedHashMap<String, Object>();
			results.put("lock", String.valueOf(account.get("pwd")).equals(r.get("pwd", "")) ? "ok" : "error");
			return results;
		});
	}

	/** An account's fields as the app reads them, without its password. */
	static Map<String, Object> user(Map<String, Object> account) {
		Map<String, Object> user = new LinkedHashMap<String, Object>(account);
		user.remove("pwd");
		return user;
	}

	/**
	 * Adds the rows of a seed file: one row a line, "table key=value key=value ...", e.g.
	 * "accounts mpcode=13800000001 pwd=123456 usertype=0 username=张三". An account without a uid
	 * gets a new one.
	 */
	public static void load(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] words = line.trim().split("\\s+");
			if (words[0].length() == 0 || words[0].startsWith("#")) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (int i = 1; i < words.length; i++) {
				int eq = words[i].indexOf('=');
				row.put(words[i].substring(0, eq), words[i].substring(eq + 1));
			}
			if (words[0].equals("accounts") && !row.containsKey("uid")) {
				row.put("uid", Store.nextId());
			}
			List<Map<String, Object>> rows = Store.table(words[0]);
			synchronized (rows) {
				rows.add(row);
			}
		}
	}
}
