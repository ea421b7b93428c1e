/*
 * Lets the signed-in user set a new password. onCreate shows the user id and current password held
 * in PrefsStore and wires the confirm button to changePassword. changePassword checks the new
 * entry locally, then sends the stored current password and the new one through
 * UserApi.modifyPassword. Only a response whose result is not 1 writes the new password back to
 * PrefsStore and closes the screen. Several extra views are looked up by resource name and are
 * touched only by refreshErrorList.
 */
package us.quatatia.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.data.BaseResponse;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.messagecache.PrefsStore;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();

    private EditText etPasswordNew;
    private EditText etPasswordConfirm;
    private TextView tvErrorTip;
    
    public CheckBox showPasswordBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the lookups below, because each find call searches
        // the views this layout creates.
        setContentView(AppResources.LayoutRes.pyytoqioifqz);
        
        // getIdentifier returns 0 when no resource matches the name, so these five fields can end
        // up null; refreshErrorList checks contentStack before using any of them.
        contentStack = (StackView) findViewById(getResources().getIdentifier("rltnidjurbhn", null, getPackageName()));
        hintTextView = (VideoView) findViewById(getResources().getIdentifier("vbuenawoqftb", null, getPackageName()));
        secondaryStack = (StackView) findViewById(getResources().getIdentifier("zsyiflccarzs", null, getPackageName()));
        showPasswordBox = (CheckBox) findViewById(getResources().getIdentifier("mahnyehptfdl", null, getPackageName()));
        errorList = (ListView) findViewById(getResources().getIdentifier("tatrwlajeiqu", null, getPackageName()));

        TextView tvUserId = (TextView) findView(AppResources.IdRes.f_activity_modify_password_user_id);
        TextView tvOldPassword = (TextView) findView(AppResources.IdRes.f_activity_modify_password_current_password);
        etPasswordNew = (EditText) findView(AppResources.IdRes.modify_act_input_new_pwd);
        etPasswordConfirm = (EditText) findView(AppResources.IdRes.modify_act_confirm_new_pwd);
        tvErrorTip = (TextView) findViewById(AppResources.IdRes.modify_act_pwd_error_tip);
        
        // The current password shown here is the one stored in PrefsStore, and changePassword
        // sends that same stored value rather than anything read from this view.
        tvUserId.setText(String.valueOf(PrefsStore.getInstance().getUserId()));
        tvOldPassword.setText(PrefsStore.getInstance().getPassword());
        
        final View confirmButton = findView(AppResources.IdRes.modify_act_pwd_config_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        
        // Called last, so a subclass that overrides this hook finds every view above already
        // bound; the default implementation does nothing.
        onViewsReady();
    }
    
    protected void onViewsReady() { }
    
    private VideoView hintTextView;
    public StackView contentStack;
    
    public StackView secondaryStack;
    
    public ListView errorList;
    
    /**
     * Makes errorList visible and turns off long-click on hintTextView, but only when contentStack
     * was found.
     */
    public void refreshErrorList() {
        if (contentStack != null) {
            errorList.setVisibility(View.VISIBLE); 
            hintTextView.setLongClickable(false);
            hintTextView.invalidate();
        }
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        String currentPassword = PrefsStore.getInstance().getPassword();
        final String password = etPasswordNew.getText().toString();
        String passwordConfirm = etPasswordConfirm.getText().toString();
        
        // Runs before validation, so it happens on every tap of the confirm button, even when the
        // input is then rejected.
        refreshErrorList();

        // The rules are checked in order and only the first failure is shown. A 5-character entry
        // such as "abc12" gets the length message even when the confirmation field differs.
        if (password.length() < 6) {
            tvErrorTip.setText(AppResources.StringRes.wbzvofadqcaa);
            tvErrorTip.setVisibility(View.VISIBLE);
            return;
        } else if (!password.equals(passwordConfirm)) {
            tvErrorTip.setText(AppResources.StringRes.ikyhivgvbcun);
            tvErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        
        // The request completes asynchronously. password is final so the callback can still store
        // it once the server answers.
        UserApi.modifyPassword(currentPassword, password, new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse json) {
                // A result of 1 keeps the user on this screen and shows the server's msg in a
                // dialog. Any other result saves the new password locally, shows a toast and
                // finishes the screen.
                if (json.result == 1) {
                    showConfirmDialog(json.msg, null, null);
                } else {
                    PrefsStore.getInstance().setPassword(password);
                    showToastResId(AppResources.StringRes.cmawhxssrkzg);
                    finish();
                }
            }

            // On a transport failure nothing is shown and the screen stays open.
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
            
        }, this);
    }
}
