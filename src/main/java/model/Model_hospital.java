/*
 * Holds a hospital's ID and name together with two selection flags, and serialises all four
 * through Parcel so the flags' state is kept when the object is passed between components.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_hospital implements Parcelable {

    private String HospitalIDP;
    private String HospitalName;
    /**
     * Both flags start false on objects from the public constructor and change only through their
     * setters. flag_filter has a setter but no getter here, yet it is still parcelled.
     */
    private boolean flag_filter = false;
    private boolean flag_selected = false;



    public Model_hospital(String hospitalIDP, String hospitalName) {
        HospitalIDP = hospitalIDP;
        HospitalName = hospitalName;
    }

    protected Model_hospital(Parcel in) {
        HospitalIDP = in.readString();
        HospitalName = in.readString();
        // The two flags are read as bytes in the order they were written: filter first, then
        // selected.
        flag_filter = in.readByte() != 0;
        flag_selected = in.readByte() != 0;
    }

    public static final Creator<Model_hospital> CREATOR = new Creator<Model_hospital>() {
        @Override
        public Model_hospital createFromParcel(Parcel in) {
            return new Model_hospital(in);
        }

        @Override
        public Model_hospital[] newArray(int size) {
            return new Model_hospital[size];
        }
    };

    public String getHospitalIDP() {
        return HospitalIDP;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }

    public boolean isFlag_selected() {
        return flag_selected;
    }

    public void setFlag_selected(boolean flag_selected) {
        this.flag_selected = flag_selected;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(HospitalIDP);
        dest.writeString(HospitalName);
        dest.writeByte((byte) (flag_filter ? 1 : 0));
        dest.writeByte((byte) (flag_selected ? 1 : 0));
    }
}
