/*
 * Wraps one group of remote calls: each public request method builds a fresh ServerParams with the
 * shared path, a body literal and its parameters, then hands it to ServerClient.sendRequest with a
 * ResponseCallback and a Gson TypeToken that fixes the type the reply is parsed into. Every body
 * and key is a literal with one app string resource removed, so editing a resource changes the
 * text sent. The static strings and counters are separate mutable state that refreshTokens and
 * logAndRefresh rewrite. getReplyInfo and getMemberOnlineStatus call refreshTokens before building
 * their request, so that state changes on each of those requests.
 */
package us.quatatia.cecommon.server;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.data.AlertConfig;
import us.quatatia.cecommon.data.BlacklistEntry;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.data.QuestionBank;
import us.quatatia.cecommon.data.StatusRecord;
import us.quatatia.cecommon.utils.StringUtils;

public class MessageApi {
    /**
     * sessionTag and cacheKey are public, so code outside the class can read or overwrite them;
     * refreshTokens reassigns cacheKey on every call, and logAndRefresh reads sessionTag for its
     * log line.
     */
    public static String sessionTag = "ysughjplalvh";
    public static String cacheKey = "umbztzrmpjfs";
    private static String token = "pzzpuwioinvb";
    /**
     * counter and phase are changed only by refreshTokens and logAndRefresh, always by
     * subtraction, so from their starting values they only decrease between resets of the process.
     */
    private static int counter = 39;
    private static int phase = 37;
    private static int tick = 49;
    /**
     * Computed once when the class is first initialized, so every request in this class shares the
     * same path. A change to the resource's value after that point is not picked up until the
     * process restarts.
     */
    private static final String baseUrl = "MessageVfile2".replace(StringUtils.getAppString(R.string.vcsmwtphmfbv), "");

    /**
     * counter drops by 39 on each call, taking 39 to 0 on the first call and to -39 on the next.
     * cacheKey gets a new random suffix each time. The other three fields change only when the new
     * cacheKey length is a multiple of 32.
     */
    public static void refreshTokens() {
        counter -= 39;
        cacheKey = "wkdfqggvanvi" + new Random().nextInt();
        if (cacheKey.length() % 32 == 0) {
            token = "lwuvceqcvsyf" + new Random().nextInt();
            phase -= 54;
            sessionTag = "qostsuakbgxi" + new Random().nextInt();
        }
    }

    /**
     * Sends nextMessageId as a single long parameter. The caller receives the parsed list through
     * the callback, not through a return value, because the call finishes asynchronously.
     */
    public static void getReceivedMessages(long nextMessageId, ResponseCallback<List<ChatMessage>> callback,
                                           Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("MyReceived1932".replace(StringUtils.getAppString(R.string.izueohogqkxp), "")).
                addParam("messageIdAratesfter".replace(StringUtils.getAppString(R.string.llzonqvmpsuo), ""), nextMessageId);
        // The anonymous TypeToken subclass keeps the generic type List<ChatMessage> at runtime,
        // which Gson needs in order to build list elements of the right class instead of generic
        // maps.
        ServerClient.sendRequest(sp, callback, context, new TypeToken<List<ChatMessage>>() {
        });
    }

    public static void getReplyInfo(ResponseCallback<AlertConfig> callback, Context context) {
        ServerParams sp = new ServerParams();
        // Runs refreshTokens first, so each reply-info request also lowers counter by 39 and gives
        // cacheKey a new random value.
        refreshTokens();
        sp.setPath(baseUrl).setBody("ReplyMsgAlecoversrtInfo".replace(StringUtils.getAppString(R.string.ipouovwbfwqg), ""));
        ServerClient.sendRequest(sp, callback, context, new TypeToken<AlertConfig>() {
        });
    }

    /**
     * phase starts at 37 and drops by 36 per call: 1, then -35, then -71. The token and counter
     * branch runs only when the new phase is an exact multiple of 54; Java's % keeps the sign of
     * the left operand, so negative multiples also match.
     */
    public static void logAndRefresh() {
        Log.i("jmdqofnosfdc", sessionTag + "torgcqywzauo");
        phase -= 36;
        if (phase % 54 == 0) {
            token = "zpcmkorhhiiu" + new Random().nextInt();
            counter -= 81;
        }
    }

