/*
 * Carries a user identifier and a first and last name as strings and passes them between Android
 * components as a Parcelable. The parcel stores the three values in constructor order. UserIDP has
 * no getter but is still written to and read from the parcel.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_available_doctor implements Parcelable {

    private String UserIDP;
    private String FirstName;
    private String LastName;

    /**
     * Stores the three strings unchanged; null is accepted.
     */
    public Model_available_doctor( String UserIDP, String FirstName, String LastName) {
        this.UserIDP = UserIDP;
        this.FirstName = FirstName;
        this.LastName = LastName;
    }

    /**
     * Reads UserIDP, FirstName, LastName in the order writeToParcel writes them; the two orders
     * must stay in step.
     */
    protected Model_available_doctor(Parcel in) {
        UserIDP = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
    }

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
     * Required by Android under this exact name to unmarshal the class; it delegates to the
     * protected constructor.
     */
    public static final Creator<Model_available_doctor> CREATOR = new Creator<Model_available_doctor>() {
        @Override
        public Model_available_doctor createFromParcel(Parcel in) {
            return new Model_available_doctor(in);
        }

        @Override
        public Model_available_doctor[] newArray(int size) {
            return new Model_available_doctor[size];
        }
    };

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }
}
