/*
 * Carries one hospital's details as a Parcelable: id, name, display status, an org hospital id, a
 * mobile number and a photo string. The three constructors fill progressively more fields, and
 * mobNo stays null unless the five-argument constructor supplies it. writeToParcel emits six
 * strings and the protected Parcel constructor reads them back in the same order, so the two
 * methods must change together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_my_hospital implements Parcelable {
    private String HospitalIDP;
    private String HospitalName;
    private String DisplayStatus;
    /**
     * Starts as an empty string rather than null when the three-argument constructor is used.
     */
    private String orgHospitalIDP="";
    private String mobNo;
    /**
     * No constructor sets photo; it is filled through setPhoto and is the last string written to
     * and read from the parcel.
     */
    private String photo="";

    public Model_my_hospital(String hospitalIDP, String hospitalName, String displayStatus) {
        HospitalIDP = hospitalIDP;
        HospitalName = hospitalName;
        DisplayStatus = displayStatus;
    }
    public Model_my_hospital(String hospitalIDP, String hospitalName, String displayStatus, String orgHospitalIDP) {
        HospitalIDP = hospitalIDP;
        HospitalName = hospitalName;
        DisplayStatus = displayStatus;
        this.orgHospitalIDP = orgHospitalIDP;
    }

    public Model_my_hospital(String hospitalIDP, String hospitalName, String displayStatus, String orgHospitalIDP, String mobNo) {
        HospitalIDP = hospitalIDP;
        HospitalName = hospitalName;
        DisplayStatus = displayStatus;
        this.orgHospitalIDP = orgHospitalIDP;
        this.mobNo = mobNo;
    }

    /**
     * Framework hook that rebuilds single instances and arrays from a Parcel.
     */
    public static final Creator<Model_my_hospital> CREATOR = new Creator<Model_my_hospital>() {
        @Override
        public Model_my_hospital createFromParcel(Parcel in) {
            return new Model_my_hospital(in);
        }

        @Override
        public Model_my_hospital[] newArray(int size) {
            return new Model_my_hospital[size];
        }
    };

    /**
     * The order must mirror writeToParcel: id, name, status, org id, mobile, photo.
     */
    protected Model_my_hospital(Parcel in) {
        HospitalIDP = in.readString();
        HospitalName = in.readString();
        DisplayStatus = in.readString();
        orgHospitalIDP = in.readString();
        mobNo = in.readString();
        photo=in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(HospitalIDP);
        parcel.writeString(HospitalName);
        parcel.writeString(DisplayStatus);
        parcel.writeString(orgHospitalIDP);
        parcel.writeString(mobNo);
        parcel.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHospitalIDP() {
        return HospitalIDP;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getDisplayStatus() {
        return DisplayStatus;
    }

    public String getOrgHospitalIDP() {
        return orgHospitalIDP;
    }

    public String getMobNo() {
        return mobNo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
