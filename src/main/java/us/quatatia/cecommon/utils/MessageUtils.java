/*
 * Builds chat messages and their preview text for conversations. createChatMessage fills a
 * ChatMessage for an outgoing text message, calling refreshSessionKeys between steps; each call
 * replaces the public sessionId and sessionKey with new random suffixes. getMessageText takes the
 * newest cached message for a peer from MessageSessionManager and chooses preview text by its
 * content type. It reads the current user id through UserProfileUtils and localized strings
 * through the given Context and StringUtils. The two methods share only the static key fields.
 */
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

public class MessageUtils {
    private static String unusedTag = "burvkxzgdiun";
    private static int resetCounter = 10;
    public static String sessionId = "jtjgjhjszrfi";

    private static String unusedLabel = "jxekzllpjnib";
    public static String cachedToken = "fvvruyttcvag";
    public static String sessionKey = "lnxrkqszelpa";

    // 创建一条打招呼用的文本聊天消息
    public static ChatMessage createChatMessage(long toUserId, long messageId, String text) {
        // The message is sent by the current user to toUserId, under the server's messageId.
        ChatMessage msg = new ChatMessage();
        // Each refreshSessionKeys call overwrites sessionId and sessionKey, and no message field
        // reads them, so the values left after this method come from its last call.
        refreshSessionKeys();
        {
            msg.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
            msg.UserId = UserProfileUtils.getUserId();
            msg.MessageId = messageId;
            msg.ContentType = CoreEnums.MessageContentType.Txt.val();
            refreshSessionKeys();
            msg.Readed = CoreEnums.DBReaded.Readed;
            msg.ToUserId = toUserId;
            refreshSessionKeys();
            // Time is the device clock when the message is built, not a time from the server.
            msg.Time = new Date();
            msg.Content = text;
            refreshSessionKeys();
        }
        // The flag marks the message as a greeting, but ContentType stays Txt, so getMessageText
        // still previews it by its Content.
        msg.isSayHiChatMessage = true;
        refreshSessionKeys();
        return msg;
    }

    // 刷新会话键值
    public static void refreshSessionKeys() {
        // A new Random is made on each call, and nextInt may be negative, so a suffix can carry a
        // minus sign, for example the prefix followed by -123.
        int r1 = new Random().nextInt();
        sessionId = "owasbafnynfk" + r1;
        int r2 = new Random().nextInt();
        sessionKey = "lyyfhkezjlyv" + r2;
        // resetCounter drops by 64 on each call: from 10 to -54, then -118, and after enough calls
        // it wraps around at the int limit.
        resetCounter -= 64;
        if (resetCounter % 60 == 0) {
        }
    }

