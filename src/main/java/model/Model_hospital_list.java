/*
 * Holds a hospital ID, a hospital name and a message-user string, and passes them between Android
 * components through Parcel. There are no setters, so the constructor sets the values once and
 * they are only read afterwards.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_hospital_list implements Parcelable {

    private String HospitalIDP ;
    private String HospitalName ;
    private String MessageUser ;



    public Model_hospital_list(String hospitalIDP, String hospitalName, String messageUser) {
        HospitalIDP = hospitalIDP;
        HospitalName = hospitalName;
        MessageUser = messageUser;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; a null written there comes
     * back as null here.
     */
    protected Model_hospital_list(Parcel in) {
        HospitalIDP = in.readString();
        HospitalName = in.readString();
        MessageUser = in.readString();
    }

    public static final Creator<Model_hospital_list> CREATOR = new Creator<Model_hospital_list>() {
        @Override
        public Model_hospital_list createFromParcel(Parcel in) {
            return new Model_hospital_list(in);
        }

        @Override
        public Model_hospital_list[] newArray(int size) {
            return new Model_hospital_list[size];
        }
    };

    public String getHospitalIDP() {
        return HospitalIDP;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getMessageUser() {
        return MessageUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(HospitalIDP);
        dest.writeString(HospitalName);
        dest.writeString(MessageUser);
    }
}
