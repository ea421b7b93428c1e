/*
 * A non-focusable ServerParamEditText that opens a DatePickerDialog on click. One Calendar holds
 * the date the picker opens at: it starts 18 years ago and moves with configure and with each
 * picked date.
 */
package us.quatatia.cecommon.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The birthday field of the profile editors: a tap opens a date picker at the configured date,
 * and the date picked is written as year-month-day.
 */
public class DateEditText extends ServerParamEditText implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final Calendar start = Calendar.getInstance();

    public DateEditText(Context context) {
        super(context);
        setFocusable(false);
        setOnClickListener(this);
        // With no date configured, the picker opens 18 years back from today.
        start.add(Calendar.YEAR, -18);
    }

    /** Shows the date, or the hint when there is none, as the value to change. */
    public ServerParamEditText configure(String hint, Date date) {
        if (date == null) {
            return setHintText(hint);
        }
        start.setTime(date);
        // An existing date is shown as the hint, not as text, so the field's text stays empty
        // until a date is picked.
        return setHintText(format(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(getContext(), this, start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        start.set(year, month, dayOfMonth);
        setText(format(year, month, dayOfMonth));
    }

    private static String format(int year, int month, int dayOfMonth) {
        // Calendar months count from 0, hence month + 1: 5 March 1990 arrives as (1990, 2, 5) and
        // becomes 1990-03-05. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
