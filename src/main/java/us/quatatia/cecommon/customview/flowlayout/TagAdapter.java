/*
 * Holds the item list for a FlowLayout, builds each tag's view through the subclass's getView, and
 * passes a selection on to the layout it is attached to.
 */
package us.quatatia.cecommon.customview.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a FlowLayout: their data, the view of each, and the ones selected at the start.
 */
public abstract class TagAdapter<T> {
    /**
     * Kept as given; the layout builds its children from it once, in setAdapter.
     */
    private final List<T> data;
    private FlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowView parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Selects these positions, and only these, in the layout that shows this adapter. */
    public void setSelectedList(Set<Integer> positions) {
        // Before setAdapter there is no layout, and the call does nothing.
        if (layout != null) {
            layout.select(new HashSet<>(positions));
        }
    }

    void attach(FlowLayout layout) {
        this.layout = layout;
    }
}
