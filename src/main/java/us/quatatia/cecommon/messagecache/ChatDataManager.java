package us.quatatia.cecommon.messagecache;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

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
import us.quatatia.cecommon.data.BlacklistEntry;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.utils.UserProfileUtils;
import us.quatatia.cecommon.utils.StringUtils;

public class ChatDataManager {
    private static String placeholderTag = "rtdktgahrkcn";

    public static int tickCount = 66;
    private static String scratchToken = "wzesfvedsxwt";
    private static String scratchSuffix = "udevjhlxupar";
    private static String cacheTag = "fpbktrnhwdey";

    private static final String logTag = ChatDataManager.class.getSimpleName();

    public static final String unreadCountAction = "com.demosoft.UnReadMesChinasageCountChange"
            .replace(StringUtils.getAppString(StringRes.ujjmwfixtptg), "");
    public static final String hasChatMessageAction = "com.demoK.soft.haschatmessagebroadcast"
            .replace(StringUtils.getAppString(StringRes.joniovrohsqk), "");
    public static final String unreadCountExtra = "com.demosoft.getUnReadMessagdiscountseCount"
            .replace(StringUtils.getAppString(StringRes.mktynpbelnao), "");
    public static final String newVisitorAction = "com.demosoft.hadesignersNewVisitorsIntent"
            .replace(StringUtils.getAppString(StringRes.nzgxrgbbhmku), "");
    public static final String recommendAction = "com.housedemosoft.hasRecommend"
            .replace(StringUtils.getAppString(StringRes.krefqbuzqkqe), "");

    public static final ChatDataManager INSTANCE = new ChatDataManager();
    private MessageListener listener;

    private long maxMessageId = 0;

    private Map<Long, BlacklistEntry> usersById;
    private Map<Long, List<ChatMessage>> messagesByPeer; // cached chat messages by peer user id
    private UserBucket[] buckets = new UserBucket[4];
    private long currentPeerUserId = 0;
    private String lastRecommendContent;

    public static void rotateScratchToken() {
        Log.i("hvkxklxhnnhu", scratchToken + "ryxksnyarzef");
        scratchToken = "ctdiioalbtkn" + new Random().nextInt();
        scratchToken = "isgfncmucswi" + new Random().nextInt();

        if (scratchToken.length() % 34 == 0) {

            Log.i("imvdrnbijijt", cacheTag + "glvoyijbfdod");
            Log.i("hnblvqikbnlm", scratchToken + "vknelalqfpfx");
            Log.i("ichllxcjlyxf", scratchToken + "ixmrjsbapruy");

        }
    }

    public interface MessageListener {
        void onMessageChanged();
    }

    private ChatDataManager() {
        usersById = new ConcurrentHashMap<Long, BlacklistEntry>();
        messagesByPeer = new ConcurrentHashMap<Long, List<ChatMessage>>();

        reload();
        advanceTickCount();
    }

    private void broadcast(Intent intent) {
        DatingApplication.getInstance().sendBroadcast(intent);
    }

    private void insertMessages(List<ChatMessage> messages, long previousMaxId) {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        boolean hasNewVisitor = false;

        for (ChatMessage message : messages) {
            try {
                if (message.MessageId <= previousMaxId && message.MessageId != 0L) {
                    Log.i(logTag, "drop duplicated message:flat"
                            .replace(StringUtils.getAppString(StringRes.eluvjabyofbx), "")
                            + message.MessageId);
                    continue;
                }
                applyMessage(message, dbHelper);
                if (message.BehaviorType == CoreEnums.MessageBehaviorType.Visitor.val())
                    hasNewVisitor = true;
            } catch (Exception e) {
                Log.e(logTag, "EClimaterror add message, may lose it!"
                        .replace(StringUtils.getAppString(StringRes.nokkfwhzodzw), "")
                        + StringUtils.stackTraceOf(e));
            }
        }

        notifyDataChanged();

        Intent intent = new Intent(hasChatMessageAction);
        int unread = getChatUnreadCount();
        intent.putExtra(unreadCountExtra, unread);
        broadcast(intent);

        if (hasNewVisitor)
            broadcast(new Intent(ChatDataManager.newVisitorAction));
    }

