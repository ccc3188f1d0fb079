/*
 * Holds a care-provider identifier, name and a MessageUser value as three strings that can be sent
 * between Android components as a Parcelable. Each value is written to and read from the parcel in
 * constructor order, and the class has no setters, so values stay as built. Each getter returns
 * its string unchanged.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_care_provider_list implements Parcelable {

    private String CareProviderIDP;

    private String CareProviderName;

    private String MessageUser;

    /**
     * Stores the three arguments unchanged, null included.
     */
    public Model_care_provider_list(String CareProviderIDP, String CareProviderName, String MessageUser) {
        this.CareProviderIDP = CareProviderIDP;
        this.CareProviderName = CareProviderName;
        this.MessageUser = MessageUser;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other swaps the values.
     */
    protected Model_care_provider_list(Parcel in) {
        CareProviderIDP = in.readString();
        CareProviderName = in.readString();
        MessageUser = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CareProviderIDP);
        dest.writeString(CareProviderName);
        dest.writeString(MessageUser);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel machinery finds this factory by the field name CREATOR and uses it to rebuild
     * instances.
     */
    public static final Creator<Model_care_provider_list> CREATOR = new Creator<Model_care_provider_list>() {
        @Override
        public Model_care_provider_list createFromParcel(Parcel in) {
            return new Model_care_provider_list(in);
        }

        @Override
        public Model_care_provider_list[] newArray(int size) {
            return new Model_care_provider_list[size];
        }
    };

    public String getCareProviderIDP() {
        return CareProviderIDP;
    }

    public String getCareProviderName() {
        return CareProviderName;
    }

    /**
     * Returned as the raw string, with no conversion to a flag or number here.
     */
    public String getMessageUser() {
        return MessageUser;
    }
}
