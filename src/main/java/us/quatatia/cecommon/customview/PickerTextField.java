package us.quatatia.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.utils.Pair;
import us.quatatia.cecommon.utils.StringUtils;

/**
 * This views is a hybrid that allows display of a selected value from an input list of options. The view itself displays the selected value and optionally
 * a 'suffix' that's associated with the value. It is set up using the setup call and will display a dialog after it's clicked.
 * 
 *
 */
public class PickerTextField extends ServerParamEditText 
implements View.OnFocusChangeListener
{
	
	final static String TAG2 = PickerTextField.class.getSimpleName();
	List<Pair<String,String> > options;
	String[] labels;
	NumberPicker picker;
	AlertDialog dialog;
	String title;
	String suffix = "melt".replace(StringUtils.getAppString(R.string.picker_suffix_strip), "");
	
	private PointF downPoint = new PointF();
    private PointF upPoint = new PointF();
    
	public PickerTextField(Context context) {
		super(context);
	}

	public PickerTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PickerTextField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The shown text is the label plus the suffix, which is the same form selectValue and
	 * onFocusChange match against.
	 */
	private void updateText()
	{
		String text = options.get(picker.getValue()).first + suffix;
		this.setText(text);
	}
	
	@Override
	public ServerParamEditText setHintText(String value)
	{
		// Routed through selectValue so the picker selection follows the shown value. setup must
		// run first, because labels and picker are created there.
		return selectValue(value);
	}
	
	public PickerTextField setup(String title, String value, List<Pair<String,String> >options)
	{
		return setup(title, value, options, "yesno".replace(StringUtils.getAppString(R.string.picker_default_suffix_strip), ""));
	}
	
	public PickerTextField setup(String title, String value, List<Pair<String,String> >options, String suffix)
	{
		this.setOnFocusChangeListener(this);
		// No key listener, so the value can only come from the dialog, not from typing.
		this.setKeyListener(null);
		this.suffix = suffix;
		this.options = options;
		this.title = title;
		labels = new String[options.size()];
		int i = 0; 
		for (Pair<String,String> p : options)
			labels[i++] = p.first;
		
		picker = (NumberPicker)View.inflate(getContext(), R.layout.ceNumberPicker, null);
		picker.setMinValue(0);
		// An empty list still gets a range of 0..0, but getValue and updateText need at least one
		// option.
		picker.setMaxValue(options.size()!=0?options.size()-1:0);
		picker.setDisplayedValues(labels);
		picker.setWrapSelectorWheel(false);
		
		// Runs after the picker is configured, since it reads labels and sets the picker value.
		selectValue(value);
		
		dialog = new AlertDialog.Builder(getContext())
	    .setTitle(title)
	    .setView(picker)
	    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	updateText();
	        }
	    })
	    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            // Dropping focus lets the next focus gain run onFocusChange again and resync the
	            // picker.
	            clearFocus();
	        }
	    })
	    .create();

		return this;
	}
	
	/**   
	 * Shows the given value and selects the matching option in the picker.
	 */
	public PickerTextField selectValue(String value)
	{ 
		super.setHintText(value);
		/* Keymap through options just to select it proper in the dialog */
		for (int i = 0; i < labels.length; ++i)
			if ((labels[i] + suffix).equals(value))
				picker.setValue(i);
		
		return this;
	}
	
	@Override
	public String getValue()
	{
		// Returns the second element of the pair, while the field displays the first.
		return options.get(picker.getValue()).second;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
		{
			String current = this.getText().toString();
			// Starts near the middle of the list, so 10 labels give index 4. With one label this
			// gives -1, which NumberPicker clamps to 0 because wrapping is off.
			picker.setValue(labels.length/2 - 1);
			for (int i = 0; i < labels.length; ++i)
				if ((labels[i] + suffix).equals(current))
						picker.setValue(i);
		}
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event)
	{
        upPoint.x = event.getX();
        upPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // A press counts as a tap when the finger moved less than 2 px on both axes between
            // down and up.
            if ((Math.abs(downPoint.x-upPoint.x) < 2 && Math.abs(downPoint.y-upPoint.y) < 2))
            	dialog.show();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
        }
        // Still passed to the parent so normal focus and text handling continue.
        return super.onTouchEvent(event);
    }

}
