/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the dealers'
 * promotions by area ("promotions") and the sign-ups for them ("signups"), kept as users sign up
 * and staff handle them.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class DiscountCalls {
	private DiscountCalls() {
	}

	static void register(DealerServer server) {
		JsonArray signups = server.data.getAsJsonArray("signups");

		// area 0 is the whole country; the count is the promotion's sign-ups so far
		server.on("Pub/kanche", "cuxiaohuodong", call -> {
			String area = call.query.get("areaid");
			JsonArray list = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("promotions")) {
				JsonObject promotion = e.getAsJsonObject();
				if (area.equals("0") || promotion.get("areaid").getAsString().equals(area)) {
					JsonObject pair = new JsonObject();
					pair.add("first", promotion.get("id"));
					pair.add("second", promotion.get("title"));
					pair.add("third", promotion.get("text"));
					pair.addProperty("fourth", server.baseUrl() + promotion.get("image").getAsString());
					pair.add("fifth", promotion.get("end"));
					pair.addProperty("six", String.valueOf(server.where("signups", "huodongid", promotion.get("id").getAsString()).size()));
					pair.add("seven", promotion.get("eid"));
					pair.addProperty("eight", "1");
					list.add(pair);
				}
			}
			return DealerServer.list(list);
		});
		server.on("Pub/kanche", "cuxiaobaoming", call -> {
			JsonObject signup = new JsonObject();
			signup.addProperty("bmid", DealerServer.nextId(signups, "bmid"));
			for (String key : new String[] { "huodongid", "name", "phone", "cityname", "eid" }) {
				signup.addProperty(key, call.form.get(key));
			}
			signup.addProperty("dealstate", "0");
			signups.add(signup);
			return true;
		});
		server.on("Pub/dealer", "y_youhuibm", call -> {
			JsonArray list = new JsonArray();
			for (JsonObject signup : server.where("signups", "huodongid", call.query.get("id"))) {
				JsonObject row = new JsonObject();
				for (String key : new String[] { "bmid", "name", "phone", "dealstate" }) {
					row.addProperty(key, signup.get(key).getAsString());
				}
				list.add(row);
			}
			return DealerServer.list(DealerServer.page(list, call.query.get("page"), call.query.get("pagesize")));
		});
		server.on("Pub/dealer", "y_baomingdeal", call -> {
			JsonObject signup = server.find("signups", "bmid", call.query.get("id"));
			if (signup == null || !signup.get("huodongid").getAsString().equals(call.query.get("yhid"))) {
				return false;
			}
			signup.addProperty("dealstate", call.query.get("state"));
			return true;
		});
	}
}
