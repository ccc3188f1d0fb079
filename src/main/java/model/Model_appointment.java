/*
 * Carries one appointment's details as 21 text fields so the record can be handed between Android
 * components as a Parcelable. The public constructor fills every field directly. writeToParcel
 * flattens the fields into a Parcel, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads the same fields back in the same order. No field changes after
 * construction, and only the appointment id, the unformatted date and the ICU call status can be
 * read back out.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_appointment  implements Parcelable {

    /**
     * Every value, including the age and the times, is held as a String exactly as supplied. Null
     * is allowed and survives a parcel round trip, because Parcel writes and reads null strings.
     */
    private String AppoinmentIDP,AppoinmentDate,FromTime,ToTime,HospitalName,QRAuthStatus,Gender,Age,
            ServiceName,Status,SubService,AppoinmentStatusIDF,StartCallStatus,StartCallID,EndCallStatus,
            AppoinmentDateOriginal,StartCallTime,EndCallTime,PatientName,ICUCallStatus,Remarks
            ;
    public Model_appointment(String AppoinmentIDP, String AppoinmentDate, String FromTime, String ToTime,
                             String HospitalName, String QRAuthStatus, String Gender, String Age,
                             String ServiceName, String Status, String SubService
            , String AppoinmentStatusIDF, String StartCallStatus, String StartCallID,
                             String EndCallStatus, String AppoinmentDateOriginal, String StartCallTime,
                             String EndCallTime, String PatientName, String ICUCallStatus, String Remarks) {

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
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names. For example, dropping the FromTime read would leave FromTime null, put the
     * written from-time into ToTime, and shift every later field by one.
     */
    protected Model_appointment(Parcel in) {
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
    }

    /**
     * The flags are not used. This write order is the layout the Parcel constructor depends on, so
     * keep both lists in step when adding a field.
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

    }

    /**
     * Zero means the parcel holds no file descriptors, and every field here is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to unmarshal the class. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Creator<Model_appointment> CREATOR = new Creator<Model_appointment>() {
        @Override
        public Model_appointment createFromParcel(Parcel in) {
            return new Model_appointment(in);
        }

        @Override
        public Model_appointment[] newArray(int size) {
            return new Model_appointment[size];
        }
    };

    public String getAppoinmentIDP() {
        return AppoinmentIDP;
    }

    public String getAppoinmentDateOriginal() {
        return AppoinmentDateOriginal;
    }

    public String getICUCallStatus() {
        return ICUCallStatus;
    }
}
