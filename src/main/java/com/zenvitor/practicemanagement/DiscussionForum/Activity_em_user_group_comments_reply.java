/*
 * Shows the replies under one discussion comment, loads them from the server ten at a time, and
 * lets the user post a text reply with at most one rotatable image. A long press on a reply copies
 * it, shares its image or deletes it. onCreate first sets up the views and reads the comment,
 * group and post objects from the intent extras, then asks for the first page. Every request goes
 * through the one webserviceCall, and every result comes back to WebserviceResponse, which picks a
 * handler by request code: 1 for upload, 10 for the list, 11 for delete. list_reply,
 * position_Count, loading, selected_image_path and LongSelectedPosition are shared between the
 * click handlers and the response handlers. Each successful list, upload or delete posts a sticky
 * EventUpdateReplyCount that carries the comment id and a reply count.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import Adapter.DiscussionForum.Adapter_user_comment_reply;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import events.EventUpdateReplyCount;

import id.zelory.compressor.Compressor;

import interfaces.WebserviceCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DiscussionForum.Model_em_user_comment_reply;
import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_post;
import model.DiscussionForum.Model_em_user_post_comment;
import model.DiscussionForum.Model_image_upload;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.ExifUtil;
import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that webserviceCall can hand every response, success or
 * failure, back to WebserviceResponse.
 */
public class Activity_em_user_group_comments_reply extends AppCompatActivity implements WebserviceCallback{
//    RecyclerView
    RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Adapter_user_comment_reply mAdapter;
    /**
     * Holds the replies in adapter order. Because the layout is reversed, index 0 is drawn at the
     * bottom. Pages are appended at the end, and uploaded replies are inserted at index 0.
     */
    ArrayList<Model_em_user_comment_reply> list_reply=new ArrayList<>();
//    webservice
    WebserviseCall webserviceCall =new WebserviseCall();

//    ==== comment
    ImageView iv_delete;
    ImageView iv_post;

    ImageView ivRotateRight,ivRotateLeft,iv_gallery;
// ==== datamodel
     Model_em_user_post_comment obj_comment;
     Model_em_user_group obj_group;
     Model_em_user_group_post obj_post;

     ProgressBar pb,pb_submit;
     FloatingActionButton fab_reply;
     PrefManager pref;
     CreateDir dr;
     Button btn_noRecord;
     Toolbar toolbar;

