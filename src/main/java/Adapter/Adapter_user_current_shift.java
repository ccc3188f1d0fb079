/*
 * Renders the user's current shifts as RecyclerView rows. Each row shows the hospital, time range,
 * category and a relative or calendar date, plus a Start or End button that depends on whether the
 * shift has begun. For a started shift the row runs a Chronometer whose base comes from the gap
 * between the shift's original start stamp and the current time read from PrefManager, so the
 * counter shows time already worked. Button and cancel taps go to one static ClickListener along
 * with the bound position. formateDate writes the weekday into str_day as a side effect, and
 * onBindViewHolder reads it right after that call.
 */
package Adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_currentShift;

import utils.Global_variable;
import utils.PrefManager;

public class Adapter_user_current_shift extends RecyclerView.Adapter<Adapter_user_current_shift.MyViewHolder> {

    public Context ctx;
    /**
     * Weekday abbreviation written by formateDate and read straight after it in onBindViewHolder;
     * it only holds the value for the row being bound.
     */
    String str_day;
    private List<Model_currentShift> list_currentShift;
    /**
     * Static, so every instance of this adapter shares one listener and the latest
     * setOnItemClickListener call replaces it for all of them. It must be set before any row's
     * buttons are tapped, because the click handlers call it without a check.
     */
    public static Adapter_user_current_shift.ClickListener clickListener;


    public void setOnItemClickListener(Adapter_user_current_shift.ClickListener clickListener){
        this.clickListener=clickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * only after the caller notifies the adapter.
     */
    public Adapter_user_current_shift(List<Model_currentShift> list, Context cont){
        list_currentShift=list;
        ctx=cont;
        notifyDataSetChanged();
    }

    @Override
    public Adapter_user_current_shift.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_user_current_shift, parent,false);
        return new Adapter_user_current_shift.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final Model_currentShift model_current=list_currentShift.get(position);

        holder.tv_hospital_name.setText(model_current.getHospitalName());
        holder.tv_time.setText(model_current.getStartTime()+" - "+model_current.getEndTime());
        holder.tv_service.setText(model_current.getShiftCaregory());


        // StartedShift is compared as text: "0" means not yet begun and "1" means running. For any
        // other value neither branch runs, so the button, label and chronometer keep whatever
        // state the recycled holder last had.
        if (model_current.getStartedShift().equals("0")){
            holder.tv_complete.setText("Start");
            holder.tv_complete.setBackground(ResourcesCompat.getDrawable(ctx.getResources(),R.drawable.bg_comment_button_enabled,null));
            holder.tv_complete.setPadding(16,8,16,8);
            holder.tv_label.setVisibility(View.GONE);
            holder.cm_total_hours.setVisibility(View.GONE);

            // Start is offered when the ICU status is "0", or when it is "1" and the shift type is
            // "individual". INVISIBLE rather than GONE keeps the button's space, so the row layout
            // does not shift.
            if (model_current.getICUShiftStatus().equals("0") || (model_current.getICUShiftStatus().equals("1") && model_current.getShiftType().equals("individual")))
                holder.tv_complete.setVisibility(View.VISIBLE);
            else
                holder.tv_complete.setVisibility(View.INVISIBLE);

        }
        else if (model_current.getStartedShift().equals("1")){
            holder.tv_complete.setVisibility(View.VISIBLE);
            holder.tv_complete.setText("End");
            holder.tv_complete.setBackground(ResourcesCompat.getDrawable(ctx.getResources(),R.drawable.bg_comment_button_enabled_red,null));
            holder.tv_complete.setPadding(16,8,16,8);
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.cm_total_hours.setVisibility(View.VISIBLE);

            // The base is set that many milliseconds before the current elapsedRealtime, so the
            // chronometer counts up from the time already worked. For example, a start two hours
            // ago gives a difference of 7,200,000 ms, and the counter begins at two hours.
            long times=SystemClock.elapsedRealtime()-geteleapsedTime(model_current.getShiftDateOriginal(),getCurrentTime());
            holder.cm_total_hours.setBase(times);
            holder.cm_total_hours.start();
            // While a shift is running, the time line shows only the start time and replaces the
            // range set above.
            holder.tv_time.setText(model_current.getStartTime());
        }

