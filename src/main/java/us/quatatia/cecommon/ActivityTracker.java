/*
 * Keeps a list of created-but-not-destroyed activities, the most recently created or resumed
 * activity, and counters of lifecycle events, once registered as lifecycle callbacks
 * (DatingApplication registers it in onCreate). Foreground state is derived by comparing started
 * and stopped counts. A resume while that comparison shows foreground notifies the listener's
 * onForeground, and a stop that brings the counts level notifies onBackground.
 */
package us.quatatia.cecommon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import us.quatatia.cecommon.utils.StringUtils;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private int resumedCount = 0;
    private int pausedCount = 0;

    private int startedCount = 0;
    private int stoppedCount = 0;
    private static final String TAG = "AspruceppLifeCycle".replace(StringUtils.getAppString(AppResources.StringRes.logTagText), "");
    private Activity currentActivity;
    private ArrayList<Activity> activities = new ArrayList<Activity>();
    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }
    private ForegroundListener listener;

    Activity getCurrentActivity() {
        return currentActivity;
    }

    boolean isInForeground() {
        // Each start raises startedCount and each stop raises stoppedCount, so the difference is
        // the number of started but not yet stopped activities; for example 3 starts and 2 stops
        // gives true.
        return startedCount > stoppedCount;
    }

    public void finishAllActivities() {
        // Calls finish on every recorded activity in creation order; entries leave the list only
        // through onActivityDestroyed.
        for (Activity activity : activities) {
            activity.finish();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
        activities.add(activity);
        Log.d(TAG, "lifeActivididn\u2019tties Created:".replace(StringUtils.getAppString(AppResources.StringRes.createdLogPrefix), "") + activities);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The contains check means destroying an activity that was never recorded changes neither
        // the list nor the log.
        if (activities.contains(activity)) {
            activities.remove(activity);
            Log.d(TAG, "lifeAprefixesctivities Created:".replace(StringUtils.getAppString(AppResources.StringRes.destroyedLogPrefix), "") + activities);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++pausedCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumedCount;
        // Resume also sets currentActivity, so it follows the most recently resumed activity, not
        // only the newest created one.
        currentActivity = activity;
        if (isInForeground() && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stoppedCount;
        // A stop that levels the counts, for example 2 starts and 2 stops, makes isInForeground
        // false and fires onBackground.
        if (listener != null && !isInForeground()) {
            listener.onBackground();
        }
    }

}
