/*
 * Holds one invoice line for a call (ICU flag, appointment date, hospital, operation, time range,
 * hours, rate and amount), all as strings, and passes it between Android components through
 * Parcel. No arithmetic is done: amount is stored as given, not derived from hours and rate. Every
 * field has a getter except hours, which is still written to and read from the Parcel.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_invoice_call implements Parcelable {
    private String ICUFlag ;
    private String AppoinmentDate ;
    private String HospitalName ;
    private String Operation ;
    private String FromTime ;
    private String ToTime ;
    private String Hours ;
    private String Rate ;
    private String Amount ;

    /**
     * Arguments are stored unchanged, so numeric values such as rate and amount keep the caller's
     * text formatting and may be null.
     */
    public Model_invoice_call(String ICUFlag, String appoinmentDate, String hospitalName, String operation, String fromTime, String toTime, String hours, String rate, String amount) {
        this.ICUFlag = ICUFlag;
        AppoinmentDate = appoinmentDate;
        HospitalName = hospitalName;
        Operation = operation;
        FromTime = fromTime;
        ToTime = toTime;
        Hours = hours;
        Rate = rate;
        Amount = amount;
    }

    /**
     * Nine reads in the constructor's argument order, matching writeToParcel one for one.
     */
    protected Model_invoice_call(Parcel in) {
        ICUFlag = in.readString();
        AppoinmentDate = in.readString();
        HospitalName = in.readString();
        Operation = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        Hours = in.readString();
        Rate = in.readString();
        Amount = in.readString();
    }

    public static final Creator<Model_invoice_call> CREATOR = new Creator<Model_invoice_call>() {
        @Override
        public Model_invoice_call createFromParcel(Parcel in) {
            return new Model_invoice_call(in);
        }

        @Override
        public Model_invoice_call[] newArray(int size) {
            return new Model_invoice_call[size];
        }
    };

    public String getICUFlag() {
        return ICUFlag;
    }

    public String getAppoinmentDate() {
        return AppoinmentDate;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getOperation() {
        return Operation;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getRate() {
        return Rate;
    }

    public String getAmount() {
        return Amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ICUFlag);
        dest.writeString(AppoinmentDate);
        dest.writeString(HospitalName);
        dest.writeString(Operation);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(Hours);
        dest.writeString(Rate);
        dest.writeString(Amount);
    }
}
