/*
 * Shows appointments as RecyclerView rows and lets the user change an appointment's from or to
 * time in place. Each bind fills a recycled holder from the model at that position. It labels the
 * date as Yesterday, Today, Tomorrow or month, day and weekday, and sets the action views by
 * status and receipt flag. Taps on action views go to one static ClickListener with the bound
 * position. Taps on either time field open a 24-hour time picker whose choice is written into the
 * field and then posted, with both times, to the time-update web service.
 */
package Adapter;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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

import model.Model_appointment_complete;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

import static utils.Global_variable.PrintData;

public class Adapter_user_completed_appointment extends RecyclerView.Adapter<Adapter_user_completed_appointment.MyViewHolder> {


    /**
     * Kept by reference, not copied; positions passed to the listener and getAdapterPosition()
     * both index into this same list.
     */
    private List<Model_appointment_complete> list_completed_appointment;

    /**
     * Context for the time picker dialog, its custom title view and the toasts shown after a time
     * update.
     */
    public Context ctx;


    public Adapter_user_completed_appointment(List<Model_appointment_complete> list_completed_appointment, Context ctx) {
        this.list_completed_appointment = list_completed_appointment;
        this.ctx = ctx;

        notifyDataSetChanged();
    }


    /**
     * Assigns the static field, so the last listener set is the one every row of every instance of
     * this adapter calls; it must be set before any row action is tapped.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the model at an adapter position, such as the one handed to onItemClick; an
     * out-of-range position throws from List.get.
     */
    public Model_appointment_complete getListObject(int position) {
        return list_completed_appointment.get(position);
    }


    @NonNull
    @Override
    public Adapter_user_completed_appointment.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_user_completed_appointment,
                parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Weekday text written by formateDate and read by onBindViewHolder right after that call; it
     * holds whichever date was formatted last.
     */
    String str_day;
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        Model_appointment_complete model = list_completed_appointment.get(position);

        // Both views and the layout label are restored first because the status-8 branch below can
        // hide either view or change the text, and a recycled holder would otherwise carry that
        // state into its next row.
        holder.tv_complete.setVisibility(View.VISIBLE);
        holder.tv_cancel.setVisibility(View.VISIBLE);
        holder.tv_complete.setText(holder.complete_label);

        holder.tv_hospital_name.setText(model.getHospitalName());
        // The literal text "null" marks a missing patient, so the patient line is hidden instead
        // of showing that word.
        if (!model.getPatientName().equals("null")) {
            holder.tv_patient.setText(model.getPatientName());
            holder.tv_patient.setVisibility(View.VISIBLE);

        } else {
            holder.tv_patient.setVisibility(View.GONE);
        }
        holder.tv_service.setText(model.getSubService());

