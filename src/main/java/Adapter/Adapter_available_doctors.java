/*
 * Lists available doctors by name. Each row shows the model's first and last name joined by one
 * space in a single text view. The adapter keeps the caller's list itself and sets no click
 * handling.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_available_doctor;

public class Adapter_available_doctors extends RecyclerView.Adapter<Adapter_available_doctors.MyViewHolder> {
    private List<Model_available_doctor> list_available_doctor;
    public Context ctx;

    /**
     * Keeps the given list by reference, so the caller must notify the adapter after changing that
     * list.
     */
    public Adapter_available_doctors(List<Model_available_doctor> list_available_doctor, Context ctx) {
        this.list_available_doctor = list_available_doctor;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_em_available_doctors, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_available_doctor model_available_doctor = list_available_doctor.get(position);
        // For example, first name X and last name Y show as X Y.
        holder.tv_doctor_name.setText(model_available_doctor.getFirstName() + " " + model_available_doctor.getLastName());
    }

    @Override
    public int getItemCount() {
        return list_available_doctor.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
        }
    }
}