    private boolean sentToSettings =false;
    /**
     * An empty string means no image is attached. Every check uses length(), so this field must
     * never be null.
     */
    String selected_image_path = "";
    /**
     * These request codes are matched in WebserviceResponse. Delete uses the bare literal 11, so a
     * new code must not reuse 1, 10 or 11.
     */
    private final int requestCode_Upload = 1;
    private final int requestCode_CommentList = 10;
    private SharedPreferences permissionStatus;
    LinearLayout ll_write_comment_disable,ll_write_comment_reply,ll_recordFound,ll_recordNotFound,ll_container;
    EditText ed_comment;
     /**
      * Paging offset sent to the server as "positioncount". It grows by 10 for each non-empty page
      * and by 1 for each upload, and drops by 1 for each delete. Example: two full pages give 20,
      * and posting one reply then makes it 21.
      */
     int position_Count = 0;
     /**
      * The list index recorded on long press. ProcessResponseDeleteComment removes this index once
      * the server confirms the delete, so it must still point at the same row when the response
      * arrives.
      */
     int LongSelectedPosition;
    static File mediaStorageDir;
    /**
     * Set true while a list request is running. It stays true after a page shorter than 10, which
     * stops the scroll listener from asking for more.
     */
    private Boolean loading = false;
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 1;
// load comment reply

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_group_comments_reply);
        // initialize must come first because getObjectFromIntent toggles views that initialize
        // looks up. getObjectFromIntent must come before getCommentList, which reads obj_comment.
        initialize();
        getObjectFromIntent();
        // The spinner stays on until WebserviceResponse clears it, whatever the outcome.
        mSwipeRefreshLayout.setRefreshing(true);
        getCommentList();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A pull gesture here only hides the indicator. New pages are requested from the scroll
        // listener below.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               mSwipeRefreshLayout.setRefreshing(false); //stop showing the refreshing indicator
               }
           });

        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(Activity_em_user_group_comments_reply.this, recyclerView, new RecyclerTouchListener.ClickListener() {

                    @Override
                    public void onClick(View view, int position) {
//   nothing due to reply clickable
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                        // The position indexes list_reply directly, because the adapter is built
                        // on this same list.
                        Model_em_user_comment_reply obj_commnt = list_reply.get(position);
                        LongSelectedPosition=position;
                        // An ImageStatus of "1" offers the share option as well. Any other value
                        // gets the copy-only dialog.
                        if(obj_commnt.getImageStatus().equals("1"))
                        {
                            showShareMediaDialogue(obj_commnt);
                        }else{
                            showCopyTextDialogue(obj_commnt);
                        }
                    }
                }));

        ed_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Send is enabled when the trimmed text is non-empty or an image is selected.
                // Example: typing only spaces with no image disables it, while the same spaces
                // with an image attached enable it.
                if (ed_comment.getText().toString().trim().length() > 0) {
                    enableCommentButton(true);
                } else {
                    enableCommentButton(false);
                    if (selected_image_path.length() > 0) {
                        enableCommentButton(true);
                    } else {
                        enableCommentButton(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fab_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the upload starts, so the progress and submit
                // indicators are not covered.
                hideKeybord();
                uploadPost();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Global_variable.PrintData("call :: current position......"+mAdapter.getCurrentPosiotion()+"_"+list_reply.size());
                // With the reversed layout, a negative dy moves toward older rows at higher
                // positions. A new page is requested only when the adapter's current position plus
                // one equals position_Count. Example: with 10 rows loaded, position 9 gives cnt
                // 10, so the next request is sent with positioncount 10.
                if (dy < 0) {
                    //Scrolling up
                    if(!loading){
                            int cnt = mAdapter.getCurrentPosiotion()+1;
                        Global_variable.PrintData("call :: cnt value :: ......"+cnt);
                        Global_variable.PrintData("call :: list value :: ......"+position_Count);

                            if(cnt == position_Count)
                            {
                                getCommentList();
                            }

                    }}
            }
        });

        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 0 is PackageManager.PERMISSION_GRANTED. Without read permission, the
                // picker is not opened and getPermissions runs instead.
                if (ContextCompat.checkSelfPermission(Activity_em_user_group_comments_reply.this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0)
                {
                    // Only one attachment is allowed. The picker is capped at 1, and a second pick
                    // is refused until the current image is removed.
                    if (selected_image_path.length() == 0) {
                        FilePickerBuilder instance = FilePickerBuilder.getInstance();
                        instance.setMaxCount(1);
                        instance.setActivityTheme(R.style.FilePickerTheme);
                        instance.pickPhoto(Activity_em_user_group_comments_reply.this);
                    } else {
                        Toast.makeText(Activity_em_user_group_comments_reply.this, "Only one image allowed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                   getPermissions();
                }
            }
        });
        // Upload progress drives pb, which is shown only when an image is attached.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int value) {
                Global_variable.PrintData("pb.." + value);
                pb.setProgress(value);
            }

        });

    }

    /**
     * Builds the long-press menu for a text-only reply. "Delete Message" is added only when the
     * reply's user id matches the logged-in user, so index 1 means delete only in that case.
     */
    private void showCopyTextDialogue(final Model_em_user_comment_reply obj_commnt) {

        CharSequence dialogList[]=new CharSequence[]{"Copy text"};

        if(obj_commnt.getUserIDP().equals(Global_variable.getIDP())) {
            dialogList = new CharSequence[]{"Copy text", "Delete Message"};
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("");
        b.setItems(dialogList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The reply text passes through getLocalizeConvertValue before it goes to
                        // the clipboard, so the copied text is the converted form rather than the
                        // raw server field.
                        ClipData clip = ClipData.newPlainText("Message text", Global_variable.getLocalizeConvertValue(obj_commnt.getReplyContent()));
                        clipboard.setPrimaryClip(clip);
                        break;

                    case 1: deletComment(obj_commnt);
                        break;
                }
            }
        });
        b.show();
    }
    /**
     * Requests the page that starts at position_Count for this comment. The JSON body is
     * Base64-encoded before sending. loading is set true here and cleared only by a successful
     * list response.
     */
    private void getCommentList(){
        JSONObject jsonObject =new JSONObject();

        try {
            // The key "DiscussionCommentIDP" is filled from getDiscussionReplyIDP, the same value
            // used for the upload and for the reply-count events.
            jsonObject.put("DiscussionCommentIDP",obj_comment.getDiscussionReplyIDP());
            jsonObject.put("positioncount",String.valueOf(position_Count));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+jsonObject);
        loading=true;
        webserviceCall.withBodyParameter(Global_variable.URL_reply_list,requestCode_CommentList,this,Global_variable.encodeBase64(jsonObject.toString()),true);
    }

    /**
     * Long-press menu for a reply with an image. Indices 0 and 1 are always copy and share, and
     * index 2 (delete) exists only for the reply's author.
     */
    private void showShareMediaDialogue(final Model_em_user_comment_reply obj_commnt) {

        CharSequence dialogList[]=new CharSequence[]{"Copy text","Share media"};

        if(obj_commnt.getUserIDP().equals(Global_variable.getIDP())) {
            dialogList = new CharSequence[]{"Copy text","Share media", "Delete Message"};
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("");
        b.setItems(dialogList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Message text", Global_variable.getLocalizeConvertValue(obj_commnt.getReplyContent()));
                        clipboard.setPrimaryClip(clip);
                        break;

                    case 1:

                        // Fetches the reply image as a Bitmap from the comment-image base URL plus
                        // the image name. The share intent is built only once Glide delivers the
                        // bitmap, so nothing is shared if the load fails.
                        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(Activity_em_user_group_comments_reply.this).asBitmap();
                        bitmapRequestBuilder.load(Global_variable.URL_comment_imege+""+obj_commnt.getImage());
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                        bitmapRequestBuilder.apply(options).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                // Launch sharing dialog for image
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");

                                shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(resource));
                                // Lets the app that receives the share read the content URI from
                                // getLocalBitmapUri.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            }
                        });

                        break;

                    case 2: deletComment(obj_commnt);
                                break;
                }
            }
        });
        b.show();
    }

    /**
     * Sends the delete with request code 11. The row itself is removed later, in
     * ProcessResponseDeleteComment, at LongSelectedPosition.
     */
    private void deletComment(Model_em_user_comment_reply obj_commnt) {

        Global_variable.PrintData("Delete Message........"+obj_commnt.getDiscussionReply_ReplyIDP());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DiscussionReply_ReplyIDP",obj_commnt.getDiscussionReply_ReplyIDP() );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_delete_reply,11,this,Global_variable.encodeBase64(jsonObject.toString()),true);


    }
    /**
     * Writes the bitmap as a JPEG at quality 100 into the cache directory. The file name carries a
     * timestamp, so repeated shares do not overwrite each other. Returns null if writing fails.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
            try {

                File file =  new File(getCacheDir(), "share_image_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                if (Build.VERSION.SDK_INT >= 24) {
                    bmpUri = FileProvider.getUriForFile(Activity_em_user_group_comments_reply.this,
                            "com.zenvitor.practicemanagement.fileprovider",
                            file);
                } else {
                    bmpUri = Uri.fromFile(file);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        return bmpUri;
    }

    /**
     * If the preview has been rotated and an image is attached, the rotation is written into a new
     * file before uploading. Without write permission, permission is requested, and the upload
     * still goes ahead with the current file.
     */
    private void uploadPost() {
       if(iv_post.getRotation() != 0 && selected_image_path.length() > 0) {
           if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
               createNewRotatedFile();
           } else {
               getWritePermission();
           }
       }

        try {
            List<String> filePath = new ArrayList<>();
            HashMap<String, String> user = pref.getUserLoginData();
            Map<String, String> urlParam = new HashMap<>();

            // The reply text is trimmed and URL-encoded as UTF-8. An encoding failure skips the
            // whole upload, since everything after this runs inside the try.
            urlParam.put("discussioncommentidp", obj_comment.getDiscussionReplyIDP());
            urlParam.put("reply", URLEncoder.encode(ed_comment.getText().toString().trim(), "utf-8"));
            urlParam.put("discussioncommentuseridp",obj_comment.getUserIDP());

            // imagecount must agree with filePath: "1" with one path, or "0" with an empty list.
            if (selected_image_path.length() > 0) {
                urlParam.put("imagecount", "1");
                filePath.add(selected_image_path);
                pb.setVisibility(View.VISIBLE);
            } else {
                urlParam.put("imagecount", "0");
            }
            urlParam.put("useridp", Global_variable.getIDP());
            urlParam.put("username", user.get("UserName"));
            urlParam.put("u", Global_variable.getUserName());
            urlParam.put("p", Global_variable.getPassword());
            urlParam.put("type", Global_variable.getUserType());
            urlParam.put("appcode", "0");
            // Hides send and disables image removal while the request runs. WebserviceResponse
            // restores both on any response, success or failure.
            fab_reply.setVisibility(View.GONE);

            iv_delete.setEnabled(false);
            pb_submit.setVisibility(View.VISIBLE);
            // Bundles the URL, the multipart field name "image", the file list, the form
            // parameters, request code 1 and this callback for the upload.
            Model_image_upload model_image_upload = new Model_image_upload(Global_variable.URL_comment_reply, "image", filePath, urlParam, requestCode_Upload, this);
            webserviceCall.UploadFileswithBodyParameter(model_image_upload);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the selected file, rotates it by the preview's accumulated angle (for example 180
     * after two right taps), and writes it as a JPEG at quality 50. The result goes to tempBMP.jpg
     * in the cache directory, which is the same name the picker path uses. This is safe only
     * because the bitmap is fully decoded before the file is reopened for writing.
     * selected_image_path then points at the new file.
     */
    private void createNewRotatedFile() {

        Bitmap rotatedBitmap=ExifUtil.rotateBitmap(BitmapFactory.decodeFile(selected_image_path), (int)iv_post.getRotation());
        File rotatedImage = new File(getCacheDir(),"tempBMP.jpg");
        try {
            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(rotatedImage);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

            fos.flush();
            fos.close();
            Uri photoURI=null;
            if (Build.VERSION.SDK_INT >= 24) {
                photoURI = FileProvider.getUriForFile(Activity_em_user_group_comments_reply.this,
                        "com.zenvitor.practicemanagement.fileprovider",
                        rotatedImage);
            } else {
                photoURI = Uri.fromFile(rotatedImage);
            }
            selected_image_path = rotatedImage.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the static mediaStorageDir to a "PracticeManager" folder under the public Pictures
     * directory when external storage is mounted, otherwise to a relative path, and creates the
     * folder if it is missing.
     */
    private void createDirectory() {
        if(Boolean.valueOf(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))){
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(


                    Environment.DIRECTORY_PICTURES), "PracticeManager");

            /*** 2) creating sub directory */

            if (!mediaStorageDir.exists()) {

                mediaStorageDir.mkdirs();
            }

        } else {
        mediaStorageDir = new File(Environment.DIRECTORY_PICTURES,
                "PracticeManager");

        if (!mediaStorageDir.exists()) {

            mediaStorageDir.mkdirs(); }
        }
    }

    /**
     * Handles only the photo picker's result. Other request codes, including 101 from the settings
     * screen, fall through unhandled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (data != null) {
                        // Get the Image from data
                        iv_post.setRotation(0);
                        Global_variable.PrintData("Path...URI...gallery"+data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
                        // With write permission, the pick is compressed at quality 50, turned
                        // upright from its EXIF orientation and saved to tempBMP.jpg. Without it,
                        // permission is requested and this pick is dropped, so the user has to
                        // pick again.
                        if (ContextCompat.checkSelfPermission(Activity_em_user_group_comments_reply.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                            Global_variable.PrintData("Path...URI...gallery"+data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));

                            File actualImageFile = new File(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));

                            Compressor compressor=new Compressor(Activity_em_user_group_comments_reply.this);
                            compressor.setQuality(50);
                            Bitmap compressedBitmap=compressor.compressToBitmap(actualImageFile);

                            File destination = new File(Activity_em_user_group_comments_reply.this.getCacheDir(),"tempBMP.jpg" );
                            destination.createNewFile();

                            Bitmap bitmap = ExifUtil.rotateMyBitmap(Uri.fromFile(actualImageFile), getContentResolver(), compressedBitmap);

                            FileOutputStream fo;

                            fo = new FileOutputStream(destination);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fo);
                            fo.flush();
                            fo.close();
                            selected_image_path =destination.getPath();
                            updateImageSelectionview();
                        } else {
                            getWritePermission();
                        }
                    }
                } catch (Exception e) {
                    Global_variable.PrintData("Error..." + e.getMessage());
                    Toast.makeText(this, "You cancelled image capture", Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

     /**
      * Expects the extras "commentObject", "GroupObject" and "PostObject". A post whose
      * CompleteStatus is "1" hides the reply input and shows the disabled panel instead.
      */
     private void getObjectFromIntent() {

        Bundle bundle = getIntent().getExtras();
        obj_comment = bundle.getParcelable("commentObject");
        obj_group = bundle.getParcelable("GroupObject");
        obj_post = bundle.getParcelable("PostObject");

        if(obj_post.getCompleteStatus().equals("1"))
        {
            ll_write_comment_disable.setVisibility(View.VISIBLE);
            ll_write_comment_reply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void hideKeybord() {
        InputMethodManager inputMethodManager = (InputMethodManager) Activity_em_user_group_comments_reply.this.getSystemService(INPUT_METHOD_SERVICE);
        View focused = Activity_em_user_group_comments_reply.this.getCurrentFocus();
        if (focused == null) {
            return;
        }
        // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The method returns early when no view
        // has focus, because there is no window token to pass.
        inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 2);
    }

    private void initialize() {
        recyclerView = findViewById(R.id.em_user_group_comments_reply_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The reversed layout draws index 0 at the bottom, so the newest reply, inserted at 0,
        // sits next to the input box.
        mLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ivRotateLeft =  findViewById(R.id.ivRotateLeft);
        ivRotateRight =  findViewById(R.id.ivRotateRight);

        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setRefreshing(true);
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE,Color.GREEN,Color.RED,Color.CYAN);

        // Stores whether read permission has been requested before. getPermissions uses it to tell
        // a first request from a later one.
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);
        pref = new PrefManager(getApplicationContext());
        iv_delete = findViewById(R.id.iv_delete);
        iv_post =  findViewById(R.id.iv_post);
        iv_gallery =  findViewById(R.id.iv_gallery);
        fab_reply =  findViewById(R.id.fab_reply_post);
        btn_noRecord =  findViewById(R.id.btn_common_noRecord);
        pb =  findViewById(R.id.pb_upload);
        pb_submit =  findViewById(R.id.pb_upload_submit);
        pb.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        dr = new CreateDir();
        dr.createdirectory();

        ll_container =  findViewById(R.id.rl_container);
        ll_recordFound =  findViewById(R.id.ll_common_recordFound);
        ll_recordNotFound =  findViewById(R.id.ll_common_recordNotFound);
        ll_container.setVisibility(View.GONE);

        ll_write_comment_reply = findViewById(R.id.ll_write_comment_reply);
        ll_write_comment_disable = findViewById(R.id.ll_write_comment_disable);
        ed_comment =  findViewById(R.id.ed_comment);
        toolbar = findViewById(R.id.toolbar_reply_comment);
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Makes the toolbar background fully transparent while the title stays white.
        toolbar.getBackground().setAlpha(0);
        getSupportActionBar().setTitle("Reply");
        enableCommentButton(false);
        createDirectory();

        ivRotateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rotate buttons only turn the preview view, and the angle accumulates without
                // wrapping (two left taps give -180). The image file changes only in uploadPost.
                iv_post.setRotation(iv_post.getRotation() - 90);
            }
        });
        ivRotateRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_post.setRotation(iv_post.getRotation() + 90);
            }
        });
    }

    /**
     * Reacts only to request code 100, the read-permission request. On denial, it shows a
     * rationale dialog that asks again, or a toast when no rationale applies. Results for code 1
     * are not handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(Activity_em_user_group_comments_reply.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                    return;
                }
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void enableCommentButton(boolean isEnble) {
        if (isEnble) {
            fab_reply.setEnabled(true);
        } else {
            fab_reply.setEnabled(false);
        }
    }

    /**
     * Requests read and write together under code 1, unless the system wants a rationale for
     * write. In that case, a dialog that re-asks for write is shown only if a read rationale is
     * also wanted.
     */
    private void getWritePermission() {
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need write permission");
                builder.setMessage("This app needs write permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_em_user_group_comments_reply.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }


    /**
     * Three paths when read permission is missing: a rationale dialog, a settings-screen prompt
     * when permission was asked before and no rationale is shown, or a direct request with code
     * 100. The "asked before" flag is saved after whichever path runs.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {

             if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Need Storage Permission");
                        builder.setMessage("This app needs storage permission.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(Activity_em_user_group_comments_reply.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else if (permissionStatus.getBoolean("android.permission.READ_EXTERNAL_STORAGE", false)) {



                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Need Storage Permission");
                        builder.setMessage("This app needs storage permission.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                sentToSettings = true;
                                // Opens this app's details page in system settings, where the user
                                // can grant the permission by hand.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", Activity_em_user_group_comments_reply.this.getPackageName(), null));
                                startActivityForResult(intent, 101);
                                Toast.makeText(Activity_em_user_group_comments_reply.this.getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
                    }
                    SharedPreferences.Editor editor = permissionStatus.edit();
                    editor.putBoolean("android.permission.READ_EXTERNAL_STORAGE", true);
                    editor.apply();
                }
    }

    /**
     * With an image selected, it shows the preview, hides the gallery button and enables send.
     * Otherwise it restores the gallery button and disables send only if the text box is empty.
     */
    private void updateImageSelectionview() {

        if (selected_image_path.length() > 0) {
            ll_container.setVisibility(View.VISIBLE);
            Bitmap myBitmap = BitmapFactory.decodeFile(selected_image_path);
            iv_post.setImageBitmap(myBitmap);
            final String path = selected_image_path;
            // Captures the path at the moment of selection. removeImageFromList clears
            // selected_image_path whatever path it receives.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeImageFromList(path);
                }
            });
            iv_gallery.setVisibility(View.GONE);
            enableCommentButton(true);
            return;
        }
            iv_gallery.setVisibility(View.VISIBLE);
            ll_container.setVisibility(View.GONE);
            if (ed_comment.getText().toString().length() == 0) {
                enableCommentButton(false);
            }
    }

    private void removeImageFromList(String path) {
        selected_image_path = "";
        updateImageSelectionview();
    }

    /**
     * May be called off the main thread, so all view work is posted to the UI thread. Controls are
     * reset before dispatching, so a failed request also re-enables send and stops the spinner.
     */
    @Override
    public void WebserviceResponse(final String response, final Boolean isSuccessful, final String message, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                fab_reply.setVisibility(View.VISIBLE);

                iv_delete.setEnabled(true);
                pb_submit.setVisibility(View.GONE);

                mSwipeRefreshLayout.setRefreshing(false);

                if(isSuccessful) {
                    switch (requestCode) {
                        case requestCode_Upload:
                           ProcessUpload(response);
                            break;

                        case requestCode_CommentList:
                            loading = false;
                            ProcessResponseCommentList(response);
                            break;
                        case 11:
                            ProcessResponseDeleteComment(response);
                            break;
                    }
                }else {

                    // The helper's message "internet unavailable" gets its own toast. Every other
                    // failure shows a generic one.
                    if (message.equals("internet unavailable")) {
                        Toast.makeText(Activity_em_user_group_comments_reply.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Activity_em_user_group_comments_reply.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * On "OK", removes the long-pressed row and lowers the offset by one. It then replaces any
     * sticky reply-count event with a new one whose count is the current list size.
     */
    private void ProcessResponseDeleteComment(String response) {
        try {
            JSONObject jsonObject =new JSONObject(String.valueOf(response));
            if(jsonObject.getString("Status").equals("OK")){
                list_reply.remove(LongSelectedPosition);
                position_Count--;
                EventUpdateReplyCount stickyEvent = EventBus.getDefault().getStickyEvent(EventUpdateReplyCount.class);

                // Better check that an event was actually posted before
                if(stickyEvent != null) {
                    // "Consume" the sticky event
                    EventBus.getDefault().removeStickyEvent(stickyEvent);

                }
                Global_variable.PrintData("list_Comment.size()..."+list_reply.size());

                EventBus.getDefault().postSticky(new EventUpdateReplyCount(obj_comment.getDiscussionReplyIDP(),String.valueOf(list_reply.size())));

                setRecycleView();
            }else{
                String msg = jsonObject.getString("Message");
                Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the not-found view and switches only on an "OK" status. Data is a Base64-encoded
     * JSON array of replies that is appended to list_reply.
     */
    private void ProcessResponseCommentList(String response) {

        ll_recordNotFound.setVisibility(View.VISIBLE);
        ll_recordFound.setVisibility(View.GONE);
        Global_variable.PrintData("Response...."+response);

        try {
            JSONObject jsonObject =new JSONObject(String.valueOf(response));
            if(jsonObject.getString("Status").equals("OK"))
            {

                ll_recordFound.setVisibility(View.VISIBLE);
                ll_recordNotFound.setVisibility(View.GONE);
                JSONArray jsonArray =new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: "+ jsonArray);

                if(jsonArray.length()>0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject_data = jsonArray.getJSONObject(i);

                        Model_em_user_comment_reply obj = new Model_em_user_comment_reply(
                                jsonObject_data.getString("UserIDP"),
                                jsonObject_data.getString("Salutation"),
                                jsonObject_data.getString("FirstName"),
                                jsonObject_data.getString("LastName"),
                                jsonObject_data.getString("Photo"),
                                jsonObject_data.getString("DiscussionReply_ReplyIDP"),
                                jsonObject_data.getString("ReplyContent"),
                                jsonObject_data.getString("ImageStatus"),
                                jsonObject_data.getString("Image"),
                                jsonObject_data.getString("TimeStamp"),
                                jsonObject_data.getString("ReplyCount"));

                        list_reply.add(obj);
                    }
                    // The reply count is read from the last entry in the list and posted as a
                    // sticky event for this comment.
                    Model_em_user_comment_reply obj = list_reply.get(list_reply.size() - 1);
                    EventBus.getDefault().postSticky(new EventUpdateReplyCount(obj_comment.getDiscussionReplyIDP(),obj.getReplyCount()));
                    position_Count = position_Count + 10;

                    // A page shorter than 10 is treated as the last one. Example: 7 rows bring
                    // position_Count from 0 to 10, and loading stays true, so scrolling requests
                    // nothing more.
                    if (jsonArray.length() != 10) {
                        loading = true;
                    }
                    setRecycleView();

                }else {
                    // An empty page shows the not-found view only when nothing was loaded before.
                    // Otherwise the existing rows stay visible.
                    if(list_reply.size()==0) {
                        ll_recordFound.setVisibility(View.GONE);
                        ll_recordNotFound.setVisibility(View.VISIBLE);
                    }
                }

            }else{
                ll_recordFound.setVisibility(View.GONE);
                ll_recordNotFound.setVisibility(View.VISIBLE);
                btn_noRecord.setVisibility(View.GONE);
                Toast.makeText(this,"Some problem Occurred",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On "OK", parses the single new reply from the Base64 Data array, puts it at the front of the
     * list, raises the offset by one and posts its reply count.
     */
    private void ProcessUpload(String response) {
        try {
            JSONObject jsonObject =new JSONObject(String.valueOf(response));
            if(jsonObject.getString("Status").equals("OK")){
                Global_variable.PrintData("Post success full");

                JSONArray array_data= new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                JSONObject jsonObject_data=array_data.getJSONObject(0);
                Model_em_user_comment_reply model = new Model_em_user_comment_reply(
                        jsonObject_data.getString("UserIDP"),
                        jsonObject_data.getString("Salutation"),
                        jsonObject_data.getString("FirstName"),
                        jsonObject_data.getString("LastName"),
                        jsonObject_data.getString("Photo"),
                        jsonObject_data.getString("DiscussionReply_ReplyIDP"),
                        jsonObject_data.getString("ReplyContent"),
                        jsonObject_data.getString("ImageStatus"),
                        jsonObject_data.getString("Image"),
                        jsonObject_data.getString("TimeStamp"),
                        jsonObject_data.getString("ReplyCount"));

               //put the new reply at the start of the list
                Collections.reverse(list_reply);
                // Example: [B, A] is reversed to [A, B], the new reply N is appended to give [A,
                // B, N], and the second reverse gives [N, B, A].
                list_reply.add(model);
                Collections.reverse(list_reply);
                position_Count++;

                EventBus.getDefault().postSticky(new EventUpdateReplyCount(obj_comment.getDiscussionReplyIDP(), model.getReplyCount()));

                setRecycleView();
                // The list now has at least one row, so this position lies past the last index.
                recyclerView.scrollToPosition(list_reply.size());
                // pb is visible only when the upload carried an image, so its visibility decides
                // whether the attachment is cleared as well as the text.
                if(pb.isShown()) {
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                    selected_image_path = "";
                    updateImageSelectionview();

                    ed_comment.setText("");
                }
                else {
                    ed_comment.setText("");
                }

            }else{
                // On a rejected upload, the text and the image are kept so the user can retry.
                // Only the progress bar is reset.
                if(pb.isShown()) {
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                }
                String msg = jsonObject.getString("Message");
                Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the found view, then rebuilds the adapter while the list has 10 or fewer rows, and
     * hands later lists to setNewData. The width passed to the adapter is 60% of the screen; for
     * example, 1080 pixels gives 648.
     */
    private void setRecycleView() {

        Global_variable.PrintData("list size........"+list_reply.size());
        ll_recordNotFound.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);

        if(list_reply.size()<=10)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels * 60 / 100;
            
            mAdapter = new Adapter_user_comment_reply(list_reply, Activity_em_user_group_comments_reply.this,width);
            recyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.setNewData(list_reply);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever request webserviceCall still has running when the screen is destroyed.
        webserviceCall.cancelRequest();
    }
}
