/*
 * Lets the user edit the amounts of a payment invoice that arrives as a parcelable model in the
 * launching intent, keeps three derived amounts current while typing, and sends the result to a
 * web service. The model is the shared state: it fills every field at start, each non-empty edit
 * of the six input amounts is written back to it, and the derived total, payment after TDS and net
 * receivable are computed mostly from it. Those three steps must run in the order total, payment
 * after TDS, net receivable, because each reads the field the one before it wrote. Pressing done
 * validates and posts a JSON body, and WebserviceResponse handles the reply, shows a dialog and,
 * on success, closes the screen.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import model.Model_payment_invoice;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

import utils.CustomeMessageDialog;
import utils.DecimalDigitsInputFilter;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Receives web service replies through WebserviceResponse, which uses the request code passed with
 * each call to decide how to handle the reply.
 */
public class Activity_pm_edit_payment_invoice extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    TextInputEditText ed_invoice_total_payable, ed_AdditionalCharges, ed_DeductableAfterTDS, ed_Payment_After_TDS, ed_total, ed_Narration,
            ed_Deductablecharges, ed_InvoiceTDS, ed_Net_Receivable_ECS_Amount;
    TextInputLayout til_invoice_total_payable, til_AdditionalCharges, til_DeductableAfterTDS, til_Payment_After_TDS, til_total, til_Narration,
            til_Deductablecharges, til_InvoiceTDS, til_Net_Receivable_ECS_Amount;
    TextInputEditText ed_previous_dews;
    TextInputLayout til_previous_dews;
    Button btn_done;
    /**
     * Holds the invoice being edited; its amount strings are what setToatal, setPaymentAfterTDS
     * and setNetRecevible read, and most of the request body is taken from it rather than from the
     * fields.
     */
    Model_payment_invoice obj_payment_invoice;
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    /**
     * Passed with the edit request and compared in WebserviceResponse, so both places must use
     * this same value.
     */
    private final int requestCode_Edit_invoice=203;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the layout inflated below picks it up.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_edit_payment_invoice);
        // Must run before initialize, since setDataToview inside it reads obj_payment_invoice.
        getObjectFromIntent();
        initialize();
        // The back arrow closes the screen without sending anything, so unsaved edits are dropped.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when all six amount fields are non-empty; otherwise
                // validate has already marked the first empty one.
                if (validate()) {
                    editInvoiceData();
                }
            }
        });

        Global_variable.PrintData("edit_invoice.php--->>"+Global_variable.encrypt(getApplicationContext(),"edit_invoice.php"));
        // The watchers are attached after initialize has filled the fields, so those first setText
        // calls do not fire them; setDataToview runs the calculations itself instead. Each watcher
        // below follows this same pattern for its own field and model setter.
        ed_invoice_total_payable.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field only shows an error; the model keeps its last non-empty value,
                // so the derived amounts keep using it. For example, clearing an invoice amount of
                // 1000 leaves the total still computed with 1000.
                if (ed_invoice_total_payable.getText().toString().trim().length() == 0) {
                    til_invoice_total_payable.setError("Field should not be empty");
                } else {
                    til_invoice_total_payable.setErrorEnabled(false);
                    // The trimmed text is stored before recalculating because setToatal reads the
                    // model, not this field.
                    obj_payment_invoice.setInvoiceAmount(ed_invoice_total_payable.getText().toString().trim());
                    // The derived fields have no watchers, so the setText calls made by these
                    // three steps do not loop back into any watcher.
                    setToatal();
                    setPaymentAfterTDS();
                    setNetRecevible();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ed_previous_dews.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_previous_dews.getText().toString().trim().length() == 0) {
                    til_previous_dews.setError("Field should not be empty");
                } else {
                    til_previous_dews.setErrorEnabled(false);
                    obj_payment_invoice.setPreviousDews(ed_previous_dews.getText().toString().trim());
                    setToatal();
                    setPaymentAfterTDS();
                    setNetRecevible();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_AdditionalCharges.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_AdditionalCharges.getText().toString().trim().length() == 0) {
                    til_AdditionalCharges.setError("Field should not be empty");
                } else {
                    til_AdditionalCharges.setErrorEnabled(false);
                    obj_payment_invoice.setAdditionalCharges(ed_AdditionalCharges.getText().toString().trim());
                    setToatal();
                    setPaymentAfterTDS();
                    setNetRecevible();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_Deductablecharges.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_Deductablecharges.getText().toString().trim().length() == 0) {
                    til_Deductablecharges.setError("Field should not be empty");
                } else {
                    til_Deductablecharges.setErrorEnabled(false);
                    obj_payment_invoice.setDeductableBeforeTDS(ed_Deductablecharges.getText().toString().trim());
                    setToatal();
                    setPaymentAfterTDS();
                    setNetRecevible();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_InvoiceTDS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_InvoiceTDS.getText().toString().trim().length() == 0) {
                    til_InvoiceTDS.setError("Field should not be empty");
                } else {
                    til_InvoiceTDS.setErrorEnabled(false);
                    // TDS changes only payment after TDS and net receivable, but the whole chain
                    // is rerun as in the other watchers; the total comes out the same because its
                    // inputs are unchanged.
                    obj_payment_invoice.setInvoiceTDS(ed_InvoiceTDS.getText().toString().trim());
                    setToatal();
                    setPaymentAfterTDS();
                    setNetRecevible();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_DeductableAfterTDS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_DeductableAfterTDS.getText().toString().trim().length() == 0) {
                    til_DeductableAfterTDS.setError("Field should not be empty");
                } else {
                    til_DeductableAfterTDS.setErrorEnabled(false);
                    // Deductible after TDS affects only the net receivable, yet the full chain
                    // still runs, and the earlier steps reproduce their previous values.
                    obj_payment_invoice.setDeductableAfterTDS(ed_DeductableAfterTDS.getText().toString().trim());
                    setToatal();
                    setPaymentAfterTDS();
                    setNetRecevible();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Builds the request body. Narration and NetPayable come from fields, while the six input
     * amounts come from the model, which matches the fields once validate has passed, because each
     * non-empty edit was copied into it.
     */
    private void editInvoiceData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Narration", ed_Narration.getText().toString().trim());
            jsonObject.put("NetPayable", ed_Net_Receivable_ECS_Amount.getText().toString().trim());
            jsonObject.put("DeductableAfterTDS", obj_payment_invoice.getDeductableAfterTDS());
            jsonObject.put("InvoiceTDS", obj_payment_invoice.getInvoiceTDS());
            jsonObject.put("DeductableCharges", obj_payment_invoice.getDeductableBeforeTDS());
            jsonObject.put("AdditionalCharges", obj_payment_invoice.getAdditionalCharges());
            jsonObject.put("PreviousDews", obj_payment_invoice.getPreviousDews());
            jsonObject.put("InvoiceAmount", obj_payment_invoice.getInvoiceAmount());
            jsonObject.put("InvoiceIDP", obj_payment_invoice.getInvoiceIDP());
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The dialog and the disabled button both stay until WebserviceResponse runs, which keeps
        // a second tap from sending the request twice. The dialog is cancelable, so the user can
        // dismiss it with back while the button stays disabled.
        showdialogue("");
        btn_done.setEnabled(false);
        // The JSON body is Base64-encoded before sending. The response comes back through
        // WebserviceResponse with requestCode_Edit_invoice as its requestCode.
        webserviceCall.withBodyParameter(Global_variable.URL_edit_invoice, requestCode_Edit_invoice, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }
    /**
     * The null check covers a reply arriving when no dialog was ever shown; isShowing skips one
     * the user has already cancelled.
     */
    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }
    private void showdialogue(String messsage) {
        // Shows an indeterminate spinner with a fixed title; the message passed in becomes the
        // body text.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", messsage, true);
        ringProgressDialog.setCancelable(true);
    }
    /**
     * Clears old errors on all six layouts first, so a field fixed since the last attempt no
     * longer shows one. The checks stop at the first empty field, so at most one error appears per
     * press. The derived fields and the narration are not checked.
     */
    private boolean validate() {
        til_invoice_total_payable.setErrorEnabled(false);
        til_previous_dews.setErrorEnabled(false);
        til_AdditionalCharges.setErrorEnabled(false);
        til_Deductablecharges.setErrorEnabled(false);
        til_InvoiceTDS.setErrorEnabled(false);
        til_DeductableAfterTDS.setErrorEnabled(false);
        if (ed_invoice_total_payable.getText().toString().trim().length() == 0) {
            til_invoice_total_payable.setError("Field should not be empty");
            return false;
        } else if (ed_previous_dews.getText().toString().trim().length() == 0) {
            til_previous_dews.setError("Field should not be empty");
            return false;
        } else if (ed_AdditionalCharges.getText().toString().trim().length() == 0) {
            til_AdditionalCharges.setError("Field should not be empty");
            return false;
        } else if (ed_Deductablecharges.getText().toString().trim().length() == 0) {
            til_Deductablecharges.setError("Field should not be empty");
            return false;
        } else if (ed_InvoiceTDS.getText().toString().trim().length() == 0) {
            til_InvoiceTDS.setError("Field should not be empty");
            return false;
        } else if (ed_DeductableAfterTDS.getText().toString().trim().length() == 0) {
            til_DeductableAfterTDS.setError("Field should not be empty");
            return false;
        }
        return true;
    }

    /**
     * Reads the invoice passed under the key "Model_payment_invoice"; everything else on the
     * screen depends on it.
     */
    private void getObjectFromIntent() {
        obj_payment_invoice = getIntent().getExtras().getParcelable("Model_payment_invoice");
    }

    /**
     * Looks up views, sets up the toolbar with the up arrow whose click is handled in onCreate,
     * installs input filters and then fills the fields; setDataToview must stay last since it uses
     * every view found here.
     */
    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Edit Invoice");

        ed_invoice_total_payable = findViewById(R.id.ed_invoice_total_payable);
        ed_previous_dews = findViewById(R.id.ed_previous_dews);
        ed_AdditionalCharges = findViewById(R.id.ed_AdditionalCharges);
        ed_Deductablecharges = findViewById(R.id.ed_Deductablecharges);
        ed_InvoiceTDS = findViewById(R.id.ed_InvoiceTDS);
        ed_DeductableAfterTDS = findViewById(R.id.ed_DeductableAfterTDS);
        ed_total = findViewById(R.id.ed_total);
        ed_Payment_After_TDS = findViewById(R.id.ed_Payment_After_TDS);
        ed_Net_Receivable_ECS_Amount = findViewById(R.id.ed_Net_Receivable_ECS_Amount);
        ed_Narration = findViewById(R.id.ed_Narration);

        til_invoice_total_payable = findViewById(R.id.til_invoice_total_payable);
        til_previous_dews = findViewById(R.id.til_previous_dews);
        til_AdditionalCharges = findViewById(R.id.til_AdditionalCharges);
        til_Deductablecharges = findViewById(R.id.til_Deductablecharges);
        til_InvoiceTDS = findViewById(R.id.til_InvoiceTDS);
        til_DeductableAfterTDS = findViewById(R.id.til_DeductableAfterTDS);
        til_total = findViewById(R.id.til_total);
        til_Payment_After_TDS = findViewById(R.id.til_Payment_After_TDS);
        til_Net_Receivable_ECS_Amount = findViewById(R.id.til_Net_Receivable_ECS_Amount);
        til_Narration = findViewById(R.id.til_Narration);

        // setFilters replaces any filters declared in the layout, such as a maximum length, with
        // this single DecimalDigitsInputFilter.
        ed_Net_Receivable_ECS_Amount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_Payment_After_TDS.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_total.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_invoice_total_payable.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_previous_dews.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_AdditionalCharges.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_Deductablecharges.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_InvoiceTDS.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_DeductableAfterTDS.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});


        btn_done = findViewById(R.id.btn_done);
        setDataToview();
    }

    /**
     * Copies the model into the fields and then computes the derived amounts once, since the text
     * watchers are not attached yet.
     */
    private void setDataToview() {
        ed_invoice_total_payable.setText(obj_payment_invoice.getInvoiceAmount());
        ed_previous_dews.setText(obj_payment_invoice.getPreviousDews());
        ed_AdditionalCharges.setText(obj_payment_invoice.getAdditionalCharges());
        ed_Deductablecharges.setText(obj_payment_invoice.getDeductableBeforeTDS());
        ed_InvoiceTDS.setText(obj_payment_invoice.getInvoiceTDS());
        // The hint shows the model's TDS percentage; a value of 10 gives "TDS 10%".
        til_InvoiceTDS.setHint("TDS " + obj_payment_invoice.getTDSPercentagevalue() + "%");
        ed_DeductableAfterTDS.setText(obj_payment_invoice.getDeductableAfterTDS());
        // An empty narration is displayed as "Not available" instead of a blank field.
        ed_Narration.setText(obj_payment_invoice.getNarration().equals("") ? "Not available" : obj_payment_invoice.getNarration());
        setToatal();
        setPaymentAfterTDS();
        setNetRecevible();
        // Keeps the keyboard closed when the screen opens, even though it holds editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    /**
     * Last step of the chain; its result is the NetPayable value that editInvoiceData sends.
     */
    private void setNetRecevible() {
        // Text that is not a number, such as a lone "." typed into a field, is read as zero.
        BigDecimal payment_after_tds = parseAmount(ed_Payment_After_TDS.getText().toString());
        BigDecimal deductible_after_tds = parseAmount(obj_payment_invoice.getDeductableAfterTDS());
        // Net receivable is payment after TDS minus the deductible-after-TDS amount. For example
        // 1035 - 35 gives 1000. It parses ed_Payment_After_TDS, so setPaymentAfterTDS must
        // have run first.
        BigDecimal net_amount = payment_after_tds.subtract(deductible_after_tds);
        ed_Net_Receivable_ECS_Amount.setText(net_amount.toPlainString());
    }

    /**
     * Middle step of the chain; it feeds setNetRecevible through ed_Payment_After_TDS.
     */
    private void setPaymentAfterTDS() {
        BigDecimal total = parseAmount(ed_total.getText().toString());
        BigDecimal tds = parseAmount(obj_payment_invoice.getInvoiceTDS());
        // Payment after TDS is the displayed total minus the model's TDS amount. For example a
        // total of 1150 with TDS 115 gives 1035. It parses ed_total, so setToatal must have
        // run first.
        BigDecimal payment_after_tds = total.subtract(tds);
        ed_Payment_After_TDS.setText(payment_after_tds.toPlainString());
    }

    /**
     * First step of the chain; the value it writes to ed_total is the input of setPaymentAfterTDS.
     */
    private void setToatal() {

        BigDecimal invoice_amount = parseAmount(obj_payment_invoice.getInvoiceAmount());
        BigDecimal previous_dues = parseAmount(obj_payment_invoice.getPreviousDews());
        BigDecimal additional_charges = parseAmount(obj_payment_invoice.getAdditionalCharges());
        BigDecimal deductible_before_tds = parseAmount(obj_payment_invoice.getDeductableBeforeTDS());
        // Total is invoice amount plus previous dues plus additional charges minus deductible
        // charges, read from the model rather than the fields. For example 1000 + 200 + 50 - 100
        // gives 1150, written with toPlainString, so no exponent notation appears.
        BigDecimal total = invoice_amount.add(previous_dues).add(additional_charges).subtract(deductible_before_tds);
        ed_total.setText(total.toPlainString());

    }

    /**
     * Parses a trimmed amount and keeps its scale, so "10.5" plus "2.25" gives 12.75 and "10.50"
     * prints as 10.50. Any text BigDecimal rejects becomes zero, so a bad amount counts as nothing
     * instead of stopping the sum.
     */
    private BigDecimal parseAmount(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }


    /**
     * Runs for every reply. The dialog is closed and the button re-enabled first, whether the call
     * worked or failed, so the user can try again. A successful reply with any other request code
     * is ignored.
     */
    @Override
    public void WebserviceResponse(String resp, Boolean isSuccessful, String errormessage, int requestCode) {
        Global_variable.PrintData("respo ::::::::::::::::::" + resp);
        closeDialogue();
        btn_done.setEnabled(true);
        if (isSuccessful) {
                if (requestCode == requestCode_Edit_invoice) {
                    processEdit_invoice(resp);
                }
        } else {
            // Only the exact message "internet unavailable" gets the connection dialog; any other
            // failure shows the generic timeout text.
            if (errormessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * Expects a JSON object with Status and Message. Status "OK" shows the success dialog and any
     * other status shows Message as an error. If resp is not JSON or a key is missing, the
     * exception is printed and no dialog appears, though the button has already been re-enabled.
     */
    private void processEdit_invoice(String resp) {
        try {
            JSONObject jobj = new JSONObject(String.valueOf(resp));
            if (jobj.getString("Status").equals("OK")) {
                showSucessDialog(jobj.getString("Message"));

            } else {
                showErrorDialog(jobj.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming the success dialog finishes the activity, closing this screen.
     */
    private void showSucessDialog(String message) {
        CustomeMessageDialog customemess = new CustomeMessageDialog(Activity_pm_edit_payment_invoice.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                finish();
            }
        });
        customemess.setDialogTye("Sucess");
        customemess.setDialogMssage(message);
        customemess.ShowDialog();
    }

    /**
     * The error dialog's listener does nothing, so the screen stays open with the user's edits for
     * another try.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog customemess = new CustomeMessageDialog(Activity_pm_edit_payment_invoice.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customemess.setDialogTye("Error");
        customemess.setDialogMssage(message);
        customemess.ShowDialog();
    }

    /**
     * Shows the dialog with the internetUnavailable type and sets no message.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customemess = new CustomeMessageDialog(Activity_pm_edit_payment_invoice.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customemess.setDialogTye("internetUnavailable");
        customemess.ShowDialog();
    }

    /**
     * Cancels any outstanding request held by webserviceCall as the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }
}
