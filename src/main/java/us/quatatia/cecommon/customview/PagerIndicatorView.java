/*
 * Draws a row of dot views, one per page of a ViewPager's adapter, and animates the dot for the
 * selected page. setViewPager builds the dots and registers two callbacks. A page listener swaps
 * the selected and unselected drawables and runs the select and deselect animators. An adapter
 * observer rebuilds the row when the page count changes. currentPosition is shared by these
 * callbacks and holds the index of the highlighted dot, or -1 when none is highlighted. Attributes
 * are read in the constructor, then defaults fill the sizes, animators and drawables left unset.
 */
package us.quatatia.cecommon.customview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class PagerIndicatorView extends LinearLayout {

    private ViewPager pager;
    private PagerAdapter observedAdapter;
    private Animator   selectAnimator;
    private Animator   deselectAnimator;
    private Animator   selectedInstantAnimator;
    private Animator   unselectedInstantAnimator;
    /**
     * The -1 values mark sizes not given in XML, which initDefaults replaces with 5dp;
     * currentPosition stays -1 until a dot has been selected.
     */
    private int        itemMargin                 = -1,
                       itemWidth                  = -1,
                       itemHeight                 = -1,
                       selectAnimatorResId        = AppResources.AnimatorRes.indicator_animator,
                       deselectAnimatorResId      = 0,
                       selectedDrawableResId      = AppResources.DrawableRes.indicator_background,
                       unselectedDrawableResId    = AppResources.DrawableRes.indicator_background,
                       currentPosition            = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) { }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
                // A running animation is ended before the animator is retargeted, so the previous
                // dot is left at its final state rather than mid-animation.
                if (deselectAnimator.isRunning()) {
                    deselectAnimator.end();
                    deselectAnimator.cancel();
                }

                if (selectAnimator.isRunning()) {
                    selectAnimator.end();
                    selectAnimator.cancel();
                }

                // Relies on one child per adapter item, which rebuildIndicators provides; with -1
                // there is no previous dot to deselect.
                if (currentPosition >= 0) {
                    View currentIndicator = getChildAt(currentPosition);
                    currentIndicator.setBackgroundResource(unselectedDrawableResId);
                    deselectAnimator.setTarget(currentIndicator);
                    deselectAnimator.start();
                }

                View selectedIndicator = getChildAt(position);
                selectedIndicator.setBackgroundResource(selectedDrawableResId);
                selectAnimator.setTarget(selectedIndicator);
                selectAnimator.start();
                currentPosition = position;
            }
        }
    };

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Counts are compared with the child count, so a change that keeps the same number of
            // pages leaves the dots untouched.
            int newCount = pager.getAdapter().getCount();

            if (newCount != getChildCount()) {
                // For example, with currentPosition 4 and a new count of 3 the position becomes
                // -1; with a new count of 6 it takes the pager's current item.
                if (currentPosition < newCount)
                    currentPosition = pager.getCurrentItem();
                else
                    currentPosition = -1;

                rebuildIndicators(); // rebuild indicator
            }
        }
    };

    public PagerIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void rebuildIndicators() {
        // The row is cleared first, so an empty adapter leaves no dots at all.
        removeAllViews();
        int count = pager.getAdapter().getCount();

        if (count <= 0)
            return;

        int currentItem = pager.getCurrentItem();

        for (int i = 0; i < count; i++) {
            // The current page gets the selected drawable and every other page the unselected one,
            // each through a zero-duration animator so the dot jumps straight to its end state.
            if (currentItem == i)
                addIndicator(selectedDrawableResId, selectedInstantAnimator);
            else
                addIndicator(unselectedDrawableResId, unselectedInstantAnimator);
        }
    }

    private void addIndicator(int backgroundDrawableId, Animator animator) {
        // The same instant animator is reused for many dots, so any run still going is ended
        // before it is pointed at the new view.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        addView(indicator, itemWidth, itemHeight);
        // The cast holds because addView in a LinearLayout gives the child
        // LinearLayout.LayoutParams; only left and right margins are set, spacing the dots
        // horizontally.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.leftMargin = itemMargin;
        lp.rightMargin = itemMargin;
        indicator.setLayoutParams(lp);

        animator.setTarget(indicator);
        animator.start();
    }

    private void initDefaults(Context context) {
        itemWidth = itemWidth < 0 ? dpToPx(5f) : itemWidth;
        itemHeight = itemHeight < 0 ? dpToPx(5f) : itemHeight;
        itemMargin = itemMargin < 0 ? dpToPx(5f) : itemMargin;

        // The animator ids must be final before the animators are inflated below, since both
        // create methods read them; a select animator id of 0 falls back to indicator_animator.
        selectAnimatorResId = selectAnimatorResId == 0 ? AppResources.AnimatorRes.indicator_animator : selectAnimatorResId;
        selectAnimator = createSelectAnimator(context);
        selectedInstantAnimator = createSelectAnimator(context);
        selectedInstantAnimator.setDuration(0);
        deselectAnimator = createDeselectAnimator(context);
        unselectedInstantAnimator = createDeselectAnimator(context);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawableResId = selectedDrawableResId == 0 ?  AppResources.DrawableRes.indicator_background : selectedDrawableResId;
        // With no unselected drawable, both states use the same drawable and only the animators
        // tell them apart.
        unselectedDrawableResId = unselectedDrawableResId == 0 ? selectedDrawableResId : unselectedDrawableResId;
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Attributes are read first, so initDefaults only fills the values the XML left unset.
        readAttributes(context, attrs);
        initDefaults(context);
    }

    private Animator createSelectAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, selectAnimatorResId);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.PagerIndicatorView);
            // -1 is the default here, so a missing size keeps the marker that initDefaults
            // replaces.
            itemWidth  = typedArray.getDimensionPixelSize(AppResources.StyleableRes.PagerIndicatorView_item_width, -1);
            itemHeight = typedArray.getDimensionPixelSize(AppResources.StyleableRes.PagerIndicatorView_item_height, -1);
            itemMargin = typedArray.getDimensionPixelSize(AppResources.StyleableRes.PagerIndicatorView_item_margin, -1);

            selectAnimatorResId = typedArray.getResourceId(AppResources.StyleableRes.PagerIndicatorView_select_animator, AppResources.AnimatorRes.indicator_animator);
            deselectAnimatorResId = typedArray.getResourceId(AppResources.StyleableRes.PagerIndicatorView_deselect_animator, 0);

            selectedDrawableResId = typedArray.getResourceId(AppResources.StyleableRes.PagerIndicatorView_selected_drawable, AppResources.DrawableRes.indicator_background);
            unselectedDrawableResId = typedArray.getResourceId(AppResources.StyleableRes.PagerIndicatorView_unselected_drawable, selectedDrawableResId);
            typedArray.recycle();
        }
    }

    private Animator createDeselectAnimator(Context context) {
        Animator animator;
        // Without a deselect animator, the select animator is loaded again and played backwards
        // through ReverseInterpolator.
        if (deselectAnimatorResId == 0) {
            animator = AnimatorInflater.loadAnimator(context, selectAnimatorResId);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(context, deselectAnimatorResId);
        }
        return animator;
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            // Maps progress 0 to 1, 0.25 to 0.75 and 1 to 0, so the animation runs from its end
            // values back to its start.
            return Math.abs(1.0f - value);
        }
    }

    public int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: at density 2.75, 5dp gives
        // 13.75 + 0.5 = 14.25, so 14.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Throws when setViewPager has not yet stored a pager.
        if (pager == null)
            throw new NullPointerException("can nolimitst find Viewpager , setViewPager first"
                    .replace(StringUtils.getAppString(AppResources.StringRes.viewpager_error_filler), ""));

        // Removing first keeps the same listener from being registered twice when this is called
        // again.
        pager.removeOnPageChangeListener(onPageChangeListener);
        pager.addOnPageChangeListener(onPageChangeListener);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // A null pager clears the stored reference and nothing else is done.
        if (pager == null) {
            return;
        }

        // With no adapter only the pager is stored; no dots, listener or observer are set up.
        if (pager.getAdapter() != null) {
            // Indicators must exist before the selection logic below calls getChildAt on them.
            // The rebuild already shows the current page as selected, so no earlier position is
            // left to deselect.
            rebuildIndicators();
            currentPosition = -1;

            // Removed first, so repeated calls with the same pager leave a single registration.
            pager.removeOnPageChangeListener(pageChangeListener);
            pager.addOnPageChangeListener(pageChangeListener);
            // The observer is registered once, on the adapter in use.
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(dataSetObserver);
            }
            observedAdapter = pager.getAdapter();
            observedAdapter.registerDataSetObserver(dataSetObserver);
            // Runs the selection once for the page already showing, which plays the select
            // animation on its dot and sets currentPosition.
            pageChangeListener.onPageSelected(pager.getCurrentItem());
        }
    }
}
