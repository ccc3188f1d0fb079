/*
 * Holds a user identifier and a first and last name plus a boolean flag_filter, and passes the
 * three strings between Android components as a Parcelable. Only the strings go into the parcel,
 * in constructor order. flag_filter is not written, so an instance rebuilt from a parcel has it
 * false regardless of the sender's value.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_doctor implements Parcelable {

    private String UserIDP;
    private String FirstName;
    private String LastName;
    /**
     * Package-private with no getter here, so only code in package model can read it; it starts
     * false and changes only through setFlag_filter.
     */
    boolean flag_filter;

    /**
     * Sets the flag to false and then reads the three strings in the order writeToParcel writes
     * them.
     */
    protected Model_doctor(Parcel in) {
        flag_filter = false;
        UserIDP = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
    }

    /**
     * Leaves flag_filter at its default of false.
     */
    public Model_doctor(String UserIDP, String FirstName, String LastName) {
        this.UserIDP = UserIDP;
        this.FirstName = FirstName;
        this.LastName = LastName;
    }

    /**
     * Writes only the three strings; flag_filter is left out of the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserIDP);
        dest.writeString(FirstName);
        dest.writeString(LastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static CREATOR factory that Android uses to rebuild instances through the
     * parcel constructor.
     */
    public static final Creator<Model_doctor> CREATOR = new Creator<Model_doctor>() {
        @Override
        public Model_doctor createFromParcel(Parcel in) {
            return new Model_doctor(in);
        }

        @Override
        public Model_doctor[] newArray(int size) {
            return new Model_doctor[size];
        }
    };

    public String getUserIDP() {
        return UserIDP;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    /**
     * Changes the flag on this instance only; the value does not survive a trip through a parcel.
     */
    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }
}
