/*
 * Shows speciality categories as checkable rows in a RecyclerView, with a check mark on entries
 * whose flag reads "true" and a divider under every row but the last. getList hands out the whole
 * ArrayList so a caller can scan every entry's flag. set_operation_list_selection replaces that
 * list and redraws.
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

import java.util.ArrayList;

import model.Model_speciality_list;

public class Adapter_qc_spiciality_list_selection extends RecyclerView.Adapter<Adapter_qc_spiciality_list_selection.MyViewHolder> {

    public Context ctx;
    private ArrayList<Model_speciality_list> specialityList;
    /**
     * Indexes the same ArrayList used for binding, so the returned entry is the one shown at that
     * row.
     */
    public Model_speciality_list getListObject(int position){
        return specialityList.get(position);
    }

    /**
     * Returns the backing list itself, so adding or removing entries through it changes the rows
     * only after the adapter is notified.
     */
    public ArrayList<Model_speciality_list> getList() {
        return specialityList;
    }

    /**
     * Both swaps the reference and notifies a full change; editing flags in place instead needs a
     * separate notify call.
     */
    public void set_operation_list_selection(ArrayList<Model_speciality_list> list){
        this.specialityList=list;
        notifyDataSetChanged();
    }

    public Adapter_qc_spiciality_list_selection(ArrayList<Model_speciality_list> specialityList, Context context) {
        this.specialityList = specialityList;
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
                .inflate(R.layout.raw_pm_aqc_speciality_list_selection, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_speciality_list model_speciality = specialityList.get(position);
        holder.tv_operation_name.setText(model_speciality.getCategory());

        // INVISIBLE keeps the last row's height equal to the others.
        if (position == specialityList.size() - 1) {
            holder.divider_view.setVisibility(View.INVISIBLE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }


        if (model_speciality.getFlag_selected().equals("true")) {
            holder.ib_check.setVisibility(View.VISIBLE);
        } else {
            holder.ib_check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return specialityList.size();
    }
}
