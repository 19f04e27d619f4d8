/*
 * Part of the dealer-server replacement (a stand-in, not the real service): the feedback the app
 * posts (意见反馈). Each one is kept in data "feedback" with the dealer and the user who sent it.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class FeedbackCalls {
	private FeedbackCalls() {
	}

	static void register(DealerServer server) {
		server.on("Pub/dealer", "feedback", call -> {
			JsonArray all = server.data.getAsJsonArray("feedback");
			JsonObject user = server.user(call);
			JsonObject feedback = new JsonObject();
			feedback.addProperty("id", DealerServer.nextId(all, "id"));
			feedback.addProperty("eid", call.header("3CEID"));
			feedback.addProperty("userid", user == null ? 0 : user.get("userid").getAsInt());
			feedback.addProperty("msg", call.form.getOrDefault("msg", ""));
			all.add(feedback);
			// the app reads the answer as a String
			return String.valueOf(feedback.get("id").getAsInt());
		});
	}
}
