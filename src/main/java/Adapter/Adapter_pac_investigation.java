/*
 * Shows one name per row from a list of Model_my_hospital and reports taps on each row's remove
 * button. The adapter removes nothing itself. The listener set through setOnItemClickListener gets
 * the row position and must change hospitalList and notify the adapter. Without a listener, the
 * remove button does nothing.
 */
package Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;

import model.Model_my_hospital;

/**
 * Staff linked to PAC investigations, one name per row with a remove button that reports the row.
 */
public class Adapter_pac_investigation extends RecyclerView.Adapter<Adapter_pac_investigation.MyViewHolder> {

    private ArrayList<Model_my_hospital> hospitalList;
    public Activity mActivity;
    private ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public Adapter_pac_investigation(ArrayList<Model_my_hospital> hospitalList, Activity mActivity) {
        this.hospitalList = hospitalList;
        this.mActivity = mActivity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageButton ib_remove;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.ib_remove = itemView.findViewById(R.id.ib_remove);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pac_investigation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The model's name field holds the staff name here.
        holder.tv_name.setText(hospitalList.get(position).getHospitalName());
        // Each bind sets a new listener on the recycled button. getAdapterPosition is read at tap
        // time, so the reported position matches the row now shown, even after earlier removals.
        holder.ib_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return hospitalList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
