/*
 * Lists patients for OPD, one raw_pm_patient_selection row per Model_patient, showing name,
 * gender, birthday and, for plain users, the operation name. The holder restyles the shared
 * patient layout once for each inflated row. onBindViewHolder fills the text and sets the action
 * icon to a delete icon. Taps on that icon and on the row go to the static ClickListener with the
 * position read at tap time.
 */
package Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_patient;

import utils.Global_variable;

public class Adapter_PatientWise_OPD extends RecyclerView.Adapter<Adapter_PatientWise_OPD.MyViewHolder> {

    /**
     * Static: the last listener set on any instance handles the taps of every instance, and it
     * must be set before a row is tapped.
     */
    public static ClickListener clickListener;
    public Context ctx;
    private List<Model_patient> patientList;
    String strFrom;

    /**
     * A non-static inner class, so its constructor can read the adapter's ctx for the birthday
     * colour. ctx is set in the adapter constructor, before any row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvOperation;
        TextView tvGender;
        TextView tvLocation;
        TextView tvDob;
        ImageView ivEditPatient;
        LinearLayout cvMain;
        ImageView ivPac;
        TextView tvPac;
        LinearLayout llPac;
        ImageView ivConvertedToCall;
        TextView tvConvertedToCall;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvGender = view.findViewById(R.id.tvGender);
            tvDob = view.findViewById(R.id.tvDob);
            ivEditPatient = view.findViewById(R.id.iv_city_menu);
            cvMain = view.findViewById(R.id.cvMain);
            ivPac = view.findViewById(R.id.ivPac);
            tvPac = view.findViewById(R.id.tvPac);
            llPac = view.findViewById(R.id.llPac);
            ivConvertedToCall = view.findViewById(R.id.ivConvertedToCall);
            tvConvertedToCall = view.findViewById(R.id.tvConvertedToCall);
            tvOperation = view.findViewById(R.id.tvOperation);
            tvLocation = view.findViewById(R.id.tvLocation);


            // Padding values are pixels and text sizes are sp. They are applied once here, not on
            // each bind, because they are the same for every row.
            cvMain.setPadding(14, 14, 14, 14);
            itemView.setPadding(7, 7, 7, 7);

            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvDob.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvDob.setTextColor(ContextCompat.getColor(ctx, R.color.blue));
        }
    }

    public void setOnItemClickListener(ClickListener clickListener1) {
        clickListener = clickListener1;
    }

    public Adapter_PatientWise_OPD(List<Model_patient> patientList, Context ctx, String strFrom) {
        this.patientList = patientList;
        this.ctx = ctx;
        this.strFrom = strFrom;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_patient_selection, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_patient patient = patientList.get(position);
        // Set on every bind, so every row shows a delete icon whatever the layout's default is.
        holder.ivEditPatient.setImageResource(R.drawable.ic_delete_black_24dp);

        // tvOperation is shown for a plain user when the patient has an operation, and hidden
        // otherwise so a recycled row does not keep another patient's operation text.
        if(!patient.getOperationName().equals("") && Global_variable.getUserType().equals("user"))
        {
            holder.tvOperation.setVisibility(View.VISIBLE);
            holder.tvOperation.setText(patient.getOperationName());
        }
        else
        {
            holder.tvOperation.setVisibility(View.GONE);
        }

        // First and last name are joined with one space, so an empty last name leaves a trailing
        // space.
        holder.tvName.setText(patient.getPatientFirstName() + " " + patient.getPatientLastName());
        holder.tvGender.setText(patient.getGender());
        holder.tvDob.setText(patient.getPatientBirthday());


        holder.ivEditPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current place at tap time, not the one at
                // bind time. It is RecyclerView.NO_POSITION (-1) while the row's position is
                // waiting on an update.
                clickListener.onItemClick(holder.getAdapterPosition(), view);
            }
        });


        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(holder.getAdapterPosition(), view);
            }
        });


    }

    @Override
    public int getItemCount() {
        return patientList.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

    }

}