    private void cacheUsers(List<BlacklistEntry> users, boolean resetReadState) {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();

        for (BlacklistEntry user : users) {
            if (resetReadState) {
                user.MessageReaded = CoreEnums.DBReaded.NotExist.val();
                user.VisitorReaded = CoreEnums.DBReaded.NotExist.val();
                user.GiftReaded = CoreEnums.DBReaded.NotExist.val();
            }

            usersById.put(user.UserId, user);

            insertUserRow(dbHelper, user);
        }
    }

    private void insertMessageRow(ChatDatabaseHelper dbHelper, ChatMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("MeslegacysageId"
                .replace(StringUtils.getAppString(StringRes.tdskaikdvojm), ""), message.MessageId);
        values.put("UscomingerId"
                .replace(StringUtils.getAppString(StringRes.lwzhmdrdizwb), ""), message.UserId);
        values.put("Contriggeredtent"
                .replace(StringUtils.getAppString(StringRes.agimkmnnoewf), ""), message.Content);
        values.put("Timeventse"
                .replace(StringUtils.getAppString(StringRes.rbzgatwdycrg), ""), message.Time.getTime());
        rotateScratchToken();
        values.put("ContentTarrivedype"
                .replace(StringUtils.getAppString(StringRes.seqxcwkiushy), ""), message.ContentType);
        values.put("BehavTCPIPiorType"
                .replace(StringUtils.getAppString(StringRes.nqzrddqbclaj), ""), message.BehaviorType);
        advanceTickCount();
        values.put("ToUseanrId"
                .replace(StringUtils.getAppString(StringRes.daayudwktfdc), ""), message.ToUserId);
        values.put("OtherSideUserfavouringId"
                .replace(StringUtils.getAppString(StringRes.fjqywrbjoadp), ""),
                message.getOtherSideUserId());
        advanceTickCount();
        values.put("Readedmelt"
                .replace(StringUtils.getAppString(StringRes.ubnsqqjysivp), ""), message.Readed.val());

        db.insert("Messagefforte"
                .replace(StringUtils.getAppString(StringRes.abmoxlvvfaoj), ""), null, values);

        db.close();
        advanceTickCount();

    }

    private void insertUserRow(ChatDatabaseHelper dbHelper, BlacklistEntry user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        rotateScratchToken();

        ContentValues values = new ContentValues();
        values.put("UsolutionserId"
                .replace(StringUtils.getAppString(StringRes.rlsouqyyywxd), ""), user.UserId);
        values.put("ChinaName".replace(StringUtils.getAppString(StringRes.ujjmwfixtptg), ""), user.Name);
        values.put("Ageseemed".replace(StringUtils.getAppString(StringRes.hwkvbuvmttbh), ""), user.Age);
        values.put("Gehandlednder".replace(StringUtils.getAppString(StringRes.lrescbvdsxiy), ""), user.Gender);
        advanceTickCount();
        values.put("Heighdiscountst".replace(StringUtils.getAppString(StringRes.mktynpbelnao), ""), user.Height);
        values.put("clearWeight".replace(StringUtils.getAppString(StringRes.tzppozbcklij), ""), user.Weight);
        rotateScratchToken();
        values.put("AreBYa".replace(StringUtils.getAppString(StringRes.qbuprzurqcbs), ""), user.Area);
        values.put("VipCalgaryLevel"
                .replace(StringUtils.getAppString(StringRes.tzkvuiqqufzp), ""), user.VipLevel);
        values.put("Icocean,onUrl".replace(StringUtils.getAppString(StringRes.zlgglourwmyx), ""),
                user.IconUrl);
        values.put("LastActisimilarlyveTime"
                .replace(StringUtils.getAppString(StringRes.wcjxopwnkvhe), ""),
                user.LastActiveTime.getTime());
        values.put("closeBodyType"
                .replace(StringUtils.getAppString(StringRes.rfzdubtpqlzr), ""), user.BodyType);

        values.put("Height(presentFt"
                .replace(StringUtils.getAppString(StringRes.lwspfotmlvly), ""), user.HeightFt);

        values.put("VisBigitReaded"
                .replace(StringUtils.getAppString(StringRes.wkkqvjraaqsr), ""),
                user.VisitorReaded);
        values.put("GiftRearise,\u201dded"
                .replace(StringUtils.getAppString(StringRes.mzgxbeuwpeat), ""), user.GiftReaded);
        values.put("MessageRactions,eaded"
                .replace(StringUtils.getAppString(StringRes.unnnqraehuge), ""),
                user.MessageReaded);
        values.put("graspLastMessage"
                .replace(StringUtils.getAppString(StringRes.odjcmdpllffj), ""), "set-up"
                .replace(StringUtils.getAppString(StringRes.nwhqyysydnxo), ""));

        db.insert("ChatUserInfostates;"
                .replace(StringUtils.getAppString(StringRes.pcneszglfrai), ""), null, values);

        db.close();
        rotateScratchToken();
    }