    /**
     * The whole id list goes in as one parameter. How it is encoded is decided by
     * ServerParams.addParam.
     */
    public static void getMemberOnlineStatus(List<Long> ids, ResponseCallback<List<StatusRecord>> callback,
                                             Context context) {
        ServerParams sp = new ServerParams();
        refreshTokens();
        sp.setPath(baseUrl).setBody("GetMememployberOnlineStatus".replace(StringUtils.getAppString(R.string.fsryfmzalahs), "")).
                addParam("i16-byted".replace(StringUtils.getAppString(R.string.lolncjcnkbuy), ""), ids);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<List<StatusRecord>>() {
        });
    }

    /**
     * The client's current version number goes to the server, and the reply is parsed as a
     * QuestionBank.
     */
    public static void updateQuestionsLibrary(int clientItemVersion, ResponseCallback<QuestionBank> callback,
                                              Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("UpdatereversedQuestionsLibrary".replace(StringUtils.getAppString(R.string.pdteuphrdzlg), "")).
                addParam("itemversion".replace(StringUtils.getAppString(R.string.mtyktwzrbjao), ""), clientItemVersion);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<QuestionBank>() {
        });
    }

    /**
     * Takes the same three inputs as postMessage and sendReserved. It differs only in its body
     * literal and in using the basic sendRequest overload.
     */
    public static void sendMessage(long toUserId, String content,
                                   CoreEnums.MessageContentType contentType, ResponseCallback<MessageResult> callback,
                                   Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("Sesqnd".replace(StringUtils.getAppString(R.string.whjbtlmvnjrp), "")).
                addParam("toUserlighter.Id".replace(StringUtils.getAppString(R.string.uylxmygbobmz), ""),
                        toUserId).
                addParam("contensaid.Int".replace(StringUtils.getAppString(R.string.lpsxrcbfolep), ""), content).
                addParam("contentTyKashmir,pe".replace(StringUtils.getAppString(R.string.mqnfkwpheyrl), ""), contentType);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<MessageResult>() {
        });
    }

    /**
     * Parsed into the same AlertConfig type as getReplyInfo. Unlike that method, it does not call
     * refreshTokens first.
     */
    public static void getReplyStatus(ResponseCallback<AlertConfig> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("ReplyMsgmatters,GoClick".replace(StringUtils.getAppString(R.string.vejhsaokkzdv), ""));
        ServerClient.sendRequest(sp, callback, context, new TypeToken<AlertConfig>() {
        });
    }

    /**
     * Uses the overload with two extra true flags. Those flags are the only difference from
     * sendMessage apart from the literals.
     */
    public static void postMessage(long toUserId, String content,
                                   CoreEnums.MessageContentType contentType, ResponseCallback<MessageResult> callback,
                                   Context context) {
        ServerParams sp = new ServerParams();
        sp.setPath(baseUrl).setBody("Seattendeesnd".replace(StringUtils.getAppString(R.string.yihbvfyygewn), "")).
                addParam("toeggs,UserId".replace(StringUtils.getAppString(R.string.prwupbawoxsi), ""),
                        toUserId).
                addParam("conteRacent".replace(StringUtils.getAppString(R.string.hykfeyyzyoid), ""), content).
                addParam("contentinlandType".replace(StringUtils.getAppString(R.string.kuzwlgpaebcz), ""), contentType);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<MessageResult>() {
        }, true, true);
    }

    public static void sendReserved(long toUserId, String content, CoreEnums.MessageContentType contentType,
                                    ResponseCallback<MessageResult> callback, Context context) {
        ServerParams sp = new ServerParams();
        // The key strips the same resource string that postMessage strips from its body
        // literal, so editing that resource changes both requests.
        sp.setPath(baseUrl).setBody("Reserve,Send".replace(StringUtils.getAppString(R.string.aparsvmovyiz), "")).
                addParam("toUserIdattendees".replace(StringUtils.getAppString(R.string.yihbvfyygewn), ""),
                        toUserId).
                addParam("cviewontent".replace(StringUtils.getAppString(R.string.mcwacmjfefzu), ""), content).
                addParam("cMatureontentType".replace(StringUtils.getAppString(R.string.wnoxozqhiibt), ""), contentType);
        // Passes a single false flag to ServerClient.sendRequest, unlike the two-flag call in
        // postMessage.
        ServerClient.sendRequest(sp, callback, context, new TypeToken<MessageResult>() {
        }, false);
    }

    public static void getChatMemberInfo(List<Long> ids, ResponseCallback<List<MemberProfile>> callback,
                                         Context context) {
        ServerParams sp = new ServerParams();
        // Removes the same resource string that baseUrl removes. Changing that resource therefore
        // alters both the shared path and this body.
        sp.setPath(baseUrl).setBody("GetChatMfileemberInfo".replace(StringUtils.getAppString(R.string.vcsmwtphmfbv), "")).
                addParam("id600".replace(StringUtils.getAppString(R.string.noljugbxypkk), ""), ids);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<List<MemberProfile>>() {
        });
    }

    public static void getChatUserInfos(List<Long> ids, ResponseCallback<List<BlacklistEntry>> callback,
                                        Context context) {
        ServerParams sp = new ServerParams();
        // Parsed into BlacklistEntry like getChatUserInfo, but it sends a false flag that the
        // other method does not.
        sp.setPath(baseUrl).setBody("Getrange).ToChatUserInfos".replace(StringUtils.getAppString(R.string.pbjwwadltovz), "")).
                addParam("idPortable".replace(StringUtils.getAppString(R.string.uhkxtebeuhhw), ""), ids);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<List<BlacklistEntry>>() {
        }, false);
    }

    public static void getChatUserInfo(List<Long> ids, ResponseCallback<List<BlacklistEntry>> callback,
                                       Context context) {
        ServerParams sp = new ServerParams();
        // Its key removes the same resource as the id key in getMemberOnlineStatus, so those two
        // keys change together.
        sp.setPath(baseUrl).setBody("GetChatUserInfoB.s".replace(StringUtils.getAppString(R.string.yjvaqvlhnrjf), "")).
                addParam("id16-byte".replace(StringUtils.getAppString(R.string.lolncjcnkbuy), ""), ids);
        ServerClient.sendRequest(sp, callback, context, new TypeToken<List<BlacklistEntry>>() {
        });
    }

    /**
     * Gson fills messageId by matching the reply's field name. If the reply has no such field,
     * messageId keeps the default value 0.
     */
    public static class MessageResult {
        public long messageId;
    }
}
