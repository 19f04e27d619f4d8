/*
 * Part of the dealer-server replacement (a stand-in, not the real service): buying a car.
 * Customer requests (预定, 试驾, 询底价, 团购) are kept in data "carRequests" with the dealer they
 * were sent to; the dealer's staff list them (test drives apart from the others, as the app asks)
 * and mark them handled. Group-buy sign-ups are kept in data "groupBuys". The spinner lists come
 * from the catalog ("brands", "series") and from data "areas" (provinces with their cities, ids
 * as in the app's own province table). A model's price is its guide price from "models".
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BuyingCalls {
	private BuyingCalls() {
	}

	static void register(DealerServer server) {
		JsonArray requests = server.data.getAsJsonArray("carRequests");
		JsonArray groupBuys = server.data.getAsJsonArray("groupBuys");

		// a customer's request to the dealer: type 0 预定, 1 试驾 (the app sends 团购 as 1), 2 询底价
		server.on("Pub/dealer", "ordercar", call -> {
			String car = carName(server, call.form.get("serialid"));
			String phone = call.form.getOrDefault("phone", "");
			if (server.dealer(call) == null || car == null || phone.isEmpty()) {
				return false;
			}
			JsonObject request = new JsonObject();
			request.addProperty("orderid", DealerServer.nextId(requests, "orderid"));
			request.addProperty("eid", call.header("3CEID"));
			request.addProperty("userid", call.header("3CUID"));
			request.addProperty("type", Integer.parseInt(call.form.get("type")));
			request.addProperty("serialid", call.form.get("serialid"));
			request.addProperty("username", call.form.getOrDefault("username", ""));
			request.addProperty("phone", phone);
			request.addProperty("addtime", DealerServer.now());
			request.addProperty("dealstate", 0);
			requests.add(request);
			return true;
		});
		server.on("Pub/dealer", "getdriveuserinfo", call -> DealerServer.list(requestsFor(server, call, true)));
		server.on("Pub/dealer", "getorderuserinfo", call -> DealerServer.list(requestsFor(server, call, false)));
		server.on("Pub/dealer", "dealerorderuser", call -> {
			JsonObject request = server.find("carRequests", "orderid", call.query.get("orderid"));
			if (request == null || !isStaffOf(server, call, request.get("eid").getAsString())) {
				return 0;
			}
			request.addProperty("dealstate", Integer.parseInt(call.query.get("dealstate")));
			return 1;
		});

		// the spinners of the group-buy sign-up
		server.on("CarInfo/GetCatalog", "queryBrand", call -> catalog(server.data.getAsJsonArray("brands"), null, null));
		server.on("CarInfo/GetCatalog", "queryType",
				call -> catalog(server.data.getAsJsonArray("series"), "brandId", call.query.get("id")));
		server.on("CarInfo/GetArea", "queryProvince", call -> {
			JsonArray provinces = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("areas")) {
				provinces.add(area(e.getAsJsonObject()));
			}
			return DealerServer.list(provinces);
		});
		server.on("CarInfo/GetArea", "queryCity", call -> {
			JsonObject province = server.find("areas", "id", call.query.get("id"));
			JsonArray cities = new JsonArray();
			if (province != null) {
				for (JsonElement e : province.getAsJsonArray("cities")) {
					cities.add(area(e.getAsJsonObject()));
				}
			}
			return DealerServer.list(cities);
		});
		// the brands a group buy can be joined for: First id, Second name, Third brand id, Four its series
		server.on("Pub/Info", "kanchebrand", call -> {
			JsonArray brands = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("brands")) {
				JsonObject brand = e.getAsJsonObject();
				List<String> names = new ArrayList<>();
				for (JsonElement s : server.data.getAsJsonArray("series")) {
					if (s.getAsJsonObject().get("brandId").equals(brand.get("id"))) {
						names.add(s.getAsJsonObject().get("name").getAsString());
					}
				}
				brands.add(DealerServer.pair(brand.get("id").getAsString(), brand.get("name").getAsString(),
						brand.get("id").getAsString(), String.join("、", names)));
			}
			return DealerServer.list(brands);
		});
		// a group-buy sign-up: bid is the series, name who signs up, area the province
		server.on("Pub/Info", "kcbm", call -> {
			JsonObject series = server.find("series", "id", call.form.get("bid"));
			String phone = call.form.getOrDefault("phone", "");
			String area = call.form.getOrDefault("area", "");
			boolean ok = series != null && !phone.isEmpty() && !area.isEmpty();
			if (ok) {
				JsonObject signUp = new JsonObject();
				signUp.addProperty("id", DealerServer.nextId(groupBuys, "id"));
				signUp.addProperty("eid", call.header("3CEID"));
				signUp.addProperty("userid", call.header("3CUID"));
				signUp.add("bid", series.get("id"));
				signUp.add("serialname", series.get("name"));
				signUp.addProperty("name", call.form.getOrDefault("name", ""));
				signUp.addProperty("phone", phone);
				signUp.addProperty("area", area);
				signUp.addProperty("addtime", DealerServer.now());
				groupBuys.add(signUp);
			}
			JsonArray pairs = new JsonArray();
			pairs.add(DealerServer.pair(String.valueOf(ok), ok ? "报名成功" : "报名失败"));
			JsonObject reply = new JsonObject();
			reply.add("Obj_FourStrPairs", pairs);
			return reply;
		});

		// a model's price in 万 as text; empty when the model is unknown
		server.on("Pub/dealer", "jiage", call -> {
			JsonObject model = server.find("models", "id", call.query.get("chexing"));
			return model == null ? "" : model.get("price").getAsString();
		});
	}

	/** The dealer's requests, newest first, one page: test drives (type 1) or all the others. */
	private static JsonArray requestsFor(DealerServer server, DealerServer.Call call, boolean drives) {
		String eid = call.header("3CEID");
		List<JsonObject> all = new ArrayList<>();
		if (isStaffOf(server, call, eid)) {
			for (JsonElement e : server.data.getAsJsonArray("carRequests")) {
				JsonObject request = e.getAsJsonObject();
				if (request.get("eid").getAsString().equals(eid) && (request.get("type").getAsInt() == 1) == drives) {
					all.add(0, request);
				}
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonObject request : all) {
			JsonObject row = new JsonObject();
			for (String key : new String[] { "orderid", "username", "phone", "addtime", "dealstate" }) {
				row.add(key, request.get(key));
			}
			row.addProperty("carname", carName(server, request.get("serialid").getAsString()));
			rows.add(row);
		}
		return DealerServer.page(rows, call.query.getOrDefault("page", "1"), call.query.getOrDefault("pagesize", "10"));
	}

	/** Whether the logged-in user is staff of the dealer. */
	private static boolean isStaffOf(DealerServer server, DealerServer.Call call, String eid) {
		JsonObject user = server.user(call);
		return user != null && user.get("eid").getAsString().equals(eid);
	}

	/** The name of a model ("series model") or of a series, by id; null when there is none. */
	private static String carName(DealerServer server, String id) {
		JsonObject model = server.find("models", "id", id);
		if (model != null) {
			JsonObject series = server.find("series", "id", model.get("seriesId").getAsString());
			return series.get("name").getAsString() + " " + model.get("name").getAsString();
		}
		JsonObject series = server.find("series", "id", id);
		return series == null ? null : series.get("name").getAsString();
	}

	/** {"HList":[{id,name}]} of the items whose key has the value (all when key is null). */
	private static JsonObject catalog(JsonArray items, String key, String value) {
		JsonArray list = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (key == null || item.get(key).getAsString().equals(value)) {
				JsonObject entry = new JsonObject();
				entry.addProperty("id", item.get("id").getAsInt());
				entry.add("name", item.get("name"));
				list.add(entry);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("HList", list);
		return reply;
	}

	/** A province or city as the app reads it (Obj_AreaCatalog). */
	private static JsonObject area(JsonObject place) {
		JsonObject area = new JsonObject();
		area.add("id", place.get("id"));
		area.add("byname", place.get("byname"));
		return area;
	}
}
