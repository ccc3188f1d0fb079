/*
 * Shows the replies to a comment as chat bubbles. Replies from the current user use the outgoing
 * balloon on the right, with no avatar or name, and other replies use the incoming balloon on the
 * left with both. A reply can carry an image, which Glide loads into a square box as wide as
 * deviceWidth while a progress bar is shown. Tapping the image opens a viewer activity. Every
 * visual property is reset on each bind, so recycled holders don't keep another row's look.
 */
package Adapter.DiscussionForum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_group_comments_reply;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.DiscussionForum.Model_em_user_comment_reply;

import utils.CircleTransform;
import utils.Global_variable;
import utils.PrefManager;

public class Adapter_user_comment_reply extends RecyclerView.Adapter<Adapter_user_comment_reply.MyViewHolder> {
    PrefManager pref;

    /**
     * Per-instance list, assigned by the constructor or setNewData.
     */
    private List<Model_em_user_comment_reply> replyList = new ArrayList<>();
    private Activity mActivity;

    /**
     * The side length in pixels of the square image box. It is used for both its width and its
     * height.
     */
    int deviceWidth;
    /**
     * Holds the position most recently passed to onBindViewHolder. RecyclerView can bind rows in
     * any order, so this is not necessarily a row on screen.
     */
    private int currentPosition = 0;

