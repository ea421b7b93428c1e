/*
 * Sets and clears GNearbyFragment's two view fields through ButterKnife.
 */
package us.quatatia.apk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

/**
 * Binds only two fields and no click listeners. unbind() just clears them and rejects a second call.
 */
public class GNearbyFragment_ViewBinding<T extends GNearbyFragment> implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  protected T target;

  public GNearbyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.nearby_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nearby_user_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

  }
}
