/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the dealer's news
 * (data "enews", per dealer, with category tid), the article pages and the news catalog (data
 * "newsCatalog"). An article's comments are the replies of its forum topic (the topic of data
 * "bbsTopics" with the article's newsid), which ForumCalls keeps (addcomment) and shows.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class NewsCalls {
	private NewsCalls() {
	}

	static void register(DealerServer server) {
		// one page of the dealer's news, newest first; a tid above 0 picks one category
		server.on("Pub/dealer", "enewslist", call -> {
			int tid = Integer.parseInt(call.query.get("tid"));
			List<JsonObject> news = new ArrayList<>();
			for (JsonElement e : server.data.getAsJsonArray("enews")) {
				JsonObject n = e.getAsJsonObject();
				if (n.get("eid").getAsString().equals(call.header("3CEID")) && (tid <= 0 || n.get("tid").getAsInt() == tid)) {
					news.add(n);
				}
			}
			news.sort(Comparator.comparing((JsonObject n) -> n.get("addDate").getAsString())
					.thenComparing(n -> n.get("id").getAsInt()).reversed());
			JsonArray items = new JsonArray();
			for (JsonObject n : news) {
				JsonObject item = new JsonObject();
				item.addProperty("id", n.get("id").getAsString());
				item.addProperty("title", n.get("title").getAsString());
				item.addProperty("addDate", n.get("addDate").getAsString());
				JsonObject topic = server.find("bbsTopics", "newsid", n.get("id").getAsString());
				item.addProperty("commentCount", String.valueOf(topic == null ? 0 : topic.getAsJsonArray("posts").size() - 1));
				items.add(item);
			}
			JsonObject reply = new JsonObject();
			reply.add("ENewsList", DealerServer.page(items, call.query.get("page"), call.query.get("pagesize")));
			return reply;
		});
		// the address of the article's page, for the app's web view
		server.on("Pub/dealer", "enews", call -> server.find("enews", "id", call.query.get("id")) == null ? null
				: server.baseUrl() + "enews/page.html?id=" + call.query.get("id") + "&w=" + call.query.get("w"));
		server.on("enews/page.html", null, call -> {
			JsonObject n = server.find("enews", "id", call.query.get("id"));
			if (n == null) {
				return null;
			}
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
					.append(n.get("title").getAsString()).append("</title></head><body><h3>")
					.append(n.get("title").getAsString()).append("</h3><p>").append(n.get("addDate").getAsString())
					.append("</p><img src=\"").append(server.baseUrl()).append(n.get("picture").getAsString())
					.append("\" width=\"").append(call.query.get("w")).append("\"/>");
			for (JsonElement p : n.getAsJsonArray("content")) {
				html.append("<p>").append(p.getAsString()).append("</p>");
			}
			return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
		});
		// the news catalog (the same call serves the car-news screen's "更多" page)
		server.on("Pub/Info", "newscatalog", call -> DealerServer.list(server.data.getAsJsonArray("newsCatalog")));
	}
}
