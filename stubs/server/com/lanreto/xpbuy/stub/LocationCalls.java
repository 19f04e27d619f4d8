/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the reverse geocoder
 * that LocationGPS asks for the address of a position (setting xpbuy.geocoderurl). It answers
 * from the place table in data "places" (province, city, district, address and a point each): the
 * nearest place within 100 km, else a status other than "ok".
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LocationCalls {
	private static final double MAX_KM = 100;

	private LocationCalls() {
	}

	static void register(DealerServer server) {
		server.on("engine/api/regeocoder/json", null, call -> {
			// points=<longitude>,<latitude>
			String[] point = call.query.getOrDefault("points", "").split(",");
			JsonObject reply = new JsonObject();
			JsonObject nearest = null;
			try {
				double lng = Double.parseDouble(point[0]);
				double lat = Double.parseDouble(point[1]);
				double best = MAX_KM;
				for (JsonElement e : server.data.getAsJsonArray("places")) {
					JsonObject place = e.getAsJsonObject();
					double km = km(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
					if (km <= best) {
						best = km;
						nearest = place;
					}
				}
			} catch (RuntimeException e) {
				// no readable point
			}
			if (nearest == null) {
				reply.addProperty("status", "notfound");
				return reply;
			}
			JsonObject found = new JsonObject();
			for (String key : new String[] { "province", "city", "district", "address" }) {
				found.add(key, nearest.get(key));
			}
			JsonArray data = new JsonArray();
			data.add(found);
			JsonObject response = new JsonObject();
			response.add("data", data);
			reply.addProperty("status", "ok");
			reply.add("response", response);
			return reply;
		});
	}

	/** Distance in km between two points (equirectangular; fine at city scale). */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
		double y = Math.toRadians(lat2 - lat1);
		return Math.sqrt(x * x + y * y) * 6371;
	}
}
