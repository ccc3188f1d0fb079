/*
 * Lists the members of one group, each row with an avatar loaded by Glide, the salutation and full
 * name, an admin label and a delete icon. The group passed to the constructor decides which member
 * is labelled admin, and that row never shows the delete icon. A tap on the delete icon goes to
 * the static ClickListener with the row position, and removeUser drops that index and refreshes
 * the list.
 */
package Adapter.DiscussionForum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_member;

import utils.Global_variable;

public class Adapter_user_group_action extends RecyclerView.Adapter<Adapter_user_group_action.MyViewHolder> {

    private Activity mActivity;
    /**
     * The member list belongs to each instance; the listener is static, so a newer instance
     * replaces it for all instances.
     */
    private List<Model_em_user_group_member> memberList;
    public static ClickListener clickListener;
    /**
     * Holds the group whose admin id is compared with each member's id to decide which row shows
     * the admin label.
     */
    Model_em_user_group obj_group;

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_user_group_action.clickListener = clickListener;
    }

    public Adapter_user_group_action(List<Model_em_user_group_member> members, Activity mActivity, Model_em_user_group obj_group) {
        this.mActivity = mActivity;
        memberList = new ArrayList<>();
        memberList = members;
        this.obj_group = obj_group;
        notifyDataSetChanged();

    }

    /**
     * Returns the adapter's own list, so a removal made through removeUser is visible to the
     * caller as well.
     */
    public List<Model_em_user_group_member> getmemberList() {
        return memberList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_delete, iv_userIcon;
        TextView tv_userName, tv_admin;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_delete = itemView.findViewById(R.id.iv_em_user_remove);
            iv_userIcon = itemView.findViewById(R.id.iv_group_raw_profile);
            tv_userName = itemView.findViewById(R.id.tv_group_raw_userName);
            tv_admin = itemView.findViewById(R.id.tv_group_raw_admin);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_group_action, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // This local value is a member and shadows the group field of the same name, which is
        // reached below through this.obj_group.
        final Model_em_user_group_member obj_group = memberList.get(position);

        Global_variable.PrintData("Isadmin.." + obj_group.getIsAdmin());

        String photoUrl = "";
        // The photo is compared with the text "null", not a null reference, so the photo field
        // must be non-null and "null" selects the fallback image.
        if (!obj_group.getPhoto().equals("null")) {
            photoUrl = Global_variable.IMAGE_BASEPATH + obj_group.getPhoto();
        } else {
            photoUrl = Global_variable.EVENT_VENUE_IMAGE + "novenue.jpg";
        }
        RequestOptions myOptions2 = new RequestOptions()
                .dontAnimate()
                .dontTransform();

        Glide.with(PracticeManager.mContext)
                .load(photoUrl)
                .apply(myOptions2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.iv_userIcon);

        // The delete icon is set first from the member's isAdmin text. The group-admin check below
        // overrides it, so for the group admin's own row the label shows and the icon stays hidden
        // whatever isAdmin holds.
        if (obj_group.getIsAdmin().equals("true")) {
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.INVISIBLE);
        }

        if (this.obj_group.getGroup_admin().equals(obj_group.getUserIDP())) {
            holder.tv_admin.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_admin.setVisibility(View.INVISIBLE);
        }

        // This calls the static listener, which must already be set, and passes the position
        // captured at this bind.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position, view);

            }
        });


        // The name parts are joined with single spaces, so a missing salutation still leaves a
        // leading space.
        holder.tv_userName.setText(obj_group.getSalutation() + " " + obj_group.getFirstName() + " " + obj_group.getLastName());
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }


    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Removes by index from this adapter's list and redraws everything, so positions captured
     * by listeners are refreshed on the next bind.
     */
    public void removeUser(int position) {
        // The position must be within the list, or List.remove throws IndexOutOfBoundsException.
        memberList.remove(position);
        notifyDataSetChanged();
    }
}
