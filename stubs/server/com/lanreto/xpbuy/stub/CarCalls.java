/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the car catalog calls.
 * Brands, makers, series and models come from data "brands", "makers", "series", "models"; the
 * parameter sheet of a model is built from "paramSheet" (groups and their fields) and the model's
 * row in "modelParams" (values, fitted equipment, a "base" model it takes the rest from); the
 * dealers quoting a model are data "sellers" (a seller with "eid" is that dealer of "dealers"),
 * each quoting the guide price less its "cut" (万).
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.lanreto.xpbuy.stub.DealerServer.pair;
import static com.lanreto.xpbuy.stub.DealerServer.text;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CarCalls {
	/** Dealers per page of getdealer (CarTypeDealer offers the next page only after 5 rows). */
	static final int DEALER_PAGE = 5;

	static void register(DealerServer server) {
		CarCalls c = new CarCalls(server);
		server.on("CarInfo/GetCatalog", "queryBrandWithLogo", call -> {
			JsonArray list = new JsonArray();
			for (JsonObject b : c.all("brands")) {
				list.add(pair(text(b, "id"), text(b, "name"), text(b, "pinyin"), text(b, "letter"),
						c.url(text(b, "logo")), "" + server.where("series", "brandId", text(b, "id")).size()));
			}
			return DealerServer.list(list);
		});
		server.on("Pub/kanche", "allserial", call -> {
			JsonArray list = new JsonArray();
			for (JsonObject se : c.all("series")) {
				JsonObject b = server.find("brands", "id", text(se, "brandId"));
				JsonObject o = new JsonObject();
				String[] keys = { "Second", "Third", "Four", "Five", "Six", "Seven", "eight", "nine" };
				String[] values = { text(se, "id"), text(se, "name"), text(se, "level"), c.priceRange(se),
						c.url(text(se, "image")), text(se, "pinyin"), text(b, "name"), text(b, "pinyin") };
				for (int i = 0; i < keys.length; i++) {
					o.addProperty(keys[i], values[i]);
				}
				list.add(o);
			}
			return DealerServer.list(list);
		});
		server.on("Pub/kanche", "searchcar", call -> DealerServer.list(c.search(call)));
		server.on("Pub/Info", "BrandAndCarList", call -> {
			JsonArray list = new JsonArray();
			for (JsonObject m : server.where("makers", "brandId", call.query.get("id"))) {
				list.add(pair("0", text(m, "id"), text(m, "name"), "", "", ""));
				for (JsonObject se : server.where("series", "makerId", text(m, "id"))) {
					list.add(pair(text(m, "id"), text(se, "id"), text(se, "name"), text(se, "level"), c.priceRange(se),
							c.url(text(se, "image"))));
				}
			}
			return DealerServer.list(list);
		});
		server.on("Pub/Info", "SerialInfoAndModelList", call -> {
			JsonArray list = new JsonArray();
			JsonObject se = server.find("series", "id", call.query.get("id"));
			if (se != null) {
				list.add(pair(c.url(text(se, "image")), text(se, "name") + "$" + text(se, "bbsId"), text(se, "level"),
						c.priceRange(se), text(se, "virtues"), text(se, "defects")));
				for (JsonObject m : server.where("models", "seriesId", text(se, "id"))) {
					list.add(pair(text(m, "id"), text(m, "name"), text(m, "status"), text(m, "price"),
							text(m, "displacement"), text(m, "gearbox")));
				}
			}
			return DealerServer.list(list);
		});
		server.on("Pub/Info", "modelinfo", call -> {
			JsonArray list = new JsonArray();
			JsonObject m = server.find("models", "id", call.query.get("id"));
			if (m != null) {
				JsonObject se = server.find("series", "id", text(m, "seriesId"));
				JsonObject b = server.find("brands", "id", text(se, "brandId"));
				list.add(pair(text(se, "name"), text(m, "name"), text(se, "bbsId"), c.url(text(se, "image")),
						text(m, "price"), text(m, "status")));
				list.add(pair(text(se, "id"), text(se, "name"), text(se, "level"), c.priceRange(se),
						text(se, "virtues"), text(se, "defects")));
				list.add(pair(text(b, "id"), text(b, "name"), text(b, "pinyin"), text(b, "letter"),
						c.url(text(b, "logo")), ""));
			}
			return DealerServer.list(list);
		});
		server.on("Pub/Info", "getdealer", call -> DealerServer.list(c.dealers(call)));
		server.on("Pub/Info", "modeldetail", call -> {
			JsonObject m = server.find("models", "id", call.query.get("id"));
			if (m == null) {
				return null;
			}
			JsonObject sheet = new JsonObject();
			for (JsonObject g : c.all("paramSheet")) {
				JsonObject group = new JsonObject();
				for (JsonElement f : g.getAsJsonArray("fields")) {
					group.add(f.getAsString(), pair(c.label(f.getAsString()), c.param(m, f.getAsString())));
				}
				sheet.add(text(g, "group"), group);
			}
			return sheet;
		});
		// the short property list of a model: per group, what it has ("名称：值", or the name of
		// fitted equipment)
		server.on("Pub/dealer", "carprop", call -> {
			JsonArray list = new JsonArray();
			JsonObject m = server.find("models", "id", call.query.get("modelids"));
			if (m != null) {
				for (JsonObject g : c.all("paramSheet")) {
					JsonArray props = new JsonArray();
					for (JsonElement f : g.getAsJsonArray("fields")) {
						String value = c.param(m, f.getAsString());
						if (!value.equals("-")) {
							JsonObject p = new JsonObject();
							String label = c.label(f.getAsString());
							p.addProperty("propName", value.equals("●") ? label : label + "：" + value);
							props.add(p);
						}
					}
					if (props.size() > 0) {
						JsonObject o = new JsonObject();
						o.addProperty("propTypeName", text(g, "group").substring(2).replace('_', '/'));
						o.add("proplist", props);
						list.add(o);
					}
				}
			}
			return DealerServer.list(list);
		});
		// pictures of a model: modelParams' "pics" of them, paged
		server.on("Pub/dealer", "carimg", call -> {
			JsonObject m = server.find("models", "id", call.query.get("id"));
			String pics = m == null ? "" : c.param(m, "pics");
			int count = pics.equals("-") || pics.isEmpty() ? 0 : Integer.parseInt(pics);
			int size = Integer.parseInt(call.query.getOrDefault("pagesize", "10"));
			int first = (Integer.parseInt(call.query.getOrDefault("page", "1")) - 1) * size;
			JsonArray imgs = new JsonArray();
			for (int i = first; i < Math.min(count, first + size); i++) {
				JsonObject p = new JsonObject();
				p.addProperty("pic", c.url("img/model" + text(m, "id") + "_" + (i + 1) + ".png"));
				imgs.add(p);
			}
			JsonObject o = new JsonObject();
			o.addProperty("ImgCount", count);
			o.add("imglist", imgs);
			return o;
		});
	}

	private final DealerServer server;

	private CarCalls(DealerServer server) {
		this.server = server;
	}

	private String url(String path) {
		return path.isEmpty() ? "" : server.baseUrl() + path;
	}

	private List<JsonObject> all(String list) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : server.data.getAsJsonArray(list)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private List<JsonObject> onSale(JsonObject series) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : server.where("models", "seriesId", text(series, "id"))) {
			if (!text(m, "status").equals("停售")) {
				out.add(m);
			}
		}
		return out;
	}

	/** The series' price range, or 停售 when none of its models is on sale. */
	private String priceRange(JsonObject series) {
		return onSale(series).isEmpty() ? "停售" : text(series, "price");
	}

	/** The models on sale that meet every chosen condition (within one condition, any choice). */
	private JsonArray search(DealerServer.Call call) {
		double[][] prices = { { 0, 8 }, { 8, 12 }, { 12, 20 }, { 20, 30 }, { 30, 1e9 } };
		double[][] volumes = { { 0, 1.0 }, { 1.1, 1.6 }, { 1.7, 2.0 }, { 2.1, 2.5 }, { 2.6, 3.0 }, { 3.1, 4.0 },
				{ 4.05, 1e9 } };
		String[] gearboxes = { "手动", "自动" };
		JsonArray list = new JsonArray();
		for (JsonObject se : all("series")) {
			JsonArray models = new JsonArray();
			for (JsonObject m : onSale(se)) {
				double price = Double.parseDouble(text(m, "price"));
				double volume = Double.parseDouble(text(m, "displacement"));
				boolean ok = chosen(call, "pr", i -> price >= prices[i][0] && price < prices[i][1])
						&& chosen(call, "g", i -> text(se, "levelId").equals("" + (i + 1)))
						&& chosen(call, "pl", i -> volume >= volumes[i][0] - 1e-9 && volume <= volumes[i][1] + 1e-9)
						&& chosen(call, "b", i -> i < gearboxes.length && text(m, "gearbox").equals(gearboxes[i]));
				if (ok) {
					models.add(pair(text(m, "id"), text(m, "name"), text(m, "price")));
				}
			}
			if (models.size() > 0) {
				JsonObject b = server.find("brands", "id", text(se, "brandId"));
				JsonObject o = new JsonObject();
				o.addProperty("brandid", Integer.parseInt(text(b, "id")));
				o.addProperty("brandname", text(b, "name"));
				o.addProperty("serialid", Integer.parseInt(text(se, "id")));
				o.addProperty("serialname", text(se, "name"));
				o.addProperty("serialpic", url(text(se, "image")));
				o.addProperty("modelCount", models.size());
				o.add("modelList", models);
				list.add(o);
			}
		}
		return list;
	}

	interface Choice {
		boolean meets(int index);
	}

	/** True when the parameter (a comma list of 1-based choices) is empty or one choice is met. */
	private static boolean chosen(DealerServer.Call call, String name, Choice choice) {
		String value = call.query.getOrDefault(name, "").trim();
		if (value.isEmpty()) {
			return true;
		}
		for (String c : value.split(",")) {
			if (!c.trim().isEmpty() && choice.meets(Integer.parseInt(c.trim()) - 1)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The sellers in the area (aid: 0 all, a province or a city id) of the brand of the model or
	 * series id, one page; Five is "seller_price in yuan" for the model (a series: its cheapest
	 * model on sale).
	 */
	private JsonArray dealers(DealerServer.Call call) {
		String id = call.query.get("id");
		String area = call.query.getOrDefault("aid", "0");
		JsonObject model = server.find("models", "id", id);
		JsonObject series = server.find("series", "id", model != null ? text(model, "seriesId") : id);
		JsonArray list = new JsonArray();
		if (series == null) {
			return list;
		}
		BigDecimal guide = null;
		for (JsonObject m : model != null ? Arrays.asList(model) : onSale(series)) {
			BigDecimal p = new BigDecimal(text(m, "price"));
			guide = guide == null || p.compareTo(guide) < 0 ? p : guide;
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject seller : server.where("sellers", "brandId", text(series, "brandId"))) {
			if (area.equals("0") || area.equals(text(seller, "provinceId")) || area.equals(text(seller, "cityId"))) {
				found.add(seller);
			}
		}
		for (JsonObject seller : found) {
			JsonObject dealer = seller.has("eid") ? server.find("dealers", "EId", text(seller, "eid")) : null;
			String price = guide == null ? "" : "_"
					+ guide.subtract(new BigDecimal(text(seller, "cut"))).movePointRight(4).intValue();
			list.add(pair(text(seller, "id"), dealer != null ? text(dealer, "EName") : text(seller, "name"),
					dealer != null ? text(dealer, "ESalePhone") : text(seller, "phone"),
					dealer != null ? text(dealer, "EAddress") : text(seller, "address"), text(seller, "id") + price,
					text(seller, "cityId")));
		}
		return DealerServer.page(list, call.query.getOrDefault("page", "1"), String.valueOf(DEALER_PAGE));
	}

	private String label(String field) {
		JsonObject labels = server.data.getAsJsonObject("paramLabels");
		return labels.has(field) ? labels.get(field).getAsString() : field.replace('_', '/');
	}

	/** One value of a model's parameter sheet: its own, its base model's, from the catalog, or "-". */
	private String param(JsonObject model, String field) {
		JsonObject series = server.find("series", "id", text(model, "seriesId"));
		switch (field) {
		case "车型名称":
			return text(model, "name");
		case "厂商指导价":
			return text(model, "price") + "万";
		case "品牌":
			return text(server.find("brands", "id", text(series, "brandId")), "name");
		case "厂商":
			return text(server.find("makers", "id", text(series, "makerId")), "name");
		case "级别":
			return text(series, "level");
		case "排量":
			return text(model, "displacement") + "L";
		case "变速箱":
		case "名称":
			return param(model, "挡位个数") + "挡" + text(model, "gearbox");
		case "发动机":
			return text(model, "displacement") + "L " + param(model, "最大马力") + "马力 " + param(model, "气缸数") + "缸";
		case "长宽高":
			return param(model, "长度") + "*" + param(model, "宽度") + "*" + param(model, "高度");
		case "车身结构":
			return param(model, "车体结构");
		default:
		}
		JsonObject params = server.data.getAsJsonObject("modelParams");
		for (String id = text(model, "id"); params.has(id); id = text(params.getAsJsonObject(id), "base")) {
			JsonObject row = params.getAsJsonObject(id);
			if (row.has(field)) {
				return row.get(field).getAsString();
			}
			if (row.has("equip") && row.getAsJsonArray("equip").contains(new JsonPrimitive(field))) {
				return "●";
			}
		}
		return "-";
	}
}
