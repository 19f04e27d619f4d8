/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the dealer's company
 * introduction (data "intros", also served as the intro web page that the setting
 * xpbuy.introurl points the app at) and its staff ("employees").
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class ContactCalls {
	private ContactCalls() {
	}

	static void register(DealerServer server) {
		server.on("Pub/dealer", "eintro", call -> intro(server, call.header("3CEID")));
		server.on("inc/dealerintor.aspx", null, call -> {
			JsonObject dealer = server.find("dealers", "EId", call.query.get("eid"));
			return dealer == null ? null
					: ("<html><body><h3>" + dealer.get("EName").getAsString() + "</h3>"
							+ intro(server, call.query.get("eid")) + "</body></html>").getBytes(StandardCharsets.UTF_8);
		});
		server.on("Pub/dealer", "employ", call -> {
			JsonArray staff = new JsonArray();
			for (JsonObject employee : server.where("employees", "eid", call.header("3CEID"))) {
				JsonObject row = employee.deepCopy();
				row.addProperty("Pic", server.baseUrl() + employee.get("Pic").getAsString());
				staff.add(row);
			}
			return DealerServer.list(staff);
		});
	}

	private static String intro(DealerServer server, String eid) {
		JsonObject intros = server.data.getAsJsonObject("intros");
		return intros.has(eid) ? intros.get(eid).getAsString() : "";
	}
}