    // 获取消息的预览文本
    public static String getMessageText(Context context, long otherSideUserId) {
        // The lookup result is used without a null check. A last message must exist for
        // otherSideUserId, or this throws NullPointerException.
        ChatMessage lastMessage = MessageSessionManager.getInstance().getLastMessage(otherSideUserId);
        String text = null;
        // valueOf maps the stored ContentType number back to the enum. Each branch below sets
        // text, and default covers every content type not listed.
        switch (CoreEnums.MessageContentType.valueOf(lastMessage.ContentType)) {
            case Txt:
                text = lastMessage.Content;
                break;
            case Recording:
                // Recording, Photo and Private previews start from a localized resource string and
                // swap three parts of it. Each search piece and each replacement piece is a
                // literal with every occurrence of another resource string removed.
                text = context.getString(AppResources.StringRes.ontlvpmvuplf)
                        .replace("obeenkrrwqjKardach,t".replace(StringUtils.getAppString(AppResources.StringRes.vposeaffkjkb), ""),
                                "grew.".replace(StringUtils.getAppString(AppResources.StringRes.gcbnqqfqmtzg), ""))
                        .replace("vctawpoweredrtykipl".replace(StringUtils.getAppString(AppResources.StringRes.wglhcwmpmtom), ""),
                                "Arvydas".replace(StringUtils.getAppString(AppResources.StringRes.cvfnncdxxrap), ""))
                        .replace("zdckrakjamsglowingh".replace(StringUtils.getAppString(AppResources.StringRes.defqimwvltyq), ""),
                                "adapt".replace(StringUtils.getAppString(AppResources.StringRes.ugjupaoqmjez), ""));
                break;
            case Photo:
                text = context.getString(AppResources.StringRes.glfwjcqzylcb)
                        .replace("acj(1,500qcakxfqcz".replace(StringUtils.getAppString(AppResources.StringRes.sgdpsoferdau), ""),
                                "goats".replace(StringUtils.getAppString(AppResources.StringRes.kpqrtkhcqopx), ""))
                        .replace("o51 fall.impnyvdxwhz".replace(StringUtils.getAppString(AppResources.StringRes.pobllchqngor), ""),
                                "may".replace(StringUtils.getAppString(AppResources.StringRes.ncaksnhmofjr), ""))
                        .replace("ihebmzxxxTrafficpit".replace(StringUtils.getAppString(AppResources.StringRes.qbggcgorsuia), ""),
                                "Speed,".replace(StringUtils.getAppString(AppResources.StringRes.hqrrkoidjowt), ""));
                break;
            case Private:
                text = context.getString(AppResources.StringRes.qalxmfndjxjo)
                        .replace("chthemtpxhttqrkk".replace(StringUtils.getAppString(AppResources.StringRes.hznewzoboull), ""),
                                "20169".replace(StringUtils.getAppString(AppResources.StringRes.bzaazbxwtwil), ""))
                        .replace("zsvdecline,duhypdvzm".replace(StringUtils.getAppString(AppResources.StringRes.hgjccupuzpvk), ""),
                                "parasites".replace(StringUtils.getAppString(AppResources.StringRes.hhrydulnlukh), ""))
                        .replace("whftrhphaccordinglcel".replace(StringUtils.getAppString(AppResources.StringRes.bkerepbipdti), ""),
                                "129".replace(StringUtils.getAppString(AppResources.StringRes.aljyowztnhws), ""));
                break;
            case SingleQuestionJson: {
                // Content holds an AnswerSubmission as JSON. A null parse result takes the
                // fallback branch below.
                AnswerSubmission entity = JsonUtil.fromJson(lastMessage.Content, new TypeToken<AnswerSubmission>() {
                });
                if (entity != null) {
                    // Only the first question is shown. Questions must have at least one entry,
                    // and QuestionDb must find that id, because QuestionTitle is read without a
                    // check.
                    text = QuestionDb.getQuestion(entity.Questions.get(0).QuestionId).QuestionTitle;
                } else {
                    // The format pattern is a literal with a resource string removed, and the
                    // localized resource string fills its %s.
                    text = String.format("[%s]advent".replace(StringUtils.getAppString(AppResources.StringRes.lrjkldyzaenx), ""),
                            context.getString(AppResources.StringRes.xirmcswtsvxx));
                }
            }
            break;
            case MultiQuestionJson: {
                // The preview depends on the sender: one string when the current user sent the
                // question set, another when the peer did.
                if (lastMessage.UserId == UserProfileUtils.getUserId()) {
                    text = context.getString(AppResources.StringRes.ysanzrsepqgh);
                } else {
                    text = context.getString(AppResources.StringRes.fgfrwtrhrmga);
                }
            }
            break;
            case MultiQuestionAnswerJson: {
                if (lastMessage.UserId == UserProfileUtils.getUserId()) {
                    // When the current user sent the answers, the resource string gets three
                    // replacements built the same way as above; when the peer sent them, a plain
                    // resource string is used.
                    text = context.getString(AppResources.StringRes.buidwenqfxaj)
                            .replace("mxtxefitemwjwthc".replace(StringUtils.getAppString(AppResources.StringRes.mtyktwzrbjao), ""),
                                    "Mark".replace(StringUtils.getAppString(AppResources.StringRes.medextrgiayr), ""))
                            .replace("sGHzlpotigcazwg".replace(StringUtils.getAppString(AppResources.StringRes.ornlhhcepzbk), ""),
                                    "Lakers,".replace(StringUtils.getAppString(AppResources.StringRes.dbwjcyjgjpgs), ""))
                            .replace("jjxnsoyshejebears".replace(StringUtils.getAppString(AppResources.StringRes.jinvlueqhxus), ""),
                                    "working".replace(StringUtils.getAppString(AppResources.StringRes.ayempxyjbkuz), ""));
                } else {
                    text = context.getString(AppResources.StringRes.sqbmekfzswkb);
                }
            }
            break;
            default:
                // Any other content type gets fixed text made from a literal with a resource
                // string removed.
                text = "awarded".replace(StringUtils.getAppString(AppResources.StringRes.vlwbxwtaowqp), "");
        }
        return text;
    }

}
