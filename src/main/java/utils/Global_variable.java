/*
 * Holds the app's server endpoint addresses as static strings, plus static helpers shared across
 * screens. Each endpoint is built while the class loads by joining a base address with a path.
 * Both base addresses and many paths come from decrypt, which keys AESCrypt with the hex text of a
 * color resource read through PracticeManager.mContext, so that context must exist before anything
 * here is touched. Login details and the user type are read back through PrefManager and a private
 * SharedPreferences file, and stored credentials pass through decrypt on the way out. Other
 * helpers cover bitmaps, QR codes, the update notification, the keyboard, dates, sizes and opening
 * PDF files.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenvitor.practicemanagement.Activity_pm_update;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scottyab.aescrypt.AESCrypt;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import model.Model_Hospital_Login_Data;
import model.Model_patient;

/**
 * Every member is static, so the class is never instantiated. Static fields are initialized in the
 * order written, which is why BaseURL and mediaBaseURL come first and BASE_ASSETS_ENLACECODE comes
 * before the fields that append to it.
 */
public class Global_variable {

    /**
     * Reassigned to the MyPREFERENCES file by each method that reads or writes hospital login data
     * or the first-time flag, so it always refers to whichever of those ran most recently.
     */
    static SharedPreferences sp;

    /**
     * Replaced with a fresh PrefManager over PracticeManager.mContext at the start of UpdateApp,
     * getIDP, getUserName, getPassword and getUserType, so no state held here outlives the next of
     * those calls.
     */
    public static PrefManager pref;

    /**
     * Root that most endpoint constants below are appended to; it is decrypted once during class
     * initialization and, being final, cannot change afterwards. If decrypt meets a
     * GeneralSecurityException it returns the text ERROR, and every address built on this root
     * then carries that text.
     */
    private static final String BaseURL = Global_variable.decrypt(PracticeManager.mContext, "");
    /**
     * Separate root used for media paths such as IMAGE_BASEPATH, QR_IMAGE_PATH and
     * EVENT_VENUE_IMAGE; it is decrypted once at class load, like BaseURL.
     */
    private static final String mediaBaseURL = Global_variable.decrypt(PracticeManager.mContext, "");

    /**
     * Not final, yet the asset paths later in this class copy its value while the class
     * initializes, so assigning a new root at run time changes none of them.
     */
    public static String BASE_ASSETS_ENLACECODE = "https://files.example/anaesthesiapractice/assets/";

    /************ Start Login URL ******************************/
    public static final String LOGIN = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    /**
     * Constants of this form join the root with a path that decrypt produces at class load, so the
     * full address only exists in memory once the class has loaded.
     */
    public static final String URL_user_notification_cnt = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_user_delete_notification = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_user_notification_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    // Record Module
    public static String record_hospital_present_complain_update = BaseURL + "record_hospital_present_complain_update.php";
    /************ End Login URL ******************************/


    public static final String SUBMIT_FCM_TOKEN = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_user_pending_appointment_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_user_appointment_detail = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    /**
     * Joined to mediaBaseURL rather than BaseURL, so image paths can live on a different host or
     * folder from the API endpoints.
     */
    public static final String IMAGE_BASEPATH = mediaBaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_forgotPassword_OTP = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_changePassword = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_change_password_forgot = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_confirm_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_complete_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_confirmed_call_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_completeded_call_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_completed_shifts = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    /**
     * Constants with a literal file name, like this one, append a readable path to the decrypted
     * root, so only the root part depends on decrypt succeeding.
     */
    public static final String URL_user_registration = BaseURL + "register_user.php";

    public static final String URL_Hospital_Add_New_Surgeon = BaseURL + "surgeon_add.php";

    public static final String URL_Hospital_Add_New_Staff = BaseURL + "staff_add.php";

    public static final String URL_Hospital_Add_New_Anaesthetist = BaseURL + "anaesthetist_add.php";

    public static final String URL_user_category = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_categoryForStaff = BaseURL + "user_category_staff.php";

    public static final String URL_user_start_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_schedule = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_ended_call_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_end_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_end_call_direct = BaseURL + "end_call_direct.php";

    public static final String URL_user_check_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_cancel_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_quick_call_confirm = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_decline_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_confirm_call_quick_details = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_group_call_details = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_icu_call_start_end = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_add_call_discussion = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_view_call_discussion = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_view_shift = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_update_patient_name = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_edit_patient_name = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_aqc_hospital_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_aqc_hospital_list_admin = BaseURL + "hospital_list_admin.php";

    public static final String URL_aqc_operation_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_aqc_operation_list_all = BaseURL + "subservice_list_all.php";

    public static final String URL_ChiefComplaintList = BaseURL + "record_hospital_master_values.php";

    public static final String URL_Master_Fetch = BaseURL + "hospital_master.php";

    /**
     * Holds the same address as URL_OPD_List further down; both names resolve to one endpoint.
     */
    public static final String URL_OPD_Master_List = BaseURL + "hospital_opd_list.php";//OPD Module

    public static final String URL_Master_Add = BaseURL + "hospital_master_add.php";
    public static final String URL_Master_Add_OPD_List = BaseURL + "hospital_master_opdservices_add.php";

    public static final String URL_Master_Update = BaseURL + "hospital_master_update.php";
    public static final String URL_Master_Update_OPD_List = BaseURL + "hospital_master_opdservices_update.php";

    public static final String URL_addDoctors = BaseURL + "add_doctors.php";

    public static final String URL_aqc_service_location_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_aqc_price_category_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_aqc_care_provider_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_aqc_care_provider_list_Hospital = BaseURL + "hospital_careprovider.php";
    public static final String URL_aqc_submit_quick_call_detail = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_aqc_careprovider_hospital_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_add_old_call = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_add_old_call_comman = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_add_old_call_comman_new = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_careprovider_company = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_add_call_charges = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_cancel_receipt = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_view_receipt = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_leave_category = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_apply_leave = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_ot_calls = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_ot_calls_Hospital = BaseURL + "ot_calls_hospital.php";

    public static final String URL_deleteCall_Hospital = BaseURL + "ot_calls_cancel_hospital.php";

    public static final String URL_ot_call_details_submit = BaseURL + "hospital_otlist_details_update.php";

    public static final String URL_ot_call_details_fetch = BaseURL + "hospital_otlist_details.php";

    public static final String URL_available_Doctor = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_self_assign_doctor = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_leave_status = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_leave_doctors = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    /**
     * Not prefixed with BaseURL: the whole receipt address comes from a single decrypt call, so it
     * can sit under a different root from the API calls.
     */
    public static final String URL_base_receipt = Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_shift_type = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_add_shift = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_current_shift = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_start_shift = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_end_shift = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_attendance = BaseURL + "user_attendence.php";

