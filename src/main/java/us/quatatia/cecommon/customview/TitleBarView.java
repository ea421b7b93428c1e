/*
 * A custom title bar layout that inflates its own children, reads titles, text colors and sizes,
 * icons, icon paddings, background color and bar alpha from XML attributes, and pushes them onto
 * the child views through refreshAll. Every constructor funnels into init, which inflates first so
 * that later lookups find the children, then runs refreshAll, which stores the icon views that
 * later setters rely on. Most setters keep the new value in a field and reapply only their own
 * part, so a later refreshAll applies it again. Marker values such as MAX_VALUE colors, zero sizes
 * and negative paddings leave the layout's own styling untouched.
 */
package us.quatatia.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.StackView;
import android.widget.TextView;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.server.OrderApi;
import us.quatatia.cecommon.thirdparty.like.LikeHelper;
import us.quatatia.cecommon.utils.JsonUtil;
import us.quatatia.cecommon.utils.ProfileConverter;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;
import us.quatatia.cecommon.utils.VipUtils;
import us.quatatia.cecommon.utils.billing.BillingHelper;

public class TitleBarView extends RelativeLayout {
	
    private static final String TAG = TitleBarView.class.getSimpleName();

	/**
	 * These starting values never reach the screen, because init always overwrites all three with
	 * TypedArray.getString, which gives null when the attribute is not set.
	 */
	private String centerTitle = "1992,".replace(StringUtils.getAppString(R.string.title_bar_center_strip), "");
    private String leftTitle = "earliest".replace(StringUtils.getAppString(R.string.title_bar_left_strip), "");
    private String rightTitle = "limits".replace(StringUtils.getAppString(R.string.title_bar_right_strip), "");
	
    private View titleBarLayout;
    private int backgroundColor;
    /**
     * Kept in the range 0 to 1 by setBarBackgroundAlpha; it defaults to 1.0 when the attribute is
     * absent.
     */
    private float barAlpha;
    
    private boolean showLeftIcon = false;
    private boolean showRightIcon = false;

    private Drawable leftIcon = null;
    private Drawable rightIcon = null;

    /**
     * A negative value means no padding was given, and refreshAll then leaves the icon's padding
     * as inflated.
     */
    private float leftIconPadding = -1;

    private float rightIconPadding = -1;

	private ImageView leftIconView;

	private ImageView rightIconView;

	private TextView centerTextView;

	/**
	 * MAX_VALUE marks "no color given"; applyText then keeps the color from the layout.
	 */
	private int centerTextColor = Integer.MAX_VALUE;

    private int leftTextColor = Integer.MAX_VALUE;

    private int rightTextColor = Integer.MAX_VALUE;
    
    /**
     * Zero means "no size given"; applyText then keeps the size from the layout.
     */
    private float centerTextSize;

    private float leftTextSize;

    private float rightTextSize;
    
    private View rightAreaView;
    
    private View leftAreaView;

    public TextView titleView;

    public ListView listView;

    public GridView gridView;

    public StackView stackView;

    public StackView overlayStackView;
    
    public TitleBarView(Context context) {
        super(context);
        this.init(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.ceTitleBarView, this);
        
        // These five views are found by resource name when the view is built; any that cannot be
        // found stays null, and the refresh methods check one of them before acting.
        titleView = ((TextView) this.findViewById(this.getResources().getIdentifier("unobqnojjjvc", null, this.getContext().getPackageName())));
        listView = ((ListView) this.findViewById(this.getResources().getIdentifier("hlqthghdwkpb", null, this.getContext().getPackageName())));
        gridView = ((GridView) this.findViewById(this.getResources().getIdentifier("wokmokcsukkv", null, this.getContext().getPackageName())));
        stackView = ((StackView) this.findViewById(this.getResources().getIdentifier("eotpebcujopy", null, this.getContext().getPackageName())));
        overlayStackView = ((StackView) this.findViewById(this.getResources().getIdentifier("bzsofgextxzu", null, this.getContext().getPackageName())));

        centerTextView = ((TextView) this.findViewById(R.id.ce_title_bar_center_text));
        
		// With the one-argument constructor attrs is null, so every read below falls back to its
		// default.
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TitleBarView, 0, 0);

