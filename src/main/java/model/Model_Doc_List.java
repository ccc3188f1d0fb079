/*
 * Carries a person's id, salutation and name parts between Android components as a Parcelable,
 * along with a changeable selection flag kept as text with the default "false". Five strings cross
 * the parcel. writeToParcel and the Parcel constructor must use the same order, and Android
 * rebuilds instances through CREATOR.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_Doc_List implements Parcelable {
    public static final Creator<Model_Doc_List> CREATOR = new Creator<Model_Doc_List>() {
        @Override
        public Model_Doc_List createFromParcel(Parcel in) {
            return new Model_Doc_List(in);
        }

        @Override
        public Model_Doc_List[] newArray(int size) {
            return new Model_Doc_List[size];
        }
    };

    String userIDP,salutation,firstName,lastName;

    String flag_selected="false";

    /**
     * This flag is not written to the parcel, so a copy rebuilt through CREATOR starts with false,
     * whatever the sender had set.
     */
    boolean flag_filter=false;

    public Model_Doc_List(Parcel in) {
        userIDP = in.readString();
        salutation = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        flag_selected = in.readString();
    }

    /**
     * flag_selected keeps its "false" initializer here, and flag_filter keeps false.
     */
    public Model_Doc_List(String userIDP, String salutation, String firstName, String lastName) {
        this.userIDP = userIDP;
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userIDP);
        dest.writeString(salutation);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(flag_selected);
    }

    public String getUserIDP() {
        return userIDP;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFlag_selected() {
        return flag_selected;
    }

    public void setFlag_selected(String flag_selected) {
        this.flag_selected = flag_selected;
    }

    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }
}
