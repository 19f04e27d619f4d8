/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the personal centre.
 * The logged-in user's profile (z_gerenziliao, written into the user of data "users", which
 * yonghuxinxi answers from), the maintenance manual of a model (data "maintenance": per model a
 * note and its intervals with their items), and the shared fuel and cost values (data
 * "fuelShares" and "costShares", one row per value posted). A posted value is answered with the
 * address of a chart that compares it with the values held for the same model; the chart is drawn
 * when it is asked for, from the values held then.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

class PersonalCalls {
	private PersonalCalls() {
	}

	static void register(DealerServer server) {
		// name, phone, model, plate and purchase date of the logged-in user; the reply is its userid, 0 = refused
		server.on("Pub/dealer", "z_gerenziliao", call -> {
			JsonObject user = server.user(call);
			String modelId = call.form.getOrDefault("chexingid", "0");
			JsonObject model = server.find("models", "id", modelId);
			if (user == null || (model == null && !modelId.equals("0"))) {
				return 0;
			}
			JsonObject series = model == null ? null : server.find("series", "id", model.get("seriesId").getAsString());
			user.addProperty("realname", call.form.getOrDefault("name", ""));
			user.addProperty("phone", call.form.getOrDefault("telephone", ""));
			user.addProperty("carnumber", call.form.getOrDefault("chepai", ""));
			user.addProperty("buydate", call.form.getOrDefault("buydate", ""));
			user.addProperty("modelid", modelId);
			user.addProperty("modelname", model == null ? "" : model.get("name").getAsString());
			user.addProperty("serialid", series == null ? "0" : series.get("id").getAsString());
			user.addProperty("serialname", series == null ? "" : series.get("name").getAsString());
			user.addProperty("brandid", series == null ? "0" : series.get("brandId").getAsString());
			return user.get("userid").getAsInt();
		});

		// the manual of a model (Obj_BaoYang); none held: no answer
		server.on("Pub/dealer", "z_baoyang", call -> {
			JsonObject manual = server.find("maintenance", "modelid", call.query.get("chexing"));
			if (manual == null) {
				return null;
			}
			JsonArray intervals = new JsonArray();
			for (JsonElement e : manual.getAsJsonArray("intervals")) {
				JsonObject interval = e.getAsJsonObject();
				JsonArray details = new JsonArray();
				int total = 0;
				for (JsonElement i : interval.getAsJsonArray("items")) {
					JsonObject item = i.getAsJsonObject();
					JsonObject detail = new JsonObject();
					detail.add("Xianmu", item.get("name"));
					detail.add("price", item.get("price"));
					detail.add("BType", item.get("type"));
					details.add(detail);
					total += item.get("price").getAsInt();
				}
				JsonObject row = new JsonObject();
				row.add("Zhouqi", interval.get("interval"));
				row.addProperty("TotalPrice", total);
				row.add("BDetail", details);
				intervals.add(row);
			}
			JsonObject reply = new JsonObject();
			reply.add("BItem", intervals);
			reply.addProperty("HaveData", intervals.size() > 0);
			reply.add("ShortDesc", manual.get("note"));
			return reply;
		});

		share(server, "z_tijiaoyouhao", "youhao", "fuelShares");
		share(server, "z_bifeiyong", "feiyong", "costShares");
	}

	/**
	 * Keeps the value posted for a model in data[list] and answers the address of its chart; a
	 * value that is no number or an unknown model is answered with "" (nothing kept).
	 */
	private static void share(DealerServer server, String action, String field, String list) {
		server.on("Pub/dealer", action, call -> {
			String model = call.query.getOrDefault("chexing", "");
			double value;
			try {
				value = Double.parseDouble(call.query.getOrDefault(field, ""));
			} catch (NumberFormatException e) {
				return "";
			}
			if (server.find("models", "id", model) == null || !(value > 0)) {
				return "";
			}
			JsonArray shares = server.data.getAsJsonArray(list);
			JsonObject share = new JsonObject();
			share.addProperty("id", DealerServer.nextId(shares, "id"));
			share.addProperty("modelid", model);
			share.addProperty("value", value);
			shares.add(share);
			return server.baseUrl() + "Pub/chart?action=" + list + "&id=" + share.get("id").getAsInt() + "&w="
					+ call.query.getOrDefault("w", "320");
		});
		server.on("Pub/chart", list, call -> {
			JsonObject share = server.find(list, "id", call.query.get("id"));
			if (share == null) {
				return null;
			}
			List<JsonObject> same = new ArrayList<>();
			for (JsonElement e : server.data.getAsJsonArray(list)) {
				if (e.getAsJsonObject().get("modelid").equals(share.get("modelid"))) {
					same.add(e.getAsJsonObject());
				}
			}
			return chart(same, share, Integer.parseInt(call.query.get("w")));
		});
	}

	/**
	 * A bar per value held for the model, in the order posted: the one asked for in orange, the
	 * others in blue; a grey line at their average.
	 */
	private static byte[] chart(List<JsonObject> shares, JsonObject mine, int width) {
		int height = width * 3 / 4;
		double max = 0;
		double sum = 0;
		for (JsonObject s : shares) {
			max = Math.max(max, s.get("value").getAsDouble());
			sum += s.get("value").getAsDouble();
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		int slot = (width - 20) / shares.size();
		for (int i = 0; i < shares.size(); i++) {
			JsonObject s = shares.get(i);
			int bar = (int) ((height - 20) * s.get("value").getAsDouble() / max);
			g.setColor(s == mine ? new Color(0xFB8C00) : new Color(0x1E88E5));
			g.fillRect(10 + i * slot + slot / 6, height - 10 - bar, slot * 2 / 3, bar);
		}
		g.setColor(Color.GRAY);
		int average = height - 10 - (int) ((height - 20) * sum / shares.size() / max);
		g.fillRect(10, average - 1, width - 20, 2);
		g.dispose();
		return DealerServer.png(image);
	}
}
