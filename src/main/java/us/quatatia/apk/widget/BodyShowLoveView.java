/*
 * A compound view that shows a love count and heart icon for one BodyShow and toggles whether that
 * show is loved when tapped. Loved state lives in the PrefsStore singleton, keyed by BodyShowId,
 * while the count is held on the BodyShow object itself. setBodyShow must run first: it stores the
 * show, paints the loved or unloved look and only then registers the view as its own click
 * listener. A click on a loved show undoes the love at once; on an unloved one it starts the icon
 * animation, whose start callback records the love, raises the count and repaints.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import us.quatatia.apk.R;
import us.quatatia.cecommon.data.BodyShow;
import us.quatatia.cecommon.messagecache.PrefsStore;

public class BodyShowLoveView extends LinearLayout implements View.OnClickListener {
    public Button shareButton;
    public VideoView videoView;
    private CheckBox loveCheckBox;
    private ImageButton loveAction;
    public ImageButton loveButton;
    private CalendarView loveDisplay;
    private CalendarView loveBadge;
    public StackView stackView;
    /**
     * Stays null until setBodyShow; isLoved, unlove and the animation callback all dereference it,
     * and clicks are only routed here once it is set.
     */
    private BodyShow bodyShow;
    private Animation loveAnimation;
    private TextView loveCountText;
    private ImageView loveIcon;

    /**
     * The filled icon and colour make up the loved look used by showLoved, and the empty ones the
     * unloved look used by showUnloved.
     */
    private final int filledIconRes = R.drawable.body_show_love_1;
    private final int emptyIconRes = R.drawable.body_show_love_2;
    // Loved counts take the accent colour, as liked counts do in the photo gallery.
    private final int filledColor = R.color.bjmyrtljqofk;
    private final int emptyColor = R.color.imjxemuyaolx;

    public BodyShowLoveView(Context context) {
        super(context);
        init(context);
    }

    public BodyShowLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BodyShowLoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view makes the layout its children, so every findViewById below
        // searches that layout.
        inflate(context, R.layout.gqfavorwsaqx, this);

        // view hierarchy retrieval:
        loveCheckBox = (CheckBox) findViewById(getResources().getIdentifier("iroowqwhohfr", null, getContext().getPackageName()));
        loveDisplay = (CalendarView) findViewById(getResources().getIdentifier("taxnxmvcthqn", null, getContext().getPackageName()));
        loveBadge = (CalendarView) findViewById(getResources().getIdentifier("twfpeukvzksb", null, getContext().getPackageName()));
        loveButton = (ImageButton) findViewById(getResources().getIdentifier("mgdsqlipzpux", null, getContext().getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("mrxirwdgdsuz", null, getContext().getPackageName()));
        loveAction = (ImageButton) findViewById(getResources().getIdentifier("bojhlsquwgpy", null, getContext().getPackageName()));
        shareButton = (Button) findViewById(getResources().getIdentifier("htqetftacdlc", null, getContext().getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("cnenquseipcq", null, getContext().getPackageName()));
        loveCountText = (TextView) findViewById(R.id.body_show_love_count);
        loveIcon = (ImageView) findViewById(R.id.body_show_love_icon);
        // The love is recorded when the animation starts, not when it ends, so the icon and count
        // change on its first frame.
        loveAnimation = AnimationUtils.loadAnimation(context, R.anim.cnhkxtpbkkqt);
        loveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showLoved();
                // The id goes into the store before the count is raised; a count of 4 becomes 5
                // and the text shows "5".
                PrefsStore.getInstance().addLoved(bodyShow.BodyShowId);
                bodyShow.LoveCount++;
                loveCountText.setText(String.valueOf(bodyShow.LoveCount));
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // no-op
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }
        });
    }

    private boolean isLoved() {
        // The answer comes from the PrefsStore set, not from bodyShow, so it matches whatever
        // addLoved and removeLoved last did for this id.
        return PrefsStore.getInstance().containsLoved(bodyShow.BodyShowId);
    }

    private void showLoved() {
        loveCountText.setTextColor(getResources().getColor(filledColor));
        resetLoveButton();
        loveIcon.setImageResource(filledIconRes);
        noop();
    }

    private void showUnloved() {
        loveCountText.setTextColor(getResources().getColor(emptyColor));
        showLoveButton();
        loveIcon.setImageResource(emptyIconRes);
        showLoveButton();
    }

    /**
     * Remove this show from the loved ones.
     */
    private void unlove() {
        PrefsStore.getInstance().removeLoved(bodyShow.BodyShowId);
        resetLoveButton();
        bodyShow.LoveCount--;
        hideShare();

        loveCountText.setText(String.valueOf(bodyShow.LoveCount));

        showLoveButton();
        showUnloved();
        hideShare();

        PrefsStore.advanceGroupState();
    }

    /**
     * Tints and activates the check box and sets the display's hover state.
     */
    public void showLoveButton() {
        if (stackView != null) {
            loveCheckBox.setBackgroundColor(0x0f);
            loveCheckBox.setActivated(true);
            loveDisplay.onHoverChanged(true);
        }
    }

    /**
     * Hides the share button.
     */
    public void hideShare() {
        if (stackView != null) {
            shareButton.setVisibility(View.INVISIBLE);
            loveDisplay.setLeft(0x58);
        }
    }

    /**
     * Clears the love button's hover state and moves focus to the video view.
     */
    public void resetLoveButton() {
        if (loveButton != null) {
            loveButton.onHoverChanged(false);
            videoView.requestFocus();
        }
    }

    public void noop() {
        if (videoView != null) {
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles on the stored state: a loved show is unloved straight away, while an unloved one
        // is only loved through the animation's start callback.
        if (isLoved()) {
            unlove();
        }
        else {
            loveIcon.startAnimation(loveAnimation);
        }
    }

    public void setBodyShow(BodyShow bodyShow) {
        // Must be assigned before isLoved below, which reads its BodyShowId.
        this.bodyShow = bodyShow;

        resetLoveButton();

        if (isLoved()) {
            showLoved();
        }
        else {
            showUnloved();
        }

        // The count text is always taken from the object passed in, whatever the stored loved
        // state.
        loveCountText.setText(String.valueOf(bodyShow.LoveCount));
        showLoveButton();
        // Listening on the whole view means a tap anywhere inside it toggles the love.
        setOnClickListener(this);
        showLoveButton();
    }
}
