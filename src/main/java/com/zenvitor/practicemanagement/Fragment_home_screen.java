/*
 * Builds the home screen's three-column grid of module tiles, picks the tiles from stored profile
 * flags, and routes each tap to an activity, a dialog or a web service call. Setup runs in the
 * order onActivityCreated → initialize → GenerateModuleList → processList → setRecycleview, and
 * StartModule later indexes the same list by adapter position. Between onStart and onStop,
 * EventBus events fill in notification counters and the marquee line. Web service replies return
 * through WebserviceResponse and are split by request code: the hospital-list reply opens the
 * leave-selection dialog, and every other reply is read as the user profile. Those replies use the
 * shared fields forAdmin, jsonArrayLeave and the selection positions.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_home_module;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thefinestartist.finestwebview.FinestWebView;

import events.EventSlidingImages;
import events.EventUpdateNotificationCount;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.HashMap;

import model.Model_module;
import model.Model_my_hospital;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Fragment_home_screen extends Fragment implements WebserviceCallback {
  /**
   * The tiles on screen, in display order. GenerateModuleList replaces this with a new list, and
   * setRecycleview hands that same instance to the adapter, so adapter positions and list indices
   * stay equal.
   */
  ArrayList<Model_module> list = new ArrayList<>();

  /**
   * Created by showdialogue in getLeaveSelectionData and dismissed by closeDialogue once the leave
   * dialog is built. closeDialogue dereferences it, so showdialogue must have run first.
   */
  private ProgressDialog ringProgressDialog;
  TextView tvMarquee;
  /**
   * Last counter array from EventUpdateNotificationCount. Only element 0 is read, using the keys
   * MyCallCounter, MyShiftCounter and MessageCounter.
   */
  JSONArray jArrayNotificaion;
  /**
   * Stays true until the event handler has applied counters to a non-empty list. processList
   * copies counters from jArrayNotificaion only while it is still true.
   */
  boolean flag_NotificationUpdated = true;

  RecyclerView recyclerView;
  Adapter_home_module mAdapter;
  PrefManager pref;
  ImageView ivBgd;

  WebserviseCall webserviceCall = new WebserviseCall();
  /**
   * Only requestCode_HospitalList is tested in WebserviceResponse, so this code and any other
   * value are handled as a profile reply.
   */
  int requestCode_getProfile = 0;

  /**
   * 0 is the value of Context.MODE_PRIVATE, so the preference file is private to the app.
   */
  int PRIVATE_MODE = 0;
  SharedPreferences.Editor editor;
  SharedPreferences sp;
  /**
   * Set when the stored admin flag is the text "null". It makes the next profile reply rebuild the
   * tile list instead of opening a quick-call screen. processProfile clears it after that rebuild.
   */
  boolean forAdmin = false;
  Handler handler = new Handler();
  /**
   * Posted by the EventSlidingImages handler with a one-second delay and removed in onPause. Each
   * event replaces this reference with a new runnable.
   */
  Runnable runnable;

  int[] imgsViewPager = {R.mipmap.slider_1, R.mipmap.slider_2, R.mipmap.slider_3};
  /**
   * Tags the hospital-list request from getLeaveSelectionData, so WebserviceResponse can send that
   * reply to processHospitalList.
   */
  int requestCode_HospitalList = 210;
  /**
   * Decoded "Data" of the hospital-list reply. Element 0 carries "maintype" and a "data" array of
   * entries with IDP, Name and Type.
   */
  JSONArray jsonArrayLeave;

  ArrayList<Model_my_hospital> listHospital = new ArrayList<>();
  ArrayList<Model_my_hospital> listCareProvider = new ArrayList<>();

  /**
   * Name arrays that run parallel to listCareProvider and listHospital. cpPosition and
   * hospitalPosition index both an array and its list, and they keep the last choice for the next
   * time the picker opens.
   */
  String[] cpNameArray;
  String[] hospitalNameArray;
  int cpPosition = 0;
  int hospitalPosition = 0;

  int hospitalCount = 0;
  int cpCount = 0;

  public Fragment_home_screen() {
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The editor writes into "MyPREFERENCES". processProfile uses it to store the four profile
    // flags returned by the server.
    sp = getContext().getSharedPreferences("MyPREFERENCES", PRIVATE_MODE);
    editor = sp.edit();
    return inflater.inflate(R.layout.fragment_home_screen, container, false);
  }

  /**
   * Sticky, so the last posted counters are delivered again as soon as onStart registers. onStart
   * runs after onActivityCreated, so by then the list and the adapter exist. With an empty list
   * the array is only stored, and processList applies it later. Example: the "My Calls" tile at
   * index 4 with {"MyCallCounter":"3"} gets count 3. Integer.parseInt throws NumberFormatException
   * on non-numeric text, and this catch does not handle that.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventUpdateNotificationCount event) {
    try {
      jArrayNotificaion = event.notificationArray;
      if (list != null && list.size() > 0) {
        for (int i = 0; i < list.size(); i++) {
          System.out.println("call  :::::::: " + i + " " + list.get(i).getModule_name());
          if (list.get(i).getModule_name().equals("My Calls")) {
            JSONObject jsonObject = jArrayNotificaion.getJSONObject(0);
            list.get(i).setNotificationCount(Integer.parseInt(jsonObject.getString("MyCallCounter")));
          } else if (list.get(i).getModule_name().equals("My Shifts")) {
            JSONObject jsonObject = jArrayNotificaion.getJSONObject(0);
            list.get(i).setNotificationCount(Integer.parseInt(jsonObject.getString("MyShiftCounter")));
          } else if (list.get(i).getModule_name().equals("My Messages")) {
            JSONObject jsonObject = jArrayNotificaion.getJSONObject(0);
            list.get(i).setNotificationCount(Integer.parseInt(jsonObject.getString("MessageCounter")));
          }
        }
        mAdapter.notifyDataSetChanged();
        // Cleared only after counters have reached real tiles. Until then, processList keeps
        // trying to apply them.
        flag_NotificationUpdated = false;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initialize();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventSlidingImages event) {
    tvMarquee.setText(Activity_pm_home.AppMessageMarquee);
    mAdapter.notifyDataSetChanged();
    if (Activity_pm_home.flagMarqueeShow.equals("1")) {
      tvMarquee.setVisibility(View.VISIBLE);
    } else {
      tvMarquee.setVisibility(View.GONE);
    }
    runnable = new Runnable() {
      public void run() {
        tvMarquee.setSelected(true);
      }
    };
    handler.postDelayed(runnable, 1000);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here means events, including the sticky counter replay, arrive only between
    // onStart and onStop.
    EventBus.getDefault().register(this); //register this fragment to the event bus
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this); //unregister the event
    super.onStop();
  }

  //initialize
  private void initialize() {
    pref = new PrefManager(getActivity());

    tvMarquee = getActivity().findViewById(R.id.tv_marque);
    ivBgd = getActivity().findViewById(R.id.iv_bgd_staff);
    ivBgd.setAlpha(0.8f);

    recyclerView = getActivity().findViewById(R.id.rv_home_module);
    recyclerView.setHasFixedSize(true);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    GenerateModuleList();
  }

  /**
   * Builds a new tile list in display order. profile.get must return non-null for "HaveGroup" and
   * "HaveCareProvider", because equals is called on the result. Example, non-staff user with
   * HaveGroup "false", HaveCareProvider "true", admin "true" and PrefManager's care-provider flag
   * "true": 16 tiles, starting Add Hospital, Add Calls, Add Shift, Add Records, My Calls, My
   * Shifts, My Statement, and ending Add Patient, PAC List, Surgical Records. If HaveStaff is
   * neither "true" nor "false", the list stays empty.
   */
  private void GenerateModuleList() {
    HashMap<String, String> profile = pref.getUserLoginData();
    list = new ArrayList<>();
    if (pref.getHaveStaff().equalsIgnoreCase("false")) {
      if (profile.get("HaveGroup").equals("false")) {
        Model_module model_add_hospital = new Model_module(Activity_pm_my_hospitals.class, "Add Hospital", R.mipmap.ic_add_hospital_light);
        list.add(model_add_hospital);
      }

      Model_module model_add_calls = new Model_module(Activity_pm_all_appointments.class, "Add Calls", R.mipmap.ic_my_calls_light);
      list.add(model_add_calls);
      if (profile.get("HaveCareProvider").equals("true")) {
        Model_module model_add_shift = new Model_module(Activity_pm_add_shift.class, "Add Shift", R.mipmap.ic_add_shift_light);
        list.add(model_add_shift);
      }
      Model_module model_add_records = new Model_module(Activity_add_records_list.class, "Add Records", R.mipmap.ic_add_records_light);
      list.add(model_add_records);

      Model_module model_my_calls = new Model_module(Activity_pm_all_appointments.class, "My Calls", R.mipmap.ic_add_calls_light);
      list.add(model_my_calls);

      if (profile.get("HaveCareProvider").equals("true")) {
        Model_module model_my_shifts = new Model_module(Activity_pm_my_shifts.class, "My Shifts", R.mipmap.ic_my_shifts_light);
        list.add(model_my_shifts);
      }

      if (profile.get("HaveGroup").equals("true")) {
        Model_module model_all_calls = new Model_module(Activity_daily_call_detail.class, "All Calls", R.mipmap.ic_all_calls_light);
        list.add(model_all_calls);
      }

      if (profile.get("HaveGroup").equals("false")) {
        Model_module model_my_statement = new Model_module(Activity_pm_my_statement.class, "My Statement", R.mipmap.ic_my_statement_light);
        list.add(model_my_statement);
      }
      if (profile.get("HaveCareProvider").equals("true")) {
        Model_module model_my_payment = new Model_module(Activity_pm_my_payments.class, "My Payments", R.mipmap.ic_my_payments_light);
        list.add(model_my_payment);
      }

      if (profile.get("HaveCareProvider").equals("true")) {
        Model_module model_my_leaves = new Model_module(Activity_pm_leave.class, "My Leaves", R.mipmap.ic_my_leaves_light);
        list.add(model_my_leaves);
      }

      if (profile.get("HaveCareProvider").equals("true")) {
        Model_module model_my_messages = new Model_module(Activity_my_messages.class, "My Messages", R.mipmap.ic_my_messages_light);
        list.add(model_my_messages);
      }

      // Accounts, Group Practice, Help, Admin Panel and Attendance carry
      // Activity_add_records_list, but StartModule opens them by name. That class is used only by
      // tiles that reach its generic branch, such as Add Records.
      Model_module model_accounts = new Model_module(Activity_add_records_list.class, "Accounts", R.mipmap.ic_accounts_light);
      list.add(model_accounts);

      if (profile.get("HaveCareProvider").equals("false")) {
        Model_module model_group_practice = new Model_module(Activity_add_records_list.class, "Group Practice", R.mipmap.ic_group_practice_light);
        list.add(model_group_practice);
      }

      Model_module model_help = new Model_module(Activity_add_records_list.class, "Help", R.mipmap.ic_help_light);
      list.add(model_help);

      // The admin flag is read through PrefManager. The other flags come from the login-data map.
      if (pref.getHaveAdmin().equals("true")) {
        Model_module model_admin_panel = new Model_module(Activity_add_records_list.class, "Admin Panel", R.mipmap.ic_admin_panel_light);
        list.add(model_admin_panel);
      } else if (pref.getHaveAdmin().equalsIgnoreCase("null")) {
        forAdmin = true;
        getProfile();
      }

      Model_module model_add_patient = new Model_module(Activity_Add_Patient.class, "Add Patient", R.mipmap.ic_add_patient_light);
      list.add(model_add_patient);

      // Gated by PrefManager's care-provider getter, not by the "HaveCareProvider" entry of the
      // login map used above.
      if (pref.getHaveCareProvider().equals("true")) {
        Model_module model_pac_list = new Model_module(Activity_PAC_List.class, "PAC List", R.mipmap.ic_pac_list_light);
        list.add(model_pac_list);
      }


      Model_module model_surgical_records = new Model_module(Activity_Surgical_Records.class, "Surgical Records", R.mipmap.ic_add_records_light);
      list.add(model_surgical_records);
    } else if (pref.getHaveStaff().equalsIgnoreCase("true")) {
      Model_module model_attendance = new Model_module(Activity_add_records_list.class, "Attendance", R.mipmap.ic_attendance_light);
      list.add(model_attendance);
      Model_module model_my_leaves = new Model_module(Activity_pm_leave.class, "My Leaves", R.mipmap.ic_my_leaves_light);
      list.add(model_my_leaves);
      Model_module model_my_payment = new Model_module(Activity_pm_my_payments.class, "My Payments", R.mipmap.ic_my_payments_light);
      list.add(model_my_payment);
      Model_module model_attendance_report = new Model_module(Activity_Attendance_Report.class, "Attendance Report", R.mipmap.ic_add_staff_light);
      list.add(model_attendance_report);


    }

    // Pruning has to happen before setRecycleview, so that the new adapter is built on the final
    // list.
    processList();


    setRecycleview();
  }

  /**
   * When the login map says "HaveCareProvider" is "false", this drops the "All Calls" tile, and
   * also "My Leaves" for non-staff users. After each removal it calls itself and breaks, so the
   * scan restarts from index 0 on the shortened list. Example: [Add Calls, Add Records, My Calls,
   * All Calls, ...] loses index 3, and the recursive pass finds nothing more. For staff, reaching
   * "My Leaves" ends the scan without removing anything. Each recursive call also runs the counter
   * step below, so counters may be written more than once, with the same values.
   */
  private void processList() {
    HashMap<String, String> userLoginData = pref.getUserLoginData();
    if (userLoginData.get("HaveCareProvider").equals("false")) {
      System.out.println("call  :::::::: " + list.size());
      for (int i = 0; i < list.size(); i++) {
        System.out.println("call  :::::::: " + i + " " + list.get(i).getModule_name());

        if (list.get(i).getModule_name().equals("My Leaves")) {
          if (pref.getHaveStaff().equalsIgnoreCase("false")) {

            System.out.println("call  :::::::: " + "if ");
            list.remove(i);
            processList();
            break;
          } else {
            break;
          }
        } else if (list.get(i).getModule_name().equals("All Calls")) {
          System.out.println("call  :::::::: " + "else if ");
          list.remove(i);
          processList();
          break;
        }

      }
    }


    // Covers the case where the sticky counter event arrived while the list was still empty. The
    // counters are applied here once the tiles exist.
    try {
      if (flag_NotificationUpdated) {
        if (jArrayNotificaion != null) {
          for (int i = 0; i < list.size(); i++) {
            System.out.println("call  :::::::: " + i + " " + list.get(i).getModule_name());
            if (list.get(i).getModule_name().equals("My Calls")) {
              JSONObject jsonObject = jArrayNotificaion.getJSONObject(0);
              list.get(i).setNotificationCount(Integer.parseInt(jsonObject.getString("MyCallCounter")));
            } else if (list.get(i).getModule_name().equals("My Shifts")) {
              JSONObject jsonObject = jArrayNotificaion.getJSONObject(0);
              list.get(i).setNotificationCount(Integer.parseInt(jsonObject.getString("MyShiftCounter")));
            } else if (list.get(i).getModule_name().equals("My Messages")) {
              JSONObject jsonObject = jArrayNotificaion.getJSONObject(0);
              list.get(i).setNotificationCount(Integer.parseInt(jsonObject.getString("MessageCounter")));
            }
          }
          // mAdapter is not created by this pass yet; this call reaches the adapter left from an
          // earlier build.
          mAdapter.notifyDataSetChanged();
        }


      }


    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * With an empty list no adapter or click listener is set, and mAdapter keeps its earlier value.
   */
  private void setRecycleview() {
    if (list.size() > 0) {
      mAdapter = new Adapter_home_module(list, getActivity(), "user");
      recyclerView.setAdapter(mAdapter);
      RecycleViewItemClickListner();
    }
  }

  private void RecycleViewItemClickListner() {
    mAdapter.setOnItemClickListener(new Adapter_home_module.ClickListener() {
      @Override
      public void onItemClick(int position, View v) {
        // Only taps on the card view with id cv_main start a module. The position is the adapter
        // position, which equals the list index.
        if (v.getId() == R.id.cv_main) {
          StartModule(position);
        }
      }
    });
  }

  public void StartModule(int position) {
    // Tiles are matched by name first, and that order matters. Attendance is handled before the
    // staff check. A staff "My Payments" tap does nothing, and "My Leaves" fetches leave-selection
    // data for both kinds of user. Every other tile opens its stored goto_Class.
    Model_module model = list.get(position);
    if (model.getModule_name().equals("Add Calls")) {
      gotoAddCalls();
    } else if (model.getModule_name().equals("Add Shift")) {
      gotoAddShifts(model);
    } else if (model.getModule_name().equals("My Messages")) {
      gotoMyMessages(model);
    } else if (model.getModule_name().equals("Group Practice")) {
      Intent intent = new Intent(getActivity(), Activity_Group_Practice.class);
      startActivity(intent);
    } else if (model.getModule_name().equals("Help")) {
      Intent intent = new Intent(getActivity(), Activity_Help.class);
      startActivity(intent);
    } else if (model.getModule_name().equals("Accounts")) {
      Intent intent = new Intent(getActivity(), Activity_Accounts.class);
      startActivity(intent);
    } else if (model.getModule_name().equals("Attendance")) {
      showEndWithQRDialog();
    } else if (model.getModule_name().equals("Admin Panel")) {
      // Admin Panel opens a fixed portal page in an in-app web view, styled with the app's blue
      // toolbar and white icons.
      FinestWebView.Builder finestWeb = new FinestWebView.Builder(getActivity());
      finestWeb.toolbarColor(ContextCompat.getColor(getActivity(), R.color.blue));
      finestWeb.titleColorRes(R.color.white);
      finestWeb.urlColorRes(R.color.card_bg_color);
      finestWeb.statusBarColorRes(R.color.blue);
      finestWeb.iconDefaultColorRes(R.color.white);
      finestWeb.backPressToClose(false);
      finestWeb.show("http://portal.example/careprovider");
    } else if (model.getModule_name().equals("Surgical Records")) {
      Intent intent = new Intent(getActivity(), Activity_add_records_list.class);
      intent.putExtra("from", "SurgicalRecords");
      startActivity(intent);
    } else if (pref.getHaveStaff().equalsIgnoreCase("true")) {
      if (model.getModule_name().equals("My Payments")) {
        // staff members do not open payments from here
      } else {
        if (model.getModule_name().equals("My Leaves")) {
          getLeaveSelectionData();
        } else {
          Intent intent = new Intent(getActivity(), model.getGoto_Class());
          startActivity(intent);
        }
      }
    } else if (model.getModule_name().equals("My Leaves")) {
      getLeaveSelectionData();
    } else {
      Intent intent = new Intent(getActivity(), model.getGoto_Class());
      startActivity(intent);
    }
  }

  private void showEndWithQRDialog() {

    Global_variable.PrintData("Assignto self......");

    View alertDialogView = getLayoutInflater().inflate(R.layout.custom_dialog_end_shift_option, null);
    Button button_qr_code = alertDialogView.findViewById(R.id.btn_qr_code);
    Button button_barcode = alertDialogView.findViewById(R.id.btn_bar_code);
    Button button_in = alertDialogView.findViewById(R.id.btn_in);
    Button button_out = alertDialogView.findViewById(R.id.btn_out);
    Button button_continue = alertDialogView.findViewById(R.id.btn_continue);
    TextInputLayout layoutRemarks = alertDialogView.findViewById(R.id.til_remarks);

    TextInputEditText tietRemarks = alertDialogView.findViewById(R.id.tiet_remark);

    LinearLayout linearLayout_bottom_two = alertDialogView.findViewById(R.id.ll_bottom_two);
    ImageButton ibtnClose = alertDialogView.findViewById(R.id.ibtn_close);
    button_in.setText("Attendance In");
    button_out.setText("Attendance Out");


    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getActivity());
    mDialogBuilder.setView(alertDialogView);
    mDialogBuilder.setCancelable(false);
    // An empty-label positive button whose click does nothing.
    mDialogBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogBox, int id) {

      }
    });
    final AlertDialog alertDialog = mDialogBuilder.create();

    button_qr_code.setVisibility(View.GONE);
    // The layout starts as the shift-end dialog; this one shows its attendance part instead.
    alertDialogView.findViewById(R.id.ll_end_shift).setVisibility(View.GONE);
    alertDialogView.findViewById(R.id.ll_attendance).setVisibility(View.VISIBLE);
    ibtnClose.setOnClickListener(view -> {
      alertDialog.dismiss();
    });
    button_in.setOnClickListener(view -> {
      if (layoutRemarks.getVisibility() != View.VISIBLE) {
        button_out.setVisibility(View.GONE);
        layoutRemarks.setVisibility(View.VISIBLE);
        linearLayout_bottom_two.setVisibility(View.VISIBLE);
      } else {
        button_out.setVisibility(View.VISIBLE);
        layoutRemarks.setVisibility(View.GONE);
        linearLayout_bottom_two.setVisibility(View.GONE);
      }
    });
    button_out.setOnClickListener(view -> {
      if (layoutRemarks.getVisibility() != View.VISIBLE) {
        button_in.setVisibility(View.GONE);
        layoutRemarks.setVisibility(View.VISIBLE);
        linearLayout_bottom_two.setVisibility(View.VISIBLE);
      } else {
        button_in.setVisibility(View.VISIBLE);
        layoutRemarks.setVisibility(View.GONE);
        linearLayout_bottom_two.setVisibility(View.GONE);
      }
    });

    button_barcode.setOnClickListener(view -> {
      Intent intent = new Intent(getActivity(), Activity_pm_qrreader.class);

      if (button_in.getVisibility() == View.VISIBLE) {
        intent.putExtra("from", "attendanceIn");
      } else {
        intent.putExtra("from", "attendanceOut");
      }
      // The barcode route sends the typed remarks, while the continue route below always sends an
      // empty string.
      intent.putExtra("remarks", tietRemarks.getText().toString().trim());
      startActivity(intent);
      // hide() removes the dialog from the screen but does not dismiss it.
      alertDialog.hide();
    });

    button_continue.setOnClickListener(view -> {
      Intent intent = new Intent(getActivity(), Activity_pm_qrreader.class);
      if (button_in.getVisibility() == View.VISIBLE) {
        intent.putExtra("from", "attendanceIn");
      } else {
        intent.putExtra("from", "attendanceOut");
      }

      intent.putExtra("remarks", "");
      startActivity(intent);
      alertDialog.hide();
    });

    alertDialog.show();
  }

  private void gotoMyMessages(Model_module model) {
    // Blocks messaging only when both HaveHospital and HaveCareProvider are "false". Both keys
    // must be present in the map, because equals is called on their values.
    HashMap<String, String> profile = pref.getUserLoginData();
    String haveHospital = profile.get("HaveHospital");
    String haveCareProvider = profile.get("HaveCareProvider");
    if (haveHospital.equals("false") && haveCareProvider.equals("false")) {
      Toast.makeText(getActivity(), "You are not associated with any Careprovider or hospital to send messages", Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(getActivity(), model.getGoto_Class());
      startActivity(intent);
    }
  }

  /**
   * Same rule as gotoMyMessages: adding a shift is refused only when the user has neither a
   * hospital nor a care provider.
   */
  private void gotoAddShifts(Model_module model) {
    HashMap<String, String> profile = pref.getUserLoginData();
    String haveCareProvider = profile.get("HaveCareProvider");
    String haveHospital = profile.get("HaveHospital");
    if (haveHospital.equals("false") && haveCareProvider.equals("false")) {
      Toast.makeText(getActivity(), "You are not allow to add shifts", Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(getActivity(), model.getGoto_Class());
      startActivity(intent);
    }
  }

  /**
   * Add Calls first refreshes the profile. With forAdmin false, processProfile then picks the
   * quick-call screen from the fresh flags.
   */
  private void gotoAddCalls() {
    getProfile();
  }

  /**
   * Sends {"UserIDP": id} Base64-encoded, with request code 0. The reply goes to processProfile,
   * which either rebuilds the tiles or opens a quick-call screen, depending on forAdmin.
   */
  private void getProfile() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("UserIDP", Global_variable.getIDP());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Global_variable.PrintData("json object ::: " + obj);
    webserviceCall.withBodyParameter(Global_variable.URL_getUserProfile, requestCode_getProfile, this, Global_variable.encodeBase64(obj.toString()), false);
  }

  @Override
  public void WebserviceResponse(String response, Boolean ststus, String message, int requestCode) {
    if (requestCode == requestCode_HospitalList) {
      processHospitalList(response);
    } else {
      processProfile(response);
    }

  }

  /**
   * On Status "OK", decodes the Base64 "Data" into jsonArrayLeave and opens the selection dialog.
   * On any other status nothing opens, and the cancelable progress dialog from
   * getLeaveSelectionData stays on screen.
   */
  private void processHospitalList(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      if (jsonObject.getString("Status").equals("OK")) {
        jsonArrayLeave = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
        Global_variable.PrintData("Response....My...Hospital...." + jsonArrayLeave);
        showLeaveTypeSelectionDialog();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Element 0's "maintype" decides which choices appear. "careprovider" or "hospital" shows and
   * pre-checks a single radio button. "both" shows both radio buttons with neither checked, so the
   * user has to pick one before Submit. Any other value hides everything, and Submit then always
   * shows the toast.
   */
  private void showLeaveTypeSelectionDialog() {
    Dialog dialog;
    View view;

    dialog = new Dialog(getActivity());
    view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_leave_selection, null);
    dialog.setContentView(view);

    TextInputLayout layoutCareProvider = dialog.findViewById(R.id.til_cp);
    TextInputLayout layoutHospital = dialog.findViewById(R.id.til_hospital);

    RadioButton radioButton_care_provider = dialog.findViewById(R.id.rb_cp);
    RadioButton radioButton_hospital = dialog.findViewById(R.id.rb_hospital);

    TextInputEditText tietCp_name = dialog.findViewById(R.id.ed_cp);
    TextInputEditText tietHospitalName = dialog.findViewById(R.id.ed_hospital);

    Button buttonSubmit = dialog.findViewById(R.id.btn_submit);


    try {
      if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("careprovider")) {
        layoutCareProvider.setVisibility(View.VISIBLE);
        layoutHospital.setVisibility(View.GONE);
        radioButton_care_provider.setVisibility(View.VISIBLE);
        radioButton_care_provider.setChecked(true);
        radioButton_hospital.setVisibility(View.GONE);
      } else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("hospital")) {
        layoutHospital.setVisibility(View.VISIBLE);
        layoutCareProvider.setVisibility(View.GONE);
        radioButton_care_provider.setVisibility(View.GONE);
        radioButton_hospital.setChecked(true);
        radioButton_hospital.setVisibility(View.VISIBLE);
      } else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("both")) {
        layoutHospital.setVisibility(View.VISIBLE);
        layoutCareProvider.setVisibility(View.VISIBLE);

        radioButton_care_provider.setVisibility(View.VISIBLE);
        radioButton_hospital.setVisibility(View.VISIBLE);
      } else {
        layoutHospital.setVisibility(View.GONE);
        layoutCareProvider.setVisibility(View.GONE);
        radioButton_care_provider.setVisibility(View.GONE);
        radioButton_hospital.setVisibility(View.GONE);
      }


      // split the entries into hospitals and care providers
      JSONArray jsonArray = jsonArrayLeave.getJSONObject(0).getJSONArray("data");
      if (jsonArray.length() > 0) {
        listHospital = new ArrayList<>();
        listCareProvider = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObj = jsonArray.getJSONObject(i);
          Global_variable.PrintData("data_group....$jsonObj");
          Model_my_hospital model = new Model_my_hospital(jsonObj.getString("IDP"), jsonObj.getString("Name"), "", "");
          if (jsonObj.getString("Type").equals("hospital")) {
            listHospital.add(model);
          } else if (jsonObj.getString("Type").equals("careprovider")) {
            listCareProvider.add(model);
          }
        }

        hospitalNameArray = new String[listHospital.size()];
        cpNameArray = new String[listCareProvider.size()];

        for (int i = 0; i < listHospital.size(); i++) {
          hospitalNameArray[i] = listHospital.get(i).getHospitalName();
        }

        for (int i = 0; i < listCareProvider.size(); i++) {
          cpNameArray[i] = listCareProvider.get(i).getHospitalName();
        }

        // The first entry of the matching list is preselected and its position reset to 0. For
        // this maintype that list must be non-empty, or get(0) throws. Example: data
        // [{IDP:"7",Name:"A",Type:"hospital"},{IDP:"9",Name:"B",Type:"careprovider"}] with "both"
        // fills the fields with "B" and "A".
        if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("careprovider")) {
          tietCp_name.setText(listCareProvider.get(0).getHospitalName());
          cpPosition = 0;
        } else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("hospital")) {
          tietHospitalName.setText(listHospital.get(0).getHospitalName());
          hospitalPosition = 0;
        } else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("both")) {
          tietCp_name.setText(listCareProvider.get(0).getHospitalName());
          tietHospitalName.setText(listHospital.get(0).getHospitalName());
          cpPosition = 0;
          hospitalPosition = 0;
        }

      }


      // Sends type, name and the entry's IDP as "idf" to Activity_pm_leave, taken from whichever
      // radio button is checked. The care-provider button is tested first.
      buttonSubmit.setOnClickListener(view1 -> {
        if (radioButton_care_provider.isChecked() || radioButton_hospital.isChecked()) {


          Intent intent = new Intent(getActivity(), Activity_pm_leave.class);

          if (radioButton_care_provider.isChecked()) {
            intent.putExtra("type", "careprovider");
            intent.putExtra("name", listCareProvider.get(cpPosition).getHospitalName());
            intent.putExtra("idf", listCareProvider.get(cpPosition).getHospitalIDP());
          } else if (radioButton_hospital.isChecked()) {
            intent.putExtra("type", "hospital");
            intent.putExtra("name", listHospital.get(hospitalPosition).getHospitalName());
            intent.putExtra("idf", listHospital.get(hospitalPosition).getHospitalIDP());
          }
          startActivity(intent);
          dialog.dismiss();
        } else {
          Toast.makeText(getActivity(), "Please Select Care Provider or Hospital", Toast.LENGTH_SHORT).show();
        }
      });
      tietHospitalName.setOnClickListener(view1 -> {
        showHospitalListDialog(tietHospitalName);
      });
      tietCp_name.setOnClickListener(view1 -> {
        showCPListDialog(tietCp_name);
      });
      // Each radio button shows its own field and hides the other when it becomes checked.
      radioButton_care_provider.setOnCheckedChangeListener((compoundButton, b) -> {
        if (b) {
          layoutCareProvider.setVisibility(View.VISIBLE);
          layoutHospital.setVisibility(View.GONE);
        }
      });

      radioButton_hospital.setOnCheckedChangeListener((compoundButton, b) -> {
        if (b) {
          layoutHospital.setVisibility(View.VISIBLE);
          layoutCareProvider.setVisibility(View.GONE);
        }
      });

      // The progress dialog from getLeaveSelectionData is closed only here, just before the
      // selection dialog appears.
      closeDialogue();


      dialog.show();
    } catch (
        JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The single-choice list preselects hospitalPosition, and a pick updates the text field and that
   * position. Cancel keeps the previous choice. The dialog is not cancelable from outside.
   */
  private void showHospitalListDialog(TextInputEditText tietHospitalName) {
    TextView title = new TextView(getActivity());
    title.setText("Select Hospital");
    title.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
    title.setPadding(20, 30, 20, 30);
    title.setGravity(Gravity.CENTER);
    title.setTextColor(Color.WHITE);
    title.setTextSize(15);

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    alertDialogBuilder.setCustomTitle(title);
    alertDialogBuilder.setCancelable(false);
    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> {
      dialogInterface.dismiss();
    });
    alertDialogBuilder.setSingleChoiceItems(hospitalNameArray, hospitalPosition, (dialogInterface, i) -> {
      tietHospitalName.setText(hospitalNameArray[i]);
      hospitalPosition = i;
      dialogInterface.dismiss();
    });

    alertDialogBuilder.show();
  }


  /**
   * Mirrors showHospitalListDialog for cpNameArray and cpPosition. The Submit handler later reads
   * listCareProvider at cpPosition.
   */
  private void showCPListDialog(TextInputEditText tietCpName) {
    TextView title = new TextView(getActivity());
    title.setText("Select Care Provider");
    title.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
    title.setPadding(20, 30, 20, 30);
    title.setGravity(Gravity.CENTER);
    title.setTextColor(Color.WHITE);
    title.setTextSize(15);

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    alertDialogBuilder.setCustomTitle(title);
    alertDialogBuilder.setCancelable(false);
    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> {
      dialogInterface.dismiss();
    });
    alertDialogBuilder.setSingleChoiceItems(cpNameArray, cpPosition, (dialogInterface, i) -> {
      tietCpName.setText(cpNameArray[i]);
      cpPosition = i;
      dialogInterface.dismiss();
    });

    alertDialogBuilder.show();
  }

  /**
   * An empty response is ignored, and so is any status other than "OK". The decoded array's first
   * object supplies four flags, which are written to "MyPREFERENCES". The admin flag also goes
   * through pref.setHaveAdmin, the value GenerateModuleList reads back. A missing key throws
   * JSONException before apply, so none of the flags is saved.
   */
  private void processProfile(String response) {
    if (!response.equals("")) {
      try {
        JSONObject obj = new JSONObject(String.valueOf(response));
        String status = obj.getString("Status");
        if (status.equals("OK")) {
          JSONArray resArray = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
          Global_variable.PrintData("json data :::::::::: " + resArray);
          JSONObject jsonObject = resArray.getJSONObject(0);

          editor.putString("HaveHospital", jsonObject.getString("havehospital"));
          editor.putString("HaveCareProvider", jsonObject.getString("havecareprovider"));
          editor.putString("HaveGroup", jsonObject.getString("havegroup"));
          editor.putString("HaveAdmin", jsonObject.getString("haveadmin"));
          pref.setHaveAdmin(jsonObject.getString("haveadmin"));
          editor.apply();
          // forAdmin is cleared only after the rebuild. GenerateModuleList can set it again if the
          // stored admin flag is still the text "null".
          if (forAdmin) {
            GenerateModuleList();
            forAdmin = false;
          } else {
            HashMap<String, String> profile = pref.getUserLoginData();
            String hospital = jsonObject.getString("havehospital");
            String caregiver = jsonObject.getString("havecareprovider");
            Global_variable.PrintData("hi...." + caregiver + "...." + hospital);
            // Routes by the server's hospital and care-provider flags. Example: "true" and "false"
            // opens the hospital quick-call list. A pair other than the four "true"/"false"
            // combinations does nothing.
            if (hospital.equals("true") && caregiver.equals("true")) {
              startActivity(new Intent(getActivity(), Activity_pm_select_quick_call_type.class));
            } else if (hospital.equals("true") && caregiver.equals("false")) {
              startActivity(new Intent(getActivity(), Activity_pm_qc_hospital_list.class));
            } else if (hospital.equals("false") && caregiver.equals("true")) {
              startActivity(new Intent(getActivity(), Activity_pm_qc_care_provider_list.class));
            } else if (hospital.equals("false") && caregiver.equals("false")) {
              Toast.makeText(getActivity(), "First add Hospital and try again", Toast.LENGTH_SHORT).show();
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Drops the pending marquee selection if the fragment pauses within the one-second delay.
    handler.removeCallbacks(runnable);
  }

  /**
   * Indeterminate and cancelable, so the user can close it if no selection dialog follows.
   */
  private void showdialogue(String message) {
    ringProgressDialog = ProgressDialog.show(getActivity(),
        "Please wait ...", message, true);
    ringProgressDialog.setCancelable(true);
  }

  /**
   * Assumes showdialogue has already assigned ringProgressDialog.
   */
  private void closeDialogue() {
    if (ringProgressDialog.isShowing()) {
      ringProgressDialog.dismiss();
    }
  }

  /**
   * Shows the progress dialog, then posts {"UserIDF": id} Base64-encoded with request code 210.
   * That code sends the reply to processHospitalList and then on to the selection dialog.
   */
  private void getLeaveSelectionData() {
    showdialogue("Loading details");
    JSONObject obj = new JSONObject();
    try {
      obj.put("UserIDF", Global_variable.getIDP());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Global_variable.PrintData("json object ::: $obj");
    webserviceCall.withBodyParameter(Global_variable.URL_Staff_hospital_list, requestCode_HospitalList, this, Global_variable.encodeBase64(obj.toString()), false);
  }

}
