/*
 * Part of the dealer-server replacement (a stand-in, not the real update host): the package file
 * that lf_update.txt points at (the two version files are registered in DealerServer). It is a
 * plain zip made from data "update", holding the version it stands for; it installs nothing.
 */
package com.lanreto.xpbuy.stub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class UpdateCalls {
	private UpdateCalls() {
	}

	static void register(DealerServer server) {
		server.on("hd/cheupdate/and/xpbuy.apk", null, call -> {
			JsonObject update = server.data.getAsJsonObject("update");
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