    public Adapter_user_comment_reply(List<Model_em_user_comment_reply> replies, Activity mActivity, int deviceWidth) {
        this.mActivity = mActivity;
        replyList = replies;
        pref = new PrefManager(mActivity.getApplicationContext());
        this.deviceWidth = deviceWidth;
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps the caller's list object itself, so later changes to that list appear
     * after the next notify.
     */
    public void setNewData(ArrayList<Model_em_user_comment_reply> replyList) {
        this.replyList = new ArrayList<>();
        this.replyList = replyList;
        notifyDataSetChanged();

    }

    public int getCurrentPosiotion() {
        return currentPosition;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_postTime, tv_content, tv_reply;
        ImageView iv_userIcon, iv_content;
        LinearLayout ll_comment, ll_container, ll_imageView_content;
        ProgressBar pb_progress;
        /**
         * Marks the image load that currently belongs to this holder, so callbacks can check that
         * they are still current.
         */
        SimpleTarget<Bitmap> imageTarget;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_user_name = itemView.findViewById(R.id.tv_reply_raw_name);
            tv_postTime = itemView.findViewById(R.id.rowComment_textView_postTime);
            tv_content = itemView.findViewById(R.id.tv_reply_raw_content);
            tv_reply = itemView.findViewById(R.id.tv_em_user_comment_reply);
            iv_userIcon = itemView.findViewById(R.id.reply_profile_icon);

            iv_content = itemView.findViewById(R.id.iv_reply_raw_content);
            ll_comment = itemView.findViewById(R.id.ll_reply_post);
            ll_container = itemView.findViewById(R.id.ll_container);
            ll_imageView_content = itemView.findViewById(R.id.ll_imageView_content);
            pb_progress = itemView.findViewById(R.id.pb_em_comment_reply_progress);


        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_user_comment_reply, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The reply content, image status and photo fields must be non-null, because equals is
        // called on each of them below.
        final Model_em_user_comment_reply obj_post = replyList.get(position);

        holder.tv_user_name.setText(obj_post.getFirstName() + " " + obj_post.getLastName());
        holder.tv_postTime.setText(obj_post.getTimeStamp());

        // This is overwritten on every bind, so getCurrentPosiotion reports the last bound row.
        currentPosition = position;

        if (obj_post.getReplyContent().equals("")) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(Global_variable.getLocalizeConvertValue(obj_post.getReplyContent()));
        }
        String photoUrl = "";
        // The target is cleared even for rows without an image, so a late bitmap from this
        // holder's previous row fails the identity check and cannot appear here.
        holder.imageTarget = null;

        if (obj_post.getImageStatus().equals("1")) {

            // The box gets its square size before the load, and the image view stays hidden behind
            // the progress bar until onResourceReady swaps them.
            holder.ll_imageView_content.getLayoutParams().width = deviceWidth;
            holder.ll_imageView_content.getLayoutParams().height = deviceWidth;
            holder.ll_imageView_content.setVisibility(View.VISIBLE);
            holder.iv_content.setVisibility(View.GONE);
            holder.pb_progress.setVisibility(View.VISIBLE);


            RequestBuilder<Bitmap> thumbnail = Glide.with(PracticeManager.mContext).asBitmap();
            // The image URL is the reply image base path followed by the image name from the
            // model.
            thumbnail.load(Global_variable.URL_reply_imege + obj_post.getImage());
            // The target is kept on the holder and replaced on rebind, so a bitmap that arrives late
            // for an earlier row's target is ignored.
            thumbnail.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.imageTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (holder.imageTarget != this) return;
                    holder.iv_content.setImageBitmap(resource);
                    holder.iv_content.setVisibility(View.VISIBLE);
                    holder.pb_progress.setVisibility(View.GONE);
                }
            });
        } else {
            holder.ll_imageView_content.setVisibility(View.GONE);

        }

        // The listener captures this bind's reply, so a tap opens the image URL of the row
        // currently shown.
        holder.iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewImagePager(Global_variable.URL_reply_imege + obj_post.getImage());
            }
        });



        // A reply with no photo name falls back to the fixed "novenue.jpg" file under the venue
        // image path.
        if (!obj_post.getPhoto().equals("")) {
            photoUrl = Global_variable.IMAGE_BASEPATH + obj_post.getPhoto();
        } else {
            photoUrl = Global_variable.EVENT_VENUE_IMAGE + "novenue.jpg";
        }
        // The avatar is cropped by CircleTransform, and the placeholder icon shows until Glide
        // delivers the image.
        final RequestOptions myOptions = new RequestOptions()
                .dontAnimate()
                .dontTransform()
                .transform(new CircleTransform(PracticeManager.mContext))
                .placeholder(R.drawable.ic_emptyuser);

        Glide.with(PracticeManager.mContext)
                .load(photoUrl)
                .apply(myOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.iv_userIcon);

        // The reply link is hidden in every row. Its listener would pass this reply to the reply
        // screen under the "commentObject" extra.
        holder.tv_reply.setVisibility(View.GONE);
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_group_comments_reply.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("commentObject", obj_post);
                PracticeManager.mContext.startActivity(intent);
            }
        });

        // Compares the logged-in user's id with the author of the reply. The avatar is made
        // INVISIBLE rather than GONE, so it still takes up its space while the bubble aligns
        // right.
        if (Global_variable.getIDP().equals(obj_post.getUserIDP())) {
            Drawable assetDrawable = ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(), R.drawable.balloon_outgoing_normal, null);
            holder.ll_comment.setBackground(assetDrawable);

            holder.iv_userIcon.setVisibility(View.INVISIBLE);
            holder.tv_user_name.setVisibility(View.GONE);
            holder.tv_content.setTextColor(Color.BLACK);

            holder.ll_container.setGravity(Gravity.RIGHT);
            holder.ll_comment.setPadding(20, 10, 40, 10);
            holder.tv_content.setPadding(14, 12, 10, 5);
            holder.tv_postTime.setPadding(14, 0, 0, 12);

        } else {
            Drawable assetDrawable = ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(), R.drawable.balloon_incoming_normal, null);
            holder.ll_comment.setBackground(assetDrawable);
            holder.iv_userIcon.setVisibility(View.VISIBLE);
            holder.tv_user_name.setVisibility(View.VISIBLE);
            holder.tv_content.setTextColor(Color.BLACK);

            holder.ll_container.setGravity(Gravity.LEFT);
            holder.ll_comment.setPadding(40, 10, 20, 15);
            holder.tv_user_name.setPadding(14, 0, 0, 0);
            holder.tv_content.setPadding(14, 0, 10, 5);
            holder.tv_postTime.setPadding(14, 0, 0, 12);

        }


    }

    /**
     * Opens the full-screen image activity with the URL passed under "img_url". It starts from the
     * shared context, so it needs the new-task flag as well.
     */
    private void viewImagePager(String url) {
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_view_post_images.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img_url", url);
        PracticeManager.mContext.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        return replyList.size();
    }

}
