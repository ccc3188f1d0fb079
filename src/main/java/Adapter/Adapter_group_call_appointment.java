/*
 * Binds group call appointments to rows showing the patient name, time range and sub-service,
 * reading each model from the caller's list at bind time. The list is held by reference, so
 * changes to it need a notify call before they show.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.Model_group_call_appointment;

public class Adapter_group_call_appointment extends RecyclerView.Adapter<Adapter_group_call_appointment.MyViewHolder> {

    private List<Model_group_call_appointment> list_group_call_appointment;

    public Context ctx;


    /**
     * Takes an ArrayList, though the field only needs a List.
     */
    public Adapter_group_call_appointment(ArrayList<Model_group_call_appointment> list_group_call_appointment, Context ctx) {
        this.list_group_call_appointment = list_group_call_appointment;
        this.ctx = ctx;
        notifyDataSetChanged();
    }


    /**
     * Caches the three text views once per inflated row, so binds avoid repeated view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_operation, tv_time, tv_patientName;


        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            tv_operation = itemView.findViewById(R.id.tv_operation);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_patientName = itemView.findViewById(R.id.tv_patientName);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_group_call_appointment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Model_group_call_appointment model_group_call_appointment = list_group_call_appointment.get(position);

        holder.tv_patientName.setText(model_group_call_appointment.getPatientName());
        // The times are joined as shown, so from 10:00 and to 10:30 read "10:00 - 10:30".
        holder.tv_time.setText(model_group_call_appointment.getFromTime() + " - " + model_group_call_appointment.getToTime());
        // The operation text comes from the model's sub-service field.
        holder.tv_operation.setText(model_group_call_appointment.getSubService());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size at each call.
        return list_group_call_appointment.size();
    }
}
