/*
 * Lets a user write a post (a subject, an optional description and up to five compressed photos or
 * one picked document) for the discussion group passed in the launching intent, and upload it.
 * onCreate wires the views and listeners. The picker results land in onActivityResult, which fills
 * list_files and sets fileType. The submit button checks the subject, and uploadPost then sends
 * everything in one multipart call. That call reports progress through the listener set in
 * onCreate and its result through WebserviceResponse, which ProcessUpload turns into a success
 * dialog that closes the screen, or into an error dialog.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import customFilePicker.CustomeFilePicker;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import id.zelory.compressor.Compressor;

import interfaces.WebserviceCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_image_upload;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.CustomeMessageDialog;
import utils.ExifUtil;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * The activity is its own WebserviceCallback, so the upload started in uploadPost reports its
 * outcome to WebserviceResponse below, told apart by request code.
 */
public class Activity_em_user_group_create_post extends AppCompatActivity implements WebserviceCallback {
    TextInputLayout til_desc, til_title;
    TextView tv_min_charCountDescription, tv_min_charCountSubject;
    Button btn_submit;
    TextInputEditText ed_title, ed_description;
    Toolbar toolbar;
    /**
     * Either "images" or "pdf". It is set by the picker results and sent as the documenttype
     * parameter. Choosing the other kind in the picker dialog empties list_files, so the two kinds
     * are never mixed.
     */
    String fileType="images";
    LinearLayout ll_add_images,ll_container_add_images,ll_remove_pdf;

    /**
     * Request code given to the upload model, so that WebserviceResponse only parses responses
     * that belong to the post upload.
     */
    private final int requestCode_Upload = 1;
    PrefManager pref;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Paths of the files to upload. For images these are compressed copies in the cache directory;
     * for a document it is the single path returned by the custom picker. Its size becomes the
     * filecount parameter and also picks the progress dialog's wording.
     */
    ArrayList<String> list_files = new ArrayList<String>();
    String str_title = "", str_desc = "";
    /**
     * Stores whether the storage permission has been requested before, so getPermissions can tell
     * a first request from one the user has already refused for good.
     */
    private SharedPreferences permissionStatus;
    /**
     * Set when the user is sent to the app's system settings page to grant storage, and checked in
     * onPostResume.
     */
    private boolean sentToSettings = false;
    static File mediaStorageDir;
    /**
     * Index of the file being uploaded. The progress listener raises it each time a file reaches
     * 100 and stops at list_files.size(), and showdialogue resets it to 1.
     */
    int imageUploadCount=1;
    private ProgressDialog progress;
    HorizontalScrollView hsv_add_images;

    CreateDir dr;

    Model_em_user_group obj_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to this activity
        // is in place before the layout is inflated.
        PracticeManager.ThemeCheck(Activity_em_user_group_create_post.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_group_create_post);

        //initalize
        initialize();

        //get Intnet Data
        getIntentData();
        //get Permission
        getPermissions();

        // Toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_remove_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the picked document but leaves fileType as "pdf", so a submit after this
                // sends documenttype pdf with filecount 0.
                list_files = new ArrayList<>();
                ll_remove_pdf.setVisibility(View.GONE);
            }
        });

        // Called off the UI thread with a percentage for the current file, so every view change is
        // posted to the UI thread. It uses progress, which showdialogue creates when the upload
        // starts.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(final int cnt) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A value of 100 marks one file as finished. The bar is set to 0 here, but
                        // setProgress(cnt) at the end of this same run sets it back to 100, so the
                        // bar ends showing 100.
                        if (cnt == 100) {
                            if (imageUploadCount<list_files.size()){
                                imageUploadCount++;
                            }
                            progress.setProgress(0);
                        }

                        if (list_files.size() > 0) {
                            if (list_files.size() > 1) {
                                progress.setMessage("Uploading post images");
                            } else if (list_files.size() == 1) {
                                progress.setMessage("Uploading post image");
                            }
                        } else {
                            progress.setMessage("Uploading Post");
                        }
                        Global_variable.PrintData("Update...." + cnt);
                        progress.setProgress(cnt);
                    }
                });

            }
        });

        ll_add_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeybord();
                // The picker only opens once read access to storage is granted. Otherwise the
                // permission flow runs again, and the user must tap a second time after granting.
                if (ContextCompat.checkSelfPermission(Activity_em_user_group_create_post.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    createDirectory();
                    imageBrowse();
                } else
                {
                    getPermissions();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_title=ed_title.getText().toString().trim();
                str_desc=ed_description.getText().toString().trim();

                hideKeybord();
                til_desc.setError(null);
                til_title.setError(null);
                // Only the subject is required. The description may be empty and is sent as an
                // empty encoded string.
                if (str_title.length() == 0) {
                    til_title.setError("Post Subject should not be empty");
                }
                else {
                    uploadPost();
                }
            }
        });
    }
    /**
     * Picks a "PracticeManager" folder under the public Pictures directory when external storage
     * is mounted, or a path built from the DIRECTORY_PICTURES name otherwise, and creates it if
     * missing. The result goes into the static mediaStorageDir, which is shared by every instance
     * of this activity.
     */
    private void createDirectory() {
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            // yes SD-card is present
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "PracticeManager");
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        } else {
            mediaStorageDir = new File(Environment.DIRECTORY_PICTURES, "PracticeManager");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
    }
    private void getIntentData() {
        Bundle bundle=getIntent().getExtras();
        // The group whose id is sent as groupidp in uploadPost. It is not checked for null here.
        obj_group=bundle.getParcelable("GroupObject");
    }
    /**
     * Asks whether to pick images or a document. Item 0 opens the photo picker, limited to 5
     * selections and given the current list as pre-selected. Item 1 opens the custom document
     * picker with request code 143. Both results come back through onActivityResult.
     */
    private void imageBrowse() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select From :- ");
        final CharSequence[] options = {"Image", "Document"};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int item) {
                switch (item){
                    case 0:
                        // Switching from the document kind to images clears the current selection
                        // and hides both the preview strip and the remove-document row.
                        if (!fileType.equals("images")){
                            hsv_add_images.setVisibility(View.GONE);
                            ll_remove_pdf.setVisibility(View.GONE);
                            list_files=new ArrayList<>();
                        }
                        FilePickerBuilder.getInstance().setMaxCount(5)
                                .setActivityTheme(R.style.FilePickerTheme)
                                .setSelectedFiles(list_files)
                                .pickPhoto(Activity_em_user_group_create_post.this);
                        break;
                    case 1:
                        // Likewise, switching from images to a document drops the picked photos
                        // first.
                        if (!fileType.equals("pdf")){
                            hsv_add_images.setVisibility(View.GONE);
                            ll_remove_pdf.setVisibility(View.GONE);
                            list_files=new ArrayList<>();
                        }
                        Intent i=new Intent(Activity_em_user_group_create_post.this, CustomeFilePicker.class);
                        startActivityForResult(i,143);
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 233 is the photo picker's request code
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            // A cancelled pick or missing data leaves list_files and fileType as they were.
            if(resultCode == RESULT_OK && data != null) {
                try {
                    ArrayList<String> list_all_files= data.getStringArrayListExtra("SELECTED_PHOTOS");

                    // The selection is replaced, not appended. Picking 2 photos after 3 leaves
                    // only the 2 new compressed copies.
                    list_files=new ArrayList<>();
                    fileType="images";
                    hsv_add_images.setVisibility(View.VISIBLE);
                    ll_remove_pdf.setVisibility(View.GONE);

                    for (int i=0;i<list_all_files.size();i++){
                        try {
                            File file = new File(list_all_files.get(i));

                            // Each photo is compressed to a bitmap at quality 50 and rotated
                            // according to its EXIF data from the original file. It is then
                            // written as a JPEG at quality 50 into the cache file, and that path
                            // is what gets previewed and uploaded.
                            Compressor compressor = new Compressor(Activity_em_user_group_create_post.this);
                            compressor.setQuality(50);
                            Bitmap bmp = compressor.compressToBitmap(file);

                            // Every picked photo is re-encoded into its own new cache file, so each
                            // entry added to list_files below holds a distinct path for the preview
                            // and upload.
                            File f = File.createTempFile("tempBMP", ".jpg", getCacheDir());
                            f.createNewFile();

                            Bitmap bitmap = ExifUtil.rotateMyBitmap(Uri.fromFile(file),getContentResolver(),bmp);

                            FileOutputStream fos = new FileOutputStream(f);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

                            fos.flush();
                            fos.close();
                            list_files.add(f.getPath());
                            // Called once per photo, so with 3 photos the preview strip is rebuilt
                            // with 1, then 2, then 3 cards.
                            updateImageSelectionview();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    Global_variable.PrintData("Error..."+e.getMessage());
                    Toast.makeText(this,"You cancelled image capture", Toast.LENGTH_LONG).show();
                }
            }
        }else if(requestCode == 143 && resultCode == RESULT_OK) {
            try {
                Bundle b = data.getBundleExtra("BUNDLE");
                ArrayList<String> list_all_files = b.getStringArrayList("result");
                fileType="pdf";
                hsv_add_images.setVisibility(View.GONE);
                ll_remove_pdf.setVisibility(View.VISIBLE);
                list_files=new ArrayList<>();
                list_files.add(list_all_files.get(0));

            }catch (Exception e) {
                Global_variable.PrintData("Error..."+e.getMessage());
                Toast.makeText(this,"You cancelled image capture", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Rebuilds the whole preview strip from list_files each time, so the cards always match the
     * list order. An empty list hides the container.
     */
    private void updateImageSelectionview() {
        if (list_files.size()>0){
            ll_container_add_images.setVisibility(View.VISIBLE);
            ll_container_add_images.removeAllViews();
            for (int i =0; i< list_files.size(); i++){
                LayoutInflater inflater = (LayoutInflater) getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Each row shows the file decoded at full size into a fixed 275 by 150 pixel image
                // view, center-cropped, with its loading spinner hidden.
                View rowView = inflater.inflate(R.layout.raw_em_select_post_image, null);

                final ProgressBar paraprogress = rowView.findViewById(R.id.paraprogress);
                ImageView postimg = rowView.findViewById(R.id.postimg);

                final Bitmap myBitmap = BitmapFactory.decodeFile(list_files.get(i));
                postimg.setImageBitmap(myBitmap);
                paraprogress.setVisibility(View.GONE);
                postimg.setVisibility(View.VISIBLE);
                final String path=list_files.get(i);

                postimg.getLayoutParams().height = 150;
                postimg.getLayoutParams().width = 275;
                postimg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The index is captured per card. Because any removal rebuilds the strip, the
                // indexes stay in step with list_files.
                final int position=i;
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImageFromList(path,position);
                    }
                });

                // Each row is wrapped in a 125 by 150 card with small margins and placed in the
                // horizontal container.
                CardView cardview = new CardView(PracticeManager.mContext);
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(5,5,5,8);
                cardview.setLayoutParams(params);
                cardview.setRadius(5);
                cardview.getLayoutParams().height = 150;
                cardview.getLayoutParams().width=125;
                cardview.setContentPadding(0,0, 0, 0);
                cardview.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                cardview.setMaxCardElevation(15);
                cardview.setCardElevation(5);
                cardview.addView(rowView);
                ll_container_add_images.addView(cardview);
            }
        }else {
            ll_container_add_images.setVisibility(View.GONE);
        }
    }
    /**
     * Removes by index after a yes/no confirmation and then redraws the previews; the path
     * argument is only carried along. Choosing no leaves the list unchanged.
     */
    private void removeImageFromList(final String path, final int position) {
        Global_variable.PrintData("click...."+position);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete image");
        builder.setMessage("Are you sure you want to delete this image?");

        // Set up the buttons
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the list entry is removed. The compressed cache file stays on disk.
                list_files.remove(position);
                updateImageSelectionview();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }
    private void initialize() {
        // Private preferences file that holds the per-permission "already asked" flag used by
        // getPermissions.
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);
        pref = new PrefManager(getApplicationContext());


        til_title = (TextInputLayout) (findViewById(R.id.til_title));
        til_desc = findViewById(R.id.til_desc);
        tv_min_charCountDescription = findViewById(R.id.txt_inputlayout_charlimitDescription);
        tv_min_charCountSubject = findViewById(R.id.txt_inputlayout_charlimitsubject);


        ed_title = findViewById(R.id.ed_title);
        ed_description = findViewById(R.id.ed_description);

        ll_add_images = findViewById(R.id.ll_add_images);
        ll_container_add_images = findViewById(R.id.ll_container_add_images);
        ll_remove_pdf= findViewById(R.id.ll_remove_pdf);
        hsv_add_images = findViewById(R.id.hsv_add_images);

        btn_submit = findViewById(R.id.btn_submit);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The up arrow only shows when the support action bar exists. The title call below uses it
        // without that check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Toolbar Transparent
        toolbar.getBackground().setAlpha(0);
        getSupportActionBar().setTitle("Create Post");

        // Runs the shared directory helper when the screen is set up, separately from
        // createDirectory, which runs on each image pick.
        dr = new CreateDir();
        dr.createdirectory();


        // Shows the trimmed description length out of 1500. Past 1500 the label is no longer
        // updated, so it stays at its last value, for example "1500/1500". Leading and trailing
        // spaces are not counted.
        ed_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_description.getText().toString().trim().length()<=1500) {
                    tv_min_charCountDescription.setText(ed_description.getText().toString().trim().length() + "/1500");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same counter for the subject with a limit of 200. For "  Hello " the label reads 5/200.
        ed_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_title.getText().toString().trim().length()<=200) {
                    tv_min_charCountSubject.setText(ed_title.getText().toString().trim().length() + "/200");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fills the description from text stored globally by another screen, then clears it so it
        // is only used once. The watcher is attached first so the counter shows the prefilled
        // length.
        ed_description.setText(Global_variable.receivedText);
        Global_variable.receivedText = "";
    }

    // Post data on Server
    private void uploadPost() {

        // Login data from preferences; only its "UserName" entry is sent.
        HashMap<String, String> user = pref.getUserLoginData();

        try {
            Map<String, String> params = new HashMap<>();
            params.put("groupidp", obj_group.getGroup_id());
            // Subject and description are URL-encoded as UTF-8 before being added to the body, so
            // "a b&c" is sent as "a+b%26c".
            params.put("distopic", URLEncoder.encode(str_title,"utf-8"));
            params.put("disdesc", URLEncoder.encode(str_desc,"utf-8"));
            // Tells the server how many files follow; it is 0 for a post with no attachments.
            params.put("filecount", String.valueOf(list_files.size()));
            params.put("useridp", Global_variable.getIDP());
            params.put("username", user.get("UserName"));
            params.put("u", Global_variable.getUserName());
            params.put("p", Global_variable.getPassword());
            params.put("type", Global_variable.getUserType());
            params.put("appcode", "0");
            params.put("documenttype",fileType);

            // The dialog is created before the upload starts, so the progress listener has a
            // dialog to update.
            showdialogue("Submitting post");
            // Carries the post URL, the "file" field name, the file paths, the body parameters,
            // requestCode_Upload and this activity as the callback. WebserviceResponse therefore
            // receives the result.
            Model_image_upload model_upload = new Model_image_upload(Global_variable.URL_user_create_post, "file", list_files, params, requestCode_Upload, this);
            webserviceCall.UploadFileswithBodyParameter(model_upload);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //Hide Keybord After Complete data.
    public void hideKeybord() {
        // Hides the soft keyboard for whichever view has focus. With no focused view there is
        // nothing to hide and it returns early.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = Activity_em_user_group_create_post.this.getCurrentFocus();
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    // Dialog Close
    private void closeDialogue() {
        // Safe to call when the dialog is already closed; it only dismisses a showing dialog. It
        // requires showdialogue to have created progress.
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    // Dialog Start
    private void showdialogue(final String msg) {
        // Creates a fresh non-cancelable dialog each time. Only when files are attached does it
        // use the horizontal bar that the progress listener fills, starting at 0 with the file
        // counter reset to 1. A post without files gets the plain "Uploading Post" dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress = new ProgressDialog(Activity_em_user_group_create_post.this);
                if (list_files.size()>0){
                    imageUploadCount=1;
                    if (list_files.size()>0){
                        if (list_files.size()>1){
                            progress.setMessage("Uploading post Files");
                        }else if (list_files.size()==1){
                            progress.setMessage("Uploading post file");
                        }
                    }else {
                        progress.setMessage("Uploading Post");
                    }
                    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progress.setProgress(0);
                }else{
                    progress.setMessage("Uploading Post");
                }
                progress.setCancelable(false);
                progress.show();
            }
        });
    }
    @Override
    public void WebserviceResponse(final String response, final Boolean isSuccessful, final String error, final int RequestCode) {
        // Responses arrive off the UI thread, so dialog and view work is posted to it. The
        // progress dialog is closed first in every case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialogue();
                // Here isSuccessful true means the call went through and a response body is
                // present; false carries the error text.
                if (isSuccessful) {

                    if (RequestCode == requestCode_Upload) {
                        ProcessUpload(response);
                    }
                } else {
                    // Only the exact error text "internet unavailable" gets the connectivity
                    // dialog; every other failure shows the generic timeout message.
                    if (error.equals("internet unavailable")) {
                        showinternetUnavailableDialog();
                    } else {
                        showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
                    }
                }
            }
        });

    }

    /**
     * Expects a JSON object with "Status" and "Message". "OK" shows a success dialog whose button
     * sets the post list's static POST_STATUS to "true" and closes this screen. Any other status
     * shows the server's message as an error. Malformed JSON is only printed, and the progress
     * dialog has already closed by then.
     */
    private void ProcessUpload(String response) {
        try
        {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String status = jsonObject.getString("Status");
            if (status.equals("OK"))
            {
                final CustomeMessageDialog dialog= new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                        Activity_em_user_group_post_list.POST_STATUS="true";
                        finish();
                    }
                });
                dialog.setDialogTye("Sucess");
                dialog.setDialogMssage(jsonObject.getString("Message"));
                dialog.setCancelable(false);
                dialog.ShowDialog();
            }
            else
            {
                showErrorDialog(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Non-cancelable error dialog whose button does nothing beyond closing it, so the user stays
     * on the form and can resubmit.
     */
    private void showErrorDialog(final String msg) {
        CustomeMessageDialog dialog= new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(msg);
        dialog.setCancelable(false);
        dialog.ShowDialog();
    }
    /**
     * Dialog of the "internetUnavailable" kind with no message set.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog= new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    // Permission
    private void getPermissions() {
        // Does nothing once read storage is granted. Otherwise it picks one of three paths: an
        // explanation dialog when Android says a rationale should be shown; a dialog leading to
        // the app's settings page when the flag below is already set, meaning an earlier request
        // was refused for good; or a plain permission request with code 100.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_em_user_group_create_post.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }

            // Marks the permission as asked after every path above. The next call with no
            // rationale available therefore goes to the settings dialog instead of asking again.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request with code 100 is handled. The settings page started with code
        // 101 returns through onActivityResult, which matches neither of its branches.
        if (requestCode == 100) {
            // Permission denied
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(Activity_em_user_group_create_post.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                } else {
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after the user comes back from the settings page opened by getPermissions. The
        // permission check's result is not stored or used.
        if (sentToSettings) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still running, so no progress or response callbacks reach this activity
        // after it is destroyed.
        webserviceCall.cancelRequest();
    }
}
