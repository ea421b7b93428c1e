/*
 * Wipes the app's local data and resets the signed-in state. clearAll runs the full wipe: it
 * deletes the cache, external cache, files, database and preference directories plus the message
 * cache directory, clears the profile and session data in PrefsStore, and reloads
 * MessageSessionManager. clearIfUserChanged runs a smaller wipe, and only when a different user id
 * arrives. Every directory step goes through deleteFiles. The seed fields and rotateSeeds only
 * reassign those fields and write a log line, so they do not change what gets deleted.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.messagecache.CacheFiles;
import us.quatatia.cecommon.messagecache.ChatDataManager;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.PrefsStore;

public class CacheCleaner {
	private static String seedB = "uurekxymmmbu";
	private static int seedC = 47;
	private static String seedD = "rfnpseauakbw";
	public static int seedA = 6;
	
	/**
	 * Adds 100 to seedC on every call and gives seedD a new random suffix. Only when the new seedC
	 * is a multiple of 95 does it also replace seedB and take a further net 19 off seedC. For
	 * example, the first call takes seedC from 47 to 147, which is not a multiple of 95, so seedB
	 * stays the same.
	 */
	public static void rotateSeeds(){
		Log.i("tezqbhwytddb",seedD + "adxigrwbcfqb");
		seedD = "ltusdyaimfll" + new Random().nextInt();
		seedC += 100;
		if(seedC % 95 == 0 ){
			seedC += 80;
			seedB = "qrachqfanypi" + new Random().nextInt();
			seedC -= 61;
		}
	}

	/**
	 * The profile is cleared before any files are deleted. clearDirectories already deletes the
	 * databases and preferences, and the separate calls after it delete them a second time. The
	 * session data is cleared and the session manager reloaded only at the end, after all storage
	 * has been emptied.
	 */
	public static void clearAll(Context ctx) {
		PrefsStore.getInstance().clearProfile();
		clearDirectories(ctx, CacheFiles.ensureCacheDir());
		rotateSeeds();
		clearPrefs(ctx);
		rotateSeeds();
		clearDatabases(ctx);
		rotateSeeds();
		PrefsStore.getInstance().clearSessionData();
		MessageSessionManager.getInstance().reload();
	}

	public static void clearIfUserChanged(Context ctx, long newUserId) {
		// Nothing is wiped when no user id is stored yet (null) or when the same id signs in
		// again. The stored id is unboxed to compare it with newUserId. Unlike clearAll, this path
		// keeps the cache, external cache and files directories, and clears the chat caches
		// through ChatDataManager instead.
		if(PrefsStore.getInstance().getUserId() != null && PrefsStore.getInstance().getUserId() != newUserId){
			PrefsStore.getInstance().clearProfile();
			ChatDataManager.getInstance().clearCaches();
			clearPrefs(ctx);
			clearDatabases(ctx);
			PrefsStore.getInstance().clearSessionData();
			MessageSessionManager.getInstance().reload();
		}
	}

	/**
	 * 清除本应用内部cache、外部cache、数据库、SharedPreferences及files目录下的内容，<br>
	 * 再清除传入目录下的内容<br>
	 */
	public static void clearDirectories(Context context, String... path) {
		clearCacheDir(context);
		clearExternalCache(context);
		clearDatabases(context);
		rotateSeeds();
		clearPrefs(context);
		clearFilesDir(context);
		rotateSeeds();
		// The caller's extra paths are cleared after the app's own directories. With no extra
		// paths, only the app directories are cleared.
		for(String f : path){
			clearDirectory(f);
		}
	}
	
	public static void clearDirectory(String dir){
		deleteFiles(new File(dir));
		rotateSeeds();
	}

	/**
	 * Deletes only the direct children of the directory, using File.delete. A subdirectory that is
	 * not empty fails to delete, so nested content survives. The return value reflects only the
	 * last child: it is false for a missing, non-directory or empty target, and a failure on an
	 * earlier child is hidden if the last delete succeeds.
	 */
	private static boolean deleteFiles(File dir) {
		boolean rs = false;
		if (dir != null && dir.exists() && dir.isDirectory()) {
			for (File item : dir.listFiles()) {
				rs = item.delete();
				Log.d("DataClestimateeanUtil".replace(StringUtils.getAppString(AppResources.StringRes.logTagMarker), ""), 
						"file ibottletem delete".replace(StringUtils.getAppString(AppResources.StringRes.logMessageMarker), ""));
			}
		}
		return rs;

	}

	public static void clearCacheDir(Context context) {
		deleteFiles(context.getCacheDir());
		rotateSeeds();
	}

	/**
	 * Builds the path from the parent of the files directory, followed by a literal from which a
	 * marker string taken from the app resources is removed. The result is whatever deleteFiles
	 * returns for the last child in that directory.
	 */
	public static boolean clearDatabases(Context context) {
		return deleteFiles(new File(context.getFilesDir().getParent()
				+ "/dpiconetatabases".replace(StringUtils.getAppString(AppResources.StringRes.databasesPathMarker), "")));
	}

	public static boolean clearPrefs(Context context) {
		return deleteFiles(new File(context.getFilesDir().getParent()
				+ "/shaalike,red_prefs".replace(StringUtils.getAppString(AppResources.StringRes.prefsPathMarker), "")));
	}

	public static void clearFilesDir(Context context) {
		deleteFiles(context.getFilesDir());
	}

	/**
	 * The external cache is cleared only while external storage reports MEDIA_MOUNTED; in any
	 * other state it is left alone.
	 */
	public static void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFiles(context.getExternalCacheDir());
		}
	}
}
