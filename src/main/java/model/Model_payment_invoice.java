/*
 * Holds one invoice record as eighteen string fields and carries it between Android components as
 * a Parcelable. Values come in through a constructor, and afterwards only the six amount fields
 * can be changed through setters. The parcel constructor reads the fields back in the order
 * writeToParcel writes them, and CREATOR is what the platform calls to rebuild an instance.
 * Nothing here parses or checks any value, so amounts, hours and dates stay whatever text was
 * supplied, null included.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_payment_invoice implements Parcelable {
    /**
     * Every value is a String, so any arithmetic on amounts, hours or the TDS percentage must
     * parse it elsewhere; the parcel layout is set by the write and read sequences below, not by
     * this declaration order.
     */
    private String InvoiceIDP,InvoiceTo,InvoiceDate,InvoiceNumber,InvoiceFromDate,InvoiceToDate,InvoiceType,InvoiceTitle,TotalHours,InvoiceAmount,PreviousDews,AdditionalCharges,DeductableBeforeTDS,InvoiceTDS,DeductableAfterTDS,PaymentStatus,Narration,TDSPercentagevalue;

    /**
     * Arguments map onto fields by position and all are Strings, so passing invoiceTo where
     * invoiceDate belongs still compiles and stores the value under the wrong field.
     */
    public Model_payment_invoice(String invoiceIDP, String invoiceTo, String invoiceDate, String invoiceNumber, String invoiceFromDate, String invoiceToDate, String invoiceType, String invoiceTitle, String totalHours, String invoiceAmount, String previousDews, String additionalCharges, String deductableBeforeTDS, String invoiceTDS, String deductableAfterTDS, String paymentStatus, String narration, String TDSPercentagevalue) {
        InvoiceIDP = invoiceIDP;
        InvoiceTo = invoiceTo;
        InvoiceDate = invoiceDate;
        InvoiceNumber = invoiceNumber;
        InvoiceFromDate = invoiceFromDate;
        InvoiceToDate = invoiceToDate;
        InvoiceType = invoiceType;
        InvoiceTitle = invoiceTitle;
        TotalHours = totalHours;
        InvoiceAmount = invoiceAmount;
        PreviousDews = previousDews;
        AdditionalCharges = additionalCharges;
        DeductableBeforeTDS = deductableBeforeTDS;
        InvoiceTDS = invoiceTDS;
        DeductableAfterTDS = deductableAfterTDS;
        PaymentStatus = paymentStatus;
        Narration = narration;
        this.TDSPercentagevalue=TDSPercentagevalue;
    }

    /**
     * Each readString takes the next entry, so the eighteen reads must mirror writeToParcel
     * exactly; adding, dropping or reordering a field on one side only shifts every later value
     * into the wrong field.
     */
    protected Model_payment_invoice(Parcel in) {
        InvoiceIDP = in.readString();
        InvoiceTo = in.readString();
        InvoiceDate = in.readString();
        InvoiceNumber = in.readString();
        InvoiceFromDate = in.readString();
        InvoiceToDate = in.readString();
        InvoiceType = in.readString();
        InvoiceTitle = in.readString();
        TotalHours = in.readString();
        InvoiceAmount = in.readString();
        PreviousDews = in.readString();
        AdditionalCharges = in.readString();
        DeductableBeforeTDS = in.readString();
        InvoiceTDS = in.readString();
        DeductableAfterTDS = in.readString();
        PaymentStatus = in.readString();
        Narration = in.readString();
        TDSPercentagevalue=in.readString();

    }

    /**
     * The platform calls createFromParcel to rebuild an instance and newArray to size an array
     * during unparcelling; newArray only allocates, leaving every slot null.
     */
    public static final Creator<Model_payment_invoice> CREATOR = new Creator<Model_payment_invoice>() {
        @Override
        public Model_payment_invoice createFromParcel(Parcel in) {
            return new Model_payment_invoice(in);
        }

        @Override
        public Model_payment_invoice[] newArray(int size) {
            return new Model_payment_invoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored because only strings are written; a new field must be appended
     * here and read at the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(InvoiceIDP);
        parcel.writeString(InvoiceTo);
        parcel.writeString(InvoiceDate);
        parcel.writeString(InvoiceNumber);
        parcel.writeString(InvoiceFromDate);
        parcel.writeString(InvoiceToDate);
        parcel.writeString(InvoiceType);
        parcel.writeString(InvoiceTitle);
        parcel.writeString(TotalHours);
        parcel.writeString(InvoiceAmount);
        parcel.writeString(PreviousDews);
        parcel.writeString(AdditionalCharges);
        parcel.writeString(DeductableBeforeTDS);
        parcel.writeString(InvoiceTDS);
        parcel.writeString(DeductableAfterTDS);
        parcel.writeString(PaymentStatus);
        parcel.writeString(Narration);
        parcel.writeString(TDSPercentagevalue);

    }

    public String getInvoiceIDP() {
        return InvoiceIDP;
    }

    public String getInvoiceTo() {
        return InvoiceTo;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public String getInvoiceFromDate() {
        return InvoiceFromDate;
    }

    public String getInvoiceToDate() {
        return InvoiceToDate;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }


    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public String getTotalHours() {
        return TotalHours;
    }

    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    /**
     * Only InvoiceAmount, PreviousDews, AdditionalCharges, InvoiceTDS and the two deductable
     * fields have setters; identifiers, dates, status and narration can only be set through a
     * constructor.
     */
    public void setInvoiceAmount(String invoiceAmount) {
        InvoiceAmount = invoiceAmount;
    }

    public String getPreviousDews() {
        return PreviousDews;
    }

    public void setPreviousDews(String previousDews) {
        PreviousDews = previousDews;
    }

    public String getAdditionalCharges() {
        return AdditionalCharges;
    }

    public void setAdditionalCharges(String additionalCharges) {
        AdditionalCharges = additionalCharges;
    }

    public String getDeductableBeforeTDS() {
        return DeductableBeforeTDS;
    }

    public void setDeductableBeforeTDS(String deductableBeforeTDS) {
        DeductableBeforeTDS = deductableBeforeTDS;
    }

    public String getInvoiceTDS() {
        return InvoiceTDS;
    }

    public void setInvoiceTDS(String invoiceTDS) {
        InvoiceTDS = invoiceTDS;
    }

    public String getDeductableAfterTDS() {
        return DeductableAfterTDS;
    }

    public void setDeductableAfterTDS(String deductableAfterTDS) {
        DeductableAfterTDS = deductableAfterTDS;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getNarration() {
        return Narration;
    }

    /**
     * Returned as stored text; nothing here checks it against InvoiceTDS or InvoiceAmount.
     */
    public String getTDSPercentagevalue(){
        return TDSPercentagevalue;
    }
}
