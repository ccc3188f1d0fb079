/*
 * Lists a user's ended appointments as RecyclerView rows. Each row shows the hospital, an optional
 * patient, the service, a relative or calendar date, a start and end time, and the total duration
 * in hours and minutes. Tapping either time opens a 24-hour TimePickerDialog. The picked value
 * replaces the text, is remembered per appointment id so it survives rebinding, and is sent as
 * base64-encoded JSON to the time-update endpoint. Taps on the other buttons go to one static
 * ClickListener with the bound position, and callers can fetch that row's model through
 * getListObject.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_appointment_end;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

public class Adapter_user_ended_appointment extends RecyclerView.Adapter<Adapter_user_ended_appointment.MyViewHolder> {

    public Context ctx;
    String str_day;
    private List<Model_appointment_end> list_ended_appointment;
    /**
     * Static, so one listener is shared by every instance, and the latest setOnItemClickListener
     * call wins. It must be set before rows are tapped, because the handlers call it without a
     * check.
     */
    public static ClickListener clickListener;

    WebserviseCall webserviceCall=new WebserviseCall();
    int requestCode_timeUpdate=0;
    int set_hour5,set_minute5,set_hour6,set_minute6;
    /**
     * Picked "HH:mm" times keyed by the appointment id as a string. onBindViewHolder applies them
     * after the model's own times, so an edit made in the picker still shows after the row scrolls
     * away and is rebound.
     */
    private final Map<String,String> edited_start_time=new HashMap<>();
    private final Map<String,String> edited_end_time=new HashMap<>();

    public void setOnItemClickListener(Adapter_user_ended_appointment.ClickListener clickListener){
        this.clickListener=clickListener;
    }

    /**
     * Keeps the caller's list itself, not a copy; positions used by getListObject and the picker
     * refer to this same list.
     */
    public Adapter_user_ended_appointment(List<Model_appointment_end> list,Context cont){
        list_ended_appointment=list;
        ctx=cont;
        notifyDataSetChanged();
    }

    /**
     * Lets the click listener map the position it receives back to the appointment model.
     */
    public Model_appointment_end getListObject(int pos){
        return list_ended_appointment.get(pos);
    }

    @Override
    public Adapter_user_ended_appointment.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_user_ended_appointment, parent,false);
        return new Adapter_user_ended_appointment.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Adapter_user_ended_appointment.MyViewHolder holder, final int position) {

        final Model_appointment_end model_end=list_ended_appointment.get(position);
        holder.tv_hospital_name.setText(model_end.getHospitalName());
        // A missing patient arrives as the text "null", and the row then hides the patient line
        // entirely.
        if (!model_end.getPatientName().equals("null")){
            holder.tv_patient.setText(model_end.getPatientName());
            holder.tv_patient.setVisibility(View.VISIBLE);
        }
        else {
            holder.tv_patient.setVisibility(View.GONE);
        }

        holder.tv_add_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });

        holder.tv_service.setText(model_end.getSubService());


        // Offsets -1, 0 and 1 become Yesterday, Today and Tomorrow. Other offsets split
        // formateDate's "MMM dd ,yyyy" result into month and day, and use the weekday that
        // formateDate stored in str_day, so that call must come first.
        long tt=getday_count(model_end.getAppoinmentDate());
        if (tt==-1){
            holder.tv_month.setText("");
            holder.tv_date.setText("Yesterday");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        }
        else if (tt==0){
            holder.tv_month.setText("");
            holder.tv_date.setText("Today");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        }
        else if (tt==1){
            holder.tv_month.setText("");
            holder.tv_date.setText("Tomorrow");
            holder.tv_date.setTextSize(12);
            holder.tv_day.setText("");
        }
        else {
            holder.tv_month.setText(formateDate(model_end.getAppoinmentDate()).split(" ")[0]);
            holder.tv_date.setText(formateDate(model_end.getAppoinmentDate()).split(" ")[1]);
            holder.tv_day.setText(str_day);
        }

        // When StartCallTime is the text "null", the call never started, and the scheduled From/To
        // times are shown; otherwise the actual call times are shown.
        // submitTimeToWebServiceForChangeScheduleTime makes the same check to choose StartStatus.
        if (model_end.getStartCallTime().equals("null")){
            holder.tv_time_start.setText(model_end.getFromTime());
            holder.tv_time_end.setText(model_end.getToTime());
        }
        else {
            holder.tv_time_start.setText(model_end.getStartCallTime());
            holder.tv_time_end.setText(model_end.getEndCallTime());
        }
        // Local edits override the model's times, and they stay until the adapter instance is
        // discarded.
        String idp_key=String.valueOf(model_end.getAppoinmentIDP());
        if (edited_start_time.containsKey(idp_key)) holder.tv_time_start.setText(edited_start_time.get(idp_key));
        if (edited_end_time.containsKey(idp_key)) holder.tv_time_end.setText(edited_end_time.get(idp_key));

        holder.tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });

        //Get Elapsed time from these times

        String totalTime="";

        // The total duration is derived from the call's start and end date stamps, not from the
        // times shown above, so picking new times does not change it.
        totalTime= geteleapsedTime(model_end.getStartCallDate(),model_end.getEndCallDate());

        holder.tv_total_time.setText(totalTime);




        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickListener.onItemClick(position,v);

            }
        });

        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });

        // Flag "5" stands for the start (from) time and "6" for the end (to) time in
        // showTimePicker and the submit method.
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

    }

    /**
     * Both stamps are parsed as "yyyy-MM-dd HH:mm". The result is formatted as whole hours and
     * minutes, or minutes alone when under an hour, and is "00" if either stamp fails to parse.
     */
    private String geteleapsedTime(String startCallDate, String endCallDate) {

        String myDate = startCallDate;
        String myDate2 = endCallDate;
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
        try {

            Date startDate = simpleDateFormat.parse(myDate);

            Date endDate = simpleDateFormat.parse(myDate2);

            long difference = endDate.getTime() - startDate.getTime();

            Global_variable.PrintData("date..1.." + startCallDate);
            Global_variable.PrintData("date..2.." + endCallDate);

            // Trace: 10:00 to 11:45 gives 6,300,000 ms, which is 6,300 s. Hours are 1.75, and the
            // text before the dot is "1". The remainder is 2,700 s, which is 45.0 minutes, giving
            // "45". The result is "1 Hours 45 Min".
            double diff=difference;
            diff=diff/1000;
            double resultHours=(diff/3600);
            double r=diff%3600;
            double resultMinutes=r/60;

            Global_variable.PrintData("date..3.." + resultHours+" "+String.valueOf(resultHours).split("\\.")[0]);
            // A 40-minute call gives 0.66… hours, whose integer text is "0", so only "40 Min" is
            // returned.
            if (String.valueOf(resultHours).split("\\.")[0].equals("0")){
                return String.valueOf(resultMinutes).split("\\.")[0]+" Min";
            }
            else {
                return String.valueOf(resultHours).split("\\.")[0]+" Hours "+String.valueOf(resultMinutes).split("\\.")[0]+" Min";
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "00";
    }

    @Override
    public int getItemCount() {
        return list_ended_appointment.size();
    }

    private String formateDate(String reg_date) {
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));

            date = simpleDateFormat.parse(reg_date);
            SimpleDateFormat simpleDateFormat1 =new SimpleDateFormat("EE");
            simpleDateFormat1.setTimeZone(simpleDateFormat.getTimeZone());
            str_day=simpleDateFormat1.format(date);

            SimpleDateFormat simpleDateFormat2 =new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("India"));

            return  simpleDateFormat2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the whole-day offset of an "dd/MM/yyyy" date from now: negative for the past, 0 for
     * today, positive for the future. An unparsable date returns 0 and is shown as Today.
     */
    private long getday_count(String currentshiftDate) {

        try {
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            Date date = simpleDateFormat.parse(currentshiftDate);

            long c_d_now =Global_variable.getCurrentDate().getTime();
            // The current instant is shifted by the device default zone's offset before being cut
            // to a day boundary. The parsed appointment date is cut as it is, without an added
            // offset.
            long c_d_long =c_d_now + TimeZone.getDefault().getOffset(c_d_now);
            long currentDate = c_d_long - (c_d_long % (24 * 60 * 60 * 1000));

            long aDate = date.getTime();
            long appDate = aDate - (aDate % (24 * 60 * 60 * 1000));

            // Both values are truncated to multiples of 86,400,000 ms, so the division counts
            // whole days. For example, one day apart gives 1.
            long day_count = (appDate - currentDate) / (24 * 60 * 60 * 1000);


            SimpleDateFormat simpleDateFormat1 =new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("India"));
            Global_variable.PrintData("Data....."+day_count+" "+currentshiftDate+" "+simpleDateFormat1.format(Global_variable.getCurrentDate().getTime()));

            return day_count;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder{

        TextView tv_hospital_name,tv_service,tv_complete,tv_date,tv_day,tv_month,tv_view,tv_patient,tv_add_record,tv_time_start,tv_time_end,tv_total_time,tv_cancel;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_view=itemView.findViewById(R.id.tv_view);
            tv_hospital_name=itemView.findViewById(R.id.tv_hospital_name);
            tv_service=itemView.findViewById(R.id.tv_service);
            tv_patient=itemView.findViewById(R.id.tv_patient);
            tv_complete=itemView.findViewById(R.id.tv_complete);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_day=itemView.findViewById(R.id.tv_day);
            tv_month=itemView.findViewById(R.id.tv_month);
            tv_time_start=itemView.findViewById(R.id.tv_time_start);
            tv_time_end=itemView.findViewById(R.id.tv_time_end);
            tv_total_time=itemView.findViewById(R.id.tv_total_time);
            tv_cancel=itemView.findViewById(R.id.tv_cancel);
            tv_add_record=itemView.findViewById(R.id.tv_add_record);

        }



        /**
         * Opens a 24-hour picker for the start ("5") or end ("6") time of this holder's row. The
         * picker first takes the device clock and then moves to the time already shown in the
         * field, if that text parses as "HH:mm".
         */
        public void showTimePicker(final String timeFlag_from_to){
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);


            final TimePickerDialog timePickerDialog=new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // NO_POSITION means the holder is no longer bound to a list item. The handler
                    // returns early because every later step looks up the model by
                    // getAdapterPosition.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Builds text such as "9:5:00" for 9:05. Parsing it with "HH:mm" reads "9:5"
                    // and stops before ":00", and formatting it back gives the zero-padded
                    // "09:05".
                    String date = hourOfDay+":"+minute+":00";

                    Date date_obj = null;
                    try {
                        date_obj = new SimpleDateFormat("HH:mm").parse(date);
                        Global_variable.PrintData("date obj is :::::::::::::::"+date_obj);

                        Global_variable.PrintData("date obj is in another form:::::::::::"+new SimpleDateFormat("HH:mm").format(date_obj));

                        if (timeFlag_from_to.equalsIgnoreCase("5")){
                            tv_time_start.setText(new SimpleDateFormat("HH:mm").format(date_obj));
                            // The TextView and the edit map are updated before the web call,
                            // because the request reads both fields for FromTime and ToTime and
                            // needs the new value present.
                            edited_start_time.put(String.valueOf(list_ended_appointment.get(getAdapterPosition()).getAppoinmentIDP()),tv_time_start.getText().toString());

                            //Update Time
                            submitTimeToWebServiceForChangeScheduleTime("5");

                            set_hour5=hourOfDay;
                            set_minute5=minute;
                        }
                        else if (timeFlag_from_to.equalsIgnoreCase("6")){
                            tv_time_end.setText(new SimpleDateFormat("HH:mm").format(date_obj));
                            edited_end_time.put(String.valueOf(list_ended_appointment.get(getAdapterPosition()).getAppoinmentIDP()),tv_time_end.getText().toString());
                            //Update Time
                            submitTimeToWebServiceForChangeScheduleTime("6");

                            set_hour6=hourOfDay;
                            set_minute6=minute;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, hour, minute, true);

            TextView myMsg = new TextView(ctx);
            myMsg.setBackgroundColor(Global_variable.fetchAccentColor(ctx));
            myMsg.setPadding(20, 30, 20,30);
            myMsg.setGravity(Gravity.CENTER);
            myMsg.setTextColor(Color.WHITE);
            myMsg.setTextSize(15);
            if (timeFlag_from_to.equalsIgnoreCase("5")){
                myMsg.setText("From Time");
                timePickerDialog.setCustomTitle(myMsg);
            }
            else if (timeFlag_from_to.equalsIgnoreCase("6")){
                myMsg.setText("To Time");
                timePickerDialog.setCustomTitle(myMsg);
            }

            String currenttime="";

            if (timeFlag_from_to.equalsIgnoreCase("5")){
                currenttime=tv_time_start.getText().toString();
            }
            else if (timeFlag_from_to.equalsIgnoreCase("6")){
                currenttime=tv_time_end.getText().toString();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                // If the field's text does not parse as "HH:mm", the exception is caught and the
                // dialog keeps the device's current time.
                Date ct = sdf.parse(currenttime);
                Calendar c = Calendar.getInstance();
                c.setTime(ct);

                timePickerDialog.updateTime(c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            timePickerDialog.show();

        }



        /**
         * Sends the row's from and to times to the time-update endpoint. It reads the model at
         * getAdapterPosition and the current text of both time fields, so it must run after the
         * picked value has been written into its field.
         */
        private void submitTimeToWebServiceForChangeScheduleTime(String time_flag) {

            JSONObject object=new JSONObject();


            try {
                object.put("UserIDP", Global_variable.getIDP());
                object.put("AppoinmentIDP",list_ended_appointment.get(getAdapterPosition()).getAppoinmentIDP());

                // StartStatus is "0" when the call never started, in which case the scheduled
                // times are on screen, and "1" when actual call times are shown. This matches the
                // branch in onBindViewHolder.
                if (list_ended_appointment.get(getAdapterPosition()).getStartCallTime().equals("null"))
                    object.put("StartStatus","0");
                else
                    object.put("StartStatus","1");

                if (time_flag.equalsIgnoreCase("5")){
                    object.put("TimeFlag","fromtime");
                }
                else if (time_flag.equalsIgnoreCase("6")){
                    object.put("TimeFlag","totime");
                }

                // Both times are sent on each update, so the field that was not edited is sent
                // too, along with TimeFlag naming the one that changed.
                object.put("FromTime",tv_time_start.getText().toString().trim());
                object.put("ToTime",tv_time_end.getText().toString().trim());
                object.put("AppoinmentDate",list_ended_appointment.get(getAdapterPosition()).getAppoinmentDateOriginal());


                // The JSON text is base64-encoded by Global_variable.encodeBase64 before it is
                // passed as the request body.
                webserviceCall.withBodyParameter(Global_variable.URL_Update_Time_From_To, requestCode_timeUpdate, new WebserviceCallback() {
                    @Override
                    public void WebserviceResponse(String responseAll, Boolean status, String message, int requestCode) {

                        try {
                            JSONObject jsonObject=new JSONObject(String.valueOf(responseAll));
                            // Only "OK" and "ERROR" give feedback through a toast. Any other
                            // status shows nothing, and a response that is not JSON is only
                            // printed as a stack trace.
                            if (jsonObject.getString("Status").equals("OK")){
                                Toast.makeText(ctx, "Time updated successfully", Toast.LENGTH_SHORT).show();

                            }
                            else if (jsonObject.getString("Status").equals("ERROR")){
                                Toast.makeText(ctx, "Time update failed", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, Global_variable.encodeBase64(object.toString()),false);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    public interface ClickListener{
        void onItemClick(int position, View v);
    }
}
