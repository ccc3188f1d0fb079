/*
 * Shows the comments on one discussion-group post as a chat-style list with three kinds of row:
 * receiver bubbles, sender bubbles and date separators. Each item's user_type picks the row kind,
 * first in getItemViewType to choose the layout and then in onBindViewHolder to choose the cast
 * and the binding method. Bubble rows show the time, the text, an optional square picture loaded
 * through Glide, and a reply link that opens the reply screen with the comment, the group and the
 * post. Date rows print Yesterday, Today, Tomorrow or the raw date text. The comment list, the
 * group and post objects and the last-bound position are held by the adapter and shared by every
 * row.
 */
package Adapter.DiscussionForum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_post;
import model.DiscussionForum.Model_em_user_post_comment;

import utils.CircleTransform;
import utils.Global_variable;
import utils.PrefManager;

/**
 * Adapter over a list of Model_em_user_post_comment whose user_type field decides the row layout;
 * intents and Glide loads go through PracticeManager.mContext rather than the stored Activity.
 */
public class Adapter_user_group_post_comment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of the receiver layout, looked up once when the holder is created so binding
     * does not search the tree again.
     */
    public class ViewHolder_Receiver extends RecyclerView.ViewHolder {
        TextView tv_user_name_receiver, tv_postTime_receiver, tv_content_receiver, tv_reply_receiver;
        ImageView iv_userIcon_receiver, iv_content_receiver;
        LinearLayout ll_comment_receiver, llReply, ll_imageView_content_receiver;
        ProgressBar pb_progress_receiver;
        ConstraintLayout ll_main;


        public ViewHolder_Receiver(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main_sender);
            tv_user_name_receiver = view.findViewById(R.id.tv_user_name_receiver);
            tv_postTime_receiver = view.findViewById(R.id.tv_postTime_receiver);
            tv_content_receiver = view.findViewById(R.id.tv_content_receiver);
            tv_reply_receiver = view.findViewById(R.id.tv_reply_receiver);
            iv_userIcon_receiver = view.findViewById(R.id.iv_userIcon_receiver);
            iv_content_receiver = view.findViewById(R.id.iv_content_receiver);
            ll_comment_receiver = view.findViewById(R.id.ll_comment_receiver);
            ll_imageView_content_receiver = view.findViewById(R.id.ll_imageView_content_receiver);
            pb_progress_receiver = view.findViewById(R.id.pb_progress_receiver);
            llReply = view.findViewById(R.id.llReply);


        }
    }

    /**
     * Holds the views of the sender layout; unlike the receiver holder, its ll_main is a
     * LinearLayout whose top padding is changed during binding.
     */
    public class ViewHolder_Sender extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_postTime, tv_content, tv_reply;
        ImageView iv_userIcon, iv_content;
        LinearLayout ll_comment, llReply, ll_imageView_content;
        LinearLayout ll_main;
        ProgressBar pb_progress;


        public ViewHolder_Sender(View view) {
            super(view);
            tv_user_name = view.findViewById(R.id.tv_user_name_sender);
            tv_postTime = view.findViewById(R.id.tv_postTime_sender);
            tv_content = view.findViewById(R.id.tv_content_sender);
            tv_reply = view.findViewById(R.id.tv_reply_sender);
            iv_userIcon = view.findViewById(R.id.iv_userIcon_sender);
            iv_content = view.findViewById(R.id.iv_content_sender);
            ll_comment = view.findViewById(R.id.ll_comment_sender);
            ll_imageView_content = view.findViewById(R.id.ll_imageView_content_sender);
            ll_main = view.findViewById(R.id.ll_main_sender);
            pb_progress = view.findViewById(R.id.pb_progress_sender);
            llReply = view.findViewById(R.id.llReply);

        }
    }

    /**
     * Holds the single text view of a date-separator row.
     */
    public class ViewHolder_DateChanged extends RecyclerView.ViewHolder {
        TextView tv_date;

        public ViewHolder_DateChanged(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    /**
     * Read only in the constructor, to get the application context for PrefManager.
     */
    private Activity mActivity;
    /**
     * Position of the bubble row bound most recently; date rows do not update it, and it follows
     * bind order rather than what is on screen.
     */
    private int currentPosition = 0;
    /**
     * Each instance of this adapter holds its own list; the constructor and
     * setNewData replace it. getItemCount and getItemViewType read it directly, so
     * it must not hold fewer items than the RecyclerView was last told about.
     */
    private List<Model_em_user_post_comment> commentList = new ArrayList<>();
    /**
     * The group and post this thread belongs to; both are passed unchanged as extras whenever a
     * reply link is tapped.
     */
    Model_em_user_group obj_group;
    Model_em_user_group_post obj_post_main;
    PrefManager pref;
    /**
     * Side length, in pixels, of the square box that holds a comment picture; both width and
     * height of the box are set to it.
     */
    int deviceWidth;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here once a notify call is made.
     */
    public Adapter_user_group_post_comment(List<Model_em_user_post_comment> comment_list, Activity activity, Model_em_user_group obj_group, Model_em_user_group_post obj_post, int deviceWidth) {
        this.obj_group = obj_group;
        this.mActivity = activity;
        this.obj_post_main = obj_post;
        commentList = comment_list;
        this.deviceWidth = deviceWidth;
        pref = new PrefManager(mActivity.getApplicationContext());
        notifyDataSetChanged();
    }

    /**
     * Replaces this adapter's list and redraws every row; there is no diffing.
     */
    public void setNewData(ArrayList<Model_em_user_post_comment> comment_list) {
        commentList = comment_list;
        notifyDataSetChanged();

    }

    /**
     * Returns the value last written by a bubble binding, not necessarily a visible or selected
     * row.
     */
    public int getCurrentPosiotion() {

        return currentPosition;
    }

    /**
     * Hands out the live list; a caller that changes it must notify the adapter before the next
     * layout pass.
     */
    public List<Model_em_user_post_comment> getCommentList() {
        return commentList;
    }

    // View types: 0 = receiver, 1 = sender, 2 = date change
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // The view type comes from getItemViewType, so each case here must match the user_type
        // value that binding later casts on.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_user_group_post_comment_receiver, parent, false);
                return new ViewHolder_Receiver(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_user_group_post_comment_sender, parent, false);
                return new ViewHolder_Sender(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_user_group_post_comment_dat_change, parent, false);
                return new ViewHolder_DateChanged(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Fetched by adapter position, so the list must still hold at least position + 1 items
        // when binding runs.
        Model_em_user_post_comment obj_comment = commentList.get(position);
        // A holder marked this way is not reused for another position, so the Glide callbacks and
        // the blinking animation started below stay on the row they were started for.
        holder.setIsRecyclable(false);
        if (obj_comment != null) {
            Global_variable.PrintData("callllllllllll ::::::: " + obj_comment.user_type);
            // The casts below are valid only because getItemViewType returned this same user_type,
            // which made onCreateViewHolder build the matching holder class.
            switch (obj_comment.user_type) {
                case 0:
                    set_ReceiverHolderValue((ViewHolder_Receiver) holder, obj_comment, position);
                    break;
                case 1:
                    Global_variable.PrintData("call ::::::::::::: USER_TYPE_SENDER ::: " + obj_comment.getReplyContent());
                    set_SenderHolderValue((ViewHolder_Sender) holder, obj_comment, position);
                    break;
                case 2:
                    Global_variable.PrintData("call ::::::::::::: USER_TYPE_DATE_CHANGE ::: " + obj_comment.getDateTime());
                    set_DateChangeHolderValue((ViewHolder_DateChanged) holder, obj_comment, position);
                    break;

            }
        }
    }

    /**
     * Fills a receiver bubble: time, text, optional picture, reply link, then a background and
     * tint that depend on status and reply count; avatar and name are hidden at the end.
     */
    private void set_ReceiverHolderValue(final ViewHolder_Receiver holder, final Model_em_user_post_comment obj_post, int pos) {
        // Parses the stored "yyyy-MM-dd HH:mm:ss" timestamp and keeps only hours and minutes, so a
        // time part of 14:05:33 is shown as 14:05.
        String time1 = Global_variable.DateToString(Global_variable.StringToDate(obj_post.getDateTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        holder.tv_user_name_receiver.setText(obj_post.getFirstName() + " " + obj_post.getLastName());
        holder.tv_postTime_receiver.setText(time1);
        // Every bubble bind overwrites this, so after a full layout it holds the last bubble
        // bound.
        currentPosition = pos;

        // An empty reply text hides the text view completely, which leaves room for a picture-only
        // comment.
        if (obj_post.getReplyContent().equals(""))
            holder.tv_content_receiver.setVisibility(View.GONE);
        else {
            holder.tv_content_receiver.setVisibility(View.VISIBLE);
            holder.tv_content_receiver.setText(Global_variable.getLocalizeConvertValue(obj_post.getReplyContent()));
        }
        // Only the exact string "1" turns the picture on; any other value hides the whole picture
        // box.
        if (obj_post.getImageStatus().equals("1")) {
            // The box is resized to a deviceWidth square before the bitmap arrives, so the row
            // keeps its height while the spinner shows.
            holder.ll_imageView_content_receiver.getLayoutParams().width = deviceWidth;
            holder.ll_imageView_content_receiver.getLayoutParams().height = deviceWidth;
            holder.ll_imageView_content_receiver.setVisibility(View.VISIBLE);
            holder.iv_content_receiver.setVisibility(View.GONE);
            // The spinner shows and the image view stays hidden until onResourceReady swaps them;
            // only a successful load hides the spinner.
            holder.pb_progress_receiver.setVisibility(View.VISIBLE);
            RequestBuilder<Bitmap> builder = Glide.with(PracticeManager.mContext)
                    .asBitmap()
                    .load(Global_variable.URL_comment_imege + obj_post.getImage());
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // A SimpleTarget receives the decoded bitmap and sets it by hand instead of Glide
            // loading straight into the ImageView.
            builder.apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    holder.iv_content_receiver.setImageBitmap(resource);
                    holder.iv_content_receiver.setVisibility(View.VISIBLE);
                    holder.pb_progress_receiver.setVisibility(View.GONE);
                }
            });
        } else {
            holder.ll_imageView_content_receiver.setVisibility(View.GONE);
        }
        // Tapping the picture opens the full-screen viewer with the same URL that was used to load
        // it.
        holder.iv_content_receiver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewImagePager(Global_variable.URL_comment_imege + obj_post.getImage());
            }
        });
        String userImagePath;
        if (!obj_post.getPhoto().equals(""))
            userImagePath = Global_variable.IMAGE_BASEPATH + obj_post.getPhoto();
        else
            userImagePath = Global_variable.EVENT_VENUE_IMAGE + "novenue.jpg";
        // An empty or "0" count gives a plain "Reply" link; any other value gives a count label,
        // so "3" becomes "3 Replies".
        if (!obj_post.getReplyCount().equals("") && !obj_post.getReplyCount().equals("0")) {
            SpannableString ss = new SpannableString(obj_post.getReplyCount() + " Replies");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // Both branches open the same reply screen with the same three extras; only
                    // the link text differs.
                    Intent obj_intent = new Intent(PracticeManager.mContext, Activity_em_user_group_comments_reply.class);
                    obj_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    obj_intent.putExtra("commentObject", obj_post);
                    obj_intent.putExtra("GroupObject", obj_group);
                    obj_intent.putExtra("PostObject", obj_post_main);
                    PracticeManager.mContext.startActivity(obj_intent);
                }
            };
            // The span covers the whole string, so every character of the label is tappable.
            ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_reply_receiver.setText(ss);
            // LinkMovementMethod is what routes taps on the text view to the ClickableSpan;
            // without it the span would not respond.
            holder.tv_reply_receiver.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableString ss = new SpannableString("Reply");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent obj_intent = new Intent(PracticeManager.mContext, Activity_em_user_group_comments_reply.class);
                    obj_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    obj_intent.putExtra("commentObject", obj_post);
                    obj_intent.putExtra("GroupObject", obj_group);
                    obj_intent.putExtra("PostObject", obj_post_main);
                    PracticeManager.mContext.startActivity(obj_intent);
                }
            };
            ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_reply_receiver.setText(ss);
            holder.tv_reply_receiver.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // Only the string "true" picks the _ext balloon drawable; any other status picks the
        // normal one.
        if (obj_post.getStatus().equals("true")) {
            holder.ll_comment_receiver.setBackground(ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(), R.drawable.balloon_outgoing_normal_ext, null));
        } else {
            holder.ll_comment_receiver.setBackground(ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(), R.drawable.balloon_outgoing_normal, null));
        }
        // An empty count is read as 0; any other value must be a decimal integer, or
        // Integer.parseInt throws and the bind fails.
        int count = obj_post.getReplyCount().equals("") ? 0 : Integer.parseInt(obj_post.getReplyCount());
        // A thread with replies gets a gray bubble, a black reply label and a blinking reply link;
        // with no replies the bubble keeps a fixed light tint.
        if (count > 0) {
            Drawable unwrappedDrawable = holder.ll_comment_receiver.getBackground();
            // Drawable.setTint exists only from API 21, so on older devices the bubble keeps its
            // drawable's own colors and the link does not blink.
            if (Build.VERSION.SDK_INT >= 21) {
                unwrappedDrawable.setTint(ContextCompat.getColor(PracticeManager.mContext, R.color.gray));
                holder.tv_reply_receiver.setTextColor(ContextCompat.getColor(PracticeManager.mContext, R.color.black));
                blink(holder.tv_reply_receiver);
            }
        } else {
            Drawable unwrappedDrawable = holder.ll_comment_receiver.getBackground();
            if (Build.VERSION.SDK_INT >= 21) {
                unwrappedDrawable.setTint(Color.parseColor("#E1FFC7"));
            }
        }
        // The avatar and the name are hidden on every receiver row, whatever the status.
        holder.iv_userIcon_receiver.setVisibility(View.GONE);
        holder.tv_user_name_receiver.setVisibility(View.GONE);
        holder.tv_content_receiver.setTextColor(Color.BLACK);
        // Paddings are set on every bind, after the background is set above, so the values here
        // are the ones the row ends up with.
        holder.ll_comment_receiver.setPadding(20, 10, 40, 10);
        holder.tv_content_receiver.setPadding(14, 12, 10, 5);
        holder.tv_postTime_receiver.setPadding(14, 0, 0, 12);
    }

    /**
     * Labels a date-separator row by its day offset from today, falling back to the stored text
     * for any other day.
     */
    private void set_DateChangeHolderValue(ViewHolder_DateChanged holder, Model_em_user_post_comment obj_comment, int pos) {
        // Offsets: -1 yesterday, 0 today, 1 tomorrow; a string that fails to parse also comes back
        // as 0 and is shown as "Today".
        long day = getday_count(obj_comment.getDateTime());
        if (day == -1)
            holder.tv_date.setText("Yesterday");
        else if (day == 0) {
            holder.tv_date.setText("Today");
        } else if (day == 1) {
            holder.tv_date.setText("Tomorrow");
        } else {
            // For any other offset, such as -2 or 5, the stored date string is shown unchanged.
            holder.tv_date.setText(obj_comment.getDateTime());
        }
    }


    /**
     * Fills a sender bubble the same way as a receiver bubble, but also loads a round avatar and,
     * for rows with status "true", hides avatar and name and tightens the top gap.
     */
    private void set_SenderHolderValue(final ViewHolder_Sender holder, final Model_em_user_post_comment obj_post, int pos) {
        String time = Global_variable.DateToString(Global_variable.StringToDate(obj_post.getDateTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        holder.tv_user_name.setText(obj_post.getFirstName() + " " + obj_post.getLastName());
        holder.tv_postTime.setText(time);
        // Shares currentPosition with receiver binding, so either kind of bubble can be the last
        // one recorded.
        currentPosition = pos;

        if (obj_post.getReplyContent().equals("")) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(Global_variable.getLocalizeConvertValue(obj_post.getReplyContent()));
        }
        // Same picture rule as the receiver row: only "1" shows the deviceWidth square and starts
        // the load.
        if (obj_post.getImageStatus().equals("1")) {
            holder.ll_imageView_content.getLayoutParams().width = deviceWidth;
            holder.ll_imageView_content.getLayoutParams().height = deviceWidth;
            holder.ll_imageView_content.setVisibility(View.VISIBLE);
            holder.iv_content.setVisibility(View.GONE);
            holder.pb_progress.setVisibility(View.VISIBLE);
            RequestBuilder<Bitmap> builder = Glide.with(PracticeManager.mContext)
                    .asBitmap()
                    .load(Global_variable.URL_comment_imege + obj_post.getImage());
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // The bitmap lands in this holder's views; the spinner is hidden only when a bitmap
            // arrives.
            builder.apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    holder.iv_content.setImageBitmap(resource);
                    holder.iv_content.setVisibility(View.VISIBLE);
                    holder.pb_progress.setVisibility(View.GONE);
                }
            });
        } else {
            holder.ll_imageView_content.setVisibility(View.GONE);
        }
        holder.iv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewImagePager(Global_variable.URL_comment_imege + obj_post.getImage());
            }
        });
        // An empty photo name falls back to a fixed placeholder file under the venue image path.
        String userImagePath;
        if (!obj_post.getPhoto().equals(""))
            userImagePath = Global_variable.IMAGE_BASEPATH + obj_post.getPhoto();
        else
            userImagePath = Global_variable.EVENT_VENUE_IMAGE + "novenue.jpg";
        // The avatar is cropped to a circle by CircleTransform and shows ic_emptyuser while it
        // loads.
        Glide.with(PracticeManager.mContext)
                .load(userImagePath)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .placeholder(R.drawable.ic_emptyuser)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.iv_userIcon);
        // Same label rule as receiver rows: empty or "0" shows "Reply", anything else shows
        // "<count> Replies".
        if (!obj_post.getReplyCount().equals("") && !obj_post.getReplyCount().equals("0")) {
            SpannableString ss = new SpannableString(obj_post.getReplyCount() + " Replies");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent obj_intent = new Intent(PracticeManager.mContext, Activity_em_user_group_comments_reply.class);
                    obj_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    obj_intent.putExtra("commentObject", obj_post);
                    obj_intent.putExtra("GroupObject", obj_group);
                    obj_intent.putExtra("PostObject", obj_post_main);
                    PracticeManager.mContext.startActivity(obj_intent);
                }
            };
            ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_reply.setText(ss);
            holder.tv_reply.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableString ss = new SpannableString("Reply");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent obj_intent = new Intent(PracticeManager.mContext, Activity_em_user_group_comments_reply.class);
                    obj_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    obj_intent.putExtra("commentObject", obj_post);
                    obj_intent.putExtra("GroupObject", obj_group);
                    obj_intent.putExtra("PostObject", obj_post_main);
                    PracticeManager.mContext.startActivity(obj_intent);
                }
            };
            ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_reply.setText(ss);
            holder.tv_reply.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // A "true" status gives a bubble with no avatar or name and a 2-pixel top gap; any other
        // status shows both and uses an 8-pixel gap.
        if (obj_post.getStatus().equals("true")) {
            // INVISIBLE, not GONE, keeps the avatar's width, so the bubble stays lined up with
            // rows that do show an avatar.
            holder.iv_userIcon.setVisibility(View.INVISIBLE);
            holder.tv_user_name.setVisibility(View.GONE);
            holder.ll_main.setPadding(0, 2, 0, 0);
            holder.ll_comment.setBackground(ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(), R.drawable.balloon_incoming_normal_ext, null));
        } else {
            holder.iv_userIcon.setVisibility(View.VISIBLE);
            holder.tv_user_name.setVisibility(View.VISIBLE);
            holder.ll_main.setPadding(0, 8, 0, 0);
            holder.ll_comment.setBackground(ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(), R.drawable.balloon_incoming_normal, null));
        }
        // Empty counts read as 0; non-numeric text makes Integer.parseInt throw.
        int count = obj_post.getReplyCount().equals("") ? 0 : Integer.parseInt(obj_post.getReplyCount());
        if (count > 0) {
            Drawable unwrappedDrawable = holder.ll_comment.getBackground();
            // Tint and blink run only from API 21; with replies the bubble turns gray and the
            // reply link turns black and blinks.
            if (Build.VERSION.SDK_INT >= 21) {
                unwrappedDrawable.setTint(ContextCompat.getColor(PracticeManager.mContext, R.color.gray));
                holder.tv_reply.setTextColor(ContextCompat.getColor(PracticeManager.mContext, R.color.black));
                blink(holder.tv_reply);
            }
        } else {
            // Threads with no replies get a white tint on sender bubbles, unlike the fixed light
            // color used on receiver bubbles.
            Drawable unwrappedDrawable = holder.ll_comment.getBackground();
            if (Build.VERSION.SDK_INT >= 21) {
                unwrappedDrawable.setTint(ContextCompat.getColor(PracticeManager.mContext, R.color.white));
            }
        }
        // Text color and paddings are reapplied on every bind, after the background has been
        // chosen.
        holder.tv_content.setTextColor(Color.BLACK);
        holder.ll_comment.setPadding(40, 10, 20, 15);
        holder.tv_user_name.setPadding(14, 0, 0, 0);
        holder.tv_content.setPadding(14, 0, 10, 5);
        holder.tv_postTime.setPadding(14, 0, 0, 12);
    }


    /**
     * Opens the full-screen image screen for one picture, passing its full URL as the "img_url"
     * extra.
     */
    private void viewImagePager(String URL) {
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_view_post_images.class);
        // The new-task flag lets startActivity run from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img_url", URL);
        PracticeManager.mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it changes as soon as that list is
        // changed.
        return commentList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null item would fail here, before onBindViewHolder's null check is reached.
        Model_em_user_post_comment model_em_user_post_comment = commentList.get(position);

        // Values 0 to 2 are returned as they are and pick the layouts in onCreateViewHolder; any
        // other value returns the position instead.
        switch (model_em_user_post_comment.user_type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return position;

        }
    }

    /**
     * Returns how many whole days the given date lies after today, negative for past days, or 0
     * when the text cannot be parsed.
     */
    private long getday_count(String datetime) {
        try {
            // Date rows must hold text in "dd MMM yyyy" form with English month abbreviations,
            // unlike the "yyyy-MM-dd HH:mm:ss" timestamps shown in bubbles.
            SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            TimeZone indianTimeZone = TimeZone.getTimeZone("India");
            formatter1.setTimeZone(indianTimeZone);

            // A string in another format throws ParseException, which is caught below and turned
            // into 0.
            Date date = formatter1.parse(datetime);


            Calendar calender = Calendar.getInstance();
            // "Now" comes from Global_variable.getCurrentDate, not from the system clock directly.
            calender.setTime(Global_variable.getCurrentDate());


            long millis = calender.getTimeInMillis() + TimeZone.getDefault().getOffset(calender.getTimeInMillis()); //get timeInMillis
            // "now" is first moved to the device's local day, as flooring by the modulus aligns to
            // day boundaries counted from the epoch; both values must be floored the same way
            // before subtracting.
            long daysTime = millis - (millis % 86400000L);

            // The parsed date is floored with the same modulus; for example, 90000000 ms floors to
            // 86400000, the start of that day.
            long millis1 = date.getTime(); //get timeInMillis
            long daysTime1 = millis1 - (millis1 % 86400000L);

            // Both values are whole multiples of a day, so the division is exact: a difference of
            // -86400000 gives -1 (Yesterday) and 172800000 gives 2, which shows the raw date.
            long livefeed_days = (daysTime1 - daysTime) / 86400000L; //and get difference of two dates


            SimpleDateFormat formatter2 = new SimpleDateFormat("MMM dd ,yyyy", Locale.ENGLISH);
            formatter2.setTimeZone(indianTimeZone);

            // Logs the computed offset, the input text and today's date in a second format; the
            // result does not depend on it.
            Global_variable.PrintData("Data....." + livefeed_days + " " + datetime + " " + formatter2.format(Global_variable.getCurrentDate().getTime()));
            return livefeed_days;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, so bad input is shown as "Today".
        return 0;
    }

    /**
     * Makes a text view fade in and out on a loop; called only for reply links on threads that
     * have replies.
     */
    private void blink(TextView txt_like) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        // REVERSE with INFINITE repeats swings the alpha between 0 and 1 and back, and it keeps
        // running for as long as the view holds the animation.
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        txt_like.startAnimation(anim);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return position;
    }
}
