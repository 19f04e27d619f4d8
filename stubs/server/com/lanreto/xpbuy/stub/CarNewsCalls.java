/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the car-news calls.
 * Articles come from data "carNews" (each with its column, its series if any, and its pages of
 * HTML), replies from "carNewsReplies", where posted replies are added. The column catalog
 * (newscatalog, data "newsCatalog") is answered by NewsCalls.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lanreto.xpbuy.stub.DealerServer.pair;
import static com.lanreto.xpbuy.stub.DealerServer.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CarNewsCalls {
	/** Rows per page of a news or reply list. */
	static final int PAGE_SIZE = 5;

	private CarNewsCalls() {
	}

	static void register(DealerServer server) {
		// a page of news of the columns in id (comma separated; 0 is all), of one series if cartype is given
		server.on("Pub/Info", "news", call -> {
			List<String> columns = Arrays.asList(call.query.getOrDefault("id", "").split(","));
			String series = call.query.get("cartype");
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : server.data.getAsJsonArray("carNews")) {
				JsonObject news = e.getAsJsonObject();
				if ((columns.contains("0") || columns.contains(news.get("column").getAsString()))
						&& (series == null || series.equals(text(news, "series")))) {
					found.add(news);
				}
			}
			found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
			JsonArray items = new JsonArray();
			for (JsonObject news : found) {
				items.add(row(server, news));
			}
			return DealerServer.list(DealerServer.page(items, call.query.get("page"), String.valueOf(PAGE_SIZE)));
		});
		// an article, one item per page: First is "<related key>_<time>_<author>", Four the page's HTML
		server.on("Pub/Info", "newscontent", call -> {
			JsonObject news = server.find("carNews", "id", call.query.get("id"));
			JsonArray items = new JsonArray();
			if (news != null) {
				String first = news.get("id").getAsString() + "_" + news.get("time").getAsString() + "_"
						+ news.get("author").getAsString();
				JsonArray pages = news.getAsJsonArray("pages");
				for (int i = 0; i < pages.size(); i++) {
					String html = pages.get(i).getAsString().replace("src=\"img/", "src=\"" + server.baseUrl() + "img/");
					items.add(pair(first, "", String.valueOf(i + 1), html));
				}
			}
			return DealerServer.list(items);
		});
		// related news: the other news of the article's column, newest first
		server.on("Pub/Info", "linknews", call -> {
			JsonObject news = server.find("carNews", "id", call.query.get("id"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : server.data.getAsJsonArray("carNews")) {
				JsonObject other = e.getAsJsonObject();
				if (news != null && other != news && other.get("column").equals(news.get("column"))) {
					found.add(other);
				}
			}
			found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
			JsonArray items = new JsonArray();
			for (JsonObject other : found.subList(0, Math.min(PAGE_SIZE, found.size()))) {
				items.add(row(server, other));
			}
			return DealerServer.list(items);
		});
		// a page of an article's replies, newest first
		server.on("Pub/Info", "newsreplylist", call -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : server.data.getAsJsonArray("carNewsReplies")) {
				JsonObject reply = e.getAsJsonObject();
				if (reply.get("newsId").getAsString().equals(call.query.get("id"))) {
					found.add(0, reply);
				}
			}
			JsonArray items = new JsonArray();
			for (JsonObject reply : found) {
				items.add(pair(reply.get("nickname").getAsString(), reply.get("content").getAsString(),
						reply.get("time").getAsString(), ""));
			}
			return DealerServer.list(DealerServer.page(items, call.query.get("page"), String.valueOf(PAGE_SIZE)));
		});
		// a reply of the logged-in user to an article: true when kept
		server.on("Pub/Info", "newsreply", call -> {
			JsonObject user = server.user(call);
			String text = call.form.getOrDefault("reply", "").trim();
			if (user == null || text.isEmpty() || server.find("carNews", "id", call.query.get("id")) == null) {
				return false;
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("newsId", call.query.get("id"));
			reply.add("userid", user.get("userid"));
			reply.add("nickname", user.get("nickname"));
			reply.addProperty("content", text);
			reply.addProperty("time", DealerServer.now());
			server.data.getAsJsonArray("carNewsReplies").add(reply);
			return true;
		});
	}

	/** A news list row (Obj_SixStrPair): id, time, title, summary, -, picture URL. */
	private static JsonObject row(DealerServer server, JsonObject news) {
		return pair(news.get("id").getAsString(), news.get("time").getAsString(), news.get("title").getAsString(),
				news.get("summary").getAsString(), "", server.baseUrl() + news.get("image").getAsString());
	}
}
