/*
 * Application subclass that, on creation, stores itself as a static singleton, registers an
 * ActivityTracker and sets up analytics, crash reporting, a JVM-wide cookie handler and the image
 * loader. startPolling launches one background thread that waits 5 seconds, then repeatedly
 * requests received messages newer than the highest cached id and hands results to
 * MessageSessionManager. Requests are made only while a profile is stored and an activity is in
 * the foreground. The wait between cycles is read from pollSeconds each time, which
 * useDefaultPollInterval and useFastPollInterval switch between 25 and 12 seconds. getInstance and
 * getAppContext return null until onCreate has run.
 */
package us.quatatia.cecommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.data.ChatMessage;
import us.quatatia.cecommon.server.MessageApi;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.thirdparty.cookiepersistence.PersistentCookieStore;
import us.quatatia.cecommon.utils.CrashReporter;
import us.quatatia.cecommon.utils.StringUtils;

public class DatingApplication extends Application
{
    static final String TAG = DatingApplication.class.getSimpleName();
    private static DatingApplication instance;
    private static Context appContext;
    private CoreEnums.AppVersion appVersion;
    static long defaultPollSeconds = 25L;
    static long fastPollSeconds = 12L;

    private boolean pushEnabled;
    private ActivityTracker activityTracker;
    private long pollSeconds = defaultPollSeconds;
    private Boolean pollingStarted = false;
    private boolean debugEnabled = false;
    private boolean audioPermissionChecked = false;

    public static DatingApplication getInstance(){
        return instance;
    }

    /**
     * 31457280 bytes is a 30 MiB memory cache and 52428800 bytes a 50 MiB disk cache. Three loader
     * threads are used, LIFO makes the newest requests load first, and only one decoded size per
     * image is kept in memory.
     */
    static public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(3);
        config.threadPriority(5);
        LruMemoryCache memoryCache = new LruMemoryCache(31457280);
        config.memoryCache(memoryCache);
        config.memoryCacheSize(31457280);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(52428800);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    static public Context getAppContext() {
        return appContext;
    }

    /**
     * Never returns: the outer loop catches any exception from a cycle, logs it and re-enters the
     * inner loop straight away.
     */
    private void pollNewMessages() {

        try {
            // One 5000 ms delay before the first poll; an interruption here is only logged.
            Thread.sleep(5000);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Log.e(TAG, StringUtils.stackTraceOf(e));
        }


        while(true) {
            try {
                while (true) {
                    // Fetch new messages only while logged in and in the foreground
                    if (isUserLoggedIn() && activityTracker.isInForeground()
                            && PrefsStore.getInstance().getProfile() != null) {
                        // The highest cached message id is passed with the request; successful
                        // results are appended through addMessages.
                        long maxMsgId = MessageSessionManager.getInstance().getMaxMessageId();
                        ResponseCallback<List<ChatMessage>> callback = new ResponseCallback<List<ChatMessage>>() {
                            @Override
                            public void onFailure(Request request, Response
                                    response, Exception exception) {
                                Log.e(TAG, StringUtils.stackTraceOf(exception));
                            }

                            @Override
                            public void onSuccess(List<ChatMessage> result) {
                                Log.d(TAG, "Got stated.new message: ".replace(StringUtils.getAppString(AppResources.StringRes.newMessageLog), "") + result.size());
                                MessageSessionManager.getInstance().addMessages(result);
                            }
                        };

                        MessageApi.getReceivedMessages(maxMsgId, callback, null);
                    }
                    // Sleeps whether or not a request was made. For example, 12 seconds gives
                    // 12000 ms, and a changed interval takes effect at the next sleep.
                    Thread.sleep(getPollSeconds() * 1000);
                }
            }catch (Exception e) {
                Log.e(TAG, StringUtils.stackTraceOf(e));
            }
        }

    }
    public void setAppVersion(CoreEnums.AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
    public void finishActivities() {
        activityTracker.finishAllActivities();
        // Runs a garbage collection request right after asking every tracked activity to finish.
        System.gc();
    }
    public long getPollSeconds() {
        return pollSeconds;
    }

    public void useDefaultPollInterval() {
        pollSeconds = defaultPollSeconds;
    }
    public void useFastPollInterval() {
        pollSeconds = fastPollSeconds;
    }

    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }
    public void startPolling() {
        // The first check returns without locking. The check is repeated inside the block, and the
        // flag is set only after the thread has been started.
        if(pollingStarted)
            return;

        synchronized(pollingStarted){
            if(pollingStarted)
                return;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    DatingApplication.this.pollNewMessages();
                }
            }).start();

            pollingStarted = true;
        }
    }
    public boolean hasRecordAudioPermission() {
        PackageManager manager = getPackageManager();
        String permissionString = "android.permission.RECORD_AUDIOcreation";
        // A resource fragment is removed from the literal before it is used as the permission
        // name, and the result is compared with PERMISSION_GRANTED for this package.
        permissionString = permissionString.replace(StringUtils.getAppString(AppResources.StringRes.permissionSuffix),"");
        return (manager.checkPermission(
                permissionString,
                getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }
    public boolean isUserLoggedIn() {
        // Being logged in means only that PrefsStore holds a profile.
        return PrefsStore.getInstance().getProfile() != null;
    }

    public CoreEnums.AppVersion getAppVersion() {
        return appVersion;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are assigned first so later setup code and other classes can
        // reach them.
        instance = this;
        appContext = instance.getApplicationContext();
        activityTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityTracker);
        MobclickAgent.setDebugMode(false);
        // Sets the analytics session continuation interval to 1000 ms.
        MobclickAgent.setSessionContinueMillis(1000L);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        CrashReporter.getInstance().init(getApplicationContext());

        // Installs a process-wide default cookie handler backed by PersistentCookieStore that
        // accepts cookies from any server.
        CookieHandler.setDefault(
                new CookieManager(
                        new PersistentCookieStore(getApplicationContext()),
                        CookiePolicy.ACCEPT_ALL)
        );
        initImageLoader(getApplicationContext());
    }

}
