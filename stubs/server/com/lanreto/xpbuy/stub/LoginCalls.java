/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the login calls.
 * Users come from data "users"; a login gives the user a new token, which later calls send in
 * the 3CUTK header.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonObject;

import java.util.UUID;

class LoginCalls {
	private LoginCalls() {
	}

	static void register(DealerServer server) {
		server.on("Pub/dealer", "bbslogin", call -> {
			JsonObject user = server.find("users", "username", call.form.get("userName"));
			if (user == null || !user.get("password").getAsString().equals(call.form.get("password"))) {
				JsonObject failed = new JsonObject();
				failed.addProperty("userid", 0);
				return failed;
			}
			return login(user);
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
			for (String key : new String[] { "username", "realname", "phone", "admintype", "brandid", "serialid",
					"serialname", "modelid", "modelname", "carnumber", "buydate" }) {
				info.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
			}
			return info;
		});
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
