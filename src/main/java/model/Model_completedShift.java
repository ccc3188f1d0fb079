/*
 * Holds one completed-shift record as twelve strings and lets Android move it between components
 * as a Parcelable. The constructor, the parcel constructor and writeToParcel all handle the twelve
 * values in one order, and that order is the parcel format. Getters exist for only six values; the
 * identifiers and category or type fields are kept and carried through the parcel but cannot be
 * read from outside. No setters exist, so the record is fixed once built.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_completedShift  implements Parcelable {

    private String ShiftIDP;
    private String IsCareProvider;
    private String CareProviderIDF;
    private String HospitalIDP;


    private String HospitalName;
    private String ShiftCategoryIDP;
    /**
     * Name spelled ShiftCaregory throughout, in the field, constructor parameter and getter, so
     * renaming it means changing all three together.
     */
    private String ShiftCaregory;
    private String ShiftType;

    /**
     * Start and end each have a time field and a separate date-time field; both are stored as
     * given and nothing here derives one from the other.
     */
    private String StartTime;
    private String StartDateTime;
    private String EndTime;
    private String EndDateTime;


    /**
     * Twelve positional String parameters in parcel order; a misplaced argument compiles and ends
     * up in the wrong field. Nulls are stored unchanged.
     */
    public Model_completedShift(String ShiftIDP, String IsCareProvider, String CareProviderIDF, String HospitalIDP, String HospitalName, String ShiftCategoryIDP,  String ShiftCaregory, String ShiftType, String StartTime, String StartDateTime, String EndTime, String EndDateTime) {
        this.ShiftIDP = ShiftIDP;
        this.IsCareProvider = IsCareProvider;
        this.CareProviderIDF = CareProviderIDF;
        this.HospitalIDP = HospitalIDP;
        this.HospitalName = HospitalName;
        this.ShiftCategoryIDP = ShiftCategoryIDP;
        this.ShiftCaregory = ShiftCaregory;
        this.ShiftType = ShiftType;
        this.StartTime = StartTime;
        this.StartDateTime = StartDateTime;
        this.EndTime = EndTime;
        this.EndDateTime = EndDateTime;

    }

    /**
     * Consumes the twelve strings in the order writeToParcel produced them, so the two methods
     * must be changed together.
     */
    protected Model_completedShift(Parcel in) {
        ShiftIDP = in.readString();
        IsCareProvider = in.readString();
        CareProviderIDF = in.readString();
        HospitalIDP = in.readString();
        HospitalName = in.readString();
        ShiftCategoryIDP = in.readString();
        ShiftCaregory = in.readString();
        ShiftType = in.readString();
        StartTime = in.readString();
        StartDateTime = in.readString();
        EndTime = in.readString();
        EndDateTime = in.readString();
    }

    /**
     * Writes all twelve fields, including those with no getter, so they survive the trip through a
     * parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ShiftIDP);
        dest.writeString(IsCareProvider);
        dest.writeString(CareProviderIDF);
        dest.writeString(HospitalIDP);
        dest.writeString(HospitalName);
        dest.writeString(ShiftCategoryIDP);
        dest.writeString(ShiftCaregory);
        dest.writeString(ShiftType);
        dest.writeString(StartTime);
        dest.writeString(StartDateTime);
        dest.writeString(EndTime);
        dest.writeString(EndDateTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Required public static CREATOR factory that Android uses to rebuild the record from a
     * parcel.
     */
    public static final Creator<Model_completedShift> CREATOR = new Creator<Model_completedShift>() {
        @Override
        public Model_completedShift createFromParcel(Parcel in) {
            return new Model_completedShift(in);
        }

        @Override
        public Model_completedShift[] newArray(int size) {
            return new Model_completedShift[size];
        }
    };

    /**
     * Returns the hospital name string as stored; the hospital identifier field has no getter.
     */
    public String getHospitalName() {
        return HospitalName;
    }


    public String getShiftCaregory() {
        return ShiftCaregory;
    }

    public String getStartTime() {
        return StartTime;
    }

    /**
     * Returns the combined date-time string, independent of getStartTime.
     */
    public String getStartDateTime() {
        return StartDateTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

}
