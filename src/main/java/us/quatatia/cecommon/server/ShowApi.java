/*
 * Builds the body-show requests. Each method uses baseUrl as the path and a literal with a
 * resource string removed as the second path segment, adds named params and passes a TypeToken
 * naming the reply type to ServerClient.sendRequest. None of them sets postForm, so every param,
 * including addBodyShow's title and content, travels as a URL query parameter. All run
 * asynchronously except addBodyShow, whose caller picks the mode. tuneBackoff only shifts static
 * counters.
 */
package us.quatatia.cecommon.server;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * Every request here uses baseUrl as its path. baseUrl is declared near the end of the class,
 * but it is read only inside methods, and static initialization finishes before any method can
 * run.
 */
public class ShowApi {
    /**
     * The page number is sent as one query param; the reply is decoded as a list of BodyShow.
     */
    public static void fetchFeedPage(int page, ResponseCallback<List<BodyShow>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(baseUrl)
                .setBody("Homeforwarded".replace(StringUtils.getAppString(AppResources.StringRes.uviavtvtzwjf), ""))
                .addParam("P1893.[29]age".replace(StringUtils.getAppString(AppResources.StringRes.vfejyrljlkvv), ""), page);
        ServerClient.sendRequest(params, callback, context, new TypeToken<List<BodyShow>>() {
        });
    }

    /**
     * The reply's elements are decoded as List<Object>, so Gson picks generic types for them and
     * no fixed class.
     */
    public static void loveBodyShow(long bodyShowId, ResponseCallback<List<Object>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(baseUrl)
                .setBody("Loveoverhead".replace(StringUtils.getAppString(AppResources.StringRes.bxtqgcoeuzij), ""))
                .addParam("bodyshalongowId".replace(StringUtils.getAppString(AppResources.StringRes.mygfmspctcaw), ""), bodyShowId);
        ServerClient.sendRequest(params, callback, context, new TypeToken<List<Object>>() {
        });
    }

    /**
     * Sends both the user id and the page; the reply is decoded like the feed page.
     */
    public static void fetchBodyShowList(long userId, int page, ResponseCallback<List<BodyShow>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(baseUrl)
                .setBody("B+HSodyShowList".replace(StringUtils.getAppString(AppResources.StringRes.htmgwoajltee), ""))
                .addParam("userIfrequentd".replace(StringUtils.getAppString(AppResources.StringRes.dqxneigbhsig), ""), userId)
                .addParam("pentireage".replace(StringUtils.getAppString(AppResources.StringRes.bcfyyydvfypr), ""), page);
        ServerClient.sendRequest(params, callback, context, new TypeToken<List<BodyShow>>() {
        });
    }

    /**
     * With async false, sendRequest blocks the calling thread until the reply is decoded and the
     * callback has run.
     */
    public static void addBodyShow(String title, String content, String photoUrl, String recordingUrl, ResponseCallback<List<BodyShow>> callback, Context context, boolean async) {
        ServerParams params = new ServerParams();
        params.setPath(baseUrl)
                .setBody("AddBodshot, anyyShow".replace(StringUtils.getAppString(AppResources.StringRes.pkstsmqugywy), ""))
                .addParam("titlrollede".replace(StringUtils.getAppString(AppResources.StringRes.ujomzdpopokt), ""), title)
                .addParam("cskies,ontent".replace(StringUtils.getAppString(AppResources.StringRes.uowynsjhnmwo), ""), content)
                .addParam("photoUrwhatl".replace(StringUtils.getAppString(AppResources.StringRes.wfvuiyhmxgml), ""), photoUrl)
                .addParam("recordingUrl1893.[29]".replace(StringUtils.getAppString(AppResources.StringRes.vfejyrljlkvv), ""), recordingUrl);
        ServerClient.sendRequest(params, callback, context, new TypeToken<List<BodyShow>>() {
        }, async);
    }

    /**
     * The reply is decoded into EmptyPayload, so its content is not read; success or failure is
     * the only signal.
     */
    public static void deleteBodyShow(long bodyShowId, ResponseCallback<ServerClient.EmptyPayload> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(baseUrl)
                .setBody("AMPDelete".replace(StringUtils.getAppString(AppResources.StringRes.wfuizsrrygit), ""))
                .addParam("bodySdatahowId".replace(StringUtils.getAppString(AppResources.StringRes.djmuxnxqpgcm), ""), bodyShowId);
        ServerClient.sendRequest(params, callback, context, new TypeToken<ServerClient.EmptyPayload>() {
        });
    }

    /**
     * Initialized during static initialization, so every method above sees its final value.
     */
    private static final String baseUrl = "audience,BodyShow".replace(StringUtils.getAppString(AppResources.StringRes.aaoddgcafurm), "");

    public static int retryDelay = 25;
    public static String basePath = "fhnlrosciesc";
    private static int offset = 82;
    public static int maxAttempts = 97;
    public static int pageSize = 14;
    private static int backoff = 11;

    /**
     * First call: offset goes 82 to 32 and pageSize 14 to -51; -51 % 76 is -51 in Java, not 0, so
     * the branch is skipped.
     */
    public static void tuneBackoff() {
        offset -= 50;
        pageSize -= 65;
        if (pageSize % 76 == 0) {
            backoff -= 81;
            retryDelay += 34;
            retryDelay -= 94;
            retryDelay -= 68;
        }
    }
}
