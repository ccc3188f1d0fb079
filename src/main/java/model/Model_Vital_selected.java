/*
 * Carries a selected vital between Android components as a Parcelable. Its name and master id are
 * fixed at construction, and its start time, recorded value and enabled flag can be changed
 * through setters. Five strings and one byte cross the parcel, and the read order in the Parcel
 * constructor must match writeToParcel exactly, or values land in the wrong fields.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_Vital_selected implements Parcelable {
    public static final Creator<Model_Vital_selected> CREATOR = new Creator<Model_Vital_selected>() {
        @Override
        public Model_Vital_selected createFromParcel(Parcel in) {
            return new Model_Vital_selected(in);
        }

        @Override
        public Model_Vital_selected[] newArray(int size) {
            return new Model_Vital_selected[size];
        }
    };
    /**
     * startTime and RecordVitalValue start as empty strings, so their getters return "" rather
     * than null on a fresh instance. value has no accessor but still crosses the parcel in third
     * position.
     */
    private String RecordVitalName, RecordVitalMasterIDF,value="",startTime ="",RecordVitalValue="";



    /**
     * Defaults to enabled. In the parcel it is written as byte 1 for true and 0 for false, and any
     * non-zero byte reads back as true.
     */
    private boolean isEnabled = true;
    protected Model_Vital_selected(Parcel in) {
        RecordVitalName = in.readString();
        RecordVitalMasterIDF = in.readString();
        value = in.readString();
        RecordVitalValue = in.readString();
        startTime = in.readString();
        isEnabled = in.readByte() != 0;
    }

    public Model_Vital_selected(String RecordVitalName, String RecordVitalMasterIDF) {
        this.RecordVitalName = RecordVitalName;
        this.RecordVitalMasterIDF = RecordVitalMasterIDF;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RecordVitalName);
        dest.writeString(RecordVitalMasterIDF);
        dest.writeString(value);
        dest.writeString(RecordVitalValue);
        dest.writeString(startTime);
        dest.writeByte((byte) (isEnabled ? 1 : 0));
    }

    public String getRecordVitalName() {
        return RecordVitalName;
    }

    public String getRecordVitalMasterIDF() {
        return RecordVitalMasterIDF;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getRecordVitalValue() {
        return RecordVitalValue;
    }

    public void setRecordVitalValue(String recordVitalValue) {
        RecordVitalValue = recordVitalValue;
    }
}
