/*
 * Carries the four parts of a comment, Salutation, FirstName, LastName and Message, as immutable
 * strings that are parcelled in that order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_pending_appoinmtmet_comment implements Parcelable {
    private String Salutation, FirstName, LastName, Message;

    public Model_pending_appoinmtmet_comment(String salutation, String firstName, String lastName, String message) {
        Salutation = salutation;
        FirstName = firstName;
        LastName = lastName;
        Message = message;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; swapping two reads would, for
     * example, put the first name into Salutation.
     */
    protected Model_pending_appoinmtmet_comment(Parcel in) {
        Salutation = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        Message = in.readString();
    }

    public static final Creator<Model_pending_appoinmtmet_comment> CREATOR = new Creator<Model_pending_appoinmtmet_comment>() {
        @Override
        public Model_pending_appoinmtmet_comment createFromParcel(Parcel in) {
            return new Model_pending_appoinmtmet_comment(in);
        }

        @Override
        public Model_pending_appoinmtmet_comment[] newArray(int size) {
            return new Model_pending_appoinmtmet_comment[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the write order here is the contract the parcel constructor
     * depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Salutation);
        parcel.writeString(FirstName);
        parcel.writeString(LastName);
        parcel.writeString(Message);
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

    public String getMessage() {
        return Message;
    }
}
