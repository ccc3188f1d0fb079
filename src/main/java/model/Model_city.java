/*
 * Pairs a city identifier and name with a boolean flag_filter and passes them between Android
 * components as a Parcelable. The two strings travel as strings and the flag as a single byte, in
 * that order. Unlike the other records here, this one has setters, so its values can change after
 * it is built.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_city implements Parcelable {


    private String CityIDP;
    private String CityName;
    /**
     * The only field with no getter here; it is changed through setFlag_filter and carried through
     * the parcel.
     */
    private boolean flag_filter;


    public Model_city(String CityIDP, String CityName) {
        this.CityIDP = CityIDP;
        this.CityName = CityName;
        this.flag_filter = flag_filter;
    }

    /**
     * Reads in the order writeToParcel writes: two strings, then one byte, where any nonzero byte
     * becomes true.
     */
    protected Model_city(Parcel in) {
        CityIDP = in.readString();
        CityName = in.readString();
        flag_filter = in.readByte() != 0;
    }

    /**
     * Public static CREATOR field that Android uses to rebuild a Model_city from a parcel.
     */
    public static final Creator<Model_city> CREATOR = new Creator<Model_city>() {
        @Override
        public Model_city createFromParcel(Parcel in) {
            return new Model_city(in);
        }

        @Override
        public Model_city[] newArray(int size) {
            return new Model_city[size];
        }
    };

    public String getCityIDP() {
        return CityIDP;
    }

    public void setCityIDP(String CityIDP) {
        this.CityIDP = CityIDP;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    /**
     * Only way to change the flag after construction; the new value is written to the next parcel.
     */
    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }

    @Override
    public int describeContents() {
        return 0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(CityIDP);
        parcel.writeString(CityName);
        // The boolean is encoded as 1 for true and 0 for false, matching the nonzero test on read.
        parcel.writeByte((byte) (flag_filter ? 1 : 0));
    }

}
