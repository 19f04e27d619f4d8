package com.lanreto.xpbuy.util;

import com.lanreto.xpbuy.comm.Pub;

public class FileUtil {
	/** Whether the external storage (SD card) is mounted and writable. */
	public static boolean SDCardExists() {
		return Pub.storageMounted();
	}
}
