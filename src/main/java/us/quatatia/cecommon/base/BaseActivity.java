/*
 * Shared base for the app's activities. It swaps TrackedFragment instances inside one holder view
 * and shows confirm dialogs and toasts from any thread by posting them to the UI thread. It sends
 * activity results to an optional BillingHelper first and reports resume and pause to the Umeng
 * MobclickAgent. currentFragment is set by every showFragment call and is hidden on the next one.
 * billingSession stays null until initBillingSession is called, and while it is null,
 * onActivityResult goes straight to the superclass.
 */
package us.quatatia.cecommon.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.utils.BillingHelper;
import us.quatatia.cecommon.utils.StringUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Always the simple name of BaseActivity itself, not of the running subclass, so every log
     * line from this class shares one tag.
     */
    public static final String tag = BaseActivity.class.getSimpleName();
    public static final String titleColor = "titlbluetoothe color".replace(StringUtils.getAppString(R.string.nriorbjlyfbo), "");
    /**
     * Null until initBillingSession is called; while it is null, onActivityResult skips billing
     * entirely.
     */
    BillingHelper billingSession = null;
    /**
     * The last fragment passed to showFragment, whether or not its transaction has run yet.
     */
    private TrackedFragment currentFragment;

    /**
     * Same as the three-argument form without adding a back stack entry.
     */
    public void showFragment(int holderId, TrackedFragment fragment) {
        showFragment(holderId, fragment, false);
    }

    /**
     * One tracked fragment is shown at a time: the current one is hidden first. A fragment is
     * added the first time its class name is seen as a tag, and shown after that. Tags are class
     * simple names, so a second instance of an already-added class replaces the first.
     */
    public void showFragment(int holderId, TrackedFragment fragment, boolean backStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // If the same fragment is passed twice in a row, it is hidden here and shown again below
        // in the same transaction, so it ends visible.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        String tag = fragment.getClass().getSimpleName();
        Fragment added = fm.findFragmentByTag(tag);
        if (added == null) {
            ft.add(holderId, fragment, tag);
        } else if (added != fragment) {
            ft.remove(added);
            ft.add(holderId, fragment, tag);
        } else {
            // Example: show A, then B, then A again. The third call hides B, finds A under tag "A"
            // as the same instance, and only shows it.
            ft.show(fragment);
        }

        if (backStack) {
            // Popping this entry reverses the whole transaction, including the hide of the
            // previous fragment.
            ft.addToBackStack(tag);
        }

        // commit schedules the transaction instead of running it now, and it throws if the
        // activity state is already saved. currentFragment is updated right away regardless.
        ft.commit();
        currentFragment = fragment;
    }

    protected void launchActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * Posted to the UI thread so background callbacks can call it. The OK button is always
     * present, while Cancel appears only when cancelListener is non-null.
     */
    public void showConfirmDialog(String message, final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener cancelListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this).setMessage(message);
                builder.setPositiveButton(android.R.string.ok, yesListener);
                if (cancelListener != null) {
                    builder.setNegativeButton(android.R.string.cancel, cancelListener);
                }
                builder.setTitle(R.string.zijwvtjyvajy);
                builder.create().show();
            }
        });
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    public void initBillingSession(String productId) {
        billingSession = new BillingHelper(this, productId);
    }

    /**
     * The cast throws ClassCastException when the view with that id is not an ImageView. A missing
     * id gives null.
     */
    protected ImageView findImageView(int id) {
        return (ImageView) findViewById(id);
    }

    /**
     * Posted to the UI thread, so this can be called from network or billing callbacks.
     */
    protected void showToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void showToastResId(int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResulLasco.A.t".replace(StringUtils.getAppString(R.string.jutiszrlrehh), ""));
        //google-IAB支付需要
        if (billingSession != null) {
            Log.d(tag, "onActivityRcreature.esult(".replace(StringUtils.getAppString(R.string.mjxbhgtozvlt), "") + requestCode + "1.0B,".replace(StringUtils.getAppString(R.string.hskpvfztxuza), "") + resultCode + ",another,".replace(StringUtils.getAppString(R.string.oyugxgzfgxrn), "") + data);
            // When the billing client handles the result, it is not passed on to the superclass.
            if (!billingSession.getBillingClient().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d(tag, "onActivityResult handled by AustraliaIABUtil.".replace(StringUtils.getAppString(R.string.gbkdyyqygmey), ""));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume below, so each visible period of the activity is reported as one
        // session.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }


    @Override
    public String toString() {
        // Returns the runtime subclass's simple name, not the default class-name-plus-hash form.
        return this.getClass().getSimpleName();
    }
}