        // Each action view reports the position this holder was bound at and the tapped view
        // itself, so the listener tells the actions apart by the view.
        holder.tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
            }
        });


        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListener.onItemClick(position, view);
            }
        });


        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListener.onItemClick(position, view);
            }
        });

        holder.tv_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
            }
        });


        holder.tv_edit_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
            }
        });


        holder.tv_add_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
            }
        });


        // Flag "5" means the start field; showTimePicker and the submit call both branch on it.
        holder.tv_time_start.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ParserError")
            @Override
            public void onClick(View v) {
                holder.showTimePicker("5");
            }
        });

        // Flag "6" means the end field.
        holder.tv_time_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.showTimePicker("6");
            }
        });

        // The date is read as dd/MM/yyyy; a date that fails to parse gives 0 and is therefore
        // shown as Today.
        long day_count = getday_count(model.getAppoinmentDate());
        //formate the date and get month and date
        if (day_count == -1) {
            //If the date is yesterday ,show yesterday
            holder.tv_month.setText("");
            holder.tv_date.setText("Yesterday");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        } else if (day_count == 0) {
            //If the date is Today ,show Today
            holder.tv_month.setText("");
            holder.tv_date.setText("Today");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        } else if (day_count == 1) {
            //If the date is tomorrow ,show tomorrow
            holder.tv_month.setText("");
            holder.tv_date.setText("Tomorrow");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        } else {
            // formateDate returns text in the form "MMM dd ,yyyy", so splitting on spaces gives
            // the month abbreviation first and the two-digit day second; the same call sets
            // str_day, which the line below then reads.
            holder.tv_month.setText(formateDate(model.getAppoinmentDate()).split(" ")[0]);
            holder.tv_date.setText(formateDate(model.getAppoinmentDate()).split(" ")[1]);
            holder.tv_day.setText(str_day);
        }

        // While the call start time is the text "null", the row shows the scheduled from and to
        // times; once it is set, the row shows the call's start and end times, and those are what
        // the picker then edits.
        if (model.getStartCallTime().equals("null")) {
            holder.tv_time_start.setText(model.getFromTime());
            holder.tv_time_end.setText(model.getToTime());
        } else {
            holder.tv_time_start.setText(model.getStartCallTime());
            holder.tv_time_end.setText(model.getEndCallTime());

        }

        // Statuses other than 5, 7 and 8 keep the layout's own text for tv_complete, which is
        // restored at the top of the bind.
        if (model.getAppoinmentStatusIDF().equals("5")) {
            holder.tv_complete.setText("Update Charges");
        } else if (model.getAppoinmentStatusIDF().equals("7")) {
            holder.tv_complete.setText("Update Charges");
        } else if (model.getAppoinmentStatusIDF().equals("8")) {
            // For status 8 the complete view becomes Cancel Receipt, and the cancel view is
            // hidden, only when the receipt flag is "1"; otherwise only the complete view is
            // hidden.
            if (model.getCancel_receipt_status().equals("1")) {
                holder.tv_complete.setText("Cancel Receipt");
                holder.tv_complete.setVisibility(View.VISIBLE);
                holder.tv_cancel.setVisibility(View.GONE);
            } else {
                holder.tv_complete.setVisibility(View.GONE);
            }
        }

        // An empty show text hides the billing status line; the text is also cleared so a recycled
        // row does not keep the previous value.
        if (model.getShow_text().equals("")) {
            holder.tv_billing_status.setVisibility(View.GONE);
            holder.tv_billing_status.setText("");
        } else {
            holder.tv_billing_status.setText(model.getShow_text());
            holder.tv_billing_status.setVisibility(View.VISIBLE);
        }


        // INVISIBLE rather than GONE keeps the receipt view's space in the layout, so the row's
        // other views do not shift.
        if (model.getCancel_receipt_status().equals("1")) {
            holder.tv_receipt.setVisibility(View.VISIBLE);
        } else {
            holder.tv_receipt.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return list_completed_appointment.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hospital_name, tv_service, tv_billing_status, tv_complete, tv_cancel, tv_receipt, tv_edit_patient
                , tv_add_record, tv_view;
        TextView tv_patient;
        CharSequence complete_label;
        TextView tv_date, tv_day, tv_month, tv_time_start, tv_time_end;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            tv_hospital_name = itemView.findViewById(R.id.tv_hospital_name);
            tv_service = itemView.findViewById(R.id.tv_service);
            tv_patient = itemView.findViewById(R.id.tv_patient);
            tv_view = itemView.findViewById(R.id.tv_view);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);

            tv_time_start = itemView.findViewById(R.id.tv_time_start);
            tv_time_end = itemView.findViewById(R.id.tv_time_end);
            tv_complete = itemView.findViewById(R.id.tv_complete);
            // Read once, right after inflation and before any bind changes the text, so it keeps
            // the layout's own label for each later bind to restore.
            complete_label = tv_complete.getText();
            tv_billing_status = itemView.findViewById(R.id.tv_billing_status);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_receipt = itemView.findViewById(R.id.tv_receipt);
            tv_edit_patient = itemView.findViewById(R.id.tv_edit_patient);
            tv_add_record = itemView.findViewById(R.id.tv_add_record);

        }


        /**
         * Opens a 24-hour picker titled From Time for flag "5" or To Time for flag "6", starting
         * at the time already shown in that field. The chosen time is written zero-padded into the
         * field and then sent with submitTimeToWebServiceForChangeScheduleTime; any other flag
         * opens an untitled picker whose choice changes nothing.
         */
        public void showTimePicker(final String str_flag) {
            // Get Current Time


            final Calendar c = Calendar.getInstance();
            // The current clock time is only the starting fallback; it is replaced below when the
            // field's text parses as HH:mm.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // Minutes are not padded here: picking 14:05 gives "14:5:00".
                    String given_time = hourOfDay + ":" + minute + ":00";

                    Date date_format = null;

                    try {

                        // Parsing reads "14:5:00" as 14:05 and ignores the trailing seconds, and
                        // formatting with HH:mm then pads the result to "14:05".
                        date_format = new SimpleDateFormat("HH:mm").parse(given_time);

                        PrintData("date obj is :::::::::::::::" + date_format);
                        PrintData("date obj is in another form:::::::::::" + new SimpleDateFormat("HH:mm").format(date_format));

                        if (str_flag.equalsIgnoreCase("5")) {

                            // The field is written before the submit because the request reads the
                            // text of both fields.
                            tv_time_start.setText(new SimpleDateFormat("HH:mm").format(date_format));
                            submitTimeToWebServiceForChangeScheduleTime("5");
                            // These adapter-wide fields hold the last time picked in any row, not
                            // one value per row.
                            set_hour5 = hourOfDay;
                            set_minute5 = minute;

                        } else if (str_flag.equalsIgnoreCase("6")) {

                            tv_time_end.setText(new SimpleDateFormat("HH:mm").format(date_format));
                            submitTimeToWebServiceForChangeScheduleTime("6");
                            set_hour6 = hourOfDay;
                            set_minute6 = minute;


                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }


            }, hour, minute, true);

            //custom dialog title in the accent colour
            TextView view = new TextView(ctx);
            // The custom title takes the place of the dialog's default title and uses the accent
            // colour from Global_variable.
            view.setBackgroundColor(Global_variable.fetchAccentColor(ctx));
            view.setPadding(20, 30, 20, 30);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setTextSize(15);

            if (str_flag.equalsIgnoreCase("5")) {
                view.setText("From Time");
                timePickerDialog.setCustomTitle(view);

            } else if (str_flag.equalsIgnoreCase("6")) {
                view.setText("To Time");
                timePickerDialog.setCustomTitle(view);

            }

            String current_time = "";

            if (str_flag.equalsIgnoreCase("5")) {
                current_time = tv_time_start.getText().toString();

            } else if (str_flag.equalsIgnoreCase("6")) {
                current_time = tv_time_end.getText().toString();


            }

            // Field text that is not HH:mm, such as an empty string, throws ParseException here,
            // and the picker keeps the current clock time.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(current_time));
                timePickerDialog.updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            timePickerDialog.show();
        }


        /**
         * Sends both field times for the row at getAdapterPosition(); that is NO_POSITION (-1) if
         * the row is being removed, and then nothing is sent.
         */
        private void submitTimeToWebServiceForChangeScheduleTime(String str_flag) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserIDP", Global_variable.getIDP());
                jsonObject.put("AppoinmentIDP", list_completed_appointment.get(getAdapterPosition()).getAppoinmentIDP());
                // StartStatus "0" tells the service the row still shows the scheduled times, and
                // "1" that it shows call start and end times, matching the choice made in
                // onBindViewHolder.
                jsonObject.put("StartStatus", list_completed_appointment.get(getAdapterPosition()).getStartCallTime().equals("null") ? "0" : "1");

                if (str_flag.equalsIgnoreCase("5")) {
                    jsonObject.put("TimeFlag", "fromtime");
                } else if (str_flag.equalsIgnoreCase("6")) {
                    jsonObject.put("TimeFlag", "totime");
                }

                // Both times are sent whichever one changed; the unchanged one goes as its field
                // currently reads.
                jsonObject.put("FromTime", tv_time_start.getText().toString().trim());
                jsonObject.put("ToTime", tv_time_end.getText().toString().trim());
                jsonObject.put("AppoinmentDate", list_completed_appointment.get(getAdapterPosition()).getAppoinmentDateOriginal());

                // The JSON request body is Base64-encoded before it is handed to the web-service
                // helper.
                webserviceCall.withBodyParameter(Global_variable.URL_Update_Time_From_To, requestCode_timeUpdate, new WebserviceCallback() {
                    @Override
                    public void WebserviceResponse(String result, Boolean isSuccessful, String error, int requestCode) {

                        // String.valueOf turns a null result into the text "null", which
                        // JSONObject rejects, so that case ends in the catch below without a
                        // toast.
                        String JSON_for_logic = String.valueOf(result);

                        try {

                            JSONObject jsonObject = new JSONObject(JSON_for_logic);

                            String status = jsonObject.getString("Status");

                            // A Status other than OK or ERROR shows no toast.
                            if (status.equals("OK")) {
                                Toast.makeText(ctx, "Time updated successfully", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("ERROR")) {
                                Toast.makeText(ctx, "Time update failed", Toast.LENGTH_SHORT).show();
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


    }

    int set_hour5, set_minute5, set_hour6, set_minute6;

    /**
     * One web-service helper instance serves every row of this adapter.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    int requestCode_timeUpdate = 0;
    /**
     * Static, so it is shared by all instances of this adapter.
     */
    public static ClickListener clickListener;

    // milliseconds in one day
    private static final long DAY_MILLIS = 86400000L;

    /**
     * Parses a dd/MM/yyyy date and returns it as "MMM dd ,yyyy", setting str_day to the
     * abbreviated weekday as a side effect. On a parse failure it returns an empty string and
     * leaves str_day unchanged.
     */
    private String formateDate(String date) {


        try {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            Date parse_date = sdf.parse(date);
            // No locale is given, so the weekday abbreviation follows the device's default locale;
            // the zone is copied so the weekday belongs to the same parsed instant.
            SimpleDateFormat sdd = new SimpleDateFormat("EE");
            sdd.setTimeZone(sdf.getTimeZone());
            str_day = sdd.format(parse_date);
            SimpleDateFormat stf = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            stf.setTimeZone(TimeZone.getTimeZone("India"));
            return stf.format(parse_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Difference in whole days from today's local calendar date, with -1 for yesterday and 1 for
     * tomorrow.
     */
    private long getday_count(String date) {
        Date dat = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            dat = sdf.parse(date);
            // whole days between today and the given date
            long now = Global_variable.getCurrentDate().getTime();
            // Adding the device's UTC offset before truncating puts today's local date on the same
            // whole-day scale as the truncated parsed date. For example, if today is local epoch
            // day 20000 and the parsed date truncates to day 19999, days is -1 and the row reads
            // Yesterday.
            long currenttime = ((now + TimeZone.getDefault().getOffset(now)) / DAY_MILLIS)
                    * DAY_MILLIS;
            long secondtime = (dat.getTime() / DAY_MILLIS)
                    * DAY_MILLIS;
            long days = (secondtime - currenttime) / DAY_MILLIS;

            SimpleDateFormat stf = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            stf.setTimeZone(TimeZone.getTimeZone("India"));
            PrintData("Data....." + days + " " + date + " " + stf.format(Global_variable.getCurrentDate().getTime()));
            return days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Receives every row action tap with the bind position and the tapped view.
     */
    public interface ClickListener {

        void onItemClick(int position, View v);
    }

}
