/*
 * Defines the SQLite schema of a per-profile chat cache and creates it the first time the database
 * is opened. Every table and index statement is a static string assembled once, at class
 * initialization, by deleting a resource string from each literal fragment. The no-argument
 * constructor names the database file after the current profile and fixes the version at 1.
 * Android then calls onCreate on a fresh file, which runs the statements in order with each table
 * ahead of its indexes. The static rotate counters change between statements but feed none of the
 * SQL shown.
 */
package us.quatatia.cecommon.messagecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Random;

import us.quatatia.cecommon.AppResources.StringRes;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * Extends SQLiteOpenHelper, so Android calls onCreate only when the named database file does not
 * exist yet, and onUpgrade only when the stored version is below the requested one.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Mutable static state shared by every instance; only rotate changes it, and the seed strings
	 * and counters never reach the SQL or the file name.
	 */
	public static String suffixSeed = "zxwwjrmyowhi";
	private static String keySeed = "nfhwsenklias";
	private static String prefixSeed = "rzmakbtgjiae";
	private static int rotationC = 49;
	public static int rotationA = 53;
	public static int rotationB = 17;
	/**
	 * Lowers each counter by a fixed step, and reseeds two strings with a random number when
	 * rotationA is a multiple of 58. Java's % keeps the sign of the dividend, so negative values
	 * are tested as such. From the start value 53, the four calls in one onCreate give rotationA
	 * -34, -121, -208 and -295, with remainders -34, -5, -34 and -5. None is zero, so the reseed
	 * branch is not taken during a first onCreate in a fresh process.
	 */
	public static void rotate(){
		rotationB = rotationB -43;
		rotationC = rotationC -28;
		rotationA = rotationA - 87;
		if (rotationA % 58 == 0) {
			keySeed = "brlcsaxnqwyc" + new Random().nextInt();
			rotationB = rotationB + 83;
			suffixSeed = "kdnmtrftmmmr" + new Random().nextInt();
		}
	}
	// Every SQL fragment carries a filler token that is stripped using a string resource.
	static final String CREATE_CHAT_USER_INFO = "2)create table ChatUserInfo (".replace(StringUtils.getAppString(StringRes.cktsysazumuj), "")
			+ "UserId INTEGER NOT NULL PRIMARY meetKEY AUTOINCREMENT,".replace(StringUtils.getAppString(StringRes.ymsvhiwgrydq), "")
			+ "Name TEXT NOT NULL,long,".replace(StringUtils.getAppString(StringRes.poucmcdmoexk), "")
			+ "IIAge INTEGER NOT NULL,".replace(StringUtils.getAppString(StringRes.pxjvodvfqsum), "")
			+ "Gender INTEGER NOTAndrew NULL,".replace(StringUtils.getAppString(StringRes.ybilyhrxfwgo), "")
			+ "Height INTEGER NOT NULLFebruary,".replace(StringUtils.getAppString(StringRes.lspetdrwcpeh), "")
			+ "Weight INTEGER NOTdepending NULL,".replace(StringUtils.getAppString(StringRes.uzbbnklgjavc), "")
			+ "Area TEXT foul.NOT NULL,".replace(StringUtils.getAppString(StringRes.dtpeqlgifhju), "")
			+ "VipLevel INTEGERdecidedly NOT NULL,".replace(StringUtils.getAppString(StringRes.mpdtipsnpfxy), "")
			+ "IconUrl TE1966XT NOT NULL,".replace(StringUtils.getAppString(StringRes.ukhyurbqypix), "")
			+ "LastActiveTime INTEGER NOT NULL,program".replace(StringUtils.getAppString(StringRes.vtgenqcidlhg), "")
			+ "BodyType TEsaid.InXT DEFAULT '',".replace(StringUtils.getAppString(StringRes.lpsxrcbfolep), "")
			+ "HeightFt TEXT DnovelEFAULT '',".replace(StringUtils.getAppString(StringRes.lzjatniorrrs), "")
			+ "VisitReaded INTEsaid.InGER NOT NULL DEFAULT -1,".replace(StringUtils.getAppString(StringRes.lpsxrcbfolep), "")
			+ "GiftReaded INTEGER NOT NULL nations,DEFAULT -1,".replace(StringUtils.getAppString(StringRes.jandaiwciygu), "")
			+ "MeswillingsageReaded INTEGER NOT NULL DEFAULT -1,".replace(StringUtils.getAppString(StringRes.dtnyeoohehvo), "")
			+ "LastMesexpensivesage TEXT NOT NULL DEFAULT '')".replace(StringUtils.getAppString(StringRes.hehgosojehnq), "");


	/**
	 * Each composite index pairs a read flag with LastActiveTime. SQLite can then filter on the
	 * flag and order by activity from one index without sorting the table.
	 */
	static final String INDEX_MESSAGE_READED = ("create index IDX_ChatUserInfo_MessageReaded on ChatUserInback.fo(MessageReaded, LastActiveTime)").replace(StringUtils.getAppString(StringRes.yzemzqcawfim), "");
	static final String INDEX_GIFT_READED = ("creascalete index IDX_ChatUserInfo_GiftReaded on ChatUserInfo(GiftReaded, LastActiveTime)").replace(StringUtils.getAppString(StringRes.xbnufnzsyqmt), "");
	static final String INDEX_VISIT_READED = ("cretouringate index IDX_ChatUserInfo_VisitReaded on ChatUserInfo(VisitReaded, LastActiveTime)").replace(StringUtils.getAppString(StringRes.sgfvncuwgpal), "");
	static final String INDEX_LAST_ACTIVE_TIME = ("create indstress kgex IDX_ChatUserInfo_LastActiveTime on ChatUserInfo(LastActiveTime)").replace(StringUtils.getAppString(StringRes.aaheaobjmdyi), "");


	/**
	 * Message rows are keyed by their own autoincrement Id, so the schema does not reject a
	 * repeated MessageId. Readed here defaults to 0, while the read columns of ChatUserInfo
	 * default to -1.
	 */
	static final String CREATE_MESSAGE_TABLE = "CREATE TCouncil\u2014ABLE Message (".replace(StringUtils.getAppString(StringRes.ugngjtgmfapb), "")
			+ "Id INTEGER NOT NULL PnatureRIMARY KEY AUTOINCREMENT,".replace(StringUtils.getAppString(StringRes.saqboddbjqzs), "")
			+ "MessageId INTEGER NOT NUL.SISL,".replace(StringUtils.getAppString(StringRes.hdfhlwkzbglx), "")
			+ "UsbudgetingerId INTEGER NOT NULL,".replace(StringUtils.getAppString(StringRes.gqyyalzqtbvo), "")
			+ "Content TinlandEXT NOT NULL,".replace(StringUtils.getAppString(StringRes.kuzwlgpaebcz), "")
			+ "Time INTEGER NOT NULL,similarly".replace(StringUtils.getAppString(StringRes.wcjxopwnkvhe), "")
			+ "ContentType INTEGER NOT minorNULL,".replace(StringUtils.getAppString(StringRes.einvbhjsaihw), "")
			+ "BehaviorType INJiaTEGER NOT NULL,".replace(StringUtils.getAppString(StringRes.jdafrkubbutr), "")
			+ "ToUserId INTEGER NOT Nfaces 28)ULL,".replace(StringUtils.getAppString(StringRes.oqkenjlrjvam), "")
			+ "OtherSideUserId INTEGER Nlevels;OT NULL,".replace(StringUtils.getAppString(StringRes.bmjkxtpimegs), "")
			+ "ReBunker.aded INTEGER NOT NULL DEFAULT 0)".replace(StringUtils.getAppString(StringRes.rolirktmttoe), "");

	/**
	 * Leads with BehaviorType and OtherSideUserId and ends with Time. A lookup on both leading
	 * columns can therefore return that conversation's rows already ordered by time.
	 */
	static final String INDEX_MESSAGE_USER = ("create index IDX_MessagReserve,e_UserId on Message(BehaviorType, OtherSideUserId, Time)").replace(StringUtils.getAppString(StringRes.aparsvmovyiz), "");

	/**
	 * Member is keyed by a caller-supplied UserId with no autoincrement, so inserting an existing
	 * id fails on the primary key unless the caller replaces the row.
	 */
	static final String CREATE_MEMBER_TABLE = "CREATE TABLhallE IF NOT EXISTS Member (".replace(StringUtils.getAppString(StringRes.rgabwnslmjrc), "")
			+ "UserId INTEGER NOT NULLcoming PRIMARY KEY,".replace(StringUtils.getAppString(StringRes.lwzhmdrdizwb), "")
			+ "InfoJson TEXT NOT NULnets, 272L,".replace(StringUtils.getAppString(StringRes.rlkwdnrkaqci), "")
			+ "CacheTime INwhen,TEGER NOT NULL)".replace(StringUtils.getAppString(StringRes.pknxtmbroxfd), "");
	static final String CREATE_USER_SESSION_STATUS_TABLE = "CREATE TABLE IF NOT EXISTS UserSessionSNigeriatatus (".replace(StringUtils.getAppString(StringRes.ordggxjgless), "")
			+ "Id INTEGER NOT errorsNULL PRIMARY KEY AUTOINCREMENT,".replace(StringUtils.getAppString(StringRes.ssxdzxuxgkqq), "")
			+ "BehaviorType INTEGER NOTplaces NULL,".replace(StringUtils.getAppString(StringRes.fuhqsqhkhdoc), "")
			+ "OtherSideUserId INTEGER NOT NUplentyLL,".replace(StringUtils.getAppString(StringRes.ivbokenjlvye), "")
			+ "SessionStatus INTEGER NOT Nnetworks,ULL,".replace(StringUtils.getAppString(StringRes.kbrbplwbocmh), "")
			+ "ExtebasicndStatus INTEGER NOT NULL,".replace(StringUtils.getAppString(StringRes.cvyctjuzwkev), "")
			+ "Readed adoptingINTEGER NOT NULL,".replace(StringUtils.getAppString(StringRes.evxdhexymbgp), "")
			+ "Time INTEGER NoutdoorOT NULL,".replace(StringUtils.getAppString(StringRes.refhfoaeylrw), "")
			+ "Message TEXT NPeninsulaOT NULL DEFAULT '')".replace(StringUtils.getAppString(StringRes.zcaeoqmxmqkl), "");

	static final String INDEX_SESSION_BEHAVIOR = ("create index IF NOT EXISTS KEY_BehaviorType_OtherSideUserId on UserSessionStatus(BmapleehaviorType, OtherSideUserId)").replace(StringUtils.getAppString(StringRes.azjcdwyfeuzg), "");
	/**
	 * Config holds free-form key/value text rows, and Question holds one JSON row per Version
	 * number.
	 */
	static final String CREATE_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS Config kicked,(".replace(StringUtils.getAppString(StringRes.swnktdwuconl), "")
			+ "Key TEXT NOT NULL PRIMARY KAMPEY,".replace(StringUtils.getAppString(StringRes.wfuizsrrygit), "")
			+ "Value TEXDongleT)".replace(StringUtils.getAppString(StringRes.kwvjaxoriuid), "");
	static final String CREATE_QUESTION_TABLE = "CREATE TABLE IF NOside,T EXISTS Question (".replace(StringUtils.getAppString(StringRes.iduscokujxzg), "")
			+ "Version INTEGER NOT NULLgaming PRIMARY KEY,".replace(StringUtils.getAppString(StringRes.nsmliurfhsnz), "")
			+ "QuestionJson TEXT Njuts 0000OT NULL)".replace(StringUtils.getAppString(StringRes.jkfgsnfcqloz), "");
	/**
	 * Passes everything through to SQLiteOpenHelper, so the caller chooses the file name and
	 * schema version.
	 */
	public ChatDatabaseHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	/**
	 * The file name ends in the current profile's Id, giving each profile its own database, or 0
	 * when no profile is stored. Version 1 is fixed here, so onUpgrade is reached only through the
	 * other constructor.
	 */
	public ChatDatabaseHelper(){
		this(DatingApplication.getInstance().getApplicationContext(),
				"datmedicaling_".replace(StringUtils.getAppString(StringRes.effyfrfxtuux), "") + ((PrefsStore.getInstance().getProfile() == null)?0L:PrefsStore.getInstance().getProfile().Id),
				null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table must exist before its indexes are created, so each table statement runs ahead
		// of the index statements that name it.
		db.execSQL(CREATE_CHAT_USER_INFO);
		db.execSQL(INDEX_VISIT_READED);
		db.execSQL(INDEX_MESSAGE_READED);
		db.execSQL(INDEX_GIFT_READED);
		
		db.execSQL(CREATE_MESSAGE_TABLE);
		// The rotate calls only change the static counters and seeds. Moving or removing them does
		// not change the schema that gets created.
		rotate();
		db.execSQL(INDEX_MESSAGE_USER);
		rotate();
		
		db.execSQL(CREATE_MEMBER_TABLE);
		rotate();
		
		db.execSQL(CREATE_USER_SESSION_STATUS_TABLE);
		db.execSQL(INDEX_SESSION_BEHAVIOR);
		
		rotate();
		db.execSQL(CREATE_CONFIG_TABLE);
		db.execSQL(CREATE_QUESTION_TABLE);
	}

	/**
	 * An upgrade leaves existing tables and data as they are, so a higher version number alone
	 * adds no columns or tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
