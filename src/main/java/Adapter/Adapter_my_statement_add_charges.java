/*
 * Shows statement calls in a RecyclerView and keeps, in listAppointmentIDP, the appointment ids of
 * the rows the user has ticked. Each tick or untick changes that list and calls postSelection.
 * postSelection sums the doctor prices of the ticked rows and posts a sticky EventCheckBox with
 * the rounded total and a copy of the ids. The constructor also posts once, so subscribers start
 * from a zero total and an empty selection. An "Add charges" tap goes only to the listener set
 * through setOnItemClickListener.
 */
package Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import events.EventCheckBox;
import model.Model_statement_call_add_charges;

/**
 * Calls of the statement. Tapping "Add charges" reports the row; ticking rows posts (sticky) the
 * total doctor price and the appointment ids of the ticked rows for "mark selected as paid".
 */
public class Adapter_my_statement_add_charges extends RecyclerView.Adapter<Adapter_my_statement_add_charges.MyViewHolder> {

    /**
     * Rows to show; postSelection also reads this list to price the ticked ids.
     */
    private ArrayList<Model_statement_call_add_charges> list_call;
    public Activity mActivity;
    private ClickListener clickListener;
    /**
     * The ticked appointment ids. Each row's tick state is read from this list, not from the
     * recycled CheckBox, so the state survives scrolling.
     */
    private final ArrayList<String> listAppointmentIDP = new ArrayList<>();

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public Adapter_my_statement_add_charges(ArrayList<Model_statement_call_add_charges> list_call, Activity mActivity) {
        this.list_call = list_call;
        this.mActivity = mActivity;
        postSelection();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_patient_name, tv_hospital_name, tv_date_time, tv_service, tv_price, tvAddcharges;
        CheckBox cb_select;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            this.tv_hospital_name = itemView.findViewById(R.id.tv_hospital_name);
            this.tv_date_time = itemView.findViewById(R.id.tv_date_time);
            this.tv_service = itemView.findViewById(R.id.tv_service);
            this.tv_price = itemView.findViewById(R.id.tv_price);
            this.tvAddcharges = itemView.findViewById(R.id.tvAddcharges);
            this.cb_select = itemView.findViewById(R.id.cb_select);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_statement_add_charges, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Model_statement_call_add_charges obj = list_call.get(position);
        holder.tv_patient_name.setText(obj.getPatientName() + " (" + obj.getGender() + ", " + obj.getAge() + ")");
        holder.tv_hospital_name.setText(obj.getHospitalName());
        holder.tv_date_time.setText(obj.getAppoinmentDate() + "  " + obj.getFromTime() + " - " + obj.getToTime());
        holder.tv_service.setText(obj.getServiceName() + " " + obj.getSubService());
        holder.tv_price.setText(obj.getDoctorPrice());

        // Clears any checked-change listener left on the recycled box, so the setChecked below
        // reports nothing. The selection changes only through the click listener.
        holder.cb_select.setOnCheckedChangeListener(null);
        holder.cb_select.setChecked(listAppointmentIDP.contains(obj.getAppoinmentIDP()));
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when onClick runs, so ticking adds the id
                // and unticking removes one occurrence of it.
                if (holder.cb_select.isChecked()) {
                    listAppointmentIDP.add(obj.getAppoinmentIDP());
                } else {
                    listAppointmentIDP.remove(obj.getAppoinmentIDP());
                }
                postSelection();
            }
        });
        holder.tvAddcharges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at tap time, so the reported position follows the
                    // row even after items move.
                    clickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Loops over list_call, not over the ids, so an id whose row is not in the list adds nothing.
     * A price that is null or not a number is skipped. Example: ticked prices "150.5" and "200"
     * give 350.5, which Math.round turns into 351.
     */
    private void postSelection() {
        double total = 0;
        for (Model_statement_call_add_charges obj : list_call) {
            if (listAppointmentIDP.contains(obj.getAppoinmentIDP())) {
                try {
                    total += Double.parseDouble(obj.getDoctorPrice());
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        // The id list is copied, so later ticks do not change an event already posted. Because the
        // event is sticky, the last one is also delivered to subscribers that register afterwards.
        EventBus.getDefault().postSticky(new EventCheckBox((int) Math.round(total), new ArrayList<>(listAppointmentIDP)));
    }

    @Override
    public int getItemCount() {
        return list_call.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
