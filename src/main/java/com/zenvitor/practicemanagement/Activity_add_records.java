/*
 * Shows the record menu for one appointment and sends every card and PDF icon through one
 * web-service callback. Each action builds a JSON body, Base64-encodes it and sends it through
 * webserviceCall with a request code. WebserviceResponse closes the progress dialog and dispatches
 * on that code to a handler that opens a DialogFragment, an activity or a PDF download.
 * AppoinmentIDP and HospitalIDP come from the launching Intent. Each onResume reloads the patient
 * header and modelPatientInfo, and then the linked hospital list. PDF handlers store the returned
 * file name, check storage permissions, download with PRDownloader and open the saved file.
 */
package com.zenvitor.practicemanagement;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import interfaces.WebserviceCallback;

import java.io.File;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.BadgeDrawable;
import utils.CircleTransform;
import utils.CreateDir;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback, so every request started here returns to WebserviceResponse on
 * this activity; the request code passed with each call is the only thing that tells the responses
 * apart.
 */
public class Activity_add_records extends BasePatientActivity implements WebserviceCallback {

    /**
     * Tappable cards, one per record section; onCreate attaches their listeners after init has
     * looked them up.
     */
    CardView cv_patient_information,cv_questionnaire_for_patient,cv_pre_anesthesia_check_up,cv_anesthesia_record,cv_pre_operative_assesment,cv_anaesthesia_card,cv_add_images;

    /**
     * Patient summary handed to the dialogs and activities opened from here; init sets an empty
     * placeholder and the patient-data response replaces it with photo URL, header text and
     * sub-service.
     */
    ModelPatientInfo modelPatientInfo;

    /**
     * Shared client for every request in this class; each call names a request code so
     * WebserviceResponse can route the answer.
     */
    WebserviseCall webserviceCall = new WebserviseCall();


    /**
     * Most recently shown dialog of each kind; each handler replaces the reference with a fresh
     * instance rather than reusing the old one.
     */
    Fragment_add_records_anesthesia_concert_form Fragment_anesthesia_concert_form;
    Fragment_add_records_note_of_anesthesiologist Fragment_note_of_anesthesiologist;
    Fragment_add_records_patient_information Fragment_patient_information;
    Fragment_add_records_pre_anesthesia_check_up Fragment_pre_anesthesia_check_up;
    Fragment_add_records_questionnaire_for_patient Fragment_questionnaire_for_patient;
    Fragment_add_records_anesthesia_record Fragment_anesthesia_record;

    /**
     * Card labels; setNumbersWibadge replaces their text with a numbered badge.
     */
    TextView tv_questionnaire_for_patient,tv_patient_information,tv_pre_anesthesia_check_up,tv_anesthesia_record,tv_pre_operative_assesment,tv_anaesthesia_card,tv_add_images;

    Toolbar toolbar;
    /**
     * PDF icons on the cards; init hides the questionnaire one, and onCreate clears the listener
     * of the anaesthesia-card one.
     */
    ImageView iv_questionnaire_for_patient,iv_pre_operative_assesment,iv_anesthesia_record,iv_anaesthesia_card;


    /**
     * Appointment and hospital ids are read from the Intent; local_receipt_fileName names the PDF
     * last returned by a generate request and is read back by OpenReceiptPDF.
     */
    String AppoinmentIDP,HospitalIDP,local_receipt_fileName="";
    CreateDir dr;
    /**
     * ci_plan_position is the chosen index in Plan_name_Array, where -1 means none, so the plan
     * list opens with nothing checked. openPdf becomes 1 when a PDF should open after write
     * permission is granted. currentFrag tags the dialog last shown, with values 1 to 8 here.
     */
    int ci_plan_position=-1,openPdf=0,currentFrag;

    /**
     * Preferences file that records whether the read permission has been asked for, so
     * getPermissions can tell a first request from a blocked one.
     */
    private SharedPreferences permissionStatus;
    private ProgressDialog ringProgressDialog;
    /**
     * Request codes for calls whose answers WebserviceResponse routes by name; the PDF generate
     * calls pass literal codes that the switch matches directly.
     */
    private final int requestCode_getAnesthesiaConcertForm=128,requestCode_getPlan=164,requestCode_submitPlan=165,
            requestCode_NoteOfAnesthesiologist=236,requestCode_getPatientInformation=281,requestCode_getQuestionnaireForPatient=282,
            requestCode_PreAnesthesiaCheckUp=283,requestCode_getPatientInformationForPatientData=284;

    private final int requestCode_LinkedHospitalList = 260;


