/*
 * Binds the mutual-heart screen: six view fields looked up by id, plus two buttons whose clicks go
 * to toSendMessage and showNext. unbind sets the fields to null, detaches both listeners, then
 * drops the target, so a second call throws.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class MutualHeartActivity_ViewBinding<T extends MutualHeartActivity> implements Unbinder {
  protected T target;

  /**
   * Neither button has a field on the activity. They are kept here only so that unbind can remove
   * their listeners.
   */
  private View viewSendMessage;

  private View viewGoOn;

  public MutualHeartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvMutualName = Utils.findRequiredViewAsType(source, R.id.mutual_heart_move_text, "field 'tvMutualName'", TextView.class);
    target.rivOtherHead = Utils.findRequiredViewAsType(source, R.id.mutual_heart_move_other_head, "field 'rivOtherHead'", ImageView.class);
    target.rivMyHead = Utils.findRequiredViewAsType(source, R.id.mutual_heart_move_my_head, "field 'rivMyHead'", ImageView.class);
    // Unlike the other fields, this view gets no type cast.
    target.viewVipIntercept = Utils.findRequiredView(source, R.id.mutual_heart_move_no_vip, "field 'viewVipIntercept'");
    target.tvVipLabel = Utils.findRequiredViewAsType(source, R.id.vip_intercept_label, "field 'tvVipLabel'", TextView.class);
    // The local view variable is reused for each clickable view. Each one is stored in its own
    // field before the variable is overwritten.
    view = Utils.findRequiredView(source, R.id.mutual_heart_move_send_message, "method 'toSendMessage'");
    viewSendMessage = view;
    // The debouncing listener ignores quick repeated taps, so a burst of clicks does not start
    // several message screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.mutual_heart_move_go_on, "method 'showNext'");
    viewGoOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNext();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.tvMutualName = null;
    target.rivOtherHead = null;
    target.rivMyHead = null;
    target.viewVipIntercept = null;
    target.tvVipLabel = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewGoOn.setOnClickListener(null);
    viewGoOn = null;

    this.target = null;
  }
}
