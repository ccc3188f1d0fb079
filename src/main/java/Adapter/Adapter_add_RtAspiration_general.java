package Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import model.ModelRTAspiration;

/**
 * Editable list of value and time pairs with a remove control on each row.
 */
public class Adapter_add_RtAspiration_general extends RecyclerView.Adapter<Adapter_add_RtAspiration_general.MyViewHolder> {

    /**
     * Static, so the last listener set serves every instance.
     */
    public static ClickListener clickListener;
    public Context ctx;
    private ArrayList<ModelRTAspiration> aspirationList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextInputEditText ed_position;
        TextInputEditText ed_starttime;

        TextInputLayout til_position;
        TextInputLayout til_starttime;

        LinearLayout ll_remove;
        ImageView iv_remove;

        public MyViewHolder(View view) {
            super(view);
            ed_position = view.findViewById(R.id.ed_position);
            til_position = view.findViewById(R.id.wt_position);
            til_starttime = view.findViewById(R.id.wt_starttime);
            ed_starttime = view.findViewById(R.id.ed_starttime);
            ll_remove = view.findViewById(R.id.ll_remove);
            iv_remove = view.findViewById(R.id.iv_remove);
            // Typed text goes back into the row's model, which the screen submits.
            ed_position.addTextChangedListener(new RowWatcher() {
                @Override
                void write(ModelRTAspiration aspiration, String text) {
                    aspiration.setValue(text);
                }
            });
            ed_starttime.addTextChangedListener(new RowWatcher() {
                @Override
                void write(ModelRTAspiration aspiration, String text) {
                    aspiration.setTime(text);
                }
            });
        }

        /**
         * Writes a field's text into the model of the row this holder shows, while it shows one.
         */
        abstract class RowWatcher implements TextWatcher {
            abstract void write(ModelRTAspiration aspiration, String text);

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    write(aspirationList.get(getAdapterPosition()), charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        }
    }

    public void setNewList(ArrayList<ModelRTAspiration> list) {
        aspirationList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list by reference, so callers see the models and can change them.
     */
    public ArrayList<ModelRTAspiration> get_Aspiration_List() {
        return aspirationList;
    }


    public void setOnItemClickListener(ClickListener clickListener1) {
        clickListener = clickListener1;
    }

    public Adapter_add_RtAspiration_general(ArrayList<ModelRTAspiration> aspirationList, Context ctx) {
        this.aspirationList = aspirationList;
        this.ctx = ctx;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_rt_aspiration, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ModelRTAspiration aspiration = aspirationList.get(position);
        // The model values are written into the fields; the holder's watchers copy typed text
        // back.
        holder.ed_position.setText(aspiration.getValue());
        holder.ed_starttime.setText(aspiration.getTime());

        // Hints are numbered from 1, so position 0 shows "Value 1" and "Time 1".
        int k = position + 1;
        holder.til_position.setHint("Value " + k);
        holder.til_starttime.setHint("Time " + k);
        // The captured position can go stale after a removal unless the list is fully rebound, as
        // setNewList does.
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
    }

    @Override
    public int getItemCount() {
        return aspirationList.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

    }

}
