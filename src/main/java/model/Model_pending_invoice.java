/*
 * Holds a short summary of a pending invoice as seven strings and carries it between components as
 * a Parcelable. All values are set through a constructor and none can be changed afterwards.
 * writeToParcel writes the four invoice fields first, then HospitalName, isCareProvider and
 * CareproviderCallReceiptIDF, and the parcel constructor reads them back in that same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_pending_invoice implements Parcelable {
    /**
     * isCareProvider is kept as text rather than a boolean and is parcelled with writeString like
     * every other field.
     */
    private String InvoiceIDP, InvoiceAmount, InvoiceTDS, PaymentStatus,HospitalName,isCareProvider,CareproviderCallReceiptIDF;

    public String getCareproviderCallReceiptIDF() {
        return CareproviderCallReceiptIDF;
    }

    /**
     * Positional String arguments; the last three parameters share their fields' names, which is
     * why those assignments use this.
     */
    public Model_pending_invoice(String invoiceIDP, String invoiceAmount, String invoiceTDS, String paymentStatus,String HospitalName,String isCareProvider,String CareproviderCallReceiptIDF) {
        InvoiceIDP = invoiceIDP;
        InvoiceAmount = invoiceAmount;
        InvoiceTDS = invoiceTDS;
        PaymentStatus = paymentStatus;
        this.HospitalName=HospitalName;
        this.isCareProvider = isCareProvider;
        this.CareproviderCallReceiptIDF = CareproviderCallReceiptIDF;
    }

    /**
     * The reads must mirror writeToParcel; moving HospitalName after isCareProvider on one side
     * only would swap those two values after a round trip.
     */
    protected Model_pending_invoice(Parcel in) {
        InvoiceIDP = in.readString();
        InvoiceAmount = in.readString();
        InvoiceTDS = in.readString();
        PaymentStatus = in.readString();
        HospitalName=in.readString();
        isCareProvider = in.readString();
        CareproviderCallReceiptIDF = in.readString();
    }

    public static final Creator<Model_pending_invoice> CREATOR = new Creator<Model_pending_invoice>() {
        @Override
        public Model_pending_invoice createFromParcel(Parcel in) {
            return new Model_pending_invoice(in);
        }

        @Override
        public Model_pending_invoice[] newArray(int size) {
            return new Model_pending_invoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(InvoiceIDP);
        parcel.writeString(InvoiceAmount);
        parcel.writeString(InvoiceTDS);
        parcel.writeString(PaymentStatus);
        parcel.writeString(HospitalName);
        parcel.writeString(isCareProvider);
        parcel.writeString(CareproviderCallReceiptIDF);
    }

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

    public String getHospitalName(){
        return HospitalName;
    }
}
