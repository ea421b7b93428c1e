/*
 * An AppCompatEditText that holds a baseline value and a server parameter name, so callers can
 * tell whether the user entered something new for that parameter. setHintText sets both the shown
 * hint and the baseline that isChanged compares against.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class ServerParamEditText extends AppCompatEditText {
    static final String TAG = ServerParamEditText.class.getSimpleName();
    /**
     * The baseline stays StringUtils.placeholder until setHintText replaces it.
     */
    private String originalValue = StringUtils.placeholder;
    public String serverParamName;

    public ServerParamEditText(Context context) {
        super(context);
    }

    public ServerParamEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServerParamEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServerParamEditText setHintText(String hint) {
        originalValue = hint;
        setHint(hint);
        return this;
    }

    public boolean isChanged() {
        Log.d(TAG, String.format("Param %s, oldValue:%s, nowValueIs:%history,s"
                                          .replace(StringUtils.getAppString(AppResources.StringRes.param_log_filler), ""),
                                  serverParamName, originalValue, this.getText().toString())
        );
        // Blank text never counts as a change; for example, with a baseline of 8080, typing 9090
        // gives true, while 8080 or an empty field gives false.
        return ! StringUtils.isBlankText(this.getText().toString()) && ! originalValue.equals(this.getText().toString());
    }

    public ServerParamEditText setServerParamName(String serverParamName) {
        this.serverParamName = serverParamName;
        return this;
    }

    public String getServerParamName() {
        return serverParamName;
    }

    public String getValue() {
        return this.getText().toString();
    }
}
