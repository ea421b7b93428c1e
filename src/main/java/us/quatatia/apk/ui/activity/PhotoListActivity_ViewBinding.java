/*
 * Binds PhotoListActivity's app bar and recycler view from the source view by id, failing if
 * either is missing or of another type, and nulls both on unbind so the activity no longer holds
 * them.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class PhotoListActivity_ViewBinding<T extends PhotoListActivity> implements Unbinder {
  protected T target;

  public PhotoListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rePhotoList = Utils.findRequiredViewAsType(source, R.id.my_photo_recycler_view, "field 'rePhotoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.rePhotoList = null;

    this.target = null;
  }
}
