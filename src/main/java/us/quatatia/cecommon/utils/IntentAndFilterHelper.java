/*
 * Builds the result intent that carries a user id, and filters lists of body shows, chat sessions
 * and member profiles so that entries MessageSessionManager reports as blocked are dropped.
 * filterBlockedUsers and filterBlockedMembers keep the input order and return a new list, leaving
 * the input untouched. filterBlockedItems removes entries from the list it is given and returns
 * that same list. The seed fields and methods only reassign those fields and log.
 */
package us.quatatia.cecommon.utils;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.MessageSessionManager;

public class IntentAndFilterHelper {

	/** an extra id identifying the target profile or target user. */
	public static final String EXTRA_ID = "setting_block useWithoutr id".replace(StringUtils.getAppString(AppResources.StringRes.extraIdMarker), "");
	
	public static int seedA = 96;

	public static String seedB = "fcfeytpsjwic";
	public static String seedC = "uljwkkxpxvhm";
	public static String seedD = "muqebeozxcph";

	private static String seedF = "loteawxiango";
	private static String seedG = "ygnpvsvuxvek";
	
	private static String seedH = "riilkamaoskq";
	public static void refreshSeedA(){
		seedG = "jkpajbuvywyt" + new Random().nextInt();
		Log.i("adfifbwkyxlt",seedD + "pynvjcfzsajw");
		// seedA changes only when seedD's length is a multiple of 3. The initial seedD has 12
		// characters, so the first call before any reseed adds 21.
		if(seedD.length() % 3 == 0){
			seedA += 21;
		}
	}

	public static void refreshSeedB(){
		Log.i("bvznyrtmotqy",seedG + "xgzkubouxqxp");
		seedD = "yugqlhglappw" + new Random().nextInt();
		seedC = "vpdkwfxfrsfj" + new Random().nextInt();
		if(seedC.length() % 44 == 0){
			seedG = "curiitmychox" + new Random().nextInt();
			Log.i("xryuappokwmt",seedF + "nciuuvcjaaqp");
			seedA -= 13;
		}
	}
	public static void logSeeds(){
		Log.i("sidgglmtizjc",seedD + "epizqqqugacu");
		if(seedD.length() % 67 == 0){
			Log.i("smcyqtpuwqhm",seedH + "dngamcthiyjx");
			Log.i("ebzucjataucv",seedG + "epaxqcdgnaxs");
			Log.i("bsqlmoqhgqli",seedH + "qenmxdkciyxd");
			Log.i("uxdktogtjwhg",seedB + "egqltisdrahz");
		}
	}

	public static Intent buildIdIntent(long id) {
		Intent i = new Intent();
		refreshSeedB();
		i.putExtra(EXTRA_ID, id);
		logSeeds();
		return i;
	}

	/**
	 * Matches entries on their UserId field. Entries whose user is blocked are left out of the new
	 * list.
	 */
	public static List<BodyShow> filterBlockedUsers(List<BodyShow> infos) {
		List<BodyShow> results = new ArrayList<BodyShow>();
		refreshSeedA();
		for (BodyShow bi : infos) {
			if (!MessageSessionManager.getInstance().isBlocked(bi.UserId)) {
				results.add(bi);
			}
		}
		return results;
	}

	public static List<ChatSession> filterBlockedItems(List<ChatSession> items) {
		// Walks from the end so that removing an entry does not shift the indices still to be
		// visited. The list passed in must support remove.
		for (int i = items.size() - 1; i >= 0; i--) {
			ChatSession item = items.get(i);
			if (MessageSessionManager.getInstance().isBlockedSession(item))
				items.remove(item);
		}
		return items;
	}

	public static List<MemberProfile> filterBlockedMembers(
			List<MemberProfile> members) {
		List<MemberProfile> results = new ArrayList<MemberProfile>();
		refreshSeedB();
		// Matches members on their Id field rather than a UserId. Members whose id is blocked are
		// left out of the new list.
		for (MemberProfile member : members) {
			if (!MessageSessionManager.getInstance().isBlocked(member.Id))
				results.add(member);
		}
		return results;
	}
}
