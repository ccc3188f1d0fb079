/*
 * Builds the dialog in code each time showDialog runs, seeded from one Calendar that is kept
 * across calls. set24HourFormat, hideTime and setDate only take effect if called before
 * showDialog. Set writes the picked values into that Calendar, so the next showDialog opens on
 * them, and then passes the listener the Calendar together with its parts. The Cancel button and
 * cancelling the dialog both end in onCancel.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//Dialog with a date picker and an optional time picker; Set reports the chosen moment in all the forms the callers read
public class CustomDateTimePicker {

    public interface ICustomDateTimeListener {
        void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
                   String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
                   int hour24, int hour12, int min, int sec, String AM_PM);

        void onCancel();
    }

    private final Activity activity;
    private final ICustomDateTimeListener listener;
    /**
     * onSet receives this same object, so changes the caller makes to it carry into the next
     * showDialog.
     */
    private final Calendar calendar = Calendar.getInstance();
    private boolean is24HourFormat;
    private boolean hideTime;

    public CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void set24HourFormat(boolean is24HourFormat) {
        this.is24HourFormat = is24HourFormat;
    }

    public void hideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    /**
     * A null date keeps the current value, which starts as the moment the picker was created.
     */
    public void setDate(Date date) {
        if (date != null) {
            calendar.setTime(date);
        }
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker = new DatePicker(activity);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);

        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(is24HourFormat);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        // With the time hidden, the picker is still built but takes no space, and Set ignores it.
        timePicker.setVisibility(hideTime ? View.GONE : View.VISIBLE);
        layout.addView(timePicker);

        LinearLayout buttons = new LinearLayout(activity);
        Button btnCancel = new Button(activity);
        btnCancel.setText("Cancel");
        Button btnSet = new Button(activity);
        btnSet.setText("Set");
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnSet, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so onCancel runs once here rather
                // than twice.
                dialog.dismiss();
                listener.onCancel();
            }
        });
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hideTime the result is midnight of the chosen day. Seconds and milliseconds
                // are always set to zero.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        hideTime ? 0 : timePicker.getHour(), hideTime ? 0 : timePicker.getMinute(), 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dialog.dismiss();
                Date date = calendar.getTime();
                int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
                // Calendar.HOUR is 0 at midnight and at noon, and both are shown as 12. So 00:30
                // gives 12 AM, 12:15 gives 12 PM and 13:05 gives 1 PM.
                int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
                // The month number is zero-based, as in Calendar.MONTH, so March is 2. The names
                // follow the default locale, for example March/Mar and Tuesday/Tue in English.
                listener.onSet(dialog, calendar, date, calendar.get(Calendar.YEAR),
                        format(date, "MMMM"), format(date, "MMM"), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), format(date, "EEEE"), format(date, "EEE"),
                        hour24, hour12, calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                        hour24 < 12 ? "AM" : "PM");
            }
        });

        dialog.setContentView(layout);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Runs when the dialog is cancelled, for example with back, but not on dismiss(),
                // so neither button triggers it.
                listener.onCancel();
            }
        });
        dialog.show();
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
