/*
 * Shows the hospitals a quick call can be placed at, lets the user filter them by name, and opens
 * the operation list screen for the chosen one. Each start calls getHospitalList, which posts a
 * Base64-encoded JSON body through WebserviseCall. The result comes back in WebserviceResponse, is
 * routed by request code to ProcessResponseHospitalList, and is then passed to setRecycleView. The
 * screen reads and writes state shared with other screens through
 * PracticeManager.obj_quick_call_detail and Global_variable. When the list holds exactly one
 * hospital, the screen forwards to it once, guarded by autoForwarded.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_hospital_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_hospital_list;
import model.Model_quick_call_detail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

/**
 * Implementing WebserviceCallback lets webserviceCall hand every response back to
 * WebserviceResponse, tagged with the request code it was started with.
 */
public class Activity_pm_qc_hospital_list extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    EditText etSearch;
    ImageView ivClose;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    CardView cvSearch;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * A final int with a constant initializer, so it can serve as a case label in
     * WebserviceResponse.
     */
    private final int requestCode_hospitalList = 0;
    Adapter_qc_hospital_list mAdapter;
    /**
     * Holds the full, unfiltered result of the last successful response; the search filter always
     * reads from this list, never from the adapter.
     */
    ArrayList<Model_hospital_list> list_hospital = new ArrayList<>();
    /**
     * Read from the intent extra in init; the value "1" hides the up arrow and makes back ask for
     * confirmation, while null or any other value keeps normal back handling.
     */
    private String careProvider_listSizeStatus;
    /**
     * Set to "0" on a manual tap and "1" on the automatic forward, then sent as an extra to the
     * operation list screen.
     */
    private String hospital_listSizeStatus;
    /**
     * Because onStart reloads the list, a single-hospital result would otherwise forward again
     * every time the user comes back from the operation screen.
     */
    private boolean autoForwarded = false;
    String message_no_confirm_appointment = "No data to show";

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        // Called before super.onCreate and setContentView, so any theme it sets is in place when
        // the layout is inflated.
        PracticeManager.ThemeCheck (this);
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_pm_qc_hospital_list );
        // Must run before the listeners below, since it assigns toolbar, mSwipeRefreshLayout and
        // recyclerView.
        init ();
        toolbar.setNavigationOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                finish ();
            }
        } );

        mSwipeRefreshLayout.setOnRefreshListener ( new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh () {
                // Re-runs the same request; the spinner is stopped in WebserviceResponse whether
                // the call succeeds or fails.
                getHospitalList ();
            }
        } );

        recyclerView.addOnItemTouchListener ( new RecyclerTouchListener ( getApplicationContext (), recyclerView, new RecyclerTouchListener.ClickListener () {
            @Override
            public void onClick ( View view, int hospital_position ) {
                hospital_listSizeStatus = "0";
                // The position refers to the adapter's current list, which may be a filtered one,
                // so the item is taken from mAdapter rather than list_hospital.
                Model_hospital_list model_hospital_list = mAdapter.getListObject ( hospital_position );
                // Passes only the hospital ID and name, with every other argument null.
                PracticeManager.GetQuickCallDetailByHospital (model_hospital_list.getHospitalIDP(),model_hospital_list.getHospitalName(),null,
                        null,null,null,null,null,null,null,null,null,null);
                Intent i = new Intent ( Activity_pm_qc_hospital_list.this, Activity_pm_qc_operation_list.class );
                i.putExtra ( "hospital_listSizeStatus",hospital_listSizeStatus );
                // Stores the position within whatever list is shown, e.g. index 0 of a filtered
                // result even if that hospital is third in the full list.
                Global_variable.hospital_position = hospital_position;
                startActivity ( i );

            }

            @Override
            public void onLongClick ( View view, int position ) {

            }
        } ) );

    }


    /**
     * Chooses the endpoint and body from the current quick-call detail, then starts the request;
     * the result arrives asynchronously in WebserviceResponse.
     */
    private void getHospitalList () {

        mSwipeRefreshLayout.setRefreshing ( true );
        String url = Global_variable.URL_aqc_hospital_list;

        JSONObject object = new JSONObject ();
        // If the detail holds a non-empty care provider ID, the care-provider endpoint is used
        // with {"CareproviderIDP": id}; if the detail is null, or its ID is null or "", the
        // general endpoint is used with {"UserIDP": Global_variable.getIDP()}.
        if (PracticeManager.obj_quick_call_detail != null) {
            if (PracticeManager.obj_quick_call_detail.getCareProviderIDP () != null && !PracticeManager.obj_quick_call_detail.getCareProviderIDP ().equals ( "" )) {
                url = Global_variable.URL_aqc_careprovider_hospital_list;
                try {
                    object.put ( "CareproviderIDP", PracticeManager.obj_quick_call_detail.getCareProviderIDP () );
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }else {
                try {
                    object.put ( "UserIDP", Global_variable.getIDP () );
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        }else {
            try {
                object.put ( "UserIDP", Global_variable.getIDP () );
            } catch (JSONException e) {
                e.printStackTrace ();
            }
        }

        // Both panels are hidden while loading; ProcessResponseHospitalList shows exactly one of
        // them once parsing ends normally.
        ll_recordFound.setVisibility ( View.GONE );
        ll_error.setVisibility ( View.GONE );


        Global_variable.PrintData ( "json object ::: " + object );
        // The body sent is the JSON text encoded with Base64, not the raw object.
        webserviceCall.withBodyParameter ( url, requestCode_hospitalList, this, Global_variable.encodeBase64 ( object.toString () ), false );
    }

    private void init () {
        toolbar = findViewById ( R.id.toolbar );
        toolbar.setTitle ( "Select Hospital" );
        toolbar.setTitleTextColor ( Color.WHITE );
        setSupportActionBar ( toolbar );
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );
            getSupportActionBar ().setDisplayShowHomeEnabled ( true );
        }

        setSupportActionBar ( toolbar );

        mSwipeRefreshLayout = findViewById ( R.id.swipe_refresh_layout );
        mSwipeRefreshLayout.setColorSchemeColors (Color.BLUE, Color.GREEN, Color.RED, Color.CYAN );

        ll_recordFound = findViewById ( R.id.ll_recordFound );
        ll_error = findViewById ( R.id.ll_error );
        tv_error = findViewById ( R.id.tv_error );
        iv_error = findViewById ( R.id.iv_error );

        etSearch = findViewById ( R.id.etSearch );
        ivClose = findViewById ( R.id.ivClose );
        cvSearch = findViewById ( R.id.cvSearch );

        recyclerView = findViewById ( R.id.rv_pm_hospital_list );

        recyclerView.setHasFixedSize ( true );
        LinearLayoutManager layoutManager = new LinearLayoutManager ( getApplicationContext () );
        recyclerView.setLayoutManager ( layoutManager );
        recyclerView.setItemAnimator ( new DefaultItemAnimator () );

        Intent intent = getIntent ();
        // A missing extra leaves the field null, which the null checks here and in onBackPressed
        // treat like any value other than "1".
        careProvider_listSizeStatus = intent.getStringExtra("careProvider_listSizeStatus");
        if (careProvider_listSizeStatus != null){
            if (careProvider_listSizeStatus.equals("1")){
                getSupportActionBar ().setDisplayHomeAsUpEnabled ( false );
            }
        }

        etSearch.addTextChangedListener ( new TextWatcher () {
            @Override
            public void beforeTextChanged ( CharSequence charSequence, int i, int i1, int i2 ) {

            }

            @Override
            public void onTextChanged ( CharSequence charSequence, int i, int i1, int i2 ) {
                // Nothing is filtered until a response has filled list_hospital.
                if (list_hospital.size () == 0) {
                    return;
                }
                // For example, typing " City " is trimmed and lowercased to "city", which matches
                // "North City Hospital" but not "Riverside Clinic".
                ArrayList<Model_hospital_list> listFiltered = filterString ( etSearch.getText ().toString ().trim () );
                // When nothing matches, the current adapter is kept, so the previous results stay
                // on screen and setRecycleViewSearch's empty branch is not reached from here.
                if (listFiltered.size () > 0) {
                    setRecycleViewSearch ( listFiltered );
                }
                // Uses the untrimmed text, so a query of only spaces still shows the close icon.
                if (etSearch.getText ().toString ().length () > 0) {
                    ivClose.setVisibility ( View.VISIBLE );
                } else {
                    ivClose.setVisibility ( View.INVISIBLE );
                }
            }

            @Override
            public void afterTextChanged ( Editable editable ) {

            }
        } );


        //Click listener to close button on search layout
        ivClose.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                Global_variable.PrintData ( "Clickkkkk....." );
                actionCloseSearch ();
            }
        } );
    }

    /*
     * Method to close/clear the search text
     * */
    private void actionCloseSearch () {
        // Setting "" fires onTextChanged, which filters with an empty string; every name contains
        // "", so the full list is shown again.
        etSearch.setText ( "" );
        ivClose.setVisibility ( View.INVISIBLE );
        Global_variable.hideKeyBoard ( this );
    }

    /**
     * Matches by case-insensitive substring and keeps the order of list_hospital; the returned
     * list is a new one, so filtering never changes list_hospital.
     */
    public ArrayList<Model_hospital_list> filterString ( String text ) {
        text = text.toLowerCase ();
        ArrayList<Model_hospital_list> list = new ArrayList<> ();
        for (int x = 0; x < list_hospital.size (); x++) {
            Model_hospital_list post = list_hospital.get ( x );
            if (post.getHospitalName ().toLowerCase ().contains ( text )) {
                list.add ( post );
            }
        }
        return list;
    }

    @Override
    public void onBackPressed () {
        // With "1" the user cannot step back into the previous screen directly and must confirm
        // leaving the quick call instead.
        if (careProvider_listSizeStatus != null && careProvider_listSizeStatus.equals("1")){
            conFirmExit ();
        }else {
            // Only the normal back path and the dialog's Yes path clear this flag.
            Global_variable.fromPatientScreen = false;
            super.onBackPressed ();
        }
    }

    private void conFirmExit () {
        runOnUiThread ( new Runnable () {
            public void run () {
                Log.d ( "UI thread", "I am the UI thread" );
                AlertDialog.Builder builder = new AlertDialog.Builder ( Activity_pm_qc_hospital_list.this );
                builder.setMessage ( "Do you want to cancel quick call ?" );
                // Yes cancels the quick call by opening the home screen and finishing this one; No
                // only dismisses the dialog.
                builder.setPositiveButton ( "Yes" ,new DialogInterface.OnClickListener () {
                    public void onClick ( DialogInterface dialog, int id ) {
                        // User clicked OK button
                        dialog.cancel ();
                        Global_variable.fromPatientScreen = false;
                        Intent i = new Intent ( Activity_pm_qc_hospital_list.this, Activity_pm_home.class );
                        startActivity ( i );
                        finish ();
                    }
                } );
                builder.setNegativeButton ( "No" ,new DialogInterface.OnClickListener () {
                    public void onClick ( DialogInterface dialog, int id ) {
                        dialog.cancel ();
                    }
                } );

                builder.show ();
            }
        } );

    }

    @Override
    public void WebserviceResponse ( String result, Boolean status, String message, int request_code ) {
        // Runs first so the spinner stops on every outcome, including failures.
        mSwipeRefreshLayout.setRefreshing ( false );
        recyclerView.setEnabled ( true );

        // Any request code other than requestCode_hospitalList is ignored on success, and on
        // failure the list and panels keep their previous state.
        if (status) {
            switch (request_code) {
                case requestCode_hospitalList:
                    ProcessResponseHospitalList ( result );
                    break;
            }
        } else {
            showErrorDialog ( "Some problem occurred" );
        }
    }

    private void ProcessResponseHospitalList ( String result ) {
        try {
            // Cleared before parsing, so a failed or empty response leaves list_hospital empty and
            // the search filter then returns early.
            list_hospital = new ArrayList<> ();

            JSONObject jObj = new JSONObject ( String.valueOf ( result ) );
            // Only "OK" is treated as success; on success the "Data" field holds the Base64 text
            // of a JSON array of hospitals.
            if (jObj.getString ( "Status" ).equals ( "OK" )) {
                cvSearch.setVisibility ( View.VISIBLE );
                ll_recordFound.setVisibility ( View.VISIBLE );
                ll_error.setVisibility ( View.GONE );

                JSONArray jArray = new JSONArray ( Global_variable.decodeBase64 ( jObj.getString ( "Data" ) ) );

                Global_variable.PrintData ( "json data :::::::::: " + jArray );
                if (jArray.length () > 0) {
                    for (int i = 0; i < jArray.length (); i++) {
                        JSONObject jObjItem = jArray.getJSONObject ( i );
                        // Each item must carry HospitalIDP, HospitalName and MessageUser; a
                        // missing key throws a JSONException, which is only printed, so the items
                        // parsed so far stay in list_hospital and setRecycleView is never reached.
                        Model_hospital_list item = new Model_hospital_list ( jObjItem.getString ( "HospitalIDP" ) , jObjItem.getString ( "HospitalName" ) ,jObjItem.getString ( "MessageUser" )  );
                        list_hospital.add ( item );
                    }

                    setRecycleView ( list_hospital );
                } else {
                    // An empty array hides the search box and shows the no-data panel.
                    cvSearch.setVisibility ( View.GONE );
                    ll_recordFound.setVisibility ( View.GONE );
                    ll_error.setVisibility ( View.VISIBLE );
                    iv_error.setImageDrawable ( ResourcesCompat.getDrawable ( getResources (), R.drawable.ic_no_result_found, null ) );
                    tv_error.setText ( message_no_confirm_appointment );
                }
            } else {
                // Any other status shows the error panel with a fixed message; the server's own
                // message is not shown.
                cvSearch.setVisibility ( View.GONE );
                ll_recordFound.setVisibility ( View.GONE );
                ll_error.setVisibility ( View.VISIBLE );
                iv_error.setImageDrawable ( ResourcesCompat.getDrawable ( getResources (), R.drawable.ic_no_result_found, null ) );
                tv_error.setText ( "Some Error Occurred" );
            }
        } catch (JSONException e) {
            e.printStackTrace ();
        }
    }

    private void setRecycleView ( ArrayList<Model_hospital_list> list_hospital ) {
        if (list_hospital.size () > 0) {
            // With exactly one hospital on the first load, the screen opens the operation list
            // straight away and passes "1" so the next screen knows it was skipped to.
            if (list_hospital.size () == 1 && !autoForwarded) {
                autoForwarded = true;
                hospital_listSizeStatus = "1";
                Model_hospital_list model_hospital_list = list_hospital.get ( 0 );
                PracticeManager.GetQuickCallDetailByHospital (model_hospital_list.getHospitalIDP(), model_hospital_list.getHospitalName(),null,
                null,null,null,null,null,null,null,null, null, null);
                Intent intent = new Intent ( this, Activity_pm_qc_operation_list.class );
                intent.putExtra ( "hospital_listSizeStatus",hospital_listSizeStatus );
                startActivity ( intent );
            }
            // The adapter is still set after forwarding, so the list is in place when the user
            // comes back.
            mAdapter = new Adapter_qc_hospital_list ( list_hospital, this );
            recyclerView.setAdapter ( mAdapter );
        } else {
            ll_error.setVisibility ( View.VISIBLE );
            iv_error.setImageDrawable ( ResourcesCompat.getDrawable ( getResources (), R.drawable.ic_no_result_found, null ) );
            tv_error.setText ( message_no_confirm_appointment );
            ll_recordFound.setVisibility ( View.GONE );
        }
    }

    /**
     * Same display as setRecycleView but never forwards automatically, so filtering down to one
     * hospital does not open it.
     */
    private void setRecycleViewSearch ( ArrayList<Model_hospital_list> list_hospital ) {
        if (list_hospital.size () > 0) {
            mAdapter = new Adapter_qc_hospital_list ( list_hospital, this );
            recyclerView.setAdapter ( mAdapter );
        } else {
            ll_error.setVisibility ( View.VISIBLE );
            iv_error.setImageDrawable ( ResourcesCompat.getDrawable ( getResources (), R.drawable.ic_no_result_found, null ) );
            tv_error.setText ( message_no_confirm_appointment );
            ll_recordFound.setVisibility ( View.GONE );
        }
    }


    /*
     * Showing dialog for error in response
     * */
    private void showErrorDialog ( String message ) {
        // The dialog's callback does nothing, so confirming only closes the dialog and leaves the
        // screen as it was.
        CustomeMessageDialog cd = new CustomeMessageDialog ( this, new CustomeMessageDialog.DialgClickListener () {
            @Override
            public void onSucess () {
            }
        } );
        cd.setDialogTye ( "Error" );
        cd.setDialogMssage ( message );
        cd.ShowDialog ();
    }

    @Override
    protected void onStart () {
        super.onStart ();
        // The list is fetched on every start, not only on creation, so returning from the
        // operation screen reloads it; the single-hospital forward runs only once.
        getHospitalList ();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // Cancels any pending request made through webserviceCall when the screen is destroyed.
        webserviceCall.cancelRequest ();
    }

}
