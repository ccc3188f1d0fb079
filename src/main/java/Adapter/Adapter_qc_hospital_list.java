/*
 * Renders hospital entries in a RecyclerView as name rows separated by dividers, with no divider
 * after the last row. getListObject lets a caller map a row position back to its
 * Model_hospital_list, while binding and counting read the same list reference given to the
 * constructor.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_hospital_list;

public class Adapter_qc_hospital_list extends RecyclerView.Adapter<Adapter_qc_hospital_list.MyViewHolder> {

    public Context ctx;

    private List<Model_hospital_list> list_hospital;

    /**
     * Returns the entry at the same index the row was bound from, and a position outside 0 to
     * size-1 throws IndexOutOfBoundsException.
     */
    public Model_hospital_list getListObject(int position){
        return list_hospital.get(position);
    }



    public Adapter_qc_hospital_list(List<Model_hospital_list> list,Context context) {
        this.list_hospital = list;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hospital_name;
        View divider_view;

        public MyViewHolder(View view) {
            super(view);
            tv_hospital_name = view.findViewById(R.id.tv_hospital_name);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_aqc_hospital_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_hospital_list model_hospital_list = list_hospital.get(position);

        holder.tv_hospital_name.setText(model_hospital_list.getHospitalName());

        // The check uses the current size on each bind, so after the list grows, the old last row
        // needs a rebind to show its divider again; GONE collapses the divider's space.
        if (position==list_hospital.size()-1){
            holder.divider_view.setVisibility(View.GONE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list_hospital.size();
    }
}
