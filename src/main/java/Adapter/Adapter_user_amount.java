/*
 * Lists invoice amounts in a RecyclerView. Each row fills text fields with the invoice amount,
 * payment status and TDS value, and offers a detail button. Taps on that button go to a
 * ClickListener kept in a static field, so the listener set through setOnItemClickListener is
 * shared by every instance of this adapter and must be set before a button is tapped.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import model.Model_user_amount;

public class Adapter_user_amount extends RecyclerView.Adapter<Adapter_user_amount.MyViewHolder>{

    public Context ctx;

    private List<Model_user_amount> list_user_amount;

    public Adapter_user_amount(List<Model_user_amount> list, Context context) {
        this.list_user_amount = list;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public interface ClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Static, so setting it from one adapter replaces the listener for all others too.
     */
    public static Adapter_user_amount.ClickListener clickListener;

    public void setOnItemClickListener(Adapter_user_amount.ClickListener clickListener) {
        Adapter_user_amount.clickListener = clickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Each bind overwrites these three fields, clearing values left from a recycled row.
         */
        TextInputEditText tv_actual_amount,tv_status,tv_tds;
        ImageButton ib_view_detail;

        public MyViewHolder(View view) {
            super(view);
            tv_actual_amount = view.findViewById(R.id.tv_actual_amount);
            tv_status = view.findViewById(R.id.tv_status);
            tv_tds = view.findViewById(R.id.tv_tds);
            ib_view_detail = view.findViewById(R.id.ib_view_detail);

        }
    }

    @Override
    public Adapter_user_amount.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_em_user_amount, parent, false);

        return new Adapter_user_amount.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Adapter_user_amount.MyViewHolder holder, final int position) {
        Model_user_amount model_user_amount = list_user_amount.get(position);

        holder.tv_actual_amount.setText(model_user_amount.getInvoiceAmount());
        holder.tv_status.setText(model_user_amount.getPaymentStatus());
        holder.tv_tds.setText(model_user_amount.getInvoiceTDS());

        // A new listener is attached on every bind, replacing the one from the holder's previous
        // position.
        holder.ib_view_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the position captured at bind time, along with the tapped button view.
                clickListener.onItemClick(position,view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_user_amount.size();
    }
}
