/*
 * Lets a logged-in user send a help query to the server and confirms it with a dialog.
 * initialization fills in the name from stored login data and focuses the query box. The submit
 * button runs validate and then submitHelpQuery, which posts Base64-encoded JSON with request code
 * 10. The reply arrives in WebserviceResponse, which hides the spinner and, for code 10, hands the
 * body to ProcessResponseSubmitQuery, while a failed call shows an error dialog. The
 * SwipeRefreshLayout serves only as a busy indicator: it is enabled while a request is in flight
 * and disabled otherwise.
 */
package com.zenvitor.practicemanagement;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_Help extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    Button btnSubmit;
    /**
     * One WebserviseCall is created with the activity and reused for every submit.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    PrefManager pref;
    SwipeRefreshLayout srLayout;
    EditText etName, etQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initialization();
    }

    private void initialization() {
        pref = new PrefManager(this);
        toolbar = findViewById(R.id.toolbar);
        btnSubmit = findViewById(R.id.align_center_btn);
        srLayout = findViewById(R.id.swipe_refresh);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Help");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        srLayout.setColorSchemeColors(0xff0000ff, 0xff00ff00, 0xffff0000, 0xff00ffff);
        srLayout.setRefreshing(false);
        // Disabled at once so the pull gesture does nothing; submitHelpQuery switches it on only
        // to show the spinner.
        srLayout.setEnabled(false);
        etName = findViewById(R.id.et_name);
        etQuery = findViewById(R.id.et_query);
        etQuery.requestFocus();
        // Focus and the keyboard go to the query field because the name field is filled in below.
        Global_variable.showKeyBoard(this, etQuery);
        Map<String, String> hmap = pref.getUserLoginData();
        // The parts are joined with single spaces and then trimmed. An empty salutation leaves a
        // leading space that trim drops, but an empty first name in the middle still leaves a
        // double space.
        String userName = (hmap.get("Salutation") + " " + hmap.get("FName") + " " + hmap.get("LName")).trim();
        etName.setText(userName);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submitHelpQuery runs only when validate passes, so no request is sent for a
                // blank query.
                if (validate()) {
                    submitHelpQuery();
                }
            }
        });
    }

    private boolean validate() {
        // Trimming first means a query of only spaces or newlines counts as empty and is rejected.
        if (etQuery.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Please Specify your Query", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void submitHelpQuery() {
        // The view is enabled before setRefreshing so the spinner shows for the whole request;
        // WebserviceResponse turns both off.
        srLayout.setEnabled(true);
        srLayout.setRefreshing(true);
        JSONObject object = new JSONObject();
        try {
            object.put("Query", etQuery.getText().toString().trim());
            object.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // Request code 10 must match the check in WebserviceResponse, or the reply is ignored. The
        // body is the JSON text, Base64-encoded.
        webserviceCall.withBodyParameter(Global_variable.URL_Help_Query, 10, this, Global_variable.encodeBase64(object.toString()), true);
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String error, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        // The spinner is cleared for success and failure alike, before any branching, so it never
        // keeps spinning after a reply.
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);
        if (status) {
            if (requestCode == 10) {
                ProcessResponseSubmitQuery(response);
            }
        } else {
            // Any failed call gets the same generic message; the error text passed in is not
            // shown.
            showErrorDialog("Some problem occurred");
        }
    }

    private void ProcessResponseSubmitQuery(String response) {
        srLayout.setRefreshing(false);
        srLayout.setEnabled(false);
        // An empty body, a Status other than OK, or JSON with no Status field (caught below) all
        // end with no dialog, and the activity stays open.
        if (!response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                if (jsonObject.getString("Status").equals("OK")) {
                    // A custom title view is used so the title can carry the accent colour as its
                    // background.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    TextView textView = new TextView(this);
                    textView.setText("Thanks!");
                    textView.setBackgroundColor(Global_variable.fetchAccentColor(this));
                    textView.setPadding(20, 30, 20, 30);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(15f);
                    alertDialogBuilder.setCustomTitle(textView);
                    alertDialogBuilder.setMessage("Your Query has been submitted, we will get back to you shortly");

                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Finishing only after the user presses Ok returns them to the
                            // previous screen once they have seen the confirmation.
                            finish();
                        }
                    });
                    alertDialogBuilder.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showErrorDialog(String Message) {
        // onSucess is empty, so closing the error dialog leaves the form and its text in place for
        // another try.
        CustomeMessageDialog Cd = new CustomeMessageDialog(Activity_Help.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }

        });
        Cd.setDialogTye("Error");
        Cd.setDialogMssage(Message);
        Cd.ShowDialog();
    }
}
