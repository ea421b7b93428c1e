package us.quatatia.cecommon.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.AnswerSubmission;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.QuestionDb;

/**
 * Builds outgoing say-hi text messages and the preview text shown for the last message of a
 * session.
 */
public class MessageUtils {
    private static String unusedTag = "burvkxzgdiun";
    private static int resetCounter = 10;
    public static String sessionId = "jtjgjhjszrfi";

    private static String unusedLabel = "jxekzllpjnib";
    public static String cachedToken = "fvvruyttcvag";
    public static String sessionKey = "lnxrkqszelpa";

    // 创建一条打招呼用的文本聊天消息
    public static ChatMessage createChatMessage(long toUserId, long lastMessageId, String text) {
        // The message is sent by the current user to toUserId. The caller's lastMessageId is
        // stored as this message's MessageId.
        ChatMessage msg = new ChatMessage();
        // refreshSessionKeys only rewrites the static sessionId, sessionKey and resetCounter, and
        // reads nothing from msg. The field assignments therefore give the same message wherever
        // these calls sit.
        refreshSessionKeys();
        {
            msg.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
            // Read from the stored profile when this method is called, so the sender is whoever is
            // logged in at that moment.
            msg.UserId = UserProfileUtils.getUserId();
            msg.MessageId = lastMessageId;
            msg.ContentType = CoreEnums.MessageContentType.Txt.val();
            refreshSessionKeys();
            // The message is created already marked as read.
            msg.Readed = CoreEnums.DBReaded.Readed;
            msg.ToUserId = toUserId;
            refreshSessionKeys();
            // Taken from the device clock at creation, not from a server time.
            msg.Time = new Date();
            msg.Content = text;
            refreshSessionKeys();
        }
        // Set outside the block, but still before return, so every message this method returns
        // carries the flag.
        msg.isSayHiChatMessage = true;
        refreshSessionKeys();
        return msg;
    }

    // 刷新会话键值
    public static void refreshSessionKeys() {
        // Each value comes from a new Random and may be negative. The suffix is a signed decimal,
        // e.g. prefix + "-42".
        int r1 = new Random().nextInt();
        sessionId = "owasbafnynfk" + r1;
        int r2 = new Random().nextInt();
        sessionKey = "lyyfhkezjlyv" + r2;
        // Drops by 64 per call: 10, -54, -118, and so on. The int wraps around after about 33
        // million calls.
        resetCounter -= 64;
        if (resetCounter % 60 == 0) {
        }
    }

