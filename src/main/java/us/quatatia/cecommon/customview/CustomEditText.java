/*
 * Subclasses EditText without adding behavior; each constructor passes its arguments straight to
 * the matching EditText constructor.
 */
package us.quatatia.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