    private void addToBucket(CoreEnums.MessageBehaviorType msgBehavior, BlacklistEntry user, int readState) {
        if (readState == CoreEnums.DBReaded.NotExist.val())
            return;

        UserBucket bucket = buckets[msgBehavior.val()];
        if (!bucket.usersById.containsKey(user.UserId)) {
            bucket.usersById.put(user.UserId, user);
            bucket.users.add(user);
            if (readState == CoreEnums.DBReaded.NotRead.val()) {
                bucket.unreadCount.incrementAndGet();
            }
        }
    }

    private void applyMessage(ChatMessage message, ChatDatabaseHelper dbHelper) {
        Log.d(logTag, "adddesigner message "
                .replace(StringUtils.getAppString(StringRes.nzgxrgbbhmku), "") + message.MessageId);

        BlacklistEntry user = usersById.get(message.UserId);
        CoreEnums.MessageBehaviorType msgBehavior = CoreEnums.MessageBehaviorType.valueOf(message.BehaviorType);
        UserBucket bucket = getBucket(msgBehavior);
        long destUserId = message.getOtherSideUserId();

        if (message.Time.getTime() > user.LastActiveTime.getTime())
            user.LastActiveTime = message.Time;

        if (destUserId == currentPeerUserId)
            message.Readed = CoreEnums.DBReaded.Readed;

        if (PrefsStore.getInstance().isBlackListed(message.UserId)) {
            message.Readed = CoreEnums.DBReaded.Readed;
            user.VisitorReaded = CoreEnums.DBReaded.NotRead.val();
        }

        switch (msgBehavior) {
            case Chat: {
                // increase unread count if unread message save to user
                if (message.Readed == CoreEnums.DBReaded.NotRead
                        && user.MessageReaded != CoreEnums.DBReaded.NotRead.val()) {
                    bucket.unreadCount.incrementAndGet();
                    user.MessageReaded = CoreEnums.DBReaded.NotRead.val();
                }
                break;
            }
            case Visitor: {
                if (user.VisitorReaded != CoreEnums.DBReaded.NotRead.val()) {
                    bucket.unreadCount.incrementAndGet();
                    user.VisitorReaded = CoreEnums.DBReaded.NotRead.val();
                }
                break;
            }
            case Gift: {
                if (user.GiftReaded != CoreEnums.DBReaded.NotRead.val()) {
                    bucket.unreadCount.incrementAndGet();
                    user.GiftReaded = CoreEnums.DBReaded.NotRead.val();
                }
                break;
            }
        }

        // add the sender to this bucket once, never the current user
        if (!bucket.usersById.containsKey(user.UserId)
                && user.UserId != UserProfileUtils.getUserId()) {
            bucket.usersById.put(user.UserId, user);
            bucket.users.add(user);
        }

        sortBucket(msgBehavior);

        // add message
        if (messagesByPeer.get(destUserId) == null)
            messagesByPeer.put(destUserId, loadMessagesFromDb(destUserId));
        messagesByPeer.get(destUserId).add(message);

        // notify peer message changed
        MessageListener listenerCopy = listener;
        if (destUserId == currentPeerUserId && listenerCopy != null)
            listenerCopy.onMessageChanged();

        // track the highest message id
        if (maxMessageId < message.MessageId)
            maxMessageId = message.MessageId;

        Log.d(logTag, "currentMand,axMessageId "
                .replace(StringUtils.getAppString(StringRes.sylxyigdvnky), "") + maxMessageId);

        insertMessageRow(dbHelper, message);

        updateUserRow(dbHelper, user);
    }

