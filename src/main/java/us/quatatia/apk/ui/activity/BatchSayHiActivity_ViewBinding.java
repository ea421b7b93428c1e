/*
 * Attaches the activity's app bar and grid fields, and routes clicks on the batch button to
 * batchSayHi. unbind clears those fields, removes the button's listener and then drops the target.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class BatchSayHiActivity_ViewBinding<T extends BatchSayHiActivity> implements Unbinder {
  protected T target;

  /**
   * The button has no field on the activity, so it is kept here only so that unbind can detach its
   * listener.
   */
  private View viewBatchSayHi;

  public BatchSayHiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_list_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.batch_say_hi_button, "method 'batchSayHi'");
    viewBatchSayHi = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which guards against
    // sending several greeting requests from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.batchSayHi();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // If the bindings were already cleared, this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.recyclerView = null;

    viewBatchSayHi.setOnClickListener(null);
    viewBatchSayHi = null;

    this.target = null;
  }
}
