/*
 * Shows one day's OT call list for a chosen care-provider company, lets the user search it, and
 * lets the user assign an unassigned call to themselves or to another doctor. An
 * EventGetDailyCalls event on the main thread sets the date, company and order, then getOTCallList
 * posts a Base64-encoded JSON body. WebserviceResponse routes each reply by request code: list
 * replies go to ProcessTimeList, which rebuilds list_ot_call and a new adapter, and assign replies
 * go to ProcessAssignSelf, which stores a default appointment tab and reloads. A row tap opens the
 * assign dialog or the records screen, and a long press opens the available-doctors screen.
 * objSelected, the flag strings and firstDocIDP carry state from the dialog to the submit call.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_all_calls;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import events.EventGetDailyCalls;

import interfaces.WebserviceCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_city;
import model.Model_ot_call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Fragment_all_calls_detail extends Fragment implements WebserviceCallback {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The view fields below are found in initialize through the activity, so they are null until
     * onActivityCreated has run.
     */
    RecyclerView recyclerView;
    LinearLayout ll_select_date,ll_recordFound,ll_error;
    TextView tv_error,tv_back,tv_next;
    ImageView iv_close_serach,iv_error;
    EditText ed_search;
    SharedPreferences pref_;

    FloatingActionButton fabDailyCalls;
    Adapter_all_calls mAdapter;
    /**
     * One instance serves both the list request and the assign request, and onDetach cancels
     * through it.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Holds the full unfiltered result of the last list reply. ProcessTimeList replaces it with a
     * new list rather than clearing it, and filterString searches it.
     */
    List<Model_ot_call> list_ot_call = new ArrayList<>();
    /**
     * WebserviceResponse uses these codes to tell which request a reply belongs to. Replies with
     * any other code are ignored.
     */
    private final int requestCode_getOTCallList=13,requestCode_assignSelf=25;
    /**
     * Sent as CareProviderIDF. onMessageEvent calls equals on it, so it must not be null there.
     * The value "3" selects location ordering.
     */
    String str_selected_careprovider_company="";
    Date currentDate =new Date();
    SimpleDateFormat mFormatter;
    /**
     * Only passed on to the available-doctors screen as "selectdPosition". This class never reads
     * it otherwise.
     */
    int selectedPosition=0;
    /**
     * Parallel arrays: index i of the ID array belongs to index i of the name array. The
     * long-press handler walks both using the first array's length.
     */
    CharSequence[] CareProvider_Company_Array,CareProvider_CompanyID_Array;
    /**
     * The row last tapped. showAssignToselfDialog and submitAssignToself both read it, so it must
     * be set before the dialog opens.
     */
    Model_ot_call objSelected;
    RadioButton rbAssignToMe,rbAssignOtherDoctor;

    TextInputEditText tetDocName;
    TextInputLayout tilDocName;
    /**
     * Flags are sent as the strings "0" or "1". str_flag_assign keeps "1" in every request shown
     * here.
     */
    String str_flag_assign = "1", str_flag_confirmed = "0";
    String str_flag_ended="0";
    /**
     * ID of the doctor to assign. The assign-to-me radio, the selection result in
     * onActivityResult, and submitAssignToself all write it.
     */
    String firstDocIDP="";
    /**
     * Item returned by the single-selection screen under "value". Its name fills the doctor field
     * and its IDP becomes firstDocIDP.
     */
    Model_city obj_city;
    /**
     * Request code for Activity_pm_doctor_single_selection. onActivityResult checks it before
     * reading the result.
     */
    public final int REQUEST_CODE_FOR_CITY_SELECTION=1;
    int PRIVATE_MODE=0;
    /**
     * Either "time" or "location", sent as "orderby". onMessageEvent and showOrderByDialog both
     * overwrite it.
     */
    String orderBy="time";
    /**
     * Written and read only on the main thread. It is set true just before the first blink call
     * and false in onDestroyView.
     */
    boolean blinking;
    /**
     * Because of ThreadMode.MAIN this runs on the UI thread, so it can touch views and reload
     * directly. It copies all selection state from the event before fetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGetDailyCalls event) {
        selectedPosition=event.selectedPosition;
        currentDate=event.currentDate;
        str_selected_careprovider_company=event.str_selected_careprovider_company;
        CareProvider_Company_Array=event.CareProvider_Company_Array;
        CareProvider_CompanyID_Array=event.CareProvider_CompanyID_Array;
        // Company "3" switches to location ordering and any other ID uses time ordering. So a sort
        // picked in showOrderByDialog lasts only until the next event.
        if(str_selected_careprovider_company.equals("3")){
            orderBy="location";
        }else {
            orderBy="time";
        }
        getOTCallList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means this fragment gets events only while
        // it is started.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The preferences are loaded here because the assign dialog fills the doctor field from
        // the Salutation, FName and LName entries.
        pref_ = getActivity().getSharedPreferences("MyPREFERENCES", PRIVATE_MODE);
        return inflater.inflate(R.layout.fragment_daily_call_detail, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            super.onActivityResult(requestCode, resultCode, data);

            Bundle extras=data.getExtras();
            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION) {
                if (resultCode == Activity.RESULT_OK) {
                    obj_city= extras.getParcelable("value");
                    Global_variable.PrintData("data recivedddd"+obj_city.getCityName());
                    // tetDocName belongs to the currently open assign dialog, set in
                    // showAssignToselfDialog.
                    tetDocName.setText(obj_city.getCityName());
                    firstDocIDP=obj_city.getCityIDP();

                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize must run first, because the listeners attached below use the views it looks
        // up.
        initialize();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches again with the current date, company and orderBy.
                getOTCallList();
            }
        });
        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCloseSearch();
            }
        });
        // Starts a loop that redraws the list about every 500 ms until the view is destroyed.
        blinking=true;
        blink();
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any list has loaded, typing changes nothing.
                if (list_ot_call.size() == 0)
                    return;
                List<Model_ot_call> obj_eventlist = filterString(ed_search.getText()
                        .toString().trim());
                System.out.println("size..."+obj_eventlist.size());
                // If nothing matches, the adapter is left alone, so the rows shown last stay on
                // screen.
                if (obj_eventlist.size() > 0)
                {
                    setRecycleView(obj_eventlist);
                }
                // Visibility uses the untrimmed length, while the filter uses trimmed text. For
                // example, "  " shows the close icon and filters on "", which matches every item.
                if (ed_search.getText().toString().length() > 0) {
                    iv_close_serach.setVisibility(View.VISIBLE);
                } else {
                    iv_close_serach.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the adapter's current list, which may be a filtered one.
                // That is why the row comes from mAdapter and not from list_ot_call.
                Model_ot_call obj=mAdapter.getListObject(position);
                objSelected=obj;
                // doctor_assigned "0" opens the assign dialog. Any other value stores the hospital
                // ID in a global and opens Activity_add_records for that appointment.
                if(obj.getDoctor_assigned().equals("0")){
                    showAssignToselfDialog();
                }else {
                    //open record detail
                    Global_variable.hospitalIDPforPhysicalHistory=obj.getHospitalIDP();
                    Intent int_records=new Intent(getActivity(), Activity_add_records.class);
                    int_records.putExtra("AppoinmentIDP",obj.getAppoinmentIDP());
                    startActivity(int_records);
                }

            }

            @Override
            public void onLongClick(View view, int position) {
                // Intent extras take string lists, so the CharSequence arrays are copied. Both
                // arrays come from onMessageEvent and are null before the first event.
                ArrayList<String> companies = new ArrayList<>(), companyIDs = new ArrayList<>();
                for (int i = 0; i < CareProvider_Company_Array.length; i++) {
                    companies.add(CareProvider_Company_Array[i].toString());
                    companyIDs.add(CareProvider_CompanyID_Array[i].toString());
                }
                Intent int_available = new Intent(getActivity(), Activity_pm_Available_Doctors.class);
                int_available.putExtra("Model_ot_call", mAdapter.getListObject(position));
                int_available.putExtra("selectdPosition", selectedPosition);
                // Date is Serializable, so it travels as a Serializable extra.
                int_available.putExtra("currentDate", currentDate);
                int_available.putStringArrayListExtra("CareProvider_Company_Array", companies);
                int_available.putStringArrayListExtra("CareProvider_CompanyID_Array_list", companyIDs);
                startActivity(int_available);
            }
        }));
    }

    /**
     * Clearing the text fires onTextChanged. filterString("") matches every item, so the full list
     * shows again.
     */
    private void actionCloseSearch() {
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);

        Global_variable.hideKeyBoard(getActivity());
    }

    /**
     * Builds the assign dialog for objSelected, which must be set before this is called. The flag
     * fields are reset here, so str_flag_confirmed and str_flag_ended start at "0" to match the
     * unchecked boxes.
     */
    private void showAssignToselfDialog(){
        Global_variable.PrintData("Assignto self......");
        str_flag_confirmed="0";
        str_flag_ended="0";
        LayoutInflater inflater = getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.custom_dialog_self_assign_from_ot, null);

        CheckBox cb_confirmed=dialoglayout.findViewById(R.id.cb_confirmed);
        CheckBox cb_ended=dialoglayout.findViewById(R.id.cb_ended);
        Button btnConfirm=dialoglayout.findViewById(R.id.btnConfirm);
        Button btnCancel=dialoglayout.findViewById(R.id.btnCancel);
        TextView tv_call=dialoglayout.findViewById(R.id.tv_call);

        rbAssignToMe=dialoglayout.findViewById(R.id.rbAssignToMe);
        rbAssignOtherDoctor=dialoglayout.findViewById(R.id.rbAssignOtherDoctor);
        tilDocName=dialoglayout.findViewById(R.id.tilDocName);
        tetDocName=dialoglayout.findViewById(R.id.tetDocName);

        // The name is built from preferences. Each part is trimmed and so is the whole, so an
        // empty Salutation with FName "A" and LName "B" gives "A B", not " A B".
        tetDocName.setText((pref_.getString("Salutation","").trim()+" "+pref_.getString("FName","").trim()+" "+pref_.getString("LName","").trim()).trim());

        // The radio is checked before its listener is attached, so the listener does not run here.
        // For this choice, submitAssignToself sets firstDocIDP itself.
        rbAssignToMe.setChecked(true);
        rbAssignToMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener acts only when the radio becomes checked. It restores the user's
                // own name and IDP after a switch back from another doctor.
                if(isChecked){
                    tilDocName.setVisibility(View.VISIBLE);
                    tetDocName.setText((pref_.getString("Salutation","").trim()+" "+pref_.getString("FName","").trim()+" "+pref_.getString("LName","").trim()).trim());
                    firstDocIDP=Global_variable.getIDP();

                }

            }
        });
        // A click listener, not a check listener, so each tap reopens the picker. Clearing the
        // field first makes validation fail until a pick comes back.
        rbAssignOtherDoctor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tilDocName.setVisibility(View.VISIBLE);
                tetDocName.setText("");
                showAllDoctorsDialog();

            }
        });
        // For display, ">" becomes "-", so "H > S" shows as "H - S", with the time range on the
        // next line.
        tv_call.setText(objSelected.getHospitalName_Service().replace(">","-")+"\n" + objSelected.getStartTime()+" - "+ objSelected.getEndTime());

        cb_confirmed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Confirmed cannot be unchecked while Ended is checked. The setChecked(true) call
                // re-enters this listener with isChecked true, which keeps str_flag_confirmed at
                // "1".
                if(cb_ended.isChecked() && !isChecked){
                    cb_confirmed.setChecked(true);
                    return;
                }
                if(isChecked){
                    str_flag_confirmed="1";
                }else {
                    str_flag_confirmed="0";
                }
            }
        });
        cb_ended.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ended implies Confirmed. Unchecking Ended sets cb_ended false first, so the
                // nested cb_confirmed.setChecked(false) passes the guard above and resets
                // str_flag_confirmed to "0".
                if(isChecked) {
                    str_flag_ended = "1";
                    cb_confirmed.setChecked(true);
                }else {
                    str_flag_ended="0";
                    cb_confirmed.setChecked(false);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Select call status");
        builder.setView(dialoglayout);
        // The back key and outside taps cannot close it. Only btnConfirm and btnCancel in the
        // layout end the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }});
        final AlertDialog dialog = builder.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and the request is sent only when the doctor field is not
                // empty.
                if(validateAssignedDoctor()){
                    dialog.dismiss();
                    submitAssignToself();
                }
            }
        });
        dialog.show();
    }
    private boolean validateAssignedDoctor() {
        // Checks for an exact empty string, without trimming, so a field holding only spaces
        // passes.
        if (tetDocName.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "You have to Assign the doctor to proceed", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
    private void showAllDoctorsDialog() {
        startActivityForResult(new Intent(getActivity(),Activity_pm_doctor_single_selection.class),REQUEST_CODE_FOR_CITY_SELECTION);

    }
    private void submitAssignToself(){

        JSONObject json = new JSONObject();
        try {
            // With assign-to-me the user's own IDP is sent. Otherwise the IDP from the picker is
            // sent. If neither radio is checked, the user's own IDP is sent as well.
            if(rbAssignToMe.isChecked()){
                firstDocIDP=Global_variable.getIDP();
            }
            if(!rbAssignToMe.isChecked() && !rbAssignOtherDoctor.isChecked()) {
                json.put("UserIDP",Global_variable.getIDP());

            }else {
                json.put("UserIDP", firstDocIDP);
            }
            json.put("AppoinmentIDP",objSelected.getAppoinmentIDP());
            // These are the dialog's flags as left by the checkbox listeners. ProcessAssignSelf
            // reads them again after the reply.
            json.put("call_confirm_status",str_flag_confirmed);
            json.put("call_ended_status",str_flag_ended);
            json.put("assign_doctor_status",str_flag_assign);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+json);
        // The spinner runs until WebserviceResponse clears it for the reply.
        mSwipeRefreshLayout.setRefreshing(true);

        webserviceCall.withBodyParameter(Global_variable.URL_self_assign_doctor,requestCode_assignSelf,this, Global_variable.encodeBase64(json.toString()),true);
    }
    private void getOTCallList() {
        Global_variable.PrintData("call ::::::::: 2");
        mSwipeRefreshLayout.setRefreshing(true);
        // Both the result and error containers stay hidden until a reply with isSuccessful true
        // reaches ProcessTimeList, which shows one of them.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject json = new JSONObject();

        // Sends the day as dd-MM-yyyy, for example 05-03-2024, in the device's time zone so the
        // selected local day is kept.
        mFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getDefault());

        try {
            // The request carries the current user's IDP, the selected company ID, the day and the
            // sort order.
            json.put("UserIDP", Global_variable.getIDP());
            json.put("CareProviderIDF",str_selected_careprovider_company);
            json.put("datesingle",mFormatter.format(currentDate));
            json.put("orderby",orderBy);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+json);

        webserviceCall.withBodyParameter(Global_variable.URL_ot_calls,requestCode_getOTCallList,this, Global_variable.encodeBase64(json.toString()),false);

    }
    private void initialize() {

        // By onActivityCreated the fragment's layout is attached to the activity, so lookups
        // through getActivity() find its views.
        iv_close_serach=getActivity().findViewById(R.id.iv_close_serach);
        ed_search=getActivity().findViewById(R.id.ed_search);
        ll_select_date=getActivity().findViewById(R.id.ll_select_date);
        recyclerView=getActivity().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fabDailyCalls=getActivity().findViewById(R.id.fabDailyCalls);

        ll_recordFound=getActivity().findViewById(R.id.ll_recordFound);
        ll_error=getActivity().findViewById(R.id.ll_error);
        tv_error=getActivity().findViewById(R.id.tv_error);
        tv_back=getActivity().findViewById(R.id.tv_back);
        tv_next=getActivity().findViewById(R.id.tv_next);
        iv_error=getActivity().findViewById(R.id.iv_error);
        iv_close_serach.setVisibility(View.INVISIBLE);
        // Sets a shared global PrefManager that other code reading Global_variable.pref will use.
        Global_variable.pref = new PrefManager(getActivity());
        mSwipeRefreshLayout = getActivity().findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        // Keeps the soft keyboard hidden when the screen opens, even though the search field
        // exists.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        fabDailyCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderByDialog();


            }
        });
    }

    private void showOrderByDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView mTitleTxtView = new TextView(getActivity());
        mTitleTxtView.setText("Filter By : ");
        mTitleTxtView.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
        mTitleTxtView.setPadding(20, 30, 20, 30);
        mTitleTxtView.setGravity(Gravity.CENTER);
        mTitleTxtView.setTextColor(Color.WHITE);
        mTitleTxtView.setTextSize(15);
        builder.setCustomTitle(mTitleTxtView);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        arrayAdapter.add("Call Timing");
        arrayAdapter.add("OT Location");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes follow the adapter's add order: 0 is "Call Timing", which means "time",
                // and 1 is "OT Location", which means "location". Either choice fetches again, and
                // cancel leaves orderBy unchanged.
                if(which==0){
                    orderBy="time";
                    getOTCallList();
                }else if(which==1){
                    orderBy="location";
                    getOTCallList();
                }
            }
        });
        builder.show();
    }

    @Override
    public void WebserviceResponse(String data, Boolean isSuccessful, String error_msg, int requestCode) {
        Global_variable.PrintData("Request Code...."+requestCode);
        // The spinner stops for every reply. A reply with isSuccessful false changes nothing else,
        // so the old list and error views stay as they were.
        mSwipeRefreshLayout.setRefreshing(false);
        // Replies are dispatched only when isSuccessful is true.
        if(isSuccessful){
            switch (requestCode) {
                case requestCode_assignSelf:
                    ProcessAssignSelf(data);
                    break;
                case requestCode_getOTCallList:
                    ProcessTimeList(data);
                    break;
            }
        }

    }

    /**
     * A new adapter is built for every list, full or filtered, and replaces the old one. The blink
     * loop refreshes whichever adapter is current, and row positions refer to the list passed
     * here.
     */
    private void setRecycleView(List<Model_ot_call> list_ot_call){
        mAdapter=new Adapter_all_calls(list_ot_call,getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_all_calls.ClickListener() {


        });
    }


    /**
     * Any parse error is only logged, so the user gets no toast and no reload.
     */
    private void ProcessAssignSelf(String data) {
        try {
            JSONObject joj=new JSONObject(String.valueOf(data));
            if(joj.getString("Status").equals("OK")){
                // Ended is checked before Confirmed because Ended implies Confirmed. Both "1"
                // gives tab 2, Confirmed alone gives tab 1, and neither gives tab 0.
                if(str_flag_ended.equals("1")){
                    new PrefManager(getActivity()).setdefaultAppointmentTab(2);
                }else if(str_flag_confirmed.equals("1")){
                    new PrefManager(getActivity()).setdefaultAppointmentTab(1);
                }else {
                    new PrefManager(getActivity()).setdefaultAppointmentTab(0);

                }
                Toast.makeText(getContext(), "Call Added successfully.", Toast.LENGTH_LONG).show();
                // Reloads so the newly assigned call shows its new state.
                getOTCallList();

            }else {
                // Any status other than "OK" shows the server's Message text and leaves the list
                // as it is.
                Toast.makeText(getActivity(),joj.getString("Message"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pass sleeps 500 ms on a new thread, then redraws on the main thread and schedules the
     * next pass. The loop stops once the view is destroyed.
     */
    private void blink() {
        // The Handler binds to the looper of the calling thread. The first call comes from
        // onActivityCreated and later calls come from the posted runnable, so every redraw runs on
        // the main thread.
        final Handler handler = new Handler();

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The flag is checked on the main thread after the sleep. A pass that was
                        // sleeping when the view was destroyed ends here without touching the
                        // adapter.
                        if (!blinking) {
                            return;
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        blink();
                    }
                });
            }
        }).start();
    }

    private void ProcessTimeList(String data) {
        try {
            // The list is replaced before the status is checked. After a reply that is not "OK",
            // it stays empty and typing in search does nothing.
            list_ot_call = new ArrayList<>();
            JSONObject joj=new JSONObject(String.valueOf(data));
            if(joj.getString("Status").equals("OK")){
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // "Data" holds a Base64 string, which is decoded before it is parsed as a JSON
                // array.
                JSONArray array=new JSONArray(Global_variable.decodeBase64(joj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: "+array);
                // An empty array shows "No Data to show", while a status other than "OK" shows
                // "Some Error Occurred", with the same image.
                if(array.length()>0){
                    for (int i=0;i<array.length();i++){
                        JSONObject obj=array.getJSONObject(i);
                        // Every item must have all fourteen keys, and the constructor takes them
                        // in this order. A missing key throws, so the catch skips setRecycleView
                        // while ll_recordFound is already visible.
                        Model_ot_call mObj = new Model_ot_call(obj.getString("AppoinmentIDP"), obj.getString("AppoinmentStatusIDF"), obj.getString("startTime"),obj.getString("endTime"),obj.getString("HospitalName_Service"), obj.getString("doctor_assigned"),obj.getString("Doctor"),obj.getString("title"),obj.getString("groupcalldetails"),obj.getString("backcolor"),obj.getString("fontcolor"),obj.getString("PACStatus"),obj.getString("RecordStatus"),obj.getString("HospitalIDP"));
                        list_ot_call.add(mObj);
                    }
                    setRecycleView(list_ot_call);
                }else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");
                }

            }else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the search text, case-insensitively, against doctor, hospital, service and title.
     * Each item's "Data" is split on " > ", and a HospitalName_Service without that separator
     * matches on its hospital part only. Matches are flagged with setFlag_filter(true), but items that
     * do not match keep any earlier flag.
     */
    public List<Model_ot_call> filterString(String strSearchString)
    {
        String strDoctor, strTitle, strHospital, strService;
        // Both the search text and each field are lowercased with the default locale before the
        // contains checks.
        strSearchString = strSearchString.toLowerCase();
        List<Model_ot_call> filteredList = new ArrayList<>();
        Model_ot_call event;

        for (int i=0; i < list_ot_call.size(); i++) {
            event = list_ot_call.get(i);
            System.out.println(event.getDoctor().split(">").length);
            System.out.println(event.getDoctor());
            // ">" in the doctor text becomes a space, so "A>B" is searched as "a b".
            strDoctor = event.getDoctor().replace(">", " ").toLowerCase();
            // The split needs spaces around ">". "H > S > X" gives hospital "h" and service "s",
            // and a third part is ignored. "H>S" stays one hospital string, "h>s".
            String[] parts=event.getHospitalName_Service().split(" > ");
            strHospital=parts[0].toLowerCase();
            strService=parts.length > 1 ? parts[1].toLowerCase() : "";

            strTitle = event.getTitle().toLowerCase();

            // An empty search matches every item, because any string contains "".
            if ((strHospital.contains(strSearchString)) ||
                    (strService.contains(strSearchString)) ||
                    (strDoctor.contains(strSearchString)) ||
                    (strTitle.contains(strSearchString))) {
                event.setFlag_filter(true);
                filteredList.add(event);
            }
        }
        return filteredList;
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag before the view is torn down stops the blink loop at its next pass.
        blinking=false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // When the fragment leaves its activity, any request still pending on the shared
        // WebserviseCall is cancelled.
        webserviceCall.cancelRequest();
    }
}
