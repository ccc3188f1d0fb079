/*
 * Holds one drug entry (master ID, name, value, site and start time) plus a flag marking whether
 * it came from the server, and lets Android pass it between components as a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two methods
 * must be changed together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_drug_general implements Parcelable{
    private String RecordDrugMasterIDP;
    private String DrugName;
    private String DrugValue;
    /**
     * Stays false when the five-argument constructor is used; only the six-argument constructor or
     * the Parcel constructor can set it to true.
     */
    private boolean fromServer = false;


    public Model_drug_general(String recordDrugMasterIDP, String drugName, String drugValue, String drugSite, String startTime) {
        RecordDrugMasterIDP = recordDrugMasterIDP;
        DrugName = drugName;
        DrugValue = drugValue;
        DrugSite = drugSite;
        this.startTime = startTime;
    }

    public Model_drug_general(String recordDrugMasterIDP, String drugName, String drugValue, String drugSite, String startTime,boolean FromServer) {
        RecordDrugMasterIDP = recordDrugMasterIDP;
        DrugName = drugName;
        DrugValue = drugValue;
        DrugSite = drugSite;
        this.startTime = startTime;
        this.fromServer = FromServer;
    }

    /**
     * These fields are declared after the constructors but are still assigned by them, because a
     * field's position in the class body makes no difference to that.
     */
    private String DrugSite;
    private String startTime;

    protected Model_drug_general(Parcel in) {
        RecordDrugMasterIDP = in.readString();
        DrugName = in.readString();
        DrugValue = in.readString();
        DrugSite = in.readString();
        startTime = in.readString();
        // The boolean travels as one byte: any nonzero byte reads back as true, which matches the
        // 1 or 0 written in writeToParcel.
        fromServer = in.readByte() != 0;
    }
    public static final Creator<Model_drug_general> CREATOR = new Creator<Model_drug_general>() {
        @Override
        public Model_drug_general createFromParcel(Parcel in) {
            return new Model_drug_general(in);
        }

        @Override
        public Model_drug_general[] newArray(int size) {
            return new Model_drug_general[size];
        }
    };

    public String getRecordDrugMasterIDP() {
        return RecordDrugMasterIDP;
    }

    public String getDrugName() {
        return DrugName;
    }

    public String getDrugValue() {
        return DrugValue;
    }

    /**
     * Value, site and start time can be changed after construction, but ID, name and the server
     * flag cannot.
     */
    public void setDrugValue(String drugValue) {
        DrugValue = drugValue;
    }

    public String getDrugSite() {
        return DrugSite;
    }

    public void setDrugSite(String drugSite) {
        DrugSite = drugSite;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RecordDrugMasterIDP);
        dest.writeString(DrugName);
        dest.writeString(DrugValue);
        dest.writeString(DrugSite);
        dest.writeString(startTime);
        dest.writeByte((byte) (fromServer ? 1 : 0));
    }
}
