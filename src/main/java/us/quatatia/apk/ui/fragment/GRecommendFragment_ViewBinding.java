/*
 * Fills the fragment's refresh layout and list fields by id when its view is created, and sets
 * them to null on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package us.quatatia.apk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class GRecommendFragment_ViewBinding<T extends GRecommendFragment> implements Unbinder {
    protected T target;

    public GRecommendFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_user_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}
