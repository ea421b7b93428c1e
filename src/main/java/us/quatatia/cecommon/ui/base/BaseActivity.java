/*
 * Common base for screens. It locks portrait orientation, inflates the layout a subclass names
 * through getLayoutId, binds a few shared views by resource name, and then hands over to
 * initViews. It also reports pause and resume to the analytics agent, with the status hooks
 * wrapped around those calls.
 */
package us.quatatia.cecommon.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import us.quatatia.cecommon.utils.ImagePreloader;

public abstract class BaseActivity extends AppCompatActivity {
    public TextView statusText;
    public GridView gridView;
    
    private Button leftButton;
    public Button primaryButton;
    public Button actionButton;

    /**
     * Called at the end of onCreate, after setContentView and the shared lookups, so findViewById
     * works inside a subclass's implementation.
     */
    protected abstract void initViews();
    
    /**
     * Must return a valid layout resource id; it is read once in each onCreate.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is fixed before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(getLayoutId());

        primaryButton = (Button) findViewById(getResources().getIdentifier("xdgawrbrfyuc", null, getPackageName()));
        statusText = (TextView) findViewById(getResources().getIdentifier("qdyfhwibemtw", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("psfmjyvmpeyq", null, getPackageName()));
        leftButton = (Button) findViewById(getResources().getIdentifier("ierupilbqihq", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("ypcreaxsbavg", null, getPackageName()));

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause the analytics call sits between resetStatus and refreshStatus; onResume runs
        // the same hooks in the mirrored order.
        resetStatus();
        ImagePreloader.bumpCounter();
        com.umeng.analytics.MobclickAgent.onPause(this);
        refreshStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStatus();
        com.umeng.analytics.MobclickAgent.onResume(this);
        resetStatus();
    }
    
    /**
     * Disables long-click on statusText when primaryButton was found. statusText itself is not
     * checked, so the two views must be present together.
     */
    public void refreshStatus() {
        if (primaryButton != null) {
            statusText.setLongClickable(false);
            statusText.setLongClickable(false);
        }
    }
    
    public void resetStatus() {
        if (statusText != null) {
        }
    }
}
