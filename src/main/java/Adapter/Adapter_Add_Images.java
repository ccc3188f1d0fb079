/*
 * Loads remote images into rows. Each URL is built from a fixed base path plus the folder name and
 * file name found at the same index of two parallel lists. Glide fetches each image with a zoom-in
 * transition, and a request listener hides the row's progress bar once loading ends, whether it
 * succeeded or failed. Tapping an image opens a viewer screen and passes it the same URL as an
 * intent extra.
 */
package Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images;
import com.zenvitor.practicemanagement.R;

import java.util.List;

public class Adapter_Add_Images extends RecyclerView.Adapter<Adapter_Add_Images.MyViewHolder> {

    Context mContext;
    List<String> listImages;
    /**
     * Runs parallel to listImages: index i of both lists forms one image path. Only listImages
     * sets the item count, so this list must be at least as long.
     */
    List<String> listFolderName;

    public Adapter_Add_Images(Context mContext, List<String> listImages, List<String> listFolderName) {
        this.mContext = mContext;
        this.listImages = listImages;
        this.listFolderName = listFolderName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_add_images, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Folder and file name are joined by plain concatenation with nothing inserted between
        // them. For example, folder "a/" and file "b.jpg" append "a/b.jpg" to the base path, so
        // any separator has to be part of the folder name.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load("http://files.example/anaesthesiapractice/assets/admin/document/" + listFolderName.get(position) + listImages.get(position));
        requestBuilder.transition(GenericTransitionOptions.with(R.anim.zoom_in));

        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal handling of the failure
                // after the progress bar is hidden.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide place the drawable into the ImageView itself.
                return false;
            }
        };
        requestBuilder.listener(listener);
        // into starts the request. On a recycled ImageView, Glide also cancels the load that view
        // was given at its earlier bind, so a slow old image cannot land in the wrong row.
        requestBuilder.into(holder.ivImage);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewImagePager("http://files.example/anaesthesiapractice/assets/admin/document/" + listFolderName.get(position)+listImages.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return listImages.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.row_add_image_iv);
            progressBar = view.findViewById(R.id.row_add_image_pb);
        }
    }

    /**
     * Launches the viewer from the adapter's stored context. The receiving screen has to read the
     * URL under the same "img_url" key.
     */
    private void viewImagePager(String img_url) {
        Intent intent = new Intent(mContext, Activity_em_user_view_post_images.class);
        intent.putExtra("img_url", img_url);
        mContext.startActivity(intent);
    }
}
