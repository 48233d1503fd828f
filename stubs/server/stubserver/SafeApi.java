// Part of the stand-in backend (see StubServer): what a parent sees of a child's phone — the web
// blacklist the parent keeps, and the logs the child's phone reports (web access, software
// installed and run, SMS, located places, open/close and run time) — plus the parent's locate
// requests and invitations. Rows are kept per account (mpcode) and child device (childMPcode, or
// devID for a PC) in the tables "blacklist", "accesslog", "soft", "runsoft", "smslog", "gps",
// "locate", "openclose", "runtime" and "invites"; a seed file (StartApi.load) may hold the logs.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SafeApi {

	static void register(StubServer s) {
		// Lists changed after queryTime (queryMode=1), oldest first, at most queryNum: rows of
		// comma-joined fields in the order the app reads them
		list(s, "green/getMPWebBlacklistMP4WEB.php", "blacklist", "url,name,type,date,id,del");
		list(s, "green/getWebAccessLogMP4WEB.php", "accesslog", "uid,url,date,action,operate");
		list(s, "green/getChildMPGPSHistoryTrackMP4WEB.php", "gps", "uid,pkg,name,url,date,openMode");
		list(s, "green/getChildMPRunSoftwareMP4WEB.php", "runsoft", "uid,name,pkg,date,type,url");
		list(s, "green/getChildMPSMSLogMP4WEB.php", "smslog", "uid,pkg,name,date,url,state,type");
		list(s, "green/getChildMPSetupSoftwareMP4WEB.php", "soft", "uid,name,flag,pkg,date,type,url");
		soapList(s, "getPCSoftwareLogMP4WEB", "soft", "uid,name,flag,pkg,date,type,url");
		soapList(s, "getChildMPRunAppMP4WEB", "soft", "uid,name,flag,pkg,date,type,url");
		soapList(s, "getInviteInfoMP4WEB", "invites", "id,phone,name,date,ok");
		// green/setMPWebBacklistMP2WEB.php?tag&mpcode&childMPcode&webUrl&webName&blacklistID:
		// tag 2 adds, 1 edits, 0 deletes (kept as del=1 so a client drops it); answers the id
		s.path("green/setMPWebBacklistMP2WEB.php", r -> {
			int tag = r.getInt("tag", -1);
			String url = tag == 0 ? null : r.required("webUrl").toLowerCase();
			Map<String, Object> row;
			if (tag == 2) {
				row = owned(r);
				row.put("id", Store.nextId());
				row.put("type", "web");
				row.put("del", 0);
			} else {
				row = find(rows("blacklist", r), "id", r.get("blacklistID", ""));
			}
			if (tag == 0) {
				row.put("del", 1);
			} else {
				row.put("url", url);
				row.put("name", r.get("webName", ""));
			}
			row.put("date", Store.nextDate());
			if (tag == 2) {
				Store.add("blacklist", row);
			}
			return Collections.singletonMap("list", Collections.singletonMap("id", row.get("id")));
		});
		// green/setChildMPSoftwareStatusBatchMP2WEB.php?mpcode&childMPcode&softwareID=a,b&status=0,1
		// [&packageName=p,q]: 0 forbids the software, 1 allows it; the package names are kept
		s.path("green/setChildMPSoftwareStatusBatchMP2WEB.php", r -> {
			String[] ids = r.required("softwareID").split(",");
			String[] status = r.required("status").split(",");
			String[] packages = r.get("packageName", "").split(",");
			List<Map<String, Object>> kept = rows("soft", r);
			List<Map<String, Object>> soft = new ArrayList<Map<String, Object>>();
			for (String id : ids) {
				soft.add(find(kept, "uid", id.trim()));
			}
			for (int i = 0; i < ids.length; i++) {
				Map<String, Object> row = soft.get(i);
				row.put("flag", status[Math.min(i, status.length - 1)].trim());
				if (packages.length == ids.length) {
					row.put("pkg", packages[i]);
				}
				row.put("date", Store.nextDate());
			}
			return new LinkedHashMap<String, Object>();
		});
		// requestMPLocation(mpcode, childMPcode): the child's phone is asked to report its place
		s.soap("requestMPLocation", r -> keep("locate", r));
		// uploadChildMPOpenCloseTimeMP2WEB(mpcode, childMPcode, openClose, time), from the child's phone
		s.soap("uploadChildMPOpenCloseTimeMP2WEB", r -> keep("openclose", r));
		// green/uploadChildMPRunTimeMP2WEB.php?mpcode&childMPcode&day&runTime, from the child's phone
		s.path("green/uploadChildMPRunTimeMP2WEB.php", r -> {
			keep("runtime", r);
			return new LinkedHashMap<String, Object>();
		});
		// inviteFriendMP2WEB(mpcode, friendName=a,b, friendPhone=1,2, inviteTime): one invitation a friend
		s.soap("inviteFriendMP2WEB", r -> {
			String[] names = r.get("friendName", "").split(",");
			String[] phones = r.required("friendPhone").split(",");
			for (int i = 0; i < phones.length; i++) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("mpcode", r.get("mpcode", ""));
				row.put("id", Store.nextId());
				row.put("phone", phones[i]);
				row.put("name", i < names.length ? names[i] : "");
				row.put("date", Store.nextDate());
				row.put("ok", 0);
				Store.add("invites", row);
			}
			return Collections.singletonList("0");
		});
	}

	private static void list(StubServer s, String path, String table, String fields) {
		s.path(path, r -> Collections.singletonMap("list", changed(table, r, fields)));
	}

	/** The SOAP form: the rows, or the status 0 when there is none. */
	private static void soapList(StubServer s, String method, String table, String fields) {
		s.soap(method, r -> {
			List<String> rows = changed(table, r, fields);
			return rows.isEmpty() ? Collections.singletonList("0") : rows;
		});
	}

	private static List<String> changed(String table, StubServer.Request r, String fields) {
		long since = Long.parseLong(r.get("queryTime", "0").trim());
		int max = r.getInt("queryNum", Integer.MAX_VALUE);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>(rows(table, r));
		found.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(a.get("date"))), Long.parseLong(String.valueOf(b.get("date")))));
		List<String> list = new ArrayList<String>();
		for (Map<String, Object> row : found) {
			if (Long.parseLong(String.valueOf(row.get("date"))) > since && list.size() < max) {
				StringBuilder sb = new StringBuilder();
				for (String field : fields.split(",")) {
					sb.append(sb.length() > 0 ? "," : "").append(row.containsKey(field) ? row.get(field) : "");
				}
				list.add(sb.toString());
			}
		}
		return list;
	}

	/** The device the call names: childMPcode for a phone, devID for a PC. */
	private static String device(StubServer.Request r) {
		return r.get("childMPcode", r.get("devID", ""));
	}

	/** The rows of the caller's account (and device, for tables kept per device). */
	private static List<Map<String, Object>> rows(String table, StubServer.Request r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Store.find(table, "mpcode", r.get("mpcode", ""))) {
			if (!row.containsKey("childMPcode") || String.valueOf(row.get("childMPcode")).equals(device(r))) {
				found.add(row);
			}
		}
		return found;
	}

	private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) throws StubServer.Fail {
		for (Map<String, Object> row : rows) {
			if (String.valueOf(row.get(key)).equals(value)) {
				return row;
			}
		}
		throw new StubServer.Fail("记录不存在");
	}

	private static Map<String, Object> owned(StubServer.Request r) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("mpcode", r.get("mpcode", ""));
		row.put("childMPcode", device(r));
		return row;
	}

	/** Keeps the call's parameters as a row; answers the status 0. */
	private static List<String> keep(String table, StubServer.Request r) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(r.params);
		row.put("childMPcode", device(r));
		row.put("date", Store.nextDate());
		Store.add(table, row);
		return Collections.singletonList("0");
	}
}