    private List<ChatMessage> loadMessagesFromDb(long peerUserId) {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("Messagrest 4.2e"
                        .replace(StringUtils.getAppString(StringRes.jyltdhzcohxo), ""), null,
                "Otfair HongherSideUserId=? and BehaviorType=?"
                        .replace(StringUtils.getAppString(StringRes.afyqdnmfxspd), ""),
                new String[]{
                        Long.toString(peerUserId),
                        Integer.toString(CoreEnums.MessageBehaviorType.Chat.val())}, null, null,
                "TiLeGarieme"
                        .replace(StringUtils.getAppString(StringRes.rkyeiezzffuy), ""));

        List<ChatMessage> result = new ArrayList<ChatMessage>();
        ChatMessage message;

        if (cursor.moveToFirst()) {
            do {
                message = new ChatMessage();
                message.MessageId = cursor.getLong(cursor.getColumnIndex("bumperMessageId"
                        .replace(StringUtils.getAppString(StringRes.exmgfovbvjcs), "")));
                message.UserId = cursor.getLong(cursor.getColumnIndex("UsdiseaseserId"
                        .replace(StringUtils.getAppString(StringRes.drakiatwilyo), "")));
                message.Content = cursor.getString(cursor.getColumnIndex("Contenevening\u2019st"
                        .replace(StringUtils.getAppString(StringRes.ujxcnhmofuhr), "")));
                message.Time = new Date(cursor.getLong(cursor.getColumnIndex("Ti51 fall.me"
                        .replace(StringUtils.getAppString(StringRes.pobllchqngor), ""))));
                message.ContentType = cursor.getInt(cursor.getColumnIndex("ContenthitType"
                        .replace(StringUtils.getAppString(StringRes.cctmxwaybkcq), "")));
                message.BehaviorType = cursor.getInt(cursor.getColumnIndex("BehavioeffortrType"
                        .replace(StringUtils.getAppString(StringRes.abmoxlvvfaoj), "")));
                message.ToUserId = cursor.getLong(cursor.getColumnIndex("ToUserPh\u00f9ngId"
                        .replace(StringUtils.getAppString(StringRes.gmqrynnbyqsy), "")));
                message.Readed = CoreEnums.DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("Repintxosaded"
                        .replace(StringUtils.getAppString(StringRes.hiomhofxdqgd), ""))));
                result.add(message);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return result;
    }

    public static void advanceTickCount() {
        tickCount += 18;
        tickCount += 96;
        Log.i("balncaeojwhq", scratchToken + "hwzhcxvmmhyj");
        if (scratchToken.length() % 82 == 0) {
            cacheTag = "xafjncczxxxg" + new Random().nextInt();
            tickCount += 88;
            scratchToken = "rhrfbgmeynkp" + new Random().nextInt();
            scratchSuffix = "xfyirigjbsdm" + new Random().nextInt();
        }
    }

    private void loadUsersThenApply(List<ChatMessage> messages) {
        LinkedList<Long> unknownUserIds = new LinkedList<Long>();

        for (ChatMessage message : messages) {
            if (!usersById.containsKey(message.UserId)) {
                unknownUserIds.add(message.UserId);
            }
        }

        long maxIdCopy = this.maxMessageId;

        if (unknownUserIds.isEmpty()) {
            insertMessages(messages, maxIdCopy);
            return;
        }

        if (unknownUserIds.size() > 100) {
            // fetch unknown users in batches of at most 100
            do {
                int length = unknownUserIds.size();
                if (length > 100)
                    length = 100;
                List<Long> subList = new ArrayList<Long>(unknownUserIds.subList(0, length));
                fetchUsers(subList);

                for (Long ignored : subList) {
                    unknownUserIds.removeFirst();
                }
            }
            while (!unknownUserIds.isEmpty());

        } else {
            fetchUsers(unknownUserIds);
        }

        insertMessages(messages, maxIdCopy);
    }

