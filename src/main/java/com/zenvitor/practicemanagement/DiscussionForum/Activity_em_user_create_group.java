/*
 * Lets the user pick phone contacts from the device address book and sends their mobile numbers to
 * a server, either to create a new group or to add members to an existing one, as chosen by the
 * "action" intent extra. onCreate wires the views and reads the intent extras. Once READ_CONTACTS
 * is granted, it loads contacts through an Rx Observable on an io thread and shows them in a
 * RecyclerView through Adapter_contact. Each tap toggles a contact's selection, which is mirrored
 * in selectionJSONArray and drawn as removable chips in a horizontal strip that ends in a search
 * box. Typing filters the shared lis_contact list by display name through each contact's filter
 * flag. The submit button posts a Base64-encoded JSON body of the selected numbers, and
 * WebserviceResponse routes the reply by request code.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import Adapter.DiscussionForum.Adapter_contact;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import model.DiscussionForum.Model_contact;
import model.DiscussionForum.Model_em_user_group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_em_user_create_group extends AppCompatActivity implements WebserviceCallback {
    /**
     * Master list of loaded contacts; selection and filter flags are kept on its elements, and it
     * is replaced wholesale each time the contact Observable emits.
     */
    ArrayList<Model_contact> lis_contact = new ArrayList<>();
    RecyclerView recyclerView;
    Adapter_contact mAdapter;
    Toolbar toolbar;
    LinearLayout ll_search, container_contact_selection, ll_create_group;
    EditText ed_search;
    HorizontalScrollView horizontal_scroll_search;
    /**
     * Last list produced by filtering or read back from the adapter; getfilteredList rebuilds it,
     * and it is reset to empty whenever the search is cleared.
     */
    private ArrayList<Model_contact> filterList = new ArrayList<>();
    /**
     * Raised on each tap that selects a contact, and lowered on each deselect or chip removal.
     */
    int selection_Count = 0;
    /**
     * One {"number", "name"} object per selected contact, in the order they were picked; the chip
     * strip is rebuilt from this array on every change.
     */
    JSONArray selectionJSONArray = new JSONArray();
    PrefManager pref;
    /**
     * Set only in "create" mode, from the groupTypeIDP and groupName extras, and sent as GroupType
     * and GroupName.
     */
    String str_group_type_ID, str_group_name;
    WebserviseCall webserviceCall = new WebserviseCall();
    TextView tv_create_group;
    /**
     * Holds "add" or "create" from the intent; several methods call action.equals on it, so the
     * extra has to be supplied.
     */
    String action;
    /**
     * Passed with each request and handed back to WebserviceResponse, which uses it to pick the
     * response handler.
     */
    private final int REQUESTCODE_CREATEGROUP = 108;
    private final int REQUESTCODE_ADDMEMBER = 109;
    /**
     * Stores a boolean under the READ_CONTACTS permission name once a permission request has been
     * made, so getPermissions can tell a first request from a later one.
     */
    private SharedPreferences permissionStatus;
    /**
     * Set just before the app-settings screen is opened, so that onPostResume rechecks the
     * permission once, on return.
     */
    private boolean sentToSettings = false;
    /**
     * Mobile numbers of the group's existing members, read from the "list" extra in "add" mode;
     * matching contacts are dropped from the loaded list.
     */
    ArrayList<String> listMemnerNumber = new ArrayList<>();
    /**
     * The group passed as a Parcelable in "add" mode; it supplies the name and id for the
     * add-member request.
     */
    Model_em_user_group obj_group;
    private ProgressDialog ringProgressDialog;
    /**
     * Built in init. Each subscribe runs getContactsOperation again on Schedulers.io and delivers
     * the result on the main thread.
     */
    Observable<ArrayList<Model_contact>> operationObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_create_group);
        // init must run first: getIntentData writes to tv_create_group, and getContactList
        // subscribes to operationObservable, and init creates both.
        init();
        getIntentData();
        getContactList();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Touching the list hides the soft keyboard; returning false lets the same touch still
        // scroll the list and reach the item listener.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row is checked through the adapter before its list is read back. This way
                // position is looked up in whatever list is on screen (full or filtered), not in
                // lis_contact.
                mAdapter.check(position);
                filterList = mAdapter.getContactList();
                Model_contact model_contact = filterList.get(position);
                // Selected adds a chip for this contact; deselected removes the chip whose number
                // matches.
                if (model_contact.isSelected()) {
                    selection_Count = selection_Count + 1;
                    contatcSlectionAction(true, model_contact.getMobileNumber(), model_contact.getDisplayName());
                } else {
                    selection_Count = selection_Count - 1;
                    contatcSlectionAction(false, model_contact.getMobileNumber(), model_contact.getDisplayName());
                }
                for (int x = 0; x < lis_contact.size(); x++) {  // loop lis contact all list size
                    Model_contact contact = lis_contact.get(x);
                    if (contact.getMobileNumber().equals(model_contact.getMobileNumber())) {  // if it is equal
                        if (contact.isFilter()) {
                            contact.setFilter(true);
                            lis_contact.set(x, contact);
                        } else {
                            contact.setFilter(false);
                            lis_contact.set(x, contact);
                        }
                    }
                }
                // When the adapter shows a filtered subset, the full list is put back after a tap.
                // Example: with 200 contacts and a search showing 3, the sizes differ, so all 200
                // are shown again.
                if (filterList.size() != lis_contact.size()) {
                    setRecycleView(lis_contact);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Enters search mode by hiding the action bar and showing the chip/search strip;
        // onBackPressed undoes this while the bar is hidden.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionBar ab = getSupportActionBar();
                if (ab != null && ab.isShowing()) {
                    ab.hide();
                    ed_search.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
                    ed_search.setText("");
                    ll_search.setVisibility(View.GONE);
                    horizontal_scroll_search.setVisibility(View.VISIBLE);
                }
            }
        });
        // The layout and its text view run the same submit path; any action value other than "add"
        // or "create" does nothing.
        ll_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeybord();
                if (action.equals("add")) {
                    addMemebrs();
                } else if (action.equals("create")) {
                    createGroupDialoge();
                }
            }
        });
        tv_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeybord();
                if (action.equals("add")) {
                    addMemebrs();
                } else if (action.equals("create")) {
                    createGroupDialoge();
                }
            }
        });
        // Every keystroke in the top search box refilters the list with the trimmed text.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filterListWithString(ed_search.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }

    /**
     * Collects each contact in lis_contact whose isSelected is true as {"Mobile": number}. It
     * wraps these with the user id, the user name and the group's name and id, then Base64-encodes
     * the JSON text and posts it under REQUESTCODE_ADDMEMBER. The progress dialog opened here is
     * dismissed in WebserviceResponse.
     */
    private void addMemebrs() {
        showdialogue("Adding member");
        HashMap<String, String> user = pref.getUserLoginData();
        JSONArray jsonArray = new JSONArray();
        for (int x = 0; x < lis_contact.size(); x++) {  // loop lis contact all list size
            Model_contact contact = lis_contact.get(x);
            if (contact.isSelected()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Mobile", contact.getMobileNumber());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Body shape: UserIDP, UserName, GroupName, GroupIDP, and "data" as an array. For example,
        // two selected contacts give data [{"Mobile":"..."},{"Mobile":"..."}].
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserIDP", Global_variable.getIDP());
            obj.put("UserName", user.get("UserName"));
            obj.put("GroupName", obj_group.getGroup_name());
            obj.put("GroupIDP", obj_group.getGroup_id());
            obj.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_add_member, REQUESTCODE_ADDMEMBER, Activity_em_user_create_group.this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Reads the mode-specific extras; in both modes it must run after init, because it touches
     * views.
     */
    private void getIntentData() {
        action = getIntent().getStringExtra("action");
        if (action.equals("add")) {
            tv_create_group.setText("Add contact");
            obj_group = getIntent().getExtras().getParcelable("obj_group");
            try {
                // The "list" extra is a JSON array of objects keyed by lowercase "mobile". A parse
                // error ends the loop but keeps the numbers read before it.
                JSONArray jsonArray_member = new JSONArray(getIntent().getStringExtra("list"));
                for (int x = 0; x < jsonArray_member.length(); x++) {
                    JSONObject object = jsonArray_member.getJSONObject(x);
                    listMemnerNumber.add(object.getString("mobile"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("create")) {
            str_group_type_ID = getIntent().getStringExtra("groupTypeIDP");
            str_group_name = getIntent().getStringExtra("groupName");
        }
    }

    /**
     * Nothing focused means there is no window token to hide the keyboard from, so it returns
     * early.
     */
    public void hideKeybord() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focused = this.getCurrentFocus();
        if (focused == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Goes straight to the create-group request.
     */
    private void createGroupDialoge() {
        callWebserviceCreateGroup();
    }

    /**
     * Builds the same selected-number array as addMemebrs, but sends GroupName and GroupType from
     * the intent extras and no GroupIDP, under REQUESTCODE_CREATEGROUP.
     */
    private void callWebserviceCreateGroup() {
        showdialogue("Creating group");
        HashMap<String, String> user = pref.getUserLoginData();
        JSONArray jsonArray = new JSONArray();
        for (int x = 0; x < lis_contact.size(); x++) {  // loop lis contact all list size
            Model_contact contact = lis_contact.get(x);
            if (contact.isSelected()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Mobile", contact.getMobileNumber());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserIDP", Global_variable.getIDP());
            obj.put("UserName", user.get("UserName"));
            obj.put("GroupName", str_group_name);
            obj.put("data", jsonArray);
            obj.put("GroupType", str_group_type_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_user_create_group, REQUESTCODE_CREATEGROUP, Activity_em_user_create_group.this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Posts to the UI thread and creates a fresh indeterminate ProgressDialog each call, storing
     * it in ringProgressDialog for closeDialogue. Because it is cancelable, the user can dismiss
     * it while the request keeps running.
     */
    private void showdialogue(final String displayText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_em_user_create_group.this, "Please wait ...", displayText, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Expects showdialogue to have run first; it dismisses only a dialog that is still showing.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Every filter flag is cleared first so the previous query's matches do not carry over. With
     * no match, the flags and filterList are emptied, but no adapter is set, so the list on screen
     * stays as it was. Empty text shows the full list again.
     */
    private void filterListWithString(String str) {
        clearFilter();
        if (str.length() > 0) {
            ArrayList<Model_contact> list = getfilteredList(str);
            if (list.size() > 0) {
                // The adapter also receives the query string along with the matches.
                setRecycleViewWithFilter(list, str);
            } else {
                filterList = new ArrayList<>();
                clearFilter();
            }
        } else if (str.length() == 0) {
            Global_variable.PrintData("List......" + lis_contact.size());
            filterList = new ArrayList<>();
            clearFilter();
            setRecycleView(lis_contact);
        }
    }

    /**
     * Updates selectionJSONArray for one contact, then rebuilds the whole chip strip from it.
     * There is one chip per selected contact, and each chip calls removeFromList when tapped. A
     * fresh search EditText always goes last.
     */
    private void contatcSlectionAction(boolean status, final String number, final String name) {
        if (status) {  // if status is true then add to selection json
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("number", number);
                jsonObject.put("name", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selectionJSONArray.put(jsonObject);
        } else {   // if its false then remove contact from json array
            for (int i = 0; i < selectionJSONArray.length(); i++) {
                try {
                    JSONObject obj = selectionJSONArray.getJSONObject(i);
                    String contact = (String) obj.get("number");
                    if (contact.equals(number)) {
                        selectionJSONArray.remove(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (selectionJSONArray.length() > 0) {  // if selection array is not empty
            try {
                // All old chips and the old search box are removed, and the views are re-created
                // from the array in order.
                container_contact_selection.removeAllViews();
                for (int x = 0; x < selectionJSONArray.length(); x++) {
                    JSONObject jsonobj = selectionJSONArray.getJSONObject(x);
                    LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = vi.inflate(R.layout.raw_em_select_contact, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 3, 0, 0);

                    TextView tv_name = v.findViewById(R.id.tv_name);
                    tv_name.setText(jsonobj.getString("name"));
                    final String selectedNumber = jsonobj.getString("number");
                    final String selectedName = jsonobj.getString("name");
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeFromList(selectedNumber, selectedName);
                        }
                    });
                    container_contact_selection.addView(v, params);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 3, 0, 0);

                final EditText et = new EditText(this);
                // The search box is 250 pixels wide (LayoutParams sizes are in pixels), and the
                // chip margins above are pixels too.
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(250, LinearLayout.LayoutParams.WRAP_CONTENT);
                et.setLayoutParams(l);
                et.setHint("Search text");
                et.setTextSize(14);
                et.requestFocus();
                // Transparent background, so the box blends into the strip.
                et.setBackgroundColor(Color.parseColor("#00000000"));
                container_contact_selection.addView(et, params);
                // Scrolls the strip to its right end, where the new search box sits.
                horizontal_scroll_search.fullScroll(View.FOCUS_RIGHT);
                // The replacement search box feeds the same filterListWithString as ed_search.
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        filterListWithString(et.getText().toString().trim());

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If search mode was not open yet, the first selection reveals the strip so the chip
            // is visible; the action bar itself stays shown.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                ed_search.requestFocus();
                ll_search.setVisibility(View.GONE);
                horizontal_scroll_search.setVisibility(View.VISIBLE);
            }
        } else {
            // No selections left: the strip holds only a new search box, and if the bar is still
            // showing, the top search box is focused, emptied and revealed.
            container_contact_selection.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 3, 0, 0);

            final EditText et = new EditText(this);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(250, LinearLayout.LayoutParams.WRAP_CONTENT);
            et.setLayoutParams(l);
            et.setHint("Search text");
            et.setTextSize(14);
            et.requestFocus();
            et.setBackgroundColor(Color.parseColor("#00000000"));
            container_contact_selection.addView(et, params);
            horizontal_scroll_search.fullScroll(View.FOCUS_RIGHT);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    filterListWithString(et.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

            });
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                ed_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
                ed_search.setText("");
                ll_search.setVisibility(View.GONE);
                horizontal_scroll_search.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a chip tap. It clears isSelected on the matching entry in lis_contact and redraws
     * the chips without it. It then tells the adapter to uncheck the number and shows the full
     * list.
     */
    private void removeFromList(String number, String name) {
        for (int x = 0; x < lis_contact.size(); x++) {  // loop lis contact all list size
            Model_contact contact = lis_contact.get(x);
            Global_variable.PrintData("number...." + number + "," + contact.getMobileNumber());
            if (contact.getMobileNumber().equals(number)) {  // if it is equal
                contact.setSelected(false);
                lis_contact.set(x, contact);
                // Stopping at the first match is enough, because getContactsOperation keeps each
                // 10-digit number only once.
                break;
            }
        }
        selection_Count = selection_Count - 1;
        contatcSlectionAction(false, number, name);
        mAdapter.UncheckContact(number);
        setRecycleView(lis_contact);
    }

    /**
     * Resets the filter flag on every contact; set writes the same object back at its index.
     */
    private void clearFilter() {
        for (int x = 0; x < lis_contact.size(); x++) {  // loop lis contact all list size
            Model_contact contact = lis_contact.get(x);
            contact.setFilter(false);
            lis_contact.set(x, contact);
        }
    }

    /**
     * Returns the contacts whose display name contains the text, ignoring case, in lis_contact
     * order, and stores them in filterList. It assumes clearFilter ran first, so older flags are
     * not collected.
     */
    public ArrayList<Model_contact> getfilteredList(String text) {
        text = text.toLowerCase();
        filterList = new ArrayList<>();
        for (int x = 0; x < lis_contact.size(); x++) {
            Model_contact contact = lis_contact.get(x);
            // (?i) makes the match ignore case, and Pattern.quote makes characters such as "." or
            // "(" match literally. For example, "jo" matches both "John" and "Major".
            if ((contact.getDisplayName().matches("(?i).*" + Pattern.quote(text) + ".*"))) {
                contact.setFilter(true);
                lis_contact.set(x, contact);
            }
        }
        // Second pass: anything flagged in the first pass is collected, keeping the original
        // order.
        for (int x = 0; x < lis_contact.size(); x++) {
            Model_contact contact = lis_contact.get(x);
            if (contact.isFilter()) {
                filterList.add(contact);
            }
        }
        return filterList;
    }

    /**
     * With the permission already granted, the contacts load at once; otherwise the request or
     * explanation flow starts.
     */
    private void getContactList() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startFetchingContacts();
        } else {
            getPermissions();
        }
    }

    /**
     * Each call subscribes anew, so the contacts query runs again and lis_contact is replaced when
     * the result arrives on the main thread.
     */
    private void startFetchingContacts() {
        operationObservable.subscribe(new Subscriber<ArrayList<Model_contact>>() {
            @Override
            public void onCompleted() {
                Global_variable.PrintData("Data on complete....");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<Model_contact> list) {
                Global_variable.PrintData("Return Value...." + list.size());
                // The emitted list becomes the master list, so any earlier selection or filter
                // flags are gone.
                lis_contact = list;
                if (action.equals("add")) {
                    for (int x = 0; x < lis_contact.size(); x++) {  // loop lis contact all list size
                        Model_contact contact = lis_contact.get(x);
                        if (listMemnerNumber.contains(contact.getMobileNumber())) {
                            lis_contact.remove(x);
                            // Removal shifts later elements left, so x is stepped back to recheck
                            // the same index. For example, after removing index 3, the old index 4
                            // is now at 3 and is checked next.
                            x--;
                        }
                    }
                    setRecycleView(lis_contact);
                } else if (action.equals("create")) {
                    setRecycleView(lis_contact);
                }
            }
        });
    }

    /**
     * Binds the views and the preferences, and prepares the contact Observable; the views it binds
     * are used by every other method.
     */
    private void init() {
        pref = new PrefManager(getApplicationContext());
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(0xFFFFFFFF);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Select Contacts");
        container_contact_selection = findViewById(R.id.container_contact_selection);
        ll_search = findViewById(R.id.ll_search);
        ll_create_group = findViewById(R.id.ll_create_group);
        tv_create_group = findViewById(R.id.tv_create_group);
        horizontal_scroll_search = findViewById(R.id.horizontal_scroll_search);
        ed_search = findViewById(R.id.ed_search);
        // subscribeOn(io) keeps the contacts query off the main thread, and observeOn(mainThread)
        // lets onNext update the RecyclerView directly.
        operationObservable = Observable.create(new Observable.OnSubscribe<ArrayList<Model_contact>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Model_contact>> observer) {
                observer.onNext(getContactsOperation());
                observer.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Clears translucency and sets the status bar colour from
        // Global_variable.getPrimaryDarkColor.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, Global_variable.getPrimaryDarkColor()));
    }

    /**
     * Reads one row per phone number (a contact with several numbers yields several rows), sorted
     * by display name. Each number is normalised to its last 10 digits. The method keeps only
     * 10-digit numbers that differ from the logged-in user's "Contact1" and have not been seen
     * before. The first name in alphabetical order wins for a shared number.
     */
    public ArrayList<Model_contact> getContactsOperation() {
        ArrayList<Model_contact> contactList = new ArrayList<>();
        ArrayList<String> list_contact = new ArrayList<>();
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        HashMap<String, String> user = pref.getUserLoginData();
        String logged_in_user_number = user.get("Contact1");
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String image_uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
            String Number = "";
            if (phoneNumber != null && !phoneNumber.equals("")) {
                // Strips every non-digit, then keeps the last 10 digits. Example: "+1 (555)
                // 123-4567" becomes "15551234567", which is 11 digits, so it is cut to
                // "5551234567".
                Number = phoneNumber.replaceAll("[^\\d]", "");
                if (Number.length() > 10) {
                    Number = Number.substring(Number.length() - 10);
                }
                Global_variable.PrintData("Contact1 : " + name + ", Number " + Number + ", image_uri " + image_uri + ", number_formatted " + Number);
                // Numbers shorter than 10 digits after stripping are dropped, as is the user's own
                // number.
                if (Number.length() == 10 && !Number.equals(logged_in_user_number)) {
                    // list_contact holds the numbers already kept and is used only for this
                    // duplicate check.
                    if (!list_contact.contains(Number)) {
                        Model_contact model_assign = new Model_contact(name, image_uri, Number, false, false);
                        contactList.add(model_assign);
                        list_contact.add(Number);
                    }
                }
            }
        }
        return contactList;
    }

    /**
     * Picks one of three paths. If the system offers a rationale, it explains and requests again.
     * If a request was made before and no rationale is offered (which is how Android reports
     * "don't ask again"), it sends the user to app settings. Otherwise it makes a first request.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need read contact permission");
                builder.setMessage("This app needs read contact permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_em_user_create_group.this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.READ_CONTACTS, false)) {
                // This path opens the app's system settings page with request code 101, and sets
                // sentToSettings so the return is noticed.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need read contact Permission");
                builder.setMessage("This app needs read contact permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(), "Go to permissions to grant read contact", Toast.LENGTH_LONG).show();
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
                // First request; the answer arrives in onRequestPermissionsResult with code 100.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
            }
            // Stored after every branch, so the next call knows a request has already happened.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_CONTACTS, true);
            editor.apply();
        } else {
            proceedAfterPermission();
        }
    }

    /**
     * Both the permission callbacks and the settings return path converge here to load contacts.
     */
    private void proceedAfterPermission() {
        Global_variable.PrintData("We got All Permissions");
        startFetchingContacts();
    }

    /**
     * Replaces the adapter with one built on the filtered subset plus the query string.
     */
    private void setRecycleViewWithFilter(ArrayList<Model_contact> listCategory, String str_string) {
        mAdapter = new Adapter_contact(listCategory, this, str_string);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * An empty list leaves the current adapter in place; otherwise a new Adapter_contact is built
     * on the given list.
     */
    private void setRecycleView(ArrayList<Model_contact> listCategory) {
        if (listCategory.size() > 0) {
            mAdapter = new Adapter_contact(listCategory, this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new Adapter_contact.ClickListener() {
            });
        }
    }

    /**
     * Handles only code 100. A grant loads the contacts. A denial that still allows a rationale
     * offers to ask again; otherwise only a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need read contact Permission");
                    builder.setMessage("This app needs read contact permission");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(Activity_em_user_create_group.this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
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
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    // After coming back from permission page.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the settings page (code 101); contacts load only if the permission is now
        // granted.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            //Got Permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs once after a settings visit and repeats the grant check made in onActivityResult;
        // each passing check starts a fresh contacts query.
        if (sentToSettings) {
            sentToSettings = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                proceedAfterPermission();
            }
        }
    }

    /**
     * In search mode (action bar hidden), back leaves search and shows all contacts again;
     * otherwise it closes the activity.
     */
    @Override
    public void onBackPressed() {
        ActionBar ab = getSupportActionBar();
        if (ab != null && !ab.isShowing()) {
            ab.show();
            ll_search.setVisibility(View.VISIBLE);
            horizontal_scroll_search.setVisibility(View.GONE);
            filterList = new ArrayList<>();
            clearFilter();
            setRecycleView(lis_contact);
        } else {
            finish();
        }
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int request_code) {
        // The progress dialog is dismissed on every reply, success or not; if status is false,
        // nothing else happens.
        closeDialogue();
        if (status) {
            switch (request_code) {
                case REQUESTCODE_CREATEGROUP:
                    ProcessResponseCreateGroup(response);
                    break;
                case REQUESTCODE_ADDMEMBER:
                    ProcessResponseAddMember(response);
                    break;
            }
        }
    }

    /**
     * A "Status" of "OK" closes the screen, and "ERROR" shows the server's "Message". Any other
     * status does nothing, and malformed JSON is only printed.
     */
    private void ProcessResponseAddMember(String response) {

        try {
            Global_variable.PrintData("responce ::: " + response);
            JSONObject obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                finish();
            } else if (obj.getString("Status").equals("ERROR")) {
                showErrorDialog(obj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success shows a dialog whose button finishes the activity; "ERROR" shows the server message.
     */
    private void ProcessResponseCreateGroup(String response) {
        try {
            Global_variable.PrintData("responce ::: " + response);
            JSONObject obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                showSucessDialog(obj.getString("Message"));
            } else if (obj.getString("Status").equals("ERROR")) {
                showErrorDialog(obj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSucessDialog(String str_json) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                finish();
            }
        });
        customeMessageDialog.setDialogTye("Sucess");
        customeMessageDialog.setDialogMssage(str_json);
        // Not cancelable, so the screen closes only through the dialog's button, which calls
        // finish.
        customeMessageDialog.setCancelable(false);
        customeMessageDialog.ShowDialog();
    }

    /**
     * The button is labelled "Retry" but its listener does nothing, so selections stay in place
     * and the user can submit again.
     */
    private void showErrorDialog(String str_json) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setButtonOkText("Retry");
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(str_json);
        customeMessageDialog.setCancelable(false);
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any pending request is cancelled through the webservice helper when the activity is
        // destroyed.
        webserviceCall.cancelRequest();
    }
}
