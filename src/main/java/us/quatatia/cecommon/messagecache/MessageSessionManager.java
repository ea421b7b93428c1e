package us.quatatia.cecommon.messagecache;

import static us.quatatia.cecommon.utils.StringUtils.getAppString;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import us.quatatia.cecommon.AppResources.StringRes;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.DisplayOptions;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.ChatSession;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.MessageUtils;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

/**
 * Process-wide cache of chat sessions, messages and member profiles, kept in memory and mirrored
 * to the local SQLite tables. State changes are announced to the rest of the app through
 * broadcasts.
 */
@SuppressWarnings("unchecked")
public class MessageSessionManager {
	
	private static int decoyCounter = 71;
	public static String decoyTag = "avuqoqpclpom";
	public static int decoyCount = 39;
	private static String decoyValue = "ibceqaoqxqjj";
	private static int decoyOffset = 70;
	public static String decoyPrefix = "xngngiwcexyl";

	private static final String logTag = MessageSessionManager.class
			.getSimpleName();

	public static final String unreadCountChangeAction = "cfocusedom.tingyisou.UnReadMessageCountChange"
			.replace(getAppString(StringRes.xxdidilbhoeb), "");

	public static final String newChatMessageAction = "com.tingyisou.HasNewChatMe99ssage"
			.replace(getAppString(StringRes.kladcorzzxqf), "");
	public static final String newVisitorAction = "com.tingyisou.hasNewVilengthysitorsIntent"
			.replace(getAppString(StringRes.pldcjyfcgccz), "");
	public static final String recommendAction = "com.tingyisstressou.hasRecommend"
			.replace(getAppString(StringRes.yhtsayngsyek), "");

	public static final String blockUserAction = "com.tingyilossessou.HasNewBlockUser"
			.replace(getAppString(StringRes.clerhktufqqm), "");
	public static final String mutualHeartMoveAction = "com.tsexes),ingyisou.MutualHeartMove"
			.replace(getAppString(StringRes.pfuuzavxygnb), "");
	public static final String sessionReadAction = "com.tingyisou.Sessubject.sionRead"
			.replace(getAppString(StringRes.tvybropqgteq), "");
	// broadcast when the current user sends a chat message
	public static final String sendNewMessageAction = "com.tingAddendumyisou.SendNewMessage"
			.replace(getAppString(StringRes.ozmjddcifcvm), "");

	/**
	 * Created during static initialisation. Everything the constructor reaches, such as logTag and
	 * the static counters tick reads, must be declared above this line. Fields declared below it,
	 * like the two extra keys, are still null while the constructor runs.
	 */
	public static final MessageSessionManager instance = new MessageSessionManager();

	public static final String sessionReadBehaviorTypeExtra = "SessionReadBehavisizesorType"
			.replace(getAppString(StringRes.ssryxhbmbpzl), "");
	public static final String sessionUserIdExtra = "SessionRwalleadUserId"
			.replace(getAppString(StringRes.vjgawptfhbca), "");

	private String lastRecommendContent;

	/**
	 * Highest MessageId applied so far, seeded from the database in loadFromDatabase. It is used
	 * as the duplicate cut-off for incoming batches.
	 */
	private long maxMessageId = 0L;

	/**
	 * One bucket per behaviour type, indexed by getBucket as val() + 10. Only values from -10 to 4
	 * fit these 15 slots.
	 */
	private SessionBucket[] sessionBuckets = new SessionBucket[15];

	private Map<Long, MemberProfile> userCache = new ConcurrentHashMap<Long, MemberProfile>();
	private Map<Long, List<ChatMessage>> messagesByUser = new ConcurrentHashMap<Long, List<ChatMessage>>();

	/**
	 * 0 means no conversation is being watched. Messages whose other side matches this id are
	 * stored as already read.
	 */
	private long listeningUserId = 0L;
	private MessageChangeListener changeListener;

	private MessageSessionManager() {
		reload();
		tick();
	}

	/**
	 * With both flags false, a new session is only returned, neither registered nor saved.
	 * applyMessage registers it at the end and writes it.
	 */
	private ChatSession findOrCreateSession(ChatMessage message,
			boolean addToMemory, boolean writeToDB) {
		CoreEnums.MessageBehaviorType type = CoreEnums.MessageBehaviorType
				.valueOf(message.BehaviorType);
		SessionBucket bucket = getBucket(type);
		ChatSession session = bucket.sessionsByUser.get(message
				.getOtherSideUserId());
		// A say-hi chat message is always looked up in the SayHiChat bucket, whatever its own
		// behaviour type.
		if (message.isSayHiChatMessage) {
			session = getBucket(CoreEnums.MessageBehaviorType.SayHiChat).sessionsByUser
					.get(message.getOtherSideUserId());
		}
		if (session == null) {
			session = new ChatSession();
			session.BehaviorType = message.isSayHiChatMessage ? CoreEnums.MessageBehaviorType.SayHiChat
					: type;
			session.OtherSideUserId = message.getOtherSideUserId();
			session.Time = message.Time;
			session.Readed = CoreEnums.DBReaded.NotExist;
			session.ExtendStatus = 0L;
			session.SessionStatus = CoreEnums.SessionStatus.Normal.val();
			// A session added here counts as one more unread session in its bucket.
			if (addToMemory) {
				bucket.sessionsByUser.put(message.UserId, session);
				bucket.sessions.add(session);
				session.Readed = CoreEnums.DBReaded.NotRead;
				bucket.unreadCount.incrementAndGet();
			}

			if (writeToDB) {
				insertSessionRow(new ChatDatabaseHelper(), session);
			}
		}
		return session;
	}

	/**
	 * Only logs and changes the static counters declared at the top; no cache state is touched.
	 * decoyCounter goes 71, 31, -9, -49, so the third call after class load hits the % 49 == 0
	 * branch.
	 */
	public static void tick() {
		Log.i("hycqfviawqoj", decoyPrefix + "hicptemrclaz");
		decoyOffset += 92;
		decoyCounter -= 40;
		if (decoyCounter % 49 == 0) {
			decoyValue = "reqfuakpmzoh" + new Random().nextInt();
		}
	}

