/*
 * Lets a user file a leave application to the care provider or hospital held by the host
 * Activity_pm_leave. On start it binds views through the activity, seeds both dates from the
 * stored current date and requests the leave categories. The user picks a category from a
 * single-choice dialog and dates from a picker that keeps start no later than end and recomputes
 * the day count. Submit sends a Base64-encoded JSON body. Every reply arrives in
 * WebserviceResponse, which dispatches on the request code. onAttach must run before initialize,
 * which reads the activity's type and name.
 */
package com.zenvitor.practicemanagement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import events.EventRefreshPendingLeaveFragment;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomDateTimePicker;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Fragment_apply_leave extends Fragment implements WebserviceCallback {

    /**
     * Request codes used by the shared WebserviceResponse callback to tell the category fetch
     * apart from the submission.
     */
    private final int requestCode_LeaveType = 108, requestCode_SubmitLeaveApplication = 203;
    PrefManager pref;
    TextInputLayout til_careprovider_company, til_leave_type, til_from_date, til_to_date, til_number_days, til_reason;
    TextInputEditText ed_leave_type, ed_from_date, ed_to_date, ed_number_days, ed_reason, ed_careprovider_company;
    RadioButton rd_full_leave, rd_half_leave;
    Button btn_submit;
    /**
     * The working leave range. The picker keeps startDate no later than endDate, and initialize
     * replaces all three with the parsed stored current date.
     */
    Date startDate = new Date(), endDate = new Date(), currentDate = new Date();
    SimpleDateFormat mFormatter;
    /**
     * ID of the chosen category, not its display name. It is sent as LeaveCategoryIDF.
     */
    String str_selected_leave_type;
    Activity_pm_leave mActivity;
    /**
     * Index pre-checked when the category dialog reopens, so the last choice stays highlighted. It
     * starts at 0.
     */
    int ci_LeaveCategory_position = 0;
    int selectedPosition = 0;
    /**
     * Parallel arrays filled by processLeaveType: the name at index i belongs to the ID at index
     * i.
     */
    CharSequence[] LeaveCategory_Array, LeaveCategoryIDP_Array;
    /**
     * Parallel name and ID arrays filled by ProcessResponseCareProviderList.
     */
    CharSequence[] CareProvider_Company_Array, CareProvider_CompanyID_Array;
    CustomDateTimePicker custom;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Created only by showdialogue, so it stays null until the first submit.
     */
    private ProgressDialog ringProgressDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must be bound before the listeners below use them. The category fetch starts here
        // so the dialog has items to show.
        initialize();
        getLeaveType();
        ed_leave_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showleaveTypeSelectionDialoge();
            }
        });
        ed_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current start date. The callback decides whether the
                // pick becomes the start, the end or both.
                showDateTimePicker("Start", startDate);
            }
        });

        ed_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker("End", endDate);

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only leave type and company are checked. The dates and day count always hold a
                // value once initialize has parsed the stored date.
                if (validate()) {
                    submitLeaveApplication();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity. The fragment reads
        // idf, type and name from it.
        mActivity = (Activity_pm_leave) context;
    }

    private void submitLeaveApplication() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Full Leave is sent only when its radio button is checked; any other state is sent as
            // Half Leave.
            if (rd_full_leave.isChecked()) {
                jsonObject.put("LeaveType", "Full Leave");
            } else {
                jsonObject.put("LeaveType", "Half Leave");
            }
            jsonObject.put("IDF", mActivity.idf);
            jsonObject.put("UserType", mActivity.type);
            jsonObject.put("LeaveCategoryIDF", str_selected_leave_type);
            // Dates go out as the displayed text, trimmed of surrounding whitespace, in the
            // day-month-year pattern used by the picker.
            jsonObject.put("FromDate", ed_from_date.getText().toString().trim());
            jsonObject.put("ToDate", ed_to_date.getText().toString().trim());
            jsonObject.put("Days", ed_number_days.getText().toString().trim());
            jsonObject.put("Reason", ed_reason.getText().toString().trim());
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);
        showdialogue("");
        // Disabled while the request is in flight so a second tap cannot send a duplicate.
        // WebserviceResponse enables it again on any reply.
        btn_submit.setEnabled(false);
        // The JSON text is Base64-encoded and sent as the request body. The reply comes back
        // through WebserviceResponse with requestCode_SubmitLeaveApplication.
        webserviceCall.withBodyParameter(Global_variable.URL_apply_leave, requestCode_SubmitLeaveApplication, this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    private boolean validate() {

        if (ed_leave_type.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Leave type required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_careprovider_company.getText().toString().equals("")) {

            Toast.makeText(getActivity(), "Company required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }

    private void showdialogue(String message) {

        ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);
        // Cancelable, so the user can dismiss the wait dialog with back while the request
        // continues.
        ringProgressDialog.setCancelable(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_apply_leave, container, false);
    }

    private void showDateTimePicker(final String dateType, Date date) {

        custom = new CustomDateTimePicker(getActivity(),
                new CustomDateTimePicker.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {


                        // The formatter is rebuilt on each pick, and both text fields are
                        // rewritten from it below.
                        mFormatter = new SimpleDateFormat("dd-MM-yyyy ", Locale.getDefault());

                        if (dateType.equals("End")) {

                            // An end date before the start is refused: endDate keeps its old value
                            // and the fields are redrawn unchanged. For example, start 10-05 with
                            // end 08-05 picked shows the toast.
                            if (dateSelected.compareTo(startDate) >= 0) {
                                endDate = dateSelected;
                            } else {
                                Toast.makeText(getActivity(), "End date should not be less than start date.", Toast.LENGTH_SHORT).show();
                            }

                        } else if (dateType.equals("Start")) {

                            // Both branches move the start. A start later than the end also drags
                            // the end with it: start 10-05, end 12-05, new start 14-05 gives 14-05
                            // to 14-05.
                            if (dateSelected.compareTo(endDate) <= 0) {
                                startDate = dateSelected;
                            } else {
                                startDate = dateSelected;
                                endDate = dateSelected;
                            }

                        }
                        ed_from_date.setText(mFormatter.format(startDate).toString());
                        ed_to_date.setText(mFormatter.format(endDate).toString());
                        // One is added to the helper's result. If the helper gives 0 for the same
                        // date, a one-day range shows 1.
                        ed_number_days.setText(String.valueOf(Global_variable.getDifferenceDays(startDate, endDate) + 1));

                    }

                    @Override
                    public void onCancel() {

                    }
                });

        /**
         * Pass Directly current time format it will return AM and PM if you set
         * false
         */
        custom.set24HourFormat(false);
        // Only the date matters for leave, so the time part of the picker is hidden.
        custom.hideTime(true);
        custom.setDate(date);
        custom.showDialog();
    }

    private void showleaveTypeSelectionDialoge() {

        TextView tv = new TextView(getActivity());
        tv.setText("Leave type");
        tv.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
        tv.setPadding(20, 30, 20, 30);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(tv);
        // Back and outside touches do not close it. Only Cancel or choosing an item dismisses the
        // dialog.
        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setSingleChoiceItems(LeaveCategory_Array, ci_LeaveCategory_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //which is the index
                Global_variable.PrintData("sp_type_selection_id :::: " + LeaveCategoryIDP_Array[which]);
                Global_variable.PrintData("sp_type_selection_name :::: " + LeaveCategory_Array[which]);

                // The ID is kept for the request and the name is shown in the field. Both come
                // from the same index of the parallel arrays.
                str_selected_leave_type = LeaveCategoryIDP_Array[which].toString();
                ed_leave_type.setText(LeaveCategory_Array[which].toString());
                ci_LeaveCategory_position = which;
                dialog.dismiss();
            }
        });

        builder.show();

    }

    private void initialize() {

        // Lookups go through the activity's window. This works because the fragment's inflated
        // layout is part of that hierarchy by onActivityCreated.
        til_careprovider_company = getActivity().findViewById(R.id.til_apply_leave_careprovider_company);
        til_leave_type = getActivity().findViewById(R.id.til_apply_leave_leave_type);
        til_from_date = getActivity().findViewById(R.id.til_apply_leave_from_date);
        til_to_date = getActivity().findViewById(R.id.til_apply_leave_to_date);
        til_number_days = getActivity().findViewById(R.id.til_apply_leave_number_day);
        til_reason = getActivity().findViewById(R.id.til_apply_leave_reason);

        ed_leave_type = getActivity().findViewById(R.id.tied_apply_leave_leave_type);
        ed_from_date = getActivity().findViewById(R.id.tied_apply_leave_from_date);
        ed_to_date = getActivity().findViewById(R.id.tied_apply_leave_to_date);
        ed_number_days = getActivity().findViewById(R.id.tied_apply_leave_number_day);
        ed_reason = getActivity().findViewById(R.id.tied_apply_leave_reason);
        ed_careprovider_company = getActivity().findViewById(R.id.tied_apply_leave_careprovider_company);

        rd_full_leave = getActivity().findViewById(R.id.rd_full_leave);
        rd_half_leave = getActivity().findViewById(R.id.rd_half_leave);
        btn_submit = getActivity().findViewById(R.id.btn_submit);

        // Hosts of any other type keep the hint set in the layout.
        if (mActivity.type.equals("careprovider")) {
            til_careprovider_company.setHint("To Care Provider");
        } else if (mActivity.type.equals("hospital")) {
            til_careprovider_company.setHint("To Hospital");
        }

        // Prefills the recipient with the host's name, which also satisfies the company check in
        // validate.
        ed_careprovider_company.setText(mActivity.name);


        pref = new PrefManager(getContext());
        mFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        // The stored current date is read in year/month/day form and shown in day-month-year form.
        SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        try {
            startDate = currentFormatter.parse(pref.getCurrentDate());
            endDate = currentFormatter.parse(pref.getCurrentDate());
            currentDate = currentFormatter.parse(pref.getCurrentDate());
            ed_from_date.setText(mFormatter.format(startDate).toString());
            ed_to_date.setText(mFormatter.format(endDate).toString());
            ed_number_days.setText(String.valueOf(Global_variable.getDifferenceDays(startDate, endDate) + 1));
            // If parsing fails, the catch below skips every step from the failing one on. The
            // dates keep their earlier values, and the fields and radio button are not set.
            rd_full_leave.setChecked(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps the soft keyboard hidden when the form opens, since most fields are chosen from
        // dialogs.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void getLeaveType() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the user ID is sent. The reply is routed to processLeaveType by
        // requestCode_LeaveType.
        webserviceCall.withBodyParameter(Global_variable.URL_leave_category, requestCode_LeaveType, this, Global_variable.encodeBase64(jsonObject.toString()), true);

    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int RequestCode) {


        Global_variable.PrintData("respo ::::::::::::::::::" + response);
        // Runs for every reply, including the category fetch, so the null check in closeDialogue
        // covers the case where no wait dialog was ever created.
        closeDialogue();
        btn_submit.setEnabled(true);
        if (status) {
            switch (RequestCode) {
                case requestCode_careProviderList:
                    ProcessResponseCareProviderList(response);
                    break;

                case requestCode_LeaveType:
                    processLeaveType(response);
                    break;

                case requestCode_SubmitLeaveApplication:

                    processSubmitLeave(response);


                    break;
            }
        } else if (message.equals("internet unavailable")) {
            showinternetUnavailableDialog();
        } else {
            showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }

    }

    private void showSucessDialog(String msg) {

        // The listener does nothing, so the dialog only informs and triggers no follow-up action.
        CustomeMessageDialog cmd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        cmd.setDialogTye("Sucess");
        cmd.setDialogMssage(msg);
        cmd.ShowDialog();
    }

    private void closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }
    }

    private void processSubmitLeave(String response) {

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            // Only Status OK counts as accepted. Any other status shows the server's Message as an
            // error, and a malformed reply is only logged.
            if (jsonObject.getString("Status").equals("OK")) {
                resetViewAndData();
                // Notifies subscribers, such as a pending-leave list, to reload now that a new
                // application exists.
                EventBus.getDefault().post(new EventRefreshPendingLeaveFragment("Pending Leave"));
                showSucessDialog(jsonObject.getString("Message"));
            } else {
                showErrorDialog(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resetViewAndData() {
        // Re-running initialize resets the dates to the stored current date, checks Full Leave and
        // restores the recipient name. The categories are then fetched again.
        initialize();
        getLeaveType();
        selectedPosition = 0;
        ci_LeaveCategory_position = 0;
        ed_reason.setText("");
    }

    private final int requestCode_careProviderList = 0;


    private void ProcessResponseCareProviderList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));

            if (jsonObject.getString("Status").equals("OK")) {

                // Data holds a Base64-encoded JSON array, which is decoded before parsing.
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));

                Global_variable.PrintData("Gift...." + jsonArray);

                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                // The arrays are sized to the reply, so an empty list leaves zero-length arrays
                // rather than null.
                CareProvider_Company_Array = new CharSequence[jsonArray.length()];
                CareProvider_CompanyID_Array = new CharSequence[jsonArray.length()];

                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject d = jsonArray.getJSONObject(i);
                        CareProvider_Company_Array[i] = d.get("CareProviderName").toString();
                        CareProvider_CompanyID_Array[i] = d.get("CareProviderIDP").toString();

                    }

                } else {
                    Toast.makeText(getActivity(), "Data not found.", Toast.LENGTH_SHORT).show();
                }

                // The first entry is preselected. With no entries, the selection and field are
                // cleared, so validate will then report a missing company.
                if (CareProvider_Company_Array.length == 0) {
                    str_selected_careprovider_company = "";
                    ed_careprovider_company.setText("");
                } else {
                    if (CareProvider_Company_Array.length > 0) {
                        str_selected_careprovider_company = CareProvider_CompanyID_Array[0].toString();
                        ed_careprovider_company.setText(CareProvider_Company_Array[0].toString());
                    }
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ID of the preselected care provider, set only by ProcessResponseCareProviderList.
     */
    String str_selected_careprovider_company = "";

    private void processLeaveType(String response) {

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));

            // A status other than OK is ignored silently, and the arrays keep their earlier
            // contents.
            if (jsonObject.getString("Status").equals("OK")) {

                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));

                Global_variable.PrintData("Gift...." + jsonArray);

                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                // New arrays replace the old ones on each fetch, so a reset picks up any change in
                // the category list.
                LeaveCategory_Array = new CharSequence[jsonArray.length()];
                LeaveCategoryIDP_Array = new CharSequence[jsonArray.length()];

                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject d = jsonArray.getJSONObject(i);
                        // No category is preselected. The field stays empty until the user taps an
                        // item, which keeps validate failing until then.
                        LeaveCategory_Array[i] = d.get("LeaveCategory").toString();
                        LeaveCategoryIDP_Array[i] = d.get("LeaveCategoryIDP").toString();

                    }

                } else {
                    Toast.makeText(getActivity(), "Data not found.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showErrorDialog(String msg) {

        CustomeMessageDialog cmd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        cmd.setDialogTye("Error");
        cmd.setDialogMssage(msg);
        cmd.ShowDialog();
    }

    private void showinternetUnavailableDialog() {

        CustomeMessageDialog cmd = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        // No message is set, so the dialog shows only what its type gives it.
        cmd.setDialogTye("internetUnavailable");

        cmd.ShowDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Asks the helper to drop any outstanding request, so no reply arrives once the fragment
        // has left its activity.
        webserviceCall.cancelRequest();
    }
}
