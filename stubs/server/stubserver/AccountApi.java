// Part of the stand-in backend (see StubServer): registration with a card, cards and recharge, the bound
// mobile and email, password changes and resets, the profile and its avatar, and the company info of the
// about screen. Codes for a password reset go into the "outbox" table, in place of an SMS or a mail.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountApi {
	private static final Random random = new Random();

	static void register(StubServer s) {
		// green/cardrandom.php: one unused card of the "cards" table, picked at random
		s.path("green/cardrandom.php", r -> {
			List<Map<String, Object>> free = Store.find("cards", "used", null);
			if (free.isEmpty()) {
				throw new StubServer.Fail("暂无可用的卡");
			}
			return card(free.get(random.nextInt(free.size())));
		});
		// green/cardinfo.php?keycode&keypsd: that card, if unused
		s.path("green/cardinfo.php", r -> card(findCard(r.get("keycode", ""), r.get("keypsd", ""))));
		// green/recharge.php?key&psd&z: the card's days and money go to the account with that session code
		s.path("green/recharge.php", r -> {
			Map<String, Object> card = findCard(r.get("key", ""), r.get("psd", ""));
			Map<String, Object> account = QuestionsApi.caller(r);
			synchronized (Store.table("accounts")) {
				account.put("modday", number(account.get("modday")) + number(card.get("daynum")));
				account.put("money", number(account.get("money")) + number(card.get("money")));
				card.put("used", account.get("mpcode"));
			}
			return StartApi.user(account);
		});
		// green/reg.php?mpcode&psd&mobile&child1&key&work&invite&imei...: a new account paid by the card
		s.path("green/reg.php", r -> {
			Map<String, Object> card = findCard(r.get("key", ""), null);
			Map<String, Object> account = new LinkedHashMap<String, Object>(r.params);
			account.remove("code");
			account.put("pwd", account.remove("psd"));
			account.put("card", account.remove("key"));
			account.put("uid", Store.nextId());
			account.put("modday", number(card.get("daynum")));
			account.put("money", number(card.get("money")));
			List<Map<String, Object>> accounts = Store.table("accounts");
			synchronized (accounts) {
				if (r.get("mpcode", "").length() == 0 || Store.account(r.get("mpcode", "")) != null) {
					throw new StubServer.Fail("该帐号已被注册");
				}
				card.put("used", account.get("mpcode"));
				accounts.add(account);
			}
			return "";
		});
		// retrievePwdByEmailMP2WEB(mpcode = the account or its email): 0, and a code mailed to the bound email; 2 for
		// no account, or one with no email
		s.soap("retrievePwdByEmailMP2WEB", r -> {
			Map<String, Object> account = Store.account(r.get("mpcode", ""));
			List<Map<String, Object>> byEmail = Store.find("accounts", "email", r.get("mpcode", ""));
			if (account == null && !byEmail.isEmpty()) {
				account = byEmail.get(0);
			}
			return answer(account, account == null ? null : account.get("email"));
		});
		// retrievePwdBySMSMP2WEB(mpcode): 0, and a code sent to the bound mobile (else the account's own number); 2 for no account
		s.soap("retrievePwdBySMSMP2WEB", r -> {
			Map<String, Object> account = Store.account(r.get("mpcode", ""));
			Object mobile = account == null ? null : account.get("mobile");
			return answer(account, mobile != null && mobile.toString().length() > 0 ? mobile : r.get("mpcode", ""));
		});
		// green/resetpwd.php?mpcode&email&code&pwd: the code mailed to that email sets the new password
		s.path("green/resetpwd.php", r -> newPassword(r, r.get("email", "")));
		// green/modifypwdbycode.php?mpcode&code&pwd: the code sent by SMS sets the new password
		s.path("green/modifypwdbycode.php", r -> newPassword(r, null));
		// green/modifypwd.php?mpcode&oldpwd&pwd
		s.path("green/modifypwd.php", r -> {
			Map<String, Object> account = account(r);
			if (!String.valueOf(account.get("pwd")).equals(r.get("oldpwd", ""))) {
				throw new StubServer.Fail("原密码错误");
			}
			account.put("pwd", r.get("pwd", ""));
			return "";
		});
		// green/accountinfo.php?mpcode: the account with its bound mobile and email
		s.path("green/accountinfo.php", r -> {
			Map<String, Object> account = account(r);
			Map<String, Object> results = new LinkedHashMap<String, Object>();
			results.put("mpcode", account.get("mpcode"));
			results.put("mobile", account.get("mobile"));
			results.put("email", account.get("email"));
			return results;
		});
		// green/bindmobile.php?mpcode&mobile, green/bindemail.php?mpcode&email, green/unbind<same>.php?mpcode
		for (final String key : new String[] {"mobile", "email"}) {
			s.path("green/bind" + key + ".php", r -> {
				if (r.get(key, "").length() == 0) {
					throw new StubServer.Fail("参数错误");
				}
				account(r).put(key, r.get(key, ""));
				return "";
			});
			s.path("green/unbind" + key + ".php", r -> account(r).remove(key));
		}
		// green/update.php?action=info&username&year&mon&day&sex&sign&work&company&school&love&loc&most&city&z: the
		// profile of the account with that session code
		s.path("green/update.php", r -> {
			Map<String, Object> account = QuestionsApi.caller(r);
			for (String key : new String[] {"username", "sex", "work", "company", "school", "love", "loc", "most"}) {
				account.put(key, r.get(key, ""));
			}
			account.put("signed", r.get("sign", ""));
			account.put("location", r.get("city", ""));
			account.put("birthday", r.getInt("year", 0) * 10000 + r.getInt("mon", 0) * 100 + r.getInt("day", 0));
			return StartApi.user(account);
		});
		// greenupload/update.php?act=up&z: the file "myFile" becomes the avatar of the account with that session code
		s.path("greenupload/update.php", r -> {
			List<Map<String, Object>> found = Store.find("accounts", "z", r.get("z", ""));
			String face = QuestionsApi.fileUrl(r, "myFile");
			if (found.isEmpty() || face.length() == 0) {
				throw new StubServer.Fail("上传失败");
			}
			found.get(0).put("face", face);
			return StartApi.user(found.get(0));
		});
		// green/company.php: the first row of the "company" table (version, belong, phone, disclaimer)
		s.path("green/company.php", r -> {
			List<Map<String, Object>> rows = Store.table("company");
			if (rows.isEmpty()) {
				throw new StubServer.Fail("记录不存在");
			}
			return rows.get(0);
		});
	}

	/** The account named by "mpcode". */
	private static Map<String, Object> account(StubServer.Request r) throws StubServer.Fail {
		Map<String, Object> account = Store.account(r.get("mpcode", ""));
		if (account == null) {
			throw new StubServer.Fail("帐号不存在");
		}
		return account;
	}

	/** The unused card with that number (and password, unless null). */
	private static Map<String, Object> findCard(String keycode, String keypsd) throws StubServer.Fail {
		for (Map<String, Object> card : Store.find("cards", "used", null)) {
			if (String.valueOf(card.get("keycode")).equalsIgnoreCase(keycode)
					&& (keypsd == null || String.valueOf(card.get("keypsd")).equals(keypsd))) {
				return card;
			}
		}
		throw new StubServer.Fail("卡号或密码错误，或该卡已使用");
	}

	private static Map<String, Object> card(Map<String, Object> card) {
		Map<String, Object> results = new LinkedHashMap<String, Object>();
		for (String key : new String[] {"keycode", "keypsd", "daynum", "rmb", "money"}) {
			results.put(key, card.get(key));
		}
		return results;
	}

	/** Sets "pwd" when "code" is the last one sent for the account (to that address, unless null). */
	private static Object newPassword(StubServer.Request r, String to) throws StubServer.Fail {
		Map<String, Object> account = account(r);
		List<Map<String, Object>> sent = Store.find("outbox", "mpcode", account.get("mpcode"));
		Map<String, Object> last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
		if (last == null || !last.get("code").equals(r.get("code", "")) || (to != null && !to.equals(last.get("to")))) {
			throw new StubServer.Fail("验证码错误");
		}
		if (r.get("pwd", "").length() == 0) {
			throw new StubServer.Fail("参数错误");
		}
		account.put("pwd", r.get("pwd", ""));
		last.put("code", "");
		return "";
	}

	/** "0" after sending a code for the account to "to", "2" when there is no account or no address. */
	private static List<String> answer(Map<String, Object> account, Object to) {
		List<String> values = new ArrayList<String>();
		boolean sent = account != null && to != null && to.toString().length() > 0;
		if (sent) {
			Map<String, Object> message = new LinkedHashMap<String, Object>();
			message.put("mpcode", account.get("mpcode"));
			message.put("to", to);
			message.put("code", String.format("%06d", random.nextInt(1000000)));
			List<Map<String, Object>> outbox = Store.table("outbox");
			synchronized (outbox) {
				outbox.add(message);
			}
		}
		values.add(sent ? "0" : "2");
		return values;
	}

	/** The whole number in a value such as 30, "30.00" or "z1004"; 0 when there is none. */
	private static int number(Object value) {
		String digits = String.valueOf(value).replaceAll("[^0-9.]", "");
		return digits.length() == 0 ? 0 : (int) Double.parseDouble(digits);
	}
}
