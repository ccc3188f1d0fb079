/*
 * Shows vitals, each with a checkbox that cannot be tapped, and keeps the choice in each
 * Model_vital_master's selection flag. onBindViewHolder ticks a box only when selectionApplied is
 * true and the row's flag is set. While selectionApplied is false, every box shows empty whatever
 * the flags say. check toggles one flag, sets selectionApplied and redraws every row, so from the
 * first toggle on each row shows its own flag. get and getvital_masterList let the screen read the
 * models behind rows and the final choice.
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

import model.Model_vital_master;

/**
 * Vitals to pick from, one checkbox per vital. Rows are toggled through check(position) by the
 * screen's touch listener; the ticks show only once the saved selection has been applied.
 */
public class Adapter_vital_master_selection extends RecyclerView.Adapter<Adapter_vital_master_selection.MyViewHolder> {

    private ArrayList<Model_vital_master> list_vital_master;
    public Context ctx;
    /**
     * Set by the caller at construction and set to true by check. Nothing in this class sets it
     * back to false.
     */
    private boolean selectionApplied;

    public Adapter_vital_master_selection(ArrayList<Model_vital_master> list_vital_master, Context ctx, boolean selectionApplied) {
        this.list_vital_master = list_vital_master;
        this.ctx = ctx;
        this.selectionApplied = selectionApplied;
    }

    public Model_vital_master get(int position) {
        return list_vital_master.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CheckBox cb_select;
        LinearLayout llCategory;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.cb_select = itemView.findViewById(R.id.cb_select);
            this.llCategory = itemView.findViewById(R.id.llCategory);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_investigation_master_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Model_vital_master model_vital_master = list_vital_master.get(position);
        // Vitals have no groups, so the group header of the shared row layout stays hidden.
        holder.llCategory.setVisibility(View.GONE);
        holder.tv_name.setText(model_vital_master.getRecordVitalName());
        // The box takes no taps itself, so it changes only through check and always matches the
        // flag.
        holder.cb_select.setClickable(false);
        holder.cb_select.setChecked(selectionApplied && model_vital_master.isFlag_selected());
    }

    /**
     * Toggles one row; from here on the row shows its own flag.
     */
    public void check(int position) {
        Model_vital_master model_vital_master = list_vital_master.get(position);
        model_vital_master.setFlag_selected(!model_vital_master.isFlag_selected());
        // Writes back the object just changed, so the list holds the toggled flag at the same
        // position.
        list_vital_master.set(position, model_vital_master);
        selectionApplied = true;
        // Redraws all rows, not just one, because selectionApplied may have just changed, and that
        // affects every box.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list_vital_master.size();
    }

    public ArrayList<Model_vital_master> getvital_masterList() {
        return list_vital_master;
    }
}
