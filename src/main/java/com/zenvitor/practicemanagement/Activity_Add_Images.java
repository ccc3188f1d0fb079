/*
 * Lets a user see the images already stored for one patient record and attach one new image to it.
 * On start it reads the appointment, source and patient extras, fills the patient header and asks
 * the server for the existing images, which fill a three-column grid; pull-to-refresh repeats that
 * fetch. Adding an image passes through storage and camera permission checks before the photo
 * picker opens, and the picked file is compressed, oriented and saved to a cache file whose path
 * in selected_image_path marks the single pending image. The preview can be rotated or dropped;
 * submitting rewrites the file if rotated and uploads it with form parameters. Replies come back
 * through WebserviceResponse, where request code 0 means upload and 210 means fetch.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_Add_Images;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.skeleton.Skeleton;
import com.zenvitor.practicemanagement.skeleton.SkeletonScreen;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import id.zelory.compressor.Compressor;

import interfaces.WebserviceCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DiscussionForum.Model_image_upload;
import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CreateDir;
import utils.ExifUtil;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Extends BasePatientActivity, which is handed activity results when isFromSuperClass() reports
 * true and uses the four hook overrides at the end of this class; as a WebserviceCallback it
 * receives both the fetch and the upload replies.
 */
public class Activity_Add_Images extends BasePatientActivity implements WebserviceCallback {

    Toolbar toolbar;
    ImageView ivPost, ivSubmit, ivRotateLeft, ivRotateRight, ivDelete;
    RelativeLayout rlContainer;
    /**
     * Compared with "1" when fromPAC is "true" to choose between sending the appointment ID and
     * the pre-anaesthesia list ID.
     */
    String convertedToCallStatus = "";
    ModelPatientInfo modelPatientInfo;
    ImageView ivPatientPic;
    Button btnAddNewImage;
    TextView tvPatientName, tvPatientGenderAge;
    ImageView ivHistory;
    PrefManager pref;
    /**
     * Private preferences file recording, per permission name, whether that permission has already
     * been requested; getPermissions uses the READ_EXTERNAL_STORAGE flag to decide when to offer
     * the app settings screen.
     */
    private SharedPreferences permissionStatus;
    /**
     * Request code used when opening this app's system settings screen from getPermissions.
     */
    private final int REQUEST_PERMISSION_SETTING = 101;
    SharedPreferences.Editor editor;
    /**
     * Set true when getPermissions sends the user to the settings screen.
     */
    private boolean sentToSettings = false;
    /**
     * Request code 1, used for WRITE_EXTERNAL_STORAGE requests; camera requests use 2 and
     * read-storage requests use 100.
     */
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 1;
    LinearLayout ll_recordFound;
    LinearLayout ll_error;
    RecyclerView rvImages;
    LinearLayout llLoading;
    ProgressBar progressBar;
    TextView tvLoading;
    CreateDir directoryCreator;
    /**
     * One client serves both the image list fetch (request code 210) and the upload (request code
     * 0); the progress listener set in initt drives the loading bar.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Adapter_Add_Images mAdapter;

    /**
     * Index-aligned with listFolderName: entry i of each comes from the same server record. Both
     * are replaced with new lists on every successful fetch reply.
     */
    List<String> listImages;
    List<String> listFolderName;
    String appointmentIDP = "";
    String from = "";
    /**
     * Sent as ImageType or imagetype: "record_main" for the "Add Records" source,
     * "record_investigation" for "Investigation", and left empty for any other or missing source.
     */
    String imageType = "";
    SkeletonScreen skeletonScreen = null;

    // declaring the parameter for camera
    boolean autoFocus;
    boolean useFlash;

