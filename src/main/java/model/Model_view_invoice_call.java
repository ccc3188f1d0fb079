/*
 * Holds one line of a call invoice as strings: date, hospital, operation, time range, hours, rate,
 * amount and patient name. It is Parcelable so the line can pass between Android components.
 * Values are stored exactly as given; Hours, Rate and Amount are independent strings, and nothing
 * here derives one from the others.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_view_invoice_call implements Parcelable {
    private String ICUFlag,AppoinmentDate,HospitalName,Operation,FromTime,ToTime,Hours,Rate,Amount,PatientName;

    /**
     * Assigns all ten arguments one to one; the argument order matches the Parcel order, with
     * PatientName last in each.
     */
    public Model_view_invoice_call(String ICUFlag, String appoinmentDate, String hospitalName, String operation, String fromTime, String toTime, String hours, String rate, String amount,String PatientName) {
        this.ICUFlag = ICUFlag;
        AppoinmentDate = appoinmentDate;
        HospitalName = hospitalName;
        Operation = operation;
        FromTime = fromTime;
        ToTime = toTime;
        Hours = hours;
        Rate = rate;
        Amount = amount;
        this.PatientName = PatientName;
    }


    /**
     * Reads ten strings in writeToParcel's order; keep both methods in step when adding a field,
     * or values land in the wrong fields.
     */
    protected Model_view_invoice_call(Parcel in) {
        ICUFlag = in.readString();
        AppoinmentDate = in.readString();
        HospitalName = in.readString();
        Operation = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        Hours = in.readString();
        Rate = in.readString();
        Amount = in.readString();
        PatientName = in.readString();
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
        dest.writeString(PatientName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Model_view_invoice_call> CREATOR = new Creator<Model_view_invoice_call>() {
        @Override
        public Model_view_invoice_call createFromParcel(Parcel in) {
            return new Model_view_invoice_call(in);
        }

        @Override
        public Model_view_invoice_call[] newArray(int size) {
            return new Model_view_invoice_call[size];
        }
    };

    public String getAppoinmentDate() {
        return AppoinmentDate;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    /**
     * Hours, rate and amount come back as the raw strings, so a caller comparing Amount with Hours
     * times Rate has to parse all three itself.
     */
    public String getHours() {
        return Hours;
    }

    public String getRate() {
        return Rate;
    }

    public String getAmount() {
        return Amount;
    }

    public String getPatientName() {
        return PatientName;
    }
}
