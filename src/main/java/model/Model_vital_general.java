/*
 * Holds one recorded vital reading (its master id, name, value and start time, all as strings)
 * plus a flag telling whether the record came from the server, and makes it parcelable. Values are
 * fixed after construction because only getters are exposed.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_vital_general implements Parcelable {

    private String RecordVitalMasterIDP;
    private String vitalName;
    private String VitalValue;
    private String VitalStartTime;
    /**
     * Both constructors overwrite the false default, so the flag always reflects what was passed
     * in or parceled.
     */
    private boolean fromServer = false;

    /**
     * Reads the four strings and then the flag as one byte, where any non-zero byte means true,
     * matching the 1 or 0 that writeToParcel writes.
     */
    protected Model_vital_general(Parcel in) {
        RecordVitalMasterIDP = in.readString();
        vitalName = in.readString();
        VitalValue = in.readString();
        VitalStartTime = in.readString();
        fromServer = in.readByte() != 0;
    }

    public Model_vital_general(String recordVitalMasterIDP, String vitalname, String vitalValue, String vitalStartTime, boolean fromServer_) {
        RecordVitalMasterIDP = recordVitalMasterIDP;
        this.vitalName = vitalname;
        VitalValue = vitalValue;
        VitalStartTime = vitalStartTime;
        fromServer = fromServer_;

    }

    public static final Creator<Model_vital_general> CREATOR = new Creator<Model_vital_general>() {
        @Override
        public Model_vital_general createFromParcel(Parcel in) {
            return new Model_vital_general(in);
        }

        @Override
        public Model_vital_general[] newArray(int size) {
            return new Model_vital_general[size];
        }
    };

    public String getRecordVitalMasterIDP() {
        return RecordVitalMasterIDP;
    }

    public String getVitalName() {
        return vitalName;
    }

    public String getVitalValue() {
        return VitalValue;
    }

    public String getVitalStartTime() {
        return VitalStartTime;
    }


    public boolean isFromServer() {
        return fromServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(RecordVitalMasterIDP);
        parcel.writeString(vitalName);
        parcel.writeString(VitalValue);
        parcel.writeString(VitalStartTime);
        // Writes true as 1 and false as 0, the single byte that the Parcel constructor reads last.
        parcel.writeByte((byte) (fromServer ? 1 : 0));
    }
}
