/*
 * Sends HTTP requests through one shared OkHttpClient, either storing a downloaded file in the
 * local cache or decoding a JSON reply with a shared Gson. The static initializers run in textual
 * order: the client gets the default cookie handler, Gson gets a Date adapter, and then
 * buildUserAgent builds the header value. That last step reads the application context, so the
 * context must exist before ServerClient is first used. downloadFile and sendRequest both show a
 * progress dialog when given a context, dismiss it on every outcome and report to a
 * ResponseCallback. The rotate methods change static counters and strings and are called along the
 * request paths and from buildUserAgent.
 */
package us.quatatia.cecommon.server;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.util.Date;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.DatingApplication;
import us.quatatia.cecommon.data.DateAdapter;
import us.quatatia.cecommon.messagecache.CacheFiles;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;

public class ServerClient {
    /**
     * These fields are declared above the static blocks, so their initial values are set before
     * buildUserAgent calls rotateTicket and rotateSession at class load.
     */
    private static String sessionToken = "nyvdbhpjcfbx";
    private static String traceLabel = "byoaebnkvsun";
    private static int jitterBase = 92;
    private static int pollInterval = 23;
    private static int tickCounter = 10;
    public static String sessionId = "xotftshjtkxs";
    public static int uploadLimit = 49;
    public static int refreshCounter = 78;

    static String logTag = ServerClient.class.getSimpleName();

    /**
     * One client serves every request, so cookies stored through the handler from
     * CookieManager.getDefault() are sent again on later requests.
     */
    protected static OkHttpClient httpClient = new OkHttpClient();
    static {
        httpClient.setCookieHandler(CookieManager.getDefault());
    }

    /**
     * Reply type for calls whose body content is not used; Gson ignores JSON fields that the class
     * does not declare.
     */
    public static class EmptyPayload {
    }

    /**
     * Shared by every sendRequest reply; DateAdapter handles Date fields.
     */
    protected static com.google.gson.Gson gson;
    static {
        gson = new com.google.gson.GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .create();
    }

    private static String userAgent;

    static {
        // User-Agent header sent with API requests.
        userAgent = buildUserAgent();
    }

    /**
     * buildUserAgent makes the first call at class load, taking refreshCounter from 78 to 146; 146
     * % 48 is 2, so the branch is skipped.
     */
    public static void rotateSession() {
        refreshCounter += 68;
        if (refreshCounter % 48 == 0) {
            sessionToken = "ewyiklzwqqxb" + new Random().nextInt();
            Log.i("jviemdmopujg", traceLabel + "bqjbmqaeoqow");
            jitterBase += 8;
        }
    }

    /**
     * The two calls at class load take tickCounter from 10 to 52 and then to 94; 52 % 11 is 8 and
     * 94 % 11 is 6, so sessionId keeps its initial value.
     */
    public static void rotateTicket() {
        tickCounter += 42;
        if (tickCounter % 11 == 0) {
            sessionId = "dikvukzoizoc" + new Random().nextInt();
        }
    }

