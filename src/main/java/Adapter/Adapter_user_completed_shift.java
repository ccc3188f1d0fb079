/*
 * Shows completed shifts as RecyclerView rows with hospital, time range, category, total worked
 * hours and a date label. Each bind reads the shift's start and end date-times. geteleapsedTime
 * turns their difference into hours and minutes, and getday_count picks Yesterday, Today or
 * Tomorrow or else falls back to formateDate for month, day and weekday. formateDate leaves the
 * weekday in the shared str_day field, so the bind reads it only after that call.
 */
package Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_completedShift;

import utils.Global_variable;

import static utils.Global_variable.PrintData;

public class Adapter_user_completed_shift extends RecyclerView.Adapter<Adapter_user_completed_shift.MyViewHolder> {


    /**
     * Held by reference; getItemCount and each bind read this list directly.
     */
    private List<Model_completedShift> list_completedShift;

    public Context ctx;

    // milliseconds in one day
    private static final long DAY_MILLIS = 86400000L;


    public Adapter_user_completed_shift(List<Model_completedShift> list_completedShift, Context ctx) {
        this.list_completedShift = list_completedShift;
        this.ctx = ctx;

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public Adapter_user_completed_shift.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_user_completed_shift,
                parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Set by formateDate as a side effect and read right after it in the bind, so it holds the
     * weekday of the last date formatted.
     */
    String str_day;
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        Model_completedShift model = list_completedShift.get(position);

        holder.tv_hospital_name.setText(model.getHospitalName());
        holder.tv_time.setText(model.getStartTime()+" - "+model.getEndTime());
        holder.tv_service.setText(model.getShiftCaregory());
        // Both values are read as yyyy-MM-dd HH:mm; a pair that fails to parse shows "00 Min".
        String eleaped_time = geteleapsedTime(model.getStartDateTime(), model.getEndDateTime());
        holder.tv_totalHrs.setText("Total hours : " + eleaped_time);

        // Only the yyyy-MM-dd prefix is parsed here and the time after it is ignored, so the label
        // depends on the start's calendar date alone.
        long day_count = getday_count(model.getStartDateTime());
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
            // The "MMM dd ,yyyy" result splits on spaces into the month first and the two-digit
            // day second; str_day is set by that call before the next line reads it.
            holder.tv_month.setText(formateDate(model.getStartDateTime()).split(" ")[0]);
            holder.tv_date.setText(formateDate(model.getStartDateTime()).split(" ")[1]);
            holder.tv_day.setText(str_day);
        }


    }


    /**
     * Returns the gap between two yyyy-MM-dd HH:mm values as whole hours and minutes, dropping
     * each fraction by cutting its text at the decimal point. For 09:00 to 17:30 the gap is 30600
     * seconds: hours is 8.5, giving "8", and the remainder 30600 % 3600 = 1800 seconds is 30
     * minutes, so the result is "8 Hours 30 Min". A gap under one hour, such as 45 minutes (hours
     * 0.75), gives only "45 Min".
     */
    private String geteleapsedTime(String date_one, String date_two) {
        Date dat = null, dat2;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            dat = sdf.parse(date_one);

            dat2 = sdf.parse(date_two);

            long diff = dat2.getTime() - dat.getTime();

            PrintData("date..1.." + date_one);
            PrintData("date..2.." + date_two);


            double accountbal = diff;
            double hours = ((accountbal / 1000) / 3600);
            double hou = ((accountbal / 1000) % 3600);

            double minute = hou / 60;

            PrintData("date..3.." + hours + " " + String.valueOf(hours).split("\\.")[0]);

            if (String.valueOf(hours).split("\\.")[0].equals("0")) {

                return String.valueOf(minute).split("\\.")[0] + " Min";

            } else {

                return String.valueOf(hours).split("\\.")[0] + " Hours " + String.valueOf(minute).split("\\.")[0] + " Min";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "00 Min";

    }

    /**
     * Whole days from today's local calendar date, so -1, 0 and 1 map to Yesterday, Today
     * and Tomorrow.
     */
    private long getday_count(String date) {
        Date dat = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            dat = sdf.parse(date);
            // whole days between today and the given date
            long now = Global_variable.getCurrentDate().getTime();
            // The device's UTC offset is added before truncation so that today is counted by its
            // local date, on the same whole-day scale as the truncated parsed date; a parse
            // failure returns 0, shown as Today.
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

    @Override
    public int getItemCount() {
        return list_completedShift.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hospital_name, tv_time, tv_service, tv_totalHrs;
        TextView tv_date, tv_day, tv_month;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            tv_hospital_name = itemView.findViewById(R.id.tv_hospital_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_service = itemView.findViewById(R.id.tv_service);
            tv_totalHrs = itemView.findViewById(R.id.tv_totalHrs);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);

        }
    }

    /**
     * The weekday in str_day, the month and the day are all formatted in the parser's zone.
     */
    private String formateDate(String date) {

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            Date parse_date = sdf.parse(date);
            // Without a locale argument the weekday abbreviation follows the device's default
            // locale.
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
}
