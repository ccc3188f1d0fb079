/*
 * Carries an appointment reference, a slot and a status as three strings, and flattens them into a
 * Parcel and back so they can move between Android components.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_temp implements Parcelable {
    private String AppoinmentIDF,Slot,Status;

    public Model_temp(String appoinmentIDF, String slot, String status) {
        AppoinmentIDF = appoinmentIDF;
        Slot = slot;
        Status = status;
    }


    /**
     * Reads the strings in the order writeToParcel writes them: AppoinmentIDF, Slot, Status;
     * changing one side alone mixes the values.
     */
    protected Model_temp(Parcel in) {
        AppoinmentIDF = in.readString();
        Slot = in.readString();
        Status = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppoinmentIDF);
        dest.writeString(Slot);
        dest.writeString(Status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Model_temp> CREATOR = new Creator<Model_temp>() {
        @Override
        public Model_temp createFromParcel(Parcel in) {
            return new Model_temp(in);
        }

        @Override
        public Model_temp[] newArray(int size) {
            return new Model_temp[size];
        }
    };
}
