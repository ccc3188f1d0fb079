/*
 * build creates both NumberPickers and the AlertDialog, so it must run before show,
 * getSelectedMonth or getSelectedYear, and calling it again replaces them. The OK and Cancel
 * listeners go straight to the dialog, and a positive listener reads the choice back through the
 * getters.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

//Dialog for choosing a month (0-11, as Calendar.MONTH) and a year
public class MonthYearPicker {

    private final Activity activity;
    private AlertDialog dialog;
    private NumberPicker monthPicker, yearPicker;

    public MonthYearPicker(Activity activity) {
        this.activity = activity;
    }

    public void build(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, Date selectedDate) {
        Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // DateFormatSymbols returns thirteen short month names, the last one empty, so only the
        // first twelve are kept to match the values 0 to 11.
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        monthPicker.setValue(calendar.get(Calendar.MONTH));

        yearPicker = new NumberPicker(activity);
        // The range runs from fifty years before to ten years after the current year, widened to
        // include the selected year. With current year Y and a selected year of Y−70, the range
        // becomes Y−70 to Y+10.
        yearPicker.setMinValue(Math.min(currentYear - 50, calendar.get(Calendar.YEAR)));
        yearPicker.setMaxValue(Math.max(currentYear + 10, calendar.get(Calendar.YEAR)));
        yearPicker.setValue(calendar.get(Calendar.YEAR));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        dialog = new AlertDialog.Builder(activity)
                .setTitle("Select month")
                .setView(layout)
                .setPositiveButton("OK", positiveListener)
                .setNegativeButton("Cancel", negativeListener)
                .create();
    }

    public int getSelectedMonth() {
        return monthPicker.getValue();
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }

    public void show() {
        dialog.show();
    }
}
