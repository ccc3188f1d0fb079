/*
 * Binds Model_fluid_general items to rows showing IV line, fluid name, volume and start time, and
 * numbers the fluid hint by row. The adapter only shows model values. Taps on a row's remove
 * container or icon go to a static ClickListener with the bind-time position, and the owner edits
 * the list and passes it back through setNewList. get_Fluid_List returns the list reference the
 * adapter currently holds. The remove icon differs for rows loaded from the server and rows added
 * locally.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import model.Model_fluid_general;

public class Adapter_add_fluid_general extends RecyclerView.Adapter<Adapter_add_fluid_general.MyViewHolder> {
    private ArrayList<Model_fluid_general> list_fluid;
    public Context ctx;
    /**
     * Static, so every instance of this adapter shares one listener, and the latest registration
     * replaces the previous one.
     */
    public static ClickListener clickListener;

    /**
     * Swaps the list reference and rebinds all rows, which renumbers the hints and refreshes the
     * positions captured in the click handlers.
     */
    public void setNewList(ArrayList<Model_fluid_general> list_fluid) {
        this.list_fluid = list_fluid;
        notifyDataSetChanged();
    }

    public ArrayList<Model_fluid_general> get_Fluid_List() {
        return list_fluid;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_add_fluid_general.clickListener = clickListener;
    }

    public Adapter_add_fluid_general(ArrayList<Model_fluid_general> list_entry, Context ctx) {
        this.list_fluid = list_entry;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Adapter_add_fluid_general.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_add_fluid_general_list, parent, false);
        return new Adapter_add_fluid_general.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Model_fluid_general fluid = list_fluid.get(position);

        holder.ed_IV_Line.setText(fluid.getIVLine());
        holder.ed_Fluid.setText(fluid.getRecordFluidName());
        holder.ed_value.setText(fluid.getValue());
        holder.ed_starttime.setText(fluid.getStartTime());

        // Only the fluid hint is numbered: position 0 gives "Fluid 1", while the other labels stay
        // fixed.
        holder.til_IV_Line.setHint("IV Line");
        holder.til_Fluid.setHint("Fluid " + (position + 1));
        holder.til_value.setHint("Volume");
        holder.til_starttime.setHint("Start Time");

        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container and the icon report the same bind-time position, and the view
                // argument tells the listener which one was tapped.
                clickListener.onItemClick(position, view);
            }
        });

        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
            }
        });

        // The icon is set in both branches on every bind because a recycled holder may still show
        // the previous row's icon. Unlike the drug rows, server rows here stay editable and only
        // the icon changes.
        if (fluid.isFromServer()) {
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_delete_black_24dp));
        } else {
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_remove));
        }

    }

    @Override
    public int getItemCount() {
        return list_fluid.size();
    }

    /**
     * Holds the view references found once when the row layout is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputEditText ed_IV_Line, ed_Fluid, ed_value, ed_starttime;
        LinearLayout ll_remove;
        ImageView iv_remove;
        TextInputLayout til_IV_Line, til_Fluid, til_value, til_starttime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ed_IV_Line = itemView.findViewById(R.id.ed_IV_Line);
            ed_Fluid = itemView.findViewById(R.id.ed_Fluid);
            ed_value = itemView.findViewById(R.id.ed_value);
            ed_starttime = itemView.findViewById(R.id.ed_starttime);

            til_IV_Line = itemView.findViewById(R.id.til_IV_Line);
            til_Fluid = itemView.findViewById(R.id.til_Fluid);
            til_value = itemView.findViewById(R.id.til_value);
            til_starttime = itemView.findViewById(R.id.til_starttime);

            ll_remove = itemView.findViewById(R.id.ll_remove);
            iv_remove = itemView.findViewById(R.id.iv_remove);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View view);
    }

}