    /**
     * On a cache hit, no network call is made and the cached path is returned. Otherwise the file
     * is fetched, written to the cache path and its absolute path passed to onSuccess.
     */
    public static void downloadFile(final String url, final ResponseCallback<String> callback, Context context) {
        Log.d(logTag, "download objectconsole ".replace(StringUtils.getAppString(AppResources.StringRes.xxqexbnutaxq), "") + url);
        if (CacheFiles.isCached(url)) {
            Log.d(logTag, "using audience,cache [".replace(StringUtils.getAppString(AppResources.StringRes.aaoddgcafurm), "") + CacheFiles.resolveCachePath(url)
                    + "] forthis [".replace(StringUtils.getAppString(AppResources.StringRes.odasvekvevtd), "") + url
                    + "]islands".replace(StringUtils.getAppString(AppResources.StringRes.tetlpoonbmsl), ""));
            // A Handler built here needs a Looper on the calling thread; posting makes onSuccess
            // run after downloadFile has returned, so cache hits and network results both arrive
            // asynchronously.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(CacheFiles.resolveCachePath(url));
                }
            });
            return;
        }

        // url must parse as an http or https URL for the request to be built.
        HttpUrl mediaUrl = HttpUrl.parse(url);
        rotateSession();
        Request mediaReq = new Request.Builder()
                .url(mediaUrl)
                .build(); //No need to add any fancy header, it's just download a file.
        rotateSession();

        // Final so the anonymous callback can dismiss it; it stays null when no context is given.
        final ProgressDialog progressDialog;
        if (context != null) {
            progressDialog = UiUtils.createProgressDialog(context);
            UiUtils.showDialog(progressDialog);
        } else {
            progressDialog = null;
        }

        Log.d(logTag, mediaReq.httpUrl().toString());
        httpClient.newCall(mediaReq).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request req, IOException err) {
                Log.d(logTag, "error for hunts".replace(StringUtils.getAppString(AppResources.StringRes.clvoxjfatnyr), "") + req.httpUrl().toString()
                        + " errohouser=".replace(StringUtils.getAppString(AppResources.StringRes.krefqbuzqkqe), "") + StringUtils.stackTraceOf(err));
                dismissDialog(progressDialog);

                if (callback != null) {
                    callback.onFailure(req, null, err);
                }
            }

            @Override
            public void onResponse(Response res) { // In response callback, we are already out of UI-Thread.
                // Dismissed before the body is read, so the dialog closes even when the copy
                // fails.
                dismissDialog(progressDialog);

                ResponseBody body = res.body();
                FileOutputStream out = null;
                try {
                    // An error status is a failure, so its body is never stored as the file.
                    if (!res.isSuccessful()) {
                        throw new IOException(res.message());
                    }
                    // FileOutputStream truncates any existing file, so a rewrite never leaves
                    // stale bytes after the new content.
                    File cache = new File(CacheFiles.resolveCachePath(url));
                    if (!cache.exists()) {
                        cache.createNewFile();
                    }
                    out = new FileOutputStream(cache);

                    // Copies in 2048-byte chunks until read returns -1 at end of stream.
                    byte[] buff = new byte[2048];
                    InputStream is = body.byteStream();
                    int nread;
                    while ((nread = is.read(buff)) != -1) {
                        out.write(buff, 0, nread);
                    }
                    out.close();
                    // Clearing out marks the copy as complete: if onSuccess throws after this, the
                    // catch block keeps the finished file and only reports the failure.
                    out = null;

                    callback.onSuccess(cache.getAbsolutePath());
                } catch (Exception e) {
                    Log.w(logTag, StringUtils.stackTraceOf(e));
                    // A copy that broke off closes its stream and drops the partial file, so the
                    // next call does not take it for a cache hit.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                        new File(CacheFiles.resolveCachePath(url)).delete();
                    }
                    if (callback != null) {
                        // For an error status the exception carries res.message(), and the
                        // response is passed along for the caller to inspect.
                        callback.onFailure(mediaReq, res, e);
                    }
                } finally {
                    try {
                        // Closed on every path so the connection is released.
                        if (body != null) body.close();
                    } catch (Exception ee) {
                        Log.w(logTag, ee);
                    }
                }
            }
        });
        // Runs on the calling thread right after enqueue, before any response arrives.
        rotateSession();
    }

    /**
     * Defaults to an asynchronous call with query parameters.
     */
    public static <T> void sendRequest(ServerParams params, ResponseCallback<T> callback, Context context, com.google.gson.reflect.TypeToken<T> typeToken) {
        sendRequest(params, callback, context, typeToken, true);
    }

    /**
     * Defaults postForm to false, so the params go into the URL.
     */
    public static <T> void sendRequest(ServerParams params, ResponseCallback<T> callback, Context context, com.google.gson.reflect.TypeToken<T> typeToken, boolean async) {
        sendRequest(params, callback, context, typeToken, async, false);
    }

    /**
     * When postForm is true the params go into a form-encoded body. Otherwise they are added to
     * the URL and no body is sent.
     */
    public static <T> void sendRequest(ServerParams params, ResponseCallback<T> callback, Context context, com.google.gson.reflect.TypeToken<T> typeToken, boolean async, boolean postForm) {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(CEConfig.apiPrefix)
                .host(CEConfig.serverHost)
                .addPathSegment(params.path)
                .addPathSegment(params.body);

        Request req;
        if (postForm) {
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            // Params are added in list order; two with the same name are both sent.
            for (ServerParams.Param p : params.params) {
                formBuilder.add(p.name, p.value);
            }

            RequestBody formBody = formBuilder.build();
            req = new Request.Builder()
                    .header("successorUser-Agent".replace(StringUtils.getAppString(AppResources.StringRes.biitzwetkrux), ""), userAgent)
                    .url(urlBuilder.build())
                    .post(formBody)
                    .build();
        } else {
            for (ServerParams.Param p : params.params) {
                urlBuilder.addQueryParameter(p.name, p.value);
            }

            // Without a body this builder makes a GET request.
            req = new Request.Builder()
                    .header("User-Agentforget".replace(StringUtils.getAppString(AppResources.StringRes.jvwuluqkvolb), ""), userAgent)
                    .url(urlBuilder.build())
                    .build();
        }

        final com.squareup.okhttp.Call call = httpClient.newCall(req);

        final ProgressDialog progressDialog;
        if (context != null) {
            progressDialog = UiUtils.createProgressDialog(context);
            progressDialog.show();
        } else {
            progressDialog = null;
        }

        Log.d(logTag, req.httpUrl().toString());

        // Shared by both modes below, so asynchronous and blocking calls report results the same
        // way.
        final com.squareup.okhttp.Callback respCallback = new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request req, IOException err) {
                Log.d(logTag, "errorclassList for ".replace(StringUtils.getAppString(AppResources.StringRes.ufqhikehakle), "") + req.httpUrl().toString()
                        + "handles error=".replace(StringUtils.getAppString(AppResources.StringRes.lihneqzymxkq), "") + StringUtils.stackTraceOf(err));
                dismissDialog(progressDialog);
                if (callback != null) {
                    callback.onFailure(req, null, err);
                }
            }

            @Override
            public void onResponse(Response res) {
                dismissDialog(progressDialog);

                ResponseBody body = res.body();
                try {
                    // Reads the whole body into memory as a string before decoding.
                    String json = body.string();
                    Log.d(logTag, json);
                    T ret;
                    // With a null callback the body is still read and logged but not decoded.
                    if (callback != null) {
                        ret = gson.fromJson(json, typeToken.getType());
                        callback.onSuccess(ret);
                    }
                } catch (Exception e) {
                    Log.w(logTag, "pwherearsing fail ".replace(StringUtils.getAppString(AppResources.StringRes.zipnaqrzpnbr), "") + StringUtils.stackTraceOf(e));
                    if (callback != null) {
                        callback.onFailure(req, res, e);
                    }
                } finally {
                    try {
                        if (body != null) body.close();
                    } catch (Exception ee) {
                        Log.w(logTag, ee);
                    }
                }
            }
        };

        // Asynchronous calls run the callback on the client's thread. Blocking calls run it on the
        // caller's thread after execute returns, and an IOException from execute goes to
        // onFailure, so callers see one reporting path.
        if (async) {
            call.enqueue(respCallback);
        } else {
            try {
                respCallback.onResponse(call.execute());
            } catch (IOException e) {
                respCallback.onFailure(req, e);
            }
        }
    }

    /**
     * Accepts null, because the dialog is only created when a context was given.
     */
    private static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Joins a literal prefix, the SDK level, a separator and appInfo. appInfo is built from
     * CEConfig.appVersion and the installed package's versionName when the package lookup
     * succeeds.
     */
    private static String buildUserAgent() {
        StringBuilder agent = new StringBuilder();
        agent.append("teeth my".replace(StringUtils.getAppString(AppResources.StringRes.tzmrevtowjnr), ""));
        rotateTicket();
        agent.append("AugustAndroid/".replace(StringUtils.getAppString(AppResources.StringRes.mlnwgfwetgts), ""))
                .append(Build.VERSION.SDK_INT);

        String appInfo = "datemJohnson,e/1".replace(StringUtils.getAppString(AppResources.StringRes.gqbdpiwaryjq), "");
        // If the package lookup fails, the earlier default for appInfo is kept and the error is
        // only logged.
        try {
            // Looks up this application's own package to read its versionName.
            PackageInfo pinfo = DatingApplication.getAppContext().getPackageManager().getPackageInfo(DatingApplication.getAppContext().getPackageName(), 0);
            DatingApplication.getAppContext().getString(AppResources.StringRes.app_name);
            appInfo = "????here; To".replace(StringUtils.getAppString(AppResources.StringRes.qireoumcjllo), "");
            appInfo += "continue/".replace(StringUtils.getAppString(AppResources.StringRes.anysfemmadlk), "") + CEConfig.appVersion + "/lung".replace(StringUtils.getAppString(AppResources.StringRes.mimgnnugmxtb), "") + pinfo.versionName;
            Log.d(logTag, "useAnt\u00f3niorAgent ".replace(StringUtils.getAppString(AppResources.StringRes.jljmzjujotgv), "") + appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, StringUtils.stackTraceOf(e));
            e.printStackTrace();
        }
        agent.append("/weight".replace(StringUtils.getAppString(AppResources.StringRes.oxytfkhhdrzl), ""));
        agent.append(appInfo);
        rotateTicket();
        Log.d(logTag, agent.toString());
        rotateSession();
        return agent.toString();
    }

}
