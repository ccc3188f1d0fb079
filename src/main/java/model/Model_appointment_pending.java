/*
 * Holds one pending-appointment record as seventeen string values and passes it between Android
 * components as a Parcelable. The constructor, the parcel constructor and writeToParcel all handle
 * the values in one shared order that starts with GroupCall, and the Parcel format is that order
 * alone. With no setters, values stay as built, and each getter returns its string unchanged.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_appointment_pending implements Parcelable {
    /**
     * First value in the constructor and in the parcel layout, so it is read and written before
     * AppoinmentIDP.
     */
    private String GroupCall;
    private String AppoinmentIDP;

    private String AppoinmentDate;

    private String FromTime;

    private String ToTime;

    private String HospitalName;


    private String Gender;

    private String Age;

    private String ServiceName;

    private String Status;

    private String SubService;
    private String AppoinmentStatusIDF;
    private String PatientName;
    private String QuickStatus;
    /**
     * Count-like value stored as a string; nothing here parses it, so callers must convert it and
     * handle empty or non-numeric text.
     */
    private String Noofoperation;
    private String Remarks;
    private String ICUCallStatus;

    /**
     * Seventeen positional String parameters: an argument in the wrong place still compiles and
     * lands in the wrong field. Null values are stored unchanged.
     */
    public Model_appointment_pending(String GroupCall, String AppoinmentIDP, String AppoinmentDate, String FromTime, String ToTime, String HospitalName,
                                     String Gender, String Age, String ServiceName, String Status, String SubService, String AppoinmentStatusIDF, String PatientName, String QuickStatus, String Noofoperation, String Remarks, String ICUCallStatus) {
        this.GroupCall=GroupCall;
        this.AppoinmentIDP = AppoinmentIDP;
        this.AppoinmentDate = AppoinmentDate;
        this.FromTime = FromTime;
        this.ToTime = ToTime;
        this.HospitalName = HospitalName;
        this.Gender = Gender;
        this.Age = Age;
        this.ServiceName = ServiceName;
        this.Status = Status;
        this.SubService = SubService;
        this.AppoinmentStatusIDF = AppoinmentStatusIDF;
        this.PatientName = PatientName;
        this.QuickStatus = QuickStatus;
        this.Noofoperation = Noofoperation;
        this.Remarks = Remarks;
        this.ICUCallStatus = ICUCallStatus;
    }

    /**
     * Reads the seventeen strings in the same order writeToParcel writes them; any change to one
     * order must be mirrored in the other or the values shift fields.
     */
    protected Model_appointment_pending(Parcel in) {
        GroupCall = in.readString();
        AppoinmentIDP = in.readString();
        AppoinmentDate = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        HospitalName = in.readString();
        Gender = in.readString();
        Age = in.readString();
        ServiceName = in.readString();
        Status = in.readString();
        SubService = in.readString();
        AppoinmentStatusIDF = in.readString();
        PatientName = in.readString();
        QuickStatus = in.readString();
        Noofoperation = in.readString();
        Remarks = in.readString();
        ICUCallStatus = in.readString();
    }

    /**
     * Writes every field, GroupCall first and ICUCallStatus last, and this order is the whole
     * parcel format.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GroupCall);
        dest.writeString(AppoinmentIDP);
        dest.writeString(AppoinmentDate);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(HospitalName);
        dest.writeString(Gender);
        dest.writeString(Age);
        dest.writeString(ServiceName);
        dest.writeString(Status);
        dest.writeString(SubService);
        dest.writeString(AppoinmentStatusIDF);
        dest.writeString(PatientName);
        dest.writeString(QuickStatus);
        dest.writeString(Noofoperation);
        dest.writeString(Remarks);
        dest.writeString(ICUCallStatus);
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * Public static field named CREATOR that Android needs in order to rebuild instances from a
     * parcel.
     */
    public static final Creator<Model_appointment_pending> CREATOR = new Creator<Model_appointment_pending>() {
        @Override
        public Model_appointment_pending createFromParcel(Parcel in) {
            return new Model_appointment_pending(in);
        }

        @Override
        public Model_appointment_pending[] newArray(int size) {
            // Slots of the returned array start out null.
            return new Model_appointment_pending[size];
        }
    };

    public String getGroupCall() {
        return GroupCall;
    }

    public String getAppoinmentIDP() {
        return AppoinmentIDP;
    }

    public String getAppoinmentDate() {
        return AppoinmentDate;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getGender() {
        return Gender;
    }

    public String getAge() {
        return Age;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getStatus() {
        return Status;
    }

    public String getSubService() {
        return SubService;
    }

    public String getAppoinmentStatusIDF() {
        return AppoinmentStatusIDF;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getQuickStatus() {
        return QuickStatus;
    }

    public String getNoofoperation() {
        return Noofoperation;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getICUCallStatus() {
        return ICUCallStatus;
    }
}
