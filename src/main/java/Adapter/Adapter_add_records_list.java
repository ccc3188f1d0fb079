/*
 * Shows a list of appointments waiting for a record. Each row holds a hospital, an optional
 * patient, a service, a relative or calendar date, and a start and end time. onBindViewHolder
 * fills a row from its model, using getday_count to pick Yesterday, Today or Tomorrow and
 * formateDate for any other date. Tapping either time opens MyViewHolder.showTimePicker, which
 * writes the picked time into the row and then calls submitTimeToWebServiceForChangeScheduleTime
 * to post both times for that appointment. A tap on the add-record label goes to the static
 * ClickListener, which must be set before a row is tapped.
 */
package Adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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

import model.Model_add_record_list;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

public class Adapter_add_records_list extends RecyclerView.Adapter<Adapter_add_records_list.MyViewHolder> {
    private List<Model_add_record_list> list_completed_appointment;
    public Context ctx;
    /**
     * Held statically, so the listener set through any instance is the one that every instance of
     * this adapter calls.
     */
    public static ClickListener clickListener;
    /**
     * Last hour and minute picked: suffix 5 is the start time and suffix 6 the end time. These are
     * adapter fields, so all rows share them.
     */
    int set_hour5, set_minute5, set_hour6, set_minute6;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request code handed to WebserviseCall with every time-update call.
     */
    int requestCode_timeUpdate = 0;
    /**
     * Short weekday name left by the last formateDate call; onBindViewHolder reads it straight
     * after that call.
     */
    String str_day;
    /**
     * When true, every row's action label reads Add Surgical Record instead of the text from the
     * layout.
     */
    boolean isFromSurgicalRecords = false;

