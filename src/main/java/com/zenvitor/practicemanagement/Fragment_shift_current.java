/*
 * Shows the signed-in user's current shifts in a swipe-to-refresh list and lets the user cancel,
 * start or end each one. getCurrentShiftList sends a request and covers the list with a shimmer
 * skeleton. WebserviceResponse routes the reply by request code to a parser, which rebuilds
 * list_currentShift and the adapter. A row click stores its index in selectedPosition, and the
 * cancel, start and end paths later read the shift at that index. Reloads run on onStart, on
 * pull-to-refresh, on an EventRefreshCurrentShiftFragment bus event and after a successful cancel.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_current_shift;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitor.practicemanagement.skeleton.RecyclerViewSkeletonScreen;
import com.zenvitor.practicemanagement.skeleton.Skeleton;
import com.zenvitor.practicemanagement.skeleton.SkeletonScreen;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import events.EventRefreshCurrentShiftFragment;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_currentShift;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.LocationTrack;
import utils.WebserviseCall;

public class Fragment_shift_current extends Fragment implements WebserviceCallback {

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Tags passed with each request and handed back in WebserviceResponse, which uses them to pick
     * the parser for the reply.
     */
    private final int requestCode_discard_shift = 12, requestCode_getCurrentShiftList = 13;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound,ll_error;
    /**
     * Replaced with a new list on every parsed reply; an adapter built earlier keeps its own
     * reference to the list it was given.
     */
    ArrayList<Model_currentShift> list_currentShift = new ArrayList<>();
    TextView tv_error;
    ImageView iv_error;
    /**
     * Shown as the empty-state text when the server answers OK but the decoded data array has no
     * entries.
     */
    String message_no_confirm_appointment = "You have no current shifts added";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index of the row last clicked; the cancel, start and end paths all look up list_currentShift
     * at this index.
     */
    private int selectedPosition;

    Adapter_user_current_shift mAdapter;

    /**
     * Stays null until getCurrentShiftList first runs; WebserviceResponse calls hide() on it, so a
     * list load must come before any reply is handled.
     */
    SkeletonScreen skeletonScreen = null;
    boolean firstLoad = true;


    public Fragment_shift_current() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_shift_current, container, false);
    }

    /**
     * Looks up the views first, then caches the last known location if permission is already held,
     * then wires pull-to-refresh to reload the list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before the refresh listener is set, because it assigns mSwipeRefreshLayout.
        initialize();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // On a false result the permission request is still pending, so coordinates are fetched
        // later in onRequestPermissionsResult.
        if(checkLocationPermission())
        {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            // The coordinates are stored only for later use by the start-shift
                            // dialog; nothing here refreshes the list.
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                        }
                    });
        }

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getCurrentShiftList();
                    }
                }
        );
    }

    private FusedLocationProviderClient fusedLocationClient;

    final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Returns true only when fine location is already granted; both other branches return false at
     * once and the user's answer arrives later through onRequestPermissionsResult with code 99.
     */
    boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // When the system wants a rationale shown, the request is made only after the user
                // taps the positive button, so dismissing the dialog never requests permission.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setTitle("Location Permission needed");
                alertBuilder.setMessage("Please allow Location Permission to continue");
                alertBuilder.setPositiveButton("Sure", (dialogInterface, i) -> ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION));
                AlertDialog alert = alertBuilder.create();
                alert.show();return false;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
                return false;
            }
        } else return true;
    }

    /**
     * Starts a full reload: it shows the skeleton and refresh spinner, hides the error panel and
     * posts the user id; the reply comes back through WebserviceResponse with
     * requestCode_getCurrentShiftList.
     */
    private void getCurrentShiftList() {

        firstLoad = false;

        // The skeleton gets this adapter so it has an adapter to restore when hidden;
        // setRecycleView replaces it after a successful parse.
        mAdapter = new Adapter_user_current_shift(list_currentShift, getActivity());

        // Four shimmering placeholder rows of item_skeleton_temp, sweeping at a 20-degree angle
        // over 1200 ms.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(mAdapter);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(1200);
        builder.color(R.color.row_1);
        builder.count(4);
        builder.load(R.layout.item_skeleton_temp);
        skeletonScreen = builder.show();


        mSwipeRefreshLayout.setRefreshing(true);

        ll_error.setVisibility(View.GONE);

        JSONObject object = new JSONObject();
        try {

            // The request body is {"UserIDP": id}, sent Base64-encoded as a single string.
            object.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);

        webserviceCall.withBodyParameter(Global_variable.URL_current_shift, requestCode_getCurrentShiftList, this, Global_variable.encodeBase64(object.toString()), false);
    }

    /**
     * Views are found through the activity rather than the fragment's own view, so this only works
     * once the fragment's layout is part of the activity, which holds by onActivityCreated.
     */
    private void initialize() {

        recyclerView = getActivity().findViewById(R.id.ll_recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = getActivity().findViewById(R.id.ll_recordFound);
        ll_error = getActivity().findViewById(R.id.ll_error);
        tv_error = getActivity().findViewById(R.id.tv_error);
        iv_error = getActivity().findViewById(R.id.iv_error);
        mSwipeRefreshLayout = getActivity().findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        ll_recordFound.setVisibility(View.VISIBLE);
    }


    /**
     * Delivered on the main thread, so the reload touches views from the correct thread; it only
     * arrives between register in onStart and unregister in onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshCurrentShiftFragment event) {
        getCurrentShiftList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; registering again without that unregister would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        getCurrentShiftList();
    }

    /**
     * Common cleanup runs first for both request kinds, so the spinner and skeleton clear even on
     * failure.
     */
    @Override
    public void WebserviceResponse(String response, Boolean success, String errorMsg, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);

        mSwipeRefreshLayout.setRefreshing(false);
        skeletonScreen.hide();
        recyclerView.setEnabled(true);

        // A transport failure shows one generic error for either request code and leaves the list
        // and panels unchanged.
        if (success) {
            switch (requestCode) {
                case requestCode_discard_shift:
                    ProcessResponseDiscard_shift(response);
                    break;
                case requestCode_getCurrentShiftList:
                    ProcessResponseCurrentShiftList(response);
                    break;

            }
        } else {
            showErrorDialog("Some problem occurred");
        }

    }

    /**
     * A cancel reply with Status "OK" triggers a full reload; any other status shows the server's
     * Message in an error dialog. A malformed body is only printed.
     */
    private void ProcessResponseDiscard_shift(String response) {

        try {

            JSONObject object = new JSONObject(String.valueOf(response));
            if (object.getString("Status").equals("OK")) {
                getCurrentShiftList();
            } else {
                showErrorDialog(object.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects {"Status":..., "Data":...} where Data is a Base64 string holding a JSON array. For
     * example, Status "OK" with Data decoding to "[]" gives length 0 and shows the empty-state
     * panel with message_no_confirm_appointment.
     */
    private void ProcessResponseCurrentShiftList(String response) {

        try {

            // Cleared before parsing, so list_currentShift never keeps rows from an earlier reply.
            list_currentShift = new ArrayList<>();

            JSONObject object = new JSONObject(String.valueOf(response));

            if (object.getString("Status").equals("OK")) {

                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(object.getString("Data")));

                Global_variable.PrintData("json data  confirmed appointment gdfghgfhgjgjg :::::::::: " + jsonArray);

                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject data = jsonArray.getJSONObject(i);

                        // Every key below must be present in each element; a missing one throws
                        // JSONException, which skips setRecycleView and leaves only the rows
                        // parsed so far in list_currentShift.
                        Model_currentShift mModel = new Model_currentShift(data.getString("ShiftIDP"),
                                data.getString("IsCareProvider"),
                                data.getString("CareProviderIDF"),
                                data.getString("HospitalIDP"),
                                data.getString("HospitalName"),
                                data.getString("ShiftCategoryIDP"),
                                data.getString("ShiftCaregory"),
                                data.getString("ShiftType"),
                                data.getString("ShiftDate"),
                                data.getString("ShiftDateOriginal"),
                                data.getString("StartTime"),
                                data.getString("EndTime"),
                                data.getString("StartedShift"),
                                data.getString("ICUShiftStatus")

                        );
                        list_currentShift.add(mModel);

                    }
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
                // A non-OK status shows the same panel as an empty list, but with a generic
                // message instead of the server's text.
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
     * Builds a fresh adapter over the current list and wires row buttons to the cancel and
     * start/end paths.
     */
    private void setRecycleView() {
        if (list_currentShift.size() > 0) {
            mAdapter = new Adapter_user_current_shift(list_currentShift, getActivity());
            recyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new Adapter_user_current_shift.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Only the cancel and complete buttons react; taps on any other view id do
                    // nothing.
                    switch (v.getId()) {

                        case R.id.tv_cancel:
                            selectedPosition = position;
                            DiscardShift();
                            break;

                        case R.id.tv_complete:
                            selectedPosition = position;
                            StartEndShift();
                            break;

                        default:
                            break;
                    }
                }
            });
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);

            // Mirrors the empty-state display used by the parser when the array has no entries.
            ll_recordFound.setVisibility(View.GONE);
        }
    }


    /**
     * Chooses the cancel endpoint by the shift's StartedShift flag, "0" for not started and "1"
     * for started, and posts the shift and user ids; the reply returns with
     * requestCode_discard_shift.
     */
    private void DiscardShift() {

        Model_currentShift mModel = list_currentShift.get(selectedPosition);
        String URL = "";

        if (mModel.getStartedShift().equals("0")) {
            URL = Global_variable.URL_cancel_shift;
        } else if (mModel.getStartedShift().equals("1")) {
            URL = Global_variable.URL_cancel_shift_transaction;
        }

        JSONObject object = new JSONObject();
        try {

            object.put("ShiftIDP", mModel.getShiftIDP());
            object.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);

        mSwipeRefreshLayout.setRefreshing(false);

        webserviceCall.withBodyParameter(URL, requestCode_discard_shift, this, Global_variable.encodeBase64(object.toString()), false);
    }

    /**
     * Decision tree on the selected shift: StartedShift "0" opens the start dialog; "1" with
     * ICUShiftStatus "0" goes straight to the end screen; "1" with ICUShiftStatus "1" then
     * branches on ShiftType. For example, StartedShift "1", ICUShiftStatus "1" and ShiftType
     * "continues" lead to showEndWithQRDialog.
     */
    private void StartEndShift() {

        Model_currentShift mModel = list_currentShift.get(selectedPosition);

        if (mModel.getStartedShift().equals("0")) {
            getLocation("startShift");
        } else if (mModel.getStartedShift().equals("1")) {

            if (mModel.getICUShiftStatus().equals("0")) {
                endCallWithEndDateTime();
            } else if (mModel.getICUShiftStatus().equals("1")) {

                if (mModel.getShiftType().equals("individual")) {
                    showEndHandOverShiftDialog();
                } else if (mModel.getShiftType().equals("continues")) {
                    showEndWithQRDialog();
                }


            }

        }
    }

    /**
     * Shared by showdialogue and closeDialogue; each showdialogue call overwrites the reference.
     */
    private ProgressDialog ringProgressDialog;

    /**
     * Shows an indeterminate progress dialog that the user can dismiss with back.
     */
    private void showdialogue(String message) {

        ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);

        ringProgressDialog.setCancelable(true);
    }

    /**
     * Checking both null and isShowing lets this run safely before any dialog exists or after the
     * user has dismissed it.
     */
    private void closeDialogue() {

        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    LocationTrack locationTrack;
    /**
     * Both start at 0.0 and change only when a last known location arrives, so the start dialog
     * receives whatever values are cached when it opens.
     */
    private Double latitude=0.0, longitude=0.0;

    /**
     * Shows a progress dialog, then for "startShift" opens the start dialog with the cached
     * coordinates; startShift closes the progress dialog again.
     */
    private void getLocation(String from) {

        showdialogue("");

        locationTrack = new LocationTrack(getActivity());

        if (from.equals("startShift")) {
            startShift(longitude, latitude);
        }

        Global_variable.PrintData("Longitude:" + Double.toString(longitude) + "\nLatitude:" + Double.toString(latitude));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult()", Integer.toString(resultCode));

        // Only request code 10 is handled here, and it only shows a toast; other codes are
        // ignored.
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        Toast.makeText(getActivity(), "Start your call now", Toast.LENGTH_LONG).show();
                        break;
                    }
                    case Activity.RESULT_CANCELED: {
                        Toast.makeText(getActivity(), "Location not enabled.", Toast.LENGTH_LONG).show();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Passes the selected shift as a Parcelable, plus longitude and latitude, to
     * Fragment_dialog_start_shift as arguments, then shows it through the activity's fragment
     * manager.
     */
    private void startShift(double longitude, double latitude) {

        closeDialogue();

        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment_dialog_start_shift dialogFragment = Fragment_dialog_start_shift.newInstance("Some Title");

        Bundle arguments = new Bundle();
        arguments.putParcelable("shiftObj", list_currentShift.get(selectedPosition));
        arguments.putDouble("longitude", longitude);
        arguments.putDouble("latitude", latitude);
        dialogFragment.setArguments(arguments);

        dialogFragment.show(fm, "fragment_edit_name");

    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop so no refresh event reaches the fragment once it is
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private final int BARCODE_READER_REQUEST_CODE_END_SHIFT = 23;

    /**
     * Used for ShiftType "continues": hides the scan button, makes the end-date-time button open
     * the QR reader with from "endShift", and makes the handover button open the end screen with
     * handover.
     */
    private void showEndWithQRDialog() {

        Global_variable.PrintData("Assignto self......");

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_end_shift_option, null);

        Button btn_scan = view.findViewById(R.id.btn_scan);
        Button btn_handover = view.findViewById(R.id.btn_handover);
        Button btn_enddatetime = view.findViewById(R.id.btn_enddatetime);
        ImageButton ib_close = view.findViewById(R.id.ib_close);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setView(view);
        // Not cancelable, so the dialog closes only through its own buttons or ib_close, each of
        // which dismisses it.
        alertDialog.setCancelable(false);

        // The positive button has an empty label and no action; the working controls are the
        // buttons in the inflated layout.
        alertDialog.setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        final AlertDialog dialog = alertDialog.create();

        btn_scan.setVisibility(View.GONE);


        btn_enddatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), Activity_pm_qrreader.class);
                intent.putExtra("from", "endShift");
                intent.putExtra("shiftObj", list_currentShift.get(selectedPosition));
                startActivityForResult(intent, BARCODE_READER_REQUEST_CODE_END_SHIFT);

                dialog.dismiss();
            }
        });

        btn_handover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCallWithHandOver();
                dialog.dismiss();
            }
        });

        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Used for ShiftType "individual": inflates the same layout but hides the end-date-time
     * button, and its scan button opens the end screen without handover.
     */
    private void showEndHandOverShiftDialog() {

        Global_variable.PrintData("Assignto self......");

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_end_shift_option, null);

        Button btn_scan = view.findViewById(R.id.btn_scan);
        Button btn_handover = view.findViewById(R.id.btn_handover);
        Button btn_enddatetime = view.findViewById(R.id.btn_enddatetime);
        ImageButton ib_close = view.findViewById(R.id.ib_close);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setView(view);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        final AlertDialog dialog = alertDialog.create();

        btn_enddatetime.setVisibility(View.GONE);


        btn_handover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCallWithHandOver();
                dialog.dismiss();
            }
        });

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCallWithEndDateTime();
                dialog.dismiss();
            }
        });

        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens Activity_end_shift for the selected shift with withHandover false; endCallWithHandOver
     * differs only in that flag.
     */
    private void endCallWithEndDateTime() {

        Intent intent = new Intent(getActivity(), Activity_end_shift.class);
        intent.putExtra("ShiftObj", list_currentShift.get(selectedPosition));
        intent.putExtra("withHandover", false);
        intent.putExtra("from", "activity");
        startActivity(intent);

    }

    private void endCallWithHandOver() {
        Intent intent = new Intent(getActivity(), Activity_end_shift.class);
        intent.putExtra("ShiftObj", list_currentShift.get(selectedPosition));
        intent.putExtra("withHandover", true);
        intent.putExtra("from", "activity");
        startActivity(intent);
    }

    /**
     * One-button error dialog whose confirm action does nothing beyond closing.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog messageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog
                .DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        messageDialog.setDialogTye("Error");
        messageDialog.setDialogMssage(message);
        messageDialog.ShowDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Asks the web-service helper to cancel its request once the fragment leaves its activity,
        // since the reply handler touches this fragment's views.
        webserviceCall.cancelRequest();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission is checked again before getLastLocation, the same sequence
                // onActivityCreated runs when permission was already held.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(location -> {
                                // Got last known location. In some rare situations this can be null.
                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();

                                }
                            });
                }
            }
        }
    }
}
