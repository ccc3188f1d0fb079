/*
 * Shows one text field per selected vital and writes each edit straight back into the
 * Model_Vital_selected it belongs to. onCreateViewHolder gives each view holder its own
 * ValueTextWatcher, which the holder attaches once. onBindViewHolder only moves that watcher to
 * the row's position and then fills the field. The caller reads the edited values back through
 * getvital_masterList.
 */
package Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;

import model.Model_Vital_selected;

/**
 * Editable list where each row edits one selected vital's value in place in the shared list.
 */
public class Adapter_vital_master_added extends RecyclerView.Adapter<Adapter_vital_master_added.MyViewHolder> {

    private ArrayList<Model_Vital_selected> list_vital_master;
    public Context ctx;

    /**
     * Returns the live list, including values typed into rows.
     */
    public ArrayList<Model_Vital_selected> getvital_masterList() {
        return list_vital_master;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputLayout til_name;
        TextInputEditText ed_name;
        /**
         * The one watcher attached to this holder's field for the holder's whole life; only its
         * position changes.
         */
        public ValueTextWatcher valueTextWatcher;

        public MyViewHolder(@NonNull View itemView, ValueTextWatcher watcher) {
            super(itemView);
            this.ed_name = itemView.findViewById(R.id.ed_name);
            this.til_name = itemView.findViewById(R.id.til_name);
            valueTextWatcher = watcher;
            // Attached here rather than in onBindViewHolder, so a recycled field never carries
            // more than one watcher.
            ed_name.addTextChangedListener(valueTextWatcher);
        }
    }

    public Adapter_vital_master_added(ArrayList<Model_Vital_selected> list_vital_selected, Context ctx) {
        this.list_vital_master = list_vital_selected;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_investigation_added_list, parent, false);
        return new MyViewHolder(view, new ValueTextWatcher());
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Model_Vital_selected model_vital = list_vital_master.get(position);
        // The watcher is moved to this row before setText, so the text goes to this row's model.
        holder.valueTextWatcher.updatePosition(holder.getAdapterPosition());
        holder.til_name.setHint(model_vital.getRecordVitalName());
        // This setText also fires the watcher, which writes the same value back to the model, so
        // binding leaves the model's value as it was.
        holder.ed_name.setText(model_vital.getRecordVitalValue());
        // A disabled field still shows its value; it only cannot be edited.
        holder.ed_name.setEnabled(model_vital.isEnabled());
    }

    @Override
    public int getItemCount() {
        return list_vital_master.size();
    }

    private class ValueTextWatcher implements TextWatcher {
        /**
         * Index into list_vital_master of the row this watcher currently serves.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke, so the model always holds the field's full current text.
            list_vital_master.get(position).setRecordVitalValue(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
