/*
 * Turns an adapter's items into child views laid out in rows by FlowView, and tracks which
 * positions are selected. setAdapter builds one child per item, in order, so a position is also a
 * child index; toggle and select rely on that. A click runs toggle, which updates the set within
 * maxSelectCount, marks the child and tells the select listener, and only then the tag click
 * listener.
 */
package us.quatatia.cecommon.customview.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import us.quatatia.cecommon.R;

/**
 * Shows the tags of a TagAdapter in rows; a click selects or unselects a tag. At most
 * maxSelectCount tags are selected (the layout's max_select at first; no limit when it is -1).
 * The select listener hears each change of the selection, and the tag click listener each click.
 */
public class FlowLayout extends FlowView {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectList);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowView parent);
    }

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    /**
     * Any negative value means no limit; 0 allows no selection at all.
     */
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        maxSelectCount = ta.getInt(R.styleable.FlowLayout_max_select, -1);
        ta.recycle();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Attach first, so the adapter's setSelectedList reaches this layout.
        adapter.attach(this);
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs even when the limit refused the selection.
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, FlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's set.
        return new HashSet<>(selected);
    }

    /**
     * The current selection is not trimmed to the new limit.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * With a limit of 2 and {0, 3} selected, clicking 3 leaves {0}; clicking 5 changes nothing and
     * calls no select listener.
     */
    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        } else {
            return;
        }
        getChildAt(position).setSelected(selected.contains(position));
        if (onSelectListener != null) {
            onSelectListener.onSelected(getSelectedList());
        }
    }

    /**
     * Replaces the selection: positions past the last child are dropped, the limit is not checked
     * and no listener is told.
     */
    void select(Set<Integer> positions) {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            boolean on = positions.contains(i);
            if (on) {
                selected.add(i);
            }
            getChildAt(i).setSelected(on);
        }
    }
}
