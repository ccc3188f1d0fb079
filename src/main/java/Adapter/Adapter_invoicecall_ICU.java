/*
 * Shows invoice call entries in a RecyclerView, one row each with date, hospital, time range, rate
 * and amount. The constructor keeps the caller's list. onCreateViewHolder inflates the row layout,
 * and MyViewHolder looks up that row's views once. onBindViewHolder then fills the row from the
 * entry at the bound position, adding a one-based serial and a striped background. getItemCount
 * reads the same list, so the list must not be null, and changes to it show only after the adapter
 * is notified.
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

public class Adapter_invoicecall_ICU extends RecyclerView.Adapter<Adapter_invoicecall_ICU.MyViewHolder>
{

    /**
     * Kept by reference rather than copied, so edits the caller makes are what getItemCount and
     * onBindViewHolder see.
     */
    private List<Model_invoice_call> invoiceCallList;
    public Context ctx;
    public class MyViewHolder  extends RecyclerView.ViewHolder
    {

        TextView tv_invoice_call_icu_Date, tv_invoice_call_icu_Hospital, tv_invoice_call_icu_Time, tv_invoice_call_icu_Rate, tv_invoice_call_icu_Amount, tv_invoice_call_icu_serial;

        LinearLayout ll_main;

        public MyViewHolder(View view)
        {
            super(view);


            tv_invoice_call_icu_Date          = view.findViewById(R.id.tv_invoice_call_icu_Date);
            tv_invoice_call_icu_Hospital      = view.findViewById(R.id.tv_invoice_call_icu_Hospital);
            tv_invoice_call_icu_Time          = view.findViewById(R.id.tv_invoice_call_icu_Time);
            tv_invoice_call_icu_Rate          = view.findViewById(R.id.tv_invoice_call_icu_Rate);
            tv_invoice_call_icu_Amount        = view.findViewById(R.id.tv_invoice_call_icu_Amount);
            tv_invoice_call_icu_serial        = view.findViewById(R.id.tv_invoice_call_icu_serial);
            ll_main                           = view.findViewById(R.id.ll_main);
        }

    }

    public Adapter_invoicecall_ICU(List<Model_invoice_call> invoiceCallList, Context ctx) {
        this.invoiceCallList  = invoiceCallList;
        this.ctx               =ctx;

        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_em_user_invoicecall_icu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        final Model_invoice_call obj = invoiceCallList.get(position);
        holder.tv_invoice_call_icu_Date.setText(obj.getAppoinmentDate());
        holder.tv_invoice_call_icu_Hospital.setText(obj.getHospitalName());
        // Puts the from and to times on separate lines with a dash between them, so times A and B
        // show as three lines: A, -, B.
        holder.tv_invoice_call_icu_Time.setText(obj.getFromTime()+"\n-\n"+obj.getToTime());
        holder.tv_invoice_call_icu_Rate.setText(obj.getRate());
        holder.tv_invoice_call_icu_Amount.setText(obj.getAmount());
        // The serial is one-based: position 0 shows "1)" and position 4 shows "5)".
        holder.tv_invoice_call_icu_serial.setText(String.valueOf(position+1)+")");


        // Even positions (first, third, fifth row) get light blue and odd ones get white. Both
        // branches set a colour because a recycled row otherwise keeps the colour of the entry it
        // last showed.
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
