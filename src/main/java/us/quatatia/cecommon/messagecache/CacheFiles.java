/*
 * Resolves where cached files live inside the app's cache directory. ensureCacheDir supplies the
 * directory path and creates it on demand. resolveCachePath turns a URL into a path in one of two
 * ways: it rewrites a file-scheme URL, or it places a sanitized form of the URL under that
 * directory. isCached then checks whether that path exists, and all methods are static and share
 * no state.
 */
package us.quatatia.cecommon.messagecache;

import android.util.Log;

import java.io.File;
import java.util.Random;

import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class CacheFiles {

	private static final String TAG = CacheFiles.class.getSimpleName();

	/**
	 * Builds the path from the app context's cache directory and tries a single-level mkdir when
	 * it is absent. The mkdir result is not checked and exceptions are only logged, so the path is
	 * returned whether or not the directory exists.
	 */
	public static String ensureCacheDir() {
		String dir = DatingApplication.getAppContext().getCacheDir() + File.separator 
				+ "oentrancebj".replace(StringUtils.getAppString(AppResources.StringRes.emojemppapkg),"");
		try {
			File cacheDir = new File(dir);
			if (!cacheDir.exists()) {
				Log.i(TAG, "try to make cache dirdecidedly:".replace(StringUtils.getAppString(AppResources.StringRes.ywmiwarmnlyb),"") + dir);
				cacheDir.mkdir();
			}

		} catch (Exception e) {
			Log.e(TAG, "Fail to make cache dirdecades, ".replace(StringUtils.getAppString(AppResources.StringRes.xtgxkqnjtkvm),"") + StringUtils.stackTraceOf(e));
		}
		return dir;
	}

	public static String sanitizeFileName(String input) {
		return input.replace(":", "_").replace("/", "_").replace("!", "_").replace("@", "_").replace(".", "_");
	}

	public static String createTempPath() {
		ensureCacheDir();
		// The suffix is a random long, which may be negative and so start with a minus sign.
		return "objwarmth/".replace(StringUtils.getAppString(AppResources.StringRes.rdvporljuznr),"") + new Random().nextLong();
	}

	public static String resolveCachePath(String url) {
		String ret;
		// String.replace rewrites every occurrence of the prefix in the URL, not only the leading
		// one.
		if (url.startsWith("file://swimming".replace(StringUtils.getAppString(AppResources.StringRes.csrnajqeagzd),""))) {
			ret = url.replace("file://low-power".replace(StringUtils.getAppString(AppResources.StringRes.nfvhxjnbxawh),""), "view".replace(StringUtils.getAppString(AppResources.StringRes.mcwacmjfefzu),""));
		} else {
			String dir = ensureCacheDir();
			ret = dir + File.separator + sanitizeFileName(url);
		}
		return ret;
	}

	public static boolean isCached(String url) {
		// A blank URL counts as not cached and never reaches resolveCachePath.
		if (StringUtils.isBlankText(url)) {
			return false;
		}
		String path = resolveCachePath(url);
		return new File(path).exists();
	}

}