    /**
     * Receives the add-record tap with the row's bound position and the tapped view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show only
     * after a notify call.
     */
    public Adapter_add_records_list(List<Model_add_record_list> list_completed_appointments, Context ctx) {
        this.list_completed_appointment = list_completed_appointments;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    /**
     * Same as the two-argument constructor, but also sets the flag that relabels the add-record
     * action for every row.
     */
    public Adapter_add_records_list(List<Model_add_record_list> list_completed_appointments, Context ctx,boolean isFromSurgicalRecords) {
        this.list_completed_appointment = list_completed_appointments;
        this.ctx = ctx;
        this.isFromSurgicalRecords=isFromSurgicalRecords;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_add_records_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_add_record_list completedAppointments = list_completed_appointment.get(position);
        if(isFromSurgicalRecords)
        {
            holder.tv_add_record.setText("Add Surgical Record");
        }
        holder.tv_hospital_name.setText(completedAppointments.getHospitalName());
        // The model holds the literal text null for a missing patient, and such rows hide the
        // patient line completely.
        if (!completedAppointments.getPatientName().equals("null")) {
            holder.tv_patient.setText(completedAppointments.getPatientName());
            holder.tv_patient.setVisibility(View.VISIBLE);
        } else {
            holder.tv_patient.setVisibility(View.GONE);

        }
        holder.tv_service.setText(completedAppointments.getSubService());

        // The listener receives the position captured when the row was bound.
        holder.tv_add_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        // The start and end labels open the same picker. The code string decides which label it
        // edits and which TimeFlag is sent.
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

        // getday_count gives the whole-day offset from today. Offsets -1, 0 and 1 get a word label
        // in smaller text. Any other offset shows the month, the day of month and the weekday.
        long day_count = getday_count(completedAppointments.getAppoinmentDate());
        if (day_count==-1)
        {
            holder.tv_month.setText("");
            holder.tv_date.setText("Yesterday");
            holder.tv_date.setTextSize(12f);
            holder.tv_day.setText("");
        }
        else if (day_count==0)
        {
            holder.tv_month.setText("");
            holder.tv_date.setText("Today");
            holder.tv_date.setTextSize(12f);
            holder.tv_day.setText("");
        }
        else if (day_count==1)
        {
            holder.tv_month.setText("");
            holder.tv_date.setText("Tomorrow");
            holder.tv_date.setTextSize(12f);
            holder.tv_day.setText("");
        }
        else
        {
            // formateDate returns text such as Mar 05 ,2024, which splits on spaces into Mar, 05
            // and ,2024, so index 0 is the month and index 1 the day of month. The call also sets
            // str_day, which is why tv_day is filled only after it.
            holder.tv_month.setText(formateDate(completedAppointments.getAppoinmentDate()).split(" ")[0]);
            holder.tv_date.setText(formateDate(completedAppointments.getAppoinmentDate()).split(" ")[1]);
            holder.tv_day.setText(str_day);
        }

        // A recorded start call time (neither the text null nor empty) means the actual call times
        // are shown; otherwise the scheduled from and to times are shown.
        if (!completedAppointments.getStartCallTime().equalsIgnoreCase("null") && !completedAppointments.getStartCallTime().equalsIgnoreCase("")) {
            holder.tv_time_start.setText(completedAppointments.getStartCallTime());
            holder.tv_time_end.setText(completedAppointments.getEndCallTime());
        } else {
            holder.tv_time_start.setText(completedAppointments.getFromTime());
            holder.tv_time_end.setText(completedAppointments.getToTime());
        }

    }

    @Override
    public int getItemCount() {
        return list_completed_appointment.size();
    }

    /**
     * Parses a dd/MM/yyyy string, stores its short weekday name (pattern EE, e.g. Tue) in str_day,
     * and returns the date as MMM dd ,yyyy. If parsing fails it returns an empty string and leaves
     * str_day as it was.
     */
    private String formateDate(String text_date) {
        SimpleDateFormat simpleDateFormat = null;
        String final_date = "";
        try {
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            Date d = simpleDateFormat.parse(text_date);
            SimpleDateFormat dayFormat = new SimpleDateFormat("EE");
            dayFormat.setTimeZone(simpleDateFormat.getTimeZone());
            str_day = dayFormat.format(d);
            simpleDateFormat = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            final_date = simpleDateFormat.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return final_date;

    }

    /**
     * Holds one row's views. Its methods read the adapter's list and context for whichever row the
     * holder is bound to when they run.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hospital_name, tv_patient, tv_service, tv_time_start, tv_time_end, tv_month, tv_date, tv_day, tv_add_record;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_hospital_name = itemView.findViewById(R.id.tv_hospital_name);
            tv_service = itemView.findViewById(R.id.tv_service);
            tv_patient = itemView.findViewById(R.id.tv_patient);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_time_start = itemView.findViewById(R.id.tv_time_start);
            tv_time_end = itemView.findViewById(R.id.tv_time_end);
            tv_add_record = itemView.findViewById(R.id.tv_add_record);

        }

        // "5" edits the start time, "6" the end time
        public void showTimePicker(final String which) {
            // The dialog opens at the device's current time unless the label's current text parses
            // further down.
            final Calendar calendar = Calendar.getInstance();
            int HOUR = calendar.get(Calendar.HOUR_OF_DAY);
            int MINUTE = calendar.get(Calendar.MINUTE);

            // The final true argument makes the picker 24-hour, matching the HH:mm text in the
            // labels.
            TimePickerDialog mTimePicker = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Builds H:m:00 from the picked values; for example 9 and 5 give 9:5:00.
                    // Parsing with HH:mm reads this as 09:05 and ignores the trailing seconds, and
                    // formatting then gives the zero-padded 09:05.
                    String timeInString = hourOfDay + ":" + minute + ":00";
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date dateObj;

                    try {
                        dateObj = sdf.parse(timeInString);
                        Global_variable.PrintData("date obj is :::::::::::::::" + dateObj);
                        Global_variable.PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(dateObj));
                        // The label is updated before the submit call because the request reads
                        // the text of both labels, so the new value is the one that gets sent.
                        if (which.equalsIgnoreCase("5")) {
                            tv_time_start.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                            submitTimeToWebServiceForChangeScheduleTime("5");
                            set_hour5 = hourOfDay;
                            set_minute5 = minute;
                        } else if (which.equalsIgnoreCase("6")) {
                            tv_time_end.setText(new SimpleDateFormat("HH:mm").format(dateObj));
                            submitTimeToWebServiceForChangeScheduleTime("6");
                            set_hour6 = hourOfDay;
                            set_minute6 = minute;
                        }
                    } catch (final ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, HOUR, MINUTE, true);

            // A custom title view in the app's accent colour says which bound is being chosen.
            TextView myMsg = new TextView(ctx);
            myMsg.setBackgroundColor(Global_variable.fetchAccentColor(ctx));
            myMsg.setPadding(20, 30, 20, 30);
            myMsg.setGravity(Gravity.CENTER);
            myMsg.setTextColor(Color.WHITE);
            myMsg.setTextSize(15);

            if (which.equalsIgnoreCase("5")) {
                myMsg.setText("From Time");
                mTimePicker.setCustomTitle(myMsg);
            } else if (which.equalsIgnoreCase("6")) {
                myMsg.setText("To Time");
                mTimePicker.setCustomTitle(myMsg);
            }

            // Seeds the dialog with the time already shown in the label. If that text is not in
            // HH:mm form, the parse fails and the dialog keeps the current clock time.
            String compareValue = "";
            if (which.equalsIgnoreCase("5")) {
                compareValue = tv_time_start.getText().toString();
            } else if (which.equalsIgnoreCase("6")) {
                compareValue = tv_time_end.getText().toString();
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

            try {
                Date date = simpleDateFormat.parse(compareValue);
                Calendar mcurrentTime1 = Calendar.getInstance();
                mcurrentTime1.setTime(date);
                mTimePicker.updateTime(mcurrentTime1.get(Calendar.HOUR_OF_DAY), mcurrentTime1.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mTimePicker.show();
        }

        /**
         * Posts both displayed times for the bound appointment to the update endpoint, with
         * TimeFlag naming which of the two was just changed.
         */
        private void submitTimeToWebServiceForChangeScheduleTime(String on) {
            // A holder can lack a position, for example when its item was just removed. A list
            // lookup with NO_POSITION would fail, so nothing is sent.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            JSONObject jsonObject_main = new JSONObject();
            try {
                jsonObject_main.put("UserIDP", Global_variable.getIDP());
                jsonObject_main.put("AppoinmentIDP", list_completed_appointment.get(getAdapterPosition()).getAppoinmentIDP());
                // StartStatus is 0 when the start call time is the text null and 1 otherwise.
                jsonObject_main.put("StartStatus", list_completed_appointment.get(getAdapterPosition()).getStartCallTime().equals("null") ? "0" : "1");
                if (on.equalsIgnoreCase("5")) {
                    jsonObject_main.put("TimeFlag", "fromtime");
                } else if (on.equalsIgnoreCase("6")) {
                    jsonObject_main.put("TimeFlag", "totime");
                }
                jsonObject_main.put("FromTime", tv_time_start.getText().toString().trim());
                jsonObject_main.put("ToTime", tv_time_end.getText().toString().trim());
                // Sends the original date string, not the display form that formateDate builds.
                jsonObject_main.put("AppoinmentDate", list_completed_appointment.get(getAdapterPosition()).getAppoinmentDateOriginal());

                // The JSON body is Base64-encoded before sending. In the reply, only Status OK or
                // ERROR shows a toast; any other status, or a body that is not valid JSON, only
                // prints a stack trace.
                webserviceCall.withBodyParameter(Global_variable.URL_Update_Time_From_To, requestCode_timeUpdate, new WebserviceCallback() {
                    @Override
                    public void WebserviceResponse(String response, Boolean status, String message, int requestCode) {
                        try {
                            JSONObject jsonObject_main = new JSONObject(String.valueOf(response));
                            if (jsonObject_main.getString("Status").equals("OK")) {
                                Toast.makeText(ctx, "Time updated successfully", Toast.LENGTH_SHORT).show();
                            } else if (jsonObject_main.getString("Status").equals("ERROR")) {
                                Toast.makeText(ctx, "Time update failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, utils.Global_variable.encodeBase64(jsonObject_main.toString()), false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Number of whole days between the given date and today (negative for past dates)
    private long getday_count(String str) {
        SimpleDateFormat simpleDateFormat = null;
        long daycount = 0l;
        try {
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            final Date d = simpleDateFormat.parse(str);
            // Today is formatted and then parsed again, which drops the time of day and leaves
            // midnight of the current date in the same zone as the input.
            long now = simpleDateFormat.parse(simpleDateFormat.format(utils.Global_variable.getCurrentDate())).getTime();
            // Both instants are midnight in the same zone, so the truncation below removes the
            // same offset from each and day boundaries fall at that zone's midnight.
            long onlyDateTodayMillis = now - (now % (24 * 60 * 60 * 1000));
            // Example: an input one day after today is 86,400,000 ms later at the same offset, so
            // the division gives 1; an input one day before gives -1.
            long onlyDateDiffMillis =  (d.getTime() - (d.getTime() % (24 * 60 * 60 * 1000)) - onlyDateTodayMillis);
            daycount = onlyDateDiffMillis / (24 * 60 * 60 * 1000);
            // This formatter is used only for the log line below.
            simpleDateFormat = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            utils.Global_variable.PrintData("Data....."+daycount+" "+str+" "+simpleDateFormat.format(utils.Global_variable.getCurrentDate().getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing fails the count stays 0, which onBindViewHolder shows as Today.
        return daycount;
    }
}
