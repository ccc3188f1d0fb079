/*
 * Presents operations as a selection list in a RecyclerView. Each row shows the sub-service, a
 * check mark when the entry is flagged selected, and a divider on every row but the last.
 * Selection state lives on the model objects: set_operation_list_selection swaps the whole list
 * and redraws, and getListObject exposes entries so a caller can toggle their flag before
 * refreshing.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_operation_list;

public class Adapter_qc_operation_list_selection extends RecyclerView.Adapter<Adapter_qc_operation_list_selection.MyViewHolder> {

    public Context ctx;
    private List<Model_operation_list> list_operation;
    /**
     * Returns the model itself, so setting its flag here changes what the next bind shows.
     */
    public Model_operation_list getListObject(int position){
        return list_operation.get(position);
    }


    /**
     * Replaces the list reference rather than copying it, then notifies a full change so every
     * visible row rebinds.
     */
    public void set_operation_list_selection(List<Model_operation_list> list){
        this.list_operation=list;
        notifyDataSetChanged();
    }

    public Adapter_qc_operation_list_selection(List<Model_operation_list> list_operation,Context context) {
        this.list_operation = list_operation;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_operation_name;
        ImageButton ib_check;
        View divider_view;

        public MyViewHolder(View view) {
            super(view);
            tv_operation_name = view.findViewById(R.id.tv_operation_name);
            ib_check = view.findViewById(R.id.ib_check);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_aqc_operation_list_selection, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_operation_list model_operation_list = list_operation.get(position);
        holder.tv_operation_name.setText(model_operation_list.getSubService());

        // INVISIBLE, unlike GONE, keeps the last row the same height as the others.
        if (position == list_operation.size() - 1) {
            holder.divider_view.setVisibility(View.INVISIBLE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }


        // The flag is a string compared exactly to "true", so "TRUE" or "1" leave the check
        // hidden.
        if (model_operation_list.getFlag_selected().equals("true")) {
            holder.ib_check.setVisibility(View.VISIBLE);
        }
        else{
            holder.ib_check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list_operation.size();
    }
}