    public static final String URL_geneate_qr = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String QR_IMAGE_PATH = mediaBaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_users_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_cancel_shift_transaction = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_cancel_shift = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");


    public static final String URL_user_messages_group = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_messages = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_add_user_message = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");


    public static final String URL_user_amount = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_invoice = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_invoice_calls = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_add_hospital_request = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");


    public static final String URL_city_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_patient_list = BaseURL + "patient_list.php";

    public static final String URL_patient_Historylist = BaseURL + "record_patients_history.php";

    public static final String URL_patient_list_Search = BaseURL + "patient_list_search.php";

    public static final String URL_PAC_patient_list = BaseURL + "preop_list.php";

    public static final String URL_fetch_patient_info = BaseURL + "patient_data.php";

    public static final String URL_my_hospitals = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_hospital_surgeons = BaseURL + "hospital_surgeons.php";

    public static final String URL_hospital_LinkedHospitalsForOPD = BaseURL + "linked_hospital_list.php";

    public static final String URL_hospital_staffs = BaseURL + "hospital_staffs.php";
    public static final String URL_hospital_anaesthetists = BaseURL + "hospital_anaesthetists.php";

    public static final String URL_Staff_hospital_list = BaseURL + "staff_attendance_organization_list.php";

    public static final String URL_user_hospitals = BaseURL + "user_hospital.php";

    public static final String URL_hospital_list = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_surgeon_list = BaseURL + "surgeon_list.php";
    public static final String URL_staff_list = BaseURL + "staff_list.php";

    public static final String URL_Anaesthetist_List = BaseURL + "anaesthetist_list.php";

    public static final String URL_add_hospital_user = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_BIND_SURGEON = BaseURL + "surgeon_bind.php";
    public static final String URL_BIND_STAFF = BaseURL + "staff_bind.php";
    public static final String URL_BIND_ANAESTHETIST = BaseURL + "anaesthetist_bind.php";


    public static final String URL_unbind_hospital = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_cancel_hospital_request = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_SURGEON_UNBIND = BaseURL + "surgeon_unbind.php";

    public static final String URL_Master_Delete = BaseURL + "hospital_master_delete.php";
    public static final String URL_Master_Delete_OPD_List = BaseURL + "hospital_master_opdservices_delete.php";

    public static final String URL_STAFF_UNBIND = BaseURL + "staff_unbind.php";

    public static final String URL_ANAESTHETIST_UNBIND = BaseURL + "anaesthetist_unbind.php";

    public static final String URL_BIND_UNBIND_ADMIN = BaseURL + "anaesthetist_bind_unbind_admin.php";

    public static final String URL_add_call_charges_calls = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_unbilled_calls = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_generateInvoiceDoctor = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_my_invoice = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_edit_invoice = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_my_invoice_calls = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_markaspaid = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_markaspaid_direct = BaseURL + "markaspaid_direct.php";


    // Surgical Records
    public static final String URL_record_patients_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_patients = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_getChecked_SurgicalRecords = BaseURL + "record_nursing_assesment_data.php";//Surgical Records = Check UnCheck List Fetch

    public static final String URL_record_questionaries = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_questionaries_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_Nursing_Assessment_Update = BaseURL + "record_nursing_assesment_update.php";
    public static final String URL_Nursing_Assessment_fetch = BaseURL + "record_nursing_assesment.php";
    public static final String URL_Surgical_Checklist_Update = BaseURL + "record_surgical_safety_checklist_update.php";
    public static final String URL_Surgical_Checklist_fetch = BaseURL + "record_surgical_safety_checklist.php";
    public static final String URL_Surgeon_Notes_Update = BaseURL + "record_surgeon_notes_update.php";
    public static final String URL_Surgeon_Notes_fetch = BaseURL + "record_surgeon_notes.php";

    public static final String URL_record_pre_anaesthesia  = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_pre_anaesthesia_update  = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_note_anaesthesiologist_update  = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_note_anaesthesiologist  = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_concent_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_concent = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_appoinments = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_SurgicalRecord_appoinments = BaseURL + "record_surgicalrecord_list.php";

    public static final String URL_record_basicdata_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_basicdata = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_pre_checkup = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_pre_checkup_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_vitals_master = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_OPD_List = BaseURL + "hospital_opd_list.php";//OPD Module

    public static final String URL_record_vital_selected = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_vital_singleTime = BaseURL + "record_vital_singletime.php";

    public static final String URL_record_vital_data = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_ivline_save = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_ivline_selected = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_drug_save = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_OPD_Save = BaseURL + "hospital_opd_save.php";//OPD Module
    public static final String URL_OPD_ADD_NEW = BaseURL + "hospital_opd_added.php";//OPD Module

    public static final String URL_record_drug_master = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_fluid_save = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URLPrescriptionAdd = BaseURL + "appointment_prescription_update.php";

    public static final String URL_record_fluid_master = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_vital_save = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_singleTime_Update = BaseURL + "record_vital_singletime_update.php";

    public static final String URL_record_ga = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_getTiva = BaseURL + "record_tiva.php";
    public static final String URL_updateTiva = BaseURL + "record_tiva_update.php";
    public static final String URL_record_ga_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_preop_status = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_preop_status_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_preop_instruction = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_preop_instruction_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_sugession = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_sugession_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_periburbal = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_periburbal_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_topical = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_topical_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_spinal = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_spinal_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_epidural = BaseURL + "record_epidural.php";
    public static final String URL_record_epidural_update = BaseURL + "record_epidural_update.php";

    public static final String URL_record_caudal_update = BaseURL + "record_caddal_update.php";
    public static final String URL_record_caudal = BaseURL + "record_caddal.php";

    public static final String URL_record_block_other_update = BaseURL + "record_block_other_update.php";
    public static final String URL_record_block_other = BaseURL + "record_block_other.php";

    public static final String URL_record_drug_added = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_remove = BaseURL + "remove_record_value.php";
    public static final String URL_record_fluid_added = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URLPrescriptionAdded = BaseURL + "appointment_prescription.php";

    public static final String URL_record_vital_added = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_anaesthesia_plan = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_anaesthesia_plan_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");


    public static final String URL_Help_Query = BaseURL + "help_query.php";


