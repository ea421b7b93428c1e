/*
 * Shows the terms page. It sets the layout, recolors the title bar when the intent carries a color
 * extra, and loads CEConfig.termUrl into a WebView.
 */
package us.quatatia.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.CEConfig;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.customview.TitleBarView;

public class TermActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.yhujkvfzdyvj);
        
        // These views are looked up by name at run time; getIdentifier yields 0 for a name it
        // cannot match, which leaves the field null.
        searchInput = (EditText) findViewById(getResources().getIdentifier("eqcdtdninncv", null, getPackageName()));
        mediaView = (VideoView) findViewById(getResources().getIdentifier("zliefqcxzxxv", null, getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("emuayhmedbgh", null, getPackageName()));
        contentStack = (StackView) findViewById(getResources().getIdentifier("cromisxfjwyc", null, getPackageName()));
        videoPlayer = (VideoView) findViewById(getResources().getIdentifier("kvgmbxnucwez", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("plclukyxeonu", null, getPackageName()));
        
        TitleBarView titleBar = (TitleBarView) findViewById(AppResources.IdRes.ce_activity_term_title_bar);
        // -1 is the default and means no color was passed. Any other value is handed to
        // setCenterTextColorRes, so callers put a color resource id under the
        // BaseActivity.titleColor key.
        final int titleColor = getIntent().getIntExtra(BaseActivity.titleColor, -1);
        if (titleColor != -1) {
            titleBar.setCenterTextColorRes(titleColor);
        }

        WebView webView = (WebView) findViewById(AppResources.IdRes.ce_activity_term_content);
        // The URL is read from the static CEConfig.termUrl, so the page shown is whatever that
        // field holds when this screen is created.
        webView.loadUrl(CEConfig.termUrl);
    }
    
    private EditText searchInput;
    private VideoView mediaView;
    
    public TextView titleView;
    
    public StackView contentStack;
    
    public VideoView videoPlayer;
    
    public CalendarView calendarView;
}
