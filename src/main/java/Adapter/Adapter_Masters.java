/*
 * Shows a list of hospital masters in a RecyclerView, one raw_pm_my_hospital row per
 * Model_my_hospital. The list comes from the constructor or from setNewList, and both notify the
 * view. onBindViewHolder then fills each row from that list. Whether a row offers its edit and
 * delete buttons depends on the user type in Global_variable and on whether the item's owning
 * hospital ID matches the current one. Both buttons report through the one ClickListener, which
 * tells them apart by the View it receives.
 */
package Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.Model_my_hospital;

import utils.Global_variable;

public class Adapter_Masters extends RecyclerView.Adapter<Adapter_Masters.MyViewHolder> {

    /**
     * Receives the bound position and the clicked view, so the caller can tell the edit button
     * from the delete button by the view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    private List<Model_my_hospital> hospitalList;
    public ClickListener clickListener;
    private Activity mActivity;

    /**
     * Caches the row's child views, looked up once when the row is inflated so that later binds of
     * the recycled row do not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hospitalName,tv_status;
        ImageView iv_groupIcon,ivMakeAdmin;
        ImageButton ib_remove,ivDelete;
        LinearLayout llRemoveMaster;


        public MyViewHolder(View view) {
            super(view);
            tv_hospitalName=view.findViewById(R.id.tv_hospitalProfile_hospitalName);
            iv_groupIcon=view.findViewById(R.id.iv_hairDot);
            ib_remove=view.findViewById(R.id.ib_hospitalProfile_remove);
            ivMakeAdmin=view.findViewById(R.id.ivMakeAdmin);
            ivDelete=view.findViewById(R.id.ivDelete);
            llRemoveMaster=view.findViewById(R.id.llRemoveMater);
            tv_status= view.findViewById(R.id.tv_status);
        }
    }

    /**
     * Replaces the held list by reference and redraws every row. Later changes to the passed list
     * show only after another notify.
     */
    public void setNewList(ArrayList<Model_my_hospital> hospitalList) {
        this.hospitalList = hospitalList;
        notifyDataSetChanged();
    }

    /**
     * The empty list made here is overwritten at once, so a null hospitals makes getItemCount
     * fail.
     */
    public Adapter_Masters(List<Model_my_hospital> hospitals, Activity activity) {
        mActivity = activity;
        hospitalList=new ArrayList<>();
        this.hospitalList = hospitals;
        notifyDataSetChanged();
    }

    @Override
    public Adapter_Masters.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_my_hospital, parent, false);

        return new Adapter_Masters.MyViewHolder(itemView);
    }
    /**
     * Must be called before any row is tapped, because both button handlers call the listener
     * directly.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener=clickListener;
    }

    @Override
    public void onBindViewHolder(final Adapter_Masters.MyViewHolder holder, final int position) {

        Model_my_hospital hospital = hospitalList.get(position);

        holder.iv_groupIcon.setVisibility(View.VISIBLE);
        holder.tv_hospitalName.setText(hospital.getHospitalName());

        // Remove and delete are hidden only for items owned by another hospital: a non-empty org
        // ID that differs from the logged-in hospital's ID. For example, org ID "5" with login ID
        // "7" hides both buttons, while "" or "7" shows both. For any user type other than
        // hospital or user, the visibility stays as the layout or an earlier bind left it.
        if(Global_variable.getUserType().equals("hospital"))
        {
            if(!hospital.getOrgHospitalIDP().equals("") && !hospital.getOrgHospitalIDP().equals(Global_variable.getHospitalLoginDetails(mActivity).getHospitalIDP()))
            {
                holder.ib_remove.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);
            }
            else
            {
                holder.ib_remove.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
        }
        else if(Global_variable.getUserType().equals("user"))
        {
            // A plain user is compared against the hospital chosen for management in
            // Global_variable instead of a login record, with the same empty-ID rule.
            if(!hospital.getOrgHospitalIDP().equals("") && !hospital.getOrgHospitalIDP().equals(Global_variable.hospitalIdpForManageHospital))
            {
                holder.ib_remove.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);
            }
            else
            {
                holder.ib_remove.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
        }

        // tv_status is hidden for items with no status and shown again for items that have one,
        // so a recycled row reflects the current item.
        if(!hospital.getDisplayStatus().equals("")) {
            holder.tv_status.setVisibility(View.VISIBLE);
            // A display status of "500" shows as "Rs. 500".
            holder.tv_status.setText("Rs. " + hospital.getDisplayStatus());
        }
        else
            holder.tv_status.setVisibility(View.GONE);

        // The icons and the container are set on every bind, so every row looks the same here
        // whatever its item.
        holder.ib_remove.setImageResource(R.mipmap.ic_edit_master);
        holder.iv_groupIcon.setImageResource(R.mipmap.ic_key);
        holder.llRemoveMaster.setVisibility(View.VISIBLE);

        // Both handlers capture the position from this bind and send it to the same listener, so
        // the index is the one from the row's last bind.
        holder.ib_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position,v);
            }
        });




    }

    @Override
    public int getItemCount() {
        return hospitalList.size();
    }
}
