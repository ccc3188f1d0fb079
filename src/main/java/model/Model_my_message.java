/*
 * Represents one entry in a message list as a Parcelable with six string fields: an id, a name, a
 * care-provider value, from and to values, and a new-notification value. The public constructor
 * sets every field once, and the class exposes them only through getters, so nothing here changes
 * an instance after construction. writeToParcel flattens the six strings and the protected Parcel
 * constructor restores them in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_my_message implements Parcelable {
    private String IDP;
    private String Name;
    private String IsCareProvider;
    private String From;
    private String To;
    private String NewNotification;

    public Model_my_message(String IDP, String name, String isCareProvider, String from, String to, String newNotification) {
        this.IDP = IDP;
        Name = name;
        IsCareProvider = isCareProvider;
        From = from;
        To = to;
        NewNotification = newNotification;
    }

    public static final Creator<Model_my_message> CREATOR = new Creator<Model_my_message>() {
        @Override
        public Model_my_message createFromParcel(Parcel in) {
            return new Model_my_message(in);
        }

        @Override
        public Model_my_message[] newArray(int size) {
            return new Model_my_message[size];
        }
    };

    /**
     * Must read in the same sequence writeToParcel writes. All six fields are strings, so a
     * mismatch does not fail; it silently swaps field values.
     */
    protected Model_my_message(Parcel in) {
        IDP = in.readString();
        Name = in.readString();
        IsCareProvider = in.readString();
        From = in.readString();
        To = in.readString();
        NewNotification = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(IDP);
        parcel.writeString(Name);
        parcel.writeString(IsCareProvider);
        parcel.writeString(From);
        parcel.writeString(To);
        parcel.writeString(NewNotification);
    }

    public String getIDP() {
        return IDP;
    }

    public String getName() {
        return Name;
    }

    public String getIsCareProvider() {
        return IsCareProvider;
    }

    public String getFrom() {
        return From;
    }

    public String getTo() {
        return To;
    }

    public String getNewNotification() {
        return NewNotification;
    }

    /**
     * Returns 0 because no file descriptors are packed.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
