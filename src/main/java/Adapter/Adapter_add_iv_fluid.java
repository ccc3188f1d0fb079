/*
 * Binds Model_add_iv_fluid items to rows with procedure, size and site fields, numbers each hint
 * by row, and hides the site field for one procedure value. Taps on a row's remove container or
 * icon go to a static ClickListener with the bind-time position, and the owner edits the list and
 * passes it back through setNewList. Items loaded from the server get a delete icon and local ones
 * a remove icon.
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

import model.Model_add_iv_fluid;

public class Adapter_add_iv_fluid extends RecyclerView.Adapter<Adapter_add_iv_fluid.MyViewHolder> {
    private ArrayList<Model_add_iv_fluid> list_iv_fluid;
    public Context ctx;
    /**
     * Static, so every instance of this adapter shares one listener, and the last
     * setOnItemClickListener call wins.
     */
    public static ClickListener clickListener;

    public void setNewList(ArrayList<Model_add_iv_fluid> list_iv_fluid) {
        this.list_iv_fluid = list_iv_fluid;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_add_iv_fluid.clickListener = clickListener;
    }

    /**
     * Returns the held reference itself, so any change the caller makes shows in the rows on their
     * next bind.
     */
    public ArrayList<Model_add_iv_fluid> get_iv_fluid_List() {
        return list_iv_fluid;
    }

    public Adapter_add_iv_fluid(ArrayList<Model_add_iv_fluid> list_entry, Context ctx) {
        this.list_iv_fluid = list_entry;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Adapter_add_iv_fluid.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_add_iv_fluid_list, parent, false);
        return new Adapter_add_iv_fluid.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Model_add_iv_fluid ivFluid = list_iv_fluid.get(position);

        holder.ed_iv_line.setText(ivFluid.getIv_line());
        holder.ed_size.setText(ivFluid.getSize());
        holder.ed_position.setText(ivFluid.getPosition());

        // The match is exact but ignores case, so "foleys catheter" also hides the site field.
        // getIv_line must not return null here, or this call throws. The else branch restores
        // visibility because a recycled holder may come from a row that hid the field.
        if(ivFluid.getIv_line().equalsIgnoreCase("Foleys Catheter")){
            holder.ed_position.setVisibility(View.GONE);
        }else{
            holder.ed_position.setVisibility(View.VISIBLE);
        }
        // All three hints carry the 1-based row number: position 1 gives "Procedure 2", "Size 2"
        // and "Site 2".
        holder.til_iv_line.setHint("Procedure " + (position + 1));
        holder.til_size.setHint("Size " + (position + 1));
        holder.til_position.setHint("Site " + (position + 1));

        // The icon is set on every bind in both branches so a recycled holder never keeps the
        // previous row's icon.
        if (ivFluid.isFromServer()) {
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_delete_black_24dp));
        } else {
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_remove));
        }

        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the index captured at bind time, which changes only when this row is
                // rebound.
                clickListener.onItemClick(position, view);
            }
        });

        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_iv_fluid.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputEditText ed_iv_line, ed_size, ed_position;
        LinearLayout ll_remove;
        ImageView iv_remove;
        TextInputLayout til_iv_line, til_size, til_position;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ed_iv_line = itemView.findViewById(R.id.ed_iv_line);
            ed_size = itemView.findViewById(R.id.ed_size);
            ed_position = itemView.findViewById(R.id.ed_position);

            til_iv_line = itemView.findViewById(R.id.til_iv_line);
            til_size = itemView.findViewById(R.id.til_size);
            til_position = itemView.findViewById(R.id.til_position);

            ll_remove = itemView.findViewById(R.id.ll_remove);
            iv_remove = itemView.findViewById(R.id.iv_remove);
        }
    }

    /**
     * Receives the bind-time position and the tapped view, either ll_remove or iv_remove.
     */
    public interface ClickListener {
        void onItemClick(int position, View view);
    }

}
