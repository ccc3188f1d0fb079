/*
 * Shows editable vital rows, each with a vital name, a value and a start time, under hints
 * numbered from 1. setNewList swaps in a new backing list and redraws all rows, and get_Vital_List
 * returns the list currently held. Remove taps on either of two views in a row go to the static
 * ClickListener with that row's position; the adapter itself removes nothing.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import model.Model_vital_general;

public class Adapter_add_vital_general extends RecyclerView.Adapter<Adapter_add_vital_general.MyViewHolder> {
    private ArrayList<Model_vital_general> list_vital;
    public Context ctx;

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Static, so one listener is shared by every instance of this adapter.
     */
    public static ClickListener clickListener;

    /**
     * Replaces the list by reference and redraws every row, which is how a host shows the result
     * after changing the rows.
     */
    public void setNewList(ArrayList<Model_vital_general> list_vital) {
        this.list_vital = list_vital;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller affect what the
     * adapter binds next.
     */
    public ArrayList<Model_vital_general> get_Vital_List() {
        return list_vital;
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list by reference; changes made to it later show only after a notify call or
     * setNewList.
     */
    public Adapter_add_vital_general(ArrayList<Model_vital_general> list_vital, Context ctx) {
        this.list_vital = list_vital;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_add_vital_general_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_vital_general model_vital_general = list_vital.get(position);
        holder.ed_Vital.setText(model_vital_general.getVitalName());
        holder.ed_value.setText(model_vital_general.getVitalValue());
        holder.ed_startTime.setText(model_vital_general.getVitalStartTime());
        // Hints count from 1, so position 0 shows Vital 1, value 1 and Start Time 1.
        holder.til_Vital.setHint("Vital " + (position + 1));
        holder.til_value.setHint("value " + (position + 1));
        holder.til_startTime.setHint("Start Time " + (position + 1));

        // The remove container and its icon both report the same position; the listener can tell
        // them apart by the view it receives.
        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });


        model_vital_general.isFromServer();
    }

    @Override
    public int getItemCount() {
        return list_vital.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputEditText ed_Vital, ed_value, ed_startTime;
        TextInputLayout til_Vital, til_value, til_startTime;
        LinearLayout ll_remove;
        ImageView iv_remove;

        public MyViewHolder(View itemView) {
            super(itemView);
            ed_Vital = itemView.findViewById(R.id.ed_Vital);
            ed_value = itemView.findViewById(R.id.ed_value);
            ed_startTime = itemView.findViewById(R.id.ed_startTime);

            til_Vital = itemView.findViewById(R.id.til_Vital);
            til_value = itemView.findViewById(R.id.til_value);
            til_startTime = itemView.findViewById(R.id.til_startTime);
            ll_remove = itemView.findViewById(R.id.ll_remove);
            iv_remove = itemView.findViewById(R.id.iv_remove);

        }

    }

}