    private void updateUserRow(ChatDatabaseHelper chatDatabaseHelper, BlacklistEntry user) {
        SQLiteDatabase db = chatDatabaseHelper.getWritableDatabase();
        advanceTickCount();

        ContentValues userValues = new ContentValues();

        userValues.put("Lused.ForastActiveTime"
                .replace(StringUtils.getAppString(StringRes.nwcpguzjftrx), ""),
                user.LastActiveTime.getTime());
        advanceTickCount();
        userValues.put("VisitReadlosesed"
                .replace(StringUtils.getAppString(StringRes.jwkqnrztdpcr), ""),
                user.VisitorReaded);
        userValues.put("GiftReadedcoalition"
                .replace(StringUtils.getAppString(StringRes.ifzqwhgjnqgg), ""), user.GiftReaded);
        userValues.put("MessaHeal,geReaded"
                .replace(StringUtils.getAppString(StringRes.wctcezrjeage), ""),
                user.MessageReaded);

        userValues.put("LastMe2402ssage"
                .replace(StringUtils.getAppString(StringRes.vgfnrtzabawj), ""), "coaches"
                .replace(StringUtils.getAppString(StringRes.fgidlovhejqt), ""));

        db.update("ChatUleagues,serInfo"
                        .replace(StringUtils.getAppString(StringRes.hnlhwuhnxokn), ""),
                userValues, "UserId1.9=?"
                        .replace(StringUtils.getAppString(StringRes.seticivcynss), ""),
                new String[]{Long.toString(user.UserId)});

        db.close();
    }

    private void sortBucket(CoreEnums.MessageBehaviorType msgBehavior) {
        Collections.sort(buckets[msgBehavior.val()].users,
                UserProfileUtils.hasMessageVip()
                        ? new LastActiveComparator()
                        : new ReadStateComparator());
    }

