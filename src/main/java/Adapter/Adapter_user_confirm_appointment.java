/*
 * Binds a list of confirmed appointments to RecyclerView rows and lets the user record and send
 * times for each appointment. onBindViewHolder fills each row from its Model_appointment_confirmed
 * and picks a layout by StartCallStatus: "0" shows the start controls, "1" shows a running
 * chronometer and the procedure-time section. It labels the date as Yesterday, Today or Tomorrow,
 * or as month, day and weekday. Button clicks go with the row position to one static
 * ClickListener, while MyViewHolder handles the four procedure times and the from/to times: it
 * stamps or picks a time, shows it, and posts it base64-encoded to one of two web service URLs.
 * formateDate leaves the weekday in the shared str_day field, which the bind reads just after.
 */
package Adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_appointment_confirmed;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Adapter_user_confirm_appointment extends RecyclerView.Adapter<Adapter_user_confirm_appointment.MyViewHolder> {
    /**
     * The rows' backing data. The adapter reads items by position, and MyViewHolder reads them
     * through getAdapterPosition() when it sends times. The field holds the caller's list
     * reference, so the caller's later changes show after a notify call.
     */
    private List<Model_appointment_confirmed> list_confirm_appointment;
    public Context ctx;
    /**
     * Static, so one listener is shared by every instance of this adapter, and the last
     * setOnItemClickListener call wins. It must be set before any row button is clicked, because
     * every click handler calls it without a null check.
     */
    public static Adapter_user_confirm_appointment.ClickListener clickListener;
    /**
     * Weekday abbreviation that formateDate writes as a side effect and onBindViewHolder reads for
     * tv_day. It holds whatever the last formateDate call parsed.
     */
    String str_day;
    /**
     * Last hour and minute written for each time flag, numbered 1 to 6 like the flags in
     * setCurrentTime and showTimePicker (1 anaesthesia in, 2 anaesthesia out, 3 incision, 4
     * closer, 5 from time, 6 to time). As adapter fields, all holders share them.
     */
    int set_hour1, set_hour2, set_hour3, set_hour4, set_hour5, set_hour6;
    int set_minute1, set_minute2, set_minute3, set_minute4, set_minute5, set_minute6;
    /**
     * One client instance that every holder uses for both kinds of time-update request.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request code passed to both web service calls. Each call has its own callback, and those
     * callbacks do not read the code.
     */
    int requestCode_timeUpdate = 0;

    public Adapter_user_confirm_appointment(List<Model_appointment_confirmed> list_confirm_appointment, Context ctx) {
        this.list_confirm_appointment = list_confirm_appointment;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    /**
     * Replaces the static listener for all adapter instances at once.
     */
    public void setOnItemClickListener(Adapter_user_confirm_appointment.ClickListener clickListener) {
        Adapter_user_confirm_appointment.clickListener = clickListener;
    }

    @Override
    public Adapter_user_confirm_appointment.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_user_confirm_appointment, parent, false);
        return new Adapter_user_confirm_appointment.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Adapter_user_confirm_appointment.MyViewHolder holder, final int position) {
        // obj is final so the watchers and click handlers created below can capture it. Each
        // closure refers to this item until the holder is bound again.
        final Model_appointment_confirmed obj = list_confirm_appointment.get(position);
        holder.tv_hospital_name.setText(obj.getHospitalName());
        // Besides logging, this formateDate call sets str_day for the current item.
        Global_variable.PrintData("patient name..." + formateDate(obj.getAppoinmentDate()));
        // A patient name stored as the text "null" counts as absent and hides the patient line.
        if (!obj.getPatientName().equals("null")) {
            holder.tv_patient.setText(obj.getPatientName());
            holder.tv_patient.setVisibility(View.VISIBLE);
        } else {
            holder.tv_patient.setVisibility(View.GONE);
        }

        // ICUCallStatus "1" shows the view-shift button; any other value hides it.
        if (obj.getICUCallStatus().equals("1")) {
            holder.tv_view_shift.setVisibility(View.VISIBLE);
        } else {
            holder.tv_view_shift.setVisibility(View.GONE);
        }

        holder.tvAnaesthesiaInTime.setText(obj.getAnaesthesiaInTime());
        holder.tvAnaesthesiaOutTime.setText(obj.getAnaesthesiaOutTime());
        holder.tvIncisionTime.setText(obj.getIncisisionTime());
        holder.tvCloserTime.setText(obj.getCloserTime());

        // Each checkbox is set from whether its time is recorded, so a recycled holder does not
        // carry a checked box over from an earlier row.
        holder.tvAnaesthesiaInTimeLabel.setChecked(!obj.getAnaesthesiaInTime().equals(""));
        holder.tvAnaesthesiaOutTimeLabel.setChecked(!obj.getAnaesthesiaOutTime().equals(""));
        holder.tvIncisionTimeLabel.setChecked(!obj.getIncisisionTime().equals(""));
        holder.tvCloserTimeLabel.setChecked(!obj.getCloserTime().equals(""));

        // The watchers from the previous bind are removed before new ones are added, so each
        // watcher writes only into the obj that is bound now.
        if (holder.startTimeWatcher != null) {
            holder.tv_time_start.removeTextChangedListener(holder.startTimeWatcher);
        }
        // Every text change in tv_time_start is copied into the item's FromTime, including the
        // setText calls later in this same bind.
        holder.startTimeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                obj.setFromTime(holder.tv_time_start.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.tv_time_start.addTextChangedListener(holder.startTimeWatcher);

        if (holder.endTimeWatcher != null) {
            holder.tv_time_end.removeTextChangedListener(holder.endTimeWatcher);
        }
        // Same as the start watcher, but copies tv_time_end into ToTime.
        holder.endTimeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                obj.setToTime(holder.tv_time_end.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.tv_time_end.addTextChangedListener(holder.endTimeWatcher);

        // All row buttons report the same bound position together with the clicked view, so the
        // listener has to tell the actions apart by v.
        holder.tv_view_shift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tv_service.setText(obj.getSubService());
        holder.tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tv_add_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tv_pac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        // The label checkboxes only show whether a time is set. Taps are handled by the llAI,
        // llAO, llIT and llCT click listeners below.
        holder.tvAnaesthesiaInTimeLabel.setClickable(false);
        holder.tvAnaesthesiaOutTimeLabel.setClickable(false);
        holder.tvIncisionTimeLabel.setClickable(false);
        holder.tvCloserTimeLabel.setClickable(false);

        // The first tap on an empty time stamps the current clock time and sends it. Once a time
        // is shown, a tap opens the picker preset to that time so it can be edited. Either way the
        // checkbox is ticked.
        holder.llAI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvAnaesthesiaInTime.getText().equals("")) {
                    holder.setCurrentTime("1");
                } else {
                    holder.showTimePicker("1");
                }
                holder.tvAnaesthesiaInTimeLabel.setChecked(true);
                holder.tvAnaesthesiaInTimeLabel.setClickable(false);
            }
        });

        // Same flow for anaesthesia out time, flag "2".
        holder.llAO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvAnaesthesiaOutTime.getText().equals("")) {
                    holder.setCurrentTime("2");
                } else {
                    holder.showTimePicker("2");
                }
                holder.tvAnaesthesiaOutTimeLabel.setChecked(true);
                holder.tvAnaesthesiaOutTimeLabel.setClickable(false);
            }
        });

        // Same flow for incision time, flag "3".
        holder.llIT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvIncisionTime.getText().equals("")) {
                    holder.setCurrentTime("3");
                } else {
                    holder.showTimePicker("3");
                }
                holder.tvIncisionTimeLabel.setChecked(true);
                holder.tvIncisionTimeLabel.setClickable(false);
            }
        });

        // Same flow for closer time, flag "4".
        holder.llCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvCloserTime.getText().equals("")) {
                    holder.setCurrentTime("4");
                } else {
                    holder.showTimePicker("4");
                }
                holder.tvCloserTimeLabel.setChecked(true);
                holder.tvCloserTimeLabel.setClickable(false);
            }
        });

        // The scheduled from and to times are always edited through the picker. Flags "5" and "6"
        // send to the schedule-change service rather than the procedure-time one.
        holder.tv_time_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.showTimePicker("5");
            }
        });

        holder.tv_time_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.showTimePicker("6");
            }
        });

        // StartCallStatus "0" means the call has not started. The start button, end button and
        // cancel button show; the chronometer, add-record button and procedure-time section stay
        // hidden.
        if (obj.getStartCallStatus().equals("0")) {
            holder.tv_complete.setText("Start Real Time");
            holder.tv_complete.setBackground(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.bg_comment_button_enabled, null));
            holder.tv_complete.setPadding(16, 8, 16, 8);
            holder.tv_label.setVisibility(View.GONE);
            holder.cm_total_hours.setVisibility(View.GONE);
            holder.tvEnd.setVisibility(View.VISIBLE);
            holder.tv_cancel.setVisibility(View.VISIBLE);
            holder.tv_add_record.setVisibility(View.GONE);
            holder.llTime.setVisibility(View.GONE);
        } else if (obj.getStartCallStatus().equals("1")) {
            holder.tv_complete.setText("End Call");
            holder.tv_complete.setBackground(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.bg_comment_button_enabled_red, null));
            holder.tv_complete.setPadding(16, 8, 16, 8);
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.cm_total_hours.setVisibility(View.VISIBLE);
            holder.tv_add_record.setVisibility(View.VISIBLE);
            holder.tvEnd.setVisibility(View.GONE);
            holder.llTime.setVisibility(View.VISIBLE);
            // A base of now minus the elapsed milliseconds makes the chronometer read the time
            // since the call started. For a call started 90 minutes ago, geteleapsedTime returns
            // 5,400,000, the base is elapsedRealtime() minus 5,400,000, and the display starts at
            // 1:30:00. A parse failure returns 0, so the display starts at zero.
            long time = SystemClock.elapsedRealtime() - geteleapsedTime(obj.getStartCallDate(), getCurrentTime());
            holder.cm_total_hours.setBase(time);
            holder.cm_total_hours.start();
            holder.tv_cancel.setVisibility(View.GONE);
        }
        // getday_count gives the whole days from today to the appointment date. The values -1, 0
        // and 1 replace the date block with a word; any other value shows month, day number and
        // weekday.
        long i = getday_count(obj.getAppoinmentDate());
        if (i == -1) {
            holder.tv_month.setText("");
            holder.tv_date.setText("Yesterday");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        } else if (i == 0) {
            holder.tv_month.setText("");
            holder.tv_date.setText("Today");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        } else if (i == 1) {
            holder.tv_month.setText("");
            holder.tv_date.setText("Tomorrow");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        } else {
            // formateDate returns "MMM dd ,yyyy", so splitting on spaces gives the month
            // abbreviation at index 0 and the two-digit day at index 1. This branch needs a
            // parseable date for index 1 to exist.
            holder.tv_month.setText(formateDate(obj.getAppoinmentDate()).split(" ")[0]);
            holder.tv_date.setText(formateDate(obj.getAppoinmentDate()).split(" ")[1]);
            // str_day was set for this same item by the formateDate calls just above.
            holder.tv_day.setText(str_day);
        }
        // Status "0" shows the scheduled from and to times. The watchers are already attached, so
        // these setText calls also write the same values back into FromTime and ToTime.
        if (obj.getStartCallStatus().equals("0")) {
            holder.tv_time_start.setText(obj.getFromTime());
            holder.tv_time_end.setText(obj.getToTime());
            // The "Add End time" placeholder is drawn at 10sp and a real time at 13sp.
            if (obj.getToTime().equalsIgnoreCase("Add End time")) {
                holder.tv_time_end.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                holder.tv_time_end.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        } else if (obj.getStartCallStatus().equals("1")) {
            // Status "1" shows the actual call start and end times. Through the watchers, FromTime
            // and ToTime take these values too.
            holder.tv_time_start.setText(obj.getStartCallTime());
            if (!obj.getEndCallTime().equalsIgnoreCase("")) {
                holder.tv_time_end.setText(obj.getEndCallTime());
            } else {
                holder.tv_time_end.setText("Add End time");
                // The placeholder is stored on the item, so the size check below and later binds
                // see it rather than an empty string.
                obj.setEndCallTime("Add End time");
            }
            if (obj.getEndCallTime().equalsIgnoreCase("Add End time")) {
                holder.tv_time_end.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                holder.tv_time_end.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }
        // The remarks block shows only when the remarks text is not empty.
        if (!obj.getRemarks().equals("")) {
            holder.ll_remarks.setVisibility(View.VISIBLE);
            holder.tv_remarks.setText(obj.getRemarks());
        } else {
            holder.ll_remarks.setVisibility(View.GONE);
        }
    }

    /**
     * Reformats the current date stored by PrefManager from "yyyy/MM/dd HH:mm:ss" to "dd/MM/yyyy
     * HH:mm" for geteleapsedTime, dropping the seconds. On a parse failure it returns the text
     * "null". geteleapsedTime then fails to parse that text, so the elapsed time comes out as 0.
     */
    private String getCurrentTime() {
        PrefManager prefManager = new PrefManager(ctx);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("India"));
        String date = "null";
        try {
            Global_variable.PrintData("DAte...." + prefManager.getCurrentDate());
            Date mDate = sdf.parse(prefManager.getCurrentDate());
            // Both formats get the same zone, so reformatting does not shift the clock time.
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            date = sdf.format(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the appointment day minus today in whole days: positive for the future, negative for
     * the past. For example, an appointment on the day after today floors to a value 86,400,000 ms
     * above today's, which gives 1 and the label Tomorrow. A parse failure leaves the result at 0,
     * which the bind shows as Today.
     */
    private long getday_count(String date) {
        SimpleDateFormat sdf;
        long daysDiff = 0;
        try {
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            Date otherDate = sdf.parse(date);
            Date CurrentDate = Global_variable.getCurrentDate();
            // Today's local calendar date is parsed in the same zone as otherDate, so both
            // timestamps are whole days before taking the difference
            long difference = sdf.parse(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(CurrentDate)).getTime();
            // Flooring to a multiple of 86,400,000 ms keeps each value at a whole day.
            difference = difference - (difference % (24 * 60 * 60 * 1000));
            long otherDiff = otherDate.getTime();
            otherDiff = otherDiff - (otherDiff % (24 * 60 * 60 * 1000));
            daysDiff = (otherDiff - difference) / (24 * 60 * 60 * 1000);
            // This format only serves the log line below; the returned value does not depend on
            // it.
            sdf = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            Global_variable.PrintData("Data....." + daysDiff + " " + date + " " + sdf.format(Global_variable.getCurrentDate().getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysDiff;
    }

    @Override
    public int getItemCount() {
        // One row for each list item.
        return list_confirm_appointment.size();
    }

    /**
     * Receives the bound position and the clicked view for every row button click.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * An inner class, so it reads the adapter's list, ctx, webserviceCall and set_hour/set_minute
     * fields directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_month, tv_date, tv_day, tv_hospital_name, tv_service, tv_complete, tv_cancel, tv_label,
                tv_view, tv_patient, tv_remarks, tv_view_shift, tv_add_record, tv_pac, tvEnd;
        Chronometer cm_total_hours;
        LinearLayout ll_remarks, llTime, llAI, llAO, llIT, llCT;
        TextView tv_time_start, tv_time_end;
        /**
         * Kept per holder so that onBindViewHolder can remove the previous bind's watchers before
         * it adds new ones.
         */
        TextWatcher startTimeWatcher, endTimeWatcher;

        /**
         * CheckBoxes used as labels, ticked when their matching time is present.
         */
        CheckBox tvAnaesthesiaInTimeLabel, tvAnaesthesiaOutTimeLabel, tvIncisionTimeLabel, tvCloserTimeLabel;
        TextView tvAnaesthesiaInTime, tvAnaesthesiaOutTime,
                tvIncisionTime, tvCloserTime;

        /**
         * Looks up all row views once for each holder, and every later bind reuses them.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_hospital_name = view.findViewById(R.id.tv_hospital_name);
            tv_service = view.findViewById(R.id.tv_service);
            tv_patient = view.findViewById(R.id.tv_patient);
            tv_complete = view.findViewById(R.id.tv_complete);
            tvEnd = view.findViewById(R.id.tvEnd);
            tv_view = view.findViewById(R.id.tv_view);
            tv_label = view.findViewById(R.id.tv_label);
            cm_total_hours = view.findViewById(R.id.cm_total_time);
            tv_date = view.findViewById(R.id.tv_date);
            tv_day = view.findViewById(R.id.tv_day);
            tv_month = view.findViewById(R.id.tv_month);
            tv_time_start = view.findViewById(R.id.tv_time_start);
            tv_time_end = view.findViewById(R.id.tv_time_end);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            ll_remarks = view.findViewById(R.id.ll_remarks);
            tv_remarks = view.findViewById(R.id.tv_remarks);
            tv_view_shift = view.findViewById(R.id.tv_view_shift);
            tv_add_record = view.findViewById(R.id.tv_add_record);
            tv_pac = view.findViewById(R.id.tv_pac);

            tvAnaesthesiaInTimeLabel = view.findViewById(R.id.tvAnaesthesiaInTimeLabel);
            tvAnaesthesiaInTime = view.findViewById(R.id.tvAnaesthesiaInTime);

            tvAnaesthesiaOutTimeLabel = view.findViewById(R.id.tvAnaesthesiaOutTimeLabel);
            tvAnaesthesiaOutTime = view.findViewById(R.id.tvAnaesthesiaOutTime);

            tvIncisionTimeLabel = view.findViewById(R.id.tvIncisionTimeLabel);
            tvIncisionTime = view.findViewById(R.id.tvIncisionTime);

            tvCloserTimeLabel = view.findViewById(R.id.tvCloserTimeLabel);
            tvCloserTime = view.findViewById(R.id.tvCloserTime);

            llTime = view.findViewById(R.id.llTime);

            llAI = view.findViewById(R.id.llAI);
            llAO = view.findViewById(R.id.llAO);
            llIT = view.findViewById(R.id.llIT);
            llCT = view.findViewById(R.id.llCT);
        }

        /**
         * Stamps the device's current time as "HH:mm" into the view chosen by flag ("1" to "4"),
         * sends it, and records the hour and minute. The text is set before submitTimeToWebService
         * because that method reads SelectedTime from the view. Any other flag does nothing here.
         */
        private void setCurrentTime(String flag) {
            Calendar calendar = Calendar.getInstance();
            // Same "HH:mm" shape as the picker output, so showTimePicker can parse it later to
            // preset the dialog.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String tTime = simpleDateFormat.format(calendar.getTime());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (flag.equalsIgnoreCase("1")) {
                tvAnaesthesiaInTime.setText(tTime);
                submitTimeToWebService("1");
                set_hour1 = hour;
                set_minute1 = minute;
            }
            if (flag.equalsIgnoreCase("2")) {
                tvAnaesthesiaOutTime.setText(tTime);

                submitTimeToWebService("2");
                set_hour2 = hour;
                set_minute2 = minute;
            }
            if (flag.equalsIgnoreCase("3")) {
                tvIncisionTime.setText(tTime);
                submitTimeToWebService("3");
                set_hour3 = hour;
                set_minute3 = minute;
            }
            if (flag.equalsIgnoreCase("4")) {
                tvCloserTime.setText(tTime);
                submitTimeToWebService("4");
                set_hour4 = hour;
                set_minute4 = minute;
            }
        }

        /**
         * Opens a 24-hour TimePickerDialog for the time named by flag ("1" to "6"), preset to the
         * time already shown in that view. On confirm, the chosen time is written to the view and
         * sent to the matching web service.
         */
        public void showTimePicker(final String flag) {
            final Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Builds text such as "9:5:00" for 09:05. Parsing with "HH:mm" reads the hour
                    // and minute, and formatting back gives the zero-padded "09:05".
                    String timeString = hourOfDay + ":" + minute + ":00";
                    SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat _12HourSDF = new SimpleDateFormat("HH:mm");
                    try {
                        Date _24HourDt = _24HourSDF.parse(timeString);
                        Global_variable.PrintData("date obj is :::::::::::::::" + _24HourDt);
                        Global_variable.PrintData("date obj is in another form:::::::::::" + _12HourSDF.format(_24HourDt));
                        // As in setCurrentTime, each branch sets the view text before it submits,
                        // because the submit methods read their values from the views.
                        if (flag.equalsIgnoreCase("1")) {
                            tvAnaesthesiaInTime.setText(_12HourSDF.format(_24HourDt));
                            submitTimeToWebService("1");
                            set_hour1 = hourOfDay;
                            set_minute1 = minute;
                        } else if (flag.equalsIgnoreCase("2")) {
                            tvAnaesthesiaOutTime.setText(_12HourSDF.format(_24HourDt));
                            submitTimeToWebService("2");
                            set_hour2 = hourOfDay;
                            set_minute2 = minute;
                        } else if (flag.equalsIgnoreCase("3")) {
                            tvIncisionTime.setText(_12HourSDF.format(_24HourDt));
                            submitTimeToWebService("3");
                            set_hour3 = hourOfDay;
                            set_minute3 = minute;
                        } else if (flag.equalsIgnoreCase("4")) {
                            tvCloserTime.setText(_12HourSDF.format(_24HourDt));
                            submitTimeToWebService("4");
                            set_hour4 = hourOfDay;
                            set_minute4 = minute;
                        } else if (flag.equalsIgnoreCase("5")) {
                            // For flags "5" and "6", this setText also fires the bind's watcher,
                            // so the item's FromTime or ToTime is updated before the request is
                            // built.
                            tv_time_start.setText(_12HourSDF.format(_24HourDt));
                            submitTimeToWebServiceForChangeScheduleTime("5");
                            set_hour5 = hourOfDay;
                            set_minute5 = minute;
                        } else if (flag.equalsIgnoreCase("6")) {
                            tv_time_end.setText(_12HourSDF.format(_24HourDt));
                            submitTimeToWebServiceForChangeScheduleTime("6");
                            set_hour6 = hourOfDay;
                            set_minute6 = minute;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, hour, minute, true);

            // Only the from and to pickers get a custom title; the procedure-time pickers keep the
            // dialog's default one.
            TextView title = new TextView(ctx);
            title.setBackgroundColor(Global_variable.fetchAccentColor(ctx));
            title.setPadding(20, 30, 20, 30);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(15);
            if (flag.equalsIgnoreCase("5")) {
                title.setText("From Time");
                timePickerDialog.setCustomTitle(title);
            } else if (flag.equalsIgnoreCase("6")) {
                title.setText("To Time");
                timePickerDialog.setCustomTitle(title);
            }
            String date = "";
            if (flag.equalsIgnoreCase("1")) {
                date = tvAnaesthesiaInTime.getText().toString();
            } else if (flag.equalsIgnoreCase("2")) {
                date = tvAnaesthesiaOutTime.getText().toString();
            } else if (flag.equalsIgnoreCase("3")) {
                date = tvIncisionTime.getText().toString();
            } else if (flag.equalsIgnoreCase("4")) {
                date = tvCloserTime.getText().toString();
            } else if (flag.equalsIgnoreCase("5")) {
                date = tv_time_start.getText().toString();
            } else if (flag.equalsIgnoreCase("6")) {
                date = tv_time_end.getText().toString();
            }
            // Text that is not "HH:mm", such as the "Add End time" placeholder or an empty view,
            // throws ParseException here, and the dialog keeps the current time it was created
            // with.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                Date dt = sdf.parse(date);
                Calendar cal = Calendar.getInstance();
                cal.setTime(dt);
                int hr = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);
                timePickerDialog.updateTime(hr, min);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timePickerDialog.show();
        }

        /**
         * Sends the row's scheduled from and to times together, with TimeFlag saying which one
         * changed ("5" gives fromtime, "6" gives totime), plus the start status and the item's
         * original appointment date. The JSON is base64-encoded as the request body. A toast shows
         * the result for OK or ERROR; other status values show nothing.
         */
        private void submitTimeToWebServiceForChangeScheduleTime(String flag) {

            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserIDP", Global_variable.getIDP());
                // getAdapterPosition() returns NO_POSITION (-1) once the holder is detached, so
                // nothing is sent in that case.
                jsonObject.put("AppoinmentIDP", list_confirm_appointment.get(getAdapterPosition()).getAppoinmentIDP());
                jsonObject.put("StartStatus", list_confirm_appointment.get(getAdapterPosition()).getStartCallStatus());
                if (flag.equalsIgnoreCase("5")) {
                    jsonObject.put("TimeFlag", "fromtime");
                } else if (flag.equalsIgnoreCase("6")) {
                    jsonObject.put("TimeFlag", "totime");
                }
                // Both times are read from the views, so the time that did not change is sent
                // exactly as shown, which can be the "Add End time" placeholder.
                jsonObject.put("FromTime", tv_time_start.getText().toString().trim());
                jsonObject.put("ToTime", tv_time_end.getText().toString().trim());
                jsonObject.put("AppoinmentDate", list_confirm_appointment.get(getAdapterPosition()).getAppoinmentDateOriginal());

                webserviceCall.withBodyParameter(Global_variable.URL_Update_Time_From_To, requestCode_timeUpdate, new WebserviceCallback() {
                    @Override
                    public void WebserviceResponse(String response, Boolean isSuccessful, String message, int requestCode) {
                        try {
                            // String.valueOf turns a null response into the text "null", which
                            // fails JSON parsing and lands in the catch.
                            JSONObject jObj = new JSONObject(String.valueOf(response));
                            if (jObj.getString("Status").equals("OK")) {
                                Toast.makeText(ctx,"Time updated successfully",Toast.LENGTH_SHORT).show();
                            } else if (jObj.getString("Status").equals("ERROR")) {
                                Toast.makeText(ctx,"Time update failed",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, Global_variable.encodeBase64(jsonObject.toString()), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends one procedure time: flag "1" to "4" picks the TimeType name and the view whose
         * trimmed text becomes SelectedTime. The result is only logged. If a put fails, the catch
         * lets the request go out with the fields added so far.
         */
        private void submitTimeToWebService(String flag) {

            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserIDP", Global_variable.getIDP());
                jsonObject.put("AppoinmentIDP", list_confirm_appointment.get(getAdapterPosition()).getAppoinmentIDP());
                if (flag.equalsIgnoreCase("1")) {
                    jsonObject.put("TimeType", "Anaesthesiain");
                    jsonObject.put("SelectedTime", tvAnaesthesiaInTime.getText().toString().trim());
                }
                if (flag.equalsIgnoreCase("2")) {
                    jsonObject.put("TimeType", "Anaesthesiaout");
                    jsonObject.put("SelectedTime", tvAnaesthesiaOutTime.getText().toString().trim());
                }
                if (flag.equalsIgnoreCase("3")) {
                    jsonObject.put("TimeType", "Incisision");
                    jsonObject.put("SelectedTime", tvIncisionTime.getText().toString().trim());
                }
                if (flag.equalsIgnoreCase("4")) {
                    jsonObject.put("TimeType", "Closer");
                    jsonObject.put("SelectedTime", tvCloserTime.getText().toString().trim());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The encoded body is sent even when no flag matched, and then it carries only UserIDP
            // and AppoinmentIDP.
            webserviceCall.withBodyParameter(Global_variable.URL_Anaesthesia_Time_Update, requestCode_timeUpdate, new WebserviceCallback() {
                @Override
                public void WebserviceResponse(String response, Boolean isSuccessful, String message, int requestCode) {
                    try {
                        JSONObject jObj = new JSONObject(String.valueOf(response));
                        if (jObj.getString("Status").equals("OK")) {
                            Log.e("Time Update", "Time update done");
                        } else if (jObj.getString("Status").equals("ERROR")) {
                            Log.e("Time Update", "Time update failed");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Global_variable.encodeBase64(jsonObject.toString()), false);


        }
    }

    /**
     * Parses a "dd/MM/yyyy" date and returns it as "MMM dd ,yyyy", storing the weekday
     * abbreviation ("EE") in str_day as a side effect. On a parse failure it returns an empty
     * string, and str_day keeps its previous value.
     */
    private String formateDate(String date) {
        String dateString = "";

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            Date startDate = dateFormat.parse(date);
            // No locale is given, so the weekday name uses the default locale. The zone is copied
            // from the parser, so the weekday belongs to the parsed day.
            SimpleDateFormat format = new SimpleDateFormat("EE");
            format.setTimeZone(dateFormat.getTimeZone());
            str_day = format.format(startDate);
            dateFormat = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            dateString = dateFormat.format(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Returns the absolute milliseconds between actualTime ("yyyy-MM-dd HH:mm") and currentTime
     * ("dd/MM/yyyy HH:mm"); the two inputs use different patterns. For example, a start at 10:00
     * and a current time of 11:30 on the same day give 5,400,000. Math.abs makes the order of the
     * arguments irrelevant, and any parse failure returns 0.
     */
    private long geteleapsedTime(String actualTime, String currentTime) {
        long diff = 0;
        try {
            Global_variable.PrintData("Start Time......" + actualTime);
            Global_variable.PrintData("Start Time......" + currentTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));

            Date date1 = sdf.parse(actualTime);
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            Date dt1 = sdf.parse(currentTime);
            diff = date1.getTime() - dt1.getTime();
            Global_variable.PrintData("date..1.." + actualTime);
            Global_variable.PrintData("date..2.." + currentTime);
            Global_variable.PrintData("date..3.." + diff);
            Global_variable.PrintData("date..3.." + sdf.format(dt1) + " " + sdf.format(date1));
            diff = Math.abs(diff);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }
}
