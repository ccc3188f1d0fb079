/*
 * Keeps one shift, made of a from time, a to time and a doctor, as strings and parcels them in
 * that order so the shift can pass between Android components.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_view_shift implements Parcelable {
    /**
     * The fields are package-private, so classes in package model can also change them directly.
     */
    String FromTime,ToTime,Doctor;

    public Model_view_shift(String fromTime, String toTime, String doctor) {
        FromTime = fromTime;
        ToTime = toTime;
        Doctor = doctor;
    }


    /**
     * Reads FromTime, ToTime and Doctor in the same order writeToParcel writes them.
     */
    protected Model_view_shift(Parcel in) {
        FromTime = in.readString();
        ToTime = in.readString();
        Doctor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(Doctor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Model_view_shift> CREATOR = new Creator<Model_view_shift>() {
        @Override
        public Model_view_shift createFromParcel(Parcel in) {
            return new Model_view_shift(in);
        }

        @Override
        public Model_view_shift[] newArray(int size) {
            return new Model_view_shift[size];
        }
    };

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getDoctor() {
        return Doctor;
    }
}
