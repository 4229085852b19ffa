package net.zalnemex.bulb.ko.base;

import android.content.Context;

import java.io.File;

/**
 * Clears data the app keeps on the device: its cache folders (internal and external) and the
 * files or folders named by the caller (logout passes the "appbase" preferences path).
 */
public class DataCleanManager {

	public static void cleanApplicationData(Context context, String... filePaths) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		if (filePaths != null) {
			for (String path : filePaths) {
				if (path != null && path.length() > 0) {
					delete(new File(path));
				}
			}
		}
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}

	private static void delete(File f) {
		if (f.isDirectory()) {
			deleteContents(f);
		}
		f.delete();
	}
}
