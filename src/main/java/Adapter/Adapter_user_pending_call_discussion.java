/*
 * Shows the comments of a pending call discussion as chat balloons. A comment whose author's first
 * and last name equal the logged-in user name from PrefManager is drawn as a right-aligned
 * outgoing balloon with no name. Every other comment is a left-aligned incoming balloon headed by
 * the author's salutation and name. The user name is read once in the constructor, and setNewData
 * swaps in a new list and redraws it.
 */
package Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import java.util.ArrayList;
import java.util.List;

import model.Model_pending_appoinmtmet_comment;

import utils.Global_variable;
import utils.PrefManager;

public class Adapter_user_pending_call_discussion extends RecyclerView.Adapter<Adapter_user_pending_call_discussion.MyViewHolder> {
  PrefManager pref;
  String user_Name;
    /**
     * Overwritten on every bind. Because rows are bound as they scroll into view, it holds the
     * most recently bound index, which is not always the last item.
     */
    private int currentPosition = 0;
    /**
     * Per-instance list, assigned by the constructor or setNewData.
     */
    private List<Model_pending_appoinmtmet_comment> commentList = new ArrayList<>();

    private Activity mActivity;
    public Adapter_user_pending_call_discussion(List<Model_pending_appoinmtmet_comment> commentList, Activity mActivity) {
        this.mActivity=mActivity;
       this.commentList = commentList;
       pref=new PrefManager(mActivity.getApplicationContext());
       // Reads the "UserName" entry of the stored login data and casts it to String. Each bind
       // compares this value against the comment authors.
       user_Name=(String)pref.getUserLoginData().get("UserName");
        Global_variable.PrintData("user name is :::::::::::::::::"+user_Name);
        notifyDataSetChanged();
    }
    /**
     * After this call the adapter reads the caller's list directly, and every row is redrawn.
     */
    public void setNewData(ArrayList<Model_pending_appoinmtmet_comment> commentList) {
        this.commentList = new ArrayList<>();
        this.commentList = commentList;
        notifyDataSetChanged();
    }
    public int getCurrentPosiotion() {
        return currentPosition;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_em_user_pending_call_discussion_comment, parent, false);
       return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Model_pending_appoinmtmet_comment model = commentList.get(position);
        holder.tv_user_name.setText(model.getSalutation()+" "+model.getFirstName()+" "+model.getLastName());
        // getCurrentPosiotion returns this value.
        currentPosition = position;
        // An empty message removes the content view, so only the name line takes up space.
        if (model.getMessage().equals("")){
            holder.tv_content.setVisibility(View.GONE);
        }else{

            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(Global_variable.getLocalizeConvertValue(model.getMessage()));
        }
        // The match uses first and last name joined by one space; the salutation is not part of
        // it. Each branch sets the background, text color, gravity and paddings, so a recycled row
        // takes the correct look either way.
        if (user_Name.equals(model.getFirstName()+" "+model.getLastName())){
                holder.ll_comment.setBackground(ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(),R.drawable.balloon_outgoing_normal,null));
                holder.tv_user_name.setVisibility(View.GONE);
                holder.tv_content.setTextColor(Color.BLACK);
                holder.ll_container.setGravity(Gravity.RIGHT);
                holder.ll_comment.setPadding(20,10,40,10);
                holder.tv_content.setPadding(14,10,10,12);
        }else{
            holder.ll_comment.setBackground(ResourcesCompat.getDrawable(PracticeManager.mContext.getResources(),R.drawable.balloon_incoming_normal,null));
            holder.tv_user_name.setVisibility(View.VISIBLE);
            holder.tv_content.setTextColor(Color.BLACK);
            holder.ll_container.setGravity(Gravity.LEFT);
            holder.ll_comment.setPadding(40,10,20,15);
            holder.tv_user_name.setPadding(14,0,0,0);
            holder.tv_content.setPadding(14,0,10,5);

        }

    }
    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name;
        TextView tv_content;
        LinearLayout ll_comment;
        LinearLayout ll_container;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_comment = itemView.findViewById(R.id.ll_comment);
            ll_container = itemView.findViewById(R.id.ll_container);
        }
    }
}