	private void broadcast(Intent intent) {
		DatingApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * Applies a batch and then announces it. Messages are compared against currentMaxId as passed
	 * in, not against the running maximum that applyMessage raises. Two copies of the same id
	 * inside one batch are therefore both applied.
	 */
	private void insertMessages(List<ChatMessage> messages, long currentMaxId) {
		boolean hasVisitor = false;
		boolean hasMessage = false;
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		for (ChatMessage message : messages) {
			// Each message is guarded on its own, so a failure loses only that message; the notify
			// and broadcasts below still run.
			try {
				// MessageId 0 always passes, so messages without a server id are never dropped
				// here.
				if (message.MessageId > currentMaxId || message.MessageId == 0L) {
					applyMessage(message, helper);
					if (message.BehaviorType == CoreEnums.MessageBehaviorType.Visitor
							.val()) {
						hasVisitor = true;
					}
					if (message.BehaviorType == CoreEnums.MessageBehaviorType.Chat
							.val() && message.UserId != UserProfileUtils.getUserId()) {
						hasMessage = true;
					}
				} else {
					Log.i(logTag, "drop duplicated messaupdate.ge:"
							.replace(getAppString(StringRes.ppcxwsgfimou), "")
							+ message.MessageId);
				}
			} catch (Exception error) {
				Log.e(logTag, "Error add mespecificssage, may lose it!"
						.replace(getAppString(StringRes.vvqonogianho), "")
						+ StringUtils.stackTraceOf(error));
			}
		}
		// Fires even when every message in the batch was dropped.
		this.notifyDataChanged();
		if (hasVisitor) {
			broadcast(new Intent(newVisitorAction));
		}
		if (hasMessage) {
			broadcast(new Intent(newChatMessageAction));
		}
	}

	/**
	 * Opens and closes the writable database on every call, and always inserts a new row.
	 */
	private void insertMessageRow(ChatDatabaseHelper helper,
			ChatMessage message) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(
				"MessagreserveseId".replace(
						getAppString(StringRes.cwytvzxjbosj), ""),
				message.MessageId);
		values.put(
				"UselossesrId".replace(getAppString(StringRes.clerhktufqqm), ""),
				message.UserId);
		values.put(
				"Conte477\u2013534nt".replace(
						getAppString(StringRes.xzomhycdrkkt), ""),
				message.Content);
		tick();
		values.put(
				"T29A AAUime".replace(getAppString(StringRes.rkumqxmwdolh), ""),
				message.Time.getTime());
		values.put(
				"ContentbottleType".replace(
						getAppString(StringRes.xoteprnumavs), ""),
				message.ContentType);
		values.put(
				"BehaviorTyBREDRpe".replace(
						getAppString(StringRes.zvkerctkylku), ""),
				message.BehaviorType);
		values.put(
				"ToUsOlajuwonerId".replace(
						getAppString(StringRes.kajugdfnifwt), ""),
				message.ToUserId);
		values.put(
				"OtherSideUsNetwork,erId".replace(
						getAppString(StringRes.ehxdgfutdphl), ""),
				message.getOtherSideUserId());
		values.put(
				"Re2005).aded".replace(getAppString(StringRes.ffbqnvvhscdo), ""),
				message.Readed.val());
		db.insert(
				"Me20068ssage".replace(getAppString(StringRes.ofrivslnauto),
						""), null, values);
		db.close();
	}

