/*
 * Shows the bank accounts in list_bank and, on a tap, opens FullScreenDialog for the account in
 * that row. onBindViewHolder fills the three text fields and sets a click listener that captures
 * the row's model, so the intent carries that model's bank id and user id. The Activity given at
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

import com.zenvitor.practicemanagement.FullScreenDialog;
import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.ModelBankList;

/**
 * The user's bank accounts: bank name, account number and account type per row; tapping a row
 * opens it for updating.
 */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.MyViewHolder> {

    private List<ModelBankList> list_bank;
    public Activity mActivity;

    public BankListAdapter(Activity mActivity, List<ModelBankList> list_bank) {
        this.mActivity = mActivity;
        this.list_bank = list_bank;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bank_name, tv_account_number, tv_account_type;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            this.tv_account_number = itemView.findViewById(R.id.tv_account_number);
            this.tv_account_type = itemView.findViewById(R.id.tv_account_type);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ModelBankList obj = list_bank.get(position);
        holder.tv_bank_name.setText(obj.getBankName());
        holder.tv_account_number.setText(obj.getAccountNumber());
        holder.tv_account_type.setText(obj.getAccountType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ISADD is false here because the row is an existing account, which BankIDP and
                // UserIDP identify.
                Intent intent = new Intent(mActivity, FullScreenDialog.class);
                intent.putExtra("ISADD", false);
                intent.putExtra("BankIDP", obj.getBankIDP());
                intent.putExtra("UserIDP", obj.getUserIDF());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return list_bank == null ? 0 : list_bank.size();
    }
}