        // Offsets of -1, 0 and 1 become Yesterday, Today and Tomorrow with a smaller font. Any
        // other offset shows the month, day number and weekday from formateDate.
        long tt=getday_count(model_current.getShiftDate());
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
            // The pattern "MMM dd ,yyyy" yields three space-separated tokens: the month
            // abbreviation, the two-digit day, and a comma with the year. formateDate has to run
            // before the tv_day line, since that call is what fills str_day.
            holder.tv_month.setText(formateDate(model_current.getShiftDate()).split(" ")[0]);
            holder.tv_date.setText(formateDate(model_current.getShiftDate()).split(" ")[1]);
            holder.tv_day.setText(str_day);
        }

        // The position is captured at bind time, so the listener receives the index this holder
        // had when it was last bound.
        holder.tv_complete.setOnClickListener(new View.OnClickListener() {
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

    }

    /**
     * Reads the stored current date from PrefManager in "yyyy/MM/dd HH:mm:ss" and returns it as
     * "dd/MM/yyyy HH:mm", the exact pattern that geteleapsedTime uses to parse its second
     * argument.
     */
    private String getCurrentTime() {

        PrefManager prefManager=new PrefManager(ctx);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));

        Date date = null;
        try {

            Global_variable.PrintData("DAte...."+prefManager.getCurrentDate());
            date = simpleDateFormat.parse(prefManager.getCurrentDate());
            SimpleDateFormat simpleDateFormat1 =new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("India"));
            return  simpleDateFormat1.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the literal text "null" is returned. geteleapsedTime then fails to
        // parse it and returns 0, so the chronometer starts from zero.
        return "null";

    }

    /**
     * Gives the whole-day difference between the shift date and the current date. Both are moved
     * to India local time and cut to a multiple of 86,400,000 ms, so day boundaries fall at local
     * midnights. Positive means the shift is in the future, for example 1 means the next day and
     * -1 the previous day.
     */
    private long getday_count(String currentshiftDate) {

        try {
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            TimeZone india = TimeZone.getTimeZone("Asia/Kolkata");
            simpleDateFormat.setTimeZone(india);
            Date date = simpleDateFormat.parse(currentshiftDate);

            // Worked case: if it is 23:00 in India now, adding the +5:30 offset and truncating
            // gives that local midnight. A shift dated the next day parses to the next local
            // midnight, so the difference is exactly 86,400,000 ms and the method returns 1.
            long c_d_now =Global_variable.getCurrentDate().getTime();
            long c_d_long =c_d_now + india.getOffset(c_d_now);
            long currentDate = c_d_long - (c_d_long % (24 * 60 * 60 * 1000));

            long aDate = date.getTime() + india.getOffset(date.getTime());
            long appDate = aDate - (aDate % (24 * 60 * 60 * 1000));

            // Both values are whole multiples of a day, so this division is exact.
            long day_count = (appDate - currentDate) / (24 * 60 * 60 * 1000);


            SimpleDateFormat simpleDateFormat1 =new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("India"));
            Global_variable.PrintData("Data....."+day_count+" "+currentshiftDate+" "+simpleDateFormat1.format(Global_variable.getCurrentDate().getTime()));

            return day_count;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparsable date yields 0, which onBindViewHolder shows as "Today".
        return 0;
    }

    @Override
    public int getItemCount() {
        return list_currentShift.size();
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder{

        TextView tv_hospital_name,tv_service,tv_complete,tv_date,tv_day,tv_month,tv_time,tv_label,tv_cancel;
        Chronometer cm_total_hours;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_hospital_name=itemView.findViewById(R.id.tv_hospital_name);
            tv_service=itemView.findViewById(R.id.tv_service);
            tv_complete=itemView.findViewById(R.id.tv_complete);
            tv_label=itemView.findViewById(R.id.tv_label);
            cm_total_hours=itemView.findViewById(R.id.cm_total_hours);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_day=itemView.findViewById(R.id.tv_day);
            tv_month=itemView.findViewById(R.id.tv_month);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_cancel=itemView.findViewById(R.id.tv_cancel);

        }
    }

    /**
     * Parses a "dd/MM/yyyy" date, stores its weekday abbreviation in str_day, and returns it as
     * "MMM dd ,yyyy". It returns an empty string if parsing fails, and str_day then keeps its
     * previous value.
     */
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
     * The first argument is parsed as "yyyy-MM-dd HH:mm" and the second as "dd/MM/yyyy HH:mm",
     * matching the shift's original stamp and the output of getCurrentTime. The result is in
     * milliseconds and is 0 if either value fails to parse.
     */
    private long geteleapsedTime(String currentshiftDate, String currenttime) {

        String myDate = currentshiftDate;
        String myDate2 = currenttime;
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("India"));
        try {
            Global_variable.PrintData("Start Time......"+currentshiftDate);
            Global_variable.PrintData("Start Time......"+currenttime);

            Date startDate = simpleDateFormat.parse(myDate);

            SimpleDateFormat simpleDateFormat1 =new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("India"));
            Date endDate = simpleDateFormat1.parse(myDate2);

            long difference = startDate.getTime() - endDate.getTime();

            Global_variable.PrintData("date..1.." + currentshiftDate);
            Global_variable.PrintData("date..2.." + currenttime);
            Global_variable.PrintData("date..3.." + difference);
            Global_variable.PrintData("date..3.." + simpleDateFormat1.format(startDate)+" "+simpleDateFormat1.format(endDate));
            // The absolute value makes the result non-negative whichever time is later, which
            // keeps the chronometer base at or before elapsedRealtime.
            return Math.abs(difference);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public interface ClickListener{
        void onItemClick(int position, View v);
    }


}
