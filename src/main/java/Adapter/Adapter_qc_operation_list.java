/*
 * Lists operations in a RecyclerView, showing each entry's sub-service text on its own row, with a
 * divider beneath every row except the last. Callers read a tapped row back through getListObject,
 * which indexes the same list used for binding and for getItemCount.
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

import model.Model_operation_list;

public class Adapter_qc_operation_list extends RecyclerView.Adapter<Adapter_qc_operation_list.MyViewHolder> {

    public Context ctx;

    private List<Model_operation_list> list_operation;

    /**
     * Reads from the same list as onBindViewHolder, so a position taken from a row maps to the
     * entry that row displays.
     */
    public Model_operation_list getListObject(int position){
        return list_operation.get(position);
    }

    public Adapter_qc_operation_list(List<Model_operation_list> list,Context context) {
        this.list_operation = list;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_operation_name;
        View divider_view;

        public MyViewHolder(View view) {
            super(view);
            tv_operation_name = view.findViewById(R.id.tv_operation_name);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_aqc_operation_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_operation_list model_operation_list = list_operation.get(position);
        holder.tv_operation_name.setText(model_operation_list.getSubService());

        // With five entries, rows 0 to 3 keep VISIBLE dividers and row 4 is set GONE; both
        // branches set a value because holders are reused across positions.
        if (position==list_operation.size()-1){
            holder.divider_view.setVisibility(View.GONE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list_operation.size();
    }
}
