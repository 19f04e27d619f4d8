/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the forum.
 * The web forum (Pub/Info): each section's forums (data "bbsForums"; the car-model forums are the
 * catalog's series with their bbsId), a forum's topics by page, replies, new topics and the
 * topic's archive page (forums/..., the app's setting xpbuy.bbsurl). The dealer forum
 * (Pub/dealer): a topic floor by floor, replies, edits, deletes and the staff's moderation. An
 * article's comments (addcomment; the articles are NewsCalls' data "enews") are the replies of the
 * topic with the article's newsid, opened at the first comment.
 * Topics and their posts are data "bbsTopics", kept as the app posts; uploaded pictures are kept
 * in memory and served back at the address the upload answers.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lanreto.xpbuy.stub.DealerServer.pair;
import static com.lanreto.xpbuy.stub.DealerServer.text;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ForumCalls {
	/** Topics on one page of a forum's list; floors on one page of the archive. */
	private static final int TOPICS_PER_PAGE = 5, FLOORS_PER_PAGE = 30;
	private static final Pattern IMG = Pattern.compile("<img src=['\"]([^'\"]*)['\"]\\s*/?>");

	private final DealerServer server;
	private final JsonArray topics;
	private int uploads = 0;

	private ForumCalls(DealerServer server) {
		this.server = server;
		this.topics = server.data.getAsJsonArray("bbsTopics");
	}

	static void register(DealerServer server) {
		new ForumCalls(server).register();
	}

	private void register() {
		server.on("Pub/Info", "forumcatalog", call -> {
			JsonArray forums = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("bbsForums")) {
				JsonObject f = e.getAsJsonObject();
				if (text(f, "section").equals(call.query.get("id"))) {
					forums.add(pair(text(f, "id"), text(f, "level"), text(f, "name")));
				}
			}
			return DealerServer.list(forums);
		});
		// the car-model forums, grouped by the first letter of the series' pinyin
		server.on("Pub/Info", "chebbs", call -> {
			Map<String, JsonArray> letters = new TreeMap<>();
			for (JsonElement e : server.data.getAsJsonArray("series")) {
				JsonObject se = e.getAsJsonObject();
				String letter = text(se, "pinyin").substring(0, 1).toUpperCase();
				letters.computeIfAbsent(letter, k -> new JsonArray())
						.add(pair(text(se, "bbsId"), "", text(se, "name")));
			}
			JsonArray groups = new JsonArray();
			letters.forEach((letter, forums) -> {
				JsonObject group = new JsonObject();
				group.addProperty("Letter", letter);
				group.add("FList", forums);
				groups.add(group);
			});
			return DealerServer.list(groups);
		});
		// top topics first, then the newest
		server.on("Pub/Info", "forumtopic", call -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : topics) {
				if (text(e.getAsJsonObject(), "forum").equals(call.query.get("id"))) {
					list.add(e.getAsJsonObject());
				}
			}
			list.sort((a, b) -> a.get("top").getAsInt() != b.get("top").getAsInt()
					? b.get("top").getAsInt() - a.get("top").getAsInt()
					: b.get("id").getAsInt() - a.get("id").getAsInt());
			JsonArray rows = new JsonArray();
			for (JsonObject t : list) {
				JsonObject first = posts(t).get(0).getAsJsonObject();
				rows.add(pair(text(t, "id"), poster(first), avatar(server, text(first, "posterid")), titleHtml(t),
						String.valueOf(posts(t).size() - 1)));
			}
			return DealerServer.list(DealerServer.page(rows, call.query.get("page"), String.valueOf(TOPICS_PER_PAGE)));
		});
		// the web page that signs the user in and shows the page rurl names
		server.on("Pub/Info", "getloginurl", call -> {
			JsonObject user = server.user(call);
			JsonArray list = new JsonArray();
			if (user != null) {
				list.add(pair(server.baseUrl() + "forums/login.aspx?token=" + text(user, "token") + "&rurl="
						+ URLEncoder.encode(call.query.get("rurl"), StandardCharsets.UTF_8), "", ""));
			}
			return DealerServer.list(list);
		});
		server.on("forums/login.aspx", null, call -> {
			JsonObject user = server.find("users", "token", call.query.get("token"));
			String rurl = call.query.get("rurl");
			Map<String, String> query = new TreeMap<>();
			for (String p : rurl.substring(rurl.indexOf('?') + 1).split("&")) {
				query.put(p.substring(0, p.indexOf('=')),
						URLDecoder.decode(p.substring(p.indexOf('=') + 1), StandardCharsets.UTF_8));
			}
			return archive(query.get("topicid"), query.get("page"), user);
		});
		server.on("forums/archiver/showtopic1.aspx", null,
				call -> archive(call.query.get("topicid"), call.query.get("page"), null));
		server.on("Pub/Info", "forumreply", call -> {
			JsonObject user = server.user(call);
			JsonObject topic = topic(call.query.get("id"));
			String reply = call.form.getOrDefault("reply", "").trim();
			if (user == null) {
				return result("0", "请先登录");
			}
			if (topic == null) {
				return result("0", "主题不存在");
			}
			if (reply.isEmpty()) {
				return result("0", "请输入跟帖内容");
			}
			JsonObject post = post(user, reply, 0);
			posts(topic).add(post);
			return result(text(post, "id"), "");
		});
		server.on("Pub/Info", "addtopic", call -> {
			JsonObject user = server.user(call);
			String forum = call.query.get("id");
			String title = call.form.getOrDefault("title", "").trim();
			String content = call.form.getOrDefault("content", "").trim();
			if (user == null) {
				return result("0", "请先登录");
			}
			if (server.find("bbsForums", "id", forum) == null && server.find("series", "bbsId", forum) == null) {
				return result("0", "版块不存在");
			}
			if (title.isEmpty() || content.isEmpty()) {
				return result("0", "请输入标题和内容");
			}
			String img = call.form.get("img");
			JsonObject topic = newTopic(forum, title, -1,
					post(user, img == null || img.isEmpty() ? content : content + "<img src='" + img + "'/>", 0));
			return result(text(topic, "id"), "");
		});
		// the same upload, answered as a single address (Pub/Upload) or as a list (Pub/dealer)
		server.on("Pub/Upload", null, call -> {
			String url = upload(call);
			JsonObject o = new JsonObject();
			o.addProperty("Strings", url);
			return url == null ? null : o;
		});
		server.on("Pub/dealer", "upload", call -> {
			String url = upload(call);
			JsonObject o = new JsonObject();
			JsonArray strings = new JsonArray();
			strings.add(url);
			o.add("Strings", strings);
			return url == null ? null : o;
		});

		server.on("Pub/dealer", "gettoppic", call -> {
			JsonObject topic = topic(call.query.get("toppicid"));
			if (topic == null) {
				return null;
			}
			int size = Integer.parseInt(call.query.get("pagesize"));
			int from = Integer.parseInt(call.query.get("sfloor"));
			List<JsonObject> posts = floors(topic);
			if (from == 1) {
				topic.addProperty("views", topic.get("views").getAsInt() + 1);
			}
			JsonArray floors = new JsonArray();
			for (int i = from - 1; i >= 0 && i < posts.size() && floors.size() < size; i++) {
				floors.add(item(posts.get(i), topic));
			}
			JsonObject info = new JsonObject();
			info.addProperty("title", text(topic, "title"));
			info.addProperty("replyCount", posts.size() - 1);
			info.addProperty("viewcount", topic.get("views").getAsInt());
			info.addProperty("pagecount", (posts.size() + size - 1) / size);
			info.add("Obj_bbsList", floors);
			return info;
		});
		server.on("Pub/dealer", "bbstoppicbynewsid", call -> {
			JsonObject topic = server.find("bbsTopics", "newsid", call.query.get("newsid"));
			return topic == null ? 0 : topic.get("id").getAsInt();
		});
		// a comment of the logged-in user on an article (NewsCalls' "enews"): a reply in the article's
		// topic, which the first comment opens
		server.on("Pub/dealer", "addcomment", call -> {
			JsonObject user = server.user(call);
			String message = call.form.get("message");
			JsonObject article = server.find("enews", "id", call.form.get("newsid"));
			if (user == null || message == null || message.isEmpty() || article == null) {
				return false;
			}
			JsonObject topic = server.find("bbsTopics", "newsid", text(article, "id"));
			if (topic == null) {
				// opened by the dealer's staff (or a guest) with the article's first line
				JsonObject staff = server.find("users", "eid", text(article, "eid"));
				topic = newTopic(null, text(article, "title"), -1,
						post(staff == null ? 0 : staff.get("userid").getAsInt(), text(article, "addDate") + " 09:00",
								article.getAsJsonArray("content").get(0).getAsString(), 0));
				topic.addProperty("newsid", text(article, "id"));
			}
			posts(topic).add(post(user, message, 0));
			return true;
		});
		server.on("Pub/dealer", "topiclink", call -> topic(call.query.get("topicid")) == null ? null
				: server.baseUrl() + "forums/archiver/showtopic1.aspx?topicid=" + call.query.get("topicid")
						+ "&page=1");
		// toppicid 0 is a new topic of the dealer's forum, any other the topic its poster edits
		server.on("Pub/dealer", "addtoppic", call -> {
			JsonObject user = server.user(call);
			String title = call.form.getOrDefault("title", "").trim();
			String content = call.form.getOrDefault("content", "");
			String img = call.form.get("bbsimg");
			if (img != null) {
				content += "<img src='" + img + "'/>";
			}
			int typeid = Integer.parseInt(call.form.getOrDefault("typeid", "-1"));
			if (user == null || title.isEmpty()) {
				return 0;
			}
			if ("0".equals(call.form.get("toppicid"))) {
				return newTopic(null, title, typeid, post(user, content, 0)).get("id").getAsInt();
			}
			JsonObject topic = topic(call.form.get("toppicid"));
			if (topic == null) {
				return 0;
			}
			JsonObject first = posts(topic).get(0).getAsJsonObject();
			if (first.get("posterid").getAsInt() != user.get("userid").getAsInt()) {
				return 0;
			}
			topic.addProperty("title", title);
			topic.addProperty("typeid", typeid);
			first.addProperty("message", content);
			return topic.get("id").getAsInt();
		});
		server.on("Pub/dealer", "addReply", call -> {
			JsonObject user = server.user(call);
			JsonObject topic = topic(call.form.get("toppicid"));
			String message = call.form.getOrDefault("message", "");
			if (user == null || topic == null || message.trim().isEmpty()) {
				return false;
			}
			posts(topic).add(post(user, message, Integer.parseInt(call.form.getOrDefault("replypostid", "0"))));
			return true;
		});
		server.on("Pub/dealer", "editreply", call -> {
			JsonObject user = server.user(call);
			JsonObject post = postById(call.form.get("postid"));
			if (user == null || post == null || post.get("posterid").getAsInt() != user.get("userid").getAsInt()) {
				return false;
			}
			post.addProperty("message", call.form.getOrDefault("message", ""));
			return true;
		});
		// the staff's calls
		server.on("Pub/dealer", "delreply", call -> {
			JsonObject post = postById(call.form.get("postid"));
			if (!staff(call) || post == null) {
				return false;
			}
			for (JsonElement e : topics) {
				JsonArray posts = posts(e.getAsJsonObject());
				if (posts.get(0).getAsJsonObject() != post) {
					posts.remove(post);
				}
			}
			return true;
		});
		server.on("Pub/dealer", "delbbstoppic", call -> {
			JsonObject topic = topic(call.form.get("toppicid"));
			return staff(call) && topic != null && topics.remove(topic);
		});
		flag("jinghuabbstoppic", "isjinghua", "jinghua");
		flag("topbbstoppic", "istop", "top");
		flag("highlightbbstoppic", "ishighlight", "highlight");
	}

	/** A moderation call: sets or clears the topic's flag. */
	private void flag(String action, String field, String key) {
		server.on("Pub/dealer", action, call -> {
			JsonObject topic = topic(call.form.get("toppicid"));
			if (!staff(call) || topic == null) {
				return false;
			}
			topic.addProperty(key, "1".equals(call.form.get(field)) ? 1 : 0);
			return true;
		});
	}

	/** Whether the caller is logged in as the dealer's staff. */
	private boolean staff(DealerServer.Call call) {
		JsonObject user = server.user(call);
		return user != null && user.get("eid").getAsInt() != 0;
	}

	private JsonObject topic(String id) {
		return id == null ? null : server.find("bbsTopics", "id", id);
	}

	private static JsonArray posts(JsonObject topic) {
		return topic.getAsJsonArray("posts");
	}

	/** The topic's posts, each a floor. */
	private static List<JsonObject> floors(JsonObject topic) {
		List<JsonObject> floors = new ArrayList<>();
		for (JsonElement p : posts(topic)) {
			floors.add(p.getAsJsonObject());
		}
		return floors;
	}

	/** Every topic's posts. */
	private List<JsonObject> allPosts() {
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement t : topics) {
			all.addAll(floors(t.getAsJsonObject()));
		}
		return all;
	}

	private int nextPostId() {
		int id = 0;
		for (JsonObject p : allPosts()) {
			id = Math.max(id, p.get("id").getAsInt());
		}
		return id + 1;
	}

	private JsonObject postById(String id) {
		for (JsonObject p : allPosts()) {
			if (text(p, "id").equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** A new topic with its first post. */
	private JsonObject newTopic(String forum, String title, int typeid, JsonObject first) {
		JsonObject topic = new JsonObject();
		topic.addProperty("id", DealerServer.nextId(topics, "id"));
		topic.addProperty("forum", forum == null ? "" : forum);
		topic.addProperty("title", title);
		topic.addProperty("typeid", typeid);
		topic.addProperty("views", 0);
		topic.addProperty("jinghua", 0);
		topic.addProperty("top", 0);
		topic.addProperty("highlight", 0);
		topic.add("posts", new JsonArray());
		posts(topic).add(first);
		topics.add(topic);
		return topic;
	}

	/** A post of the user, now. */
	private JsonObject post(JsonObject user, String message, int quote) {
		return post(user.get("userid").getAsInt(), DealerServer.now(), message, quote);
	}

	/** A post as the forum keeps it, with the next free post id. */
	private JsonObject post(int posterid, String time, String message, int quote) {
		JsonObject post = new JsonObject();
		post.addProperty("id", nextPostId());
		post.addProperty("posterid", posterid);
		post.addProperty("time", time);
		post.addProperty("quote", quote);
		post.addProperty("message", message);
		return post;
	}

	private String poster(JsonObject post) {
		JsonObject user = server.find("users", "userid", text(post, "posterid"));
		return user == null ? "网友" : text(user, "nickname");
	}

	/** The address of the user's picture (a placeholder under img/). */
	static String avatar(DealerServer server, String userid) {
		return server.baseUrl() + "img/avatar" + userid + ".png";
	}

	private static String titleHtml(JsonObject topic) {
		String title = escape(text(topic, "title"));
		if (topic.get("highlight").getAsInt() == 1) {
			title = "<font color='#FF0000'>" + title + "</font>";
		}
		return (topic.get("top").getAsInt() == 1 ? "[置顶]" : "") + (topic.get("jinghua").getAsInt() == 1 ? "[精华]" : "")
				+ title;
	}

	/** A post as the dealer forum answers it: its text and pictures as blocks, and the quoted post. */
	private JsonObject item(JsonObject post, JsonObject topic) {
		JsonObject item = new JsonObject();
		item.add("id", post.get("id"));
		item.add("posterid", post.get("posterid"));
		item.addProperty("poster", poster(post));
		item.addProperty("posterimg", avatar(server, text(post, "posterid")));
		item.add("posttime", post.get("time"));
		JsonObject quoted = post.get("quote").getAsInt() == 0 ? null : postById(text(post, "quote"));
		item.addProperty("yinyongcontent",
				quoted == null ? "" : poster(quoted) + "：" + IMG.matcher(text(quoted, "message")).replaceAll(""));
		JsonArray blocks = new JsonArray();
		String message = text(post, "message");
		Matcher m = IMG.matcher(message);
		int at = 0;
		while (m.find()) {
			block(blocks, 0, message.substring(at, m.start()));
			block(blocks, 1, url(m.group(1)));
			at = m.end();
		}
		block(blocks, 0, message.substring(at));
		item.add("content", blocks);
		return item;
	}

	private static void block(JsonArray blocks, int type, String content) {
		if (!content.isEmpty()) {
			JsonObject block = new JsonObject();
			block.addProperty("type", type);
			block.addProperty("content", content);
			blocks.add(block);
		}
	}

	/** The topic's archive page: its floors of that page, for the signed-in user if any. */
	private byte[] archive(String topicId, String page, JsonObject user) {
		JsonObject topic = topic(topicId);
		if (topic == null) {
			return null;
		}
		List<JsonObject> posts = floors(topic);
		int from = (Integer.parseInt(page) - 1) * FLOORS_PER_PAGE;
		StringBuilder html = new StringBuilder("<html><head><meta charset='utf-8'/><title>")
				.append(escape(text(topic, "title"))).append("</title></head><body><h3>").append(titleHtml(topic))
				.append("</h3>");
		if (user != null) {
			html.append("<p>当前用户：").append(text(user, "nickname")).append("</p>");
		}
		for (int i = from; i >= 0 && i < posts.size() && i < from + FLOORS_PER_PAGE; i++) {
			JsonObject post = posts.get(i);
			String message = IMG.matcher(text(post, "message")).replaceAll("<img src='$1'/>");
			html.append("<div><b>").append(i == 0 ? "楼主" : i + "楼").append(" ").append(poster(post)).append("</b> ")
					.append(text(post, "time")).append("<p>").append(message).append("</p></div>");
		}
		return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Keeps the multipart part "pic" and serves it at a new picture address (and its size variants). */
	private String upload(DealerServer.Call call) {
		byte[] picture;
		try {
			picture = part(call, "pic");
		} catch (IOException e) {
			return null;
		}
		if (picture == null || picture.length == 0) {
			return null;
		}
		String name = "img/bbs/up" + (++uploads);
		for (String size : new String[] { "U600U0", "U000U0", "U100U0" }) {
			server.on(name + size + ".gif", null, c -> picture);
		}
		return server.baseUrl() + name + "U600U0.gif";
	}

	private static byte[] part(DealerServer.Call call, String name) throws IOException {
		String type = call.header("Content-Type");
		if (!type.contains("boundary=")) {
			return null;
		}
		byte[] body = call.exchange.getRequestBody().readAllBytes();
		String mark = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] boundary = ("--" + mark).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, boundary, 0);
		while (at >= 0) {
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
			int next = indexOf(body, boundary, at + boundary.length);
			if (headEnd < 0 || next < 0) {
				return null;
			}
			String head = new String(body, at, headEnd - at, StandardCharsets.ISO_8859_1);
			if (head.contains("name=\"" + name + "\"")) {
				byte[] content = new byte[next - 2 - (headEnd + 4)];
				System.arraycopy(body, headEnd + 4, content, 0, content.length);
				return content;
			}
			at = next;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private String url(String src) {
		return src.startsWith("http") ? src : server.baseUrl() + src;
	}

	/** The reply of the web forum's posting calls: First "0" and the reason, or the new id. */
	private static JsonObject result(String first, String second) {
		JsonObject o = new JsonObject();
		JsonArray list = new JsonArray();
		list.add(pair(first, second, ""));
		o.add("Obj_FourStrPairs", list);
		return o;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
