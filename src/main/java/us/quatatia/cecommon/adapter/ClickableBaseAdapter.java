/*
 * Abstract BaseAdapter that also serves as a View.OnClickListener and declares only a log tag.
 */
package us.quatatia.cecommon.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class ClickableBaseAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = ClickableBaseAdapter.class.getSimpleName();

}
