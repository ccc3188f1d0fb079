/*
 * Reuses the charges form to mark payments. getIntentData chooses invoice mode when a
 * "Model_payment_invoice" parcel is present, and otherwise month mode from a list of calls, a net
 * amount and a date. It sets strPrice and strInfo, which the base onCreate shows on the form after
 * this runs. submit builds the body for the chosen mode and posts it to one of two mark-as-paid
 * endpoints.
 */
package com.zenvitor.practicemanagement;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

import model.Model_pending_invoice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;

/**
 * Marks one pending invoice ("Model_payment_invoice") or the ticked calls of a month
 * ("appointmentIDPList", "netAmount", "date") of a hospital as paid, on the charges form.
 */
public class Activity_mark_as_paid_invoice extends Activity_pm_add_call_charges {
    Model_pending_invoice obj_invoice;
    ArrayList<String> listAppointmentIDP;
    Date date;
    String str_hospitalIDP = "";

    @Override
    String getScreenTitle() {
        return "Mark As Paid";
    }

    @Override
    void getIntentData() {
        // The hospital id is sent in both modes.
        str_hospitalIDP = getIntent().getStringExtra("str_hospitalIDP");
        obj_invoice = getIntent().getParcelableExtra("Model_payment_invoice");
        // Invoice mode wins whenever the parcel is present; the call-list extras are then not
        // read.
        if (obj_invoice != null) {
            strPrice = obj_invoice.getInvoiceAmount();
            strInfo = obj_invoice.getHospitalName() + "\nInvoice amount : " + obj_invoice.getInvoiceAmount() + "\nTDS : " + obj_invoice.getInvoiceTDS();
        } else {
            listAppointmentIDP = getIntent().getStringArrayListExtra("appointmentIDPList");
            date = (Date) getIntent().getSerializableExtra("date");
            // A missing "netAmount" defaults to 0 and shows as "0".
            strPrice = String.valueOf(getIntent().getIntExtra("netAmount", 0));
            // finish() takes effect only after onCreate returns, so the form is still built and
            // shows "0 call(s) selected" when the list is missing.
            if (listAppointmentIDP == null || listAppointmentIDP.isEmpty()) {
                Toast.makeText(this, "Select at least one call", Toast.LENGTH_SHORT).show();
                finish();
            }
            strInfo = (listAppointmentIDP == null ? 0 : listAppointmentIDP.size()) + " call(s) selected";
        }
    }

    @Override
    void submit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("HospitalIDP", str_hospitalIDP);
            // The amount comes from the field, which the user may have changed from the prefilled
            // strPrice.
            jsonObject.put("Amount", ed_amount.getText().toString().trim());
            putPaymentData(jsonObject);
            if (obj_invoice != null) {
                jsonObject.put("InvoiceIDP", obj_invoice.getInvoiceIDP());
            } else {
                JSONArray jsonArray = new JSONArray();
                // Each appointment id becomes its own object, so three ids give a three-element
                // array.
                for (String appoinmentIDP : listAppointmentIDP) {
                    jsonArray.put(new JSONObject().put("AppoinmentIDP", appoinmentIDP));
                }
                jsonObject.put("AppointmentData", jsonArray);
                // Year and month are taken from the same date as separate strings, "yyyy" and
                // two-digit "MM".
                jsonObject.put("year", Global_variable.DateToString(date, "yyyy"));
                jsonObject.put("month", Global_variable.DateToString(date, "MM"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is chosen by the same invoice test as the body.
        sendRequest(obj_invoice != null ? Global_variable.URL_markaspaid : Global_variable.URL_markaspaid_direct, jsonObject);
    }
}