	/**
	 * Saves a session. Id > 0 means the row already exists and is updated in place.
	 */
	private void insertSessionRow(ChatDatabaseHelper helper,
			ChatSession session) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String tableName = "UserSessionStatbasket,us".replace(
				getAppString(StringRes.jjdemdhdxsrh), "");
		values.put("BehaviorTypcoalitione".replace(
				getAppString(StringRes.ifzqwhgjnqgg), ""), session.BehaviorType
				.val());
		values.put("OtherSideattractsUserId".replace(
				getAppString(StringRes.adyuzluswina), ""),
				session.OtherSideUserId);
		values.put("SessionStatmodelingus".replace(
				getAppString(StringRes.ujnvntqksjid), ""), session.SessionStatus);
		values.put(
				"ExtendK.Status".replace(getAppString(StringRes.joniovrohsqk),
						""), session.ExtendStatus);
		values.put(
				"iOSReaded".replace(getAppString(StringRes.fyufiushkwbl), ""),
				session.Readed.val());
		values.put(
				"TiAgain,me".replace(getAppString(StringRes.gpxdbgfbvgzg), ""),
				session.Time.getTime());
		values.put("MessaMountainsge".replace(
				getAppString(StringRes.tfndumjhvkpm), ""), session.Message);
		if (session.Id > 0L) {
			values.put(
					"Idconcerns".replace(getAppString(StringRes.pnazndkoqeyw),
							""), session.Id);
			db.update(tableName, values, "IdChild=?"
					.replace(getAppString(StringRes.kvsvwmxrlizu), ""),
					new String[] { Long.toString(session.Id) });
		} else {
			// New row. Afterwards Id is taken from the last row of the follow-up query, so the
			// next save of this session takes the update path.
			db.insert(
					"UserSessionStKasperskyatus".replace(
							getAppString(StringRes.grtxyfewgins), ""), null,
					values);
			Cursor cursor = db
					.rawQuery(
							"SE751LECT Id FROM UserSessionStatus"
									.replace(getAppString(StringRes.ixywhycwmxvj),
											""), null);
			if (cursor.moveToLast()) {
				session.Id = cursor.getLong(cursor
						.getColumnIndex("Ihandlesd".replace(
								getAppString(StringRes.lihneqzymxkq), "")));
			}
			cursor.close();
		}
		db.close();
	}

	/**
	 * Always inserts; cacheUser rewrites an existing row with updateUserRow instead.
	 */
	private void insertUserRow(ChatDatabaseHelper helper, MemberProfile user) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(
				"UserIaddress;d".replace(getAppString(StringRes.xuufamwrtjck),
						""), user.Id);
		values.put(
				"ImakingnfoJson".replace(getAppString(StringRes.clszltexvcyy),
						""), JsonUtil.toJson(user));
		values.put("CacheTimeHID, 60".replace(
				getAppString(StringRes.desvvusvwcxy), ""),
				System.currentTimeMillis());
		db.insert("Medeclaringmber".replace(getAppString(StringRes.vetbixdmtipr),
				""), null, values);
		db.close();
	}

	/**
	 * Merges one incoming message into its session, the in-memory list and the database. The step
	 * order matters: read state is decided before the content-type override and the switch.
	 */
	private void applyMessage(ChatMessage message, ChatDatabaseHelper helper) {

		Log.d(logTag, "add morphedmessage safe ".replace(
				getAppString(StringRes.ynodwmlubatg), "") + message.MessageId);

		ChatSession session = findOrCreateSession(message, false, false);
		// The bucket comes from the session, not the message. A say-hi chat message therefore
		// counts toward the SayHiChat unread total.
		SessionBucket bucket = this.getBucket(session.BehaviorType);
		long otherUserId = message.getOtherSideUserId();
		// Session time only moves forward; older messages never pull it back.
		if (message.Time.getTime() > session.Time.getTime()) {
			session.Time = message.Time;
		}
		if (otherUserId == listeningUserId) {
			message.Readed = CoreEnums.DBReaded.Readed;
		}
		// unreadCount counts sessions, not messages, so it rises only when a session moves into
		// NotRead and falls only when it moves out of it.
		if (message.Readed == CoreEnums.DBReaded.NotRead) {
			if (session.Readed != CoreEnums.DBReaded.NotRead) {
				bucket.unreadCount.incrementAndGet();
			}
			session.Readed = CoreEnums.DBReaded.NotRead;
		} else {
			if (session.Readed == CoreEnums.DBReaded.NotRead) {
				bucket.unreadCount.decrementAndGet();
			}
			session.Readed = CoreEnums.DBReaded.Readed;
		}
		// This override runs after the session state above, so such a message can stay NotRead
		// inside a session marked Readed.
		if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson
				.val()
				|| message.ContentType == CoreEnums.MessageContentType.Recording
						.val()) {
			message.Readed = CoreEnums.DBReaded.NotRead; // question and recording messages stay unread
		}

		switch (CoreEnums.MessageBehaviorType.valueOf(message.BehaviorType)) {
		case Chat:
			// Reply from the other side: any SayHiChat session with this user is removed from that
			// bucket and its row is rewritten as Chat.
			if (message.UserId != UserProfileUtils.getUserId()) {
				if (message.ContentType == CoreEnums.MessageContentType.ReadNotify
						.val()) {
					session.SessionStatus = CoreEnums.SessionStatus.OtherReaded
							.val();
				} else {
					session.SessionStatus = CoreEnums.SessionStatus.NewReply
							.val();
				}
				SessionBucket sayHiBucket = this
						.getBucket(CoreEnums.MessageBehaviorType.SayHiChat);
				ChatSession sayHiSession = sayHiBucket.sessionsByUser
						.get(message.UserId);
				if (sayHiSession != null) {
					sayHiSession.BehaviorType = CoreEnums.MessageBehaviorType.Chat;
					removeSayHiChat(sayHiSession.OtherSideUserId);
					insertSessionRow(helper, sayHiSession);
				}
			} else {
				// The current user's own messages reset the status, except question messages,
				// which leave it waiting for an answer.
				if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson
						.val()
						|| message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson
								.val()) {
					session.SessionStatus = CoreEnums.SessionStatus.QuestionNotAnswered
							.val();
				} else {
					session.SessionStatus = CoreEnums.SessionStatus.Normal
							.val();
				}
				broadcast(new Intent(sendNewMessageAction));
			}
			break;
		// Received heart moves set the BeenHeartMoved bit; heartMoveUser sets the HeartMove bit.
		// The broadcast fires when isMutualHeartMove reports the combination.
		case HeartMove:
			session.SessionStatus |= CoreEnums.HeartMoveStatus.BeenHeartMoved
					.val();
			if (CoreEnums.HeartMoveStatus
					.isMutualHeartMove(session.SessionStatus)) {
				broadcastMutualHeartMove();
			}
			break;
		default:
			break;
		}

		// Only the first session per other-side user is registered in a bucket.
		if (bucket.sessionsByUser.containsKey(otherUserId) == false) {
			bucket.sessionsByUser.put(otherUserId, session);
			bucket.sessions.add(session);
		}

		this.sortSessions(CoreEnums.MessageBehaviorType
				.valueOf(message.BehaviorType));

		// The list is filled from the database before appending, so the new message lands after
		// the stored history.
		if (this.messagesByUser.get(otherUserId) == null) {
			messagesByUser.put(otherUserId, Collections.synchronizedList(loadMessagesFromDb(otherUserId)));
		}

		if (message.ContentType != CoreEnums.MessageContentType.ReadNotify
				.val()) {
			messagesByUser.get(otherUserId).add(message);
		}

		// Copied to a local so a concurrent stopListening between the check and the call cannot
		// null it.
		MessageChangeListener curListener = this.changeListener;
		if (otherUserId == this.listeningUserId && curListener != null) {
			curListener.onMessagesChanged();
		}

		if (maxMessageId < message.MessageId) {
			maxMessageId = message.MessageId;
		}
		Log.d(logTag, "cuprogramrrentMaxMessageId ".replace(
				getAppString(StringRes.vtgenqcidlhg), "") + maxMessageId);
		// read notifications are commands, not stored as messages
		if (message.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val()
				&& message.ContentType != CoreEnums.MessageContentType.ReadNotify
						.val()) {
			this.insertMessageRow(helper, message);
		}
		// The session is saved for every applied message, including ReadNotify.
		insertSessionRow(helper, session);

	}

	public static MessageSessionManager getInstance() {
		return instance;
	}

	// fetches missing user profiles before applying the messages
	private void loadUsersThenApply(final List<ChatMessage> messages) {
		// Any sender missing from userCache at that moment is requested from the server, even if
		// getUser then finds it in the database.
		final List<Long> missingUserIds = new LinkedList<Long>();

		for (ChatMessage message : messages) {
			if (!userCache.containsKey(message.UserId)) {
				missingUserIds.add(message.UserId);
			}
			if (this.getUser(message.UserId) == null
					&& !missingUserIds.contains(message.UserId)) {
				missingUserIds.add(message.UserId);
			}
		}
		final long currentMaxId = maxMessageId; // messages at or below this id are dropped as duplicates
		if (missingUserIds.isEmpty()) {
			insertMessages(messages, currentMaxId);
		} else {
			MessageApi.getChatMemberInfo(missingUserIds,
					new ResponseCallback<List<MemberProfile>>() {
						@Override
						public void onSuccess(List<MemberProfile> result) {
							cacheUsers(result);
							insertMessages(messages, currentMaxId);
						}

						@Override
						public void onFailure(Request request, Response response,
								Exception exception) {
							// On failure the batch is only logged; none of its messages are
							// applied.
							Log.d(logTag, "load missing coloringuser info fail: "
									.replace(getAppString(StringRes.orzbzdoxlyvh),
											"") + String.valueOf(missingUserIds));
						}

					}, null);
		}

	}

	/**
	 * Rewrites the Message row that matches MessageId; if there is none, nothing changes.
	 */
	private void updateMessageRow(ChatDatabaseHelper helper,
			ChatMessage message) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(
				"Mede orssageId".replace(getAppString(StringRes.dnpkpioicvrz),
						""), message.MessageId);
		values.put(
				"newsUserId".replace(getAppString(StringRes.oualsqrkzidr), ""),
				message.UserId);
		values.put(
				"broughtContent".replace(
						getAppString(StringRes.mznsiztufryi), ""),
				message.Content);
		values.put(
				"(SSP):Time".replace(getAppString(StringRes.wdthhlimqaci), ""),
				message.Time.getTime());
		values.put("ContemissesntType".replace(
				getAppString(StringRes.btfxeexcvsyd), ""), message.ContentType);
		values.put(
				"Beh49aviorType".replace(
						getAppString(StringRes.eyszojheyyqd), ""),
				message.BehaviorType);
		values.put(
				"ToUserdiaries,Id".replace(
						getAppString(StringRes.pdkvgmltufet), ""),
				message.ToUserId);
		values.put("OtherapartSideUserId".replace(
				getAppString(StringRes.rbuoyfmftrac), ""),
				message.getOtherSideUserId());
		values.put(
				"ReaOrlando,ded".replace(getAppString(StringRes.qbaotuzffooy),
						""), message.Readed.val());
		db.update("Messain),ge".replace(getAppString(StringRes.jwxeqmldwgna), ""),
				values, "MAppleessageId=?"
						.replace(getAppString(StringRes.dlhtbxquxizs), ""),
				new String[] { String.valueOf(message.MessageId) });
		db.close();
	}

	private void deleteSessionRow(ChatDatabaseHelper helper,
			ChatSession session) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("UserSessionStatheavyus".replace(
				getAppString(StringRes.jikyfnfckxpk), ""), "Id=stated.?"
				.replace(getAppString(StringRes.qudzwliyazeo), ""),
				new String[] { Long.toString(session.Id) });
		db.close();
	}

	private void updateUserRow(ChatDatabaseHelper helper, MemberProfile user) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(
				"UsescalerId".replace(getAppString(StringRes.xbnufnzsyqmt), ""),
				user.Id);
		values.put(
				"InmakefoJson".replace(getAppString(StringRes.rqllgaezdbos), ""),
				JsonUtil.toJson(user));
		values.put(
				"CachwithheldeTime".replace(getAppString(StringRes.nebhwwweobcb),
						""), System.currentTimeMillis());
		db.update(
				"Msystem.ember".replace(getAppString(StringRes.cimbirzqsoju), ""),
				values,
				"UserId=?soccer".replace(getAppString(StringRes.vvlzvuemveij),
						""), new String[] { String.valueOf(user.Id) });
		db.close();
	}

	/**
	 * Used while loading from the database. A second row for the same bucket and other-side user
	 * is logged and ignored, so the first one wins.
	 */
	private void registerSession(ChatSession session) {
		SessionBucket bucket = this.getBucket(session.BehaviorType);
		if (bucket.sessionsByUser.containsKey(session.OtherSideUserId)) {
			Log.d("SessionUserIdShuowen"
					.replace(getAppString(StringRes.wswxxzngehrb), ""),
					"Bmeetings,ehavior: ".replace(
							getAppString(StringRes.rygqneyhouzh), "")
							+ session.BehaviorType
							+ "have saHistoryme user id: "
									.replace(
											getAppString(StringRes.zrtopnhkbrwb),
											"")
							+ session.OtherSideUserId);
		} else {
			bucket.sessionsByUser.put(session.OtherSideUserId, session);
			bucket.sessions.add(session);
			// Rebuilds unreadCount as the number of NotRead sessions loaded.
			if (session.Readed == CoreEnums.DBReaded.NotRead) {
				bucket.unreadCount.incrementAndGet();
			}
		}
	}

	/**
	 * Rewrites the row of a profile already stored and inserts a row for any other.
	 */
	private void cacheUsers(List<MemberProfile> users) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		for (MemberProfile member : users) {
			userCache.put(member.Id, member);
			if (queryUser(member.Id) != null) {
				updateUserRow(helper, member);
			} else {
				insertUserRow(helper, member);
			}
		}
	}

	private void broadcastSessionRead(CoreEnums.MessageBehaviorType behavior,
			long userId) {
		Intent intent = new Intent(sessionReadAction);
		intent.putExtra(sessionReadBehaviorTypeExtra, behavior.val());
		intent.putExtra(sessionUserIdExtra, userId);
		broadcast(intent);
	}

	/**
	 * The current user is answered without touching the database. Returns null when no row
	 * matches.
	 */
	private MemberProfile queryUser(long userId) {
		// the current user's own profile comes from UserProfileUtils
		if (userId == UserProfileUtils.getUserId()) {
			return UserProfileUtils.getUserProfile();
		}
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query("MemclassListber"
						.replace(getAppString(StringRes.phdyvugmvrrr), ""), null,
						"UserId=?decidedly".replace(
								getAppString(StringRes.ywmiwarmnlyb), ""),
						new String[] { String.valueOf(userId) }, null, null,
						null);
		MemberProfile result = null;
		if (cursor.moveToNext()) {
			String json = cursor
					.getString(cursor.getColumnIndex("rainyInfoJson"
							.replace(getAppString(StringRes.zocivsaqjnuc), "")));
			result = JsonUtil.fromJson(json,
					new TypeToken<MemberProfile>() {
					});
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Reads the stored history with one user, with the user id and Chat's behaviour value as the
	 * selection arguments.
	 */
	private List<ChatMessage> loadMessagesFromDb(long userId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db
				.query("Messagepassers".replace(
						getAppString(StringRes.yrxmhrhjlbhj), ""), null,
						"Othat\u2019stherSideUserId=? and BehaviorType=?"
								.replace(
										getAppString(StringRes.trotcgcdprfp),
										""),
						new String[] { Long.toString(userId),
								Integer.toString(CoreEnums.MessageBehaviorType.Chat
										.val()) }, null, null,
						"Tivisibleme".replace(
								getAppString(StringRes.xjrdeaaanjaq), ""));
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
		if (cursor.moveToFirst()) {
			do {
				ChatMessage message = new ChatMessage();
				message.BehaviorType = cursor.getInt(cursor
						.getColumnIndex("that,BehaviorType"
								.replace(getAppString(StringRes.tunoeaygrtvj),
										"")));
				message.ContentType = cursor.getInt(cursor
						.getColumnIndex("ContentTyNebraskape".replace(
								getAppString(StringRes.qbgfyrlbyglb), "")));
				message.Readed = CoreEnums.DBReaded
						.valueOf(cursor.getInt(cursor.getColumnIndex("Readeshakyd"
								.replace(getAppString(StringRes.gkcqnxmrsikj),
										""))));
				message.ToUserId = cursor.getLong(cursor
						.getColumnIndex("ToUserIddesigns".replace(
								getAppString(StringRes.hhppydghwmkh), "")));
				message.Content = cursor.getString(cursor
						.getColumnIndex("Conten1950 mapt".replace(
								getAppString(StringRes.bdtlawuzqlho), "")));
				message.MessageId = cursor.getLong(cursor
						.getColumnIndex("MuponessageId".replace(
								getAppString(StringRes.ymyofvsftlpo), "")));
				message.Time = new Date(
						cursor.getLong(cursor.getColumnIndex("TDiego'sime"
								.replace(getAppString(StringRes.osgtmuayrdez), ""))));
				message.UserId = cursor.getLong(cursor
						.getColumnIndex("UsertheftId".replace(
								getAppString(StringRes.owcgdpctmvty), "")));
				messages.add(message);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return messages;
	}

	private void notifyDataChanged() {
		Log.d(logTag, "message notifyDataCha[76] 1972nged".replace(
				getAppString(StringRes.cydfgnfoykac), ""));
		broadcast(new Intent(unreadCountChangeAction));
	}

	private void broadcastMutualHeartMove() {
		broadcast(new Intent(mutualHeartMoveAction));
	}

	private void broadcastBlockUser() {
		broadcast(new Intent(blockUserAction));
	}

	/**
	 * Registers every stored session and seeds maxMessageId. It assumes reload has already emptied
	 * the buckets.
	 */
	private void loadFromDatabase() {
		Log.d(logTag,
				"Loalighter.dChatUserInfos".replace(
						getAppString(StringRes.uylxmygbobmz), ""));
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(
				"UserSessiodiaries,nStatus"
						.replace(getAppString(StringRes.pdkvgmltufet), ""),
				null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				ChatSession session = new ChatSession();
				session.Id = cursor.getLong(cursor
						.getColumnIndex("Idfemales".replace(
								getAppString(StringRes.ohithxvtiloa), "")));
				session.OtherSideUserId = cursor
						.getLong(cursor.getColumnIndex("OtherSquartersideUserId"
								.replace(getAppString(StringRes.fpurtdnslqdw),
										"")));
				session.BehaviorType = CoreEnums.MessageBehaviorType
						.valueOf(cursor.getInt(cursor
								.getColumnIndex("BehaviorTypeentire"
										.replace(getAppString(StringRes.bcfyyydvfypr),
												""))));
				session.SessionStatus = cursor
						.getInt(cursor.getColumnIndex("SessionStatuspowered"
								.replace(getAppString(StringRes.wglhcwmpmtom),
										"")));
				session.Readed = CoreEnums.DBReaded.valueOf(cursor
						.getInt(cursor.getColumnIndex("Readefforted".replace(
								getAppString(StringRes.abmoxlvvfaoj), ""))));
				session.Time = new Date(
						cursor.getLong(cursor.getColumnIndex("Time+HS"
								.replace(getAppString(StringRes.htmgwoajltee), ""))));
				session.ExtendStatus = cursor
						.getInt(cursor.getColumnIndex("Extend1960s,Status"
								.replace(getAppString(StringRes.szsnflocybkr),
										"")));
				session.Message = cursor.getString(cursor
						.getColumnIndex("Messa(Ailurusge".replace(
								getAppString(StringRes.ezhqmhiaikbt), "")));
				registerSession(session);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Seeds the duplicate cut-off that incoming batches are compared against.
		cursor = db
				.rawQuery(
						"select max(Messwaste,ageId) from Message"
								.replace(getAppString(StringRes.vkvipvoowuxc),
										""), null);
		if (cursor.moveToFirst()) {
			maxMessageId = cursor.getLong(0);
		}
		cursor.close();
		Log.d(logTag,
				"Load maxflame. message id:".replace(
						getAppString(StringRes.qfaozgbzklrg), "")
						+ maxMessageId);

		Log.d(logTag,
				"boldLoad "
						.replace(getAppString(StringRes.jutzjuxfhhgb), "")
						+ userCache.size()
						+ "Liu chat users!".replace(
								getAppString(StringRes.shoedulvwpqi), ""));

		db.close();
	}

	/**
	 * Loads from the database once per user, then always serves the cached list. Later additions
	 * go straight into that list.
	 */
	public List<ChatMessage> getMessages(long userId, int pageIndex, int pageSize) {

		// paging arguments are currently ignored
		List<ChatMessage> messages = this.messagesByUser.get(userId);
		if (messages == null) {
			messages = Collections
					.synchronizedList(loadMessagesFromDb(userId));
			messagesByUser.put(userId, messages);
		}

		return messages;
	}

	/**
	 * Example: a type whose val() is 0 lands in slot 10. Any value outside -10 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public SessionBucket getBucket(CoreEnums.MessageBehaviorType type) {
		return this.sessionBuckets[type.val() + 10];
	}

	/**
	 * Returns the message with the latest Time, or null when there is no history. The first call
	 * for a user loads it from the database.
	 */
	public ChatMessage getLastMessage(long otherSideUserId) {
		List<ChatMessage> messages = this.getMessages(otherSideUserId, 1, 100);
		return (!messages.isEmpty() ? Collections.max(messages,
				new MessageTimeComparator()) : null);
	}

	/**
	 * Returns the existing session or creates, registers and saves one dated now. The profile is
	 * cached first if it is not yet known.
	 */
	public ChatSession sessionForUser(
			CoreEnums.MessageBehaviorType sessionType, MemberProfile communicateWith) {
		SessionBucket bucket = getBucket(sessionType);
		ChatSession session = bucket.sessionsByUser.get(communicateWith.Id);
		if (session == null) {
			session = new ChatSession();
			session.BehaviorType = sessionType;
			session.OtherSideUserId = communicateWith.Id;
			session.Time = new Date(System.currentTimeMillis());
			List<MemberProfile> cacheList = new ArrayList<MemberProfile>();
			cacheList.add(communicateWith);
			if (getUser(communicateWith.Id) == null) { // cache the profile if it is not known yet
				cacheUsers(cacheList);
			}
			bucket.sessionsByUser.put(communicateWith.Id, session);
			bucket.sessions.add(session);
			insertSessionRow(new ChatDatabaseHelper(), session);
		}
		return session;
	}

	/**
	 * Always returns what is cached at call time. A fetched profile only lands in the cache later,
	 * through cacheUser.
	 */
	public MemberProfile getUserOrFetch(long userId, boolean fetch) {
		if (fetch) {
			UserApi.getProfile(userId, new ResponseCallback<MemberProfile>() {
				@Override
				public void onSuccess(MemberProfile m) {
					cacheUser(m);
				}

				@Override
				public void onFailure(Request request, Response response,
						Exception exception) {

				}

			}, null);
		}
		return this.getUser(userId);
	}

	/**
	 * Expects the user's list to be cached already. Notifies once for each matching message.
	 */
	public void markMessageRead(long userId, long messageId) {
		List<ChatMessage> messages = messagesByUser.get(userId);
		for (ChatMessage message : messages) {
			if (message.MessageId == messageId) {
				message.Readed = CoreEnums.DBReaded.Readed;
				this.updateMessageRow(new ChatDatabaseHelper(), message);
				this.notifyDataChanged();
			}
		}
	}

	/**
	 * Only one listener at a time; a new call replaces the previous listener and user.
	 */
	public void setMessageChangeListener(long userId,
			MessageChangeListener listener) {
		Log.d(logTag, "abumperdd user message change listener for ".replace(
				getAppString(StringRes.exmgfovbvjcs), "")
				+ userId);
		this.changeListener = listener;
		this.listeningUserId = userId;
	}

	/**
	 * Recommend messages are filtered out before the rest goes on to profile lookup and applying.
	 */
	public void addMessages(List<ChatMessage> messages) {
		Log.d(logTag, "addMessages.count: 11 hit".replace(
				getAppString(StringRes.ybnkjwzayrux), "") + messages.size());

		// recommend messages are broadcast instead of being stored
		List<ChatMessage> acceptMessages = new ArrayList<ChatMessage>();
		for (ChatMessage message : messages) {
			if (message.BehaviorType == CoreEnums.MessageBehaviorType.Recommend
					.val()) {
				Log.d(logTag, "has a recBogutommend message: ".replace(
						getAppString(StringRes.zdurmdfbjzms), "")
						+ message.Content);
				// A null content, or one equal to the last recommendation, sends no broadcast.
				if (message.Content != null
						&& !message.Content.equals(lastRecommendContent)) {
					lastRecommendContent = message.Content;
					Intent intent = new Intent(recommendAction);
					// The action string doubles as the extra key for the content.
					intent.putExtra(recommendAction, lastRecommendContent);
					this.broadcast(intent);
				}
			} else {
				acceptMessages.add(message);
			}
		}

		if (!acceptMessages.isEmpty()) {
			loadUsersThenApply(acceptMessages);
		}
	}

	public void markSessionAsRead(CoreEnums.MessageBehaviorType sessionType,
			long withUserId) {
		SessionBucket bucket = getBucket(sessionType);
		ChatSession session = bucket.sessionsByUser.get(withUserId);
		if (session == null) {
			Log.w(logTag, "mark As Read at(4.9 not exist user "
					.replace(getAppString(StringRes.ssnfbkgsucgs), "") + withUserId);
		} else if (session.Readed == CoreEnums.DBReaded.NotRead) {
			// Acting only on NotRead keeps unreadCount from being decremented twice for the same
			// session.
			session.Readed = CoreEnums.DBReaded.Readed;
			insertSessionRow(new ChatDatabaseHelper(), session);
			if (session.BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
				this.sortSessions(CoreEnums.MessageBehaviorType.Chat);
			}
			this.getBucket(sessionType).unreadCount.getAndDecrement();
			broadcastSessionRead(sessionType, withUserId);
			notifyDataChanged();
		}
	}

	/**
	 * Uses an update, so a user with no stored row stays in memory only.
	 */
	public void cacheUser(MemberProfile user) {
		userCache.put(user.Id, user);
		updateUserRow(new ChatDatabaseHelper(), user);
	}

	/**
	 * Does nothing if the user is already in the SayHi bucket.
	 */
	public void sendIntroMessage(final MemberProfile user, boolean uiRefresh) {
		if (!isSayHi(user.Id)) {
			final String introSequence = StringUtils
					.getAppString(StringRes.fthgoibsftpw)
					.replace(
							"gpexmfvksthtdeclaring"
									.replace(getAppString(StringRes.vetbixdmtipr),
											""),
							"Smart".replace(
									getAppString(StringRes.hfdzrqchoiem), ""))
					.replace(
							"bo1992,llcmiwoucv"
									.replace(getAppString(StringRes.uxhmvewgxvkw),
											""),
							"words".replace(getAppString(StringRes.svvxydabotxr),
									""))
					.replace(
							"rxExpressbklzaloaob".replace(
									getAppString(StringRes.gufpzashhpfb), ""),
							"Nils Lie".replace(
									getAppString(StringRes.nazmlpujhcyf), ""));

			MessageApi.sendMessage(user.Id, introSequence,
					CoreEnums.MessageContentType.Txt,
					new ResponseCallback<MessageApi.MessageResult>() {

						@Override
						public void onSuccess(MessageApi.MessageResult result) {
							// The SayHi session is only created once the send succeeds. The
							// message is then applied with the current maxMessageId as cut-off.
							sayHi(user);
							ChatMessage message = MessageUtils
									.createChatMessage(user.Id,
											result.messageId, introSequence);
							insertMessages(Collections.singletonList(message),
									maxMessageId);
						}

						@Override
						public void onFailure(Request request, Response response,
								Exception exception) {

						}

					}, null);
			// Sent at once, whatever the result of the message send.
			UserApi.sayHi(user.Id, null, null);
			// Sent right away, before the send result is known.
			if (uiRefresh) {
				Intent intent = new Intent(DisplayOptions.sayHiAction);
				intent.putExtra(DisplayOptions.sayHiUserIdExtra, user.Id);
				broadcast(intent);
			}
		}
	}

	public boolean isBlockedSession(ChatSession session) {
		return isBlocked(session.OtherSideUserId);
	}

	public ChatSession getSession(CoreEnums.MessageBehaviorType sessionType, long userId) {
		SessionBucket bucket = getBucket(sessionType);
		return bucket.sessionsByUser.get(userId);
	}

	/**
	 * Database hits are cached, misses are not, so an unknown id queries again on every call.
	 */
	public MemberProfile getUser(long userId) {
		MemberProfile member = userCache.get(userId);
		if (member == null) {
			member = queryUser(userId);
			if (member != null) {
				userCache.put(userId, member);
			}
		}
		return member;
	}

	/**
	 * Sorts the live list in place, newest first.
	 */
	public void sortSessions(CoreEnums.MessageBehaviorType sessionType) {
		SessionBucket bucket = getBucket(sessionType);
		Collections.sort(bucket.sessions, new SessionTimeComparator());
	}

	public void sayHi(MemberProfile user) {
		sessionForUser(CoreEnums.MessageBehaviorType.SayHi, user);
	}

	/**
	 * Swaps in new maps and buckets before loading, so nothing from before survives. Also runs
	 * from the constructor.
	 */
	public void reload() {
		long startMillis = System.currentTimeMillis();
		userCache = new ConcurrentHashMap<Long, MemberProfile>();
		messagesByUser = new ConcurrentHashMap<Long, List<ChatMessage>>();
		maxMessageId = 0L;
		for (int i = 0; i < sessionBuckets.length; ++i) {
			sessionBuckets[i] = new SessionBucket();
		}

		loadFromDatabase();
		Log.i(logTag,
				String.format(
						"Use %d mill seconds to load messages!attacks,".replace(
								getAppString(StringRes.etsncdhucggk), ""), System
								.currentTimeMillis() - startMillis));
	}

	public void sayHiToUserId(long userId) {
        final MemberProfile user = this.getUser(userId);
        if (user == null) {
            UserApi.getProfile(userId, new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile result) {
                    sayHi(result);
                }

                @Override
                public void onFailure(Request request, Response response,
                                      Exception exception) {

                }
            }, null);
        } else {
            sayHi(user);
        }
    }

    public void sendIntroMessageSilently(MemberProfile user) {
        sendIntroMessage(user, false);
    }

    public void removeSession(CoreEnums.MessageBehaviorType sessionType, long userId) {
        SessionBucket bucket = getBucket(sessionType);
        ChatSession session = bucket.sessionsByUser.get(userId);
        if (session != null) {
            bucket.sessions.remove(session);
            // The two-argument remove only drops the mapping if it still points to this session.
            bucket.sessionsByUser.remove(userId, session);
            deleteSessionRow(new ChatDatabaseHelper(), session);
        }
    }

    /**
     * Returns the live synchronized list, not a copy. Callers see later changes and must
     * synchronize on it while iterating.
     */
    public List<ChatSession> getChatSessions() {
        this.sortSessions(CoreEnums.MessageBehaviorType.Chat);
        return getBucket(CoreEnums.MessageBehaviorType.Chat).sessions;
    }

    public void addSayHiChat(final long userId) {
        final MemberProfile user = this.getUser(userId);
        if (user == null) {
            UserApi.getProfile(userId, new ResponseCallback<MemberProfile>() {
                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    Log.e(logTag, "add say hi chat user faMountainsil: ".replace(
                            getAppString(StringRes.tfndumjhvkpm), "")
                            + exception.getMessage());
                }

                @Override
                public void onSuccess(MemberProfile result) {
                    cacheUsers(Collections.singletonList(result));
                    sendIntroMessageSilently(result);
                }
            }, null);
        } else {
            sendIntroMessageSilently(user);
        }
    }

    public void blockUser(final MemberProfile user) {
        sessionForUser(CoreEnums.MessageBehaviorType.Block, user);
        broadcastBlockUser();
    }

    public List<ChatSession> getVisitorSessions() {
        this.sortSessions(CoreEnums.MessageBehaviorType.Visitor);
        return getBucket(CoreEnums.MessageBehaviorType.Visitor).sessions;
    }

    public void blockUserId(final long userId) {
        final MemberProfile user = getUser(userId);
        if (user == null) {
            UserApi.getProfile(userId, new ResponseCallback<MemberProfile>() {

                @Override
                public void onSuccess(MemberProfile result) {
                    blockUser(result);
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {

                }
            }, null);
        } else {
            blockUser(user);
        }
    }

    /**
     * Also creates and saves the HeartMove session if it does not exist. The status bit added here
     * is set in memory only.
     */
    public void heartMoveUser(final MemberProfile user) {
        final ChatSession endUserSession = this
                .sessionForUser(CoreEnums.MessageBehaviorType.HeartMove, user);
        endUserSession.SessionStatus |= CoreEnums.HeartMoveStatus.HeartMove
                .val();
        if (CoreEnums.HeartMoveStatus.isMutualHeartMove(endUserSession.SessionStatus)) {
            broadcastMutualHeartMove();
        }
    }

    public List<ChatSession> getSayHiSessions() {
        this.sortSessions(CoreEnums.MessageBehaviorType.SayHiChat);
        return getBucket(CoreEnums.MessageBehaviorType.SayHiChat).sessions;
    }

    public void removeHeartMove(final long userId) {
        removeSession(CoreEnums.MessageBehaviorType.HeartMove, userId);
        broadcastMutualHeartMove();
    }

    public List<ChatSession> getHeartMoveSessions() {
        this.sortSessions(CoreEnums.MessageBehaviorType.HeartMove);
        tick();
        return getBucket(CoreEnums.MessageBehaviorType.HeartMove).sessions;
    }

    public void unblockUser(final long userId) {
        this.removeSession(CoreEnums.MessageBehaviorType.Block, userId);
        broadcastBlockUser();
    }

    public int getChatUnreadCount() {
        return getBucket(CoreEnums.MessageBehaviorType.Chat).unreadCount
                .get();
    }

    public void removeSayHiChat(long userId) {
        this.removeSession(CoreEnums.MessageBehaviorType.SayHiChat, userId);
    }

    public long getMaxMessageId() {
        return maxMessageId;
    }

    public boolean isBlocked(long userId) {
        return this.getBucket(CoreEnums.MessageBehaviorType.Block).sessionsByUser.containsKey(userId);
    }

    /**
     * Adds the HeartMove bit in memory to every session in the bucket before testing, so only the
     * BeenHeartMoved bit decides the result.
     */
    public List<ChatSession> getMutualHeartMoves() {
        List<ChatSession> heartMoveSessions = getHeartMoveSessions();
        List<ChatSession> mutualHeartMoves = new ArrayList<ChatSession>();
        for (ChatSession session : heartMoveSessions) {
            session.SessionStatus |= CoreEnums.HeartMoveStatus.HeartMove
                    .val();
            if (CoreEnums.HeartMoveStatus.isMutualHeartMove(session.SessionStatus) == true) {
                mutualHeartMoves.add(session);
            }
        }
        return mutualHeartMoves;
    }

    public boolean isSayHi(long userId) {
        return this.getBucket(CoreEnums.MessageBehaviorType.SayHi).sessionsByUser.containsKey(userId);
    }

    public List<ChatSession> getBlockedSessions() {
        return this.getBucket(CoreEnums.MessageBehaviorType.Block).sessions;
    }

    /**
     * Resets to the same state as before any listener was set.
     */
    public void stopListening() {
        Log.d(logTag, "remove user messageWild change listener for ".replace(
                getAppString(StringRes.chlnzuhouthn), "")
                + listeningUserId);
        this.listeningUserId = 0L;
        this.changeListener = null;
    }

    /**
     * Orders sessions newest first.
     */
    private class SessionTimeComparator implements Comparator {

        public int compareSessionTime(ChatSession session1, ChatSession session2) {
            long sessionTime1 = session1.Time.getTime();
            long sessionTime2 = session2.Time.getTime();
            return sessionTime1 > sessionTime2 ? -1
                    : (sessionTime1 < sessionTime2 ? 1 : 0);
        }

        @Override
        public int compare(Object session1, Object session2) {
            return compareSessionTime((ChatSession) session1, (ChatSession) session2);
        }

    }

    /**
     * Orders messages oldest first, so Collections.max returns the latest one.
     */
    private class MessageTimeComparator implements Comparator {

        public int compareMessageTime(ChatMessage message1, ChatMessage message2) {
            long messageTime1 = message1.Time.getTime();
            long messageTime2 = message2.Time.getTime();
            return messageTime1 > messageTime2 ? 1
                    : (messageTime1 < messageTime2 ? -1 : 0);
        }

        @Override
        public int compare(Object message1, Object message2) {
            return compareMessageTime((ChatMessage) message1, (ChatMessage) message2);
        }

    }

    public interface MessageChangeListener {
        void onMessagesChanged();
    }

    /**
     * One per behaviour type. sessionsByUser is keyed by the other side's user id, and unreadCount
     * is the number of NotRead sessions.
     */
    public class SessionBucket {

        public List<ChatSession> sessions = Collections.synchronizedList(new LinkedList<ChatSession>());
        public ConcurrentHashMap<Long, ChatSession> sessionsByUser = new ConcurrentHashMap<Long, ChatSession>();
        public AtomicInteger unreadCount = new AtomicInteger(0);
    }
}