        try {
        	centerTitle = ta.getString(R.styleable.TitleBarView_ce_centerTitle);
        	leftTitle = ta.getString(R.styleable.TitleBarView_ce_leftTitle);
        	rightTitle = ta.getString(R.styleable.TitleBarView_ce_rightTitle);
            showLeftIcon = ta.getBoolean(R.styleable.TitleBarView_ce_showLeftIcon, false);
            showRightIcon = ta.getBoolean(R.styleable.TitleBarView_ce_showRightIcon, false);
            // The fallback comes from the library's color resource, so a bar with no attribute
            // still gets a background.
            backgroundColor = ta.getColor(R.styleable.TitleBarView_ce_backgroundColor, context.getResources().getColor(R.color.titleBarBackgroundColor));
            leftIcon = ta.getDrawable(R.styleable.TitleBarView_ce_leftIcon);
            rightIcon = ta.getDrawable(R.styleable.TitleBarView_ce_rightIcon);
            leftIconPadding = ta.getDimension(R.styleable.TitleBarView_ce_leftIconPadding, -1);
            rightIconPadding = ta.getDimension(R.styleable.TitleBarView_ce_rightIconPadding, -1);
            centerTextColor = ta.getColor(R.styleable.TitleBarView_ce_centerTextColor, Integer.MAX_VALUE);
            leftTextColor = ta.getColor(R.styleable.TitleBarView_ce_leftTextColor, Integer.MAX_VALUE);
            rightTextColor = ta.getColor(R.styleable.TitleBarView_ce_rightTextColor, Integer.MAX_VALUE);
            centerTextSize = ta.getDimension(R.styleable.TitleBarView_ce_centerTextSize, 0);
            leftTextSize = ta.getDimension(R.styleable.TitleBarView_ce_leftTextSize, 0);
            rightTextSize = ta.getDimension(R.styleable.TitleBarView_ce_rightTextSize, 0);
            barAlpha = ta.getFloat(R.styleable.TitleBarView_ce_barAlpha, 1.0f);
        } finally {
            // Recycling in finally returns the array even if one of the reads throws.
            ta.recycle();
        }
        
        // This must be found before refreshAll, because updateBackground writes to it.
        titleBarLayout = this.findViewById(R.id.ce_title_bar_layout);
        
