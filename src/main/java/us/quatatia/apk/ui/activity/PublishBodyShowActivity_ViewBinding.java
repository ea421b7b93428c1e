/*
 * Connects PublishBodyShowActivity to its layout. It binds the app bar, photo, text field and
 * recording icon by id, and routes clicks on the recording icon to toRecording and clicks on the
 * publish button to publishBodyShow. The two clickable views are kept in fields so that unbind can
 * detach their listeners; unbind also nulls every bound field and may run only once.
 */
package us.quatatia.apk.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class PublishBodyShowActivity_ViewBinding<T extends PublishBodyShowActivity> implements Unbinder {
  protected T target;

  private View recordingView;

  private View publishButton;

  public PublishBodyShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.publish_body_show_photo, "field 'ivPhoto'", ImageView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.publish_body_show_content, "field 'edtContent'", EditText.class);
    View view;
    // One lookup serves both the ivRecordingIcon field and its click handler.
    view = Utils.findRequiredView(source, R.id.publish_body_show_recording, "field 'ivRecordingIcon' and method 'toRecording'");
    target.ivRecordingIcon = Utils.castView(view, R.id.publish_body_show_recording, "field 'ivRecordingIcon'", ImageView.class);
    recordingView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not open the
    // dialog or start the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRecording();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_body_show_publish_button, "method 'publishBodyShow'");
    publishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishBodyShow();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.ivPhoto = null;
    target.edtContent = null;
    target.ivRecordingIcon = null;

    // Removing the listeners stops the views from calling into a target that is being torn down.
    recordingView.setOnClickListener(null);
    recordingView = null;
    publishButton.setOnClickListener(null);
    publishButton = null;

    this.target = null;
  }
}
