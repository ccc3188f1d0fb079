/*
 * Shows the ledgers in list_ledger and, on a tap, opens FullScreenDialogEditLedger for the ledger
 * in that row. onBindViewHolder fills the name and group and sets a click listener that captures
 * the row's model, so the intent carries that ledger's id and group id. The Activity given at
 * construction starts the dialog. A null list shows no rows.
 */
package Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.FullScreenDialogEditLedger;
import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.ModelLedgerList;

/**
 * The user's ledgers: name and group per row; tapping a row opens it for editing.
 */
public class LedgerListAdapter extends RecyclerView.Adapter<LedgerListAdapter.MyViewHolder> {

    private List<ModelLedgerList> list_ledger;
    public Activity mActivity;

    public LedgerListAdapter(Activity mActivity, List<ModelLedgerList> list_ledger) {
        this.mActivity = mActivity;
        this.list_ledger = list_ledger;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ledger_name, tv_ledger_group;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_ledger_name = itemView.findViewById(R.id.tv_ledger_name);
            this.tv_ledger_group = itemView.findViewById(R.id.tv_ledger_group);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ledger_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelLedgerList obj = list_ledger.get(position);
        holder.tv_ledger_name.setText(obj.getLedgerName());
        holder.tv_ledger_group.setText(obj.getLedgerGroup());
        // The listener is replaced on every bind, so a recycled row always opens the ledger it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FullScreenDialogEditLedger.class);
                intent.putExtra("LedgerIDP", obj.getLedgerIDP());
                intent.putExtra("LedgerGroupIDP", obj.getLedgerGroupIDP());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be set before the data is loaded.
        return list_ledger == null ? 0 : list_ledger.size();
    }
}
