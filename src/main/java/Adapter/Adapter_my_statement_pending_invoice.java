/*
 * Shows the invoices of a statement, one row per Model_pending_invoice, with four buttons per row.
 * onBindViewHolder fills the text, then uses the payment status to relabel the first button and to
 * hide or show the edit button. It then gives each button a ButtonClick that carries the button's
 * code. A tap goes through ButtonClick to the one listener set through setOnItemClickListener,
 * with the row position, the tapped view and the code, so a single callback handles all four
 * actions.
 */
package Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_pending_invoice;

/**
 * Invoices of the statement. Each row reports which button was tapped: 0 mark as paid (receipt
 * once paid), 1 view invoice, 2 view calls, 3 edit (an unpaid invoice only).
 */
public class Adapter_my_statement_pending_invoice extends RecyclerView.Adapter<Adapter_my_statement_pending_invoice.MyViewHolder> {

    private List<Model_pending_invoice> list_invoice;
    public Activity mActivity;
    private ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position, View v, int which);
    }

    public Adapter_my_statement_pending_invoice(List<Model_pending_invoice> list_invoice, Activity mActivity) {
        this.list_invoice = list_invoice;
        this.mActivity = mActivity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_invoice_no, tv_hospital_name, tv_amount, tv_tds, tv_status;
        Button btn_mark_paid, btn_view_invoice, btn_view_calls, btn_edit_invoice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_invoice_no = itemView.findViewById(R.id.tv_invoice_no);
            this.tv_hospital_name = itemView.findViewById(R.id.tv_hospital_name);
            this.tv_amount = itemView.findViewById(R.id.tv_amount);
            this.tv_tds = itemView.findViewById(R.id.tv_tds);
            this.tv_status = itemView.findViewById(R.id.tv_status);
            this.btn_mark_paid = itemView.findViewById(R.id.btn_mark_paid);
            this.btn_view_invoice = itemView.findViewById(R.id.btn_view_invoice);
            this.btn_view_calls = itemView.findViewById(R.id.btn_view_calls);
            this.btn_edit_invoice = itemView.findViewById(R.id.btn_edit_invoice);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_statement_pending_invoice, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Model_pending_invoice obj = list_invoice.get(position);
        holder.tv_invoice_no.setText("Invoice #" + obj.getInvoiceIDP());
        holder.tv_hospital_name.setText(obj.getHospitalName());
        holder.tv_amount.setText("Amount: " + obj.getInvoiceAmount());
        holder.tv_tds.setText("TDS: " + obj.getInvoiceTDS());
        holder.tv_status.setText(obj.getPaymentStatus());
        // Only the exact status "Payment Complete" counts as paid. Any other value, null included,
        // shows "Mark as paid" and keeps the edit button visible.
        holder.btn_mark_paid.setText("Payment Complete".equals(obj.getPaymentStatus()) ? "Receipt" : "Mark as paid");
        holder.btn_edit_invoice.setVisibility("Payment Complete".equals(obj.getPaymentStatus()) ? View.GONE : View.VISIBLE);

        // Each bind sets a new ButtonClick on the recycled buttons, so the codes and holder always
        // belong to the row now shown.
        holder.btn_mark_paid.setOnClickListener(new ButtonClick(holder, 0));
        holder.btn_view_invoice.setOnClickListener(new ButtonClick(holder, 1));
        holder.btn_view_calls.setOnClickListener(new ButtonClick(holder, 2));
        holder.btn_edit_invoice.setOnClickListener(new ButtonClick(holder, 3));
    }

    /**
     * Keeps the holder rather than a fixed position, so the position is looked up at tap time and
     * stays correct after rows move.
     */
    private class ButtonClick implements View.OnClickListener {
        private final MyViewHolder holder;
        private final int which;

        ButtonClick(MyViewHolder holder, int which) {
            this.holder = holder;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            // If no listener is set, taps are ignored.
            if (clickListener != null) {
                clickListener.onItemClick(holder.getAdapterPosition(), v, which);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list_invoice.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
