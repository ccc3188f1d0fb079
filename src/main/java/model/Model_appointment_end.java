/*
 * Holds one finished-appointment record as thirty string values and lets Android pass it between
 * components through a Parcel. The public constructor fills every value at once. writeToParcel
 * flattens the values in a fixed order, and CREATOR rebuilds an instance by reading them back in
 * that same order through the protected constructor. The class has no setters, so an instance
 * keeps its values after it is built, whether built directly or from a parcel. Getters return the
 * stored strings exactly as given, with no parsing, trimming or null handling.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_appointment_end implements Parcelable {
    private String AppoinmentIDP;

    private String AppoinmentDate;

    /**
     * Kept apart from AppoinmentDate and never derived from it here, so the two can differ in
     * format or content however the caller filled them.
     */
    private String AppoinmentDateOriginal;

    private String FromTime;

    private String ToTime;

    private String HospitalName;

    private String Gender;

    private String Age;

    private String ServiceName;

    private String Status;

    private String SubService;
    private String AppoinmentStatusIDF;


    private String StartCallStatus;
    private String StartCallID;

    private String EndCallStatus;
    /**
     * Money values such as this and the next two are plain strings with no parsing, so any caller
     * doing arithmetic must convert them and deal with empty, null or non-numeric text itself.
     */
    private String AppoinmentPrice;
    private String CareProviderShare;
    private String DoctorPrice;
    private String StartCallTime;
    private String EndCallTime;
    private String PatientName;
    private String StartCallDate;
    private String EndCallDate;
    private String ICUCallStatus;
    private String IsCareProvider;
    private String CareProviderIDF;
    private String PaymentMode;
    private String PaymentDetails;
    private String PaymentNarration;
    private String hospitalIDP;


    /**
     * All thirty parameters are String and positional, so swapping two arguments still compiles
     * and silently stores values in the wrong fields; each argument is stored as is, and null is
     * accepted.
     */
    public Model_appointment_end(String AppoinmentIDP, String AppoinmentDate, String AppoinmentDateOriginal, String FromTime, String ToTime, String HospitalName, String Gender, String Age, String ServiceName, String Status, String SubService,
                                 String AppoinmentStatusIDF, String StartCallStatus, String StartCallID, String EndCallStatus, String AppoinmentPrice,
                                 String CareProviderShare, String DoctorPrice, String StartCallTime, String EndCallTime, String PatientName, String StartCallDate,
                                 String EndCallDate, String ICUCallStatus, String IsCareProvider, String CareProviderIDF,
                                 String PaymentMode, String PaymentDetails, String PaymentNarration, String hospitalIDP) {
        this.AppoinmentIDP = AppoinmentIDP;
        this.AppoinmentDate = AppoinmentDate;
        this.AppoinmentDateOriginal = AppoinmentDateOriginal;
        this.FromTime = FromTime;
        this.ToTime = ToTime;
        this.HospitalName = HospitalName;
        this.Gender = Gender;
        this.Age = Age;
        this.ServiceName = ServiceName;
        this.Status = Status;
        this.SubService = SubService;
        this.AppoinmentStatusIDF = AppoinmentStatusIDF;
        this.StartCallStatus = StartCallStatus;
        this.StartCallID = StartCallID;
        this.EndCallStatus = EndCallStatus;
        this.AppoinmentPrice = AppoinmentPrice;
        this.CareProviderShare = CareProviderShare;
        this.DoctorPrice = DoctorPrice;
        this.StartCallTime = StartCallTime;
        this.EndCallTime = EndCallTime;
        this.PatientName = PatientName;
        this.StartCallDate = StartCallDate;
        this.EndCallDate = EndCallDate;
        this.ICUCallStatus = ICUCallStatus;
        this.IsCareProvider = IsCareProvider;
        this.CareProviderIDF = CareProviderIDF;
        this.PaymentMode = PaymentMode;
        this.PaymentDetails = PaymentDetails;
        this.PaymentNarration = PaymentNarration;
        this.hospitalIDP = hospitalIDP;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel holds no field
     * names; moving one line here without moving its partner there shifts every later value into
     * the wrong field. A null written by writeString comes back as null from readString.
     */
    protected Model_appointment_end(Parcel in) {
        AppoinmentIDP = in.readString();
        AppoinmentDate = in.readString();
        AppoinmentDateOriginal = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        HospitalName = in.readString();
        Gender = in.readString();
        Age = in.readString();
        ServiceName = in.readString();
        Status = in.readString();
        SubService = in.readString();
        AppoinmentStatusIDF = in.readString();
        StartCallStatus = in.readString();
        StartCallID = in.readString();
        EndCallStatus = in.readString();
        AppoinmentPrice = in.readString();
        CareProviderShare = in.readString();
        DoctorPrice = in.readString();
        StartCallTime = in.readString();
        EndCallTime = in.readString();
        PatientName = in.readString();
        StartCallDate = in.readString();
        EndCallDate = in.readString();
        ICUCallStatus = in.readString();
        IsCareProvider = in.readString();
        CareProviderIDF = in.readString();
        PaymentMode = in.readString();
        PaymentDetails = in.readString();
        PaymentNarration = in.readString();
        hospitalIDP = in.readString();
    }

    /**
     * Defines the parcel layout: thirty strings, one per field, in the same order as the
     * constructor's parameters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppoinmentIDP);
        dest.writeString(AppoinmentDate);
        dest.writeString(AppoinmentDateOriginal);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(HospitalName);
        dest.writeString(Gender);
        dest.writeString(Age);
        dest.writeString(ServiceName);
        dest.writeString(Status);
        dest.writeString(SubService);
        dest.writeString(AppoinmentStatusIDF);
        dest.writeString(StartCallStatus);
        dest.writeString(StartCallID);
        dest.writeString(EndCallStatus);
        dest.writeString(AppoinmentPrice);
        dest.writeString(CareProviderShare);
        dest.writeString(DoctorPrice);
        dest.writeString(StartCallTime);
        dest.writeString(EndCallTime);
        dest.writeString(PatientName);
        dest.writeString(StartCallDate);
        dest.writeString(EndCallDate);
        dest.writeString(ICUCallStatus);
        dest.writeString(IsCareProvider);
        dest.writeString(CareProviderIDF);
        dest.writeString(PaymentMode);
        dest.writeString(PaymentDetails);
        dest.writeString(PaymentNarration);
        // Last value in the layout, so a new field added after it must also be read last in the
        // parcel constructor.
        dest.writeString(hospitalIDP);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to unmarshal the class;
     * removing or renaming it breaks reading instances back from a parcel or bundle.
     */
    public static final Creator<Model_appointment_end> CREATOR = new Creator<Model_appointment_end>() {
        @Override
        public Model_appointment_end createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the parcel's strings in write
            // order.
            return new Model_appointment_end(in);
        }

        @Override
        public Model_appointment_end[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as the Parcelable
            // contract expects.
            return new Model_appointment_end[size];
        }
    };

    /**
     * Returns the identifier string as stored, with no check or conversion.
     */
    public String getAppoinmentIDP() {
        return AppoinmentIDP;
    }

    public String getAppoinmentDate() {
        return AppoinmentDate;
    }

    public String getAppoinmentDateOriginal() {
        return AppoinmentDateOriginal;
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

    /**
     * Returns the status identifier separately from getStatus; the two are stored independently
     * and nothing here keeps them consistent.
     */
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

    public String getAppoinmentPrice() {
        return AppoinmentPrice;
    }

    public String getCareProviderShare() {
        return CareProviderShare;
    }

    public String getDoctorPrice() {
        return DoctorPrice;
    }

    public String getStartCallTime() {
        return StartCallTime;
    }

    public String getEndCallTime() {
        return EndCallTime;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getStartCallDate() {
        return StartCallDate;
    }

    public String getEndCallDate() {
        return EndCallDate;
    }

    public String getICUCallStatus() {
        return ICUCallStatus;
    }

    public String getIsCareProvider() {
        return IsCareProvider;
    }

    public String getCareProviderIDF() {
        return CareProviderIDF;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentDetails() {
        return PaymentDetails;
    }

    public String getPaymentNarration() {
        return PaymentNarration;
    }

    /**
     * Backed by the lowercase hospitalIDP field, the last value in the parcel layout.
     */
    public String getHospitalIDP() {
        return hospitalIDP;
    }
}
