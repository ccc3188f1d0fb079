/*
 * Shows the signed-in user's uploaded documents and lets them add a new one, replace an existing
 * one, delete one or open one. Startup asks the server for the master list of document kinds. That
 * reply fills parallel name/ID arrays and then requests the user's own documents, which populate
 * the recycler view. Adding or editing runs from a kind or row choice, through permission checks
 * and an image or PDF picker, to onActivityResult, which prepares the file and leads to uploadPost
 * or updateDocument. The fields fromUpdate, listPosition, arrayMasterPosition, fileType,
 * selected_image_path and list_files carry the user's choices from the pickers to the upload, and
 * each successful upload or delete reruns the master-then-documents request chain.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_My_Documents;

import android.Manifest;
import android.app.ProgressDialog;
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
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import customFilePicker.CustomeFilePicker;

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
import model.Model_My_Documents;
import model.Model_city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.CustomeMessageDialog;
import utils.ExifUtil;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Receives every server reply through WebserviceResponse, which tells the requests apart only by
 * the request code passed when each call was made.
 */
public class Activity_My_Documents extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    /**
     * One shared client for all requests. The progress listener attached in init belongs to this
     * instance, so upload progress from any call drives the same loading panel.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Codes that WebserviceResponse switches on. The upload reply uses the literal 2100, passed in
     * uploadPost and updateDocument, so that value must stay distinct from these three.
     */
    private final int requestCode_getMaterDocList = 210, requestCode_getUserDocsList = 220, requestCode_deleteUserDoc = 230;
    Button btnAddNewDocument;
    RelativeLayout rlContainer;
    /**
     * Path of the prepared JPEG for the current image choice. An empty string means no image is
     * held: uploads then send imagecount "0", and the camera-grant path opens the picker only in
     * that state. It is cleared by removeImageFromList and after a successful upload.
     */
    String selected_image_path = "";
    ImageView ivPost, ivRotateLeft, ivRotateRight, ivSubmit, ivDelete;
    ProgressBar progressBar;
    LinearLayout llLoading, llError;
    TextView tvLoading;
    RecyclerView rvDocuments;
    Adapter_My_Documents mAdapter;
    List<Model_city> listMasterDocs;
    /**
     * Rebuilt wherever folders are needed; each use calls createdirectory before reading the
     * folder.
     */
    CreateDir dr;
    SwipeRefreshLayout srLayout;
    /**
     * Index of the kind tapped in the selection dialog. It is the same index into
     * arrayMasterDocsName and arrayMasterDocsIDP, and uploadPost reads the ID at this index as
     * documentidp.
     */
    int arrayMasterPosition = 0;
    /**
     * Parallel arrays where index i gives the name and server ID of one document kind. They stay
     * null until the first OK master-list reply, which is why the add button's click handler
     * returns early while the names array is null.
     */
    CharSequence[] arrayMasterDocsName, arrayMasterDocsIDP;
    /**
     * Either "image" or "pdf". It is set by the picker choice and again in onActivityResult, sent
     * as documenttype, and decides whether the upload rebuilds list_files from selected_image_path
     * (image) or sends the list as picked (pdf).
     */
    String fileType = "image";
    /**
     * File paths handed to the upload model. For a PDF it holds the single picked path. For an
     * image it is replaced at upload time by a one-element list of selected_image_path when a path
     * is held.
     */
    ArrayList<String> list_files = new ArrayList<>();
    List<Model_My_Documents> listMyDoc = new ArrayList<>();
    /**
     * File name that OpenReceiptPDF looks up. That method reads this field instead of taking a
     * parameter, so the row click sets it before downloadCertificate runs.
     */
    private String local_receipt_fileName = "";
    /**
     * True between tapping edit on a row and sending the file. Submit then calls updateDocument
     * with listPosition instead of uploadPost. It is reset right after the call so the next pick
     * counts as a new upload.
     */
    boolean fromUpdate = false;
    /**
     * Row index saved at edit time; updateDocument reads that row's UserDocumentIDP from
     * listMyDoc.
     */
    int listPosition = 0;

    //============= PERMISSIONS VARIABLES ==============
    private final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Preferences holding one flag per permission name, recording that read-storage access was
     * already requested once. The permission helpers use it to tell a first request from a later
     * one where the system no longer shows a rationale.
     */
    private SharedPreferences permissionStatus;
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 1;
    private boolean sentToSettings = false;
    /**
     * Created by showdialogue on the UI thread and dismissed by closeDialogue when a download
     * ends.
     */
    private ProgressDialog ringProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so anything it applies to the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_documents);
        init();
    }

    /**
     * Binds the views, wires the toolbar, add button and upload-progress listeners, prepares
     * folders when write access is already granted, and starts the master-list request.
     */
    private void init() {
        toolbar = findViewById(R.id.toolBar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("My Documents");

        rlContainer = findViewById(R.id.rlContainer);
        ivPost = findViewById(R.id.ivPost);
        ivRotateLeft = findViewById(R.id.ivRotateLeft);
        ivRotateRight = findViewById(R.id.ivRotateRight);
        ivSubmit = findViewById(R.id.ivSubmit);
        ivDelete = findViewById(R.id.ivPostDelete);
        btnAddNewDocument = findViewById(R.id.btnAddNewDocument);
        rvDocuments = findViewById(R.id.rvDocuments);
        progressBar = findViewById(R.id.pb);
        llLoading = findViewById(R.id.llLoading);
        tvLoading = findViewById(R.id.tvLoading);
        srLayout = findViewById(R.id.srLayout);
        llError = findViewById(R.id.llError);
        srLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        listMasterDocs = new ArrayList<>();
        // Private preferences file backing permissionStatus; its flags persist across launches.
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_My_Documents.this.finish();
            }
        });
        btnAddNewDocument.setClickable(false);
        // With write access, both the CreateDir folder and the Pictures folder are made now.
        // Otherwise a request goes out with ACCESS_EXTERNAL_STORAGE_STATE, and folders are made
        // later by the steps that check permission again.
        if (ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dr = new CreateDir();
            dr.createdirectory();
            createDirectory();
        } else {
            getWritePermission();
        }

        btnAddNewDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the master list has arrived does nothing, because
                // showDocumentSelectionDialog reads the names array length.
                if (arrayMasterDocsName == null) return;
                showDocumentSelectionDialog();
            }
        });
        // Starts the request chain: the master-list reply calls fetchDocumentsList, whose reply
        // fills the recycler view.
        getMasterDocumentsList();
        // Called with upload progress. It shows the loading panel, sets the bar and pulls focus to
        // the loading text; ProcessUpload hides the panel again when the reply arrives.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(final int progress) {
                llLoading.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                tvLoading.setFocusable(true);
                tvLoading.requestFocus();
                tvLoading.requestFocusFromTouch();
                Global_variable.PrintData("pb.." + progress);
            }
        });
        // Pull-to-refresh stays disabled. The swipe layout serves only as a spinner that
        // fetchDocumentsList and deleteDocFromList switch on and the reply handlers switch off.
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);

    }

    /**
     * Sends {"UserIDP": id} as a Base64-encoded JSON body. The reply arrives in WebserviceResponse
     * with requestCode_getMaterDocList and goes to ProcessResponseMasterList.
     */
    private void getMasterDocumentsList() {
        JSONObject mainObj = null;
        try {
            mainObj = new JSONObject();
            mainObj.put("UserIDP", Global_variable.getIDP());
            Global_variable.PrintData("json object ::: " + mainObj);
            webserviceCall.withBodyParameter(Global_variable.URL_GET_DOCUMENTS_LIST, requestCode_getMaterDocList, Activity_My_Documents.this, Global_variable.encodeBase64(mainObj.toString()), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the master document names in a dialog with a custom coloured title. Picking one stores
     * its index, then opens imageBrowse when read access is granted, or otherwise only starts the
     * read-permission flow.
     */
    private void showDocumentSelectionDialog() {
        TextView myMsg = new TextView(this);
        myMsg.setText("Select Document");
        myMsg.setBackgroundColor(Global_variable.fetchAccentColor(this));
        myMsg.setPadding(20, 30, 20, 30);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(Color.WHITE);
        myMsg.setTextSize(15);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(myMsg);
        // Not cancelable, so the Cancel or Ok button added below is the only way to close it.
        builder.setCancelable(false);
        // With kinds available the dialog gets Cancel and the item list. With a zero-length array
        // it gets only a message and an Ok button, because no adapter is attached in that case.
        if (arrayMasterDocsName.length > 0) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setMessage("No Documents to add");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Activity_My_Documents.this, android.R.layout.simple_list_item_1);
        // Adapter positions follow array order, so the `which` index received on a tap is also the
        // right index into arrayMasterDocsIDP.
        for (int i = 0; i < arrayMasterDocsName.length; i++) {
            arrayAdapter.add(arrayMasterDocsName[i].toString());
        }
        if (arrayMasterDocsName.length > 0) {
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    arrayMasterPosition = which;
                    if (ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        createDirectory();
                        imageBrowse();
                    } else {
                        getPermissions();
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Offers two sources. "Image" opens the photo picker limited to one photo, which returns with
     * FilePickerConst.REQUEST_CODE_PHOTO. "Document" opens CustomeFilePicker with request code
     * 143. fileType is set before either picker starts, and both results are handled in
     * onActivityResult.
     */
    private void imageBrowse() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select From :- ");

        final CharSequence[] items = {"Image", "Document"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                switch (which) {
                    case 0:
                        fileType = "image";
                        FilePickerBuilder photoPicker = FilePickerBuilder.getInstance();
                        photoPicker.setMaxCount(1);
                        photoPicker.setActivityTheme(R.style.FilePickerTheme);
                        photoPicker.pickPhoto(Activity_My_Documents.this);
                        break;

                    case 1:
                        fileType = "pdf";
                        Intent i = new Intent(Activity_My_Documents.this, CustomeFilePicker.class);
                        startActivityForResult(i, 143);
                        break;
                }
            }
        });

        builder.show();
    }

    /**
     * Shows an explanation dialog first when the system reports that one should be shown,
     * otherwise requests directly. Either way the grant returns with
     * ACCESS_EXTERNAL_STORAGE_STATE.
     */
    private void getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_My_Documents.this);
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(Activity_My_Documents.this,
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
            ActivityCompat.requestPermissions(Activity_My_Documents.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
        }
    }

    /**
     * Handles permission results by request code. Code 2 comes from requestCameraPermission. On a
     * camera grant it makes the folders, then opens the single-photo picker only when read and
     * camera access are both held and no image is already chosen.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        DialogInterface.OnClickListener alertClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestCameraPermission();
                dialogInterface.dismiss();
            }
        };
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dr = new CreateDir();
                dr.createdirectory();
                createDirectory();
                if (ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    int externalRecieptStoragePermissionCheckStatus = ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.CAMERA);
                    if (externalRecieptStoragePermissionCheckStatus == PackageManager.PERMISSION_GRANTED) {
                        // Only one image is kept at a time; with a path already held, a toast is
                        // shown instead of a second picker.
                        if (selected_image_path.length() == 0) {
                            FilePickerBuilder photoPicker = FilePickerBuilder.getInstance();
                            photoPicker.setMaxCount(1);
                            photoPicker.setActivityTheme(R.style.FilePickerTheme);
                            photoPicker.pickPhoto(Activity_My_Documents.this);
                        } else {
                            Toast.makeText(Activity_My_Documents.this, "Only one image allowed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Read access is held but camera is not, so the camera request is made
                        // again and its answer comes back here with code 2.
                        requestCameraPermission();
                    }
                } else {
                   getPermissions();
                }
            }
        }
        // Runs for every request code and outcome, logging the first grant result or "(empty)"
        // when the array has none.
        Log.e("Add Images", "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
    }

    /**
     * Read-storage request with three paths: an explanation dialog when the system asks for one,
     * the app's settings screen when the stored flag shows a request was made before, or a plain
     * request with code 100. Nothing happens when access is already granted.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_My_Documents.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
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
                        // Opens this app's own details page, addressed by a "package:" URI built
                        // from getPackageName, where the user can switch the permission on by
                        // hand.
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

            // Written after any of the three paths, so the next call without a system rationale
            // takes the settings branch instead of requesting again.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
        }
    }

    /**
     * Requests the camera with code 2, with an explanation dialog first when the system asks for
     * one; onRequestPermissionsResult handles the answer.
     */
    private void requestCameraPermission() {
        Log.w("Add Images", "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_My_Documents.this, Manifest.permission.CAMERA)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_My_Documents.this);
            builder.setTitle("Need Camera Permission");
            builder.setMessage("This app needs Camera permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(
                            Activity_My_Documents.this, permissions, 2);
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
            ActivityCompat.requestPermissions(Activity_My_Documents.this, new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    /**
     * Static, so one value is shared by every instance of this activity; createDirectory replaces
     * it on each call.
     */
    static File mediaStorageDir;

    /**
     * With external storage mounted, uses a PracticeManager folder inside the public Pictures
     * directory. Otherwise it builds a relative path from the "Pictures" directory name alone. The
     * folder is created only when missing.
     */
    private void createDirectory() {
        if (Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "PracticeManager");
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

    /**
     * Routes successful replies by request code to their parsers, with 2100 being the file upload.
     * Any failure shows the error text in a dialog posted to the UI thread.
     */
    @Override
    public void WebserviceResponse(String response, Boolean result, String error, int requestCode) {
        if (result == true) {
            switch (requestCode) {
                case requestCode_getMaterDocList:
                    ProcessResponseMasterList(response);
                    break;
                case requestCode_getUserDocsList:
                    ProcessDocsList(response);
                    break;
                case requestCode_deleteUserDoc:
                    ProcessDeleteDocument(response);
                    break;

                case (2100):
                    ProcessUpload(response);
                    break;
            }
        } else {
            Activity_My_Documents.this.runOnUiThread(new Runnable() {
                public void run() {
                    showErrorDialog(error);
                }
            });
        }

    }

    /**
     * Switches off the spinner started by deleteDocFromList. On status "OK" it toasts the server
     * message and reruns getMasterDocumentsList, whose reply chain refetches the document list. An
     * empty reply is ignored, and a JSON error is only logged.
     */
    private void ProcessDeleteDocument(String response) {
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);
        if (!response.equals("")) {
            try {
                JSONObject responseObj = new JSONObject(String.valueOf(response));
                if (responseObj.getString("Status").equals("OK")) {
                    Toast.makeText(Activity_My_Documents.this, responseObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    getMasterDocumentsList();
                } else {
                    Toast.makeText(Activity_My_Documents.this, responseObj.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the user's documents. "Data" holds a Base64-encoded JSON array, and each element must
     * carry all five string keys, because getString throws on a missing key and the catch abandons
     * the whole parse. An empty array shows llError and hides the list.
     */
    private void ProcessDocsList(String response) {
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);
        if (!response.equals("")) {
            try {
                JSONObject responseObj = new JSONObject(String.valueOf(response));
                if (responseObj.getString("Status").equals("OK")) {
                    srLayout.setVisibility(View.VISIBLE);
                    // A fresh list on each reply, so the positions the adapter reports index the
                    // same list that setRecyclerView hands over.
                    listMyDoc = new ArrayList<>();
                    JSONArray jsonarray = new JSONArray(Global_variable.decodeBase64(responseObj.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonarray);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        Model_My_Documents md = new Model_My_Documents(jsonobject.getString("DocumentMasterIDP"),
                                jsonobject.getString("DocumentName"),
                                jsonobject.getString("FileName"),
                                jsonobject.getString("DocumentType"),
                                jsonobject.getString("UserDocumentIDP"));
                        listMyDoc.add(md);
                    }
                    if (listMyDoc.size() > 0) {
                        llError.setVisibility(View.GONE);
                        rvDocuments.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        rvDocuments.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(Activity_My_Documents.this, responseObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    llError.setVisibility(View.VISIBLE);
                    srLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the adapter and its click listener only once, and later replies only replace the
     * adapter's list. The listener reads the listMyDoc field at click time, so it always indexes
     * the latest list.
     */
    private void setRecyclerView() {
        if (mAdapter == null) {
            mAdapter = new Adapter_My_Documents(this, listMyDoc);
            mAdapter.setOnItemClickListener(new Adapter_My_Documents.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    switch (v.getId()) {
                        case R.id.ivFullScreen: {
                            // The name is stored before the download so OpenReceiptPDF finds it.
                            // The URL is the view base plus the file name, e.g. base + "a.pdf".
                            local_receipt_fileName = listMyDoc.get(position).getFileName();
                            downloadCertificate(Global_variable.URL_USER_DOCUMENT_VIEW + listMyDoc.get(position).getFileName(), listMyDoc.get(position).getFileName());
                        }
                        break;

                        // Edit reuses the add flow but marks it as an update. updateDocument later
                        // sends this row's UserDocumentIDP instead of a master kind ID.
                        case R.id.ivEdit: {
                            fromUpdate = true;
                            listPosition = position;
                            if (ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                createDirectory();
                                imageBrowse();
                            } else {
                                getPermissions();
                            }
                        }
                        break;

                        case R.id.ivDelete: {
                            deleteDocFromList(position);
                        }
                        break;
                    }
                }
            });
            rvDocuments.setLayoutManager(new LinearLayoutManager(this));
            rvDocuments.setAdapter(mAdapter);
        } else {
            mAdapter.setNewList(listMyDoc);
        }
    }

    /**
     * Sends UserIDP and the row's DocDeleteIDP as Base64 JSON. The spinner stays on until
     * ProcessDeleteDocument handles the reply.
     */
    private void deleteDocFromList(int position) {
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        JSONObject mainObj = null;
        try {
            mainObj = new JSONObject();
            mainObj.put("UserIDP", Global_variable.getIDP());
            mainObj.put("DocumentIDP", listMyDoc.get(position).getDocDeleteIDP());
            Global_variable.PrintData("json object ::: " + mainObj);
            webserviceCall.withBodyParameter(Global_variable.URL_USER_DOCUMENT_DELETE, requestCode_deleteUserDoc, Activity_My_Documents.this, Global_variable.encodeBase64(mainObj.toString()), false);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Replaces the file of an existing row. A rotated preview is first rewritten as a rotated
     * JPEG. For images the file list is rebuilt from selected_image_path: a held path gives
     * imagecount "1" and a one-element list, no path gives "0". For PDFs the picked path already
     * in list_files is sent with "1".
     */
    private void updateDocument(int position) {
        if (ivPost.getRotation() != 0) {
            if (ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                createNewRotatedFile();
            } else {
                getWritePermission();
            }
        }
        // Called before the getters below read the user name, password and type.
        Global_variable.pref.getUserLoginData();
        Map<String, String> params = new HashMap<>();
        if (fileType.equalsIgnoreCase("pdf")) {
            params.put("imagecount", "1");
        } else {
            if (selected_image_path.length() > 0) {
                list_files = new ArrayList<>();
                params.put("imagecount", "1");
                list_files.add(selected_image_path);
            } else {
                params.put("imagecount", "0");
            }
        }
        params.put("useridp", Global_variable.getIDP());
        params.put("documenttype", fileType);
        // The only field that differs from uploadPost: the row's own UserDocumentIDP instead of
        // the ID of the chosen master kind.
        params.put("documentidp", listMyDoc.get(position).getUserDocumentIDP());
        params.put("u", Global_variable.getUserName());
        params.put("p", Global_variable.getPassword());
        params.put("type", Global_variable.getUserType());
        params.put("appcode", "0");
        progressBar.setProgress(0);
        // Posts the params and files to the document-added URL under the field name "image". The
        // reply comes back to WebserviceResponse with code 2100 and goes to ProcessUpload.
        Model_image_upload model_image_upload = new Model_image_upload(Global_variable.URL_Document_Added, "image", list_files, params, 2100, Activity_My_Documents.this);
        webserviceCall.UploadFileswithBodyParameter(model_image_upload);
    }

    /**
     * Returns at once when read access is missing, because getPermissionss has then only started a
     * request. With write access, a file of the same name already in the CreateDir folder is
     * opened without downloading. Otherwise it downloads into a ".PracticeManager" folder under
     * external storage and opens the file on completion.
     */
    private void downloadCertificate(String fileUrl, final String local_filename) {
        boolean per = getPermissionss();
        if (!per) return;
        if (ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dr = new CreateDir();
            dr.createdirectory();
            File mFolder = dr.getDirectoryFile();
            //============ CHECK IF FILE EXISTS IN DIRECTORY BEFORE DOWNLOADING AGAIN ==================
            File f = new File(mFolder.getAbsolutePath(), local_filename);
            if (f.exists()) {
                OpenReceiptPDF();
                return;
            }
        } else {
            getWritePermission();
            return;
        }
        showdialogue("Downloading pdf");
        // The download target folder name starts with a dot, and the file keeps the server's file
        // name.
        DownloadRequest prDownloader = PRDownloader.download(fileUrl, Environment.getExternalStorageDirectory() + File.separator + ".PracticeManager", local_filename)
                .build();
        prDownloader.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        prDownloader.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
            }
        });
        // Completion and error both close the progress dialog first. Completion then opens the
        // file, and error toasts the library's error text.
        prDownloader.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                closeDialogue();
                OpenReceiptPDF();
            }

            @Override
            public void onError(com.downloader.Error error) {
                closeDialogue();
                Toast.makeText(Activity_My_Documents.this, "Error in loading file. " + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posted to the UI thread so it also works when called off it. Back can dismiss it, since it
     * is cancelable.
     */
    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_My_Documents.this, "Please wait ...",
                        message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Dismisses only when the dialog is still showing, so a user-cancelled dialog is left alone.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }

    /**
     * Looks for local_receipt_fileName inside the CreateDir folder and passes the file to
     * Global_variable.openReceiptPDF. A toast is shown when the file is missing.
     */
    private void OpenReceiptPDF() {
        Global_variable.PrintData("call :::::::::::: uri in pdf viewer :: " + local_receipt_fileName);
        CreateDir dre = new CreateDir();
        dre.createdirectory();
        File mFolder = dre.getDirectoryFile();
        Uri photoURI = FileProvider.getUriForFile(Activity_My_Documents.this,
                "com.zenvitor.practicemanagement.fileprovider",
                mFolder);
        //============ FETCH THE PDF FILE FROM DIRECTORY ========================
        File f = new File(mFolder.getAbsolutePath(), local_receipt_fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (f.exists()) {
            Global_variable.openReceiptPDF(Activity_My_Documents.this, f);
        } else {
            Toast.makeText(Activity_My_Documents.this, "File not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same three-path read-storage request as getPermissions, but it reports the result: true only
     * when access is already granted, false once a dialog or request has been started, so the
     * caller stops and the user taps again after granting.
     */
    private boolean getPermissionss() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need read contact permission");
                builder.setMessage("This app needs read contact permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_My_Documents.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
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
                builder.setTitle("Need read from storage  Permission");
                builder.setMessage("This app needs read from storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to permissions to grant read from storage permission", Toast.LENGTH_LONG).show();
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

            // The flag is stored only on the not-granted path, before returning false.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requests the user's own documents with the UserIDP body. The spinner stays on until
     * ProcessDocsList switches it off.
     */
    private void fetchDocumentsList() {
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        try {
            JSONObject mainObj = new JSONObject();
            mainObj.put("UserIDP", Global_variable.getIDP());
            Global_variable.PrintData("json object ::: " + mainObj);
            webserviceCall.withBodyParameter(Global_variable.URL_USER_DOCUMENT, requestCode_getUserDocsList, Activity_My_Documents.this, Global_variable.encodeBase64(mainObj.toString()), false);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Handles the upload reply, posting all view work to the UI thread. On "OK" it toasts, clears
     * the chosen image, hides the preview and reruns the master-then-documents chain. Any other
     * status only toasts the server message. responseJSON is final so the posted runnables can
     * read it.
     */
    private void ProcessUpload(String response) {
        Activity_My_Documents.this.runOnUiThread(new Runnable() {
            public void run() {
                llLoading.setVisibility(View.GONE);
            }
        });
        try {
            final JSONObject responseJSON = new JSONObject(String.valueOf(response));
            if (responseJSON.getString("Status").equals("OK")) {
                Activity_My_Documents.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(Activity_My_Documents.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                            selected_image_path = "";
                            rlContainer.setVisibility(View.GONE);
                            getMasterDocumentsList();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            } else {
                Activity_My_Documents.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(Activity_My_Documents.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the parallel kind arrays, sized to the array length, from the Base64 "Data" array. For
     * example, [{"DocumentMasterIDP":"5","DocumentName":"ID proof"}] gives length 1 with "ID
     * proof" and "5" at index 0. fetchDocumentsList runs whatever the status, so the user's list
     * is requested even when this reply is not OK.
     */
    private void ProcessResponseMasterList(String response) {
        try {
            JSONObject responseObj = new JSONObject(String.valueOf(response));
            if (responseObj.getString("Status").equals("OK")) {
                JSONArray jsonarray = new JSONArray(Global_variable.decodeBase64(responseObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonarray);
                arrayMasterDocsName = new CharSequence[jsonarray.length()];
                arrayMasterDocsIDP = new CharSequence[jsonarray.length()];
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    arrayMasterDocsIDP[i] = jsonobject.getString("DocumentMasterIDP");
                    arrayMasterDocsName[i] = jsonobject.getString("DocumentName");
                }
                btnAddNewDocument.setClickable(true);
            }
            fetchDocumentsList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server or network error text in the app's message dialog; its confirm callback
     * does nothing.
     */
    private void showErrorDialog(String error) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(error);
        dialog.ShowDialog();
    }

    /**
     * Handles both pickers. Photo results are compressed and rotated into a cache JPEG, shown in
     * the preview panel, and wait for the submit button. PDF results (code 143) take the first
     * picked path and upload at once, as an update when fromUpdate is set. Any exception,
     * including a null list, lands in the catch and shows the cancel toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                // Resets the preview angle, because uploads rotate the file by whatever angle the
                // preview shows.
                ivPost.setRotation(0);
                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                list_files = new ArrayList<>();
                fileType = "image";
                for (int i = 0; i < list.size(); i++) {
                    File actual = null;
                    try {
                        actual = new File(list.get(i));
                        // Quality 50, so the bitmap is recompressed before the EXIF-based rotation
                        // below.
                        Compressor compressor = new Compressor(this);
                        compressor.setQuality(50);
                        // compressToBitmap() will load the bitmap sync in the same thread
                        Bitmap doro = compressor.compressToBitmap(actual);
                        // Fixed cache name, so each pick overwrites the previous prepared image,
                        // and createNewRotatedFile writes to the same file.
                        File file = new File(getCacheDir(), "tempBMP.jpg");
                        file.createNewFile();

                        // Applies the orientation read from the original file's EXIF data, so the
                        // uploaded JPEG is upright; the preview shows the compressed bitmap from
                        // before this step.
                        Bitmap rotateImge = ExifUtil.rotateMyBitmap(Uri.fromFile(actual), getContentResolver(), doro);
                        FileOutputStream fos = new FileOutputStream(file);
                        rotateImge.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.flush();
                        fos.close();

                        selected_image_path = file.getPath();
                        ivPost.setImageBitmap(doro);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Shows the preview and re-enables submit. The listeners are set again on
                    // every pick, replacing the earlier ones.
                    rlContainer.setVisibility(View.VISIBLE);
                    ivSubmit.setEnabled(true);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeImageFromList();
                        }
                    });
                    ivRotateLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Turns in 90-degree steps that add up with no wrap: two left taps
                            // give -180, three right taps give 270, and createNewRotatedFile
                            // receives that angle as an int.
                            ivPost.setRotation(ivPost.getRotation() - 90);
                        }
                    });
                    ivRotateRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivPost.setRotation(ivPost.getRotation() + 90);
                        }
                    });
                    ivSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Submit stays disabled after one press until the next image is
                            // picked, which stops a double tap from sending two uploads.
                            ivSubmit.setEnabled(false);
                            if (fromUpdate) {
                                updateDocument(listPosition);
                                fromUpdate = false;
                            } else {
                                uploadPost();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Global_variable.PrintData("Error..." + e.getMessage());
                Toast.makeText(this, "You cancelled image capture", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 143) {
            try {
                // A cancelled pick does nothing, so a pending fromUpdate stays set until the next
                // completed pick.
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getBundleExtra("BUNDLE");
                    ArrayList<String> temp = b.getStringArrayList("result");
                    fileType = "pdf";
                    list_files = new ArrayList<>();
                    list_files.add(temp.get(0));
                    if (fromUpdate) {
                        updateDocument(listPosition);
                        fromUpdate = false;
                    } else {
                        uploadPost();
                    }
                }
            } catch (Exception ex) {
                Global_variable.PrintData("Error..." + ex.getMessage());
                Toast.makeText(this, "You cancelled image capture", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops the chosen image and hides the preview; list_files is left as it is, since uploads
     * rebuild it from the path.
     */
    private void removeImageFromList() {
        selected_image_path = "";
        rlContainer.setVisibility(View.GONE);
    }

    /**
     * Uploads a file for the kind chosen in the selection dialog, using arrayMasterPosition as the
     * index into arrayMasterDocsIDP. Apart from documentidp it builds the same params as
     * updateDocument, including the rotation step and the imagecount rule.
     */
    private void uploadPost() {
        if (ivPost.getRotation() != 0) {
            if (ContextCompat.checkSelfPermission(Activity_My_Documents.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                createNewRotatedFile();
            } else {
                getWritePermission();
            }
        }
        Global_variable.pref.getUserLoginData();
        Map<String, String> params = new HashMap<>();
        if (fileType.equalsIgnoreCase("pdf")) {
            params.put("imagecount", "1");
        } else {
            if (selected_image_path.length() > 0) {
                list_files = new ArrayList<>();
                params.put("imagecount", "1");
                list_files.add(selected_image_path);
            } else {
                params.put("imagecount", "0");
            }
        }
        params.put("useridp", Global_variable.getIDP());
        params.put("documenttype", fileType);
        params.put("documentidp", arrayMasterDocsIDP[arrayMasterPosition].toString());
        params.put("u", Global_variable.getUserName());
        params.put("p", Global_variable.getPassword());
        params.put("type", Global_variable.getUserType());
        params.put("appcode", "0");
        progressBar.setProgress(0);
        Model_image_upload model_image_upload = new Model_image_upload(Global_variable.URL_Document_Added, "image", list_files, params, 2100, Activity_My_Documents.this);
        webserviceCall.UploadFileswithBodyParameter(model_image_upload);
    }

    /**
     * Rewrites the chosen image rotated by the preview's current angle as a quality-50 JPEG in the
     * cache and points selected_image_path at it. The source is normally this same cache file;
     * decoding finishes before the output stream truncates it.
     */
    private void createNewRotatedFile() {
        Bitmap bitmapOrg = BitmapFactory.decodeFile(selected_image_path);
        Bitmap rotatedBitmap = ExifUtil.rotateBitmap(bitmapOrg, (int) ivPost.getRotation());
        File file = new File(getCacheDir(), "tempBMP.jpg");
        Uri fileUri = null;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            // A content URI from the app's FileProvider on API 24 and above, and a plain file URI
            // below.
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(Activity_My_Documents.this,
                        "com.zenvitor.practicemanagement.fileprovider",
                        file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            selected_image_path = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
