/*
 * Shows invoice call entries in a RecyclerView, one row each with date, hospital, operation and
 * amount. It reads the same model type as the ICU adapter but uses a different row layout, and
 * shows the operation field in place of time and rate. The constructor keeps the caller's list,
 * and onCreateViewHolder inflates raw_em_user_invoicecall_ot. onBindViewHolder copies the entry at
 * the bound position into the row, with a serial and a striped background. getItemCount reports
 * the list size.
 */
package Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_invoice_call;

public class Adapter_invoicecall_OT extends RecyclerView.Adapter<Adapter_invoicecall_OT.MyViewHolder>
{

    /**
     * Not copied, so later changes made by the caller appear only after the adapter is notified.
     */
    private List<Model_invoice_call> invoiceCallList;
    public Context ctx;
    public class MyViewHolder  extends RecyclerView.ViewHolder
    {

        /**
         * The view IDs are looked up in the raw_em_user_invoicecall_ot layout, even where the
         * field names carry an icu prefix.
         */
        TextView tv_invoice_call_icu_Date, tv_invoice_call_icu_Hospital, tv_invoice_call_icu_operation, tv_invoice_call_icu_Amount, tv_invoice_call_ot_serial;

        LinearLayout ll_main;

        public MyViewHolder(View view)
        {
            super(view);


            tv_invoice_call_icu_Date          = view.findViewById(R.id.tv_invoice_call_icu_Date);
            tv_invoice_call_icu_Hospital      = view.findViewById(R.id.tv_invoice_call_icu_Hospital);
            tv_invoice_call_icu_operation     = view.findViewById(R.id.tv_invoice_call_icu_operation);
            tv_invoice_call_icu_Amount        = view.findViewById(R.id.tv_invoice_call_icu_Amount);
            tv_invoice_call_ot_serial         = view.findViewById(R.id.tv_invoice_call_ot_serial);

            ll_main                           = view.findViewById(R.id.ll_main);
        }

    }

    public Adapter_invoicecall_OT(List<Model_invoice_call> invoiceCallList, Context ctx) {
        this.invoiceCallList  = invoiceCallList;
        this.ctx               =ctx;

        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_em_user_invoicecall_ot, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        final Model_invoice_call obj = invoiceCallList.get(position);
        holder.tv_invoice_call_icu_Date.setText(obj.getAppoinmentDate());
        holder.tv_invoice_call_icu_Hospital.setText(obj.getHospitalName());
        // This operation text takes the place of the time and rate columns shown by the ICU
        // adapter.
        holder.tv_invoice_call_icu_operation.setText(obj.getOperation());
        holder.tv_invoice_call_icu_Amount.setText(obj.getAmount());
        // One-based serial: the row at position 2 shows "3)".
        holder.tv_invoice_call_ot_serial.setText(String.valueOf(position+1)+")");

        // Alternates light blue (even positions) and white (odd positions). Setting both colours
        // matters because recycled rows keep their previous background.
        if (position % 2 == 0)
        {
            holder.ll_main.setBackgroundColor(Color.parseColor("#E3F2FD"));
        } else {
            holder.ll_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override

    public int getItemCount()
    {
        return invoiceCallList.size();
    }
}
