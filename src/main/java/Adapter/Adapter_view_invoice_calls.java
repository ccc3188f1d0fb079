/*
 * Fills an invoice table with one call per row: the date, hospital, patient, time span with hours,
 * rate and amount, all shown as the model's strings without any change. It also adds a 1-based
 * serial number and alternates the row color. No click handling is set up, so the rows are display
 * only.
 */
package Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.Model_view_invoice_call;

public class Adapter_view_invoice_calls extends RecyclerView.Adapter<Adapter_view_invoice_calls.MyViewHolder>{
    private List<Model_view_invoice_call> callList;
    private Activity mActivity;

    public Adapter_view_invoice_calls(List<Model_view_invoice_call> callList, Activity mActivity) {
        this.mActivity=mActivity;
        this.callList = new ArrayList<>();
        this.callList  = callList;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_view_invoice_calls, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Model_view_invoice_call model = callList.get(position);

        holder.tv_invoice_call_icu_Date.setText(model.getAppoinmentDate());
        holder.tv_invoice_call_icu_Hospital.setText(model.getHospitalName());
        // The time cell stacks four lines: the from time, a dash, the to time, and the hours in
        // parentheses.
        holder.tv_invoice_call_icu_Time.setText(model.getFromTime()+"\n-\n" + model.getToTime()+"\n( " + model.getHours()+" )");
        holder.tv_invoice_call_icu_Rate.setText(model.getRate());
        holder.tv_invoice_call_icu_Amount.setText(model.getAmount());
        // The serial number is the position plus one with a closing parenthesis, so position 0
        // shows "1)".
        holder.tv_invoice_call_icu_serial.setText(String.valueOf(position+1)+")");
        holder.tv_invoice_call_patient_name.setText(model.getPatientName());
        // Even positions get light blue and odd ones white. Both branches set a color, so recycled
        // rows never keep the wrong shade.
        if (position % 2 == 0) {
            holder.ll_main.setBackgroundColor(Color.parseColor("#E3F2FD"));
        } else {
            holder.ll_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }



    @Override
    public int getItemCount() {
        return callList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_invoice_call_icu_Date;
        TextView tv_invoice_call_icu_Hospital;
        TextView tv_invoice_call_icu_Time;
        TextView tv_invoice_call_icu_Rate;
        TextView tv_invoice_call_icu_Amount;
        TextView tv_invoice_call_icu_serial;
        TextView tv_invoice_call_patient_name;
        LinearLayout ll_main;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_invoice_call_icu_Date = itemView.findViewById(R.id.tv_invoice_call_icu_Date);
            tv_invoice_call_icu_Hospital = itemView.findViewById(R.id.tv_invoice_call_icu_Hospital);
            tv_invoice_call_icu_Time = itemView.findViewById(R.id.tv_invoice_call_icu_Time);
            tv_invoice_call_icu_Rate = itemView.findViewById(R.id.tv_invoice_call_icu_Rate);
            tv_invoice_call_icu_Amount = itemView.findViewById(R.id.tv_invoice_call_icu_Amount);
            tv_invoice_call_icu_serial= itemView.findViewById(R.id.tv_invoice_call_icu_serial);
            tv_invoice_call_patient_name= itemView.findViewById(R.id.tv_invoice_call_patient_name);
            ll_main = itemView.findViewById(R.id.ll_main);

        }
    }
}
