/*
 * Binds IntroductionActivity's input field and app bar from the source view by id and clears them
 * again on unbind; findRequiredViewAsType fails when a view is absent or of another type.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class IntroductionActivity_ViewBinding<T extends IntroductionActivity> implements Unbinder {
  protected T target;

  public IntroductionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtIntroduction = Utils.findRequiredViewAsType(source, R.id.input_introduction_edit_text, "field 'edtIntroduction'", EditText.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtIntroduction = null;
    target.appBarLayout = null;

    this.target = null;
  }
}
