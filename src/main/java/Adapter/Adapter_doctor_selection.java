/*
 * Shows doctors in a RecyclerView, one row per Model_doctor with the first and last name in a
 * single text view. The caller's list is kept by reference and read on each bind, so later edits
 * to it appear only after a notify call.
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

import java.util.List;

import model.Model_doctor;

public class Adapter_doctor_selection extends RecyclerView.Adapter<Adapter_doctor_selection.MyViewHolder> {

    private List<Model_doctor> list_doctors;
    public Context ctx;
    /**
     * Static, so one listener is shared by every instance of this adapter; setting it on any
     * instance replaces it for all of them.
     */
    public static Adapter_doctor_selection.ClickListener clickListener;

    /**
     * Returns the model at the adapter position from the same list the rows are bound from.
     */
    public Model_doctor get(int position) {
        return list_doctors.get(position);
    }

    public Adapter_doctor_selection(List<Model_doctor> list_doctors, Context ctx) {
        this.list_doctors = list_doctors;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_doctor_selection, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Model_doctor model_doctor = list_doctors.get(position);

        // Joins the two names with one space, so first name A and last name B show as "A B".
        holder.tv_name.setText(model_doctor.getFirstName() + " " + model_doctor.getLastName());
    }

    public interface ClickListener {
    }

    @Override
    public int getItemCount() {
        return list_doctors.size();
    }


    public void setOnItemClickListener(final Adapter_doctor_selection.ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
