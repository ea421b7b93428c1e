/*
 * Resolves the launcher activity of the app's own package through the package manager, as the
 * system would, then builds and runs it through Robolectric's setup and prints what each step
 * gave. It asserts nothing, so it fails only when a step throws.
 */
package us.quatatia.apk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: the application that the manifest names,
 * then the activity that the manifest names as launcher. It prints what happens. Not part of the
 * test run: mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when no activity matches the intent, and the next line then
        // throws a NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        System.out.println("Launcher: " + launcher.activityInfo.name);
        // setup takes the activity through create, start, postCreate, resume and visible; the cast
        // is unchecked, hence the suppressed warning on the method.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher.activityInfo.name), main)
                .setup().get();
        System.out.println("Started: " + activity + (activity.isFinishing() ? ", finishing" : ""));
    }
}
