package us.quatatia.cecommon.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The birthday field of the profile editors: a tap opens a date picker, and the date picked is
 * written as year-month-day.
 */
public class DateEditText extends ServerParamEditText implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public DateEditText(Context context) {
        super(context);
        setFocusable(false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(getContext(), this, now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
