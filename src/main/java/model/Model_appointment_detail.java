/*
 * Pairs an appointment id with a group call value as a two-field Parcelable, written and read back
 * in the order appointmentIDP, then groupCall.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_appointment_detail implements Parcelable {

    /**
     * These fields are package-private, so classes in this package can read or change both
     * directly, bypassing the getters.
     */
    String appointmentIDP;
    String groupCall;

    public Model_appointment_detail(String appointmentIDP, String groupCall){
        this.appointmentIDP = appointmentIDP;
        this.groupCall = groupCall;
    }

    protected Model_appointment_detail(Parcel in){
        appointmentIDP =  in.readString();
        groupCall = in.readString();
    }

    public String getAppointmentIDP(){
        return appointmentIDP;
    }

    public String getGroupCall(){
        return groupCall;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appointmentIDP);
        dest.writeString(groupCall);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by name to rebuild instances, and newArray allocates an array of
     * null slots.
     */
    public static final Creator<Model_appointment_detail> CREATOR = new Creator<Model_appointment_detail>() {
        @Override
        public Model_appointment_detail createFromParcel(Parcel in) {
            return new Model_appointment_detail(in);
        }

        @Override
        public Model_appointment_detail[] newArray(int size) {
            return new Model_appointment_detail[size];
        }
    };
}
