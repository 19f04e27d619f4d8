/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the dealer's news
 * (data "enews", per dealer, with category tid), the article pages, the article comments (data
 * "enewsComments", kept as the app posts them) and the news catalog (data "newsCatalog").
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class NewsCalls {
	private NewsCalls() {
	}

	static void register(DealerServer server) {
		// one page of the dealer's news, newest first; a tid above 0 picks one category
		server.on("Pub/dealer", "enewslist", call -> {
			int tid = Integer.parseInt(call.query.get("tid"));
			int page = Integer.parseInt(call.query.get("page"));
			int size = Integer.parseInt(call.query.get("pagesize"));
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
			for (int i = (page - 1) * size; i >= 0 && i < Math.min(news.size(), page * size); i++) {
				JsonObject n = news.get(i);
				JsonObject item = new JsonObject();
				item.addProperty("id", n.get("id").getAsString());
				item.addProperty("title", n.get("title").getAsString());
				item.addProperty("addDate", n.get("addDate").getAsString());
				item.addProperty("commentCount", String.valueOf(comments(server, n.get("id").getAsString()).size()));
				items.add(item);
			}
			JsonObject reply = new JsonObject();
			reply.add("ENewsList", items);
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
		// a comment of the logged-in user on an article
		server.on("Pub/dealer", "addcomment", call -> {
			JsonObject user = server.user(call);
			String message = call.form.get("message");
			if (user == null || message == null || message.isEmpty()
					|| server.find("enews", "id", call.form.get("newsid")) == null) {
				return false;
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("newsid", Integer.parseInt(call.form.get("newsid")));
			comment.add("userid", user.get("userid"));
			comment.add("username", user.get("username"));
			comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			comment.addProperty("message", message);
			server.data.getAsJsonArray("enewsComments").add(comment);
			return true;
		});
		// the news catalog (the same call serves the car-news screen's "更多" page)
		server.on("Pub/Info", "newscatalog", call -> DealerServer.list(server.data.getAsJsonArray("newsCatalog")));
	}

	/** The comments kept for the article, oldest first. */
	static List<JsonObject> comments(DealerServer server, String newsid) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : server.data.getAsJsonArray("enewsComments")) {
			if (e.getAsJsonObject().get("newsid").getAsString().equals(newsid)) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}
}
