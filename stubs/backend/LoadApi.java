/*
 * Part of the backend stand-in (see Backend.java): accounts, verification codes, login, password,
 * profile edits and the fields registration asks for.
 */
package backend;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoadApi {
	private static final Random random = new Random();

	static void register() {
		Backend.route("finalapi/user/user/register_mobile", new Backend.Api() {
			public Object handle(Backend.Req r) {
				return sendCode(r.p("mobile"), r.p("type"));
			}
		});
		Backend.route("finalapi/user/user/register_mail", new Backend.Api() {
			public Object handle(Backend.Req r) {
				return sendCode(r.p("email"), r.p("type"));
			}
		});
		Backend.route("finalapi/user/user/register", new Backend.Api() {
			public Object handle(Backend.Req r) {
				String account = r.p("access_code");
				Map<String, Object> sent = Backend.find("codes", "address", account);
				if (sent == null) {
					return Backend.answer(false, "请先获取验证码", null);
				}
				if (!sent.get("code").equals(r.p("code"))) {
					return Backend.answer(false, "验证码错误", null);
				}
				if (Backend.user(account) != null) {
					return Backend.answer(false, "该账号已注册", null);
				}
				Map<String, Object> u = Backend.row("id", Backend.nextId(), "account", account, "nick", r.p("nick"),
						"pwd", r.p("pwd"), "amount_money", 0, "lat", "", "lng", "");
				u.put(account.contains("@") ? "email" : "mobile", account);
				u.put("appid_huanxing", account);
				Backend.table("users").add(u);
				Backend.table("codes").remove(sent);
				return Backend.answer(true, "注册成功", Backend.userData(u));
			}
		});
		Backend.route("finalapi/user/user/login", new Backend.Api() {
			public Object handle(Backend.Req r) {
				Map<String, Object> u = Backend.user(r.p("access_code"));
				if (u == null) {
					return Backend.answer(false, "账号不存在", null);
				}
				if (!String.valueOf(u.get("pwd")).equals(r.p("pwd"))) {
					return Backend.answer(false, "密码错误", null);
				}
				u.put("lat", r.p("lat"));
				u.put("lng", r.p("lng"));
				return Backend.answer(true, "登录成功", Backend.userData(u));
			}
		});
		Backend.route("finalapi/user/user/modify_pwd", new Backend.Api() {
			public Object handle(Backend.Req r) {
				Map<String, Object> u = Backend.user(r.p("access_code"));
				if (u == null) {
					return Backend.answer(false, "账号不存在", null);
				}
				// a reset from the login screens proves the account with the code sent to it
				Map<String, Object> sent = Backend.find("codes", "address", r.p("access_code"));
				if (r.p("code") != null && (sent == null || !sent.get("code").equals(r.p("code")))) {
					return Backend.answer(false, "验证码错误", null);
				}
				Backend.table("codes").remove(sent);
				u.put("pwd", r.p("pwd"));
				return Backend.answer(true, "密码修改成功", null);
			}
		});
		Backend.route("finalapi/user/user/get_must_league_info", new Backend.Api() {
			public Object handle(Backend.Req r) throws Exception {
				return Backend.answer(true, "", Backend.seed("registerFields"));
			}
		});
		Backend.route("finalapi/user/user/edit", new Backend.Api() {
			public Object handle(Backend.Req r) {
				Map<String, Object> u = Backend.user(r.p("account"));
				if (u == null) {
					return Backend.answer(false, "账号不存在", null);
				}
				for (Map.Entry<String, String> e : r.params.entrySet()) {
					if (!e.getKey().equals("account") && !e.getKey().equals("id") && !e.getKey().equals("amount_money")) {
						u.put(e.getKey(), e.getValue());
					}
				}
				return Backend.answer(true, "修改成功", Backend.userData(u));
			}
		});
	}

	/**
	 * Sends a new six-digit code to the address (kept here, as the owner's text or mail would hold
	 * it; the answer carries no code); type 0 registers a new account, 1 resets a password.
	 */
	private static Object sendCode(String address, String type) {
		boolean exists = Backend.user(address) != null;
		if ("0".equals(type) && exists) {
			return Backend.answer(false, "该账号已注册", null);
		}
		if ("1".equals(type) && !exists) {
			return Backend.answer(false, "账号不存在", null);
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		List<Map<String, Object>> codes = Backend.table("codes");
		Map<String, Object> row = Backend.find("codes", "address", address);
		if (row == null) {
			codes.add(Backend.row("address", address, "code", code));
		} else {
			row.put("code", code);
		}
		return Backend.answer(true, "验证码已发送", null);
	}
}
