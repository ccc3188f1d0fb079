/*
 * Holds one invoice's identifier, amount, TDS value and payment status as strings and makes them
 * Parcelable, so invoices can be handed between Android components and read back through the four
 * getters.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_user_amount implements Parcelable {
    /**
     * Amounts stay as text as received; callers must parse InvoiceAmount and InvoiceTDS before
     * doing arithmetic.
     */
    private String InvoiceIDP,InvoiceAmount,InvoiceTDS,PaymentStatus;


    public Model_user_amount(String invoiceIDP, String invoiceAmount, String invoiceTDS, String paymentStatus) {
        InvoiceIDP = invoiceIDP;
        InvoiceAmount = invoiceAmount;
        InvoiceTDS = invoiceTDS;
        PaymentStatus = paymentStatus;
    }


    /**
     * Field order here must match writeToParcel, which writes the same four strings in the same
     * sequence.
     */
    protected Model_user_amount(Parcel in) {
        InvoiceIDP = in.readString();
        InvoiceAmount = in.readString();
        InvoiceTDS = in.readString();
        PaymentStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(InvoiceIDP);
        dest.writeString(InvoiceAmount);
        dest.writeString(InvoiceTDS);
        dest.writeString(PaymentStatus);
    }

    /**
     * CREATOR is the static factory Android requires to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<Model_user_amount> CREATOR = new Creator<Model_user_amount>() {
        @Override
        public Model_user_amount createFromParcel(Parcel in) {
            return new Model_user_amount(in);
        }

        @Override
        public Model_user_amount[] newArray(int size) {
            return new Model_user_amount[size];
        }
    };

    public String getInvoiceIDP() {
        return InvoiceIDP;
    }

    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    public String getInvoiceTDS() {
        return InvoiceTDS;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }
}
