/*
 * Lets the user build one shift record from four server-supplied lists plus a date and two times,
 * then posts it to the server. Loading runs as a chain: init requests shift types and care
 * providers, and each list reply fills parallel name and ID arrays and preselects the first entry.
 * The care-provider reply then requests hospitals for that provider, and the hospital reply
 * requests service locations for that hospital. Every reply, whatever the request, comes back
 * through WebserviceResponse, which routes it by request code. Picking another entry in a dialog
 * repeats the downstream requests, so later selections are replaced by the new list's first entry.
 * The submit button runs validate and then sends every selected ID with the date and times; the
 * activity finishes once the success dialog is confirmed.
 */
package com.zenvitor.practicemanagement;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback because each request passes this activity to WebserviseCall, which
 * delivers the reply to WebserviceResponse.
 */
public class Activity_pm_add_shift extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    /**
     * These fields get their text only from code: the selection dialogs, the pickers and the
     * preselection done by each list reply.
     */
    TextInputEditText ed_careprovider, ed_shift_type, ed_hospital, ed_date, ed_start_time, ed_end_time;
    TextInputLayout til_careprovider, til_shift_type, til_hospital, til_date, til_start_time, til_end_time;
    Button btn_shift;
    private ProgressDialog ringProgressDialog;
    /**
     * Arrays come in name/ID pairs filled from the same JSON object in one loop, so index i of a
     * name array and index i of its ID array describe the same entry, and a dialog position
     * indexes both.
     */
    CharSequence CareProvider_Company_Array[], CareProvider_CompanyID_Array[], HospitalName_Array[], Hospital_ID_Array[], ShiftName_Array[], Shift_ID_Array[],serviceLocationArray[],serviceLocationIDArray[];
    TextInputLayout tilServiceLocation;
    TextInputEditText tetServiceLocation;
    /**
     * Tags for each kind of request so WebserviceResponse can tell the replies apart; the switch
     * there uses the literals 0, 10, 11, 12 and 100, so changing a value here means changing its
     * case label too.
     */
    private final int requestCode_ShiftType, requestCode_careProviderList,requestCode_hospitalList, requestCode_Add_shift, requestCode_serviceLocationList;

    /**
     * Day the date picker opens on; setDefaultDateTime sets it to the current date and
     * showDatePicker moves it to each picked day.
     */
    Date set_date;
    int set_hour, set_minute;
    /**
     * Both hold dates as dd-MM-yyyy text; the request body does not read them and takes its date
     * from ed_date instead.
     */
    String str_currentDate = "", selected_date = "";

    /**
     * A single WebserviseCall instance makes every request in this activity, and onDestroy cancels
     * through it.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    ArrayAdapter<String> arrayAdapterHospital;
    /**
     * Checked row for each single-choice dialog: -1 opens the dialog with nothing checked, and 0
     * is set when a list reply preselects its first entry.
     */
    int ci_careProvider_position = -1, ci_hospital_position = -1, ciServiceLoactionPosition = -1, ci_shift_position = -1;
    /**
     * Selected IDs that go into the request body; "" means nothing is chosen, and validate refuses
     * to submit in that case.
     */
    String str_selected_careprovider_company = "", strSelectedHospitalId = "",strSelectedServiceLocationID = "", str_selected_shift_id = "";
    /**
     * Filled by each hospital reply alongside the arrays; the hospital dialog finds a shown name
     * here with indexOf and reads the ID at the same index in listHospitalID.
     */
    List<String> listHospital = new ArrayList<String>();
    List<String> listHospitalID = new ArrayList<String>();


    /**
     * The codes must stay distinct, since they are the only way a reply is matched to its parser.
     */
    public Activity_pm_add_shift() {
        requestCode_careProviderList = 0;
        requestCode_hospitalList = 10;
        requestCode_ShiftType = 11;
        requestCode_Add_shift = 12;
        requestCode_serviceLocationList = 100;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so anything it applies to the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(Activity_pm_add_shift.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_add_shift);
        init();

        // init has already found every view and started the list requests, so the listeners below
        // can reference the fields; the list data itself arrives later through WebserviceResponse.
        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();

            }
        });

        ed_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker("start");
            }
        });

        ed_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker("end");
            }
        });

        ed_careprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCareProviderSelectionDialoge();
            }
        });

        ed_shift_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShiftSelectionDialoge();
            }
        });

        ed_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HospitalName_Array stays null until the first non-empty hospital reply, so a tap
                // before then does nothing.
                if (HospitalName_Array != null)
                    showHospitalSelectionDialoge();
            }
        });
        tetServiceLocation.setOnClickListener(view -> {
            // serviceLocationArray is null before the first location reply and again after an
            // empty one, so taps are ignored in both cases.
            if (serviceLocationArray!=null)
            {
                showSelectServiceLocationDialog();
            }
        });

        btn_shift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every selection and field is filled; validate reports the
                // first gap itself.
                if (validate())
                    submitAddShift();
            }
        });
    }

    /**
     * Shows the current hospital's service locations with the selected one checked; choosing a row
     * stores its ID and name and closes the dialog, and Cancel leaves the selection unchanged.
     */
    private void showSelectServiceLocationDialog() {
        TextView title = new TextView(this);
        title.setText("Select Service Location");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_add_shift.this);
        builder.setCustomTitle(title);
        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", ((dialog, which) -> {
            dialog.dismiss();
        }));

        // The lambda parameter shadows the field of the same name, which is why the field is
        // written through this below.
        builder.setSingleChoiceItems(serviceLocationArray, ciServiceLoactionPosition, (dialog, ciServiceLoactionPosition) -> {
            strSelectedServiceLocationID = serviceLocationIDArray[ciServiceLoactionPosition].toString();
            tetServiceLocation.setText(serviceLocationArray[ciServiceLoactionPosition].toString());
            this.ciServiceLoactionPosition = ciServiceLoactionPosition;
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Sends the new shift. The date field holds text like "07-Jan-yyyy" and is parsed with the
     * default locale's month name. It is then re-sent as "dd-MM-yyyy", so that example becomes
     * "07-01-yyyy". Times are sent exactly as shown in the fields, in "HH:mm".
     */
    private void submitAddShift() {

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            // The field is written with the default locale in setDefaultDateTime and
            // showDatePicker and read here with the same locale, so the month abbreviation
            // matches for the parse to succeed.
            date = df.parse(ed_date.getText().toString().trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // ShiftDate is sent with a numeric month, while the other values go as the raw IDs and the
        // HH:mm field text.
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CareProviderIDF", str_selected_careprovider_company);
            jsonObject.put("ShiftTypeIDF", str_selected_shift_id);
            jsonObject.put("HospitalIDP", strSelectedHospitalId);
            jsonObject.put("HospitalServiceLocationIDF", strSelectedServiceLocationID);
            jsonObject.put("ShiftDate", sdformat.format(date));
            jsonObject.put("Fromtime", ed_start_time.getText().toString().trim());
            jsonObject.put("Totime", ed_end_time.getText().toString().trim());
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The progress dialog and the disabled button stay until WebserviceResponse runs; it
        // closes the one and re-enables the other for any reply, success or failure.
        showdialogue("");
        btn_shift.setEnabled(false);
        // As with every request here, the JSON body is turned into a Base64 string before it is
        // handed to WebserviseCall.
        webserviceCall.withBodyParameter(Global_variable.URL_add_shift,requestCode_Add_shift, Activity_pm_add_shift.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Indeterminate spinner titled "Please wait ..."; it is cancelable, and dismissing it does not
     * cancel the request.
     */
    private void showdialogue(String msg) {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);
    }

    /**
     * Checks run in a fixed order (care provider, shift, hospital, service location, date, start
     * time, end time), and only the first missing value is reported.
     */
    private boolean validate() {

        if (str_selected_careprovider_company.equals("")) {
            Toast.makeText(this, "Careprovider not selected", Toast.LENGTH_SHORT).show();
            return false;
        } else if (str_selected_shift_id.equals("")) {
            Toast.makeText(this, "Shift not selected", Toast.LENGTH_SHORT).show();
            return false;
        } else if (strSelectedHospitalId.equals("")) {
            Toast.makeText(this, "Hospital not selected", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (strSelectedServiceLocationID.equals("")) {
            Toast.makeText(this, "Service Location not selected", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_date.getText().toString().equals("")) {
            Toast.makeText(this, "Date not selected", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_start_time.getText().toString().equals("")) {
            Toast.makeText(this, "From time not selected", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ed_end_time.getText().toString().equals("")) {
            Toast.makeText(this, "To time not selected", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;

    }

    /**
     * Searchable hospital picker; the adapter is rebuilt from HospitalName_Array each time the
     * dialog opens, so it always starts unfiltered and shows the latest list.
     */
    private void showHospitalSelectionDialoge() {

        arrayAdapterHospital = new ArrayAdapter<String>(Activity_pm_add_shift.this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < HospitalName_Array.length; i++) {
            arrayAdapterHospital.add(HospitalName_Array[i].toString());
        }

        // An empty constraint lets the filter pass every name.
        arrayAdapterHospital.getFilter().filter("");

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_add_shift.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_operation_search_dialog, null);
        builder.setView(dialogView);
        TextView title = new TextView(Activity_pm_add_shift.this);
        title.setText("Select Hospital");
        title.setBackgroundColor(Global_variable.fetchAccentColor(Activity_pm_add_shift.this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);
        builder.setCustomTitle(title);
        final AlertDialog dialog = builder.create();

        EditText et_search = dialogView.findViewById(R.id.et_search);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);

        ListView list = dialogView.findViewById(R.id.list);
        Button btn_cnacel = dialogView.findViewById(R.id.btn_cancel);
        // The search dialog is shared: each caller shows its own list and button.
        dialogView.findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
        list.setAdapter(arrayAdapterHospital);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the adapter may be filtered, so map the shown name back to its full-list index
                strSelectedHospitalId = listHospitalID.get(listHospital.indexOf(arrayAdapterHospital.getItem(position)));
                // Choosing a hospital requests its locations; that reply replaces the current
                // service location with the hospital's first location, or clears it if the list is
                // empty.
                getServiceLocationList(strSelectedHospitalId);
                ed_hospital.setText(arrayAdapterHospital.getItem(position));
                // Stored as an index into the full hospital list, not the filtered adapter
                // position.
                ci_hospital_position = listHospital.indexOf(arrayAdapterHospital.getItem(position));
                dialog.dismiss();

            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter keeps names whose text, or any space-separated word in
                // them, starts with the typed prefix, ignoring case.
                arrayAdapterHospital.getFilter().filter(s);
                if (!s.toString().equals("")) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClose.setOnClickListener(view -> {
            // Clearing the text fires onTextChanged with "", which restores the full list and
            // hides the icon anyway.
            et_search.setText("");
            ivClose.setVisibility(View.GONE);
        });

        btn_cnacel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Fetches the locations of one hospital; "Totalvalues" is sent empty, and the reply comes back
     * with code 100 to processResponseLocationList.
     */
    private void getServiceLocationList(String strSelectedHospitalId) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("HospitalIDP", strSelectedHospitalId);
            jsonObject.put("Totalvalues", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_service_location_list, requestCode_serviceLocationList, Activity_pm_add_shift.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    private void showShiftSelectionDialoge() {
        TextView title = new TextView(Activity_pm_add_shift.this);
        title.setText("Select Shift");
        title.setBackgroundColor(Global_variable.fetchAccentColor(Activity_pm_add_shift.this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_add_shift.this);
        builder.setCustomTitle(title);
        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // ci_shift_position is -1 until the shift reply preselects row 0, and then it follows the
        // user's choice.
        builder.setSingleChoiceItems(ShiftName_Array, ci_shift_position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int ci_shift_position) {

                Global_variable.PrintData("sp_type_selection_id :::: " + Shift_ID_Array[ci_shift_position]);
                Global_variable.PrintData("sp_type_selection_name :::: " + ShiftName_Array[ci_shift_position]);
                // ID and name are read at the same position from the parallel arrays, so the
                // stored ID always matches the text shown.
                str_selected_shift_id = Shift_ID_Array[ci_shift_position].toString();
                ed_shift_type.setText(ShiftName_Array[ci_shift_position].toString());
                // The parameter shadows the field, so the outer instance is named explicitly to
                // store the checked row.
                Activity_pm_add_shift.this.ci_shift_position = ci_shift_position;
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showCareProviderSelectionDialoge() {
        TextView title = new TextView(Activity_pm_add_shift.this);
        title.setText("Select CareProvider");
        title.setBackgroundColor(Global_variable.fetchAccentColor(Activity_pm_add_shift.this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_add_shift.this);
        builder.setCustomTitle(title);
        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Same single-choice pattern as the shift dialog, except that a pick also starts the
        // hospital reload.
        builder.setSingleChoiceItems(CareProvider_Company_Array, ci_careProvider_position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int ci_careProvider_position) {

                Global_variable.PrintData("sp_type_selection_id :::: " + CareProvider_CompanyID_Array[ci_careProvider_position]);
                Global_variable.PrintData("sp_type_selection_name :::: " + CareProvider_Company_Array[ci_careProvider_position]);
                str_selected_careprovider_company = CareProvider_CompanyID_Array[ci_careProvider_position].toString();
                ed_careprovider.setText(CareProvider_Company_Array[ci_careProvider_position].toString());
                Activity_pm_add_shift.this.ci_careProvider_position = ci_careProvider_position;

                // A new provider reloads hospitals; that reply preselects the first hospital and
                // in turn reloads service locations, so both downstream selections are reset.
                // Picking the same provider again also reloads.
                getHospitalList(str_selected_careprovider_company);

                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Time picker for the start field when type is "start" and for the end field for any other
     * value.
     */
    private void showTimePicker(String type) {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Opens in 24-hour view, initially at the current time; the field's own value is applied
        // further down if it parses.
        TimePickerDialog timePickerDialog = new TimePickerDialog(Activity_pm_add_shift.this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Example: hour 9 and minute 5 give "9:5:00". Parsing with "H:mm" reads 9 and 5
                // and stops before the trailing ":00", and formatting with "HH:mm" writes "09:05",
                // so the field always holds two-digit 24-hour text.
                String inputPattern = hourOfDay + ":" + minute + ":00";
                SimpleDateFormat inputFormat = new SimpleDateFormat("H:mm");
                Date date = null;
                try {
                    date = inputFormat.parse(inputPattern);
                    Global_variable.PrintData("date obj is :::::::::::::::"+date);
                    Global_variable.PrintData("date obj is in another form:::::::::::"+new SimpleDateFormat("HH:mm").format(date));
                    if (type.equals("start")) {
                        ed_start_time.setText(new SimpleDateFormat("HH:mm").format(date));
                    } else {
                        ed_end_time.setText(new SimpleDateFormat("HH:mm").format(date));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                set_hour = hourOfDay;
                set_minute = minute;
            }
        }, hour, minute, true);

        String time = "";

        if (type.equals("start")) {
            time = ed_start_time.getText().toString();
        } else {
            time = ed_end_time.getText().toString();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Calendar cal = Calendar.getInstance();
            // An empty field or text that is not in HH:mm form throws ParseException, caught
            // below, and the picker keeps the current time; otherwise it opens at the time already
            // in the field.
            cal.setTime(sdf.parse(time));
            timePickerDialog.updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePickerDialog.show();
    }

    /**
     * Date picker for ed_date, opening on set_date or, when that is null, on today.
     */
    private void showDatePicker() {
        Calendar calendar;
        if (set_date == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance();
            calendar.setTime(set_date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(Activity_pm_add_shift.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                Calendar newCal = Calendar.getInstance();
                // Month is 0-based both from the picker and in Calendar.set, so it passes through
                // unchanged; the time of day stays the current time.
                newCal.set(year, month, dayOfMonth);
                Date result = newCal.getTime();


                set_date = newCal.getTime();
                SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                selected_date = sdformat.format(result);
                str_currentDate = sdformat.format(Global_variable.getCurrentDate());
                SimpleDateFormat sdformat_month = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String result_date_month = sdformat_month.format(result);
                // ed_date gets dd-MMM-yyyy text, which submitAddShift parses back with the same
                // pattern and locale.
                ed_date.setText(result_date_month);
                calendar.set(year, month, dayOfMonth);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker();
        datePickerDialog.show();
    }

    /**
     * Sets up the toolbar, finds every view, fills the default date and start time, and starts the
     * first two list requests.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add Shift");
        toolbar.setTitleTextColor(Color.WHITE);

        // setting click listner on toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow simply closes the form without saving anything.
                finish();
            }
        });

        ed_careprovider = findViewById(R.id.ed_careprovider);
        til_careprovider = findViewById(R.id.txt_careprovider);

        ed_shift_type = findViewById(R.id.ed_shift_type);
        til_shift_type = findViewById(R.id.txt_shift_type);

        ed_hospital = findViewById(R.id.ed_hospital);
        til_hospital = findViewById(R.id.txt_hospital);

        ed_date = findViewById(R.id.ed_date);
        til_date = findViewById(R.id.txt_date);

        ed_start_time = findViewById(R.id.ed_start_time);
        til_start_time = findViewById(R.id.txt_start_time);

        ed_end_time = findViewById(R.id.ed_end_time);
        til_end_time = findViewById(R.id.txt_end_time);

        tilServiceLocation = findViewById(R.id.tilServiceLocation);
        tetServiceLocation = findViewById(R.id.tetServiceLocation);

        btn_shift = findViewById(R.id.btn_shift);
        // Must run after the views are found, since it writes into ed_date and ed_start_time; the
        // two requests after it start the loading chain, and their replies arrive later through
        // WebserviceResponse.
        setDefaultDateTime();
        getShiftType();
        getCareProviderList();
    }


    /**
     * Prefills the date from Global_variable.getCurrentDate() and the start time from the device
     * clock's hour and minute; the end time is left empty, so the user must pick it before
     * validate passes.
     */
    private void setDefaultDateTime() {

        Date result = Global_variable.getCurrentDate();
        set_date = Global_variable.getCurrentDate();
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        selected_date = sdformat.format(result);
        str_currentDate = sdformat.format(Global_variable.getCurrentDate());
        SimpleDateFormat sdformat_month = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String result_date_month = sdformat_month.format(result);

        ed_date.setText(result_date_month);

        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Same trick as in showTimePicker: hour 14 and minute 7 give "14:7:00", which parses to
        // 14:07 and is written as "14:07".
        String inputPattern = hour + ":" + minute + ":00";
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = inputFormat.parse(inputPattern);
            Global_variable.PrintData("date obj is :::::::::::::::"+date);
            Global_variable.PrintData("date obj is in another form:::::::::::"+new SimpleDateFormat("HH:mm").format(date));
            ed_start_time.setText(new SimpleDateFormat("HH:mm").format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        set_hour = hour;
        set_minute = minute;
    }

    /**
     * Loads shift types for the current user; the reply comes back with code 11.
     */
    private void getShiftType() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webserviceCall.withBodyParameter(Global_variable.URL_shift_type, requestCode_ShiftType, Activity_pm_add_shift.this, Global_variable.encodeBase64(jsonObject.toString()), true);

    }

    /**
     * Loads care providers for the current user with code 0; its reply starts the hospital and
     * service-location chain.
     */
    private void getCareProviderList() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_care_provider_list, requestCode_careProviderList, Activity_pm_add_shift.this, Global_variable.encodeBase64(jsonObject.toString()), true);

    }


    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int request_code) {

        // closeDialogue checks that a dialog exists and is showing, so replies to list loads pass
        // through it without effect.
        closeDialogue();
        btn_shift.setEnabled(true);


        // When status is false, one generic message is shown for any request; when it is true,
        // each parser still checks the server's own Status field.
        if (status) {
            switch (request_code) {
                // Case labels mirror the codes assigned in the constructor: 0 care providers, 10
                // hospitals, 11 shift types, 12 submit, 100 service locations.
                case 0:
                    ProcessResponseCareProviderList(response);
                break;
                case 10:
                    ProcessResponseHospitalList(response);
                break;
                case 11:
                    ProcessResponseShiftList(response);
                break;
                case 12:
                    ProcessResponseSubmitAddShift(response);
                break;
                case 100:
                    processResponseLocationList(response);
                break;
                default:
                break;
            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }

    /**
     * On a non-empty list, the first location is selected at once. An empty list clears the
     * previous location arrays and selection.
     */
    private void processResponseLocationList(String response) {
        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                // Data holds a Base64-encoded JSON array that is decoded before parsing; each
                // element must have Location and HospitalServiceLocationIDP, or get throws
                // JSONException.
                JSONArray jsonArr = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArr);
                if (jsonArr.length() > 0) {
                    serviceLocationArray = new CharSequence[jsonArr.length()];
                    serviceLocationIDArray = new CharSequence[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject c = jsonArr.getJSONObject(i);
                        serviceLocationArray[i] = c.get("Location").toString();
                        serviceLocationIDArray[i] = c.get("HospitalServiceLocationIDP").toString();
                    }
                    // Preselecting the first location lets validate pass without the user opening
                    // the location dialog.
                    strSelectedServiceLocationID = serviceLocationIDArray[0].toString();
                    tetServiceLocation.setText(serviceLocationArray[0].toString());
                    ciServiceLoactionPosition = 0;
                } else {
                    serviceLocationArray = null;
                    serviceLocationIDArray = null;
                    strSelectedServiceLocationID = "";
                    tetServiceLocation.setText("");
                    ciServiceLoactionPosition = -1;
                }
            } else {
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's Message both on success and on failure, so the wording comes from the
     * server, not from this class.
     */
    private void ProcessResponseSubmitAddShift(String response) {
        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                showSucessDialog(jsonObj.getString("Message"));
            } else {
                showErrorDialog(jsonObj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming the success dialog finishes the activity, which returns the user to the previous
     * screen.
     */
    private void showSucessDialog(String message) {
        CustomeMessageDialog cd = new CustomeMessageDialog(Activity_pm_add_shift.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                finish();
            }
        });
        cd.setDialogTye("Sucess");
        cd.setDialogMssage(message);
        cd.ShowDialog();
    }

    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Expects elements with ShiftCaregory and ShiftCategoryIDP and preselects the first shift so
     * validate passes without the dialog being opened.
     */
    private void ProcessResponseShiftList(String response) {

        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                JSONArray jsonArr = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArr);
                if (jsonArr.length() > 0) {
                    ShiftName_Array = new CharSequence[jsonArr.length()];
                    Shift_ID_Array = new CharSequence[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject c = jsonArr.getJSONObject(i);
                        ShiftName_Array[i] = c.get("ShiftCaregory").toString();
                        Shift_ID_Array[i] = c.get("ShiftCategoryIDP").toString();
                    }
                    str_selected_shift_id = Shift_ID_Array[0].toString();
                    ed_shift_type.setText(ShiftName_Array[0].toString());
                    ci_shift_position = 0;
                }
            } else {
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the hospital arrays and the search lists from one reply, preselects the first
     * hospital and requests its service locations.
     */
    private void ProcessResponseHospitalList(String response) {
        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                JSONArray jsonArr = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArr);
                if (jsonArr.length() > 0) {
                    HospitalName_Array = new CharSequence[jsonArr.length()];
                    Hospital_ID_Array = new CharSequence[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject c = jsonArr.getJSONObject(i);
                        HospitalName_Array[i] = c.get("HospitalName").toString();
                        Hospital_ID_Array[i] = c.get("HospitalIDP").toString();
                        // The search lists are appended to here, while the arrays are replaced by
                        // each reply.
                        listHospital.add(c.get("HospitalName").toString());
                        listHospitalID.add(c.get("HospitalIDP").toString());
                    }
                    strSelectedHospitalId = Hospital_ID_Array[0].toString();

                    ed_hospital.setText(HospitalName_Array[0].toString());
                    ci_hospital_position = 0;
                    // Continues the chain: the location reply then sets the service location for
                    // this preselected hospital.
                    getServiceLocationList(strSelectedHospitalId);
                }
            } else {
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the provider arrays, preselects the first provider and requests that provider's
     * hospitals, which in turn requests service locations.
     */
    private void ProcessResponseCareProviderList(String response) {
        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                JSONArray jsonArr = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArr);
                if (jsonArr.length() > 0) {
                    CareProvider_Company_Array = new CharSequence[jsonArr.length()];
                    CareProvider_CompanyID_Array = new CharSequence[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject c = jsonArr.getJSONObject(i);
                        CareProvider_Company_Array[i] = c.get("CareProviderName").toString();
                        CareProvider_CompanyID_Array[i] = c.get("CareProviderIDP").toString();
                    }
                    str_selected_careprovider_company = CareProvider_CompanyID_Array[0].toString();
                    ed_careprovider.setText(CareProvider_Company_Array[0].toString());
                    ci_careProvider_position = 0;

                    getHospitalList(CareProvider_CompanyID_Array[0].toString());

                }
            } else {
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests hospitals for one care provider with code 10; the reply is handled by
     * ProcessResponseHospitalList.
     */
    private void getHospitalList(String str_careprovider_id) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CareproviderIDP", str_careprovider_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_careprovider_hospital_list, requestCode_hospitalList, Activity_pm_add_shift.this, Global_variable.encodeBase64(jsonObject.toString()), true);

    }

    /**
     * Error dialog with an empty listener, so closing it keeps the user on the form with every
     * entry intact.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog cd = new CustomeMessageDialog(Activity_pm_add_shift.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cd.setDialogTye("Error");
        cd.setDialogMssage(message);
        cd.ShowDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that no request started by this activity stays pending
        // with this activity as its callback.
        webserviceCall.cancelRequest();

    }

}
