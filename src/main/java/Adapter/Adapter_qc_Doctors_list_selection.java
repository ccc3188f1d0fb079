/*
 * Shows Model_Doc_List entries as selectable rows in a RecyclerView, each with a full name, a
 * check mark and a divider. The adapter holds one list reference, which the constructor sets and
 * set_operation_list_selection replaces. Binding reads each entry's selection flag, so callers
 * change flags on objects from getListObject and then refresh the adapter to show them.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_Doc_List;

public class Adapter_qc_Doctors_list_selection extends RecyclerView.Adapter<Adapter_qc_Doctors_list_selection.MyViewHolder> {

    public Context ctx;
    private List<Model_Doc_List> doctorList;
    /**
     * Returns the live entry rather than a copy, so edits to it appear at the next rebind.
     */
    public Model_Doc_List getListObject(int position){
        return doctorList.get(position);
    }


    public void set_operation_list_selection(List<Model_Doc_List> list){
        this.doctorList=list;
        notifyDataSetChanged();
    }

    public Adapter_qc_Doctors_list_selection(List<Model_Doc_List> doctorList,Context context) {
        this.doctorList = doctorList;
        this.ctx=context;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_operation_name;
        ImageButton ib_check;
        View divider_view;

        public MyViewHolder(View view) {
            super(view);
            tv_operation_name = view.findViewById(R.id.tv_operation_name);
            ib_check = view.findViewById(R.id.ib_check);
            divider_view = view.findViewById(R.id.divider_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_aqc_operation_list_selection, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_Doc_List model_Doctor = doctorList.get(position);
        // Trims only the ends: an empty salutation turns " A B" into "A B", but an empty first
        // name leaves "Dr  B" with two inner spaces.
        holder.tv_operation_name.setText(((model_Doctor.getSalutation()+" "+model_Doctor.getFirstName() +" "+model_Doctor.getLastName()).trim()));

        // INVISIBLE hides the last row's divider but keeps its height, and the else branch resets
        // recycled holders.
        if (position == doctorList.size() - 1) {
            holder.divider_view.setVisibility(View.INVISIBLE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }


        // Only the exact, case-sensitive text "true" shows the check.
        if (model_Doctor.getFlag_selected().equals("true")) {
            holder.ib_check.setVisibility(View.VISIBLE);
        }
        else{
            holder.ib_check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return doctorList.size();
    }
}
