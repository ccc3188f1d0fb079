/*
 * Lets the user type a value for each added investigation and writes every edit straight back into
 * the model list that getInvestigationList returns. Each holder owns one TextWatcher created along
 * with it. Binding first points that watcher at the row's position and then sets the text, so the
 * text set during binding is also stored into the matching model.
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

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import model.Model_insvestigation_added;

public class Adapter_investigation_master_added extends RecyclerView.Adapter<Adapter_investigation_master_added.MyViewHolder> {

    private ArrayList<Model_insvestigation_added> investigationList;
    public Context ctx;

    /**
     * Returns the same list the rows edit, not a copy, so it holds the typed values.
     */
    public ArrayList<Model_insvestigation_added> getInvestigationList() {
        return investigationList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputLayout til_name;
        TextInputEditText ed_name;
        public MyCustomEditTextListener myCustomEditTextListener;


        /**
         * The watcher is attached once here and reused across binds; only its stored position
         * changes.
         */
        public MyViewHolder(@NonNull View itemView, MyCustomEditTextListener customEditTextListener) {
            super(itemView);
            this.ed_name = itemView.findViewById(R.id.ed_name);
            this.til_name = itemView.findViewById(R.id.til_name);
            myCustomEditTextListener = customEditTextListener;
            ed_name.addTextChangedListener(myCustomEditTextListener);
        }
    }


    public Adapter_investigation_master_added(ArrayList<Model_insvestigation_added> list_investigation_added, Context ctx) {
        this.investigationList = list_investigation_added;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_investigation_added_list, parent, false);
        return new MyViewHolder(view, new MyCustomEditTextListener());
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Model_insvestigation_added investigation = investigationList.get(position);

        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
        holder.til_name.setHint(investigation.getInvestigationType());
        holder.ed_name.setText(investigation.getInvestValue());
        // Removes every "null" substring, so "null" shows as empty and "5 null" as "5 ". Because
        // the watcher is live, the stripped text is also written back into the model. A null value
        // throws here.
        holder.ed_name.setText(investigation.getInvestValue().replace("null", ""));
    }

    @Override
    public int getItemCount() {
        return investigationList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from each model's hashCode.
        return investigationList.get(position).hashCode();
    }


    private class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the whole current text on each change, into the model at the position set by
            // the last bind.
            investigationList.get(position).setInvestValue(s.toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }
    }

}
