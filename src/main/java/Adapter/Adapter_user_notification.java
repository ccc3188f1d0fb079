/*
 * Shows notification rows in a RecyclerView, each with a title, a message and a delete icon, drawn
 * from the list the caller passes in. Taps on any of these three views go to one ClickListener
 * held in a static field, so the listener set through any instance serves every instance. A delete
 * tap swaps the icon for a progress bar before the listener runs. removeNotification drops an item
 * and redraws every row, and each rebind shows the icon and hides the progress bar again.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_notification_list;

import utils.Global_variable;

public class Adapter_user_notification extends RecyclerView.Adapter<Adapter_user_notification.MyViewHolder>{
    public Context ctx;
    private List<Model_notification_list> list_notification;
    /**
     * Static, so one listener is shared by every instance of this adapter, and the most recent
     * setOnItemClickListener call wins.
     */
    public static ClickListener clickListener;

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter_user_notification.clickListener = clickListener;
    }
    public interface ClickListener
    {
        void onItemClick(int position, View v);
    }
    /**
     * remove(position) shifts the later items down by one. notifyDataSetChanged then rebinds every
     * row, so the positions captured by the click handlers match the new indexes.
     */
    public void removeNotification(int position){
        list_notification.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Returns the same list object the adapter reads, so changes made to it show after the next
     * notify call.
     */
    public List<Model_notification_list> getNotificationList(){
        return list_notification;
    }
    public Adapter_user_notification(List<Model_notification_list> list_notification,Context mActivity) {
        // Keeps the caller's list reference, so the caller and the adapter see the same items.
        this.list_notification = list_notification;
        this.ctx=mActivity;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_em_user_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Model_notification_list model = list_notification.get(position);
        // The cancel icon is tinted on every bind, using the context passed to the constructor.
        holder.iv_notification_delete.setImageDrawable(Global_variable.changeDrawableColor(ctx,R.mipmap.ic_cancel,R.color.color_circle_shadow1));
        holder.tv_notification_title.setText(model.getTitle());
        holder.tv_notification_msg.setText(model.getMessage());
        // Resets the delete icon and progress bar, because a recycled row may still be showing the
        // progress bar from an earlier delete tap.
        holder.iv_notification_delete.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.iv_notification_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the icon and shows the spinner before the listener runs, so the row shows
                // progress while the delete is handled.
                holder.iv_notification_delete.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // position is the value captured when this row was bound, not read again at tap
                // time.
                clickListener.onItemClick(position, v);
            }
        });
        holder.tv_notification_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });
        holder.tv_notification_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_notification.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_notification_title;
        TextView tv_notification_msg;
        ImageView iv_notification_delete;
        ProgressBar progressBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_notification_title = itemView.findViewById(R.id.tv_notification_title);
            tv_notification_msg = itemView.findViewById(R.id.tv_notification_msg);
            iv_notification_delete = itemView.findViewById(R.id.iv_notification_delete);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

}
