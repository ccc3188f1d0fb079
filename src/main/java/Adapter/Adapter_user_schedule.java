/*
 * Draws one schedule row per time label, each with four slot cells. A slot whose string is "true"
 * is colored blue, and any other slot is white with its text cleared. Tapping anywhere on a row
 * calls a ClickListener held in a static field, so one listener serves every instance, and the
 * call passes the row position and the row view.
 */
package Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_schedule;

public class Adapter_user_schedule extends RecyclerView.Adapter<Adapter_user_schedule.MyViewHolder>{
    public Context ctx;
    private List<Model_schedule> scheduleList;
    /**
     * Static, so the last listener set through any instance receives taps from all of them.
     */
    public static ClickListener clickListener;

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_user_schedule.clickListener = clickListener;
    }
    public interface ClickListener{
        void onItemClick(int position, View v);
    }
    public Adapter_user_schedule(List<Model_schedule> scheduleList, Context mActivity) {
        this.scheduleList = scheduleList;
        this.ctx=mActivity;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_user_schedule, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final Model_schedule model = scheduleList.get(position);
        // Only the exact lowercase string "true" turns a slot blue. The blue branch leaves the
        // cell's text as it is, while the white branch sets both the color and empty text.
        if (model.getSlot1().equals("true")){
            holder.tv_slot1.setBackgroundColor(Color.parseColor("#5e99ff"));
        }else{
            holder.tv_slot1.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_slot1.setText("");
        }
        if (model.getSlot2().equals("true")){
            holder.tv_slot2.setBackgroundColor(Color.parseColor("#5e99ff"));
        }else{
            holder.tv_slot2.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_slot2.setText("");
        }
        if (model.getSlot3().equals("true")){
            holder.tv_slot3.setBackgroundColor(Color.parseColor("#5e99ff"));
        }else{
            holder.tv_slot3.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_slot3.setText("");
        }
        if (model.getSlot4().equals("true")){
            holder.tv_slot4.setBackgroundColor(Color.parseColor("#5e99ff"));
        }else{
            holder.tv_slot4.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_slot4.setText("");
        }

        // Every space becomes ":00", so a time of "9 AM" is shown as "9:00AM".
        holder.tv_time.setText(model.getTime().replace(" ", ":00"));

        // The listener is attached to the whole row rather than to single slots, so it gets the
        // row position and the row's view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_slot1;
        TextView tv_slot2;
        TextView tv_slot3;
        TextView tv_slot4;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_slot1 = itemView.findViewById(R.id.tv_slot1);
            tv_slot2 = itemView.findViewById(R.id.tv_slot2);
            tv_slot3 = itemView.findViewById(R.id.tv_slot3);
            tv_slot4 = itemView.findViewById(R.id.tv_slot4);
        }
    }

}
