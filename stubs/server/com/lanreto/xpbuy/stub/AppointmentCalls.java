/*
 * Part of the dealer-server replacement (a stand-in, not the real service): service-station
 * appointments. Station days come from data "stations" (their dates given as days from today, so
 * that they stay in the future), bookings from data "bookings"; both are kept as the app changes
 * them.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class AppointmentCalls {
	private AppointmentCalls() {
	}

	static void register(DealerServer server) {
		JsonArray stations = server.data.getAsJsonArray("stations");
		for (JsonElement e : stations) {
			JsonObject station = e.getAsJsonObject();
			station.addProperty("bydate", LocalDate.now().plusDays(station.remove("inDays").getAsInt()).toString());
		}
		JsonArray bookings = server.data.getAsJsonArray("bookings");

		// the dealer's station days, in date order, with their bookings counted
		server.on("Pub/dealer", "getyuyueplace", call -> {
			JsonArray days = new JsonArray();
			for (JsonObject station : stationsOf(server, call)) {
				JsonObject day = new JsonObject();
				for (String key : new String[] { "gwid", "bydate", "zhekou", "placecount" }) {
					day.add(key, station.get(key));
				}
				day.addProperty("yuyueCount", bookingsOf(bookings, station, -1).size());
				day.addProperty("undealstate", bookingsOf(bookings, station, 0).size());
				days.add(day);
			}
			return DealerServer.list(days);
		});
		server.on("Pub/dealer", "updategongwei", call -> {
			String date = call.form.get("bydate");
			try {
				LocalDate.parse(date);
			} catch (DateTimeParseException e) {
				return false;
			}
			int gwid = Integer.parseInt(call.form.get("gwid"));
			JsonObject station = gwid == 0 ? null : server.find("stations", "gwid", String.valueOf(gwid));
			if (station == null) {
				station = new JsonObject();
				station.addProperty("gwid", DealerServer.nextId(stations, "gwid"));
				station.addProperty("eid", call.header("3CEID"));
				stations.add(station);
			}
			station.addProperty("bydate", date);
			station.addProperty("placecount", Integer.parseInt(call.form.get("placeCount")));
			station.addProperty("zhekou", call.form.get("zhekou"));
			return true;
		});
		server.on("Pub/dealer", "getyuyueuserlist", call -> {
			JsonObject station = server.find("stations", "gwid", call.query.get("gwid"));
			JsonArray all = new JsonArray();
			if (station != null) {
				bookingsOf(bookings, station, Integer.parseInt(call.query.get("state"))).forEach(all::add);
			}
			JsonObject reply = new JsonObject();
			reply.add("YueYueUserList", DealerServer.page(all, call.query.get("page"), call.query.get("pagesize")));
			return reply;
		});
		server.on("Pub/dealer", "dealyuyueuser", call -> {
			JsonObject booking = server.find("bookings", "gwuserid", call.form.get("yuyueuserid"));
			if (booking == null) {
				return false;
			}
			booking.addProperty("state", 1);
			return true;
		});

		// the user's side: the dealer's days, 1 = full, 2 = open
		server.on("Pub/dealer", "gongweilist", call -> {
			JsonArray days = new JsonArray();
			for (JsonObject station : stationsOf(server, call)) {
				JsonObject day = new JsonObject();
				day.add("gwId", station.get("gwid"));
				day.add("bydate", station.get("bydate"));
				day.add("zhekou", station.get("zhekou"));
				day.add("placesCount", station.get("placecount"));
				day.addProperty("state", isFull(bookings, station) ? 1 : 2);
				days.add(day);
			}
			return DealerServer.list(days);
		});
		server.on("Pub/dealer", "yuyueuserInfo", call -> {
			JsonObject user = server.user(call);
			JsonObject info = new JsonObject();
			info.addProperty("realname", user == null ? "" : user.get("realname").getAsString());
			info.addProperty("phone", user == null ? "" : user.get("phone").getAsString());
			info.addProperty("carcard", user == null ? "" : user.get("carnumber").getAsString());
			return info;
		});
		server.on("Pub/dealer", "addyueyue", call -> {
			JsonObject station = server.find("stations", "gwid", call.form.get("gwid"));
			if (station == null || !station.get("eid").getAsString().equals(call.header("3CEID"))
					|| isFull(bookings, station)) {
				return false;
			}
			JsonObject booking = new JsonObject();
			booking.addProperty("gwuserid", DealerServer.nextId(bookings, "gwuserid"));
			booking.add("gwid", station.get("gwid"));
			booking.addProperty("userid", call.header("3CUID"));
			for (String key : new String[] { "realname", "phone", "carcard" }) {
				booking.addProperty(key, call.form.get(key));
			}
			booking.addProperty("state", 0);
			booking.addProperty("adddate", DealerServer.now());
			booking.addProperty("dealmessage", "");
			bookings.add(booking);
			return true;
		});
	}

	private static List<JsonObject> stationsOf(DealerServer server, DealerServer.Call call) {
		List<JsonObject> list = server.where("stations", "eid", call.header("3CEID"));
		list.sort(Comparator.comparing(s -> s.get("bydate").getAsString()));
		return list;
	}

	/** The station's bookings in the given state (-1: all). */
	private static List<JsonObject> bookingsOf(JsonArray bookings, JsonObject station, int state) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : bookings) {
			JsonObject booking = e.getAsJsonObject();
			if (booking.get("gwid").getAsInt() == station.get("gwid").getAsInt()
					&& (state == -1 || booking.get("state").getAsInt() == state)) {
				list.add(booking);
			}
		}
		return list;
	}

	private static boolean isFull(JsonArray bookings, JsonObject station) {
		return bookingsOf(bookings, station, -1).size() >= station.get("placecount").getAsInt();
	}
}
