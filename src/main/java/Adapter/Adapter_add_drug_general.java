/*
 * Binds a list of Model_drug_general rows to editable RecyclerView rows with drug, dose, site and
 * start-time fields. onBindViewHolder fills each row from its model, and TextWatchers write dose,
 * site and start-time edits straight back into the same model objects, so get_Drug_List returns
 * the edited data. Taps on the remove container, the remove icon, the start-time field and, for
 * rows not from the server, the site field all go to one static ClickListener as (position, view).
 * Rows marked fromServer are read-only and show a delete icon, and disableStartTime locks the
 * start-time field for every row.
 */
package Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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

import model.Model_drug_general;

public class Adapter_add_drug_general extends RecyclerView.Adapter<Adapter_add_drug_general.MyViewHolder> {
    /**
     * Held by reference: the watchers change these model objects in place, and callers reading
     * get_Drug_List see those edits.
     */
    private ArrayList<Model_drug_general> list_drug;
    public Context ctx;
    /**
     * Static, so every instance of this adapter shares one listener, and the latest
     * setOnItemClickListener call on any instance replaces it.
     */
    public static ClickListener clickListener;
    boolean disableStartTime;

    public void setNewList(ArrayList<Model_drug_general> list_drug) {
        this.list_drug = list_drug;
        notifyDataSetChanged();
    }

    /**
     * The caller removes the item from the list first, then passes the list and the removed index.
     * The range change rebinds the rows from that index on, which renumbers their hints and the
     * positions their click handlers capture. For example, removing index 1 of four rows makes the
     * old third row bind as position 1 and show "Drug 2".
     */
    public void setNewListAfterRemove(ArrayList<Model_drug_general> list_drug, int position) {
        this.list_drug = list_drug;
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list_drug.size());
    }

    public ArrayList<Model_drug_general> get_Drug_List() {
        return list_drug;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_add_drug_general.clickListener = clickListener;
    }

    public Adapter_add_drug_general(ArrayList<Model_drug_general> list_entry, Context ctx,boolean disableStartTime) {
        this.list_drug = list_entry;
        this.ctx = ctx;
        this.disableStartTime=disableStartTime;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Adapter_add_drug_general.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pm_add_drug_general_list, parent, false);
        return new Adapter_add_drug_general.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Model_drug_general drug = list_drug.get(position);

        holder.ed_drug.setText(drug.getDrugName());
        holder.ed_value.setText(drug.getDrugValue());
        holder.ed_position.setText(drug.getDrugSite());
        holder.ed_starttime.setText(drug.getStartTime());

        // Hint numbers are 1-based, so position 0 shows "Drug 1".
        holder.til_drug.setHint("Drug " + (position + 1));
        holder.til_value.setHint("Dose");
        holder.til_position.setHint("Site");
        holder.til_starttime.setHint("Start Time");

        // Set in both branches because holders are recycled. For server rows, the fromServer block
        // further down disables this field whatever this flag says.
        if (disableStartTime){
            holder.ed_starttime.setEnabled(false);
        }else {
            holder.ed_starttime.setEnabled(true);
        }

        holder.ed_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // getAdapterPosition reads the holder's current index rather than the bound
                // position, so an edit lands on the right model after items shift. It returns -1
                // when the holder is detached, and the IndexOutOfBoundsException that follows is
                // swallowed like any other exception here.
                try {
                    list_drug.get(holder.getAdapterPosition()).setDrugValue(charSequence.toString());
                }catch (Exception e){}
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.ed_position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    list_drug.get(holder.getAdapterPosition()).setDrugSite(charSequence.toString());
                }catch (Exception e){}
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.ed_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    list_drug.get(holder.getAdapterPosition()).setStartTime(charSequence.toString());
                }catch (Exception e){}
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        holder.ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time and changes only when this row is
                // rebound, which is why setNewListAfterRemove refreshes the range after the
                // removed index.
                clickListener.onItemClick(position, view);
                // The remove container's and icon's listeners are cleared after the first click,
                // which stops a second remove on this row until the next bind sets them again.
                holder.ll_remove.setOnClickListener(null);
                holder.iv_remove.setOnClickListener(null);
            }
        });

        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
                holder.ll_remove.setOnClickListener(null);
                holder.iv_remove.setOnClickListener(null);
            }
        });

        // The start-time field reports through the same callback as the remove controls, so the
        // listener has to branch on the tapped view.
        holder.ed_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);
            }
        });

        // Only local rows get a site tap handler; server rows have this field disabled below.
        if (!drug.isFromServer()) {
            holder.ed_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(position, view);
                }
            });
        }

        // Runs after the disableStartTime check, so a server row ends up with all four fields
        // disabled. The else branch does not touch ed_starttime, which keeps the state that check
        // gave it.
        if (drug.isFromServer()) {
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_delete_black_24dp));

            holder.ed_position.setEnabled(false);
            holder.ed_starttime.setEnabled(false);

            holder.ed_drug.setEnabled(false);
            holder.ed_value.setEnabled(false);
        } else {
            holder.iv_remove.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_remove));

            holder.ed_drug.setEnabled(true);
            holder.ed_value.setEnabled(true);
            holder.ed_position.setEnabled(true);
        }

    }

    @Override
    public int getItemCount() {
        return list_drug.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind reuses these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputEditText ed_drug, ed_value, ed_position, ed_starttime;
        LinearLayout ll_remove;
        ImageView iv_remove;
        TextInputLayout til_drug, til_value, til_position, til_starttime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ed_drug = itemView.findViewById(R.id.ed_drug);
            ed_value = itemView.findViewById(R.id.ed_value);
            ed_position = itemView.findViewById(R.id.ed_position);

            til_drug = itemView.findViewById(R.id.til_drug);
            til_value = itemView.findViewById(R.id.til_value);
            til_position = itemView.findViewById(R.id.til_position);
            til_starttime = itemView.findViewById(R.id.til_starttime);

            ed_starttime = itemView.findViewById(R.id.ed_starttime);
            ll_remove = itemView.findViewById(R.id.ll_remove);
            iv_remove = itemView.findViewById(R.id.iv_remove);
        }
    }

    /**
     * One callback serves every tappable view in a row, and the view argument tells which one was
     * tapped.
     */
    public interface ClickListener {
        void onItemClick(int position, View view);
    }

}
