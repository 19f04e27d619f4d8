/*
 * Part of the dealer-server replacement (a stand-in, not the real service): car use. Rescue
 * numbers ("helpPhones"), car-use news ("carUseNews", with their pages) and the questions users
 * ask the dealer's experts ("questions", kept as they are asked, approved, answered or deleted).
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

class CarUseCalls {
	private CarUseCalls() {
	}

	static void register(DealerServer server) {
		server.on("Pub/dealer", "u_jiuyuan", call -> {
			JsonArray phones = new JsonArray();
			server.where("helpPhones", "eid", call.header("3CEID")).forEach(phones::add);
			return DealerServer.list(phones);
		});

		// type 0 lists every category
		server.on("Pub/dealer", "usecarnews", call -> {
			String type = call.query.get("type");
			JsonArray news = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("carUseNews")) {
				JsonObject item = e.getAsJsonObject();
				if (type.equals("0") || item.get("type").getAsString().equals(type)) {
					JsonObject row = new JsonObject();
					for (String key : new String[] { "id", "newtitle", "adddate" }) {
						row.add(key, item.get(key));
					}
					news.add(row);
				}
			}
			return DealerServer.list(DealerServer.page(news, call.query.get("page"), call.query.get("pagesize")));
		});
		// the address of the news' page; none for an unknown id
		server.on("Pub/dealer", "usecarnewsdetail", call -> server.find("carUseNews", "id", call.query.get("id")) == null
				? null : server.baseUrl() + "usecar/news.html?id=" + call.query.get("id"));
		server.on("usecar/news.html", null, call -> {
			JsonObject item = server.find("carUseNews", "id", call.query.get("id"));
			return item == null ? null
					: ("<html><body><h3>" + item.get("newtitle").getAsString() + "</h3><p>"
							+ item.get("content").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		});

		JsonArray questions = server.data.getAsJsonArray("questions");
		server.on("Pub/dealer", "u_tiwen", call -> {
			JsonObject question = new JsonObject();
			question.addProperty("id", DealerServer.nextId(questions, "id"));
			question.addProperty("eid", call.header("3CEID"));
			question.addProperty("userid", call.header("3CUID"));
			question.addProperty("msg", call.form.get("question"));
			question.addProperty("adddate", DealerServer.now());
			question.addProperty("approved", false);
			question.addProperty("reply", "");
			questions.add(question);
			return 1;
		});
		// the staff's calls answer with the dealer's questions again, at the page asked for
		server.on("Pub/dealer", "u_tiwenliebiao", call -> questionsOf(server, call));
		server.on("Pub/dealer", "u_shenhewenti", call -> {
			JsonObject question = server.find("questions", "id", call.query.get("id"));
			if (question != null) {
				question.addProperty("approved", true);
			}
			return questionsOf(server, call);
		});
		server.on("Pub/dealer", "u_huifuwenti", call -> {
			JsonObject question = server.find("questions", "id", call.query.get("id"));
			if (question != null) {
				question.addProperty("reply", call.form.get("reply"));
			}
			return questionsOf(server, call);
		});
		server.on("Pub/dealer", "u_shanchuwenti", call -> {
			questions.remove(server.find("questions", "id", call.query.get("id")));
			return questionsOf(server, call);
		});
	}

	/** The dealer's questions, newest first, at the call's page. */
	private static JsonObject questionsOf(DealerServer server, DealerServer.Call call) {
		JsonArray list = new JsonArray();
		List<JsonObject> questions = server.where("questions", "eid", call.header("3CEID"));
		for (int i = questions.size() - 1; i >= 0; i--) {
			JsonObject row = new JsonObject();
			for (String key : new String[] { "id", "msg", "adddate" }) {
				row.add(key, questions.get(i).get(key));
			}
			list.add(row);
		}
		return DealerServer.list(DealerServer.page(list, call.query.get("page"), call.query.get("pagesize")));
	}
}
