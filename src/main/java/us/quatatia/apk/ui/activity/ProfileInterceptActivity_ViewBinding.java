/*
 * Binds the intercept screen's app bar, item container, head image and save text fields, and sends
 * head-image clicks to headClick. The save text gets no listener here. unbind clears the fields,
 * detaches the head listener and then drops the target, so a second call throws.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class ProfileInterceptActivity_ViewBinding<T extends ProfileInterceptActivity> implements Unbinder {
  protected T target;

  private View viewHead;

  public ProfileInterceptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.linearItems = Utils.findRequiredViewAsType(source, R.id.profile_intercept_items, "field 'linearItems'", LinearLayout.class);
    // The head view is both a field and a click source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.profile_intercept_head, "field 'ivHead' and method 'headClick'");
    target.ivHead = Utils.castView(view, R.id.profile_intercept_head, "field 'ivHead'", ImageView.class);
    // Kept so that unbind can remove the click listener after the field on the activity is
    // cleared.
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.headClick();
      }
    });
    // Bound only as a field; the activity adds its click listener once a photo path is known.
    target.tvSaveButton = Utils.findRequiredViewAsType(source, R.id.profile_intercept_save, "field 'tvSaveButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.linearItems = null;
    target.ivHead = null;
    target.tvSaveButton = null;

    viewHead.setOnClickListener(null);
    viewHead = null;

    this.target = null;
  }
}