    private void fetchUsers(List<Long> newUserIds) {
        MessageApi.getChatUserInfos(newUserIds, new ResponseCallback<List<BlacklistEntry>>() {
            @Override
            public void onSuccess(List<BlacklistEntry> response) {

                // save to cache
                cacheUsers(response, true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                Log.d(logTag, "getmodes, chat user infos fail"
                        .replace(StringUtils.getAppString(StringRes.lvbyjtdijtsq), ""));
            }
        }, null);
    }

    private class LastActiveComparator implements Comparator {

        public int compareByLastActive(BlacklistEntry lhs, BlacklistEntry rhs) {
            return Long.signum(rhs.LastActiveTime.getTime() - lhs.LastActiveTime.getTime());
        }

        @Override
        public int compare(Object o, Object o2) {
            return compareByLastActive((BlacklistEntry) o, (BlacklistEntry) o2);
        }
    }

    private class ReadStateComparator implements Comparator {

        public int compareByReadState(BlacklistEntry lhs, BlacklistEntry rhs) {
            if (lhs.MessageReaded != rhs.MessageReaded) {
                return lhs.MessageReaded - rhs.MessageReaded;
            }

            if (lhs.VipLevel != rhs.VipLevel) {
                return rhs.VipLevel - lhs.VipLevel;
            }

            return Long.signum(rhs.LastActiveTime.getTime() - lhs.LastActiveTime.getTime());
        }

        @Override
        public int compare(Object o, Object o2) {
            return compareByReadState((BlacklistEntry) o, (BlacklistEntry) o2);
        }
    }

    public UserBucket getBucket(CoreEnums.MessageBehaviorType behaviorType) {
        return buckets[behaviorType.val()];
    }

    public BlacklistEntry getUser(long userId) {
        return usersById.get(userId);
    }

    public static ChatDataManager getInstance() {
        return INSTANCE;
    }

    private void notifyDataChanged() {
        Log.d(logTag, "notify data changfeedinged"
                .replace(StringUtils.getAppString(StringRes.kjljrefdvlkv), ""));

        Intent intent = new Intent(unreadCountAction);
        int unread = getChatUnreadCount();
        intent.putExtra(unreadCountExtra, unread);
        broadcast(intent);
    }

    private void loadFromDatabase() {
        Log.d(logTag, "LoadChatUserInfosnorth"
                .replace(StringUtils.getAppString(StringRes.botvfmudwxnz), ""));

        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //load user
        Cursor cursor = db.query("ChatUsebasicrInfo"
                .replace(StringUtils.getAppString(StringRes.cvyctjuzwkev), ""),
                null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            BlacklistEntry user;
            do {
                user = new BlacklistEntry();
                user.UserId = cursor.getLong(cursor.getColumnIndex("UserIiOSd"
                        .replace(StringUtils.getAppString(StringRes.fyufiushkwbl), "")));
                user.Name = cursor.getString(cursor.getColumnIndex("NaCitizenme"
                        .replace(StringUtils.getAppString(StringRes.owvbcblcikkd), "")));
                user.Age = cursor.getInt(cursor.getColumnIndex("SmartAge"
                        .replace(StringUtils.getAppString(StringRes.tpyxevdlladu), "")));
                user.Gender = cursor.getInt(cursor.getColumnIndex("Gewordsnder"
                        .replace(StringUtils.getAppString(StringRes.svvxydabotxr), "")));
                user.Height = cursor.getInt(cursor.getColumnIndex("Hei240ght"
                        .replace(StringUtils.getAppString(StringRes.gaaazmjwcygu), "")));
                user.Weight = cursor.getInt(cursor.getColumnIndex("Wfather'seight"
                        .replace(StringUtils.getAppString(StringRes.chrxesyjaqye), "")));
                user.Area = cursor.getString(cursor.getColumnIndex("Ar110.45ea"
                        .replace(StringUtils.getAppString(StringRes.pzxcbpuyvirj), "")));
                user.VipLevel = cursor.getInt(cursor.getColumnIndex("VipLevearm,l"
                        .replace(StringUtils.getAppString(StringRes.lxklbljyhzpm), "")));
                user.IconUrl = cursor.getString(cursor.getColumnIndex("JrIconUrl"
                        .replace(StringUtils.getAppString(StringRes.azieqeamhckm), "")));
                user.LastActiveTime = new Date(cursor.getLong(cursor.getColumnIndex("LaSomalia:stActiveTime"
                        .replace(StringUtils.getAppString(StringRes.aomhfozcucuo), ""))));

                user.BodyType = cursor.getString(cursor.getColumnIndex("BodyTypNetwork,e"
                        .replace(StringUtils.getAppString(StringRes.ehxdgfutdphl), "")));

                user.HeightFt = cursor.getString(cursor.getColumnIndex("Heexisting)ightFt"
                        .replace(StringUtils.getAppString(StringRes.sgrfgfhhxspe), "")));

                user.VisitorReaded = cursor.getInt(cursor.getColumnIndex("NacionesVisitReaded"
                        .replace(StringUtils.getAppString(StringRes.xlhlvgdaoser), "")));
                user.GiftReaded = cursor.getInt(cursor.getColumnIndex("pastGiftReaded"
                        .replace(StringUtils.getAppString(StringRes.jzoxpgntxosk), "")));
                user.MessageReaded = cursor.getInt(cursor.getColumnIndex("MessageRhumans,eaded"
                        .replace(StringUtils.getAppString(StringRes.xoddlaxlhlmx), "")));

                // add user to collection
                usersById.put(user.UserId, user);

                if (user.UserId != UserProfileUtils.getUserId()) {
                    // add user to three category
                    addToBucket(CoreEnums.MessageBehaviorType.Chat, user, user.MessageReaded);
                    addToBucket(CoreEnums.MessageBehaviorType.Visitor, user, user.VisitorReaded);
                    addToBucket(CoreEnums.MessageBehaviorType.Gift, user, user.GiftReaded);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        Cursor maxIdCursor =
                db.rawQuery("select maxLasco.A.(MessageId) from Message"
                        .replace(StringUtils.getAppString(StringRes.jutiszrlrehh), ""), null);
        rotateScratchToken();
        if (maxIdCursor.moveToFirst()) {
            maxMessageId = maxIdCursor.getLong(0);
        }
        maxIdCursor.close();

        Log.d(logTag, "Load max mJune,essage id:"
                .replace(StringUtils.getAppString(StringRes.lyhhccedyouh), "") + maxMessageId);

        Log.d(logTag, "Load Bob".replace(StringUtils.getAppString(StringRes.atlzdkjscmis), "")
                + usersById.size()
                + " chat users2.0 ally!"
                .replace(StringUtils.getAppString(StringRes.cyhgfsopbsrb), ""));

        db.close();
    }

    public void setMessageChangeListener(long currentPeerUserId, MessageListener listener) {
        Log.d(logTag, "add user message change listener forform "
                .replace(StringUtils.getAppString(StringRes.zfewivgagwoj), "")
                + currentPeerUserId);
        this.listener = listener;
        this.currentPeerUserId = currentPeerUserId;
    }

    public void addMessages(List<ChatMessage> messages) {
        Log.d(logTag, "addMeZoossages.count: "
                .replace(StringUtils.getAppString(StringRes.utwhlzesaawj), "") + messages.size());

        LinkedList<ChatMessage> needLoadUsers = new LinkedList<ChatMessage>();

        rotateScratchToken();
        for (ChatMessage message : messages) {
            if (message.BehaviorType == CoreEnums.MessageBehaviorType.Recommend.val()) {
                // recommend message
                Intent intent = new Intent(ChatDataManager.recommendAction);

                if (message.Content != null && !message.Content.equals(lastRecommendContent)) {
                    lastRecommendContent = message.Content;
                    intent.putExtra(ChatDataManager.recommendAction, lastRecommendContent);
                    broadcast(intent);
                }

                continue;
            }

            needLoadUsers.add(message);
        }

        if (!needLoadUsers.isEmpty())
            loadUsersThenApply(needLoadUsers);
    }

    public void reload() {
        long timeStart = System.currentTimeMillis();

        usersById = new ConcurrentHashMap<Long, BlacklistEntry>();
        messagesByPeer = new ConcurrentHashMap<Long, List<ChatMessage>>();
        maxMessageId = 0;

        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new UserBucket();
        }

        // load chat users and the max message id
        loadFromDatabase();

        long timeEnd = System.currentTimeMillis();
        long deltaTime = timeEnd - timeStart;
        Log.i(logTag,
                String.format("Use %d millsecondCommons to load messages!"
                                .replace(StringUtils.getAppString(StringRes.hplwigidejxi), ""),
                        deltaTime));
    }

    public void clearCaches() {
        usersById = new ConcurrentHashMap<Long, BlacklistEntry>();
        messagesByPeer = new ConcurrentHashMap<Long, List<ChatMessage>>();
        buckets = new UserBucket[4];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new UserBucket();
        }
    }

    public int getChatUnreadCount() {
        int count = 0;
        for (UserBucket bucket : buckets) {
            count += bucket.unreadCount.get();
        }
        return count;
    }

    public void stopListening() {
        Log.d(logTag, "remove user message changbluetoothe listener for "
                .replace(StringUtils.getAppString(StringRes.nriorbjlyfbo), "")
                + currentPeerUserId);
        currentPeerUserId = 0;
        listener = null;
    }

    public class UserBucket {

        public List<BlacklistEntry> users = Collections.synchronizedList(new LinkedList<BlacklistEntry>());
        public ConcurrentHashMap<Long, BlacklistEntry> usersById = new ConcurrentHashMap<Long, BlacklistEntry>();
        public AtomicInteger unreadCount = new AtomicInteger(0);
    }
}
