/*
 * Part of the dealer-server replacement (a stand-in, not the real service): a series' pictures
 * (data "seriesPictures", by category: 1 exterior, 2 interior, 3 official, 4 other) and the users'
 * comments on a series (data "seriesComments", newest first; what the app posts is added there).
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SeriesCalls {
	private SeriesCalls() {
	}

	static void register(DealerServer server) {
		// the series' pictures of one category, a page at a time: Second caption, Third picture
		server.on("Pub/Info", "serialimg", call -> pictures(server, call.query.get("id"), call.query.get("type"),
				call.query.get("page"), call.query.get("pagesize")));
		// all of the series' pictures, a page at a time
		server.on("Pub/Info", "autopic", call -> pictures(server, call.query.get("cartype"), null,
				call.query.get("page"), call.query.get("pagesize")));
		// the comments on a series, newest first: author, avatar, text, date
		server.on("Pub/Info", "carcomment", call -> {
			JsonArray all = new JsonArray();
			JsonArray comments = server.data.getAsJsonArray("seriesComments");
			for (int i = comments.size() - 1; i >= 0; i--) {
				JsonObject c = comments.get(i).getAsJsonObject();
				if (c.get("seriesId").getAsString().equals(call.query.get("id"))) {
					all.add(DealerServer.pair(c.get("name").getAsString(),
							ForumCalls.avatar(server, c.get("userid").getAsString()), c.get("content").getAsString(),
							c.get("date").getAsString()));
				}
			}
			return DealerServer.list(DealerServer.page(all, call.query.get("page"), call.query.get("pagesize")));
		});
		// a new comment, by the logged-in user or anonymous; First is its id, "0" when refused
		server.on("Pub/Info", "addcarcomment", call -> {
			String text = call.form.get("reply");
			JsonObject reply = new JsonObject();
			if (text == null || text.trim().isEmpty()
					|| server.find("series", "id", call.query.get("id")) == null) {
				reply.addProperty("First", "0");
				return reply;
			}
			JsonArray comments = server.data.getAsJsonArray("seriesComments");
			JsonObject user = server.user(call);
			JsonObject c = new JsonObject();
			c.addProperty("id", DealerServer.nextId(comments, "id"));
			c.addProperty("seriesId", call.query.get("id"));
			c.addProperty("userid", user == null ? 0 : user.get("userid").getAsInt());
			c.addProperty("name", user == null ? "匿名网友" : user.get("nickname").getAsString());
			c.addProperty("content", text);
			c.addProperty("date", DealerServer.now());
			comments.add(c);
			reply.addProperty("First", c.get("id").getAsString());
			return reply;
		});
	}

	private static JsonObject pictures(DealerServer server, String seriesId, String type, String page,
			String pageSize) {
		JsonArray all = new JsonArray();
		for (JsonElement e : server.data.getAsJsonArray("seriesPictures")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("seriesId").getAsString().equals(seriesId)
					&& (type == null || p.get("type").getAsString().equals(type))) {
				all.add(DealerServer.pair(p.get("id").getAsString(), p.get("caption").getAsString(),
						server.baseUrl() + p.get("image").getAsString()));
			}
		}
		return DealerServer.list(DealerServer.page(all, page, pageSize));
	}
}
