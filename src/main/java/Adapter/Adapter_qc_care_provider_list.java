/*
 * Binds a list of care providers to a RecyclerView, with one inflated row per entry showing the
 * provider's name and a divider line. The constructor receives the list once, and every bind and
 * count reads it, so the row count tracks its current size.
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

import model.Model_care_provider_list;

public class Adapter_qc_care_provider_list extends RecyclerView.Adapter<Adapter_qc_care_provider_list.MyViewHolder> {

    public Context ctx;

    private List<Model_care_provider_list> list_care_provider;

    public Adapter_qc_care_provider_list(List<Model_care_provider_list> list,Context context) {
        this.list_care_provider = list;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_care_provider_name;
        View divider_view;

        public MyViewHolder(View view) {
            super(view);
            tv_care_provider_name = view.findViewById(R.id.tv_care_provider_name);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_aqc_care_provider_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_care_provider_list model_hospital_list = list_care_provider.get(position);

        // Each bind reads the entry afresh, so a recycled holder always shows the name for its new
        // position.
        holder.tv_care_provider_name.setText(model_hospital_list.getCareProviderName());

        // For a list of 3, only position 2 drops its divider. GONE also removes the divider's
        // space, and the else branch restores dividers on holders recycled from a former last row.
        if (position==list_care_provider.size()-1){
            holder.divider_view.setVisibility(View.GONE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list_care_provider.size();
    }
}
