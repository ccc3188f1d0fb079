/*
 * Shows one card per OT call. Each card takes its background and text colours from hex strings in
 * the model and shows a doctor, the hospital and service, a title and a numbered time range. Check
 * or warning icons show the getPacStatus and getRecordStatus flags. A card with no assigned doctor
 * switches between dimmed and full opacity each time it is bound, and the opacity is stored back
 * in the model so it survives view recycling. getListObject gives callers the model at a position.
 */
package Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_ot_call;

public class Adapter_all_calls extends RecyclerView.Adapter<Adapter_all_calls.MyViewHolder> {
    private List<Model_ot_call> list_ot_call;
    public Context ctx;
    /**
     * Static, so the listener set through any instance is shared by all instances; the
     * ClickListener interface itself declares no methods.
     */
    public static ClickListener clickListener;

    public interface ClickListener {
    }

    /**
     * Returns the model at pos from the backing list; a pos out of range throws, as List.get does.
     */
    public Model_ot_call getListObject(int pos) {
        return list_ot_call.get(pos);
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Adapter_all_calls(List<Model_ot_call> list_ot_call, Context ctx) {
        this.list_ot_call = list_ot_call;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_daily_calls, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_ot_call model_ot_call = list_ot_call.get(position);

        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, so the model's colour strings must be in one
        // of these forms.
        holder.cv_main.setCardBackgroundColor(Color.parseColor(model_ot_call.getBackcolor()));

        // All seven text views take the single font colour from the model.
        holder.tv_doctor.setTextColor(Color.parseColor(model_ot_call.getFontcolor()));
        holder.tv_hospital_service.setTextColor(Color.parseColor(model_ot_call.getFontcolor()));
        holder.tv_patient.setTextColor(Color.parseColor(model_ot_call.getFontcolor()));
        holder.tv_time.setTextColor(Color.parseColor(model_ot_call.getFontcolor()));
        holder.tv_info.setTextColor(Color.parseColor(model_ot_call.getFontcolor()));
        holder.tvPac.setTextColor(Color.parseColor(model_ot_call.getFontcolor()));
        holder.tvPac1.setTextColor(Color.parseColor(model_ot_call.getFontcolor()));

        // Only the exact string 1 shows the check icon; any other value, including an empty
        // string, shows the warning icon.
        if (model_ot_call.getPacStatus().equals("1")) {
            holder.ivPac.setImageResource(R.mipmap.ic_check);
        } else {
            holder.ivPac.setImageResource(R.mipmap.ic_warning);

        }
        // The second icon follows the same rule, using the record status.
        if (model_ot_call.getRecordStatus().equals("1")) {
            holder.ivPac1.setImageResource(R.mipmap.ic_check);
        } else {
            holder.ivPac1.setImageResource(R.mipmap.ic_warning);
        }
        // An empty doctor hides the doctor line; otherwise each > separator becomes a space.
        if (model_ot_call.getDoctor().equals("")) {
            holder.tv_doctor.setText(model_ot_call.getDoctor().replace(">", " "));
            holder.tv_doctor.setVisibility(View.GONE);
        } else {
            holder.tv_doctor.setText(model_ot_call.getDoctor().replace(">", " "));
            holder.tv_doctor.setVisibility(View.VISIBLE);
        }
        // Each > separator between hospital and service becomes a dash.
        holder.tv_hospital_service.setText(model_ot_call.getHospitalName_Service().replace(">", "-"));
        holder.tv_patient.setText(model_ot_call.getTitle());
        // Rows are numbered from 1; for example position 0 with times 09:00 and 10:00 shows 1)
        // 09:00 - 10:00.
        holder.tv_time.setText((position + 1) + ")  " + model_ot_call.getStartTime() + " - " + model_ot_call.getEndTime());

        // A Doctor_assigned value of 0 marks a call with no doctor.
        if (model_ot_call.getDoctor_assigned().equals("0"))
        {
            // Calls without an assigned doctor toggle between dimmed and full opacity on each bind
            if (model_ot_call.getAlfa() == 1.0) {

                // The model's alfa keeps the last opacity, so a rebind after scrolling or a
                // refresh shows the opposite state.
                holder.cv_main.setAlpha((float) 0.3);
                model_ot_call.setAlfa((double) 0.3);

            } else {
                holder.cv_main.setAlpha((float) 1.0);
                model_ot_call.setAlfa((double) 1.0);
            }
        }
        else
        {

            // Calls with a doctor are set back to full opacity, which also clears any dimming left
            // on a recycled card.
            holder.cv_main.setAlpha((float) 1.0);
        }
    }

    @Override
    public int getItemCount() {
        return list_ot_call.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_hospital_service, tv_doctor, tv_patient, tv_info, tvPac, tvPac1;
        CardView cv_main;
        ImageView ivPac, ivPac1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_hospital_service = itemView.findViewById(R.id.tv_hospital_service);
            tv_doctor = itemView.findViewById(R.id.tv_doctor);
            tv_patient = itemView.findViewById(R.id.tv_patient);
            tv_info = itemView.findViewById(R.id.tv_info);
            cv_main = itemView.findViewById(R.id.cv_main);
            tvPac = itemView.findViewById(R.id.tvPac);
            tvPac1 = itemView.findViewById(R.id.tvPac1);
            ivPac = itemView.findViewById(R.id.ivPac);
            ivPac1 = itemView.findViewById(R.id.ivPac1);
        }
    }
}
