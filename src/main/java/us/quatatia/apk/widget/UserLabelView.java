/*
 * Flow layout of label tags, rebuilt from scratch on each setLabels call.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import us.quatatia.cecommon.customview.flowlayout.FlowView;

/**
 * A member's labels, one tag each, in rows.
 */
public class UserLabelView extends FlowView {

    public UserLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(String[] labels) {
        removeAllViews();
        // 6 dp at the sides and half that above and below. Integer division rounds down, so 9 px
        // gives 4 px.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (String label : labels) {
            TextView tag = new TextView(getContext());
            tag.setText(label);
            tag.setPadding(padding, padding / 2, padding, padding / 2);
            addView(tag);
        }
    }
}
