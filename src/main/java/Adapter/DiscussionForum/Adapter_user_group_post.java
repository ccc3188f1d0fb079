/*
 * Binds a list of discussion-group posts to RecyclerView rows, each showing author, avatar, topic,
 * description, latest comment, like, comment and save counters, and any attached media.
 * onBindViewHolder parses each post's media JSON and routes each entry to a thumbnail strip, a
 * single large image card, or a PDF card. A PDF card either opens a copy already in the download
 * directory or downloads the file with PRDownloader. Row taps go to one ClickListener, and
 * changeLikeStatus and changeSaveStatus let the caller flip a post's flags afterwards.
 */
package Adapter.DiscussionForum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.Global_variable;
import utils.PrefManager;

public class Adapter_user_group_post extends RecyclerView.Adapter<Adapter_user_group_post.MyViewHolder> {
    /**
     * Each instance of this adapter reads and replaces its own list.
     */
    private List<Model_em_user_group_post> postList = new ArrayList<>();
    /**
     * Must be set through setOnItemClickListener before any row is tapped, since every forwarded
     * tap dereferences it directly.
     */
    public ClickListener clickListener;
    private Activity mActivity;
    private PrefManager pref;
    private Model_em_user_group obj_group;
    /**
     * Both are derived once in the constructor from the display metrics; cellHeight is the full
     * screen height in pixels.
     */
    private int cellWidth, cellHeight;
    /**
     * Created and asked to create its directory in the constructor. Its getDirectory() is both
     * where PDFs are downloaded to and where binding looks for an already downloaded copy.
     */
    private CreateDir dr;
    /**
     * Holds the id returned by the most recent PRDownloader start from any row; the tap handler
     * copies it into that row's post right after starting the request.
     */
    private int downloadID;
    /**
     * Progress of whichever download last reported, in percent, and shared by all rows: 512 of
     * 2048 bytes gives 25.0.
     */
    private float percentagePDFServer;  
    /**
     * Rewritten for every PDF entry during binding, so it only reflects the most recently bound
     * PDF.
     */
    private String filePathLocalPDFImage;

