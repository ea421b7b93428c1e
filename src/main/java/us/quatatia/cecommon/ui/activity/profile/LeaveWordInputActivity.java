/*
 * Collects one piece of text and returns it to the caller. Tapping the title bar's right area
 * calls submitText. Blank input just closes the screen with no result, and any other input is
 * returned under EXTRA_LEAVE_WORD_LIMIT with RESULT_OK.
 */
package us.quatatia.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.VideoView;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.utils.StringUtils;

public class LeaveWordInputActivity extends BaseActivity {

    /**
     * The key is the literal with an app string resource removed, so callers must read the result
     * through this constant.
     */
    public static final String EXTRA_LEAVE_WORD_LIMIT = "LeaveWordlimitss".replace(StringUtils.getAppString(AppResources.StringRes.kafgafhzqgdg), "");

    private EditText textEdit;

    private void submitText(){

        String inputText = getInputText();
        bringCheckBoxToFront();
        // Blank input finishes without setResult, so the caller gets RESULT_CANCELED and no extra.
        if(StringUtils.isBlankText(inputText)){
            finish();
        }else {
            Intent intent = new Intent();
            // The text is read again from the field rather than reusing inputText, so it is
            // whatever the field holds at this moment.
            intent.putExtra(EXTRA_LEAVE_WORD_LIMIT, getInputText());

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String getInputText(){
        return textEdit.getText().toString();
    }

    public VideoView videoView;
    public VideoView secondVideoView;
    public CheckBox checkBox;
    /**
     * Does nothing when the checkBox view is absent from the layout.
     */
    public void bringCheckBoxToFront() {
        if(checkBox != null) {
            checkBox.bringToFront();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.jabfunyhpenj);
        // These views are looked up by resource name and may be null when the layout lacks them.
        videoView = (VideoView) findViewById(getResources().getIdentifier("yvmwtqiyroeo", null, getPackageName()));
        secondVideoView = (VideoView) findViewById(getResources().getIdentifier("qacuxsfmffrn", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("zuvowvkpfjrc", null, getPackageName()));
        textEdit = (EditText)findView(AppResources.IdRes.ce_activity_input_txt_edit_text);

        TitleBarView titleBarView = (TitleBarView)findView(AppResources.IdRes.ce_activity_input_txt_title_bar);
        titleBarView.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitText();
            }
        });

        titleBarView.onPause();
        titleBarView.onResume();
    }
}