    ImageView ivPatientPic;
    /**
     * Consent type passed unchanged to the consent-form dialog; nothing in this class changes it
     * from empty.
     */
    String strConsentType = "";
    String selected_image_path = "";
    /**
     * Set when the user is sent to this app's system settings page to grant storage access.
     */
    private boolean sentToSettings = false;
    /**
     * PDF URL waiting for the write permission; onRequestPermissionsResult consumes it and clears
     * it, so that download starts only once.
     */
    private String pendingPdfUrl;
    /**
     * Request code for the write-permission prompt, and the only code onRequestPermissionsResult
     * acts on.
     */
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 1;
    ImageView ivHistory;

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_records);
        // init must run first because it looks up every view the listeners below are attached to,
        // and setNumbersWibadge writes to the labels it finds.
        init();
        getIntentData();
        setNumbersWibadge();


        cv_patient_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientInformation();
            }
        });

        cv_questionnaire_for_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While responseQuestionnaireForPatient is empty, the tap fetches from the server
                // and the callback shows the answer; otherwise the cached text is shown directly.
                // init hides this card.
                if (responseQuestionnaireForPatient.equals("")) {
                    getQuestionnaireForPatient();
                }
                else
                    ProcessResponsesgetQuestionnaireForPatient(responseQuestionnaireForPatient);
            }
        });

        cv_pre_anesthesia_check_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cache-or-fetch choice as the questionnaire card, keyed on
                // responsePreAnesthesiaCheckUp.
                if (responsePreAnesthesiaCheckUp.equals("")) {
                    getPreAnesthesiaCheckUp();
                }
                else
                    ProcessResponsesPreAnesthesiaCheckUp(responsePreAnesthesiaCheckUp);
            }
        });


        cv_anesthesia_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Asks for the stored anaesthesia plan; ProcessResponsegetPlan then opens the
                    // record if a plan exists, or lets the user pick one first.
                    getPlan(AppoinmentIDP);
            }
        });

        cv_pre_operative_assesment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pre-operative assessment dialog at once with no server request,
                // passing only the appointment id and the patient summary.
                Global_variable.PrintData(responsePreAnesthesiaCheckUp);

                FragmentManager fm= getSupportFragmentManager();

                DialogFragment Fragment_pre_anesthesia_check_up1;

                Fragment_pre_anesthesia_check_up1= Fragment_add_records_anesthesia_pre_operative_assesment.newInstance("Some Title",AppoinmentIDP,modelPatientInfo);
                currentFrag=1;
                Fragment_pre_anesthesia_check_up1.show(fm, "Message selection");
            }
        });
        iv_questionnaire_for_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadCertificateQuestionnaire_for_patient();
            }
        });
        iv_pre_operative_assesment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hospitalNameArray stays null until the linked-hospital list arrives after the
                // patient data loads. With zero or one linked hospital, the PDF is requested for
                // the Intent's HospitalIDP; with two or more, the user picks one first.
                if (hospitalNameArray != null && hospitalNameArray.length > 1) {
                    showHospitalSelectionDialog(0);
                } else {
                    downloadCertificateOperative_assesment(HospitalIDP);
                }

            }
        });

        iv_anesthesia_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as the assessment icon, with whichOne 1 routing the pick to the
                // anaesthesia-record PDF.
                if (hospitalNameArray != null && hospitalNameArray.length > 1) {
                    showHospitalSelectionDialog(1);
                } else {
                    downloadCertificateAnesthesia_record(HospitalIDP);
                }
            }
        });

        cv_anaesthesia_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modelPatientInfo travels as an Intent extra, so its type must be Parcelable or
                // Serializable; the target activity gets the summary as it stood when the card was
                // tapped.
                Intent intent = new Intent(Activity_add_records.this,Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.class);
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                intent.putExtra("modelPatientInfo", modelPatientInfo);
                startActivity(intent);
            }
        });

        // With the listener cleared, tapping this icon runs nothing from this class.
        iv_anaesthesia_card.setOnClickListener(null);
        cv_add_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The images screen receives the appointment id, the patient summary and from=Add
                // Records to say where it was opened from.
                startActivity(new Intent(Activity_add_records.this, Activity_Add_Images.class)
                        .putExtra("AppoinmentIDP",AppoinmentIDP)
                        .putExtra("from","Add Records")
                        .putExtra("modelPatientInfo",modelPatientInfo));
            }
        });
    }

    /**
     * Asks the server to build the anaesthesia-record PDF for the given hospital. The answer
     * returns with code 74, and ProcessResponseGenerateAnesthesia_record downloads the file it
     * names. The progress dialog opened here is closed by WebserviceResponse.
     */
    private void downloadCertificateAnesthesia_record(String HospitalIDP)
    {
        showdialogue("Generating pdf");

        JSONObject jsondata = new JSONObject();
        try {

            // UserIDP is added only for the user account type; for other types the body carries
            // just the hospital and appointment ids.
            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }

            // The hospital comes from the parameter, which is either the Intent's HospitalIDP or
            // the one picked in showHospitalSelectionDialog, not the login details.
            jsondata.put("HospitalIDP",HospitalIDP);

            jsondata.put("AppoinmentIDP", AppoinmentIDP);


        } catch (
                JSONException e) {
            // A JSON error is only logged, and the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_view_records, 74, this, Global_variable.encodeBase64(jsondata.toString()), true);
    }

    /**
     * Same flow as the anaesthesia-record request, but against the assessment endpoint with code
     * 73, handled by ProcessResponseGenerateOperative_assesment.
     */
    private void downloadCertificateOperative_assesment(String HospitalIDP)
    {
        showdialogue("Generating pdf");

        JSONObject jsondata = new JSONObject();
        try {

            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }


            jsondata.put("HospitalIDP",HospitalIDP);

            jsondata.put("AppoinmentIDP", AppoinmentIDP);

            // PreAnaesthesiaListIDP is always sent as an empty string.
            jsondata.put("PreAnaesthesiaListIDP", "");


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_view_assessment, 73, this, Global_variable.encodeBase64(jsondata.toString()), true);
    }

    /**
     * Requests the questionnaire PDF with code 72. Unlike the other two PDF requests, the hospital
     * id comes from the login details, and only for the hospital account type.
     */
    private void downloadCertificateQuestionnaire_for_patient()
    {
        showdialogue("Generating pdf");

        JSONObject jsondata = new JSONObject();
        try {

            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }
            else if (Global_variable.getUserType().equals("hospital")) {
                jsondata.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_records.this).getHospitalIDP());
            }


            jsondata.put("AppoinmentIDP", AppoinmentIDP);


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_view_questionnaire, 72, this, Global_variable.encodeBase64(jsondata.toString()), true);
    }

    /**
     * Returns true only when read-storage permission is already held; otherwise it prompts in one
     * of three ways and returns false, so the caller stops. Example: on the first call no
     * rationale is due and the stored flag is false, so it requests directly and stores true. If
     * the user later refuses with do-not-ask-again, no rationale is due but the flag is true, so
     * the settings dialog appears instead.
     */
    private boolean getPermissions() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

            // A rationale is due when the user has refused once without blocking further prompts.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need read contact permission");
                builder.setMessage("This app needs read from storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_add_records.this,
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


            } else {
                if (permissionStatus.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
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
                            // The package URI opens the settings screen on this app's own detail
                            // page rather than the general list.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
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


            }

            // Stored after any prompt, so later calls can tell a blocked permission from one that
            // was never asked for.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Acts only on the write-permission request. On grant, if a PDF was wanted, a waiting URL is
     * downloaded; otherwise the file already named by local_receipt_fileName is opened. On
     * refusal, a toast asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (openPdf == 1 || Global_variable.openPdf == 1) {
                    // pendingPdfUrl is copied and cleared before the call, so if
                    // downloadCertificate must ask again it stores the URL afresh instead of
                    // keeping a stale one.
                    if (pendingPdfUrl != null) {
                        String url = pendingPdfUrl;
                        pendingPdfUrl = null;
                        downloadCertificate(url, local_receipt_fileName);
                    } else {
                        OpenReceiptPDF();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please grant permission.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Downloads pdf_url into the .PracticeManager folder on external storage under the given name
     * and opens it when done. Read permission is checked first, then write permission. Without
     * write permission it parks the URL and asks, and onRequestPermissionsResult resumes here.
     */
    private void downloadCertificate(String pdf_url, final String local_receipt_fileName) {

        // Stops unless read permission is held; getPermissions may already have shown a prompt.
        if (getPermissions())
            ;
        else
            return;

        showdialogue("Downloading pdf");
        // Set before the write check, so if write permission is granted from the prompt below,
        // onRequestPermissionsResult starts the download again and then opens the file.
        openPdf = 1;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            dr = new CreateDir();
            dr.createdirectory();
            // FileProvider.getUriForFile throws unless the directory lies under a path declared
            // for this authority.
            Uri apkURI = FileProvider.getUriForFile(
                    this, "com.zenvitor.practicemanagement" + ".fileprovider", dr.getDirectoryFile());

            // The folder and file name are given explicitly here, while OpenReceiptPDF later
            // rebuilds the path from CreateDir's directory and the same local_receipt_fileName
            // field.
            DownloadRequest prDownloader = PRDownloader.download(pdf_url, Environment.getExternalStorageDirectory() + File.separator + ".PracticeManager", local_receipt_fileName)
                    .build()
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                        }
                    });
            // Both outcomes close the progress dialog opened above; only a completed download
            // opens the file.
            prDownloader.start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    closeDialogue();
                    OpenReceiptPDF();
                }

                @Override
                public void onError(com.downloader.Error error) {
                    closeDialogue();
                    Toast.makeText(Activity_add_records.this, "Error in loading file. " + error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The dialog is closed before asking, because the download restarts only from the
            // permission callback.
            pendingPdfUrl = pdf_url;
            closeDialogue();
            getWritePermission();
        }
    }

    /**
     * Opens the PDF named by the local_receipt_fileName field, not by an argument, so every caller
     * must set that field before the download or the permission callback reaches here.
     */
    private void OpenReceiptPDF() {
        CreateDir directoryCreator = new CreateDir();
        directoryCreator.createdirectory();
        File receiptFile;
        receiptFile = new File(directoryCreator.getDirectoryFile().getAbsolutePath(), local_receipt_fileName);
        Global_variable.openReceiptPDF(this, receiptFile);
    }



    /**
     * Loads the stored anaesthesia plan for the appointment; ProcessResponsegetPlan chooses
     * between opening the record and asking for a plan.
     */
    private void getPlan(String AppoinmentIDP) {
        showdialogue("Loading data");

        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("AppoinmentIDP", AppoinmentIDP);

            // The identity field depends on account type: UserIDP for user, the login hospital's
            // HospitalIDP for hospital, and neither for any other type.
            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }
            else if (Global_variable.getUserType().equals("hospital")) {
                jsondata.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_records.this).getHospitalIDP());
            }


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_record_anaesthesia_plan, requestCode_getPlan, this, Global_variable.encodeBase64(jsondata.toString()), true);
    }

    /**
     * Either extra may be absent, which leaves the field null; every request that reads these
     * fields sends whatever is stored here.
     */
    private void getIntentData() {
        AppoinmentIDP = getIntent().getStringExtra("AppoinmentIDP");
        HospitalIDP = getIntent().getStringExtra("HospitalIDP");
    }

    /**
     * Plan names offered in selectPlan; the chosen index is kept in ci_plan_position, and
     * submitPlan sends the name itself, not the index.
     */
    CharSequence[] Plan_name_Array={"GENERAL ANAESTHESIA",
            "TIVA",
            "INHALATION",
            "SPINAL ANAESTHESIA",
            "EPIDURAL ANAESTHESIA",
            "CAUDAL BLOCK",
            "SADDLE BLOCK",
            "TOPICAL ANAESTHESIA",
            "PERIBULBAR BLOCK",
            "FACIAL BLOCK",
            "SUB TENON BLOCK",
            "CERVICAL PLEXUS",
            "ERACTER SPINE PLANE BLOCK",
            "PARAVERTEBRAL",
            "INTERCOSTAL",
            "PEC BLOCK",
            "RECTUS SHEET",
            "TAP BLOCK",
            "ILLIOINGUINAL/HYPOGASTRIC",
            "PUDENDAL",
            "PENILE",
            "BRACHIAL PLEXUS BLOCK",
            "AXILLARY NERVE BLOCK",
            "SUPRASCAPULAR N BLOCK",
            "ELBOW",
            "WRIST",
            "DIGITAL NERVE",
            "LUMBER PLEXUS",
            "SACRAL PLEXUS",
            "LATERAL CUTENEOUS NERVE OF THIGH",
            "ADDUCTOR CANNAL",
            "FEMORAL",
            "OBTURATOR",
            "3 IN 1",
            "SCIATIC",
            "POPLITEAL",
            "ANKLE BLOCK",
            "SAPHENOUS N BLOCK",
            "MAC ANAESTHESIA"};

    /**
     * Shows the plan list as a dialog that back cannot dismiss. Picking an entry submits it at
     * once, with no confirm step, and only Cancel leaves without a plan.
     */
    private void selectPlan() {


        TextView title = new TextView(this);


        title.setText("Select Anaesthesia Plan");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20,30,20,30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);


        AlertDialog.Builder multispeciality_dialog = new AlertDialog.Builder(this);
        multispeciality_dialog.setCustomTitle(title);

        multispeciality_dialog.setCancelable(false);
        multispeciality_dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // ci_plan_position starts at -1, so nothing is checked the first time; after a pick,
        // reopening shows that entry checked. Example: picking the second entry sets 1 and submits
        // TIVA.
        multispeciality_dialog.setSingleChoiceItems(Plan_name_Array,ci_plan_position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int listPosition) {

                ci_plan_position = listPosition;

                submitPlan();
                dialog.dismiss();
            }


        });
        multispeciality_dialog.show();
    }

    /**
     * Precondition: selectPlan has set ci_plan_position to a valid index, because the array is
     * indexed with it directly and -1 would throw.
     */
    private void submitPlan() {
        showdialogue("Loading data");
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("AnaesthesiaPlan",Plan_name_Array[ci_plan_position]);
            jsondata.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }
            else if (Global_variable.getUserType().equals("hospital")) {
                jsondata.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_records.this).getHospitalIDP());
            }


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_record_anaesthesia_plan_update, requestCode_submitPlan, this, Global_variable.encodeBase64(jsondata.toString()), true);
    }

    /**
     * Cached response texts; the questionnaire and pre-checkup cards show their cached text
     * instead of fetching when it is non-empty.
     */
    String responseAnesthesiaConcertForm="",responsegetPatientInformation="",responseQuestionnaireForPatient="",responsePreAnesthesiaCheckUp="",responseNoteOfAnesthesiologist="";

    /**
     * Passes the raw response and strConsentType to the consent-form dialog; currentFrag becomes
     * 2.
     */
    private void ProcessResponsesAnesthesiaConcertForm(String response) {
        FragmentManager fm= getSupportFragmentManager();
        Fragment_anesthesia_concert_form= Fragment_add_records_anesthesia_concert_form.newInstance("Some Title", response,AppoinmentIDP,strConsentType,modelPatientInfo);
        currentFrag=2;

        Fragment_anesthesia_concert_form.show(fm, "Message selection");
    }

    /**
     * Passes the raw, unparsed response to the note dialog; currentFrag becomes 3.
     */
    private void ProcessResponsesNoteOfAnesthesiologist(String response) {
        FragmentManager fm= getSupportFragmentManager();

        Fragment_note_of_anesthesiologist= Fragment_add_records_note_of_anesthesiologist.newInstance("Some Title", response,AppoinmentIDP);
        currentFrag=3;
        Fragment_note_of_anesthesiologist.show(fm, "Message selection");
    }

    /**
     * Shows the raw pre-checkup response in its dialog; currentFrag becomes 4.
     */
    private void ProcessResponsesPreAnesthesiaCheckUp(String response) {
        Global_variable.PrintData(response);
        FragmentManager fm= getSupportFragmentManager();

        Fragment_pre_anesthesia_check_up= Fragment_add_records_pre_anesthesia_check_up.newInstance("Some Title", response,AppoinmentIDP);
        currentFrag=4;
        Fragment_pre_anesthesia_check_up.show(fm, "Message selection");
    }

    /**
     * Unlike the other loaders, this one sends only AppoinmentIDP, with no user or hospital id.
     */
    private void getPreAnesthesiaCheckUp() {
        showdialogue("Loading pre-checkup data");

        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("AppoinmentIDP", AppoinmentIDP);


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_anaesthesia, requestCode_PreAnesthesiaCheckUp, this, Global_variable.encodeBase64(jsondata.toString()), false);
    }

    /**
     * Shows the raw questionnaire response in its dialog; currentFrag becomes 5.
     */
    private void ProcessResponsesgetQuestionnaireForPatient(String response) {
        Global_variable.PrintData(response);
        FragmentManager fm= getSupportFragmentManager();

        Fragment_questionnaire_for_patient= Fragment_add_records_questionnaire_for_patient.newInstance("Some Title", response,AppoinmentIDP);
        currentFrag=5;
        Fragment_questionnaire_for_patient.show(fm, "Message selection");
    }

    /**
     * Fetches the patient questionnaire; its answer comes back under
     * requestCode_getQuestionnaireForPatient and opens the dialog above.
     */
    private void getQuestionnaireForPatient() {
        showdialogue("Loading patient questionnaire");

        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }
            else if (Global_variable.getUserType().equals("hospital")) {
                jsondata.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_records.this).getHospitalIDP());
            }


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_record_questionaries, requestCode_getQuestionnaireForPatient, this, Global_variable.encodeBase64(jsondata.toString()), false);
    }

    /**
     * Same endpoint and body as getPatientInformationForPatientData. Only the request code
     * differs, and it sends this answer to the patient-information dialog instead of the header.
     */
    private void getPatientInformation() {
        showdialogue("Loading patient data");

        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }
            else if (Global_variable.getUserType().equals("hospital")) {
                jsondata.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_records.this).getHospitalIDP());
            }


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_record_patients, requestCode_getPatientInformation, this, Global_variable.encodeBase64(jsondata.toString()), false);
    }

    /**
     * Called on every onResume; its answer fills the header and modelPatientInfo, then starts the
     * linked-hospital request.
     */
    private void getPatientInformationForPatientData() {
        showdialogue("Loading patient data");

        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("AppoinmentIDP", AppoinmentIDP);

            if (Global_variable.getUserType().equals("user")) {
                jsondata.put("UserIDP", Global_variable.getIDP());
            }
            else if (Global_variable.getUserType().equals("hospital")) {
                jsondata.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_add_records.this).getHospitalIDP());
            }


        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_record_patients, requestCode_getPatientInformationForPatientData, this, Global_variable.encodeBase64(jsondata.toString()), false);
    }

    /**
     * Each call creates a new ProgressDialog and stores it in the shared field, so closeDialogue
     * dismisses only the latest one. The dialog is built inside runOnUiThread so it can be called
     * from any thread, and back can cancel it.
     */
    private void showdialogue(final String mag)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_add_records.this, "Please wait ...", mag, true);
                ringProgressDialog.setCancelable(true);

            }
        });

    }

    /**
     * Expects showdialogue to have run at least once, since it reads ringProgressDialog without a
     * null check; a dialog that is no longer showing is left alone.
     */
    private void closeDialogue()
    {
        if (ringProgressDialog.isShowing())
        {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Numbers the visible cards in order. The pre-anaesthesia check-up and pre-operative
     * assessment both get 2, and the hidden questionnaire card gets no badge.
     */
    private void setNumbersWibadge() {
        tv_patient_information.setText(getNumberWithBadge(1,"#00C853"));
        tv_pre_anesthesia_check_up.setText(getNumberWithBadge(2,"#00C853"));
        tv_pre_operative_assesment.setText(getNumberWithBadge(2,"#00C853"));
        tv_anesthesia_record.setText(getNumberWithBadge(3,"#00C853"));
        tv_anaesthesia_card.setText(getNumberWithBadge(4,"#00C853"));
        tv_add_images.setText(getNumberWithBadge(5,"#00C853"));

    }
    /**
     * Builds a badge showing number in a colour given as a hex string such as #00C853, then wraps
     * its spannable for a TextView; a colour string Color.parseColor cannot read makes it throw.
     */
    private SpannableString getNumberWithBadge(int number, String type) {
        BadgeDrawable.Builder builder = new BadgeDrawable.Builder();
        builder.type(1);
        builder.number(number);
        builder.badgeColor(Color.parseColor(type));
        final BadgeDrawable drawable = builder.build();
        return new SpannableString(TextUtils.concat(drawable.toSpannable()));

    }
    private void init() {

        // Progress callbacks from the web-service client are accepted but ignored.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int percentageComplete) {

            }
        });

        // Placeholder with empty fields, so getPicUrl and the card intents have an object before
        // the patient data arrives.
        modelPatientInfo = new ModelPatientInfo("","","");

        tv_patient_information=findViewById(R.id.tv_patient_information);
        tv_questionnaire_for_patient=findViewById(R.id.tv_questionnaire_for_patient);
        tv_pre_anesthesia_check_up=findViewById(R.id.tv_pre_anesthesia_check_up);
        tv_anesthesia_record=findViewById(R.id.tv_anesthesia_record);
        tv_pre_operative_assesment=findViewById(R.id.tv_pre_operative_assesment);
        tv_anaesthesia_card=findViewById(R.id.tv_anaesthesia_card);
        tv_add_images = findViewById(R.id.tv_add_images);

        ivHistory = findViewById(R.id.ivHistory);
        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);

        cv_patient_information=findViewById(R.id.cv_patient_information);
        cv_questionnaire_for_patient=findViewById(R.id.cv_questionnaire_for_patient);
        cv_pre_anesthesia_check_up=findViewById(R.id.cv_pre_anesthesia_check_up);
        cv_pre_operative_assesment=findViewById(R.id.cv_pre_operative_assesment);
        cv_anesthesia_record=findViewById(R.id.cv_anesthesia_record);
        cv_anaesthesia_card=findViewById(R.id.cv_anaesthesia_card);
        cv_add_images=findViewById(R.id.cv_add_images);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            final ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add Records");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Resets the shared fromPAC flag each time this screen is created.
        Global_variable.fromPAC=false;

        iv_questionnaire_for_patient=findViewById(R.id.iv_questionnaire_for_patient);
        iv_pre_operative_assesment=findViewById(R.id.iv_pre_operative_assesment);
        iv_anesthesia_record=findViewById(R.id.iv_anesthesia_record);
        iv_anaesthesia_card=findViewById(R.id.iv_anaesthesia_card);
        // Must be loaded before getPermissions can be called, since that method reads and writes
        // it.
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // With write permission already granted, the PDF folder is prepared up front; otherwise
        // the write prompt appears as the screen opens.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            dr = new CreateDir();
            dr.createdirectory();
            createDirectory();
        } else {
            getWritePermission();
        }

        // The questionnaire card and its PDF icon are hidden, so their listeners are set but
        // cannot be reached from the screen.
        cv_questionnaire_for_patient.setVisibility(View.GONE);
        iv_questionnaire_for_patient.setVisibility(View.GONE);

        // History replaces this screen: it starts the history activity and finishes this one.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(this,ActivityPatientHistory.class));
            finish();
        });
    }

    /**
     * Asks for write permission with ACCESS_EXTERNAL_STORAGE_STATE, so onRequestPermissionsResult
     * can resume a pending PDF; a rationale dialog comes first when the system says one is due.
     */
    private void getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(Activity_add_records.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
                    // Marks that a PDF should open once the grant comes back.
                    openPdf = 1;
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
     * Every response first closes the progress dialog. Successful answers are routed by request
     * code, and codes with no case are dropped. On failure, only the exact message internet
     * unavailable gets its own dialog; any other failure shows the generic timeout text.
     */
    @Override
    public void WebserviceResponse(String response, Boolean service_success, String msg, int request) {
        closeDialogue();

        if (service_success) {
            switch (request)
            {
                case requestCode_getAnesthesiaConcertForm:
                    ProcessResponsesAnesthesiaConcertForm(response);
                    break;
                case requestCode_NoteOfAnesthesiologist:
                    ProcessResponsesNoteOfAnesthesiologist(response);
                    break;
                case requestCode_getPlan:
                    ProcessResponsegetPlan(response);
                    break;
                case requestCode_submitPlan:
                    ProcessResponsesubmitPlan(response);
                    break;
                case requestCode_getPatientInformationForPatientData:
                    ProcessResponsesgetPatientInformationForPatientData(response);
                    break;
                case requestCode_getPatientInformation:
                    ProcessResponsesgetPatientInformation(response);
                    break;
                case requestCode_LinkedHospitalList:
                    processLinkedHospitalList((response));
                    break;
                case requestCode_getQuestionnaireForPatient:
                    ProcessResponsesgetQuestionnaireForPatient(response);
                    break;
                case requestCode_PreAnesthesiaCheckUp:
                    ProcessResponsesPreAnesthesiaCheckUp(response);
                    break;
                // These literal codes match the ones sent by the PDF generate requests; for
                // example, 72 comes from downloadCertificateQuestionnaire_for_patient.
                case 72:
                    ProcessResponseGenerateQuestionnaire(response);
                    break;
                case 73:
                    ProcessResponseGenerateOperative_assesment(response);
                    break;
                case 71:
                    ProcessResponseGenerateConcent(response);
                    break;
                case 74:
                    ProcessResponseGenerateAnesthesia_record(response);
                    break;
            }
        } else {

            if (msg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }
    }

    /**
     * Fills hospitalNameArray and hospitalIDPArray in parallel from the Base64-decoded Data array,
     * so index i names the same hospital in both. It also sets hospitalPosition to the row that
     * matches the logged-in hospital. If Status is not OK or the array is empty, the previous
     * arrays are kept.
     */
    private void processLinkedHospitalList(String response) {
        try {
            JSONObject jobj = new JSONObject(String.valueOf(response));
            String status = jobj.getString("Status");

            if (status.equals("OK")) {
                String strdata = Global_variable.decodeBase64(jobj.getString("Data"));
                JSONArray jsonArray = new JSONArray(strdata);
                Global_variable.PrintData("Response....My...Hospital...." + jsonArray);
                if (jsonArray.length() > 0) {

                    hospitalNameArray = new String[jsonArray.length()];
                    hospitalIDPArray = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject data_group = jsonArray.getJSONObject(i);
                        Global_variable.PrintData("data_group...." + data_group);

                        hospitalNameArray[i] = data_group.getString("HospitalName");
                        hospitalIDPArray[i] = data_group.getString("HospitalIDP");

                        // Example: with three rows and the login hospital third, hospitalPosition
                        // becomes 2, and the picker opens with that hospital checked. With no
                        // match, the earlier value is kept, -1 at first.
                        if (data_group.getString("HospitalIDP").equals(Global_variable.getHospitalLoginDetails(Activity_add_records.this).getHospitalIDP())) {
                            hospitalPosition = i;
                        }

                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the first non-empty linked-hospital list arrives; the PDF icons use its length to
     * decide whether to offer a choice.
     */
    String hospitalNameArray[], hospitalIDPArray[];
    int hospitalPosition = -1;

    /**
     * whichOne selects the PDF: 0 for the pre-operative assessment and 1 for the anaesthesia
     * record. Back cannot dismiss the list, only Cancel or a pick. The picked index stays in
     * hospitalPosition, so the next opening shows it checked.
     */
    private void showHospitalSelectionDialog(final int whichOne) {
        TextView title = new TextView(this);
        title.setText("Select Hospital");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);
        new android.app.AlertDialog.Builder(this)
                .setCustomTitle(title)
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setSingleChoiceItems(hospitalNameArray, hospitalPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        hospitalPosition = which;

                        dialog.dismiss();

                        if (whichOne == 0) {
                            // The picked hospital's id goes into the request in place of the
                            // Intent's HospitalIDP.
                            downloadCertificateOperative_assesment(hospitalIDPArray[which]);
                        } else if (whichOne == 1) {
                            downloadCertificateAnesthesia_record(hospitalIDPArray[which]);
                        }

                    }
                })
                .show();

    }

    TextView tvPatientName, tvPatientGenderAge;

    /**
     * Starts the linked-hospital request before parsing, so it runs even when this response is
     * empty or malformed. Only the first element of the data array is used.
     */
    private void ProcessResponsesgetPatientInformationForPatientData(String response) {

        getLinkedHospitalList();

        if (!response.equals("")) {
            try {
                JSONObject jobj = new JSONObject(String.valueOf(response));
                String status = jobj.getString("Status");
                if (status.equals("OK")) {
                    String strdata = Global_variable.decodeBase64(jobj.getString("Data"));
                    JSONArray jsonArray = new JSONArray(strdata);
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);

                    // Photo is a file name appended to the patient image base URL and drawn as a
                    // circle.
                    Glide.with(this)
                            .load(Global_variable.URL_PATIENT_IMG+jsonArray.getJSONObject(0).getString("Photo"))
                            .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(ivPatientPic);

                    // Written to a shared static field on Global_variable, where code outside this
                    // activity can read it.
                    Global_variable.hospitalPatientIdp = jsonArray.getJSONObject(0).getString("HospitalPatientIDP");

                    JSONObject data_group = jsonArray.getJSONObject(0);


                    // A gender other than male or female leaves the letter empty. Example: Name A,
                    // male, Age 34, Weight 70 gives A, M/34 - 70 kg; an empty Weight gives A,
                    // M/34.
                    String strGender = "";
                    if (jsonArray.getJSONObject(0).getString("Gender").equalsIgnoreCase("male")) {
                        strGender = "M";
                    } else if (jsonArray.getJSONObject(0).getString("Gender").equalsIgnoreCase("female")) {
                        strGender = "F";
                    }

                    String patientWeight = "";
                    if (!data_group.getString("Weight").equals("")) {
                        patientWeight = " - " + data_group.getString("Weight") + " kg";
                    }

                    tvPatientName.setText(data_group.getString("Name") + ", " + strGender + "/" + data_group.getString("Age") + patientWeight);
                    tvPatientGenderAge.setText(data_group.getString("SubService"));

                    // Rebuilt from the same pieces as the header, so dialogs opened later show
                    // identical text; it replaces the placeholder from init.
                    modelPatientInfo = new ModelPatientInfo( Global_variable.URL_PATIENT_IMG+data_group.getString("Photo"), data_group.getString("Name") + ", " + strGender + "/" + data_group.getString("Age") + patientWeight, data_group.getString("SubService"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Takes FileName from the first row of the decoded Data, stores it as the local name and
     * downloads it from the records PDF base URL. A non-OK status does nothing more, since
     * WebserviceResponse has already closed the progress dialog.
     */
    private void ProcessResponseGenerateAnesthesia_record(String response) {
        Global_variable.PrintData("Response...." + response);

        try {
            JSONObject jobj = new JSONObject(String.valueOf(response));
            String status = jobj.getString("Status");
            if (status.equals("OK")) {
                String strdata = Global_variable.decodeBase64(jobj.getString("Data"));
                JSONArray jsonArray = new JSONArray(strdata);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                // The field is set before downloadCertificate because OpenReceiptPDF and the
                // permission callback read the field, not the argument.
                local_receipt_fileName = jsonArray.getJSONObject(0).getString("FileName");
                downloadCertificate(Global_variable.URL_VIEW_RECORDS_PDF + jsonArray.getJSONObject(0).getString("FileName"), local_receipt_fileName);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the anaesthesia-record handler, using the assessment PDF base URL.
     */
    private void ProcessResponseGenerateOperative_assesment(String response) {
        Global_variable.PrintData("Response...." + response);

        try {
            JSONObject jobj = new JSONObject(String.valueOf(response));
            String status = jobj.getString("Status");
            if (status.equals("OK")) {
                String strdata = Global_variable.decodeBase64(jobj.getString("Data"));
                JSONArray jsonArray = new JSONArray(strdata);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                local_receipt_fileName = jsonArray.getJSONObject(0).getString("FileName");
                downloadCertificate(Global_variable.URL_VIEW_ASSESSMENT_PDF + jsonArray.getJSONObject(0).getString("FileName"), local_receipt_fileName);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the anaesthesia-record handler, using the questionnaire PDF base URL.
     */
    private void ProcessResponseGenerateQuestionnaire(String response) {
        Global_variable.PrintData("Response...." + response);

        try {
            JSONObject jobj = new JSONObject(String.valueOf(response));
            String status = jobj.getString("Status");
            if (status.equals("OK")) {
                String strdata = Global_variable.decodeBase64(jobj.getString("Data"));
                JSONArray jsonArray = new JSONArray(strdata);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                local_receipt_fileName = jsonArray.getJSONObject(0).getString("FileName");
                downloadCertificate(Global_variable.URL_view_questionnaire_pdf + jsonArray.getJSONObject(0).getString("FileName"), local_receipt_fileName);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the anaesthesia-record handler, using the consent PDF base URL.
     */
    private void ProcessResponseGenerateConcent(String response) {
        Global_variable.PrintData("Response...." + response);

        try {
            JSONObject jobj = new JSONObject(String.valueOf(response));
            String status = jobj.getString("Status");
            if (status.equals("OK")) {
                String strdata = Global_variable.decodeBase64(jobj.getString("Data"));
                JSONArray jsonArray = new JSONArray(strdata);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                local_receipt_fileName = jsonArray.getJSONObject(0).getString("FileName");
                downloadCertificate(Global_variable.URL_VIEW_CONCENT_PDF + jsonArray.getJSONObject(0).getString("FileName"), local_receipt_fileName);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On OK, opens the anaesthesia record for the plan just chosen, passing [] as the record data
     * because nothing has been recorded yet; any other status shows a toast.
     */
    private void ProcessResponsesubmitPlan(String response) {
        try {

            JSONObject jobj = new JSONObject(String.valueOf(response));
            String status = jobj.getString("Status");
            if (status.equals("OK")) {

                FragmentManager fm= getSupportFragmentManager();

                Fragment_anesthesia_record= Fragment_add_records_anesthesia_record.Companion.newInstance("Some Title",AppoinmentIDP,Plan_name_Array[ci_plan_position].toString(),"[]",modelPatientInfo);
                currentFrag=6;

                Fragment_anesthesia_record.show(fm, "Message selection");


            } else {
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty response or a non-OK status does nothing. A non-empty list means a plan is on file,
     * so the record opens with the first row's AnaesthesiaPlan and the whole list. An empty list
     * sends the user to selectPlan, whose submission leads to ProcessResponsesubmitPlan.
     */
    private void ProcessResponsegetPlan(String response) {
        if (!response.equals("")) {
            try {
                JSONObject jobj = new JSONObject(String.valueOf(response));
                String status = jobj.getString("Status");
                if (status.equals("OK")) {
                    String strdata = Global_variable.decodeBase64(jobj.getString("Data"));
                    JSONArray jsonArray = new JSONArray(strdata);
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);

                    if (jsonArray.length() > 0) {
                        FragmentManager fm= getSupportFragmentManager();

                        Fragment_anesthesia_record= Fragment_add_records_anesthesia_record.Companion.newInstance("Some Title",AppoinmentIDP,jsonArray.getJSONObject(0).get("AnaesthesiaPlan").toString(),jsonArray.toString(),modelPatientInfo);
                        currentFrag=7;

                        Fragment_anesthesia_record.show(fm, "Message selection");

                    }
                    else
                    {
                        selectPlan();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the raw patient-information response in its dialog; currentFrag becomes 8.
     */
    private void ProcessResponsesgetPatientInformation(String response) {
        Global_variable.PrintData(response);
        FragmentManager fm= getSupportFragmentManager();

        Fragment_patient_information= Fragment_add_records_patient_information.newInstance("Some Title", response,AppoinmentIDP);
        currentFrag=8;

        Fragment_patient_information.show(fm, "Message selection");
    }

    /**
     * The listener does nothing, so the dialog only informs.
     */
    private void showErrorDialog(String msg) {
        CustomeMessageDialog messageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        messageDialog.setDialogTye("Error");
        messageDialog.setDialogMssage(msg);
        messageDialog.ShowDialog();
    }

    private void showinternetUnavailableDialog() {
        CustomeMessageDialog messageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        messageDialog.setDialogTye("internetUnavailable");
        messageDialog.ShowDialog();
    }
    /**
     * Sends the Intent's HospitalIDP and shows its own progress dialog, which WebserviceResponse
     * closes when the list returns.
     */
    private void getLinkedHospitalList() {


        showdialogue("Please Wait");
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("HospitalIDP", HospitalIDP);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsondata);

        webserviceCall.withBodyParameter(Global_variable.URL_hospital_LinkedHospitalsForOPD, requestCode_LinkedHospitalList, this, Global_variable.encodeBase64(jsondata.toString()), false);
    }

    /**
     * Reloads patient data each time the screen comes to the front, for example after the images
     * or entry screens, so the header and modelPatientInfo stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPatientInformationForPatientData();

    }

    /**
     * Defers entirely to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Overrides for BasePatientActivity that expose the patient picture view, its URL and the
     * appointment id, and let a new picture URL be written into modelPatientInfo.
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
        return AppoinmentIDP;
    }

    @Override
    protected void updatePatientPicUrl(String picUrl) {
        modelPatientInfo.setPicUrl(picUrl);
    }
}
