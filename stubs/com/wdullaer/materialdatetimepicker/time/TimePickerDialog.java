/* Stand-in for wdullaer MaterialDateTimePicker: when shown, the framework's TimePickerDialog at the current time; seconds are 0. */
package com.wdullaer.materialdatetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Opens the framework time dialog at the current time and always reports 0 seconds, while the
 * library's own picker can be preset to a time and can let the user pick seconds.
 */
public class TimePickerDialog extends DialogFragment {
    private OnTimeSetListener listener;

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    public TimePickerDialog() {
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new android.app.TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {
            if (listener != null) {
                listener.onTimeSet(this, hourOfDay, minute, 0);
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }
}
