/*
 * Lists hospital or member entries in a RecyclerView, each with a round photo, a name, a status
 * line, a number line and action buttons. onBindViewHolder branches on the entry's display status
 * to pick the placeholder icon, the status text and drawable, what the number line shows, and
 * which buttons appear. The remove button's visibility also depends on the signed-in user type and
 * on the entry's org hospital ID. Clicks on remove, on the admin status label and on make-admin
 * all go to the one listener set through setOnItemClickListener. Along with the clicked View, that
 * listener receives the bound position.
 */
package Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.Model_my_hospital;

import utils.CircleTransform;
import utils.Global_variable;

public class Adapter_my_hospital extends RecyclerView.Adapter<Adapter_my_hospital.MyViewHolder> {

    /**
     * Used as Glide's lifecycle scope and to read the signed-in hospital's details.
     */
    private Activity mActivity;
    private List<Model_my_hospital> hospitalList;
    /**
     * A single listener receives remove, admin-label and make-admin clicks, and the receiver tells
     * them apart by the View passed in.
     */
    public ClickListener clickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hospitalName;
        ImageView iv_groupIcon;
        ImageButton ib_remove,ivMakeAdmin;
        TextView tv_status,tvMobNo;

        public MyViewHolder(View view) {
            super(view);
            tv_hospitalName = view.findViewById(R.id.tv_hospitalName);
            iv_groupIcon = view.findViewById(R.id.iv_groupIcon);
            ib_remove = view.findViewById(R.id.ib_remove);
            tv_status = view.findViewById(R.id.tv_status);
            ivMakeAdmin = view.findViewById(R.id.ivMakeAdmin);
            tvMobNo = view.findViewById(R.id.tvMobNo);
        }

    }

    public Adapter_my_hospital(List<Model_my_hospital> hospitalList,Activity mActivity) {
        this.mActivity = mActivity;
        this.hospitalList = new ArrayList<>();
        this.hospitalList = hospitalList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_my_hospital, parent, false);

        return new MyViewHolder(itemView);
    }

    public void setOnItemClickListener(Adapter_my_hospital.ClickListener clickListener) {
        this.clickListener=clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_my_hospital obj = hospitalList.get(position);
        // Reset at the start of each bind because a recycled holder keeps the visibility it had
        // for its previous row.
        holder.iv_groupIcon.setVisibility(View.VISIBLE);
        holder.ib_remove.setVisibility(View.VISIBLE);
        holder.tv_hospitalName.setText(obj.getHospitalName());
        // Default label. The Primary/Secondary and admin branches overwrite it, and a status that
        // matches no branch keeps this prefixed form.
        holder.tv_status.setText("Status :- "+obj.getDisplayStatus());

        // Status matching is exact and case-sensitive: "Primary" or "Secondary", "", "admin", then
        // "notAdmin".
        if (obj.getDisplayStatus().equals("Primary") || obj.getDisplayStatus().equals("Secondary"))
        {
            holder.tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            holder.tv_status.setText(obj.getDisplayStatus());

            RequestOptions options;

            // Crops the photo to a circle and shows the surgeon placeholder while it loads.
            options = new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                    .placeholder(R.mipmap.ic_surgeon);
            // The image URL is the base path joined directly to the stored photo name.
            Glide.with(mActivity)
                    .load(Global_variable.IMAGE_BASEPATH+obj.getPhoto())
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.iv_groupIcon);
            holder.ivMakeAdmin.setVisibility(View.GONE);
            // Only these rows show the mobile number. The other branches put the org hospital ID
            // in this same view.
            holder.tvMobNo.setText(obj.getMobNo());
            holder.tvMobNo.setVisibility(View.VISIBLE);

            // For user type "hospital", remove stays visible only when the org hospital ID is
            // empty or matches the signed-in hospital's ID. For "user", the match is against
            // Global_variable.hospitalIdpForManageHospital. Any other type keeps the visibility
            // set by the reset above.
            if (Global_variable.getUserType().equals("hospital")) {
                if (obj.getOrgHospitalIDP().equals("") || obj.getOrgHospitalIDP().equals(Global_variable.getHospitalLoginDetails(mActivity).getHospitalIDP()))
                {
                    holder.ib_remove.setVisibility(View.VISIBLE);
                }
                else {
                    holder.ib_remove.setVisibility(View.GONE);
                }
            }
            else if (Global_variable.getUserType().equals("user"))
            {
                if (obj.getOrgHospitalIDP().equals("") || obj.getOrgHospitalIDP().equals(Global_variable.hospitalIdpForManageHospital))
                {
                    holder.ib_remove.setVisibility(View.VISIBLE);
                }
                else {
                    holder.ib_remove.setVisibility(View.GONE);
                }
            }
        }
        else if (obj.getDisplayStatus().equals("")) {
            // An empty status hides the status label entirely and uses the staff placeholder.
            holder.tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.tv_status.setVisibility(View.GONE);

            RequestOptions options;
            options = new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                    .placeholder(R.mipmap.ic_staff);
            Glide.with(mActivity)
                    .load(Global_variable.IMAGE_BASEPATH + obj.getPhoto())
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.iv_groupIcon);
            holder.tvMobNo.setText(obj.getOrgHospitalIDP());
            holder.tvMobNo.setVisibility(View.VISIBLE);
            holder.ivMakeAdmin.setVisibility(View.GONE);
        }

        else if (obj.getDisplayStatus().equals("admin")) {
            // Admin rows show a start-side drawable next to "Admin", and the label itself becomes
            // clickable.
            holder.tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_forbidden_sign,0,0,0);
            holder.tv_status.setText("Admin");
            holder.tvMobNo.setText(obj.getOrgHospitalIDP());
            holder.tvMobNo.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);

            RequestOptions options;
            options = new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                    .placeholder(R.mipmap.ic_doctor_white);
            Glide.with(mActivity)
                    .load(Global_variable.IMAGE_BASEPATH + obj.getPhoto())
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.iv_groupIcon);
            holder.ivMakeAdmin.setVisibility(View.GONE);
            holder.tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound.
                    clickListener.onItemClick(position, v);
                }
            });
        }

        else if (obj.getDisplayStatus().equals("notAdmin")) {
            // notAdmin rows hide the status label and show the make-admin button instead, which
            // reports clicks to the same listener.
            holder.tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            holder.tv_status.setVisibility(View.GONE);
            holder.tvMobNo.setText(obj.getOrgHospitalIDP());
            holder.tvMobNo.setVisibility(View.VISIBLE);

            RequestOptions options;
            options = new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                    .placeholder(R.mipmap.ic_doctor_white);
            Glide.with(mActivity)
                    .load(Global_variable.IMAGE_BASEPATH + obj.getPhoto())
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.iv_groupIcon);
            holder.ivMakeAdmin.setVisibility(View.VISIBLE);

            holder.ivMakeAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position, v);
                }
            });
        }



        // Set for every row whatever its status, so remove clicks reach the listener from each
        // branch.
        holder.ib_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the list passed to the constructor. That list is not copied, so changes to it
        // need a notify call before they appear.
        return hospitalList.size();
    }
}