        this.refreshAll();
    }
    
    /**
     * A blank title hides the view with INVISIBLE, which keeps its space so the other parts do not
     * shift, and a later title shows it again. Color and size are applied only when they differ
     * from their unset markers.
     */
    private void applyText(int id, String title, int textColor, float textSize) {
    	if(StringUtils.isBlankText(title))
    		this.findViewById(id).setVisibility(View.INVISIBLE);
    	else {
    		this.findViewById(id).setVisibility(View.VISIBLE);
    		if(textColor != Integer.MAX_VALUE)
    			((TextView)this.findViewById(id)).setTextColor(textColor);
    		// getDimension yields pixels, so the size is set in PX units to avoid scaling it
    		// twice.
    		if(textSize != 0)
				((TextView)this.findViewById(id)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    		((TextView)this.findViewById(id)).setText(title);
    	}
    }

    private void updateBackground() {
        // The alpha byte of the stored color is swapped for barAlpha; for example, alpha 0.5 gives
        // (int)127.5 = 0x7F, and color 0xFF336699 becomes 0x7F336699.
        int barColor = ((int)(barAlpha*255) << 24) | (backgroundColor & 0xFFFFFF);
        this.refreshTitleBar();
        titleBarLayout.setBackgroundColor(barColor);
    }
    
    /**
     * Clicking the left area finishes the hosting screen, so the context must be an Activity or
     * the cast throws.
     */
    private void bindBackButton() {
        this.findViewById(R.id.ce_title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
    }

    /**
     * Acts only when the list view was found during init.
     */
    public void resetViews() {
        if(listView != null) {
            stackView.setMinimumHeight(24);
            overlayStackView.onHoverChanged(false);
        }
    }

    public void refreshTitleBar() {
        if(overlayStackView != null) {
            titleView.setAlpha(0.53f);
            // Hiding and then showing again leaves the list visible.
            listView.setVisibility(INVISIBLE); listView.setVisibility(VISIBLE);
            titleView.setLongClickable(false);
        }
    }
    
    public void refreshCenterText() {
        if(overlayStackView != null) {
            stackView.setLongClickable(false);
            stackView.performLongClick();
            listView.setActivated(true);
            titleView.performClick();
        }
    }

    public void refreshLeftLayout() {
        if(titleView != null) {
            stackView.setLeft(0);
            overlayStackView.setLeft(51);
            titleView.performLongClick();
        }
    }

	/**
	 * Reapplies every stored setting. Because it stores leftIconView and rightIconView, the icon
	 * setters depend on it having run once, which init guarantees.
	 */
	public void refreshAll(){
		this.applyText(R.id.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
        UiUtils.rotateCounter();
		this.applyText(R.id.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
		this.applyText(R.id.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);

        this.findViewById(R.id.ce_title_bar_right_icon).setVisibility(
				this.showRightIcon ? View.VISIBLE : View.INVISIBLE);

        leftIconView = (ImageView) this.findViewById(R.id.ce_title_bar_left_icon);

        BillingHelper.refreshState();
        leftIconView.setVisibility(
				this.showLeftIcon ? View.VISIBLE : View.INVISIBLE);
        this.refreshTitleBar();

        if (null != leftIcon)
        	leftIconView.setImageDrawable(leftIcon);
        // The left icon gets only left padding, and the right icon gets only right padding further
        // down.
        if (leftIconPadding >= 0)
        	leftIconView.setPadding((int)leftIconPadding, 0, 0, 0);

        rightIconView = (ImageView) this.findViewById(R.id.ce_title_bar_right_icon);

        if(null != rightIcon)
            rightIconView.setImageDrawable(rightIcon);
        if(rightIconPadding >= 0)
            rightIconView.setPadding(0, 0, (int) rightIconPadding, 0);

        centerTextView = (TextView) this.findViewById(R.id.ce_title_bar_center_text);

        OrderApi.refreshState();
        // The back handler is bound only when the left icon is shown at this point; turning it on
        // later through setShowLeftIcon does not bind it.
        if(showLeftIcon) bindBackButton();
        // Runs after the text and icons so the bar color reflects the current backgroundColor and
        // barAlpha.
        updateBackground();
        this.refreshTitleBar();
	}

    public void onResume() {
    }

    @Deprecated
    public void onPause() {
    }

	public View getLeftAreaView()
	{
        // Looked up on first use and cached for later calls.
        if(leftAreaView == null)
        	leftAreaView = this.findViewById(R.id.ce_title_bar_left);
        return leftAreaView;
	}

    public String getLeftTitleText() {
        return leftTitle;
    }

    public View getRightAreaView() {
		if(rightAreaView == null)
        	rightAreaView = this.findViewById(R.id.ce_title_bar_right);
        return rightAreaView;
	}
	
	public void setBarBackgroundAlpha(float alpha) {
        // Out-of-range input is clamped first; for example, 1.3 becomes 1 and -0.2 becomes 0.
        if(alpha < 0) alpha = 0;
        if(alpha > 1) alpha = 1;
        // Redraws only when the clamped value differs from the current one.
        if(alpha != barAlpha) {
        	barAlpha = alpha;
        	this.updateBackground();
        }
	}

    public void setBarBackgroundColor(int color) {
        // The color is applied directly without updating backgroundColor or barAlpha, so a later
        // updateBackground, from refreshAll or an alpha change, puts back the stored color.
        titleBarLayout.setBackgroundColor(color);
        this.refreshCenterText();
    }

	public void setBarBackgroundColorRes(int colorRes) {
		
		// Like setBarBackgroundColor, this leaves the stored backgroundColor unchanged.
		titleBarLayout.setBackgroundColor(this.getResources().getColor(colorRes));
	}

    public void setCenterTextColorRes(int colorRes) {
        // Stored so that refreshAll applies it again later.
        this.centerTextColor = this.getResources().getColor(colorRes);
        this.resetViews();
        this.applyText(R.id.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
        this.resetViews();
        JsonUtil.refreshKeys();
    }
	
	public void setCenterTitleText(String text) {
		// Stored so that refreshAll shows it again; a blank text hides the center view through
		// applyText.
		this.centerTitle = text;
        this.refreshLeftLayout();
		this.applyText(R.id.ce_title_bar_center_text, text, centerTextColor, centerTextSize);
	}

    public void setLeftIcon(int icon) {
        // An unknown resource id makes getDrawable throw before any field changes.
        this.leftIcon = this.getResources().getDrawable(icon);
        this.resetViews();
        if(leftIcon != null)
            this.leftIconView.setImageDrawable(leftIcon);
    }

    public void setLeftTextColorRes(int colorRes) {
        // The color is resolved now, so a later theme change does not update it.
        this.leftTextColor = this.getResources().getColor(colorRes);
        this.applyText(R.id.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
        this.refreshCenterText();
        VipUtils.bumpCounters();
    }

    public void setLeftTitleText(String text) {
        // Stored first so that refreshAll reuses the same text.
        this.leftTitle = text;
        this.refreshCenterText();
        this.applyText(R.id.ce_title_bar_left_text, text, leftTextColor, leftTextSize);
        this.refreshLeftLayout();
    }

    public void setRightIcon(int icon) {
        // The drawable is resolved from the resource id now and kept for refreshAll.
        this.rightIcon = this.getResources().getDrawable(icon);
        this.refreshCenterText();
        if(this.rightIcon != null)
            this.rightIconView.setImageDrawable(rightIcon);
    }

    public void setRightTextColorRes(int colorRes) {
        // Applied only to the right text; other parts of the bar are left as they are.
        this.rightTextColor = this.getResources().getColor(colorRes);
        this.applyText(R.id.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);
    }

    public void setRightTitleText(String text) {
        // Stored so that refreshAll shows it again; a blank text hides the right text view.
        this.rightTitle = text;
        this.applyText(R.id.ce_title_bar_right_text, text, rightTextColor, rightTextSize);
        this.refreshTitleBar();
        ProfileConverter.reseedC();
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        // Only visibility changes here; the back-button click handler is attached only in
        // refreshAll.
        this.showLeftIcon = showLeftIcon;
        this.leftIconView.setVisibility(
                this.showLeftIcon ? View.VISIBLE : View.INVISIBLE);
        LikeHelper.refreshState();
    }

    public void setShowRightIcon(boolean showRightIcon) {
        // Stored so that refreshAll keeps the same visibility.
        this.showRightIcon = showRightIcon;
        this.refreshTitleBar();
        this.rightIconView.setVisibility(
                this.showRightIcon ? View.VISIBLE : View.INVISIBLE);
        this.resetViews();
	}
}
