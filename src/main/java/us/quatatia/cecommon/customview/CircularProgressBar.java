/*
 * Sets a ProgressBar's indeterminate drawable to a CircularProgressDrawable built from XML
 * attributes. The one- and two-argument constructors chain into the three-argument one. In the
 * layout editor it builds a plain drawable. Otherwise it reads color, stroke width, sweep and
 * rotation speeds, sweep angle limits and an optional color array from the styled attributes, each
 * with a resource default, and passes them to the drawable's builder.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.customview.progressbar.CircularProgressDrawable;

/**
 * Circular Progress Bar
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Passes cpbStyle as the default style attribute, so a theme can supply this view's values
        // when the layout gives none.
        this(context, attrs, AppResources.AttrRes.cpbStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            // In the layout editor no attributes are read; the drawable comes from the builder
            // with its second argument set to true.
            setIndeterminateDrawable(new CircularProgressDrawable.CircularProgressBuilder(context, true).build());
        } else {
            final Resources resources = context.getResources();
            final TypedArray a = context.obtainStyledAttributes(
                                             attrs, AppResources.StyleableRes.CircularProgressBar, defStyleAttr, 0);
            int borderColor    = a.getColor(AppResources.StyleableRes.CircularProgressBar_cpb_color
                                            , resources.getColor(AppResources.ColorRes.cpb_default_color));
            float borderWidth  = a.getDimension(AppResources.StyleableRes.CircularProgressBar_cpb_stroke_width
                                               , resources.getDimension(AppResources.DimenRes.cpb_default_stroke_width));
            float sweepSpeed   = a.getFloat(AppResources.StyleableRes.CircularProgressBar_cpb_sweep_speed
                                           , Float.parseFloat(resources.getString(AppResources.StringRes.cpb_default_sweep_speed)));
            float rotationSpeed= a.getFloat(AppResources.StyleableRes.CircularProgressBar_cpb_rotation_speed
                                           , Float.parseFloat(resources.getString(AppResources.StringRes.cpb_default_rotation_speed)));
            // A result of 0 means no colors array was given, which is checked below before the
            // array is loaded.
            int colorsId       = a.getResourceId(AppResources.StyleableRes.CircularProgressBar_cpb_colors, 0);
            int minSweepAngle  = a.getInteger(AppResources.StyleableRes.CircularProgressBar_cpb_min_sweep_angle
                                             , resources.getInteger(AppResources.IntegerRes.cpb_default_min_sweep_angle));
            int maxSweepAngle  = a.getInteger(AppResources.StyleableRes.CircularProgressBar_cpb_max_sweep_angle
                                             , resources.getInteger(AppResources.IntegerRes.cpb_default_max_sweep_angle));
            // Recycled only after every value has been read, since the TypedArray cannot be used
            // afterwards.
            a.recycle();

            int[] colors = null;

            if (colorsId != 0)
                colors = resources.getIntArray(colorsId);

            final CircularProgressDrawable.CircularProgressBuilder downloadBuilder =
                    new CircularProgressDrawable.CircularProgressBuilder(context)
                                                .sweepSpeed(sweepSpeed)
                                                .rotationSpeed(rotationSpeed)
                                                .strokeWidth(borderWidth)
                                                .minSweepAngle(minSweepAngle)
                                                .maxSweepAngle(maxSweepAngle);

            // A non-empty color array takes priority over the single color; an empty or absent
            // array falls back to borderColor.
            if (colors != null && colors.length > 0) {
                downloadBuilder.colors(colors);
            } else {
                downloadBuilder.color(borderColor);
            }

            setIndeterminateDrawable(downloadBuilder.build());
        }
    }
}
