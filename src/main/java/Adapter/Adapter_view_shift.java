/*
 * Read-only list of Model_view_shift rows, each showing the doctor and a "from - to" time range.
 * onCreateViewHolder inflates the row and onBindViewHolder fills it. No click listener is set on
 * any row.
 */
package Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;

import model.Model_view_shift;

/**
 * Shifts of the day: the doctor on duty and the from/to times.
 */
public class Adapter_view_shift extends RecyclerView.Adapter<Adapter_view_shift.MyViewHolder> {

    private ArrayList<Model_view_shift> list_shift;
    public Activity mActivity;

    public Adapter_view_shift(ArrayList<Model_view_shift> list_shift, Activity mActivity) {
        this.list_shift = list_shift;
        this.mActivity = mActivity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor, tv_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_doctor = itemView.findViewById(R.id.tv_doctor);
            this.tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_shift, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_view_shift obj = list_shift.get(position);
        holder.tv_doctor.setText(obj.getDoctor());
        // The two times are joined as given: "09:00" and "13:00" become "09:00 - 13:00".
        holder.tv_time.setText(obj.getFromTime() + " - " + obj.getToTime());
    }

    @Override
    public int getItemCount() {
        return list_shift.size();
    }
}