    // Nursing Module
    public static final String URL_record_ivline_master = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    /*************Preassessment Module*********************/
    public static final String URL_record_pre_assesment_history = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_pre_assesment_history_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_pre_assesment_examination = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_PAC_SEPERATE_REFERENCE_LIST = BaseURL + "record_pre_assesment_reference.php";
    public static final String URL_record_pre_assesment_examination_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");


    /*** Pre Assessment Note pre assessment*/
    public static final String URL_note_data_PAC = BaseURL + "record_pre_assesment_note_add.php";

    // Record_Investigation
    public static final String URL_record_investigation_master = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_investigation_notSelected= BaseURL +"record_investigation_not_selected.php";
    public static final String URL_record_nursing_investigation_notSelected= BaseURL +"record_invest_nursing_not_selected.php";
    public static final String URL_record_investigation_data = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_nursing_investigation_data = BaseURL + "record_invest_nursing_data.php";
    public static final String URL_record_investigation_selected = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_investigation_template_Add =  BaseURL +"record_investigation_user_template_add.php";
    public static final String URL_record_investigation_template_Add_Hospital =  BaseURL +"record_investigation_hospital_template_add.php";
    public static final String URL_record_investigation_template_Update =  BaseURL +"record_investigation_user_template_update.php";
    public static final String URL_record_investigation_template_Update_Investigation =  BaseURL +"record_investigation_hospital_template_update.php";
    /**
     * Resolves to the same path as URL_record_investigation_template_Update_Investigation.
     */
    public static final String URL_Investigation_List_Update =  BaseURL +"record_investigation_hospital_template_update.php";

    public static final String URL_record_investigation_template_list = BaseURL + "record_investigation_user_template.php";
    public static final String URL_record_investigation_template_list_hospital = BaseURL + "record_investigation_hospital_template.php";

    public static final String URL_PatientWise_OPD_List = BaseURL + "hospital_patientwise_opd_list.php";//OPD Module

    public static final String URL_PatientWise_DeleteFrom_OPD_List = BaseURL + "hospital_opd_list_delete.php";//OPD Module

    public static final String URL_record_investigation_template_apply = BaseURL + "record_investigation_user_template_apply.php";
    public static final String URL_record_investigation_template_apply_Investigation = BaseURL + "record_investigation_hospital_template_apply.php";
    public static final String URL_record_investigation_template_Selected = BaseURL + "record_investigation_user_template_selected.php";
    public static final String URL_record_investigation_template_Selected_Investigation = BaseURL + "record_investigation_hospital_template_selected.php";
    /**
     * Same address as URL_record_investigation_template_Selected_Investigation.
     */
    public static final String URL_Investigation_List_Selected= BaseURL + "record_investigation_hospital_template_selected.php";
    public static final String URL_record_investigation_save = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_nursing_investigation_save = BaseURL +"record_invest_nursing_save.php";
    public static final String URL_record_investigation_added =  BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_nursing_investigation_added =  BaseURL +"record_invest_nursing_added.php";

    /*** Pre Assessment pre assessment instruction*/
    public static final String URL_record_pre_assesment_instruction = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_record_pre_assesment_instruction_update = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_record_pre_assesment_data = BaseURL + Global_variable.decrypt(PracticeManager.mContext, "");


    public static final String URL_view_assessment = BaseURL+ Global_variable.decrypt(PracticeManager.mContext, "");
    /**
     * Like the other PDF addresses here, the whole value comes from one decrypt call with no
     * BaseURL in front.
     */
    public static final String URL_VIEW_ASSESSMENT_PDF= Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_view_records = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_VIEW_RECORDS_PDF= Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_view_questionnaire = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_OPD_Receipt = BaseURL + "view_opd_receipe.php";

    public static final String URL_view_questionnaire_pdf= Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_view_concent = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_view_concentSurgical = BaseURL + "pdfwrite/pdf_writer.php";//Surgical Records
    public static final String URL_PDF_OTList_Hospital = BaseURL + "view_ot_list.php";//Surgical Records
    public static final String URL_nursing_assessment = BaseURL + "view_nursing_assessment.php";//Surgical Records
    public static final String URL_surgeonsNote = BaseURL + "view_discharge_summery.php";//Surgical Records
    public static final String URL_ViewPrescription = BaseURL + "view_prescription.php";//Surgical Records
    public static final String View_URL_CheckList = BaseURL + "view_surgical_safety_checklist.php";
    public static final String View_URL_DischargeCertificate = BaseURL + "view_discharge_certificate.php";
    public static final String URL_VIEW_CONCENT_PDF= Global_variable.decrypt(PracticeManager.mContext, "");
    /**
     * Built on BASE_ASSETS_ENLACECODE rather than BaseURL, so it points into the static asset
     * folder; its value is fixed at class load.
     */
    public static final String URL_VIEW_CONCENT_SURGICAL_PDF= BASE_ASSETS_ENLACECODE+"admin/document/concent/gujarati/";//Surgical Records
    public static final String URL_OTList_PDF = BASE_ASSETS_ENLACECODE+"admin/document/otlist/";//Surgical Records

    public static final String URL_fetchImages = BaseURL +"record_images_added.php";

    public static final String URL_deleteSignature = BaseURL +"user_signature_remove.php";

    public static final String URL_delete_post = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_add_member = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_create_group = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_group_list = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String EVENT_VENUE_IMAGE = mediaBaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String POST_IMAGES_THUMBNAIL = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String POST_IMAGES = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_create_post = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_post_list = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_comment_imege = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_reply_imege = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_reply_list = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_comment_reply = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_comment_list = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_Post_comment = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_user_detail = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_Like_POST = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_Save_POST = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_delete_group = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_group_member_list = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_exit_group = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_enable_post = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_grouptype = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");

    public static final String URL_delete_comment = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");
    public static final String URL_delete_reply = BaseURL +Global_variable.decrypt(PracticeManager.mContext, "");


    public static final String URL_Anaesthesia_Time_Update = BaseURL + "record_anaesthesia_timing_update.php";
    public static final String URL_OT_Time_Update = BaseURL + "hospital_ot_timing_update.php";
    public static final String URL_Update_Time_From_To = BaseURL + "update_time.php";

    public static final String URL_Anaesthesia_Time_Fetch = BaseURL + "record_timing_added.php";
    public static final String URL_OT_Time_Fetch = BaseURL + "hospital_ot_timing.php";

    public static final String URL_GET_LEDGER_NAMES = BaseURL + "ledger.php";
    public static final String URL_GET_BANK_LIST = BaseURL + "bank.php";


    public static final String URL_GET_DOCUMENTS_LIST = BaseURL + "document_list.php";

