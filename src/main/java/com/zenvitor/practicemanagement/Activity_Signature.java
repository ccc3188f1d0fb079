/*
 * Lets the user draw a signature, save it as a PNG on external storage, upload it, view the stored
 * copy from the server, and replace or delete it. onCreate runs init, which wires the views and
 * sends a profile request; every server reply returns through WebserviceResponse, which routes it
 * by request code to processProfile, processSignatureDeleted or ProcessUpload. Those handlers set
 * signatureFileName, the shared state that loadSignature and updateUI read to choose between
 * drawing mode and stored-signature mode. Saving needs write permission: when it is missing,
 * getWritePermission asks for it and onRequestPermissionsResult calls saveImageInDevice again. The
 * SwipeRefreshLayout serves as a busy spinner while a request is pending.
 */
package com.zenvitor.practicemanagement;

import android.Manifest;
import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images_withShare;
import com.github.gcacace.signaturepad.views.SignaturePad;

import interfaces.WebserviceCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.DiscussionForum.Model_image_upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that WebserviseCall can deliver each reply, tagged with its
 * request code, to WebserviceResponse.
 */
public class Activity_Signature extends AppCompatActivity implements WebserviceCallback {

    /**
     * Source of the bitmap that saveImageInDevice writes to disk; its listener decides when Save
     * and Undo are usable.
     */
    SignaturePad signature_pad;

