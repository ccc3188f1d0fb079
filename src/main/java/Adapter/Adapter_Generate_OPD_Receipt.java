/*
 * Lists services with a name and price beside a checkbox whose state mirrors a selection flag on
 * each model. Tapping the row or the checkbox flips that flag through check(int) and then redraws
 * the whole list. onBindViewHolder therefore sets the checkbox from the model, not from the
 * widget's own toggled state. check() with no arguments returns the same list so the caller can
 * read which items are flagged.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;

import model.Model_vital_master;

public class Adapter_Generate_OPD_Receipt extends RecyclerView.Adapter<Adapter_Generate_OPD_Receipt.MyViewHolder> {

    private ArrayList<Model_vital_master> list_vital_master;
    public Context ctx;

    boolean isLast = false;
    boolean isLastInner = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_price;
        CheckBox cb_select;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            cb_select = view.findViewById(R.id.cb_select);
        }
    }

    /**
     * Returns the backing list itself. Selection is kept in each model's flag, not in the adapter.
     */
    public ArrayList<Model_vital_master> check() {
        return list_vital_master;
    }

    public Adapter_Generate_OPD_Receipt(ArrayList<Model_vital_master> list_vital_master, Context ctx, boolean isFluid) {
        this.list_vital_master = list_vital_master;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_generate_opd_receipt, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Model_vital_master model = list_vital_master.get(position);

        holder.tv_name.setText(model.getRecordVitalName());
        holder.tv_price.setText(model.getPrice());

        // Both branches are needed because a recycled holder keeps the checked state from the row
        // it showed before.
        if (model.isFlag_selected()) {
            holder.cb_select.setChecked(true);
        } else {
            holder.cb_select.setChecked(false);
        }

        // The checkbox toggles itself on click. check then flips the flag and notifyDataSetChanged
        // rebinds every row, so the checkbox is reset from the model and the model stays the
        // source of truth.
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check(position);
            }
        });
    }

    /**
     * Flips one item's selection flag, so false becomes true and true becomes false. The set call
     * puts the same object back at its index, and the full redraw refreshes every checkbox from
     * its flag. A position outside the list throws IndexOutOfBoundsException.
     */
    public void check(int position) {
        Model_vital_master model = list_vital_master.get(position);

        if (model.isFlag_selected()) {
            model.setFlag_selected(false);
            list_vital_master.set(position, model);
            notifyDataSetChanged();
        } else {
            model.setFlag_selected(true);

            list_vital_master.set(position, model);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list_vital_master.size();
    }
}
