/*
 * Shows prescription entries as editable rows of drug name, dosage, duration and advice. It reuses
 * a fluid-row layout and relabels its four fields with hints on each bind. Taps on a row's remove
 * area or remove icon go to a static ClickListener along with the bound position, so the caller
 * decides what removal does. get_Fluid_List returns the same list object the adapter renders,
 * which lets the caller read it or change it and then hand a list back through setNewList to
 * redraw.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import model.ModelPrescriptionList;

public class AdapterPrescriptionList extends RecyclerView.Adapter<AdapterPrescriptionList.MyViewHolder> {

    private ArrayList<ModelPrescriptionList> prescriptionList;
    public Context ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputEditText ed_IV_Line, ed_Fluid, ed_value, ed_starttime;
        TextInputLayout til_IV_Line, til_Fluid, til_value, til_starttime;
        LinearLayout ll_remove;
        ImageView iv_remove;


        public MyViewHolder(View view) {
            super(view);
            ed_IV_Line = view.findViewById(R.id.ed_IV_Line);
            ed_Fluid = view.findViewById(R.id.ed_Fluid);
            ed_value = view.findViewById(R.id.ed_value);
            ed_starttime = view.findViewById(R.id.ed_starttime);
            til_IV_Line = view.findViewById(R.id.til_IV_Line);
            til_Fluid = view.findViewById(R.id.til_Fluid);
            til_value = view.findViewById(R.id.til_value);
            til_starttime = view.findViewById(R.id.til_starttime);
            ll_remove = view.findViewById(R.id.ll_remove);
            iv_remove = view.findViewById(R.id.iv_remove);
        }
    }

    /**
     * Swaps in the backing list without copying it, then redraws every row from it.
     */
    public void setNewList(ArrayList<ModelPrescriptionList> prescriptionList) {
        this.prescriptionList = prescriptionList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so any change the caller makes affects what the
     * next bind shows.
     */
    public ArrayList<ModelPrescriptionList> get_Fluid_List() {
        return prescriptionList;
    }

    // allows clicks events to be caught
    public static ClickListener clickListener;

    /**
     * The listener is stored statically, so one listener serves every instance of this adapter. It
     * must be set before a remove tap, because both remove handlers call it directly.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        AdapterPrescriptionList.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public AdapterPrescriptionList(ArrayList<ModelPrescriptionList> prescriptionList, Context ctx) {
        this.prescriptionList = prescriptionList;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_add_fluid_general_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ModelPrescriptionList model = prescriptionList.get(position);

        holder.ed_IV_Line.setText(model.getDrugName());
        holder.ed_Fluid.setText(model.getDosageName());
        holder.ed_value.setText(model.getDuration());
        holder.ed_starttime.setText(model.getAdviceName());

        // The shared layout's fields get prescription-specific hints on every bind, so a recycled
        // row always carries these labels.
        holder.til_IV_Line.setHint("Drug Name");
        holder.til_Fluid.setHint("Dosage");
        holder.til_value.setHint("Duration(Days)");
        holder.til_starttime.setHint("Advice");

        // The container and the icon both report the same position, which is the one captured at
        // this bind. The listener receives the same request whichever of the two is tapped.
        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        // Both branches make the remove controls visible and differ only in the icon. Entries
        // flagged as coming from the server show the delete icon, and local entries show the
        // remove icon.
        if (model.isFromServer()) {
            holder.ll_remove.setVisibility(View.VISIBLE);
            holder.iv_remove.setVisibility(View.VISIBLE);
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_delete_black_24dp));
        } else {
            holder.ll_remove.setVisibility(View.VISIBLE);
            holder.iv_remove.setVisibility(View.VISIBLE);
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_remove));
        }
    }

    @Override
    public int getItemCount() {
        return prescriptionList.size();
    }
}
