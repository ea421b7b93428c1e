/*
 * Binds three views of the message-list fragment's layout to its fields and clears them again. The
 * constructor looks each view up by id on the given root and assigns it to the target. unbind()
 * nulls those fields and drops the target, so it can run only once.
 */
package us.quatatia.apk.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class GTabMessageListFragment_ViewBinding<T extends GTabMessageListFragment> implements Unbinder {
  protected T target;

  public GTabMessageListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error Butter Knife raises when a required view
    // is absent from the layout.
    target.reMessageList = Utils.findRequiredViewAsType(source, R.id.message_list_all, "field 'reMessageList'", RecyclerView.class);
    target.viewVipInterceptLayout = Utils.findRequiredView(source, R.id.message_vip_intercept_layout, "field 'viewVipInterceptLayout'");
    target.tvVipInterceptLabel = Utils.findRequiredViewAsType(source, R.id.message_vip_intercept_label, "field 'tvVipInterceptLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, because this.target is cleared at
    // the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.reMessageList = null;
    target.viewVipInterceptLayout = null;
    target.tvVipInterceptLabel = null;

    this.target = null;
  }
}