    /**
     * Toggles the like flag of the first post whose DiscussionForumIDP equals the given id and
     * moves the like count with it. For example, MyLike "true" with TotalLikes "5" becomes "false"
     * and "4". Any MyLike value other than "true" counts as not liked, so it flips to "true" and
     * adds one. With no matching id nothing changes, but every row is still rebound.
     */
    public void changeLikeStatus(String type) {

        for (int i = 0; i < postList.size(); i++) {
            Model_em_user_group_post obj_postLIke = postList.get(i);
            if (obj_postLIke.getDiscussionForumIDP().equals(type)) {
                if (obj_postLIke.getMyLike().equals("true")) {
                    obj_postLIke.setMyLike("false");
                    // TotalLikes must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    obj_postLIke.setTotalLikes(String.valueOf(Integer.parseInt(obj_postLIke.getTotalLikes()) - 1));
                    postList.set(i, obj_postLIke);
                } else {
                    obj_postLIke.setMyLike("true");
                    obj_postLIke.setTotalLikes(String.valueOf(Integer.parseInt(obj_postLIke.getTotalLikes()) + 1));
                    postList.set(i, obj_postLIke);
                }
                // Stops at the first match, so with duplicate ids only the earliest post is
                // toggled.
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same search as changeLikeStatus, flipping MySave between "true" and "false" without
     * touching any counter; an id with no match only triggers a full refresh.
     */
    public void changeSaveStatus(String type) {

        for (int i = 0; i < postList.size(); i++) {
            Model_em_user_group_post obj_postLIke = postList.get(i);
            if (obj_postLIke.getDiscussionForumIDP().equals(type)) {
                if (obj_postLIke.getMySave().equals("true")) {
                    obj_postLIke.setMySave("false");
                    postList.set(i, obj_postLIke);
                } else {
                    obj_postLIke.setMySave("true");
                    postList.set(i, obj_postLIke);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setNewData(ArrayList<Model_em_user_group_post> list) {
        // This assigns the list, which replaces the data for this adapter instance.
        this.postList = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up on the next refresh.
     */
    public void UpdateList(List<Model_em_user_group_post> postList_temp) {
        postList = new ArrayList<Model_em_user_group_post>();
        postList = postList_temp;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the bound position and the tapped view; the caller tells comment, like, save,
     * avatar, name and option-menu taps apart by the view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Needs a live Activity, because it reads the Activity's application context for PrefManager
     * and its window manager for the screen size. The list must be non-null, since getItemCount
     * and binding read it directly.
     */
    public Adapter_user_group_post(List<Model_em_user_group_post> list, Activity mfActivity, Model_em_user_group obj_group) {
        this.mActivity = mfActivity;
        this.postList = list;
        this.pref = new PrefManager(mActivity.getApplicationContext());
        this.obj_group = obj_group;
        this.dr = new CreateDir();
        dr.createdirectory();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        mfActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        this.cellHeight = height;
        // Cell width leaves 12% of the screen width as margin
        int tempnew = ((width * 12) / 100);
        // For a 1080-pixel-wide screen, tempnew is 1080 * 12 / 100 = 129 by integer division,
        // giving a cellWidth of 951.
        this.cellWidth = width - tempnew;

        Global_variable.PrintData("Width......"+cellWidth+"_"+tempnew);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_em_user_group_post, parent, false);
        return new MyViewHolder(itemView);

    }

    /**
     * Rows are recycled, so every bind must reset each view it may change. That is why the comment
     * strip, description, media strip and option menu get their visibility set in both branches.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final Model_em_user_group_post obj_post = postList.get(position);

        final String newdata;

        // Hidden first so a recycled row that last showed a PDF or single image does not keep it;
        // only the media branches below show it again.
        holder.ll_main_file.setVisibility(View.GONE);

        holder.tv_user_name.setText(obj_post.getUserName());
        holder.tv_createdDate.setText(obj_post.getTimeStamp());
        holder.tv_title.setText(obj_post.getTopic());

        Global_variable.PrintData("newdata...." + obj_post.getPdfDownloadID() );

        // TotalComments must parse as an integer; a non-numeric value throws NumberFormatException
        // and aborts this bind.
        if (Integer.parseInt(obj_post.getTotalComments()) > 0) {

            newdata = Global_variable.getLocalizeConvertValue(obj_post.getReplyContent());
            String userComments = obj_post.getCommentUserFirstName() + " " + obj_post.getCommentUserLastName() + " - " + newdata;
            // For "Ann Lee - hi" (12 characters) with the reply "hi" (2 characters), the span runs
            // from 0 to 10 and covers "Ann Lee - ", leaving the reply text uncoloured.
            Spannable WordtoSpan = new SpannableString(userComments);
            // One empty state set matches every view state, so the green applies whether the text
            // is pressed, focused or neither.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{}
                    },
                    new int[]{
                            Color.parseColor("#4CAF50")
                    }
            );
            // Colour only the commenter's name part
            WordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, colorStateList, null), 0, userComments.length() - newdata.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_lattest_comments.setText(WordtoSpan);
            holder.ll_lattest_comments.setVisibility(View.VISIBLE);
        } else {
            holder.ll_lattest_comments.setVisibility(View.GONE);
        }

        // An empty description hides the view, and getDescription must not return null here or
        // equals throws.
        if (obj_post.getDescription().equals("")) {
            holder.tv_description.setVisibility(View.GONE);
        } else {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.tv_description.setText(obj_post.getDescription());
        }

        // These raw counts are overwritten just below by the labelled versions.
        holder.tv_likes.setText(obj_post.getTotalLikes());
        holder.tv_comments.setText(obj_post.getTotalComments());

        int likecount = Integer.parseInt(obj_post.getTotalLikes());
        int commentcount = Integer.parseInt(obj_post.getTotalComments());

        // Counts of 0 and 1 use the singular word, e.g. "0 like" and "1 like", while 2 gives "2
        // likes"; comment counts follow the same rule.
        if (likecount <= 1) {
            holder.tv_likes.setText(likecount + " like");
        } else {
            holder.tv_likes.setText(likecount + " likes");
        }

        if (commentcount <= 1) {
            holder.tv_comments.setText(commentcount + " Comment");
        } else {
            holder.tv_comments.setText(commentcount + " Comments");
        }

        // The comment icon and text are always reset to grey; only like and save turn green, when
        // the post's flag is "true".
        holder.tv_comments.setTextColor(Color.parseColor("#95959E"));
        holder.iv_comment.setImageDrawable(Global_variable.changeDrawableColor(mActivity.getApplicationContext(), R.mipmap.ic_comment, Color.parseColor("#95959E")));

        if (obj_post.getMyLike().equals("true")) {
            holder.tv_likes.setTextColor(Color.parseColor("#21b11e"));
            holder.iv_like.setImageDrawable(Global_variable.changeDrawableColor(mActivity.getApplicationContext(), R.mipmap.ic_like, Color.parseColor("#21b11e")));
        } else {
            holder.tv_likes.setTextColor(Color.parseColor("#95959E"));
            holder.iv_like.setImageDrawable(Global_variable.changeDrawableColor(mActivity.getApplicationContext(), R.mipmap.ic_like, Color.parseColor("#95959E")));
        }

        if (obj_post.getMySave().equals("true")) {
            holder.tv_save.setText("Saved");
            holder.tv_save.setTextColor(Color.parseColor("#21b11e"));
            holder.iv_save.setImageDrawable(Global_variable.changeDrawableColor(mActivity.getApplicationContext(), R.mipmap.ic_save, Color.parseColor("#21b11e")));
        } else {
            holder.tv_save.setText("Save");
            holder.tv_save.setTextColor(Color.parseColor("#95959E"));
            holder.iv_save.setImageDrawable(Global_variable.changeDrawableColor(mActivity.getApplicationContext(), R.mipmap.ic_save, Color.parseColor("#95959E")));
        }

        String img_url = "";
        // Posts without a user image fall back to a fixed placeholder under the venue image path.
        if (!obj_post.getUserImage().equals("")) {
            img_url = Global_variable.IMAGE_BASEPATH + obj_post.getUserImage();
        } else {
            img_url = Global_variable.EVENT_VENUE_IMAGE + "novenue.jpg";
        }

        // The white backing shows behind the avatar while Glide cross-fades the image in.
        holder.iv_userIcon.setBackgroundColor(Color.WHITE);
        RequestBuilder<Drawable> requestBuilder;
        requestBuilder = Glide.with(PracticeManager.mContext).load(img_url);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.iv_userIcon);

        try {

            // Media is a JSON array of objects with FileType ("images" or "pdf") and FileName. PDF
            // entries also need FileSizeBytes and FilePages while the file is not yet downloaded.
            final JSONArray items = new JSONArray(obj_post.getMedia());
            Global_variable.PrintData("call ::: if 1::: " + items.length());
            Global_variable.PrintData("call ::: if 2::: " + items);
            Global_variable.PrintData("call ::: if 2::: " + obj_post.getDescription());
            if (items.length() > 0) {

                holder.hslv.setVisibility(View.VISIBLE);
                // The strip must be cleared because a recycled row still holds the cards added for
                // the previous post.
                holder.ll_contatiner.removeAllViews();
                holder.ll_contatiner.setVisibility(View.VISIBLE);

                for (int i = 0; i < items.length(); i++) {

                    final JSONObject job2 = items.getJSONObject(i);
                    // A post with exactly one entry shows its image in the large file card, while
                    // with several entries each image becomes its own card in the strip. Entries
                    // with any other FileType are skipped.
                    if (job2.get("FileType").equals("images")) {

                        if (items.length()==1) {

                            addImageToview_Single(holder, position,job2);
                        }else {
                            addImageToview(holder, position, job2);
                        }

                    } else if (job2.get("FileType").equals("pdf")) {

                            // localFileName keeps only the last path segment, so "posts/a/b.pdf"
                            // is looked for as b.pdf inside the download directory.
                            filePathLocalPDFImage = dr.getDirectory() + "/" + localFileName(job2.getString("FileName"));
                            String fileURLPDF = Global_variable.POST_IMAGES + job2.getString("FileName") ;

                            holder.ll_pdf_size_view.setVisibility(View.VISIBLE);
                            // The server keeps a .jpg preview next to each PDF
                            fileURLPDF = fileURLPDF.replace(".pdf", ".jpg");
                            Global_variable.PrintData("FilePath...." + fileURLPDF);
                            requestBuilder = Glide.with(PracticeManager.mContext).load(fileURLPDF);
                            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
                            // The preview is loaded before choosing between local and server, so
                            // the card shows it in both cases.
                            requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.iv_post_file);


                            // A file already in the download directory is opened directly;
                            // otherwise the card offers a download button.
                            if (dr.isExist(filePathLocalPDFImage)){

                                addPDFviewFromLocal(holder, position, job2);
                            }else {


                                addPDFviewFromServer(holder,position,job2);
                            }



                    }
                }

            } else {
                // With no media the strip is hidden, and ll_main_file stays hidden from the reset
                // at the top of the bind.
                holder.hslv.setVisibility(View.GONE);
            }


        } catch (JSONException  e) {
            // A malformed media string is only logged; the listeners, background and option menu
            // below are still bound.
            e.printStackTrace();
        }

        // position is captured at bind time, so each handler reports the position the row had when
        // it was last bound.
        holder.ll_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.iv_userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        holder.tv_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });

        // Taps on the row body only log and are not forwarded to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("onItemViewClick");
            }
        });
        // A CompleteStatus of "1" greys the whole row; any other value keeps it white.
        if (obj_post.getCompleteStatus().equals("1")) {
            holder.ll_main.setBackgroundColor(Color.parseColor("#d9d9de"));
        } else {
            holder.ll_main.setBackgroundColor(Color.WHITE);
        }

        // Only the post's author, matched through Global_variable.getIDP(), sees the option menu.
        // INVISIBLE rather than GONE keeps the header layout the same for everyone.
        if (Global_variable.getIDP().equals(obj_post.getUserID()))
            holder.tv_option_menu.setVisibility(View.VISIBLE);
        else
            holder.tv_option_menu.setVisibility(View.INVISIBLE);

        holder.tv_option_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position, v);
            }
        });


    }

    /**
     * Fills the PDF card for a file not yet on disk, taking its size from FileSizeBytes and its
     * page count from FilePages. The download button starts a PRDownloader request into the
     * download directory. On completion the file is opened and all rows are rebound, so the next
     * bind finds the local copy and goes through addPDFviewFromLocal instead.
     */
    private void addPDFviewFromServer(final MyViewHolder holderPDFServer, final int positionPDFServer, final JSONObject job2PDFServer) throws JSONException {

        final Model_em_user_group_post obj_postPDFServer= postList.get(positionPDFServer);
        final String fileURLPDFServer = Global_variable.POST_IMAGES + job2PDFServer.getString("FileName");

        // FileSizeBytes must be a decimal number string, or Long.parseLong throws
        // NumberFormatException.
        long filesizeLong = Long.parseLong(job2PDFServer.getString("FileSizeBytes"));
        String filesizeText = Global_variable.humanReadableByteCount(filesizeLong, true) + " PDF";



        holderPDFServer.tv_size_file.setText(filesizeText);
        holderPDFServer.tv_file_page.setText(job2PDFServer.getString("FilePages") + " Pages");

        holderPDFServer.hslv.setVisibility(View.GONE);
        holderPDFServer.ll_main_file.setVisibility(View.VISIBLE);
        // The post stores its download id, so a row rebound while that download is RUNNING shows
        // the spinner instead of the button, and UNKNOWN shows the download button.
        if (Status.RUNNING == PRDownloader.getStatus(obj_postPDFServer.getPdfDownloadID())){
            holderPDFServer.pb_download_file.setVisibility(View.VISIBLE);
            holderPDFServer.iv_download_file.setVisibility(View.INVISIBLE);
        }else if  (Status.UNKNOWN == PRDownloader.getStatus(obj_postPDFServer.getPdfDownloadID())){
            holderPDFServer.pb_download_file.setVisibility(View.GONE);
            holderPDFServer.iv_download_file.setVisibility(View.VISIBLE);
        }

        // This empty listener replaces any open action left on a recycled card by the local-PDF or
        // single-image path, so tapping a card that is not yet downloaded does nothing.
        holderPDFServer.ll_main_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holderPDFServer.iv_download_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try  {

                    // Reset so a new download does not start from the percentage another row left
                    // in the shared field.
                    percentagePDFServer = 0.0f;
                    holderPDFServer.pb_download_file.setVisibility(View.VISIBLE);
                    holderPDFServer.iv_download_file.setVisibility(View.INVISIBLE);

                    DownloadRequest download_file_request = PRDownloader.download(fileURLPDFServer, dr.getDirectory(), localFileName(job2PDFServer.getString("FileName")))
                            .build();

                    download_file_request.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                    // For 512 of 2048 bytes the result is 512 / 2048 * 100 = 25.0, shown as 25 on
                    // the bar; the float cast keeps integer division from giving 0.
                    download_file_request.setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            percentagePDFServer = ((float) progress.currentBytes / progress.totalBytes * 100.0f);
                            holderPDFServer.pb_download_file.setProgress((int)  percentagePDFServer);
                        }
                    });

                     downloadID = download_file_request.start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            holderPDFServer.pb_download_file.setVisibility(View.INVISIBLE);
                            holderPDFServer.iv_download_file.setVisibility(View.INVISIBLE);
                            try {
                                openPDF(dr.getDirectory() + "/" + localFileName(job2PDFServer.getString("FileName")));
                                // Rebinding every row lets this row pick up the local copy and its
                                // tap-to-open behaviour.
                                notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // On error the button comes back so the download can be started again.
                            holderPDFServer.pb_download_file.setVisibility(View.INVISIBLE);
                            holderPDFServer.iv_download_file.setVisibility(View.VISIBLE);
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Remember the download so a rebound row can show its progress state
                obj_postPDFServer.setPdfDownloadID(downloadID);

            }
        });

    }

    /**
     * Fills the PDF card from the copy already in the download directory. Its size is read from
     * disk rather than from the media JSON, both the download button and spinner are hidden, and
     * tapping the card opens the local file.
     */
    private void addPDFviewFromLocal(MyViewHolder holder, int position, JSONObject job2) throws JSONException {
        final String filePathLocalPDF = dr.getDirectory() + "/" + localFileName(job2.getString("FileName"));


        long filesizeLocal = Global_variable.getFileSizeFromLocal(filePathLocalPDF);
        String filesizeText = Global_variable.humanReadableByteCount(filesizeLocal, true) + " PDF";
        holder.tv_size_file.setText(filesizeText);
        holder.iv_download_file.setVisibility(View.INVISIBLE);
        holder.pb_download_file.setVisibility(View.INVISIBLE);
        holder.hslv.setVisibility(View.GONE);
        holder.ll_main_file.setVisibility(View.VISIBLE);


        holder.ll_main_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPDF(filePathLocalPDF);
            }
        });
    }

    /**
     * Adds one thumbnail card to the horizontal strip of a post with several images. The image
     * stays hidden behind a progress bar until Glide reports the thumbnail ready, so if loading
     * fails the progress bar stays visible. Returning false from both callbacks lets Glide still
     * deliver the result to the view. Tapping opens the full-size image from POST_IMAGES rather
     * than the thumbnail path.
     */
    private void addImageToview(MyViewHolder holder, int position, JSONObject job2) throws JSONException {


        LayoutInflater inflater = (LayoutInflater) mActivity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the image's layout params are set by hand below and the
        // view is attached to the card afterwards.
        final View addView = inflater.inflate(R.layout.raw_em_select_post_image, null);
        final ImageView iv_postMulti = addView.findViewById(R.id.iv_post_multi_images);
        final ProgressBar pb_postMulti = addView.findViewById(R.id.pb_post_multi_images);
        iv_postMulti.setVisibility(View.GONE);
        pb_postMulti.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> requestBuilder;
        requestBuilder = Glide.with(PracticeManager.mContext).load(Global_variable.POST_IMAGES_THUMBNAIL + job2.getString("FileName"));
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iv_postMulti.setVisibility(View.VISIBLE);
                pb_postMulti.setVisibility(View.GONE);
                return false;
            }
        });
        requestBuilder.into(iv_postMulti);
        final String img_urlMulti = Global_variable.POST_IMAGES + job2.getString("FileName");


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        iv_postMulti.setLayoutParams(layoutParams);

        iv_postMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewImagePager(img_urlMulti);
            }
        });



        CardView cv = new CardView(PracticeManager.mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(5, 5, 5, 8);
        cv.setLayoutParams(layoutParams2);
        cv.setRadius(5);
        // These sizes are raw pixels, not dp, so the card is 125 by 150 pixels on every screen
        // density; they change layoutParams2, which the card already holds.
        cv.getLayoutParams().height = 150;
        cv.getLayoutParams().width = 125;
        cv.setContentPadding(0, 0, 0, 0);
        cv.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        cv.setMaxCardElevation(15);
        cv.setCardElevation(5);

        cv.addView(addView);
        holder.ll_contatiner.addView(cv);

    }

    /**
     * Shows a post's only image in the large file card, loading the thumbnail but opening the
     * full-size URL on tap. The PDF size line is hidden because PDF posts use the same card.
     */
    private void addImageToview_Single(MyViewHolder holder, int position, JSONObject job2) throws JSONException {



        Global_variable.PrintData("call ::: addImageToview_Single 1::: ");

        final String img_urlMulti = Global_variable.POST_IMAGES + job2.getString("FileName");
        String filePath = Global_variable.POST_IMAGES_THUMBNAIL + job2.getString("FileName") ;

        // Image names without ".pdf" pass through unchanged, e.g. "a.png" stays "a.png".
        final String finalFileURLSingleImage = img_urlMulti.replace(".pdf", ".jpg");

        Global_variable.PrintData("FilePath...." + finalFileURLSingleImage);

        RequestBuilder<Drawable> requestBuilder;
        requestBuilder = Glide.with(PracticeManager.mContext).load(filePath);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.iv_post_file);

        holder.ll_main_file.setVisibility(View.VISIBLE);
        holder.ll_pdf_size_view.setVisibility(View.GONE);

        holder.ll_main_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewImagePager(finalFileURLSingleImage);
            }
        });
    }

    /**
     * Returns only the final name, e.g. "uploads/2/report.pdf" becomes "report.pdf", so a server
     * path maps to a flat file in the download directory.
     */
    private static String localFileName(String fileName) {
        return new File(fileName).getName();
    }

    /**
     * Opens the file in any installed app that handles application/pdf. NEW_TASK is set because
     * the intent is started from PracticeManager.mContext rather than from mActivity.
     */
    private void openPDF(String filePathLocalPDF) {
        final File file = new File(filePathLocalPDF);
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.fromFile(file), "application/pdf");
        target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without a matching app, startActivity would throw ActivityNotFoundException, so a toast
        // is shown instead.
        if (target.resolveActivity(PracticeManager.mContext.getPackageManager()) != null) {
            PracticeManager.mContext.startActivity(target);
        } else {
            Toast.makeText(mActivity, "Install PDF viewer app to open file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the image viewer screen with the given URL passed as the "img_url" extra.
     */
    private void viewImagePager(String img_url) {
        Intent i = new Intent(PracticeManager.mContext, Activity_em_user_view_post_images
                .class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("img_url", img_url);
        PracticeManager.mContext.startActivity(i);
    }

    /**
     * Counts rows straight from postList, so the list must never be null.
     */
    @Override
    public int getItemCount() {
        return postList.size();
    }

    /**
     * Looks up every row view once when the row is inflated, so each bind can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_userIcon, iv_like, iv_comment, iv_save;
        TextView tv_user_name, tv_createdDate, tv_title, tv_description, tv_likes, tv_comments, tv_save, tv_option_menu;
        TextView tv_lattest_comments;
        LinearLayout ll_like, ll_comments, ll_contatiner, ll_save, ll_lattest_comments,ll_main,ll_main_file,ll_pdf_size_view;
        ImageView iv_post_file,iv_download_file;
        HorizontalScrollView hslv;
        TextView tv_size_file,tv_file_page;
        CircleProgressBar pb_download_file;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_option_menu = itemView.findViewById(R.id.tv_option_menu);
            tv_user_name = itemView.findViewById(R.id.tv_userText);
            tv_createdDate = itemView.findViewById(R.id.tv_createdDate);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_likes = itemView.findViewById(R.id.tv_likes);
            tv_save = itemView.findViewById(R.id.tv_save);
            tv_comments = itemView.findViewById(R.id.tv_comments);
            iv_userIcon = itemView.findViewById(R.id.iv_userIcon);
            iv_save = itemView.findViewById(R.id.iv_save);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            iv_like = itemView.findViewById(R.id.iv_like);
            ll_comments = itemView.findViewById(R.id.ll_comment);
            ll_like = itemView.findViewById(R.id.ll_like);
            ll_contatiner = itemView.findViewById(R.id.ll_container);
            hslv = itemView.findViewById(R.id.hslv);
            ll_save = itemView.findViewById(R.id.ll_save);
            tv_lattest_comments = itemView.findViewById(R.id.tv_lattest_comments);
            ll_lattest_comments = itemView.findViewById(R.id.ll_lattest_comments_main);
            ll_save = itemView.findViewById(R.id.ll_save);
            ll_main = itemView.findViewById(R.id.ll_main);
            ll_main_file = itemView.findViewById(R.id.ll_main_file);
            ll_pdf_size_view = itemView.findViewById(R.id.ll_pdf_size_view);
            iv_post_file = itemView.findViewById(R.id.iv_post_file);
            tv_size_file = itemView.findViewById(R.id.tv_size_file);
            tv_file_page = itemView.findViewById(R.id.tv_file_page);
            iv_download_file = itemView.findViewById(R.id.iv_download_file);
            pb_download_file = itemView.findViewById(R.id.pb_download_file);

        }
    }
}
