/*
 * Collects a start date and time for a shift and sends them to the start-shift web service,
 * together with the shift id, the user id and the location. onStart reads the shift model and the
 * coordinates from the fragment arguments. init fills both fields with today's date and the
 * current time, so the form is valid as soon as it opens. Submitting parses the shown date back,
 * builds a JSON body, Base64-encodes it and swaps the button for a progress bar until
 * WebserviceResponse restores it. On success the dialog posts EventRefreshCurrentShiftFragment and
 * closes; on a rejection it shows the server message and stays open.
 */
package com.zenvitor.practicemanagement;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import events.EventRefreshCurrentShiftFragment;

import interfaces.WebserviceCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.Model_currentShift;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Fragment_dialog_start_shift extends DialogFragment implements WebserviceCallback {
    /**
     * Set from the "shiftObj" argument. submitStartShift reads its shift id, so that argument must
     * be present before the user submits.
     */
    Model_currentShift obj_Shift;
    /**
     * Read with getDouble, which gives 0.0 when a key is absent. That 0.0 is then sent as is.
     */
    double longitude, latitude;
    ImageButton ib_close;
    Button btn_shift;
    EditText start_date,ed_start_time;
    TextInputLayout til_date, til_start_time;
    ProgressBar pb_start;
    /**
     * The last chosen time, used to reopen the time picker where the user left it.
     */
    int set_hour,set_minute;

    String str_currentDate = "";
    String selectstart_date = "";
    /**
     * The last chosen date, used to reopen the date picker on that day.
     */
    Date set_date;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Tags the start-shift call. WebserviceResponse ignores any other request code.
     */
    private final int requestCode_start_shift = 12;

    /**
     * Only "title" is put here. The caller must also add "shiftObj", "longitude" and "latitude"
     * for onStart to find them.
     */
    public static com.zenvitor.practicemanagement.Fragment_dialog_start_shift newInstance(String title) {
        com.zenvitor.practicemanagement.Fragment_dialog_start_shift frag = new com.zenvitor.practicemanagement.Fragment_dialog_start_shift();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onStart() {
        super.onStart();
        // These are read in onStart, after onViewCreated. That is early enough because they are
        // only used when the button is pressed.
        Bundle mArgs = getArguments();
        if (mArgs != null)
        {
            obj_Shift = mArgs.getParcelable("shiftObj");
            longitude = mArgs.getDouble("longitude");
            latitude = mArgs.getDouble("latitude");
        }
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.raw_pm_start_shift, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        init(view);

        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        ed_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker("end");
            }
        });

        btn_shift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when both fields are non-empty. init pre-fills both, so validation
                // fails only if a field's text has been cleared.
                if (validate())
                    submitStartShift();
            }
        });

        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }

    private void submitStartShift()
    {

        // String.valueOf gives plain double text, for example "0.0" when no coordinates were
        // passed.
        String mFiesLongitude = String.valueOf(longitude);
        String mFiesLatitude = String.valueOf(latitude);

        // The field text is written with the default locale, so it is parsed with it too
        DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date date = null;
        try
        {
            // The field holds dd-MMM-yyyy text set by setDefaultDateTime or the date picker. Below
            // it is re-emitted as dd-MM-yyyy, so a locale month abbreviation is sent as a
            // two-digit month, with day and year kept.
            date = format.parse(start_date.getText().toString().trim());

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        JSONObject jobject = new JSONObject();
        try {
            jobject.put("ShiftIDP",obj_Shift.getShiftIDP());
            jobject.put("StartDate",sdf.format(date));
            // The time field is already zero-padded HH:mm, for example "09:05", from either the
            // picker or the default.
            jobject.put("StartTime",ed_start_time.getText().toString().trim());
            jobject.put("UserIDP",Global_variable.getIDP());
            jobject.put("longitude",mFiesLongitude);
            jobject.put("latitude",mFiesLatitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jobject);

        String encodeURL = Global_variable.encodeBase64(jobject.toString());

        // Hiding and disabling the button blocks a second submit while the request is in flight.
        // WebserviceResponse restores it for every outcome.
        btn_shift.setEnabled(false);
        btn_shift.setVisibility(View.GONE);
        pb_start.setVisibility(View.VISIBLE);

        webserviceCall.withBodyParameter(Global_variable.URL_start_shift, requestCode_start_shift, this, encodeURL, false);
    }

    private void showDatePicker() {

        Calendar c;
        // Opens on set_date. setDefaultDateTime sets it to today, so the first picker shows the
        // current date.
        if (set_date == null) {
            c = Calendar.getInstance();
        } else {
            c = Calendar.getInstance();
            c.setTime(set_date);
        }

        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);
        final Calendar finalCal = c;

        // date picker dialog
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

                // Starts from a Calendar for now and overwrites only year, month and day, so
                // set_date keeps the current time of day.
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);

                Date date = cal.getTime();
                set_date = cal.getTime();


                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                selectstart_date = sdf.format(date);
                str_currentDate = sdf.format(Global_variable.getCurrentDate());

                DateFormat outputFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String output = outputFormatter.format(date); // format output
                // This text is the only date source that submitStartShift reads.
                start_date.setText(output);

                finalCal.set(year, monthOfYear, dayOfMonth);
            }

        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker();
        datePickerDialog.show();
    }

    private void showTimePicker(final String end) {
        Calendar almostRightNow = Calendar.getInstance();

        // The current time is only the initial value. updateTime below moves the picker to
        // set_hour and set_minute.
        int hour = almostRightNow.get(Calendar.HOUR_OF_DAY);
        int minute = almostRightNow.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Builds unpadded text, for example "9:5:00" for 9:05. Parsing with HH:mm reads 9
                // and 5 and ignores the trailing ":00", and formatting again yields "09:05".
                String time = selectedHour + ":" + selectedMinute + ":" + "00";
                SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
                Date d = null;
                try {
                    d = f24Hours.parse(time);
                    Global_variable.PrintData("date obj is :::::::::::::::" + d);
                    String outputFormat = new SimpleDateFormat("HH:mm").format(d);
                    Global_variable.PrintData("date obj is in another form:::::::::::" + outputFormat);
                    ed_start_time.setText(new SimpleDateFormat("HH:mm").format(d));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                set_hour = selectedHour;
                set_minute = selectedMinute;
            }
        }, hour, minute, true);//Yes 24 hour time
        // Reopens at the last chosen or default time rather than the clock.
        mTimePicker.updateTime(set_hour,set_minute);
        mTimePicker.show();
    }

    private boolean validate()
    {
        // Only checks for empty text; the date format itself is not checked here.
        if (start_date.getText().toString().equals(""))
        {
            Toast.makeText(getActivity(), "Date not selected", Toast.LENGTH_SHORT).show();
            return false;
        } else  if (ed_start_time.getText().toString().equals(""))
        {
            Toast.makeText(getActivity(), "Start time not selected", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void init(View view)
    {
        System.out.println("Activity...."+getActivity());
        start_date = (EditText) view. findViewById(R.id.start_date);
        til_date = (TextInputLayout)view. findViewById(R.id.til_start_date);
        ed_start_time = (EditText) view. findViewById(R.id.ed_start_time);
        til_start_time = (TextInputLayout)view. findViewById(R.id.til_start_time);
        ib_close = (ImageButton)view. findViewById(R.id.ib_close);
        btn_shift = (Button)view. findViewById(R.id.btn_start);
        pb_start = (ProgressBar)view. findViewById(R.id.pb_start);

       // Must run after the views are bound, because it writes to start_date and ed_start_time.
       setDefaultDateTime();

    }
    private void setDefaultDateTime()
    {
        // Today's date comes from Global_variable.getCurrentDate, not from the Calendar used for
        // the time below.
        set_date = Global_variable.getCurrentDate();
        Date date = Global_variable.getCurrentDate();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        selectstart_date = sdf.format(date);
        str_currentDate = sdf.format(Global_variable.getCurrentDate());

        DateFormat outputFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String output = outputFormatter.format(date); // format output
        start_date.setText(output);


        //        Get current time
        Calendar almostRightNow = Calendar.getInstance();

        int hour = almostRightNow.get(Calendar.HOUR_OF_DAY);
        int minute = almostRightNow.get(Calendar.MINUTE);

        // Uses the same padding round trip as showTimePicker: "H:mm" reads "14:7:00" as 14:07, and
        // the HH:mm output pads it to "14:07".
        String time = hour + ":" + minute + ":" + "00";
        SimpleDateFormat f24Hours = new SimpleDateFormat("H:mm");
        Date d = null;
        try {
            d = f24Hours.parse(time);
            Global_variable.PrintData("date obj is :::::::::::::::" + d);
            String outputFormat = new SimpleDateFormat("HH:mm").format(d);
            Global_variable.PrintData("date obj is in another form:::::::::::" + outputFormat);
            ed_start_time.setText(new SimpleDateFormat("HH:mm").format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Seeds the time picker so its first opening matches the pre-filled field.
        set_hour = hour;
        set_minute = minute;
        }

    @Override
    public void WebserviceResponse(String json_response, Boolean success, String message, int requestCode)
    {
        // Runs before the success check, so the button comes back whether or not the call worked.
        btn_shift.setEnabled(true);
        btn_shift.setVisibility(View.VISIBLE);
        pb_start.setVisibility(View.GONE);
        if (success)
        {
            if (requestCode == this.requestCode_start_shift)
            {
                ProcessResponseSubmitStartShift(json_response);
            }
        }
        else
        {
            {
                showErrorDialog("Some problem occurred");
                // A failed call closes the form after the error dialog. A server rejection, by
                // contrast, leaves the form open.
                getDialog().cancel();
            }
        }
    }

    private void showErrorDialog(String message_)
    {
        CustomeMessageDialog obj_dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener()
        {
            @Override
            public void onSucess() {
            }

        });
        obj_dialog.setDialogTye("Error");
        obj_dialog.setDialogMssage(message_);
        obj_dialog.ShowDialog();
    }

    private void ProcessResponseSubmitStartShift(String json_response)
    {
        JSONObject job_login_response;
        try
        {
            job_login_response = new JSONObject(String.valueOf(json_response));

            // On OK the refresh event is posted before the dialog closes, and the Message field is
            // shown as the success text.
            if (job_login_response.getString("Status").equals("OK"))
            {
                EventBus.getDefault().post(new EventRefreshCurrentShiftFragment("Refresh"));
                showSucessDialog(job_login_response.getString("Message"));
                getDialog().cancel();
            } else
            {
                // The server's Message is shown and the dialog stays open with the button already
                // restored, so the user can retry.
                showErrorDialog(job_login_response.getString("Message"));
            }

        } catch (JSONException mJSONException) {
            // A reply without Status or Message is only printed; the button has already been
            // restored.
            mJSONException.printStackTrace();
        }

    }

    /**
     * Works like showErrorDialog but passes the "Sucess" type string. Its click callback does
     * nothing.
     */
    private void showSucessDialog(String message_)
    {
        CustomeMessageDialog obj_dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener()
        {
            @Override
            public void onSucess() {
            }

        });
        obj_dialog.setDialogTye("Sucess");
        obj_dialog.setDialogMssage(message_);
        obj_dialog.ShowDialog();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // WebserviceResponse touches this fragment's views and dialog, so the start-shift request
        // is cancelled when the fragment detaches.
        webserviceCall.cancelRequest();
    }
}
