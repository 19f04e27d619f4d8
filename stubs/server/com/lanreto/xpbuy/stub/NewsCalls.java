/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the dealer's news
 * (data "enews", per dealer, with category tid), the article pages, the article comments and the
 * news catalog (data "newsCatalog"). An article's comments are the replies of its forum topic (the
 * topic of data "bbsTopics" with the article's newsid, which the forum's calls show), made at the
 * first comment.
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
				JsonObject topic = server.find("bbsTopics", "newsid", n.get("id").getAsString());
				item.addProperty("commentCount", String.valueOf(topic == null ? 0 : topic.getAsJsonArray("posts").size() - 1));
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
		// a comment of the logged-in user on an article: a reply in the article's topic
		server.on("Pub/dealer", "addcomment", call -> {
			JsonObject user = server.user(call);
			String message = call.form.get("message");
			JsonObject article = server.find("enews", "id", call.form.get("newsid"));
			if (user == null || message == null || message.isEmpty() || article == null) {
				return false;
			}
			JsonObject topic = server.find("bbsTopics", "newsid", article.get("id").getAsString());
			if (topic == null) {
				topic = newTopic(server, article);
			}
			topic.getAsJsonArray("posts").add(post(server, user.get("userid").getAsInt(),
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), message));
			return true;
		});
		// the news catalog (the same call serves the car-news screen's "更多" page)
		server.on("Pub/Info", "newscatalog", call -> DealerServer.list(server.data.getAsJsonArray("newsCatalog")));
	}

	/** The article's topic: its title, opened by the dealer's staff (or a guest) with the article's first line. */
	private static JsonObject newTopic(DealerServer server, JsonObject article) {
		JsonArray topics = server.data.getAsJsonArray("bbsTopics");
		JsonObject staff = server.find("users", "eid", article.get("eid").getAsString());
		JsonObject topic = new JsonObject();
		topic.addProperty("id", DealerServer.nextId(topics, "id"));
		topic.addProperty("forum", "");
		topic.add("title", article.get("title"));
		topic.addProperty("typeid", -1);
		for (String flag : new String[] { "views", "jinghua", "top", "highlight" }) {
			topic.addProperty(flag, 0);
		}
		topic.addProperty("newsid", article.get("id").getAsString());
		topic.add("posts", new JsonArray());
		topic.getAsJsonArray("posts").add(post(server, staff == null ? 0 : staff.get("userid").getAsInt(),
				article.get("addDate").getAsString() + " 09:00", article.getAsJsonArray("content").get(0).getAsString()));
		topics.add(topic);
		return topic;
	}

	/** A post as the forum keeps it, with the next free post id. */
	private static JsonObject post(DealerServer server, int posterid, String time, String message) {
		int id = 0;
		for (JsonElement t : server.data.getAsJsonArray("bbsTopics")) {
			for (JsonElement p : t.getAsJsonObject().getAsJsonArray("posts")) {
				id = Math.max(id, p.getAsJsonObject().get("id").getAsInt());
			}
		}
		JsonObject post = new JsonObject();
		post.addProperty("id", id + 1);
		post.addProperty("posterid", posterid);
		post.addProperty("time", time);
		post.addProperty("quote", 0);
		post.addProperty("message", message);
		return post;
	}
}
