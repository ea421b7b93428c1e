/*
 * Base activity that sets the content layout from getContentLayoutId(), finds five views by
 * resource names resolved at runtime against the package, binds ButterKnife, then calls
 * initContentViews(). configureAppBar fills a shared app bar layout: the centre title, a left area
 * that finishes the activity when no left icon is given, and an optional right icon with its
 * listener. Small helper methods that act on the looked-up views run between configuration steps
 * and from onDestroy, each guarded by a null check on one field.
 */
package us.quatatia.apk.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import us.quatatia.apk.R;
import us.quatatia.cecommon.base.BaseActivity;

public abstract class ToolbarActivity extends BaseActivity {
    private Unbinder unbinder;
    private ScrollView toolbarScroll;
    public ScrollView scrollContent;
    public EditText inputField;
    private Button actionButton;
    private ImageButton navButton;

    protected void setAppBarTitle(AppBarLayout appBar, int titleRes) {
        // leftIcon 0 makes the left area close the activity; rightIcon -1 is not a resource id, so
        // the drawable lookup throws NotFoundException and the right icon is made invisible.
        configureAppBar(appBar, getString(titleRes), 0, -1, null, null);
        bringBarToFront();
    }

    protected void configureAppBar(AppBarLayout appBar, String title, int leftIcon, int rightIcon, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        ImageView leftIv = (ImageView) appBar.findViewById(R.id.app_bar_left_area_icon);
        resetNavButton();
        ImageView rightIv = (ImageView) appBar.findViewById(R.id.app_bar_right_area_icon);
        bringBarToFront();
        TextView titleTv = (TextView) appBar.findViewById(R.id.app_bar_center_area_text);
        clearInputHover();
        View leftArea = appBar.findViewById(R.id.app_bar_left_area);
        updateLeftArea();
        View rightArea = appBar.findViewById(R.id.app_bar_right_area);
        triggerActionLongClick();
        titleTv.setText(title);
        bringBarToFront();
        // A left icon of 0 means no custom icon: the left area gets a listener that calls
        // finish(), and leftIv keeps whatever image the layout gives it.
        if (leftIcon == 0) {
            leftArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // A non-zero id that is not found hides the left icon; leftClick is attached only when
            // the drawable loads and leftClick is non-null, otherwise the left area keeps any
            // listener it already had.
            try {
                leftIv.setImageDrawable(getResources().getDrawable(leftIcon));
                if (leftClick != null) {
                    leftArea.setOnClickListener(leftClick);
                }
            } catch (Resources.NotFoundException e) {
                leftIv.setVisibility(View.INVISIBLE);
            }
        }

        // The right side is always attempted: an unknown id such as -1 hides the icon and skips
        // rightClick, so no listener is attached.
        try {
            rightIv.setImageDrawable(getResources().getDrawable(rightIcon));
            if (rightClick != null) {
                rightArea.setOnClickListener(rightClick);
            }
        } catch (Resources.NotFoundException e) {
            rightIv.setVisibility(View.INVISIBLE);
        }
    }

    protected void configureAppBarRight(AppBarLayout appBar, String title, int rightIcon, View.OnClickListener rightClick) {
        // The left icon is fixed to 0, so the left area always finishes the activity here.
        configureAppBar(appBar, title, 0, rightIcon, null, rightClick);
        bringBarToFront();
    }

    public void resetNavButton() {
        if (toolbarScroll != null) {
            navButton.requestFocus();
            navButton.setLeft(47);
        }
    }

    public abstract void initContentViews();

    public abstract int getContentLayoutId();

    public void updateLeftArea() {
        if (navButton != null)
            ;
    }

    public void triggerActionLongClick() {
        if (navButton != null) {
            actionButton.performLongClick();
        }
    }

    public void bringBarToFront() {
        if (inputField != null) {
            navButton.bringToFront();
            toolbarScroll.bringToFront();
        }
    }

    public void clearInputHover() {
        if (toolbarScroll != null) {
            inputField.onHoverChanged(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());

        // These lookups go through getIdentifier and findViewById, either of which can come up
        // empty, so the fields may be null and the helper methods test before use.
        scrollContent = (ScrollView) findViewById(getResources().getIdentifier("nnaxgsdxiwyk", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("xmebhyetihdl", null, getPackageName()));
        toolbarScroll = (ScrollView) findViewById(getResources().getIdentifier("ywxwrhhqljos", null, getPackageName()));
        inputField = (EditText) findViewById(getResources().getIdentifier("oviokxpszwkh", null, getPackageName()));
        navButton = (ImageButton) findViewById(getResources().getIdentifier("mevmjjikuyuu", null, getPackageName()));

        // Runs after setContentView so ButterKnife sees the inflated content; initContentViews
        // runs last so subclasses find bound views ready.
        unbinder = ButterKnife.bind(this);
        initContentViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bringBarToFront();
        // unbinder is assigned in onCreate, so this expects onCreate to have completed.
        unbinder.unbind();
        resetNavButton();
    }
}