    public static final String URL_OPD_Reg_Patient_List = BaseURL + "hospital_datewise_opd_list.php";
    public static final String URL_Attendance_Report = BaseURL + "staff_attendance_report.php";
    public static final String URL_USER_DOCUMENT = BaseURL + "user_document.php";

    public static final String URL_USER_DOCUMENT_DELETE = BaseURL + "user_document_remove.php";

    public static final String URL_NOTIFICATION_SOUND = BaseURL + "notification_sound.php";

    public static final String URL_GET_BANK_SINGLE = BaseURL + "bank_single.php";

    public static final String URL_ADD_BANK = BaseURL + "bank_add.php";

    public static final String URL_UPDATE_BANK = BaseURL + "bank_edit.php";

    public static final String URL_GET_Ledger_Groups = BaseURL + "ledger_group.php";
    public static final String URL_GET_Ledger_Single = BaseURL + "ledger_single.php";
    public static final String URL_Ledger_Edit = BaseURL + "ledger_edit.php";

    //rt aspiration save

    public static final String URL_record_rtAspiration_save = BaseURL + "record_vital_direct_save.php";

    public static final String URL_record_rtAspiration_added = BaseURL + "record_vital_direct_added.php";


    // record event
    public static final String URL_record_event_added = BaseURL + "record_event_added.php";
    public static final String URL_record_event_save =  BaseURL +"record_event_save.php";

    public static final String URL_getUserProfile = BaseURL +"user_profile.php";
    public static final String URL_submitProfile = BaseURL +"user_profile_update.php";
    public static final String URL_submitHospitalProfile = BaseURL +"hospital_profile_update.php";



    //record_images
    public static String URL_Record_Images = BaseURL + "record_images.php";


    public static String URL_Profile_Photo = BaseURL + "user_profile_photo.php";
    public static String URL_Document_Added = BaseURL + "user_document_add.php";
    public static String URL_Signature_Added = BaseURL + "user_signature_add.php";

    public static String URL_ADD_PAC_LIST = BaseURL + "add_preop_list.php";

    /**
     * A full literal address under a different asset root from BASE_ASSETS_ENLACECODE, and not
     * final.
     */
    public static String URL_USER_DOCUMENT_VIEW = "https://files.example/eventportal/assets/admin/document/userDocument/";
    public static String URL_USER_SIGNATURE = "https://files.example/eventportal/assets/admin/document/signature/";

    public static String URL_HOME_IMG_BGD = BASE_ASSETS_ENLACECODE + "images/app_background/";

    public static String URL_PATIENT_IMG = BASE_ASSETS_ENLACECODE + "images/patient/";

    public static String URL_HOSPITAL_LOGO = BASE_ASSETS_ENLACECODE + "images/hospital/logo/";
    public static String URL_NURSING_ASSESSMENT_REPORT = BASE_ASSETS_ENLACECODE + "admin/document/surgicalrecords/nursingassesment/";
    public static String URL_Surgeons_Note = BASE_ASSETS_ENLACECODE + "admin/document/surgicalrecords/dischargesummary/";

    /*************Prescription Report Address *********/
    public static  String URLViewPrescriptionReport  = BASE_ASSETS_ENLACECODE +"admin/document/prescription/";

    /*************Surgical Safe Checklist Address *********/
    public static  String URL_SurgicalSafetyChecklist  = BASE_ASSETS_ENLACECODE +"admin/document/surgicalrecords/surgicalsafetychecklist/";
    /*************Discharge Safe Certificate Address *********/
    public static  String URL_DischargeCertificate  = BASE_ASSETS_ENLACECODE +"admin/document/surgicalrecords/dischargecertificate/";
    /*************OPD Receipt Report Address *********/
    public static  String URL_OPD_RECEIPT  = BASE_ASSETS_ENLACECODE +"admin/document/surgicalrecords/opdrecipe/";

    public static String URL_ADD_PATIENT = BaseURL + "add_patient.php";
    public static String URL_ADD_PATIENT_IMAGE_UPDATE = BaseURL + "add_patient_image_update.php";
    public static String URL_HOSPITAL_USERS = BaseURL + "hospital_users.php";
    public static String URL_ADD_PAC_REFERENCE = BaseURL + "record_pre_assesment_reference_add.php";
    public static String URL_ADD_PAC_REFERENCE_NOTE = BaseURL + "record_pre_assesment_note.php";

    public static String URL_DIAGNOSIS_MASTER_FETCH = BaseURL + "diagnosis_template_master.php";
    public static String URL_POSITION_MASTER_FETCH = BaseURL + "position_template_master.php";
    public static String URL_PROCEDURE_MASTER_FETCH = BaseURL + "procedure_template_master.php";
    public static final String URL_TEMPLATE_COMMON_SUBMIT = BaseURL + "template_master_submit.php";

    /**
     * The mutable static fields from here on carry state from one screen to another for the whole
     * process: one screen sets them and a later one reads them. They start as empty strings,
     * false, 0 or null, go back to those values whenever the process restarts, and nothing in this
     * class clears them between uses.
     */
    public static int hospital_position;

    public static boolean reloadForReceivedShareIntent;

    public static String hospitalPatientIdp = "";
    public static String preAnaesthesiaListIDP = "";
    public static String preOpToType = "";
    public static String patientName = "";
    public static String cpName = "";
    public static String cpIDP = "";

    public static String hospitalIDPforPhysicalHistory = "";
    public static String hospitalIDPForSurgeon = "";

    public static String HospitalServiceLocationIDPForAddPatient = "";

    public static boolean fromAddNewPatientToSubmitAddCall;
    public static String hospitalIDPForAddNewPatient = "";
    public static String hospitalNameForAddNewPatient = "";
    public static String operationNameForAddtoPacList = "";
    public static String operationIDPForAddtoPacList = "";
    public static String locationNameForAddtoPacList = "";
    public static String locationIDPForAddtoPacList = "";
    public static String hospitalNameForAddtoPacList = "";
    public static String hospitalIDPForAddtoPacList = "";

    public static String patientNameFromAddNewPatient = "";
    public static String patientIDPFromAddNewPatient = "";
    /**
     * Holds a patient model passed between screens; it stays null until some caller assigns it.
     */
    public static Model_patient objPatient;
    public static boolean isForSendIntent;

    public static boolean fromNotes;
    public static boolean fromUpdate;
    public static String receivedText = "", hospitalIdpForManageHospital = "";
    public static Uri receivedImgUri;
    public static boolean fromPatientScreen;


    public static boolean fromPAC;
    /**
     * Set to 1 by getWritePermission when the user taps Grant in the explanation dialog; this
     * class never resets it.
     */
    public static int openPdf;

