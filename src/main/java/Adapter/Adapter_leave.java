/*
 * Lists leave entries as rows showing a date and a leave category. onBindViewHolder parses each
 * stored date and re-formats it for display. When the stored text can't be parsed, it shows that
 * text as stored. setOnItemClickListener stores its listener in a static field, so that field is
 * shared by every instance of this adapter.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.Model_leave;

public class Adapter_leave  extends RecyclerView.Adapter<Adapter_leave.MyViewHolder> {

    private List<Model_leave> list_leave;
    public Context ctx;

    /**
     * Static, so setting it on one adapter replaces it for every Adapter_leave.
     */
    public static ClickListener clickListener;
    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_leave.clickListener = clickListener;
    }

    public interface ClickListener
    {
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder
    {

        TextView tv_date, tv_leave_type;



        public MyViewHolder(View view)
        {
            super(view);


            tv_date              = view.findViewById(R.id.tv_date);
            tv_leave_type        = view.findViewById(R.id.tv_leave_type);

        }

    }

    public Adapter_leave(List<Model_leave> list_leave, Context ctx) {
        this.list_leave  = list_leave;
        this.ctx         = ctx;

        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_leave, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        final Model_leave obj = list_leave.get(position);


        // Stays null when parsing fails, which selects the raw-text fallback below.
        Date date = null;
        // Expects day-month-year separated by dashes, with two-digit day and month and a
        // four-digit year.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            String str = obj.getLeaveDate();
            Locale DATE_LOCALE = Locale.getDefault();
            date = format.parse(str);
            SimpleDateFormat sf2 = new SimpleDateFormat("dd-MM-yyyy", DATE_LOCALE);
            sf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Writes the same day, month and year with spaced dashes and a short month name in the
        // device locale. For example, day 07 and month 03 become "07 - Mar - " followed by the
        // year in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd - MMM - yyyy", Locale.getDefault());
        // Text that could not be parsed is shown exactly as stored.
        String designTypeDateFormat = date != null ? sdf.format(date) : obj.getLeaveDate();

        holder.tv_date.setText(designTypeDateFormat);
        holder.tv_leave_type.setText(obj.getLeaveCategory());
    }

    @Override

    public int getItemCount()
    {
        return list_leave.size();
    }

}
