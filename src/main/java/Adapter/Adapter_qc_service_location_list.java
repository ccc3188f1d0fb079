/*
 * Shows service locations in a RecyclerView, inflating one row per Model_service_location_list and
 * filling it with the entry's location text. Divider lines separate the rows, and the final row
 * has none.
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

import model.Model_service_location_list;

public class Adapter_qc_service_location_list extends RecyclerView.Adapter<Adapter_qc_service_location_list.MyViewHolder> {

    public Context ctx;

    /**
     * onBindViewHolder and getItemCount both read this list, so they always see the same entries
     * and size.
     */
    private List<Model_service_location_list> list_serviceLocation;

    public Adapter_qc_service_location_list(List<Model_service_location_list> list,Context context) {
        this.list_serviceLocation = list;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_location;
        View divider_view;

        public MyViewHolder(View view) {
            super(view);
            tv_location = view.findViewById(R.id.tv_location);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_aqc_service_location_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_service_location_list model_service_location_list = list_serviceLocation.get(position);

        // Set on every bind because holders are reused and would otherwise keep the text of an
        // earlier row.
        holder.tv_location.setText(model_service_location_list.getLocation());

        // Two entries give a divider under row 0 only: row 1 matches size-1, so its divider is set
        // GONE and takes no space.
        if (position==list_serviceLocation.size()-1){
            holder.divider_view.setVisibility(View.GONE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list_serviceLocation.size();
    }
}
