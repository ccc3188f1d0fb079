/*
 * Lists pending appointments, each with a date badge, time range, hospital, service, patient and
 * remarks, plus view, confirm, decline and discussion controls. All four controls report to one
 * static ClickListener with the row position and the tapped view, so the listener tells them apart
 * by the view. For each row, getday_count turns the appointment date into a day offset from today.
 * That offset picks Yesterday, Today or Tomorrow, or else the month, day number and weekday that
 * come from formateDate. formateDate writes the weekday into the shared str_day field, which the
 * bind reads right after, so those two calls must stay in that order. The GroupCall and
 * QuickStatus strings decide which buttons and the banner are visible.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_appointment_pending;

import utils.Global_variable;

public class Adapter_user_pending_appointment extends RecyclerView.Adapter<Adapter_user_pending_appointment.MyViewHolder>{
    public Context ctx;
    /**
     * Weekday abbreviation written by formateDate and read by onBindViewHolder. It is shared
     * across rows and holds the weekday of the last date formatted.
     */
    String str_day;

    private List<Model_appointment_pending> list_pending_appointment;
    public static ClickListener clickListener;

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_user_pending_appointment.clickListener = clickListener;
    }
    public interface ClickListener{
        void onItemClick(int position, View v);

    }

    public Adapter_user_pending_appointment(List<Model_appointment_pending> list_pending_appointment, Context mActivity) {
        this.list_pending_appointment = list_pending_appointment;
        // Reverses the caller's list in place, so the caller sees the new order too, and positions
        // passed to the listener index into the reversed order.
        Collections.reverse(this.list_pending_appointment);
        this.ctx=mActivity;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_user_pending_appointment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Model_appointment_pending model = list_pending_appointment.get(position);
        holder.tv_hospital_name.setText(model.getHospitalName());
        holder.tv_service.setText(model.getSubService());
        // A newline after each letter stacks the word vertically inside the banner.
        holder.tv_banner.setText("G\nr\no\nu\np\n");
        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);

            }
        });
        holder.tv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);

            }
        });

        holder.ib_discussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);

            }
        });

        // Offsets are whole calendar days: -1 for yesterday, 0 for today, 1 for tomorrow, 2 for
        // the day after. Any other value, including earlier past days, falls through to the month
        // and day display.
        long date_difference = getday_count(model.getAppoinmentDate());
        if (date_difference==-1){
            holder.tv_month.setText("");
            holder.tv_date.setText("Yesterday");
            holder.tv_date.setTextSize(12);

            holder.tv_day.setText("");
        }else if (date_difference==0){
            holder.tv_month.setText("");
            holder.tv_date.setText("Today");
            holder.tv_date.setTextSize(12);

            holder.tv_day.setText("");
        }else  if (date_difference==1){
            holder.tv_month.setText("");
            holder.tv_date.setText("Tomorrow");
            holder.tv_date.setTextSize(12);

            holder.tv_day.setText("");
        }else{
            // formateDate returns text like "MMM dd ,yyyy" in English. Splitting on spaces gives
            // the month abbreviation at index 0, the two-digit day at index 1 and ",yyyy" at index
            // 2. The first call also fills str_day, which is set two lines below.
            holder.tv_month.setText(formateDate(model.getAppoinmentDate()).split(" ")[0]);
            holder.tv_date.setText(formateDate(model.getAppoinmentDate()).split(" ")[1]);
            holder.tv_day.setText(str_day);
        }

        if (model.getPatientName().equals("") && model.getPatientName().equals("null")){
            holder.tv_patient_name.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_patient_name.setText(model.getPatientName());
            holder.tv_patient_name.setVisibility(View.VISIBLE);
        }

        // Shows the raw from and to strings joined by " - ".
        holder.tv_time.setText(model.getFromTime()+" - "+model.getToTime());

        // The comparison ignores case. Group rows always hide the patient name. If QuickStatus is
        // "0", the view control shows and the service text becomes the operation count followed by
        // "- Operation". Otherwise the view control is INVISIBLE, so it keeps its space, and the
        // text becomes the count, a dash and the sub-service.
        if (model.getGroupCall().toLowerCase().equals("true")) {
            if (model.getQuickStatus().equals("0")) {
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_view.setVisibility(View.VISIBLE);
                holder.ll_banner.setVisibility(View.VISIBLE);
                holder.tv_service.setText(model.getNoofoperation() + "- Operation");
            } else {
                holder.tv_service.setText(model.getNoofoperation() + "-" + model.getSubService());
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_view.setVisibility(View.INVISIBLE);
                holder.ll_banner.setVisibility(View.VISIBLE);

            }
            holder.tv_patient_name.setVisibility(View.GONE);

        }else if (model.getGroupCall().toLowerCase().equals("false")){
            holder.tv_view.setVisibility(View.VISIBLE);
            holder.ll_banner.setVisibility(View.INVISIBLE);
            holder.tv_confirm.setVisibility(View.VISIBLE);
            holder.tv_patient_name.setVisibility(View.VISIBLE);
        }
        // Remarks are shown only when the string is not empty, and the whole remarks container is
        // removed otherwise.
        if (!model.getRemarks().equals("")){
            holder.ll_remarks.setVisibility(View.VISIBLE);
            holder.tv_remarks.setText(model.getRemarks());
        }
        else{
            holder.ll_remarks.setVisibility(View.GONE);
        }
    }
    /**
     * Whole days from today in India to str_date, counted on calendar days; returns 0 if parsing
     * fails.
     */
    private long getday_count(String str_date){
        Date mDate = null;
        long difference = 0;
        try {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
            // "India" is not a standard time zone ID, so TimeZone.getTimeZone returns GMT, and the
            // parsed date is midnight UTC of that day.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            mDate = simpleDateFormat.parse(str_date);

            // Today's date in India, parsed to midnight UTC the same way as mDate; 86,400,000 ms is one day.
            SimpleDateFormat todayFormat=new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
            todayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            // Today's date string, formatted in Asia/Kolkata, is parsed back by the GMT parser, so
            // cdate and mDate are both midnight UTC values and their difference is a whole number
            // of days.
            Date cdate=simpleDateFormat.parse(todayFormat.format(Global_variable.getCurrentDate()));

            // Worked case: an appointment two days ahead gives a difference of 2 × 86,400,000 ms,
            // and dividing by 86,400,000 gives 2. Yesterday gives -86,400,000, which divides to
            // -1.
            difference = ((mDate.getTime()-mDate.getTime()%(24*60*60*1000)) - cdate.getTime()) / (24 * 60 * 60 * 1000);

            SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("MMM dd ,yyyy",Locale.ENGLISH);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("India"));
            // Debug output of the offset, the input and today's date, which has no effect on the
            // result.
            Global_variable.PrintData("Data....."+difference+" "+str_date+" "+simpleDateFormat1.format(Global_variable.getCurrentDate().getTime()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays 0 when parsing fails, so that row shows "Today".
        return difference;
    }
    @Override
    public int getItemCount() {
        return list_pending_appointment.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hospital_name;
        TextView tv_service;
        TextView tv_view;
        TextView tv_confirm;
        TextView tv_decline;
        TextView tv_banner;
        LinearLayout ll_banner;
        LinearLayout ll_remarks;
        TextView tv_remarks;
        TextView tv_date;
        TextView tv_day;
        TextView tv_month;
        TextView tv_patient_name;
        TextView tv_time;
        ImageButton ib_discussion;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_hospital_name = itemView.findViewById(R.id.tv_hospital_name);
            tv_service = itemView.findViewById(R.id.tv_service);
            tv_view = itemView.findViewById(R.id.tv_view);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);
            tv_decline = itemView.findViewById(R.id.tv_decline);
            tv_banner = itemView.findViewById(R.id.tv_banner);
            ll_banner = itemView.findViewById(R.id.ll_banner);
            ll_remarks = itemView.findViewById(R.id.rl_remarks);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month= itemView.findViewById(R.id.tv_month);
            tv_patient_name= itemView.findViewById(R.id.tv_patient_name);
            tv_time= itemView.findViewById(R.id.tv_time);
            ib_discussion = itemView.findViewById(R.id.ib_discussion);
        }
    }
    /**
     * Reformats a dd/MM/yyyy date as "MMM dd ,yyyy" in English, and as a side effect sets str_day
     * to its weekday. On a parse failure it returns "" and leaves str_day unchanged.
     */
    private String formateDate(String appoinmentDate) {

        Date mDate = null;
        String data = "";

        try {

            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            mDate = simpleDateFormat.parse(appoinmentDate);
            // Uses the default locale, unlike the English parser above, but the parser's time zone.
            SimpleDateFormat dayFormat=new SimpleDateFormat("EE");
            dayFormat.setTimeZone(simpleDateFormat.getTimeZone());
            // With the "EE" pattern, this gives a short weekday name in the device's default
            // language.
            str_day = dayFormat.format(mDate);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
            SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("MMM dd ,yyyy",Locale.ENGLISH);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("India"));
            data = simpleDateFormat1.format(mDate);
            return data;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return data;
    }

}