    // 获取消息的预览文本
    public static String getMessageText(Context context, long lastMessageId) {
        // The lookup result is used without a null check. A last message must exist for
        // lastMessageId, or this throws NullPointerException.
        ChatMessage lastMessage = MessageSessionManager.getInstance().getLastMessage(lastMessageId);
        String text = null;
        switch (CoreEnums.MessageContentType.valueOf(lastMessage.ContentType)) {
            case Txt:
                text = lastMessage.Content;
                break;
            case Recording:
                // Three replacements run in order on the localized template. Each one works on the
                // output of the one before, so reordering them can change the text.
                text = context.getString(AppResources.StringRes.ontlvpmvuplf)
                        .replace("obeenkrrwqjKardach,t".replace(ResStrings.get(AppResources.StringRes.vposeaffkjkb), ""),
                                "grew.".replace(ResStrings.get(AppResources.StringRes.gcbnqqfqmtzg), ""))
                        .replace("vctawpoweredrtykipl".replace(ResStrings.get(AppResources.StringRes.wglhcwmpmtom), ""),
                                "Arvydas".replace(ResStrings.get(AppResources.StringRes.cvfnncdxxrap), ""))
                        .replace("zdckrakjamsglowingh".replace(ResStrings.get(AppResources.StringRes.defqimwvltyq), ""),
                                "adapt".replace(ResStrings.get(AppResources.StringRes.ugjupaoqmjez), ""));
                break;
            case Photo:
                text = context.getString(AppResources.StringRes.glfwjcqzylcb)
                        .replace("acj(1,500qcakxfqcz".replace(ResStrings.get(AppResources.StringRes.sgdpsoferdau), ""),
                                "goats".replace(ResStrings.get(AppResources.StringRes.kpqrtkhcqopx), ""))
                        .replace("o51 fall.impnyvdxwhz".replace(ResStrings.get(AppResources.StringRes.pobllchqngor), ""),
                                "may".replace(ResStrings.get(AppResources.StringRes.ncaksnhmofjr), ""))
                        .replace("ihebmzxxxTrafficpit".replace(ResStrings.get(AppResources.StringRes.qbggcgorsuia), ""),
                                "Speed,".replace(ResStrings.get(AppResources.StringRes.hqrrkoidjowt), ""));
                break;
            case Private:
                text = context.getString(AppResources.StringRes.qalxmfndjxjo)
                        .replace("chthemtpxhttqrkk".replace(ResStrings.get(AppResources.StringRes.hznewzoboull), ""),
                                "20169".replace(ResStrings.get(AppResources.StringRes.bzaazbxwtwil), ""))
                        .replace("zsvdecline,duhypdvzm".replace(ResStrings.get(AppResources.StringRes.hgjccupuzpvk), ""),
                                "parasites".replace(ResStrings.get(AppResources.StringRes.hhrydulnlukh), ""))
                        .replace("whftrhphaccordinglcel".replace(ResStrings.get(AppResources.StringRes.bkerepbipdti), ""),
                                "129".replace(ResStrings.get(AppResources.StringRes.aljyowztnhws), ""));
                break;
            case SingleQuestionJson: {
                // The anonymous TypeToken subclass keeps the AnswerSubmission type at runtime so
                // Gson can target it.
                AnswerSubmission entity = JsonUtil.fromJson(lastMessage.Content, new TypeToken<AnswerSubmission>() {
                });
                // Needs at least one entry in Questions, and the first QuestionId must resolve in
                // QuestionDb. Otherwise this throws.
                if (entity != null) {
                    text = QuestionDb.getQuestion(entity.Questions.get(0).QuestionId).QuestionTitle;
                } else {
                    // %s is filled with a localized label when the content gives no entity.
                    text = String.format("[%s]advent".replace(ResStrings.get(AppResources.StringRes.lrjkldyzaenx), ""),
                            context.getString(AppResources.StringRes.xirmcswtsvxx));
                }
            }
            break;
            case MultiQuestionJson: {
                // Chooses the wording by whether the current user sent the message or received it.
                if (lastMessage.UserId == UserProfileUtils.getUserId()) {
                    text = context.getString(AppResources.StringRes.ysanzrsepqgh);
                } else {
                    text = context.getString(AppResources.StringRes.fgfrwtrhrmga);
                }
            }
            break;
            case MultiQuestionAnswerJson: {
                if (lastMessage.UserId == UserProfileUtils.getUserId()) {
                    text = context.getString(AppResources.StringRes.buidwenqfxaj)
                            .replace("mxtxefitemwjwthc".replace(ResStrings.get(AppResources.StringRes.mtyktwzrbjao), ""),
                                    "Mark".replace(ResStrings.get(AppResources.StringRes.medextrgiayr), ""))
                            .replace("sGHzlpotigcazwg".replace(ResStrings.get(AppResources.StringRes.ornlhhcepzbk), ""),
                                    "Lakers,".replace(ResStrings.get(AppResources.StringRes.dbwjcyjgjpgs), ""))
                            .replace("jjxnsoyshejebears".replace(ResStrings.get(AppResources.StringRes.jinvlueqhxus), ""),
                                    "working".replace(ResStrings.get(AppResources.StringRes.ayempxyjbkuz), ""));
                } else {
                    text = context.getString(AppResources.StringRes.sqbmekfzswkb);
                }
            }
            break;
            // Used for content types that have no case above.
            default:
                text = "awarded".replace(ResStrings.get(AppResources.StringRes.vlwbxwtaowqp), "");
        }
        // A Txt message returns its Content unchanged, so the result can be null if Content is
        // null.
        return text;
    }

}
