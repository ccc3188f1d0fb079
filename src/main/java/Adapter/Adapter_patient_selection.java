/*
 * Shows patients from a list of Model_patient and reports taps on a row or on its edit button to
 * the listener set through setOnItemClickListener. The from string given at construction decides
 * the row layout in onBindViewHolder. Only the exact value "pacPatientList" hides the edit button
 * and shows operation and location; any other value, null included, does the opposite. get lets
 * the listener fetch the patient behind a reported position.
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

import model.Model_patient;

/**
 * Patients to choose from. From the add-patient list ("addPatientList") each row also has an edit
 * button; from a PAC list ("pacPatientList") it shows the operation and location instead.
 */
public class Adapter_patient_selection extends RecyclerView.Adapter<Adapter_patient_selection.MyViewHolder> {

    private List<Model_patient> list_patient;
    public Activity mActivity;
    private String from;
    private ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public Adapter_patient_selection(List<Model_patient> list_patient, Activity mActivity, String from) {
        this.list_patient = list_patient;
        this.mActivity = mActivity;
        this.from = from;
    }

    /**
     * Returns the model at an adapter position, such as the one passed to the listener.
     */
    public Model_patient get(int position) {
        return list_patient.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_patient_name, tv_patient_detail, tv_operation, tv_location;
        Button btn_edit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            this.tv_patient_detail = itemView.findViewById(R.id.tv_patient_detail);
            this.tv_operation = itemView.findViewById(R.id.tv_operation);
            this.tv_location = itemView.findViewById(R.id.tv_location);
            this.btn_edit = itemView.findViewById(R.id.btn_edit);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_patient_selection, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_patient obj = list_patient.get(position);
        holder.tv_patient_name.setText(obj.getPatientFirstName() + " " + obj.getPatientLastName());
        holder.tv_patient_detail.setText(obj.getGender() + "  " + obj.getPatientBirthday());

        // Operation and location text is set on every bind, even when hidden, so a recycled row
        // never keeps another patient's values.
        boolean pacList = "pacPatientList".equals(from);
        holder.btn_edit.setVisibility(pacList ? View.GONE : View.VISIBLE);
        holder.tv_operation.setVisibility(pacList ? View.VISIBLE : View.GONE);
        holder.tv_location.setVisibility(pacList ? View.VISIBLE : View.GONE);
        holder.tv_operation.setText(obj.getOperationName());
        holder.tv_location.setText(obj.getLocationName());

        // One listener serves both the row and the edit button, so the callback can tell them
        // apart only by the view it receives.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at tap time, so it matches the row shown now
                    // rather than the position at bind time.
                    clickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.btn_edit.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return list_patient.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
