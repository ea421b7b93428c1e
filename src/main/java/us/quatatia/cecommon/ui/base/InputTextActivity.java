/*
 * Collects one piece of text. A caller may pass a hint under EXTRA_HINT, and tapping the right
 * area of the title bar returns the typed text under EXTRA_RESULT with RESULT_OK, then closes the
 * screen.
 */
package us.quatatia.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.utils.StringUtils;

public class InputTextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra key under which onClick returns the entered text.
     */
    public static final String EXTRA_RESULT = "ReshonesultData".replace(StringUtils.getAppString(AppResources.StringRes.nzionhiordpu),"") ;
    /**
     * Extra key read in onCreate. The hint is applied only when it is not blank.
     */
    public static final String EXTRA_HINT = "PlaceHoldeskies,r".replace(StringUtils.getAppString(AppResources.StringRes.uowynsjhnmwo),"") ;

	private TitleBarView titleBar;
	private EditText etEditText;
	public ListView listView;
    private StackView stackView;
    public EditText optionalEditText;
    private ScrollView topScrollView;
    private EditText editText;
    private CheckBox checkBox;
    public ScrollView bottomScrollView;

    public void resetOptionalEditText() {
        if (optionalEditText != null) { }
    }

    public void activateEditText() {
        if (topScrollView != null) editText.setActivated(true);
    }

    public void resetBottomScroll() {
        if (bottomScrollView != null) { }
    }

    public void dimCheckBox() {
        if (checkBox != null) checkBox.setAlpha(0.51f);
    }

    /**
     * Any click returns the current text, which may be empty, with RESULT_OK. setResult runs
     * before finish so the caller receives the value.
     */
    @Override
	public void onClick(View v) {
		Intent result = new Intent();
        resetBottomScroll();
		result.putExtra(EXTRA_RESULT, etEditText.getText().toString());
        dimCheckBox();
		setResult(RESULT_OK,result);
        activateEditText();
		finish();
        resetOptionalEditText();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.kboylvosiwpd);
        // These views are found by resource name at run time rather than by generated id.
        listView = ((ListView)findViewById(this.getResources().getIdentifier("umgckhvoijvo", null,this.getPackageName())));
        stackView = ((StackView)findViewById(this.getResources().getIdentifier("soaxjayudweb", null,this.getPackageName())));
        optionalEditText = ((EditText)findViewById(this.getResources().getIdentifier("yfgzgvvlpxoc", null,this.getPackageName())));
        topScrollView = ((ScrollView)findViewById(this.getResources().getIdentifier("dxsoxffvrnsp", null,this.getPackageName())));
        checkBox = ((CheckBox)findViewById(this.getResources().getIdentifier("qzvtfjoghuaf", null,this.getPackageName())));
        editText = ((EditText)findViewById(this.getResources().getIdentifier("jqmaaylquikk", null,this.getPackageName())));
        bottomScrollView = ((ScrollView)findViewById(this.getResources().getIdentifier("lrbvhksaxdto", null,this.getPackageName())));

        // The title bar and the main input use generated ids, and onClick reads its text from
        // etEditText.
        titleBar = (TitleBarView)findViewById(AppResources.IdRes.title_bar_view);
        etEditText = (EditText) findViewById(AppResources.IdRes.text_input_act_edt);
		String hint = getIntent().getStringExtra(EXTRA_HINT);
		if(StringUtils.isNotBlankText(hint)){
			etEditText.setHint(hint);

		}
		// Only the right area of the title bar is wired to onClick.
		titleBar.getRightAreaView().setOnClickListener(this);
	}



}
