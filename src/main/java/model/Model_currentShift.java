/*
 * Holds one current-shift record as fourteen strings and passes it between Android components as a
 * Parcelable. The constructor, parcel constructor and writeToParcel share one field order, and
 * that order is the only parcel format. StartedShift and ICUShiftStatus come last in it, after the
 * date and time fields. Getters cover eleven of the fourteen values; IsCareProvider, HospitalIDP
 * and ShiftCategoryIDP are stored and parcelled but cannot be read from outside. There are no
 * setters, so a record keeps its values once built.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_currentShift  implements Parcelable {

    private String ShiftIDP;
    private String IsCareProvider;
    private String CareProviderIDF;
    private String HospitalIDP;


    private String HospitalName;
    private String ShiftCategoryIDP;
    private String ShiftCaregory;
    private String ShiftType;
    /**
     * Shift date kept in two forms, ShiftDate and ShiftDateOriginal, each stored as supplied;
     * nothing here converts between them.
     */
    private String ShiftDate;
    private String ShiftDateOriginal;

    private String StartTime;
    private String EndTime;
    /**
     * Status-like values stored as strings and returned as strings, with no parsing, so callers
     * compare or convert the text themselves.
     */
    private String StartedShift;
    private String ICUShiftStatus;


    /**
     * Fourteen positional String parameters; because all share one type, a swapped argument
     * compiles and stores the value in the wrong field. Null is accepted for any of them.
     */
    public Model_currentShift(String ShiftIDP, String IsCareProvider, String CareProviderIDF, String HospitalIDP, String HospitalName, String ShiftCategoryIDP, String ShiftCaregory, String ShiftType, String ShiftDate, String ShiftDateOriginal, String StartTime, String EndTime, String StartedShift, String ICUShiftStatus   ) {
        this.ShiftIDP = ShiftIDP;
        this.IsCareProvider = IsCareProvider;
        this.CareProviderIDF = CareProviderIDF;
        this.HospitalIDP = HospitalIDP;
        this.HospitalName = HospitalName;
        this.ShiftCategoryIDP = ShiftCategoryIDP;
        this.ShiftCaregory = ShiftCaregory;
        this.ShiftType = ShiftType;
        this.ShiftDate = ShiftDate;
        this.ShiftDateOriginal = ShiftDateOriginal;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.StartedShift = StartedShift;
        this.ICUShiftStatus = ICUShiftStatus;

    }

    /**
     * Reads fourteen strings in the exact order writeToParcel writes them; adding, removing or
     * moving a field requires the same change in both methods.
     */
    protected Model_currentShift(Parcel in) {
        ShiftIDP = in.readString();
        IsCareProvider = in.readString();
        CareProviderIDF = in.readString();
        HospitalIDP = in.readString();
        HospitalName = in.readString();
        ShiftCategoryIDP = in.readString();
        ShiftCaregory = in.readString();
        ShiftType = in.readString();
        ShiftDate = in.readString();
        ShiftDateOriginal = in.readString();
        StartTime = in.readString();
        EndTime = in.readString();
        StartedShift = in.readString();
        ICUShiftStatus = in.readString();
    }

    /**
     * Writes every field, including the three with no getter, ShiftIDP first and ICUShiftStatus
     * last.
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
        dest.writeString(ShiftDate);
        dest.writeString(ShiftDateOriginal);
        dest.writeString(StartTime);
        dest.writeString(EndTime);
        dest.writeString(StartedShift);
        dest.writeString(ICUShiftStatus);
    }

    @Override
    public int describeContents() {
        // Zero because the object carries no file descriptors.
        return 0;
    }

    /**
     * Android locates this factory through the CREATOR field name when unmarshalling the class.
     */
    public static final Creator<Model_currentShift> CREATOR = new Creator<Model_currentShift>() {
        @Override
        public Model_currentShift createFromParcel(Parcel in) {
            return new Model_currentShift(in);
        }

        @Override
        public Model_currentShift[] newArray(int size) {
            // Slots in the new array are null until filled.
            return new Model_currentShift[size];
        }
    };

    /**
     * Returns the shift identifier string exactly as stored.
     */
    public String getShiftIDP() {
        return ShiftIDP;
    }

    public String getCareProviderIDF() {
        return CareProviderIDF;
    }

    public String getHospitalName() {
        return HospitalName;
    }


    public String getShiftCaregory() {
        return ShiftCaregory;
    }

    public String getShiftType() {
        return ShiftType;
    }

    public String getShiftDate() {
        return ShiftDate;
    }

    /**
     * Returns the second date form, stored independently of getShiftDate.
     */
    public String getShiftDateOriginal() {
        return ShiftDateOriginal;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    /**
     * Returned as raw text; any meaning of its values is decided by callers.
     */
    public String getStartedShift() {
        return StartedShift;
    }

    public String getICUShiftStatus() {
        return ICUShiftStatus;
    }
}
