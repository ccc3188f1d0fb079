/* Stand-in for SmoothDateRangePicker: the framework's DatePickerDialog asks for the start date, then for the end date (not before the start). */
package com.leavjenn.smoothdaterangepicker.date;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public class SmoothDateRangePickerFragment extends DialogFragment {
    private OnDateRangeSetListener listener;

    public interface OnDateRangeSetListener {
        void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart,
                            int yearEnd, int monthEnd, int dayEnd);
    }

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener listener) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        Calendar today = Calendar.getInstance();
        DatePickerDialog start = new DatePickerDialog(activity, (startView, yearStart, monthStart, dayStart) -> {
            DatePickerDialog end = new DatePickerDialog(activity, (endView, yearEnd, monthEnd, dayEnd) -> {
                if (listener != null) {
                    listener.onDateRangeSet(this, yearStart, monthStart, dayStart, yearEnd, monthEnd, dayEnd);
                }
            }, yearStart, monthStart, dayStart);
            Calendar min = Calendar.getInstance();
            min.set(yearStart, monthStart, dayStart, 0, 0, 0);
            end.getDatePicker().setMinDate(min.getTimeInMillis());
            end.setTitle("End date");
            end.show();
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        start.setTitle("Start date");
        return start;
    }
}
