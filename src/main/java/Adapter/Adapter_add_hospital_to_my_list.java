/*
 * Shows hospitals as rows with a name and a checkbox whose state mirrors each model's selected
 * flag. check flips that flag for one item and rebinds the list, so the selection lives in the
 * models rather than in the checkboxes. Callers read items back with get.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_hospital;

public class Adapter_add_hospital_to_my_list extends RecyclerView.Adapter<Adapter_add_hospital_to_my_list.MyViewHolder> {
    private List<Model_hospital> list_hospital;
    public Context ctx;
    public static ClickListener clickListener;

    /**
     * No bounds check here, so a position outside 0 to size-1 throws from List.get.
     */
    public Model_hospital get(int position) {
        return list_hospital.get(position);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_add_hospital_to_my_list.clickListener = clickListener;
    }

    public Adapter_add_hospital_to_my_list(List<Model_hospital> list_entry, Context ctx) {
        this.list_hospital = list_entry;
        this.ctx = ctx;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Adapter_add_hospital_to_my_list.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_add_hospital_to_my_list, parent, false);
        return new Adapter_add_hospital_to_my_list.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Model_hospital hospital = list_hospital.get(position);

        holder.tv_name.setText(hospital.getHospitalName());

        // The checked state is set both ways because a recycled holder would otherwise keep the
        // previous row's check.
        if (hospital.isFlag_selected()) {
            holder.cb_select.setChecked(true);
        } else {
            holder.cb_select.setChecked(false);
        }

    }

    /**
     * Toggles the flag on the model the list holds and redraws every row. For example, an
     * unselected hospital at position 3 becomes selected, and its checkbox shows checked on the
     * next bind.
     */
    public void check(int position){
        Model_hospital hospital = list_hospital.get(position);
        if (hospital.isFlag_selected()) {
            hospital.setFlag_selected(false);
            list_hospital.set(position, hospital);
            notifyDataSetChanged();
        } else {
            hospital.setFlag_selected(true);
            list_hospital.set(position, hospital);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list_hospital.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CheckBox cb_select;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            cb_select = itemView.findViewById(R.id.cb_select);
        }
    }

    public interface ClickListener {
    }

}
