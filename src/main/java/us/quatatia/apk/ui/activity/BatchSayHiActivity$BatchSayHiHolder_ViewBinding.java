/*
 * Binds the three views of one grid cell holder to its fields, and clears them again. The
 * constructor looks up each required view by id in the cell's root view and casts it. unbind sets
 * the fields to null and then drops the target.
 */
package us.quatatia.apk.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class BatchSayHiActivity$BatchSayHiHolder_ViewBinding<T extends BatchSayHiActivity.BatchSayHiHolder> implements Unbinder {
  protected T target;

  public BatchSayHiActivity$BatchSayHiHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAge = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_user_age, "field 'tvAge'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_user_head, "field 'ivHead'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.batch_say_hi_user_gender, "field 'ivGender'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAge = null;
    target.ivHead = null;
    target.ivGender = null;

    this.target = null;
  }
}
