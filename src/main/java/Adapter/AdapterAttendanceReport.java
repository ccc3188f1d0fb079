/*
 * Shows attendance records as rows of date, in-time, out-time and hours in a RecyclerView. The
 * adapter holds a reference to the caller's list, and both getItemCount and onBindViewHolder read
 * from it. setNewList swaps that reference and calls notifyDataSetChanged so every row is redrawn
 * from the new data. Rows get alternating background colours based on their position.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.ModelAttendanceReport;

public class AdapterAttendanceReport extends RecyclerView.Adapter<AdapterAttendanceReport.ViewHolder> {

    Context mContext;
    List<ModelAttendanceReport> attendanceList;

    /**
     * Looks up the four TextViews once for each inflated row, so binding a recycled row does not
     * call findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvInTime, tvOutTime, tvHours;

        public ViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.row_attendance_tv_date);
            tvInTime = view.findViewById(R.id.row_attendance_tv_inTime);
            tvOutTime = view.findViewById(R.id.row_attendance_tv_outTime);
            tvHours = view.findViewById(R.id.row_attendance_tv_diff);

        }
    }

    public AdapterAttendanceReport(Context mContext, List<ModelAttendanceReport> attendanceList) {
        this.mContext = mContext;
        this.attendanceList = attendanceList;
    }

    @Override
    public AdapterAttendanceReport.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_attendance_report, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ModelAttendanceReport attendance = attendanceList.get(position);
        // Rows are striped by parity: positions 0, 2 and 4 get the light colour, and 1, 3 and 5
        // get white. Both branches set a colour because a recycled view keeps whatever colour was
        // last set on it.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rvLight));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        holder.tvDate.setText(attendance.getDate());
        holder.tvInTime.setText(attendance.getInTime());
        holder.tvOutTime.setText(attendance.getOutTime());
        holder.tvHours.setText(attendance.getHours());
    }

    @Override
    public int getItemCount() {
        return attendanceList.size();
    }

    /**
     * Stores the passed list itself rather than copying its items, so later changes the caller
     * makes to that list appear on the next redraw.
     */
    public void setNewList(ArrayList<ModelAttendanceReport> attendanceList) {
        this.attendanceList = attendanceList;
        notifyDataSetChanged();
    }


}
