/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the login calls,
 * the registration checks and the QQ and Weibo bindings. Users come from data "users"; a login
 * gives the user a new token, which later calls send in the 3CUTK header. A QQ id is kept in the
 * user's "qqtoken", a Weibo id in "weiboid"; registrations and accounts made by a binding are
 * added to "users".
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

class LoginCalls {
	/** A user's profile keys, as yonghuxinxi answers them (z_gerenziliao writes most of them). */
	private static final String[] PROFILE = { "realname", "phone", "admintype", "brandid", "serialid", "serialname",
			"modelid", "modelname", "carnumber", "buydate" };

	private LoginCalls() {
	}

	static void register(DealerServer server) {
		server.on("Pub/dealer", "bbslogin", call -> {
			JsonObject user = server.find("users", "username", call.form.get("userName"));
			return passwordMatches(user, call.form.get("password")) ? login(user) : code(0);
		});
		server.on("Pub/dealer", "tokencheck", call -> {
			JsonObject user = server.user(call);
			JsonObject code = new JsonObject();
			code.addProperty("iCode", user == null ? 0 : user.get("userid").getAsInt());
			return code;
		});
		server.on("Pub/dealer", "yonghuxinxi", call -> {
			JsonObject user = server.user(call);
			if (user == null) {
				return null;
			}
			JsonObject info = new JsonObject();
			info.add("username", user.get("username"));
			for (String key : PROFILE) {
				info.add(key, user.get(key));
			}
			return info;
		});

		// QQ and Weibo: log in by a bound id, bind an id to an account, or make an account for it
		for (String[] kind : new String[][] { { "qq", "qqtoken" }, { "weibo", "weiboid" } }) {
			String idKey = kind[1];
			server.on("Pub/dealer", kind[0] + "login", call -> {
				String id = call.query.get(idKey);
				JsonObject user = id == null || id.isEmpty() ? null : server.find("users", idKey, id);
				return user == null ? code(0) : login(user);
			});
			server.on("Pub/dealer", "bangding" + kind[0], call -> {
				String id = call.form.get(idKey);
				JsonObject user = server.find("users", "username", call.form.get("username"));
				if (id == null || id.isEmpty() || server.find("users", idKey, id) != null) {
					return code(0);
				}
				if (!passwordMatches(user, call.form.get("password"))) {
					return code(-1);
				}
				if (user.has(idKey)) {
					return code(-2);
				}
				user.addProperty(idKey, id);
				return login(user);
			});
			server.on("Pub/dealer", "xin" + kind[0], call -> {
				String id = call.form.get(idKey);
				String name = call.form.get("username");
				if (id == null || id.isEmpty() || name == null || name.isEmpty()
						|| server.find("users", idKey, id) != null) {
					return code(0);
				}
				if (server.find("users", "username", name) != null) {
					return code(-1);
				}
				JsonObject user = newUser(server, name, name, "");
				user.addProperty(idKey, id);
				return login(user);
			});
		}

		// registration in the app: checks of the name, nickname and e-mail, then the account
		server.on("Login/Register", "checkName", call -> server.find("users", "username",
				call.form.get("username")) != null ? "用户名已经存在" : "用户名可以使用");
		server.on("Login/Register", "existNickname",
				call -> server.find("users", "nickname", call.form.get("nickname")) != null);
		server.on("Login/Register", "existEmail", call -> server.find("users", "email", call.form.get("email")) != null);
		server.on("Login/Register", "Reg", call -> {
			String name = call.form.get("username");
			String nickname = call.form.get("nickname");
			String email = call.form.get("email");
			String password = call.form.get("password");
			if (name == null || name.isEmpty() || password == null || password.isEmpty()
					|| server.find("users", "username", name) != null
					|| server.find("users", "nickname", nickname) != null
					|| server.find("users", "email", email) != null) {
				return code(0);
			}
			JsonObject user = newUser(server, name, nickname, email);
			user.addProperty("password", password);
			JsonObject ret = code(user.get("userid").getAsInt());
			ret.addProperty("username", name);
			return ret;
		});
	}

	/** Whether the user exists and has this password (an account made by a binding has none). */
	private static boolean passwordMatches(JsonObject user, String password) {
		return user != null && user.has("password") && user.get("password").getAsString().equals(password);
	}

	/** A reply the app reads as Obj_loginReturn / Obj_BBsUser that holds only a userid (a result code). */
	private static JsonObject code(int userid) {
		JsonObject ret = new JsonObject();
		ret.addProperty("userid", userid);
		return ret;
	}

	/** Adds an ordinary user (no dealer, an empty profile bought today) with the next free userid. */
	private static JsonObject newUser(DealerServer server, String name, String nickname, String email) {
		JsonObject user = new JsonObject();
		user.addProperty("userid", DealerServer.nextId(server.data.getAsJsonArray("users"), "userid"));
		user.addProperty("username", name);
		user.addProperty("nickname", nickname);
		user.addProperty("email", email);
		user.addProperty("eid", 0);
		user.addProperty("adminlevel", 0);
		// the profile the other users have, empty (its ids "0", as yonghuxinxi answers them) but the
		// purchase date, which the profile screen reads as y-M-d
		for (String key : PROFILE) {
			user.addProperty(key, key.endsWith("id") ? "0" : "");
		}
		user.addProperty("buydate", LocalDate.now().toString());
		server.data.getAsJsonArray("users").add(user);
		return user;
	}

	/** Gives the user a new token and answers as a login does (Obj_loginReturn). */
	static JsonObject login(JsonObject user) {
		user.addProperty("token", UUID.randomUUID().toString());
		JsonObject ret = new JsonObject();
		for (String key : new String[] { "userid", "username", "adminlevel", "token", "eid" }) {
			ret.add(key, user.get(key));
		}
		return ret;
	}
}
