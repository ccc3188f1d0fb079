/*
 * Represents one member of a discussion group (user id, salutation, names, photo, an admin marker
 * and mobile number, all held as strings) and makes it parcelable so member lists can move between
 * Android components. Values are set once, by the constructor or from a Parcel, and read through
 * getters.
 */
package model.DiscussionForum;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_em_user_group_member implements Parcelable {
    /**
     * isAdmin is text rather than a boolean, so callers have to compare its contents themselves.
     */
    String UserIDP,Salutation,FirstName,LastName,Photo,Mobile,isAdmin;



    /**
     * The parcel order puts isAdmin before Mobile, unlike the field declarations. writeToParcel
     * and the public constructor use this same order, and the two parcel methods must stay
     * aligned.
     */
    protected Model_em_user_group_member(Parcel in) {
        UserIDP = in.readString();
        Salutation=in.readString();
        FirstName=in.readString();
        LastName=in.readString();
        Photo=in.readString();
        isAdmin=in.readString();
        Mobile=in.readString();

    }

    public static final Creator<Model_em_user_group_member> CREATOR = new Creator<Model_em_user_group_member>() {
        @Override
        public Model_em_user_group_member createFromParcel(Parcel in) {
            return new Model_em_user_group_member(in);
        }

        @Override
        public Model_em_user_group_member[] newArray(int size) {
            return new Model_em_user_group_member[size];
        }
    };

    public Model_em_user_group_member( String UserIDP, String Salutation, String FirstName, String LastName, String Photo, String isAdmin, String Mobile) {
        this.UserIDP=UserIDP;
        this.Salutation=Salutation;
        this.FirstName=FirstName;
        this.LastName=LastName;
        this.Photo=Photo;
        this.isAdmin=isAdmin;
        this.Mobile=Mobile;

    }

    public String getUserIDP() {
        return UserIDP;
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

    public String getPhoto() {
        return Photo;
    }

    /**
     * Returns the raw admin text as stored, without interpreting it.
     */
    public String getIsAdmin() {
        return isAdmin;
    }

    public String getMobile() {
        return Mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(UserIDP);
        parcel.writeString(Salutation);
        parcel.writeString(FirstName);
        parcel.writeString(LastName);
        parcel.writeString(Photo);
        parcel.writeString(isAdmin);
        parcel.writeString(Mobile);
    }
}
