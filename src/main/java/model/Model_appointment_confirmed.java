/*
 * Holds a confirmed appointment as 28 text fields passed between Android components as a
 * Parcelable. The fields cover call status and timing, plus the hospital id and four procedure
 * timestamps. The constructor assigns each argument to its same-named field, writeToParcel and the
 * Parcel constructor write and read the fields in one shared order, and CREATOR ties the Parcel
 * constructor to Android's unmarshalling. FromTime, ToTime and EndCallTime have setters, so those
 * three can be edited after construction, and the next parcel write carries the edited values.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_appointment_confirmed implements Parcelable {

    /**
     * These 27 values, plus HospitalIDP below, are Strings. Times and age are kept as the text
     * given, and null passes through a parcel round trip unchanged.
     */
    private String AppoinmentIDP,AppoinmentDate,FromTime,ToTime,HospitalName,QRAuthStatus,Gender,Age,
            ServiceName,Status,SubService,AppoinmentStatusIDF,StartCallStatus,StartCallID,EndCallStatus,
            AppoinmentDateOriginal,StartCallTime,EndCallTime,PatientName,ICUCallStatus,Remarks,
            StartCallDate,EndCallDate, anaesthesiaInTime, anaesthesiaOutTime, incisisionTime, closerTime;

        /**
         * Declared apart from the other fields, but parcelled between EndCallDate and
         * anaesthesiaInTime.
         */
        private String HospitalIDP;
    /**
     * The last four parameters come in the order anaesthesiaInTime, incisisionTime, closerTime,
     * anaesthesiaOutTime. That differs from the parcel order, where anaesthesiaOutTime directly
     * follows anaesthesiaInTime. Callers must follow this parameter list: all are Strings, so a
     * misplaced argument compiles and silently lands in the wrong field. Assignments go by name,
     * so the object stays consistent whatever order the parcel uses.
     */
    public Model_appointment_confirmed(String AppoinmentIDP, String AppoinmentDate, String FromTime, String ToTime,
                                       String HospitalName, String QRAuthStatus, String Gender, String Age,
                                       String ServiceName, String Status, String SubService
            , String AppoinmentStatusIDF, String StartCallStatus, String StartCallID,
                                       String EndCallStatus, String AppoinmentDateOriginal, String StartCallTime,
                                       String EndCallTime, String PatientName, String ICUCallStatus,
                                       String Remarks, String StartCallDate, String EndCallDate, String HospitalIDP,
                                       String anaesthesiaInTime, String incisisionTime, String closerTime, String anaesthesiaOutTime) {

        this.AppoinmentIDP = AppoinmentIDP;
        this.AppoinmentDate = AppoinmentDate;
        this.FromTime = FromTime;
        this.ToTime = ToTime;
        this.HospitalName = HospitalName;
        this.QRAuthStatus = QRAuthStatus;
        this.Gender = Gender;
        this.Age = Age;
        this.ServiceName = ServiceName;
        this.Status = Status;
        this.SubService = SubService;
        this.AppoinmentStatusIDF = AppoinmentStatusIDF;
        this.StartCallStatus = StartCallStatus;
        this.StartCallID = StartCallID;
        this.EndCallStatus = EndCallStatus;
        this.AppoinmentDateOriginal = AppoinmentDateOriginal;
        this.StartCallTime = StartCallTime;
        this.EndCallTime = EndCallTime;
        this.PatientName = PatientName;
        this.ICUCallStatus = ICUCallStatus;
        this.Remarks = Remarks;
        this.StartCallDate = StartCallDate;
        this.EndCallDate = EndCallDate;
        this.HospitalIDP = HospitalIDP;
        this.anaesthesiaInTime = anaesthesiaInTime;
        this.anaesthesiaOutTime = anaesthesiaOutTime;
        this.incisisionTime = incisisionTime;
        this.closerTime = closerTime;
    }

    /**
     * Reads the 28 strings in exactly the sequence writeToParcel emits, since a Parcel has no
     * field tags. Reordering one side alone swaps values: exchanging the anaesthesiaOutTime and
     * incisisionTime reads would put each time into the other's field after a round trip.
     */
    protected Model_appointment_confirmed(Parcel in) {
        AppoinmentIDP = in.readString();
        AppoinmentDate = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        HospitalName = in.readString();
        QRAuthStatus = in.readString();
        Gender = in.readString();
        Age = in.readString();
        ServiceName = in.readString();
        Status = in.readString();
        SubService = in.readString();
        AppoinmentStatusIDF = in.readString();
        StartCallStatus = in.readString();
        StartCallID = in.readString();
        EndCallStatus = in.readString();
        AppoinmentDateOriginal = in.readString();
        StartCallTime = in.readString();
        EndCallTime = in.readString();
        PatientName = in.readString();
        ICUCallStatus = in.readString();
        Remarks = in.readString();
        StartCallDate = in.readString();
        EndCallDate = in.readString();
        HospitalIDP = in.readString();
        anaesthesiaInTime = in.readString();
        anaesthesiaOutTime = in.readString();
        incisisionTime = in.readString();
        closerTime = in.readString();
    }

    /**
     * The flags are unused. Keep this order identical to the Parcel constructor, and add any new
     * field at the same position in both, after closerTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppoinmentIDP);
        dest.writeString(AppoinmentDate);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(HospitalName);
        dest.writeString(QRAuthStatus);
        dest.writeString(Gender);
        dest.writeString(Age);
        dest.writeString(ServiceName);
        dest.writeString(Status);
        dest.writeString(SubService);
        dest.writeString(AppoinmentStatusIDF);
        dest.writeString(StartCallStatus);
        dest.writeString(StartCallID);
        dest.writeString(EndCallStatus);
        dest.writeString(AppoinmentDateOriginal);
        dest.writeString(StartCallTime);
        dest.writeString(EndCallTime);
        dest.writeString(PatientName);
        dest.writeString(ICUCallStatus);
        dest.writeString(Remarks);
        dest.writeString(StartCallDate);
        dest.writeString(EndCallDate);
        dest.writeString(HospitalIDP);
        dest.writeString(anaesthesiaInTime);
        dest.writeString(anaesthesiaOutTime);
        dest.writeString(incisisionTime);
        dest.writeString(closerTime);

    }

    /**
     * Returns 0 because the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when rebuilding the object. createFromParcel uses the
     * Parcel constructor, and newArray returns an array of nulls of the requested length.
     */
    public static final Creator<Model_appointment_confirmed> CREATOR = new Creator<Model_appointment_confirmed>() {
        @Override
        public Model_appointment_confirmed createFromParcel(Parcel in) {
            return new Model_appointment_confirmed(in);
        }

        @Override
        public Model_appointment_confirmed[] newArray(int size) {
            return new Model_appointment_confirmed[size];
        }
    };

    public String getAppoinmentIDP() {
        return AppoinmentIDP;
    }

    public String getAppoinmentDate() {
        return AppoinmentDate;
    }

    public String getFromTime() {
        return FromTime;
    }

    /**
     * Replaces the stored FromTime with no format check, and a later writeToParcel sends the new
     * value.
     */
    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getQRAuthStatus() {
        return QRAuthStatus;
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

    public String getStartCallStatus() {
        return StartCallStatus;
    }

    public String getStartCallID() {
        return StartCallID;
    }

    public String getEndCallStatus() {
        return EndCallStatus;
    }

    public String getAppoinmentDateOriginal() {
        return AppoinmentDateOriginal;
    }

    public String getStartCallTime() {
        return StartCallTime;
    }

    public String getEndCallTime() {
        return EndCallTime;
    }

    /**
     * Overwrites EndCallTime in place without touching StartCallTime or either date field, so
     * keeping them consistent is up to the caller.
     */
    public void setEndCallTime(String endCallTime) {
        EndCallTime = endCallTime;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getICUCallStatus() {
        return ICUCallStatus;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getStartCallDate() {
        return StartCallDate;
    }
    public String getHospitalIDP() { return HospitalIDP; }

    public String getAnaesthesiaInTime() { return anaesthesiaInTime; }

    public String getIncisisionTime() { return incisisionTime; }

    public String getCloserTime() { return closerTime; }

    public String getAnaesthesiaOutTime() { return anaesthesiaOutTime; }
}
