/*
 * Shows one payment invoice received in the intent as "Model_payment_invoice" and derives three
 * amounts from it. onCreate loads the model, then initialize finds the fields and calls
 * setDataToview, which copies the model's strings into them. setDataToview then runs setToatal,
 * setPaymentAfterTDS and setNetRecevible in that order. Each of the last two reads the previous
 * step's result back from its text field, so the chain depends on that order. Both the toolbar's
 * back arrow and the done button close the screen.
 */
package com.zenvitor.practicemanagement;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;

import model.Model_payment_invoice;

public class Activity_view_payment_invoice extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Set from the intent before initialize runs; every field shown and every derived amount is
     * taken from it.
     */
    Model_payment_invoice obj_payment_invoice;

    TextInputEditText ed_invoice_to, ed_invoice_date, ed_invoice_number, ed_invoice_from_date, ed_invoice_type,
            ed_invoice_title,ed_total_hours,ed_invoice_total_payable,ed_previous_dews,ed_AdditionalCharges,
            ed_Deductablecharges,ed_InvoiceTDS,ed_DeductableAfterTDS,ed_PaymentStatus,ed_total,ed_Payment_After_TDS,
            ed_Net_Receivable_ECS_Amount,ed_Narration;
    TextInputLayout til_InvoiceTDS;
    Button btn_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_view_payment_invoice.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_payment_invoice);

        // Has to precede initialize, since initialize ends by filling the views from
        // obj_payment_invoice.
        getObjectFromIntent();

        initialize();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getObjectFromIntent() {
        obj_payment_invoice=getIntent().getExtras().getParcelable("Model_payment_invoice");
    }

    private void initialize() {
        toolbar =findViewById(  R.id. toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Payment Invoice");

        ed_invoice_to=findViewById( R.id.ed_invoice_to);
        ed_invoice_date=findViewById( R.id.ed_invoice_date);
        ed_invoice_number=findViewById( R.id.ed_invoice_number);
        ed_invoice_from_date=findViewById( R.id.ed_invoice_from_date);
        ed_invoice_type=findViewById( R.id.ed_invoice_type);
        ed_invoice_title=findViewById( R.id.ed_invoice_title);
        ed_total_hours=findViewById( R.id.ed_total_hours);
        ed_invoice_total_payable=findViewById( R.id.ed_invoice_total_payable);
        ed_previous_dews=findViewById( R.id.ed_previous_dews);
        ed_AdditionalCharges=findViewById( R.id.ed_AdditionalCharges);
        ed_Deductablecharges=findViewById( R.id.ed_Deductablecharges);
        ed_InvoiceTDS=findViewById( R.id.ed_InvoiceTDS);
        ed_DeductableAfterTDS=findViewById( R.id.ed_DeductableAfterTDS);
        ed_PaymentStatus=findViewById( R.id.ed_PaymentStatus);
        ed_total=findViewById( R.id.ed_total);
        ed_Payment_After_TDS=findViewById( R.id.ed_Payment_After_TDS);
        ed_Net_Receivable_ECS_Amount=findViewById( R.id.ed_Net_Receivable_ECS_Amount);
        ed_Narration=findViewById( R.id.ed_Narration);
        til_InvoiceTDS=findViewById( R.id.til_InvoiceTDS);
        btn_done=findViewById( R.id.btn_done);

        setDataToview();

    }

    private void setDataToview() {
        ed_invoice_to.setText(obj_payment_invoice.getInvoiceTo());
        ed_invoice_date.setText(obj_payment_invoice.getInvoiceDate());
        ed_invoice_number.setText(obj_payment_invoice.getInvoiceNumber());
        // Shows the period as one string: a from date A and a to date B give "A - B".
        ed_invoice_from_date.setText(obj_payment_invoice.getInvoiceFromDate()+" - "+obj_payment_invoice.getInvoiceToDate());
        ed_invoice_type.setText(obj_payment_invoice.getInvoiceType());
        ed_invoice_title.setText(obj_payment_invoice.getInvoiceTitle());
        ed_total_hours.setText(obj_payment_invoice.getTotalHours());
        ed_invoice_total_payable.setText(obj_payment_invoice.getInvoiceAmount());
        ed_previous_dews.setText(obj_payment_invoice.getPreviousDews());
        ed_AdditionalCharges.setText(obj_payment_invoice.getAdditionalCharges());
        ed_Deductablecharges.setText(obj_payment_invoice.getDeductableBeforeTDS());


        ed_InvoiceTDS.setText(obj_payment_invoice.getInvoiceTDS());
        // The hint carries the percentage, so a value of 10 gives "TDS 10%".
        til_InvoiceTDS.setHint("TDS "+ obj_payment_invoice.getTDSPercentagevalue()+"%");


        ed_DeductableAfterTDS.setText(obj_payment_invoice.getDeductableAfterTDS());
        ed_PaymentStatus.setText(obj_payment_invoice.getPaymentStatus());
        // An empty narration is shown as "Not available".
        ed_Narration.setText(obj_payment_invoice.getNarration().equals("")?"Not available":obj_payment_invoice.getNarration());

        // Order matters: setPaymentAfterTDS parses ed_total and setNetRecevible parses
        // ed_Payment_After_TDS, each written by the call before it.
        setToatal();
        setPaymentAfterTDS();
        setNetRecevible();
    }

    /**
     * Net Receivable = Payment After TDS − Deductable after TDS. For example, 9090 − 90 =
     * 9000.
     */
    private void setNetRecevible() {
        // Reads the value setPaymentAfterTDS wrote; if that had not run, the field would be empty
        // and new BigDecimal would throw NumberFormatException.
        BigDecimal PaymentAfterTDS=new BigDecimal(ed_Payment_After_TDS.getText().toString().trim());
        // The deduction comes from the model rather than from ed_DeductableAfterTDS, though after
        // setDataToview both hold the same string.
        BigDecimal Deductable=new BigDecimal(obj_payment_invoice.getDeductableAfterTDS().trim());

        BigDecimal Netrecevible = PaymentAfterTDS.subtract(Deductable);
        ed_Net_Receivable_ECS_Amount.setText(Netrecevible.toPlainString());
    }

    /**
     * Payment After TDS = Total − Invoice TDS. For example, 10100 − 1010 = 9090.
     */
    private void setPaymentAfterTDS() {
        // Parsed back from ed_total as setToatal wrote it with toPlainString, which never uses
        // exponent notation, so the constructor reads the same value.
        BigDecimal Total=new BigDecimal(ed_total.getText().toString().trim());
        BigDecimal InvoiceTDS=new BigDecimal(obj_payment_invoice.getInvoiceTDS().trim());

        // subtract keeps the larger scale of its operands, so 10100.00 − 1010.5 gives 9089.50.
        BigDecimal Payment_After_TDS = Total.subtract(InvoiceTDS);
        ed_Payment_After_TDS.setText(Payment_After_TDS.toPlainString());
    }

    /**
     * Every amount string must parse as a plain decimal after trimming, or the BigDecimal
     * constructor throws NumberFormatException, which nothing here catches, so onCreate fails.
     */
    private void setToatal() {
        /* Total = Invoice total Payable + Previous Dews +Additional Charges – Deductable before TDS */

        BigDecimal InvoiceTotalPayable=new BigDecimal(obj_payment_invoice.getInvoiceAmount().trim());
        BigDecimal PreviousDews=new BigDecimal(obj_payment_invoice.getPreviousDews().trim());
        BigDecimal AdditionalCharges=new BigDecimal(obj_payment_invoice.getAdditionalCharges().trim());
        BigDecimal Deductablecharges=new BigDecimal(obj_payment_invoice.getDeductableBeforeTDS().trim());

        // For example, 10000 + 500 + 200 − 600 = 10100. The sums use BigDecimal, so cents are kept
        // exactly. The result is written with toPlainString, which gives output like
        // "10100".
        BigDecimal result = InvoiceTotalPayable.add(PreviousDews).add(AdditionalCharges).subtract(Deductablecharges);
        ed_total.setText(result.toPlainString());
    }
}
