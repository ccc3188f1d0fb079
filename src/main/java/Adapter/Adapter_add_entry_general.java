/*
 * Shows ModelRTAspiration entries as numbered event rows, each with a value field and a start-time
 * field filled from getValue and getTime on every bind. Taps on a row's remove container or remove
 * icon go to a static ClickListener with the row's bind-time position. The owner changes the list
 * and hands it back through setNewList.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import model.ModelRTAspiration;

public class Adapter_add_entry_general extends RecyclerView.Adapter<Adapter_add_entry_general.MyViewHolder> {
    private ArrayList<ModelRTAspiration> entryList;
    public Context ctx;
    /**
     * Static, so every instance of this adapter shares one listener, and the last
     * setOnItemClickListener call wins.
     */
    public static ClickListener clickListener;

    /**
     * Swaps the list reference and rebinds every row, so the hints and captured positions are
     * numbered afresh from the new list.
     */
    public void setNewList(ArrayList<ModelRTAspiration> entryList) {
        this.entryList = entryList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_add_entry_general.clickListener = clickListener;
    }

    public Adapter_add_entry_general(ArrayList<ModelRTAspiration> list_entry, Context ctx) {
        this.entryList = list_entry;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Adapter_add_entry_general.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_events, parent, false);
        return new Adapter_add_entry_general.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ModelRTAspiration entry = entryList.get(position);

        holder.ed_position.setText(entry.getValue());
        holder.ed_starttime.setText(entry.getTime());

        // Both hints carry the 1-based row number: position 2 shows "Event 3" and "Start Time 3".
        holder.til_position.setHint("Event " + (position + 1));
        holder.til_starttime.setHint("Start Time " + (position + 1));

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
        return entryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputEditText ed_position, ed_starttime;
        LinearLayout ll_remove;
        ImageButton iv_remove;
        TextInputLayout til_position, til_starttime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ed_position = itemView.findViewById(R.id.ed_position);

            til_position = itemView.findViewById(R.id.til_position);
            til_starttime = itemView.findViewById(R.id.til_starttime);

            ed_starttime = itemView.findViewById(R.id.ed_starttime);
            ll_remove = itemView.findViewById(R.id.ll_remove);
            iv_remove = itemView.findViewById(R.id.iv_remove);
        }
    }


    /**
     * Receives the bind-time position and the tapped view, either ll_remove or iv_remove, so one
     * handler can tell the two apart.
     */
    public interface ClickListener {
        void onItemClick(int position, View view);
    }

}
