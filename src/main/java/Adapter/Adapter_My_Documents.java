/*
 * Lists a user's documents, one row_my_documents row per Model_My_Documents, with a name, a type
 * icon and edit, delete and open buttons. The document type, compared without regard to case,
 * decides both the icon and what the open button does. Images open straight in a viewer activity
 * built from Global_variable's document URL and the file name. PDFs, edit and delete go to the
 * ClickListener instead. That listener sits in a static field, so one set through any instance is
 * used by every instance of this adapter.
 */
package Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images_withShare;
import com.zenvitor.practicemanagement.R;

import java.util.List;

import model.Model_My_Documents;

import utils.Global_variable;

public class Adapter_My_Documents extends RecyclerView.Adapter<Adapter_My_Documents.MyViewHolder> {
    public interface ClickListener {

        void onItemClick(int position, View v);
    }
    Context mContext;
    List<Model_My_Documents> listMyDoc;
    /**
     * Static: setting it through one adapter replaces it for all of them. It must be set before a
     * PDF, edit or delete tap.
     */
    public static ClickListener clickListener;

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Adapter_My_Documents(Context context, List<Model_My_Documents> myDocList){
        mContext = context;
        listMyDoc = myDocList;
    }

    /**
     * Swaps the list by reference and redraws all rows.
     */
    public void setNewList(List<Model_My_Documents> myDocList) {
        listMyDoc = myDocList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_my_documents, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        ImageView ivEdit,ivFullScreen;
        TextView tvName;
        ImageView ivDelete;
        public MyViewHolder( View itemView) {
            super(itemView);
            progressBar=itemView.findViewById(R.id.pb);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            ivFullScreen= itemView.findViewById(R.id.ivFullScreen);
            tvName = itemView.findViewById(R.id.tvName);
            ivDelete= itemView.findViewById(R.id.ivDelete);
        }
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position) {
        // The progress bar is hidden on every bind, and nothing shown here turns it on.
        holder.progressBar.setVisibility(View.GONE);
        holder.tvName.setText(listMyDoc.get(position).getDocumentName());

        // Types other than image or pdf leave the icon as the layout or a recycled row had it.
        if(listMyDoc.get(position).getDocumentType().equalsIgnoreCase("image")){
            holder.ivFullScreen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_image_white));
        }
        else if(listMyDoc.get(position).getDocumentType().equalsIgnoreCase("pdf")){
            holder.ivFullScreen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pdf_format));
        }

        holder.ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at tap time from the list at the captured position. For
                // any other type the tap does nothing.
                if(listMyDoc.get(position).getDocumentType().equalsIgnoreCase("image")){
                    //open image here
                    viewImagePager(Global_variable.URL_USER_DOCUMENT_VIEW+listMyDoc.get(position).getFileName());
                }
                else if(listMyDoc.get(position).getDocumentType().equalsIgnoreCase("pdf")){
                    //open pdf here
                    clickListener.onItemClick(position,v);

                }
            }
        });
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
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
        return listMyDoc.size();
    }
    /**
     * Builds the viewer intent with the full URL under the "img_url" extra and starts it from the
     * stored context.
     */
    private void viewImagePager(String imageUrl) {
        // Starting the image viewer activity
        Intent i = new Intent(mContext, Activity_em_user_view_post_images_withShare.class);
        i.putExtra("img_url", imageUrl);
        mContext.startActivity(i);
    }
}
