/*
 * Holds one doctor's leave entry (an id, salutation, first and last name, and a date string) and
 * lets it pass between Android components as a Parcelable. The public constructor fills all five
 * fields. writeToParcel flattens them as five strings, and CREATOR rebuilds an instance through
 * the protected Parcel constructor, which must read them back in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_leave_doctor implements Parcelable {
    private String UserIDP;
    private String Salutation;
    private String FirstName;
    private String LastName;
    private String leaveDate;

    public Model_leave_doctor(String userIDP, String salutation, String firstName, String lastName, String leaveDate) {
        UserIDP = userIDP;
        Salutation = salutation;
        FirstName = firstName;
        LastName = lastName;
        this.leaveDate = leaveDate;
    }

    /**
     * The Android framework calls this to rebuild single instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<Model_leave_doctor> CREATOR = new Creator<Model_leave_doctor>() {
        @Override
        public Model_leave_doctor createFromParcel(Parcel in) {
            return new Model_leave_doctor(in);
        }

        @Override
        public Model_leave_doctor[] newArray(int size) {
            return new Model_leave_doctor[size];
        }
    };

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. If either side is
     * reordered, values land in the wrong fields.
     */
    protected Model_leave_doctor(Parcel in) {
        UserIDP = in.readString();
        Salutation = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        leaveDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(UserIDP);
        parcel.writeString(Salutation);
        parcel.writeString(FirstName);
        parcel.writeString(LastName);
        parcel.writeString(leaveDate);
    }

    /**
     * Returns zero because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSalutation() {
        return Salutation;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

}
