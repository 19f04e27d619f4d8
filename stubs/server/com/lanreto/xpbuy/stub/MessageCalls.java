/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the messages for a
 * user of a dealer (z_xiaoxiliebiaobysrv), polled by the push service and listed by the message
 * centre. They come from data "messages": each has the dealer (eid), the user it is for (uid, 0 =
 * every user of the dealer), its type (itype 1-7), text, related id (reid) and date. The answer
 * holds those newer than maxid (any when maxid is no number), newest first.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageCalls {
	private MessageCalls() {
	}

	static void register(DealerServer server) {
		server.on("Pub/dealer", "z_xiaoxiliebiaobysrv", call -> {
			String eid = call.query.getOrDefault("eid", "");
			String uid = call.query.getOrDefault("uid", "0");
			long maxid;
			try {
				maxid = Long.parseLong(call.query.getOrDefault("maxid", ""));
			} catch (NumberFormatException e) {
				maxid = Long.MIN_VALUE;
			}
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject m : server.where("messages", "eid", eid)) {
				String to = m.get("uid").getAsString();
				if ((to.equals("0") || to.equals(uid)) && m.get("id").getAsLong() > maxid) {
					found.add(m);
				}
			}
			found.sort(Comparator.comparingLong((JsonObject m) -> m.get("id").getAsLong()).reversed());
			JsonArray items = new JsonArray();
			for (JsonObject m : found) {
				JsonObject item = new JsonObject();
				item.addProperty("id", m.get("id").getAsString());
				item.add("msg", m.get("msg"));
				item.add("reid", m.get("reid"));
				item.add("startdate", m.get("startdate"));
				item.add("itype", m.get("itype"));
				items.add(item);
			}
			return DealerServer.list(items);
		});
	}
}
