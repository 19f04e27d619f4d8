/*
 * Part of the dealer-server replacement (a stand-in, not the real update host): the two version
 * files (lf_update.txt and lf_update_sum.txt) and the package file that lf_update.txt points at,
 * all made from data "update". The package is a plain zip holding the version it stands for; it
 * installs nothing.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class UpdateCalls {
	private UpdateCalls() {
	}

	static void register(DealerServer server) {
		// the version files: "<versionCode>|<apk url>" and the notes, in gb2312
		JsonObject update = server.data.getAsJsonObject("update");
		server.on("hd/cheupdate/and/lf_update.txt", null, call -> (update.get("versionCode").getAsInt() + "|"
				+ server.updateUrl() + "xpbuy.apk").getBytes(Charset.forName("gb2312")));
		server.on("hd/cheupdate/and/lf_update_sum.txt", null,
				call -> update.get("notes").getAsString().getBytes(Charset.forName("gb2312")));
		server.on("hd/cheupdate/and/xpbuy.apk", null, call -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry("version.txt"));
				zip.write(("versionCode=" + update.get("versionCode").getAsInt() + "\n" + update.get("notes").getAsString())
						.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return bytes.toByteArray();
		});
	}
}
