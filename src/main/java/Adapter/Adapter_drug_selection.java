/*
 * Binds drug master records to rows that show either a category header or a drug entry, chosen per
 * item by its model type. Each bind reads the model at the position and fills in the drug name
 * with dose and unit, the category name and the checkbox state. setNewList swaps the whole backing
 * list and redraws every row.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.Model_drug_master;

import utils.Global_variable;

public class Adapter_drug_selection extends RecyclerView.Adapter<Adapter_drug_selection.MyViewHolder> {

    private List<Model_drug_master> list_Drug;

    public Context ctx;

    public Model_drug_master get(int position) {
        return list_Drug.get(position);
    }


    public Adapter_drug_selection(List<Model_drug_master> list_Drug, Context ctx) {
        this.list_Drug = list_Drug;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying it, then refreshes all rows; from then on
     * the adapter reads from the caller's new list.
     */
    public void setNewList(ArrayList<Model_drug_master> list_Drug) {
        this.list_Drug = list_Drug;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_category_name, ll_drug_name;
        TextView tv_name, tv_category;
        CheckBox cbChecked;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_category = itemView.findViewById(R.id.tv_category);
            this.ll_category_name = itemView.findViewById(R.id.ll_category_name);
            this.ll_drug_name = itemView.findViewById(R.id.ll_drug_name);
            this.cbChecked = itemView.findViewById(R.id.cbChecked);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_drug_selection, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Model_drug_master model_vital_master = list_Drug.get(position);


        // Name, dose and unit combine as, for example, "X ( 5 mg )" for name X, dose 5 and unit
        // mg.
        holder.tv_name.setText(model_vital_master.getRecordDrugName() + " ( " + model_vital_master.getRecordDrugDose() + " " + model_vital_master.getRecordDrugUnit()+ " )");
        holder.tv_category.setText(model_vital_master.getRecordDrugCategoryName());

        Global_variable.PrintData(model_vital_master.getRecordDrugName());


        // The flag is a string, and only "true" and "false" set the checkbox. Any other value
        // leaves whatever state the recycled view last had, and a null flag throws.
        if (model_vital_master.getIsChecked().equals("false"))
            holder.cbChecked.setChecked(false);
        else if (model_vital_master.getIsChecked().equals("true"))
            holder.cbChecked.setChecked(true);


        // Type 1 marks a category header row and hides the drug row; every other type shows the
        // drug row and hides the header.
        if (model_vital_master.getModel_type() == 1) {
            holder.ll_category_name.setVisibility(View.VISIBLE);
            holder.ll_drug_name.setVisibility(View.GONE);
        } else {
            holder.ll_category_name.setVisibility(View.GONE);
            holder.ll_drug_name.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return list_Drug.size();
    }

}
