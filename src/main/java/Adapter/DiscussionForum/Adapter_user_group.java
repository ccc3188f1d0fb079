/*
 * Lists discussion groups, each row with a circular letter tile made from the group name, the
 * group name itself and a green unread-count badge. Row taps are passed to the ClickListener
 * together with the row position. The badge shows only for counts above zero, and otherwise its
 * view is made invisible but keeps its space.
 */
package Adapter.DiscussionForum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.DiscussionForum.Model_em_user_group;

import utils.BadgeDrawable;
import utils.Global_variable;
import utils.LetterTileProvider;

public class Adapter_user_group extends RecyclerView.Adapter<Adapter_user_group.MyViewHolder> {

    private Activity mActivity;
    private List<Model_em_user_group> groupList;
    /**
     * This must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public ClickListener clickListener;


    public Adapter_user_group(List<Model_em_user_group> userGroupList, Activity mActivity) {
        this.mActivity = mActivity;
        this.groupList = new ArrayList<>();
        this.groupList = userGroupList;
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_groupIcon;
        TextView tv_groupName, tv_count;

        public MyViewHolder(final View itemView) {
            super(itemView);

            iv_groupIcon = itemView.findViewById(R.id.iv_group_icon);
            tv_groupName = itemView.findViewById(R.id.tv_group_raw_name);
            tv_count = itemView.findViewById(R.id.tv_group_raw_count);


        }
    }

    @Override
    public Adapter_user_group.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_group, parent, false);
        return new Adapter_user_group.MyViewHolder(v);
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(final Adapter_user_group.MyViewHolder holder, final int position) {
        Model_em_user_group obj_group = groupList.get(position);

        // The tile is rebuilt on every bind and keyed by the row position as a string. It is then
        // cropped to a circle by the shared helper.
        int tileSize = mActivity.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        LetterTileProvider tileProvider = new LetterTileProvider(mActivity.getApplicationContext());
        Bitmap letterTile = tileProvider.getLetterTile(obj_group.getGroup_name(), String.valueOf(position), tileSize, tileSize);
        holder.iv_groupIcon.setImageBitmap(Global_variable.getCircularBitmap(letterTile));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, so it stays correct only while the list
                // is not changed without a rebind.
                clickListener.onItemClick(position, view);
            }
        });

        holder.tv_groupName.setText(obj_group.getGroup_name());
        // The new-notification value must be an integer string, or parseInt throws
        // NumberFormatException. For example, "3" shows a green badge with 3, and "0" hides it.
        int count = Integer.parseInt(obj_group.getNewNotification());

        if (count > 0) {
            BadgeDrawable.Builder builder = new BadgeDrawable.Builder()
                    .type(1)
                    .number(count)
                    .badgeColor(Color.parseColor("#00C853"));
            BadgeDrawable drawable = builder.build();
            // The badge drawable is turned into a spannable so it can be set as the TextView's
            // text.
            SpannableString spannableString = new SpannableString(TextUtils.concat(drawable.toSpannable()));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText(spannableString);
        } else {
            holder.tv_count.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }
}