    /**
     * Asks the activity to rebuild its options menu, so the framework calls its menu creation and
     * preparation callbacks again before the menu is next shown.
     */
    public static void refreshMenu(Activity mContext) {
        mContext.invalidateOptionsMenu();
    }

    /**
     * Returns a new square bitmap whose side is the shorter edge of the source, with everything
     * outside the inscribed circle left transparent. The oval is drawn first, and SRC_IN then lets
     * the bitmap show only where the oval already has pixels. The source is recycled before
     * returning, so callers must not draw or read it afterwards.
     */
    public static Bitmap getCircularBitmap(Bitmap srcBitmap) {
        int squareBitmapWidth = Math.min(srcBitmap.getWidth(), srcBitmap.getHeight());

        // Initialize a new Bitmap to make it a square bitmap
        Bitmap dstBitmap = Bitmap.createBitmap(
                squareBitmapWidth, // Width
                squareBitmapWidth, // Height
                Bitmap.Config.ARGB_8888 // Config
        );

        Canvas canvas = new Canvas(dstBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Initializing a new Rect object
        Rect rect = new Rect(
                0, 0, // Left, Top
                squareBitmapWidth, // Right
                squareBitmapWidth // Bottom
        );

        // Initialize a new RectF object
        RectF rectF = new RectF(rect);

        // Draw an oval shape on Canvas
        canvas.drawOval(rectF, paint);

        // Set the canvas drawing mode
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Calculate the left and top of copied bitmap
        float left = (squareBitmapWidth - srcBitmap.getWidth()) / 2;
        // The integer division runs before the value becomes a float, so centering is rounded
        // toward zero. For a 300 by 200 source the side is 200, left is (200 - 300) / 2 = -50 and
        // top is 0, which crops 50 pixels from each side. For 301 by 200, -101 / 2 also gives -50.
        float top = (squareBitmapWidth - srcBitmap.getHeight()) / 2;

        // Draw the bitmap over circle shape
        canvas.drawBitmap(srcBitmap, left, top, paint);

        // Free the native object associated with this bitmap.
        srcBitmap.recycle();

        // Return the circular bitmap
        return dstBitmap;
    }

    public static void PrintData(String data) {
    }

    /**
     * Returns null when no API version is stored or when it is "22" or "23". Any other stored
     * value posts the update notification and returns an empty string, so callers tell the two
     * outcomes apart by null versus non-null. The switch matches text exactly, so a value such as
     * "23 " with a trailing space would not match and would post the notification.
     */
    public static String UpdateApp() {
        pref = new PrefManager(PracticeManager.mContext);
        if (pref.getAPIVersion() == null)
            return null;
        switch (pref.getAPIVersion()) {
            case "22":
            case "23":
                return null;
            default:
                showUpdateNotification();
                return "";
        }
    }

    /**
     * Builds a notification that opens Activity_pm_update when tapped. The PendingIntent request
     * code and the notify id are both 1000, so a second call replaces the earlier notification
     * and, through FLAG_UPDATE_CURRENT, updates the earlier PendingIntent instead of stacking new
     * ones.
     */
    private static void showUpdateNotification() {
        Context mContext = PracticeManager.mContext;
        String packageName = mContext.getPackageName();

        Intent resultIntent = new Intent(mContext, Activity_pm_update.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mContext.getApplicationContext(),
                1000,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder;
        // The channel id given to the builder must match the channel created below, or on API 26
        // and later the system has no channel to post it to.
        mBuilder = new NotificationCompat.Builder(mContext.getApplicationContext(), "appUpdates");
        mBuilder.setContentTitle("APM App Update Available");
        mBuilder.setContentText("Click here to update to latest version of APM");
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setSmallIcon(R.mipmap.ic_notification_ep);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        Notification notification;

        NotificationManager mNotificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating a channel with an id that already exists
        // does not change its sound or importance, so edits to these settings reach only devices
        // where the channel has not been created yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "appUpdates";
            NotificationChannel channel = new NotificationChannel(channelId, "App Updates", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("App Updates");
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.colorPrimary));
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            channel.setSound(Uri.parse("android.resource://" + packageName + "/" + R.raw.notification_sound_chat), audioAttributes);
            mNotificationManager.createNotificationChannel(channel);
        }
        // build() finishes the builder on API 16 and later; getNotification() serves older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = mBuilder.build();
        } else {
            notification = mBuilder.getNotification();
        }
        // cancel notification on click notification
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Both flags are set on the built notification: auto-cancel removes it when tapped, and
        // ongoing-event keeps it from being swiped away, so it stays in the shade until the user
        // opens it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Issue the notification
        mNotificationManager.notify(1000, notification);
    }

    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT, which wraps lines every 76 characters and ends
     * the output with a newline; for example "abc" yields YWJj followed by a newline. A null input
     * throws inside the try, and like any other exception it returns the four-letter text null
     * rather than a null reference.
     */
    public static String encodeBase64(String input) {
        try {
            byte[] data = input.getBytes("UTF-8");
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    /**
     * Reverses encodeBase64, and the decoder skips line breaks, so wrapped output round-trips.
     * Malformed Base64 raises IllegalArgumentException, which is caught, and the method then
     * returns the text null, as it also does for a null input.
     */
    public static String decodeBase64(String input) {
        try {
            byte[] data = Base64.decode(input, Base64.DEFAULT);
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    /**
     * Uses the hex text of the md_deep_orange_700 color as the AESCrypt password.
     * Integer.toHexString writes the ARGB value without padding, so an opaque color such as
     * 0xFF112233 gives ff112233. Changing that color resource changes the key, and anything
     * encrypted before the change will no longer decrypt. On GeneralSecurityException the text
     * ERROR is returned instead of ciphertext.
     */
    public static String encrypt(Context context, String message) {
        try {
            int color = ContextCompat.getColor(context, R.color.md_deep_orange_700);
            String hexColor = Integer.toHexString(color);
            return AESCrypt.encrypt(hexColor, message);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "ERROR";
        }
    }

    /**
     * Must derive the key exactly as encrypt does, since getUserName, getPassword and every
     * decrypted endpoint rely on the pair matching. Only GeneralSecurityException is caught and
     * turned into ERROR; any other exception reaches the caller, and during static initialization
     * it stops the class from loading with ExceptionInInitializerError.
     */
    public static String decrypt(Context context, String message) {
        try {
            int color = ContextCompat.getColor(context, R.color.md_deep_orange_700);
            String hexColor = Integer.toHexString(color);
            return AESCrypt.decrypt(hexColor, message);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "ERROR";
        }
    }

    /**
     * The new TypedValue is never filled, so its data field, 0, is what is passed as the style
     * resource id. The accent attribute is then read at index 0, falling back to 0 when no color
     * resolves, and the array is recycled because TypedArray instances are pooled.
     */
    public static int fetchAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }


    /**
     * Only the "user" type reads the user login map. Every other non-null type, including hospital
     * and general, reads compan_companyIDP from the company map. Returns null when no user type is
     * stored, and a lookup of a missing key also yields null.
     */
    public static String getIDP() {
        pref = new PrefManager(PracticeManager.mContext);
        if (pref.getUserType() == null)
            return null;
        if (pref.getUserType().equals("user")) {
            Map<String, String> login_data = pref.getUserLoginData();
            return login_data.get("UserIDP");
        } else {
            Map<String, String> login_data = pref.getCompanyLoginData();
            return login_data.get("compan_companyIDP");
        }
    }

    /**
     * Picks the login store by user type and decrypts the stored name, so saved names must be
     * encrypt output for this to return readable text. A missing type returns null, while an
     * unrecognized type returns the text null, so callers must handle both.
     */
    public static String getUserName() {
        pref = new PrefManager(PracticeManager.mContext);
        if (pref.getUserType() == null)
            return null;
        if (pref.getUserType().equals("user")) {
            Map<String, String> login_data = pref.getUserLoginData();
            return Global_variable.decrypt(PracticeManager.mContext, login_data.get("Username"));
        } else if (pref.getUserType().equals("company")) {
            Map<String, String> login_data = pref.getCompanyLoginData();
            return Global_variable.decrypt(PracticeManager.mContext, login_data.get("compan_username"));
        } else if (pref.getUserType().equals("general")) {
            Map<String, String> login_data = pref.getGeneralLoginData();
            return Global_variable.decrypt(PracticeManager.mContext, login_data.get("general_username"));
        } else if (pref.getUserType().equals("hospital")) {
            Model_Hospital_Login_Data login_data = getHospitalLoginDetails(PracticeManager.mContext);
            return Global_variable.decrypt(PracticeManager.mContext, login_data.getUsername());
        } else {
            return "null";
        }
    }

    /**
     * Mirrors getUserName with each store's password key. For a hospital login the password comes
     * from the MyPREFERENCES file written by saveHospitalLoginDetails rather than from
     * PrefManager.
     */
    public static String getPassword() {
        pref = new PrefManager(PracticeManager.mContext);
        if (pref.getUserType() == null)
            return null;
        if (pref.getUserType().equals("user")) {
            Map<String, String> login_data = pref.getUserLoginData();
            return Global_variable.decrypt(PracticeManager.mContext, login_data.get("Password"));
        } else if (pref.getUserType().equals("company")) {
            Map<String, String> login_data = pref.getCompanyLoginData();
            return Global_variable.decrypt(PracticeManager.mContext, login_data.get("compan_password"));
        } else if (pref.getUserType().equals("general")) {
            Map<String, String> login_data = pref.getGeneralLoginData();
            return Global_variable.decrypt(PracticeManager.mContext, login_data.get("general_password"));
        } else if (pref.getUserType().equals("hospital")) {
            Model_Hospital_Login_Data login_data = getHospitalLoginDetails(PracticeManager.mContext);
            return Global_variable.decrypt(PracticeManager.mContext, login_data.getPassword());
        } else {
            return "null";
        }
    }

    /**
     * Unlike getIDP and getUserName, returns the text null instead of a null reference when no
     * type is saved, so the result can be compared with equals directly.
     */
    public static String getUserType() {
        pref = new PrefManager(PracticeManager.mContext);
        if (pref.getUserType() == null)
            return "null";
        else
            return pref.getUserType();
    }

    /**
     * Walks every network the system reports and returns true at the first one in CONNECTED state.
     * It returns false when the service or the array is missing, or when no network is connected.
     * Connected means a link is up, not that any server answers.
     */
    public static boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) PracticeManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with no view in focus there
     * is no token, so it does nothing.
     */
    public static void hideKeyBoard(Activity mContext) {
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInputFromWindow flips the keyboard state, so calling this while the keyboard is
     * already up can hide it. SHOW_FORCED keeps a shown keyboard open until it is hidden
     * explicitly.
     */
    public static void showKeyBoard(Activity mContext, EditText mEdittext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(mEdittext.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * mutate gives this drawable its own state, so the color filter does not spread to other
     * drawables loaded from the same resource. SRC_IN keeps the drawable's alpha shape and paints
     * every visible pixel with newColor.
     */
    public static Drawable changeDrawableColor(Context mContext, int id, int newColor) {
        Drawable drawable = ContextCompat.getDrawable(mContext, id).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    /**
     * From Android N the two-argument form replaces the deprecated call; FROM_HTML_MODE_LEGACY
     * keeps the older form's handling of block elements.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHTML(String htmlData) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlData, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(htmlData);
    }

    /**
     * Parses the date saved in PrefManager with the pattern yyyy/MM/dd HH:mm:ss, so whatever
     * writes that preference must use the same pattern. The returned Date keeps the parsed time to
     * the second. Text that does not match raises ParseException, and the result is null.
     */
    public static Date getCurrentDate() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        try {
            Date d1 = sdf1.parse(pref.getCurrentDate());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            sdf2.format(d1);
            return d1;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Renders the text as a QR code bitmap with one pixel per matrix cell: set cells become black
     * and clear cells white. The bitmap takes its size from the BitMatrix returned by the writer.
     * RGB_565 has no alpha channel, so the white background is opaque. Encoding failure returns
     * null.
     */
    public static Bitmap generateQR(String template, int w, int h) {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            //set template for generate qr code
            BitMatrix bitMatrix = writer.encode(template, BarcodeFormat.QR_CODE, h, w);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp1 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    bmp1.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp1;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reinterprets text whose UTF-8 bytes were read as ISO-8859-1: each char becomes one byte
     * again, and those bytes are decoded as UTF-8. For example, the characters U+00C3 and U+00A9
     * become bytes C3 A9 and come back as é. Text that was already decoded correctly gets altered,
     * so this belongs only on such responses. On UnsupportedEncodingException the input comes back
     * unchanged.
     */
    public static String getLocalizeConvertValue(String text) {
        try {//convert get language response text from iso - utf-8
            return new String(text.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Formats a byte count with one decimal and a unit prefix. When si is true it uses powers of
     * 1000 with kB, MB and so on; otherwise powers of 1024 with KiB, MiB and so on. The exponent
     * is the whole part of log base unit of bytes and picks the prefix letter. For 1536 bytes with
     * si false, exp is 1, the prefix is Ki and 1536 / 1024 = 1.5, giving 1.5 KiB; with si true it
     * gives 1.5 kB. Counts below the unit, such as 999, print as 999 B.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * File.length returns 0 both for a path that does not exist and for an empty file, so a 0
     * result does not prove the file is there.
     */
    public static long getFileSizeFromLocal(String pathName) {
        File file = new File(pathName);
        return file.length();
    }

    /**
     * Divides the millisecond gap by 86,400,000 and truncates toward zero, so 36 hours count as 1
     * day, and a 23-hour gap, as across a daylight-saving change, counts as 0. A d2 earlier than
     * d1 gives a negative count.
     */
    public static long getDifferenceDays(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Parses with the given pattern in the default locale and returns null when the text does not
     * match. SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
     * failing; month 13, for example, becomes month 1 of the next year.
     */
    public static Date StringToDate(String nDate, String format) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(format, Locale.getDefault());
        Date date;
        try {
            date = sdf1.parse(nDate);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats in the default locale and time zone, so the same Date can print differently on
     * devices with different settings.
     */
    public static String DateToString(Date date, String sdfFormat) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(sdfFormat, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Writes each hospital login field to the MyPREFERENCES file under its own key. apply saves to
     * disk in the background but updates the in-memory copy at once, so an immediate read sees the
     * new values. getUserName and getPassword pass the stored username and password through
     * decrypt, so those two arguments should be encrypt output.
     */
    public static void saveHospitalLoginDetails(Context mContext, String IDP, String hospitalName, String hospitalShortName, String hospitalLogo, String username, String hospitalDetails, String address1, String address2, String address3, String pincode, String userTimestamp, String firstLoginStatus, String mobileNo, String email, String cityIDP, String cityName, String appMsgMarqueeShow, String appMsgMarquee, String bgdImg, String headerFontColor, String headerOpacity, String password) {

        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        sp = mContext.getSharedPreferences("MyPREFERENCES", 0);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("key_HOSPITAL_IDP", IDP);
        editor.putString("key_HOSPITAL_NAME", hospitalName);
        editor.putString("key_HOSPITAL_SHORT_NAME", hospitalShortName);
        editor.putString("key_HOSPITAL_LOGO", hospitalLogo);
        editor.putString("key_HOSPITAL_USER_NAME", username);
        editor.putString("key_HOSPITAL_HOSPITAL_DETAILS", hospitalDetails);
        editor.putString("key_HOSPITAL_ADDRESS1", address1);
        editor.putString("key_HOSPITAL_ADDRESS2", address2);
        editor.putString("key_HOSPITAL_ADDRESS3", address3);
        editor.putString("key_HOSPITAL_PINCODE", pincode);
        editor.putString("key_HOSPITAL_TIME_STAMP", userTimestamp);
        editor.putString("key_HOSPITAL_FIRST_LOGIN_STATUS", firstLoginStatus);
        editor.putString("key_HOSPITAL_MOBILE", mobileNo);
        editor.putString("key_HOSPITAL_EMAIL", email);
        editor.putString("key_HOSPITAL_CITY_IDP", cityIDP);
        editor.putString("key_HOSPITAL_CITY_NAME", cityName);
        editor.putString("key_HOSPITAL_APPMSG_MARQUEE_SHOW", appMsgMarqueeShow);
        editor.putString("key_HOSPITAL_APPMSG_MARQUEE", appMsgMarquee);
        editor.putString("key_HOSPITAL_BGD_IMG", bgdImg);
        editor.putString("key_HOSPITAL_ICON_FONT_COLOR", headerFontColor);
        editor.putString("key_HOSPITAL_OPACITY_LEVEL", headerOpacity);
        editor.putString("key_HOSPITAL_PASSWORD", password);
        editor.apply();
    }

    /**
     * Reads back every key written by saveHospitalLoginDetails, with an empty string for any key
     * never written, so the model gets no nulls from here. The arguments must stay in the
     * constructor's parameter order: all of them are strings, so a swap would still compile.
     */
    public static Model_Hospital_Login_Data getHospitalLoginDetails(Context mContext) {

        sp = mContext.getSharedPreferences("MyPREFERENCES", 0);

        String key_HOSPITAL_IDP = sp.getString("key_HOSPITAL_IDP", "");
        String key_HOSPITAL_NAME = sp.getString("key_HOSPITAL_NAME", "");
        String key_HOSPITAL_SHORT_NAME = sp.getString("key_HOSPITAL_SHORT_NAME", "");
        String key_HOSPITAL_LOGO = sp.getString("key_HOSPITAL_LOGO", "");
        String key_HOSPITAL_USER_NAME = sp.getString("key_HOSPITAL_USER_NAME", "");
        String key_HOSPITAL_HOSPITAL_DETAILS = sp.getString("key_HOSPITAL_HOSPITAL_DETAILS", "");
        String key_HOSPITAL_ADDRESS1 = sp.getString("key_HOSPITAL_ADDRESS1", "");
        String key_HOSPITAL_ADDRESS2 = sp.getString("key_HOSPITAL_ADDRESS2", "");
        String key_HOSPITAL_ADDRESS3 = sp.getString("key_HOSPITAL_ADDRESS3", "");
        String key_HOSPITAL_PINCODE = sp.getString("key_HOSPITAL_PINCODE", "");
        String key_HOSPITAL_TIME_STAMP = sp.getString("key_HOSPITAL_TIME_STAMP", "");
        String key_HOSPITAL_FIRST_LOGIN_STATUS = sp.getString("key_HOSPITAL_FIRST_LOGIN_STATUS", "");
        String key_HOSPITAL_MOBILE = sp.getString("key_HOSPITAL_MOBILE", "");
        String key_HOSPITAL_EMAIL = sp.getString("key_HOSPITAL_EMAIL", "");
        String key_HOSPITAL_CITY_IDP = sp.getString("key_HOSPITAL_CITY_IDP", "");
        String key_HOSPITAL_CITY_NAME = sp.getString("key_HOSPITAL_CITY_NAME", "");
        String key_HOSPITAL_APPMSG_MARQUEE_SHOW = sp.getString("key_HOSPITAL_APPMSG_MARQUEE_SHOW", "");
        String key_HOSPITAL_APPMSG_MARQUEE = sp.getString("key_HOSPITAL_APPMSG_MARQUEE", "");
        String key_HOSPITAL_BGD_IMG = sp.getString("key_HOSPITAL_BGD_IMG", "");
        String key_HOSPITAL_HEADER_FONT_COLOR = sp.getString("key_HOSPITAL_ICON_FONT_COLOR", "");
        String key_HOSPITAL_HEADER_OPACITY_LEVEL = sp.getString("key_HOSPITAL_OPACITY_LEVEL", "");
        String key_HOSPITAL_PASSWORD = sp.getString("key_HOSPITAL_PASSWORD", "");

        return new Model_Hospital_Login_Data(key_HOSPITAL_IDP, key_HOSPITAL_NAME,
                key_HOSPITAL_SHORT_NAME, key_HOSPITAL_LOGO, key_HOSPITAL_USER_NAME,
                key_HOSPITAL_HOSPITAL_DETAILS, key_HOSPITAL_ADDRESS1, key_HOSPITAL_ADDRESS2,
                key_HOSPITAL_ADDRESS3, key_HOSPITAL_PINCODE, key_HOSPITAL_TIME_STAMP,
                key_HOSPITAL_FIRST_LOGIN_STATUS, key_HOSPITAL_MOBILE, key_HOSPITAL_EMAIL,
                key_HOSPITAL_CITY_IDP, key_HOSPITAL_CITY_NAME, key_HOSPITAL_APPMSG_MARQUEE_SHOW,
                key_HOSPITAL_APPMSG_MARQUEE, key_HOSPITAL_BGD_IMG, key_HOSPITAL_HEADER_FONT_COLOR,
                key_HOSPITAL_HEADER_OPACITY_LEVEL, key_HOSPITAL_PASSWORD);
    }

    /**
     * isFirstTime reports true until this method has stored false.
     */
    public static void setIsFirstTime(boolean isFirstTime) {
        sp = PracticeManager.mContext.getSharedPreferences("MyPREFERENCES", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("Key_IS_FIRST_TIME", isFirstTime);
        editor.apply();
    }

    /**
     * Defaults to true when the flag was never saved, as on a fresh install or after app data is
     * cleared.
     */
    public static boolean isFirstTime() {
        sp = PracticeManager.mContext.getSharedPreferences("MyPREFERENCES", 0);
        return sp.getBoolean("Key_IS_FIRST_TIME", true);
    }

    /**
     * Returns the color resource id, not an ARGB value, so callers must resolve it, for example
     * with ContextCompat.getColor, before using it as a color.
     */
    public static int getPrimaryDarkColor() {
        return R.color.material_blue_700;
    }

    /**
     * Expects month as 1 to 12, because the current month is shifted from Calendar's 0-based value
     * to match. Age is the year difference, less one when this year's birthday is still ahead.
     * With today on day 10 of month 6, a birth on day 15 of month 6 lowers the count, while one on
     * day 10 does not. Results of zero or below, including future birth dates, return the text 0.
     */
    public static String getAgeFromDOB(final int year, final int month, final int day) {

        final Calendar calendar = Calendar.getInstance();
        final int cYear = calendar.get(Calendar.YEAR);
        final int cMonth = calendar.get(Calendar.MONTH) + 1;
        final int cDay = calendar.get(Calendar.DAY_OF_MONTH);

        /**
         * calculate age of the person
         **/
        int years = cYear - year;

        /**months calculate**/
        if (month > cMonth) {
            years--;
        } else if (month == cMonth) {
            if (day > cDay) {
                years--;
            }
        }

        if (years <= 0) {
            return "0";
        } else {
            return String.valueOf(years);
        }
    }

    /**
     * Opens the image viewer screen and passes the address text in the img_url extra.
     */
    public static void viewImagePager(Activity mContext, String urlData){
        Intent i = new Intent(mContext, Activity_em_user_view_post_images.class);
        i.putExtra("img_url", urlData);
        mContext.startActivity(i);
    }

    /**
     * Uses the exact international foot of 0.3048 m, so 6 feet gives 1.8288 m.
     */
    public static double feetToMeter(double feet) {
        return feet * 0.3048;
    }

    /**
     * Takes a boxed Float, so passing null throws on unboxing before any conversion.
     */
    public static int dpToPx(Float value, Context mContext) {
        return dpToPx(value, mContext.getResources());
    }

    /**
     * applyDimension multiplies dp by the display density, and the cast truncates: 10 dp at
     * density 2.625 is 26.25, which becomes 26 pixels.
     */
    private static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

     /**
      * When write storage permission is granted, opens a local PDF through a chooser. Otherwise it
      * only starts the permission request and opens nothing, so the open must be attempted again
      * after the grant. The CreateDir directory is created first and given a URI, but when the
      * file exists that URI is replaced by one for the file itself.
      */
     public static void openReceiptPDF(final Context mContext, File file) {
         if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

             CreateDir createDir = new CreateDir();
             createDir.createdirectory();

             Uri myPDFuri = FileProvider.getUriForFile(mContext, "com.zenvitor.practicemanagement.fileprovider", createDir.getDirectoryFile());
             Intent intent = new Intent(Intent.ACTION_VIEW);
             // A missing file shows a short toast and no viewer is launched.
             if (file.exists()) {
                 // From Android N, handing a file URI to another app throws
                 // FileUriExposedException, so a FileProvider content URI is used with a read
                 // grant; the authority string must match the provider declared in the manifest.
                 // Older releases accept a plain file URI.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     myPDFuri = FileProvider.getUriForFile(mContext, "com.zenvitor.practicemanagement.fileprovider", file);
                     intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                 } else {
                     myPDFuri = Uri.fromFile(file);
                 }

                 System.out.println("data..." + Uri.fromFile(file));
                 intent.setDataAndType(myPDFuri, "application/pdf");
                 Intent intentView = Intent.createChooser(intent, "Open File");
                 try {
                     mContext.startActivity(intentView);
                 } catch (ActivityNotFoundException e) {
                     System.out.println("PDF reader not found");
                 }
             } else {
                 Toast.makeText(mContext, "File not found", Toast.LENGTH_SHORT).show();
             }
         } else {
             getWritePermission(mContext);

         }
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity or a ClassCastException
     * follows. When the system says a rationale should be shown, which happens after an earlier
     * denial, a dialog explains the need first; otherwise the request is made at once. The
     * activity's permission result callback receives request code 1.
     */
    public static void getWritePermission(final Context mContext) {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Show an explanation to the user before requesting the permission again.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    // requestPermissions returns before the user answers, so this flag is set
                    // while the system prompt is still open.
                    openPdf = 1;
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();

        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }

    }
}