    Toolbar toolbar;
    /**
     * Save and Undo belong to drawing mode, while Update, Remove and the preview panel belong to
     * stored-signature mode; updateUI switches between the two sets.
     */
    RelativeLayout rlSave, rlUndo, rlPreviousSign, rlUpdate, rlRemove;
    ImageView ivImage;
    TextView tvSignHere;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when it gets
     * this same value back.
     */
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 1;
    /**
     * Absolute path of the last saved PNG, or empty when there is nothing to upload, in which case
     * uploadPost sends imagecount 0.
     */
    String selected_image_path = "";
    /**
     * File paths handed to the upload model; uploadPost rebuilds it with the single saved path
     * whenever selected_image_path is non-empty.
     */
    ArrayList<String> list_files = new ArrayList<>();
    /**
     * Server file name of the stored signature, with an empty string meaning none; it is appended
     * to URL_USER_SIGNATURE to form the image URL. The profile and upload replies set it and a
     * successful delete clears it.
     */
    String signatureFileName = "";
    /**
     * Enabled only around requests, so the user cannot pull it to refresh; it just shows the
     * spinner.
     */
    SwipeRefreshLayout srLayout;
    WebserviseCall webserviceCall = new WebserviseCall();
    ProgressBar progressBarGlide;
    CreateDir dr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView, so the layout is inflated only after it.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        init();
    }

    /**
     * Binds the views, puts Save and Undo in their disabled state, attaches the listeners and
     * starts the profile request.
     */
    private void init() {

        rlSave = findViewById(R.id.rlSave);
        rlUndo = findViewById(R.id.rlUndo);
        signature_pad = findViewById(R.id.signature_pad);
        tvSignHere = findViewById(R.id.tvSignHere);
        srLayout = findViewById(R.id.srLayout);
        srLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        progressBarGlide = findViewById(R.id.progressBarGlide);
        rlPreviousSign = findViewById(R.id.rlPreviousSign);
        rlUpdate = findViewById(R.id.rlUpdate);
        rlRemove = findViewById(R.id.rlRemove);
        ivImage = findViewById(R.id.ivImage);

        // The pad starts empty, so Save and Undo start disabled and grey; onStartSigning and
        // onClear below toggle them afterwards.
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);
        rlSave.setEnabled(false);
        rlSave.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_hex_b7));
        rlUndo.setEnabled(false);
        rlUndo.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_hex_b7));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setTitle("Signature");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the pad; the onClear callback below then greys out Save and Undo again.
                signature_pad.clear();
            }
        });

        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImageInDevice();
            }
        });

        // Asynchronous request; its reply comes back to WebserviceResponse with code 0 and decides
        // which mode is shown.
        getProfile();
        signature_pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                // The first stroke hides the hint and enables Save (green) and Undo (red).
                tvSignHere.setVisibility(View.GONE);
                rlSave.setEnabled(true);
                rlUndo.setEnabled(true);
                rlSave.setBackgroundColor(ContextCompat.getColor(Activity_Signature.this, R.color.green));
                rlUndo.setBackgroundColor(ContextCompat.getColor(Activity_Signature.this, R.color.red));
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {
                // Undoes what onStartSigning did, because an empty pad has nothing worth saving.
                tvSignHere.setVisibility(View.VISIBLE);
                rlSave.setEnabled(false);
                rlUndo.setEnabled(false);
                rlSave.setBackgroundColor(ContextCompat.getColor(Activity_Signature.this, R.color.grey_hex_b7));
                rlUndo.setBackgroundColor(ContextCompat.getColor(Activity_Signature.this, R.color.grey_hex_b7));
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full-screen viewer on the stored image, whose URL is the signature
                // base URL followed by signatureFileName.
                viewImagePager(Global_variable.URL_USER_SIGNATURE + signatureFileName);
            }
        });

        rlUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves to drawing mode without touching the server copy; signatureFileName stays
                // set, so the stored signature is replaced only when the new upload succeeds.
                rlSave.setVisibility(View.VISIBLE);
                rlUndo.setVisibility(View.VISIBLE);
                rlUpdate.setVisibility(View.GONE);
                rlRemove.setVisibility(View.GONE);
                signature_pad.setVisibility(View.VISIBLE);
                signature_pad.clear();
                tvSignHere.setVisibility(View.VISIBLE);
                rlPreviousSign.setVisibility(View.GONE);
            }
        });

        rlRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the delete request at once, without asking the user to confirm.
                deleteSignatureFromDatabase();
            }
        });

    }

    /**
     * Sends the user id as base64-encoded JSON. The reply comes back through WebserviceResponse
     * with request code 210.
     */
    private void deleteSignatureFromDatabase() {
        // Shows the spinner while the request runs; processSignatureDeleted turns it off on
        // success.
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        JSONObject body_parm = new JSONObject();
        try {
            body_parm.put("UserIDP", Global_variable.getIDP());
            // Request code 210 routes the reply to processSignatureDeleted.
            webserviceCall.withBodyParameter(Global_variable.URL_deleteSignature, 210, Activity_Signature.this, Global_variable.encodeBase64(body_parm.toString()), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the preview panel and starts loading the image when a file name is known; otherwise
     * hides the panel.
     */
    private void loadSignature() {
        if (!signatureFileName.equals("")) {
            rlPreviousSign.setVisibility(View.VISIBLE);
            LoadProfileImage(Global_variable.URL_USER_SIGNATURE + signatureFileName);
        } else {
            rlPreviousSign.setVisibility(View.GONE);
        }
    }

    private void saveImageInDevice() {
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);

        Bitmap signatureBitmap = signature_pad.getSignatureBitmap();
        // Marks the bitmap as carrying alpha, so the PNG written below keeps transparent pixels
        // around the strokes.
        signatureBitmap.setHasAlpha(true);

        // Without write permission nothing is written; getWritePermission asks for it, and a grant
        // brings control back here through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dr = new CreateDir();
            dr.createdirectory();
            // Writes to the hidden .PracticeManager folder under external storage as
            // Signature_<IDP>.png; for IDP "42" the file is Signature_42.png, so each save by the
            // same user overwrites the same file.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".PracticeManager", "Signature_" + Global_variable.getIDP() + ".png");
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                // Turns the spinner off after writing; uploadPost turns it back on right away.
                srLayout.setRefreshing(false);
                srLayout.setEnabled(false);
                // Recorded so that uploadPost can attach this file.
                selected_image_path = file.getAbsolutePath();
                if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    uploadPost();
                } else {
                    getWritePermission();
                }
            } catch (IOException e) {
                e.printStackTrace();
                srLayout.setRefreshing(false);
                srLayout.setEnabled(false);
                Toast.makeText(this, "Unable to save signature.", Toast.LENGTH_LONG).show();
            }
        } else {
            getWritePermission();
        }
    }

    /**
     * Sends the saved PNG as a multipart upload together with the user's login fields. The reply
     * comes back with request code 2100.
     */
    private void uploadPost() {
        // Starts the spinner for the upload; ProcessUpload stops it whatever the reply says.
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        Global_variable.pref.getUserLoginData();
        Map<String, String> para = new HashMap<String, String>();
        // imagecount tells the server how many files are attached: 1 with a saved path, 0 without.
        if (selected_image_path.length() > 0) {
            list_files = new ArrayList<String>();
            para.put("imagecount", "1");
            list_files.add(selected_image_path);
        } else {
            para.put("imagecount", "0");
        }
        // The user's id, login name, password and type travel as plain form fields next to the
        // file.
        para.put("useridp", Global_variable.getIDP());
        para.put("u", Global_variable.getUserName());
        para.put("p", Global_variable.getPassword());
        para.put("type", Global_variable.getUserType());
        para.put("appcode", "0");

        // "image" is the form field name for the attached file, and code 2100 routes the reply to
        // ProcessUpload.
        Model_image_upload image_upload = new Model_image_upload(Global_variable.URL_Signature_Added, "image", list_files, para, 2100, this);
        webserviceCall.UploadFileswithBodyParameter(image_upload);

    }

    /**
     * Asks for the user's profile. The reply arrives with request code 0 and supplies
     * SignatureFileName.
     */
    private void getProfile() {
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        // If the put fails, the request below still goes out with an empty body.
        JSONObject body_parm = new JSONObject();
        try {
            body_parm.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + body_parm);
        // The body is base64-encoded JSON, and code 0 routes the reply to processProfile.
        webserviceCall.withBodyParameter(Global_variable.URL_getUserProfile, 0, Activity_Signature.this, Global_variable.encodeBase64(body_parm.toString()), false);

    }

    private void getWritePermission() {
        // Shows an explanation dialog first when Android reports that a rationale should be shown;
        // Grant closes it and asks again, Cancel just closes it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", (dialog, which) -> {
                dialog.cancel();
                ActivityCompat.requestPermissions(Activity_Signature.this, new String[]{permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

            builder.show();
        } else {
            // With no rationale needed, the system prompt is shown directly, and its answer
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            // grantResults is empty when the request was interrupted, which counts here as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Retries the whole save now that writing is allowed.
                saveImageInDevice();
            } else {
                Toast.makeText(getApplicationContext(), "Please grant permission.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void WebserviceResponse(String postResponse, Boolean status, String error, int requestCode) {
        // Replies may arrive off the main thread, so the error dialog is posted with
        // runOnUiThread.
        if (status) {
            // requestCode tells which request this response belongs to
            switch (requestCode) {
                // These codes must match the values passed when each request is sent: 0 for the
                // profile, 210 for delete and 2100 for upload. A response with any other requestCode
                // is ignored.
                case 0:
                    processProfile(postResponse);
                    break;
                case 210:
                    processSignatureDeleted(postResponse);
                    break;
                case 2100:
                    ProcessUpload(postResponse);
                    break;
            }
        } else {
            runOnUiThread(() -> showErrorDialog(error));
        }
    }

    private void processSignatureDeleted(String postResponse) {
        try {
            // String.valueOf turns a null response into "null", which fails to parse and lands in
            // the catch below.
            JSONObject responseJSON = new JSONObject(String.valueOf(postResponse));
            if (responseJSON.getString("Status").equals("OK")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            srLayout.setRefreshing(false);
                            srLayout.setEnabled(false);
                            Toast.makeText(Activity_Signature.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                            // Clears both the local path and the server name, then updateUI
                            // returns the screen to an empty drawing pad.
                            selected_image_path = "";
                            signatureFileName = "";
                            signature_pad.clear();
                            updateUI();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On a non-OK status the server's Message is shown and the current
                            // mode is kept.
                            Toast.makeText(Activity_Signature.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the spinner, then reads a reply whose Data field is a base64-encoded JSON array;
     * SignatureFileName is taken from its first element. An empty response or a non-OK status
     * leaves the screen unchanged.
     */
    private void processProfile(String postResponse) {
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);
        if (!postResponse.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(postResponse));
                if (jsonObject.getString("Status").equals("OK")) {
                    JSONArray userProfileArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + userProfileArray);
                    JSONObject objectUser = userProfileArray.getJSONObject(0);

                    // getString throws when the key is missing, which skips loadSignature and
                    // updateUI through the catch.
                    signatureFileName = objectUser.getString("SignatureFileName");
                    loadSignature();
                    updateUI();


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The click listener does nothing, so the dialog only shows the error text.
     */
    private void showErrorDialog(String errorCode) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(errorCode);
        dialog.ShowDialog();
    }

    /**
     * The spinner is stopped first, before parsing, so it also stops when the reply is malformed
     * or reports a failure.
     */
    private void ProcessUpload(String asString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                srLayout.setRefreshing(false);
                srLayout.setEnabled(false);
            }
        });

        try {
            JSONObject responseJSON = new JSONObject(String.valueOf(asString));
            if (responseJSON.getString("Status").equals("OK")) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(Activity_Signature.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                            selected_image_path = "";
                            // On OK the server sends back the stored name in Data, decoded like
                            // the profile reply; loadSignature then shows it and updateUI switches
                            // to stored-signature mode.
                            JSONArray feedLable = new JSONArray(Global_variable.decodeBase64(responseJSON.getString("Data")));
                            signatureFileName = feedLable.getJSONObject(0).getString("SignatureFileName");
                            loadSignature();
                            updateUI();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(Activity_Signature.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The viewer activity reads the URL from the "img_url" extra.
     */
    private void viewImagePager(String imgUrl) {
        Intent i = new Intent(this, Activity_em_user_view_post_images_withShare.class);
        i.putExtra("img_url", imgUrl);
        startActivity(i);
    }

    /**
     * Loads the stored signature into ivImage through Glide while progressBarGlide is visible;
     * both listener callbacks hide the bar and return false, so Glide still shows the image or its
     * failure as it normally would. Glide.with rejects a destroyed activity with
     * IllegalArgumentException, which the catch absorbs.
     */
    private void LoadProfileImage(String ProfileImage) {
        try {
            progressBarGlide.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> thumbnailRequest;
            RequestOptions myOptionthumbnail;
            // The image is shown without resizing transforms or the default animation, and Glide
            // picks the disk cache strategy on its own.
            myOptionthumbnail = new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            thumbnailRequest = Glide.with(this).load(ProfileImage).apply(myOptionthumbnail);
            thumbnailRequest.transition(GenericTransitionOptions.with(R.anim.zoom_in));
            thumbnailRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBarGlide.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBarGlide.setVisibility(View.GONE);
                    return false;
                }
            });
            thumbnailRequest.into(ivImage);

        } catch (IllegalArgumentException e) {


        }
    }

    /**
     * Switches between two layouts keyed on signatureFileName: a non-empty name shows the preview
     * with Update and Remove, and an empty one shows the drawing pad with Save, Undo and the hint.
     */
    private void updateUI() {
        if (!signatureFileName.equals("")) {
            rlSave.setVisibility(View.GONE);
            rlUndo.setVisibility(View.GONE);
            rlUpdate.setVisibility(View.VISIBLE);
            rlRemove.setVisibility(View.VISIBLE);
            signature_pad.setVisibility(View.GONE);
            rlPreviousSign.setVisibility(View.VISIBLE);
            tvSignHere.setVisibility(View.GONE);
        } else {
            rlSave.setVisibility(View.VISIBLE);
            rlUndo.setVisibility(View.VISIBLE);
            rlUpdate.setVisibility(View.GONE);
            rlRemove.setVisibility(View.GONE);
            signature_pad.setVisibility(View.VISIBLE);
            rlPreviousSign.setVisibility(View.GONE);
            tvSignHere.setVisibility(View.VISIBLE);
        }
    }
}
