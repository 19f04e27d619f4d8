/*
 * Replacement for the 4S dealer's web server that the app talks to through comm/Pub.java
 * (a stand-in, not the real service). It answers the app's calls from the data in
 * stubs/server/dealer-data.json, choosing the dealer by the 3CEID header, and keeps what the app
 * posts. Plain JDK HTTP server on 127.0.0.1, port chosen by the system.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class DealerServer {
	/** One call of the app: its query, form fields and headers. */
	public static class Call {
		public final Map<String, String> query = new HashMap<>();
		public final Map<String, String> form = new HashMap<>();
		public final HttpExchange exchange;

		Call(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			parse(exchange.getRequestURI().getRawQuery(), query);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
			}
		}

		public String header(String name) {
			String value = exchange.getRequestHeaders().getFirst(name);
			return value == null ? "" : value.trim();
		}

		/** The call's action, under either spelling the app uses. */
		public String action() {
			String a = query.get("action");
			if (a == null) a = query.get("actionType");
			if (a == null) a = query.get("actiontype");
			return a;
		}

		private static void parse(String text, Map<String, String> into) {
			if (text == null || text.isEmpty()) return;
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	/** Answers one action; the reply is turned into JSON (bytes are sent as they are), null gives status 404. */
	public interface Action {
		Object answer(Call call);
	}

	private final HttpServer server;
	/** The data file's content; what the app posts is added to it (kept for the server's life). */
	public final JsonObject data;
	private final Map<String, Action> actions = new HashMap<>();
	private final Gson gson = new Gson();

	public DealerServer(String dataFile) throws IOException {
		try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		on("Pub/dealer", "baseinfo", call -> dealer(call));
		// each area of the app registers its calls here
		LoginCalls.register(this);
		LocationCalls.register(this);
		CarCalls.register(this);
		FeedbackCalls.register(this);
		UpdateCalls.register(this);
		MessageCalls.register(this);
		AppointmentCalls.register(this);
		SeriesCalls.register(this);
		NewsCalls.register(this);
		CarNewsCalls.register(this);
		CarUseCalls.register(this);
		DiscountCalls.register(this);
		ContactCalls.register(this);
		BuyingCalls.register(this);
		ForumCalls.register(this);
		PersonalCalls.register(this);
		server.start();
	}

	/** Starts the server on the project's data file. */
	public static DealerServer start() throws IOException {
		return new DealerServer("stubs/server/dealer-data.json");
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Where the app's update check looks (setting xpbuy.updateurl). */
	public String updateUrl() {
		return baseUrl() + "hd/cheupdate/and/";
	}

	/** The data as JSON text, with what the app posted so far (for tests, through AppTest.serverData). */
	public String dataText() {
		synchronized (data) {
			return data.toString();
		}
	}

	/** Registers the answer to path?action=name. */
	public void on(String path, String name, Action action) {
		actions.put(path + "?" + name, action);
	}

	/** The dealer named by the 3CEID header, or null. */
	public JsonObject dealer(Call call) {
		return find("dealers", "EId", call.header("3CEID"));
	}

	/** The logged-in user named by the 3CUID and 3CUTK headers, or null. */
	public JsonObject user(Call call) {
		JsonObject user = find("users", "userid", call.header("3CUID"));
		return user != null && user.has("token") && user.get("token").getAsString().equals(call.header("3CUTK"))
				? user : null;
	}

	/** The first object of data[list] whose key has the value, or null. */
	public JsonObject find(String list, String key, String value) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** The objects of data[list] whose key has the value, in their order. */
	public List<JsonObject> where(String list, String key, String value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				found.add(o);
			}
		}
		return found;
	}

	/** The object's field as text; "" when there is no object, no such field or it is null. */
	public static String text(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** A row as the app's Obj_*StrPair(s) read it: the values as First, Second, Third, Four, Five, Six. */
	public static JsonObject pair(String... values) {
		String[] keys = { "First", "Second", "Third", "Four", "Five", "Six" };
		JsonObject o = new JsonObject();
		for (int i = 0; i < values.length; i++) {
			o.addProperty(keys[i], values[i]);
		}
		return o;
	}

	/** A list reply as the app reads it: {"d":[...]}. */
	public static JsonObject list(JsonArray items) {
		JsonObject o = new JsonObject();
		o.add("d", items);
		return o;
	}

	/** Page n (from 1) of the rows; past the end an empty list. */
	public static JsonArray page(JsonArray rows, String page, String pageSize) {
		int size = Integer.parseInt(pageSize);
		JsonArray part = new JsonArray();
		for (int i = (Integer.parseInt(page) - 1) * size; i >= 0 && i < rows.size() && part.size() < size; i++) {
			part.add(rows.get(i));
		}
		return part;
	}

	/** The next free id in data list: one more than the greatest value of key there. */
	public static int nextId(JsonArray list, String key) {
		int max = 0;
		for (JsonElement e : list) {
			max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
		}
		return max + 1;
	}

	/** The current time as the replacement writes it in its data: "yyyy-MM-dd HH:mm". */
	public static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/** A picture file (any name under img/): a plain square whose colour comes from its name. */
	private static byte[] image(String path) {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		return png(image);
	}

	/** The picture as a PNG file. */
	public static byte[] png(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Call call = new Call(exchange);
		String path = exchange.getRequestURI().getPath().substring(1);
		Action action = actions.get(path + "?" + call.action());
		Object reply;
		byte[] body;
		synchronized (data) {
			reply = action != null ? action.answer(call) : path.startsWith("img/") ? image(path) : null;
			body = reply == null ? new byte[0] : reply instanceof byte[] ? (byte[]) reply
					: gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
		}
		String type = path.endsWith(".html") || path.endsWith(".aspx") ? "text/html" : "application/json";
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
