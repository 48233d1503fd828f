// Part of the stand-in backend (see StubServer): parental control of an account's devices — binding
// a child's phone, one-key lock, device remarks, family numbers, children and the weekly schedule,
// kept per account (and per child device) in the "devices", "families", "children" and "schedules"
// tables.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParentalApi {

	static void register(StubServer s) {
		// green/setChildMPBindingMP2WEB.php?mpcode&pwd&childMPcode&name: the phone becomes a device of the account
		s.path("green/setChildMPBindingMP2WEB.php", r -> {
			Map<String, Object> account = account(r);
			if (!String.valueOf(account.get("pwd")).equals(r.get("pwd", ""))) {
				throw new StubServer.Fail("密码错误，请重新输入");
			}
			String code = r.required("childMPcode");
			if (device(r.get("mpcode", ""), code) == null) {
				Map<String, Object> device = new LinkedHashMap<String, Object>();
				device.put("mpcode", r.get("mpcode", ""));
				device.put("name", r.get("name", "").length() > 0 ? r.get("name", "") : code);
				device.put("type", "mobile");
				device.put("id", code);
				device.put("online", 1);
				Store.add("devices", device);
			}
			return new LinkedHashMap<String, Object>();
		});
		// green/setChildMPScreenLockAndOffLineMP2WEB.php?mpcode&childMPcode&lock&forbit (0 = on)
		s.path("green/setChildMPScreenLockAndOffLineMP2WEB.php", r -> {
			Map<String, Object> device = childDevice(r);
			device.put("lock", r.getInt("lock", 1));
			device.put("forbit", r.getInt("forbit", 1));
			return new LinkedHashMap<String, Object>();
		});
		// modifyDevRemarkMP2WEB(mpcode, devID, remark): 0, or 3 when the account has no such device
		s.soap("modifyDevRemarkMP2WEB", r -> {
			Map<String, Object> device = device(r.get("mpcode", ""), r.get("devID", ""));
			if (device == null) {
				return Collections.singletonList("3");
			}
			device.put("name", r.get("remark", ""));
			return Collections.singletonList("0");
		});
		// green/getKinshipCodeMP4WEB.php?mpcode&childMPcode&queryTime&queryNum: rows "id,phone,name,date,del"
		// changed after queryTime, oldest first; deleted numbers stay as del=1 rows so a client drops them
		s.path("green/getKinshipCodeMP4WEB.php", r -> {
			childDevice(r);
			long since = Long.parseLong(r.get("queryTime", "0"));
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> f : rows("families", r)) {
				if ((Long) f.get("date") > since && list.size() < r.getInt("queryNum", Integer.MAX_VALUE)) {
					list.add(f.get("id") + "," + f.get("phone") + "," + f.get("name") + "," + f.get("date") + "," + f.get("del"));
				}
			}
			return Collections.singletonMap("list", list);
		});
		// green/setKinshipCodeMP2WEB.php?mpcode&childMPcode&code&name&tag&kcID: tag 1 adds, 2 edits, 0 deletes
		s.path("green/setKinshipCodeMP2WEB.php", r -> {
			childDevice(r);
			int tag = r.getInt("tag", -1);
			String phone = tag == 0 ? null : r.required("code");
			String name = tag == 0 ? null : r.required("name");
			Map<String, Object> family;
			if (tag == 1) {
				family = owned(r);
				family.put("id", Store.nextId());
				family.put("del", 0);
			} else {
				family = record(rows("families", r), r.get("kcID", ""));
			}
			if (tag != 0) {
				family.put("phone", phone);
				family.put("name", name);
			} else {
				family.put("del", 1);
			}
			family.put("date", Store.nextDate());
			if (tag == 1) {
				Store.add("families", family);
			}
			return Collections.singletonMap("list", Collections.singletonMap("id", family.get("id")));
		});
		// green/getChildListMP4WEB.php?mpcode: the account's children
		s.path("green/getChildListMP4WEB.php", r -> {
			account(r);
			return Collections.singletonMap("list", Store.find("children", "mpcode", r.get("mpcode", "")));
		});
		// green/setChildMP2WEB.php?mpcode&op&id&name&grade&school&province&city&date: op 1 adds, 2 edits, 0 deletes
		s.path("green/setChildMP2WEB.php", r -> {
			account(r);
			int op = r.getInt("op", -1);
			List<Map<String, Object>> children = Store.find("children", "mpcode", r.get("mpcode", ""));
			Map<String, Object> child = op == 1 ? owned(r) : record(children, r.get("id", ""));
			if (op == 0) {
				List<Map<String, Object>> table = Store.table("children");
				synchronized (table) {
					table.remove(child);
				}
				return Collections.singletonMap("id", child.get("id"));
			}
			child.put("name", r.required("name"));
			for (String key : new String[] { "grade", "school", "province", "city", "date" }) {
				child.put(key, r.get(key, ""));
			}
			if (op == 1) {
				child.put("id", Store.nextId());
				Store.add("children", child);
			}
			return Collections.singletonMap("id", child.get("id"));
		});
		// green/getChildMPTimeIntervalMP4WEB.php?mpcode&childMPcode: rows "day,hours,type" of the hours under control
		s.path("green/getChildMPTimeIntervalMP4WEB.php", r -> {
			childDevice(r);
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> slot : rows("schedules", r)) {
				list.add(slot.get("day") + "," + slot.get("hours") + "," + slot.get("type"));
			}
			return Collections.singletonMap("list", list);
		});
		// green/setChildMPTimeIntervalMP2WEB.php?mpcode&childMPcode&interval=day,hours,type;...: the new week
		s.path("green/setChildMPTimeIntervalMP2WEB.php", r -> {
			childDevice(r);
			List<Map<String, Object>> week = new ArrayList<Map<String, Object>>();
			for (String row : r.get("interval", "").split(";")) {
				String[] fields = row.split(",");
				if (fields.length == 3) {
					Map<String, Object> slot = owned(r);
					slot.put("day", Integer.parseInt(fields[0]));
					slot.put("hours", Integer.parseInt(fields[1]));
					slot.put("type", Integer.parseInt(fields[2]));
					week.add(slot);
				}
			}
			List<Map<String, Object>> table = Store.table("schedules");
			synchronized (table) {
				table.removeAll(rows("schedules", r));
				table.addAll(week);
			}
			return new LinkedHashMap<String, Object>();
		});
	}

	private static Map<String, Object> account(StubServer.Request r) throws StubServer.Fail {
		Map<String, Object> account = Store.account(r.get("mpcode", ""));
		if (account == null) {
			throw new StubServer.Fail("帐号不存在");
		}
		return account;
	}

	/** The account's device named by childMPcode. */
	private static Map<String, Object> childDevice(StubServer.Request r) throws StubServer.Fail {
		account(r);
		Map<String, Object> device = device(r.get("mpcode", ""), r.get("childMPcode", ""));
		if (device == null) {
			throw new StubServer.Fail("设备不存在");
		}
		return device;
	}

	static Map<String, Object> device(String mpcode, String id) {
		return find(Store.find("devices", "mpcode", mpcode), id);
	}

	private static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
		for (Map<String, Object> row : rows) {
			if (String.valueOf(row.get("id")).equals(id)) {
				return row;
			}
		}
		return null;
	}

	private static Map<String, Object> record(List<Map<String, Object>> rows, String id) throws StubServer.Fail {
		Map<String, Object> row = find(rows, id);
		if (row == null) {
			throw new StubServer.Fail("记录不存在");
		}
		return row;
	}

	/** The rows of the account's child device, in the order they were added. */
	private static List<Map<String, Object>> rows(String table, StubServer.Request r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Store.find(table, "mpcode", r.get("mpcode", ""))) {
			if (String.valueOf(row.get("childMPcode")).equals(r.get("childMPcode", ""))) {
				found.add(row);
			}
		}
		return found;
	}

	/** A new row of the caller's account and child device. */
	private static Map<String, Object> owned(StubServer.Request r) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("mpcode", r.get("mpcode", ""));
		row.put("childMPcode", r.get("childMPcode", ""));
		return row;
	}
}
