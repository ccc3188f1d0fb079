/*
 * Holds a user's profile record of names, contacts, addresses, city and membership values as
 * strings and makes it Parcelable so it can move between Android components. The constructor takes
 * the values in one order, while writeToParcel and the Parcel constructor use a different order.
 * The two Parcel methods must stay matched with each other, not with the constructor. Getters
 * return a handful of the stored values for display.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_user_profile_view implements Parcelable {
    /**
     * HaveHospital, HaveCareprovider and HaveGroup on the next line are kept as strings as passed
     * in, with no conversion to boolean.
     */
    private String UserIDP,FirstName,LastName,Contact1,Contact2,Email1,Email2,Designation,Photo,Profile,regNumber,address,UserName,Password;
    private String CityIDP,CityName,panNo,Area,Pincode,Address2,Address3,HaveHospital,HaveCareprovider,HaveGroup,Salutation;




    /**
     * Takes salutation second, right after the user ID, and cityIDP and cityName after password;
     * assignment is one to one with no validation, so empty or null strings are stored as given.
     */
    public Model_user_profile_view(String userIDP, String salutation, String firstName, String lastName, String contact1, String contact2, String email1, String email2, String designation, String photo, String profile, String regNumber, String address, String userName, String password, String cityIDP, String cityName, String panNo, String area, String pincode, String address2, String address3, String haveHospital, String haveCareprovider, String haveGroup) {
        UserIDP = userIDP;
        Salutation = salutation;
        FirstName = firstName;
        LastName = lastName;
        Contact1 = contact1;
        Contact2 = contact2;
        Email1 = email1;
        Email2 = email2;
        Designation = designation;
        Photo = photo;
        Profile = profile;
        this.regNumber = regNumber;
        this.address = address;
        UserName = userName;
        Password = password;
        this.panNo = panNo;
        CityIDP = cityIDP;
        CityName = cityName;
        Area = area;
        Pincode = pincode;
        Address2 = address2;
        Address3 = address3;
        HaveHospital = haveHospital;
        HaveCareprovider = haveCareprovider;
        HaveGroup = haveGroup;
    }

    /**
     * Reads 24 strings in the exact sequence writeToParcel writes them, beginning with UserIDP and
     * ending with HaveGroup; adding a field means adding a matching read and write at the same
     * position in both methods.
     */
    protected Model_user_profile_view(Parcel in) {
        UserIDP = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        Contact1 = in.readString();
        Contact2 = in.readString();
        Email1 = in.readString();
        Email2 = in.readString();
        Designation = in.readString();
        Photo = in.readString();
        Profile = in.readString();
        regNumber = in.readString();
        address = in.readString();
        UserName = in.readString();
        Password = in.readString();
        CityIDP = in.readString();
        CityName = in.readString();
        panNo = in.readString();
        Area = in.readString();
        Pincode = in.readString();
        Address2 = in.readString();
        Address3 = in.readString();
        HaveHospital = in.readString();
        HaveCareprovider = in.readString();
        HaveGroup = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserIDP);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(Contact1);
        dest.writeString(Contact2);
        dest.writeString(Email1);
        dest.writeString(Email2);
        dest.writeString(Designation);
        dest.writeString(Photo);
        dest.writeString(Profile);
        dest.writeString(regNumber);
        dest.writeString(address);
        dest.writeString(UserName);
        dest.writeString(Password);
        dest.writeString(CityIDP);
        dest.writeString(CityName);
        dest.writeString(panNo);
        dest.writeString(Area);
        dest.writeString(Pincode);
        dest.writeString(Address2);
        dest.writeString(Address3);
        dest.writeString(HaveHospital);
        dest.writeString(HaveCareprovider);
        dest.writeString(HaveGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the public static factory Android looks up to recreate profiles and profile
     * arrays from a Parcel.
     */
    public static final Creator<Model_user_profile_view> CREATOR = new Creator<Model_user_profile_view>() {
        @Override
        public Model_user_profile_view createFromParcel(Parcel in) {
            return new Model_user_profile_view(in);
        }

        @Override
        public Model_user_profile_view[] newArray(int size) {
            return new Model_user_profile_view[size];
        }
    };

    /**
     * Getters return stored references unchanged; Photo and Profile come back as whatever string
     * was supplied, with no path or URL handling here.
     */
    public String getFirstName() {
        return FirstName;
    }

    public String getContact1() {
        return Contact1;
    }

    public String getEmail1() {
        return Email1;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getProfile() {
        return Profile;
    }
}
