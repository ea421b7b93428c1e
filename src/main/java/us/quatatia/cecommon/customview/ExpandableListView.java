/*
 * A ListView subclass that passes the three standard constructors through and adds no behaviour of
 * its own.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of question choices that the chat and question screens show.
 */
public class ExpandableListView extends ListView {

    public ExpandableListView(Context context) {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
