package Adapter;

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

import model.Model_my_message;

import utils.BadgeDrawable;
import utils.Global_variable;
import utils.LetterTileProvider;

/**
 * Lists message groups, each with a letter-tile icon and a count of unread notifications.
 */
public class Adapter_my_message  extends RecyclerView.Adapter<Adapter_my_message.MyViewHolder> {

    private Activity mActivity;
    private List<Model_my_message> groupList;

    public class MyViewHolder  extends RecyclerView.ViewHolder{

        TextView tv_groupName,tv_badge_counter;
        ImageView iv_groupIcon;

        public MyViewHolder(View view)
        {
            super(view);
            tv_groupName    = view.findViewById(R.id.tv_groupName);
            iv_groupIcon    = view.findViewById(R.id.iv_groupIcon);
            tv_badge_counter= view.findViewById(R.id.tv_badge_counter);
        }

    }

    public Adapter_my_message(List<Model_my_message> groupList, Activity mActivity)
    {
        this.mActivity = mActivity;
        this.groupList = new ArrayList<>();
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_pm_my_message, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        Model_my_message obj = groupList.get(position);

        int tileSize = mActivity.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);

        // The tile is built from the group name; the position is passed as the second key, so the
        // same name at a different position may get a different tile.
        Bitmap letterTile = new LetterTileProvider(mActivity.getApplicationContext())
                .getLetterTile(obj.getName(), String.valueOf(position), tileSize, tileSize);

        holder.iv_groupIcon.setImageBitmap(Global_variable.getCircularBitmap(letterTile));

        holder.tv_groupName.setText(obj.getName());

        // The notification count must be a whole number in text form, or parseInt throws and
        // binding fails.
        int counter = Integer.parseInt(obj.getNewNotification());
        // The badge is set only when the count is above zero; with zero the badge view is left
        // alone, so a recycled row can still show an earlier badge.
        if(counter>0) {
            BadgeDrawable.Builder builder = new BadgeDrawable.Builder();
            builder.type(1);
            builder.number(counter);
            builder.badgeColor(Color.parseColor("#00C853"));
            // Wrap badge into a SpannableString
            BadgeDrawable badge = builder.build();
            SpannableString sp = new SpannableString(TextUtils.concat(badge.toSpannable()));

            // Set SpannableString into TextView
            holder.tv_badge_counter.setText(sp);
        }

    }

    @Override
    public int getItemCount()
    {
        return groupList.size();
    }

}