    int openPdf = 0;
    /**
     * Path of the one pending image, empty when none is pending. A non-empty value blocks the
     * picker with an "Only one image allowed" toast; it is cleared by the delete button and by a
     * successful upload.
     */
    String selected_image_path = "";
    /**
     * The "fromPAC" extra; only the exact text "true" selects the pre-anaesthesia branches in
     * fetch and upload, and null becomes "" so the equals calls cannot throw.
     */
    String fromPAC = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_images);


        autoFocus = true;
        useFlash = false;
        // View lookups, listeners and the first fetch all happen in initt, so they run only after
        // the layout above is set.
        initt();
    }

    private void initt() {
        listImages = new ArrayList<>();
        listFolderName = new ArrayList<>();
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        editor = permissionStatus.edit();
        pref = new PrefManager(getApplicationContext());
        // Extras are read only when present; without them appointmentIDP, from and imageType keep
        // their empty defaults. getString can still return null for a missing key, which is why
        // from is null-checked.
        if (getIntent() != null && getIntent().getExtras() != null) {
            appointmentIDP = getIntent().getExtras().getString("AppoinmentIDP");
            from = getIntent().getExtras().getString("from");
            if (from != null) {
                if (from.equalsIgnoreCase("Add Records")) {
                    imageType = "record_main";
                } else if (from.equalsIgnoreCase("Investigation")) {
                    imageType = "record_investigation";
                }
            }
        }
        fromPAC = getIntent().getStringExtra("fromPAC");
        if (convertedToCallStatus == null) {
            convertedToCallStatus = "";
        }
        if (fromPAC == null) {
            fromPAC = "";
        }


        ivPatientPic = findViewById(R.id.iv_patient_pic);
        tvPatientName = findViewById(R.id.tv_patient_name);
        tvPatientGenderAge = findViewById(R.id.tv_patient_genderage);
        ivHistory = findViewById(R.id.iv_history_info);

        // The launching intent must carry a "modelPatientInfo" parcelable: it is dereferenced at
        // once here, and getPicUrl and updatePatientPicUrl rely on it later.
        modelPatientInfo = getIntent().getParcelableExtra("modelPatientInfo");
        Glide.with(Activity_Add_Images.this).load(modelPatientInfo.getPicUrl()).apply(new RequestOptions()
                .dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic);
        ivPatientPic.setOnClickListener(view -> Global_variable.viewImagePager(Activity_Add_Images.this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());

        toolbar = findViewById(R.id.toolbar);
        rlContainer = findViewById(R.id.rl_container);
        ivPost = findViewById(R.id.iv_post);
        btnAddNewImage = findViewById(R.id.btn_add_image);
        ivRotateLeft = findViewById(R.id.iv_rotate_left);
        ivRotateRight = findViewById(R.id.iv_rotate_right);
        ivSubmit = findViewById(R.id.iv_submit);
        ivDelete = findViewById(R.id.iv_delete);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);


        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        setSupportActionBar(toolbar);
        //  enable back arrow
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add Images");
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar's up arrow just finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvImages = findViewById(R.id.rvImages);
        progressBar = findViewById(R.id.progressBar);
        llLoading = findViewById(R.id.llLoading);
        tvLoading = findViewById(R.id.tvLoading);

        // Checks run in the order read storage, then camera, then the one-image rule; each failed
        // check starts its own request and stops, so the user taps again after granting, except
        // that a camera grant continues straight on in onRequestPermissionsResult.
        btnAddNewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Activity_Add_Images.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    getPermissions();
                } else {


                    if (ContextCompat.checkSelfPermission(Activity_Add_Images.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermission();
                    } else {
                        if (selected_image_path.length() == 0) {
                            // Display UI and wait for user interaction
                            FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).pickPhoto(Activity_Add_Images.this);
                        } else {
                            Toast.makeText(Activity_Add_Images.this, "Only one image allowed", Toast.LENGTH_SHORT).show();
                        }

                    }


                }
            }
        });
        // Opens the patient history screen and closes this one, so going back from history does
        // not return here.
        ivHistory.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivityPatientHistory.class));
            finish();
        });


        // Directory setup runs only with write permission; otherwise write permission is requested
        // with code 1. The camera-granted case in onRequestPermissionsResult repeats the same
        // setup.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            directoryCreator = new CreateDir();
            directoryCreator.createdirectory();
            createDirectory();
        } else {
            getWritePermission();
        }


        // Each progress callback shows the loading panel and sets the bar; uploadPost resets the
        // bar to 0 before each upload, and the panel is hidden again when the upload reply
        // arrives.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int progress) {

                llLoading.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                tvLoading.setFocusable(true);
                tvLoading.requestFocus();
                tvLoading.requestFocusFromTouch();

                Global_variable.PrintData("pb.." + progress);

            }

        });

        // Initial load of the images already stored for this record; the refresh listener below
        // calls the same method.
        fetchUploadedImages();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        fetchUploadedImages();
                    }
                }
        );


    }

    /**
     * Requests CAMERA with code 2. When the platform says a rationale should be shown, a dialog
     * asks first and the request happens only on Grant, which also stores the CAMERA flag in
     * permissionStatus; otherwise the request is made directly.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        Log.w("Add Images",
                "Camera permission is not granted. Requesting permission");

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Camera Permission");
            builder.setMessage("This app needs Camera permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(Activity_Add_Images.this, new String[]{Manifest.permission.CAMERA}, 2);
                    editor.putBoolean(Manifest.permission.CAMERA, true);
                    editor.apply();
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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    /**
     * Builds the fetch body and sends it Base64-encoded with request code 210, so the reply goes
     * to ProcessFetchImages. Example: with fromPAC "true" and convertedToCallStatus "",
     * AppoinmentIDP is sent empty and PreAnaesthesiaListIDP comes from Global_variable; with
     * fromPAC "" the appointment ID is sent and the list ID is empty.
     */
    private void fetchUploadedImages() {
        // This fresh adapter over the current lists is the one passed to the skeleton while
        // loading; ProcessFetchImages later sets its own adapter.
        mAdapter = new Adapter_Add_Images(this, listImages, listFolderName);
        JSONObject object = new JSONObject();
        try {
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    object.put("AppoinmentIDP", appointmentIDP);
                    object.put("PreAnaesthesiaListIDP", "");
                } else {
                    object.put("AppoinmentIDP", "");
                    object.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);
                }
            } else {
                object.put("AppoinmentIDP", appointmentIDP);
                object.put("PreAnaesthesiaListIDP", "");
            }

            // Only the "user" and "hospital" types add an owner ID; any other user type sends
            // neither key.
            if (utils.Global_variable.getUserType().equals("user")) {
                object.put("UserIDP", Global_variable.getIDP());
            } else if (utils.Global_variable.getUserType().equals("hospital")) {
                object.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
            object.put("ImageType", imageType);

            // Shimmer placeholders and the refresh spinner cover the wait; a failed fetch hides
            // both in WebserviceResponse, and a successful one stops the spinner in
            // ProcessFetchImages.
            skeletonScreen = Skeleton.bind(rvImages)
                    .adapter(mAdapter)
                    .shimmer(true)
                    .angle(20)
                    .duration(1200)
                    .count(16)
                    .load(R.layout.item_skeleton_temp)
                    .show();
            mSwipeRefreshLayout.setRefreshing(true);
            ll_error.setVisibility(View.GONE);
            Global_variable.PrintData("json object ::: " + object);
            webserviceCall.withBodyParameter(Global_variable.URL_fetchImages, 210, this, Global_variable.encodeBase64(object.toString()), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request codes 1 (write) and 2 (camera) have cases; code 100 from getPermissions and any
     * other code go straight to the log line after the switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCameraPermission();
                dialog.dismiss();
            }
        };

        // check for requestCode
        switch (requestCode) {
            case ACCESS_EXTERNAL_STORAGE_STATE:
                // A write-permission result changes nothing here; directory setup then waits for
                // the next onCreate check or a camera grant.
                final int permissionStatus = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                break;
            // A camera grant also sets up directories, then reruns the same read-storage, camera
            // and one-image checks as the add button, so with storage already allowed the picker
            // opens without another tap.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    directoryCreator = new CreateDir();
                    directoryCreator.createdirectory();
                    createDirectory();
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        getPermissions();
                    } else {

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            if (selected_image_path.length() == 0) {
                                // Display UI and wait for user interaction
                                FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).pickPhoto(this);
                            } else {
                                Toast.makeText(this, "Only one image allowed", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
        }
        // Logged after the switch for every result, whether granted or not.
        Log.e("Add Images",
                "Permission not granted: results len = " + grantResults.length +
                        " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
    }


    /**
     * Requests READ_EXTERNAL_STORAGE with code 100 by one of three paths. Example: on the first
     * call there is no rationale and no stored flag, so the request is made directly and the flag
     * is stored; if the user later blocks further prompts, the next call sees no rationale but a
     * stored flag and offers the app settings screen instead.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_Add_Images.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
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
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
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
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
            //write to sharedPreference that permission was requested
            SharedPreferences.Editor editor = permissionStatus.edit();
            // The flag is written on every path as soon as the request or dialog starts, before
            // the user answers, which is what arms the settings branch for later calls.
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
        }
    }


    /**
     * Requesting Write Permission
     */
    private void getWritePermission() {
        // Same rationale-then-request pattern as the camera request, with code 1; unlike
        // getPermissions it stores no flag and never offers the settings screen.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(Activity_Add_Images.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);

        }
    }

    /**
     * When isFromSuperClass() reports true, the result belongs to BasePatientActivity and is
     * handed to it after hiding ll_recordFound. Otherwise only a successful photo-picker result
     * with data is processed; cancelled picks and other request codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isFromSuperClass()) {
            ll_recordFound.setVisibility(View.GONE);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && resultCode == RESULT_OK) {
                if (data != null) {
                    try {

                        // Clears rotation left from an earlier pick so the new preview starts
                        // upright and uploadPost sees 0 unless the user rotates it.
                        ivPost.setRotation(0);
                        Global_variable.PrintData("Path...URI...gallery" + data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA).get(0));
                        // Without write permission the pick is dropped and write permission is
                        // requested, so the user must pick again.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            try {

                                File actualImage = new File(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA).get(0));

                                // The picked file itself is left untouched: a quality-50 bitmap is
                                // made from it, passed with the original file's Uri to
                                // ExifUtil.rotateMyBitmap, and that result is what gets written
                                // and previewed.
                                Compressor compressor = new Compressor(this);
                                compressor.setQuality(50);
                                Bitmap compressedImage = compressor.compressToBitmap(actualImage);

                                // A single fixed cache file: each new pick, and any rotation at
                                // upload time, overwrites the same tempBMP.jpg.
                                File tempBMP = new File(getCacheDir(), "tempBMP.jpg");
                                tempBMP.createNewFile();
                                Uri imageUri = Uri.fromFile(actualImage);
                                Bitmap correctBMP=ExifUtil.rotateMyBitmap(imageUri,getContentResolver(),compressedImage);
                                FileOutputStream fos = new FileOutputStream(tempBMP);
                                correctBMP.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                                fos.flush();
                                fos.close();
                                selected_image_path = tempBMP.getPath();
                                ivPost.setImageBitmap(correctBMP);
                                selected_image_path = tempBMP.getPath();
                                rlContainer.setVisibility(View.VISIBLE);



                                // Listeners are set again on each processed pick;
                                // setOnClickListener replaces the previous one, so each button has
                                // one handler at a time.
                                ivDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        removeImageFromList();
                                    }
                                });

                                // Rotation changes only the preview. Angles accumulate without
                                // wrapping: one left tap gives -90, four right taps give 360, and
                                // uploadPost treats any value other than 0 as needing a rotated
                                // file.
                                ivRotateLeft.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ivPost.setRotation(ivPost.getRotation() - 90);
                                    }
                                });

                                ivRotateRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ivPost.setRotation(ivPost.getRotation() + 90);
                                    }
                                });

                                ivSubmit.setEnabled(true);
                                // The button disables itself to block a second upload; it is
                                // enabled again when the upload reply arrives, whether the upload
                                // succeeded or failed.
                                ivSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ivSubmit.setEnabled(false);
                                        uploadPost();
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            getWritePermission();
                        }


                    } catch (Exception e) {
                        // Failures outside the inner try, such as a missing selected-media list,
                        // end here and are reported as a cancelled capture.
                        Global_variable.PrintData("Error..." + e.getMessage());
                        Toast.makeText(this, "You cancelled image capture", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }


    }


    /**
     * Drops the pending image: the empty path lets the picker open on the next add, and the
     * preview is hidden. The cache file stays on disk.
     */
    private void removeImageFromList() {
        selected_image_path = "";
        rlContainer.setVisibility(View.GONE);
    }


    /**
     * Sends the pending image with form parameters and request code 0, so the reply reaches
     * ProcessUpload. Any rotated copy is written first, on this thread, so selected_image_path
     * already points at it when the file list is built.
     */
    private void uploadPost() {
        if (ivPost.getRotation() != 0) {
            // If write permission is missing, no rotated copy is written and the current file is
            // uploaded while permission is requested.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                createNewRotatedFile();
            } else {
                getWritePermission();
            }
        }
        // A local list, separate from the listImages field holding fetched names; it carries at
        // most the one pending path.
        List<String> listImages = new ArrayList<String>();
        pref.getUserLoginData();

        Map<String, String> params = new HashMap<>();
        // Example: with a pending path the request says imagecount "1" and lists that one file;
        // with an empty path it says "0" and lists none.
        if (selected_image_path.length() > 0) {
            params.put("imagecount", "1");
            listImages.add(selected_image_path);
        } else {
            params.put("imagecount", "0");
        }

        // Same source choice as the fetch body, but the pre-anaesthesia branch also sends
        // hospitalPatientIdp, while the other branches send it empty.
        if (fromPAC.equals("true")) {
            if (convertedToCallStatus.equals("1")) {
                params.put("appoinmentidp", appointmentIDP);
                params.put("preanaesthesialistidp", "");
                params.put("hospitalpatientidp", "");
            } else {
                params.put("appoinmentidp", "");
                params.put("preanaesthesialistidp", Global_variable.preAnaesthesiaListIDP);
                params.put("hospitalpatientidp", Global_variable.hospitalPatientIdp);
            }
        } else {
            params.put("appoinmentidp", appointmentIDP);
            params.put("preanaesthesialistidp", "");
            params.put("hospitalpatientidp", "");
        }

        if (utils.Global_variable.getUserType().equals("user")) {
            params.put("useridp", Global_variable.getIDP());
        } else if (utils.Global_variable.getUserType().equals("hospital")) {
            params.put("hospitalidp", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
        }

        params.put("imagetype", imageType);

        // Login values from Global_variable go with every upload, along with the user type and a
        // fixed appcode of "0".
        params.put("u", Global_variable.getUserName());
        params.put("p", Global_variable.getPassword());
        params.put("type", Global_variable.getUserType());
        params.put("appcode", "0");


        // Resets the bar so the progress listener starts from zero for this upload.
        progressBar.setProgress(0);
        Model_image_upload model_image_upload = new Model_image_upload(Global_variable.URL_Record_Images, "image", listImages, params, 0, this);
        webserviceCall.UploadFileswithBodyParameter(model_image_upload);
    }

    /**
     * Decodes the pending file, rotates it by the preview's angle truncated to int, writes it back
     * as JPEG quality 50 over the same cache file, then stores its absolute path. Write errors are
     * only printed and leave the path unchanged.
     */
    private void createNewRotatedFile() {

        Bitmap myImg = ExifUtil.rotateBitmap(BitmapFactory.decodeFile(selected_image_path), (int) ivPost.getRotation());

        File tempBMP = new File(getCacheDir(), "tempBMP.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(tempBMP);
            myImg.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            Uri uri = null;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(Activity_Add_Images.this, "com.zenvitor.practicemanagement" + ".fileprovider", tempBMP);
            } else {
                uri = Uri.fromFile(tempBMP);
            }
            selected_image_path = tempBMP.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes every reply by request code: 0 is the upload, 210 the fetch. On failure it undoes the
     * matching wait state (loading panel and submit button, or spinner and skeleton), then shows a
     * message; only the exact text "internet unavailable" gives the connection toast.
     */
    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int requestcode) {
        if (status == true) {
            if (requestcode == 0) {
                ProcessUpload(response);
            } else if (requestcode == 210) {
                ProcessFetchImages(response);
            }
        } else {
            if (requestcode == 0) {
                llLoading.setVisibility(View.GONE);
                ivSubmit.setEnabled(true);
            } else if (requestcode == 210) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
            }
            if (message.equals("internet unavailable")) {
                Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses a fetch reply: Status must be "OK" and Data holds a Base64-encoded JSON array whose
     * objects give ImageName and FolderName. Example: Data decoding to
     * [{"ImageName":"a.jpg","FolderName":"f1"}] yields listImages ["a.jpg"], listFolderName ["f1"]
     * and a one-cell grid. Any other Status or an empty array shows the error view.
     */
    private void ProcessFetchImages(String response) {
        mSwipeRefreshLayout.setRefreshing(false);
        try {
            // The lists are replaced, not cleared, so the adapter built earlier in
            // fetchUploadedImages keeps the old lists.
            listImages = new ArrayList<>();
            listFolderName = new ArrayList<>();
            JSONObject object = new JSONObject(String.valueOf(response));
            if (object.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(object.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    ll_recordFound.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        listImages.add(json.getString("ImageName"));
                        listFolderName.add(json.getString("FolderName"));
                    }
                    mAdapter = new Adapter_Add_Images(this, listImages, listFolderName);
                    // Three images per row; setting this adapter replaces whatever adapter
                    // rvImages had while loading.
                    rvImages.setLayoutManager(new GridLayoutManager(this, 3));
                    rvImages.setAdapter(mAdapter);

                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A malformed reply is only printed; the views keep whatever state was reached before
            // parsing failed.
            e.printStackTrace();
        }
    }

    /**
     * Handles the upload reply. The loading panel and preview are hidden and submit is enabled
     * first, for success and failure alike; UI work goes through runOnUiThread so it runs on the
     * main thread whichever thread delivers the reply.
     */
    private void ProcessUpload(String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoading.setVisibility(View.GONE);
                rlContainer.setVisibility(View.GONE);
                ivSubmit.setEnabled(true);
            }
        });
        try {
            final JSONObject responseJSON = new JSONObject(String.valueOf(response));
            if (responseJSON.getString("Status").equals("OK")) {
                // On success the pending path is cleared so another image can be picked, and the
                // list is fetched again to show the new image. In both branches the server's
                // Message is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(Activity_Add_Images.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                            selected_image_path = "";

                            fetchUploadedImages();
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
                            Toast.makeText(Activity_Add_Images.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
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
     * Hooks for BasePatientActivity: the header image view, the patient's picture URL and this
     * screen's appointment ID.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    @Override
    protected String getPicUrl() {
        return modelPatientInfo.getPicUrl();
    }

    @Override
    protected String getAppointmentIDP() {
        return appointmentIDP;
    }

    /**
     * Keeps modelPatientInfo in step with a new picture, so later getPicUrl calls and taps on the
     * header picture use the new URL.
     */
    @Override
    protected void updatePatientPicUrl(String picUrl) {
        modelPatientInfo.setPicUrl(picUrl);
    }
}
