/*
 * Holds one appointment's call and charge record as plain strings plus two boolean flags, so it
 * can be passed between Android components through a Parcel. The public constructor fills every
 * string field, while the flags are not constructor arguments and start false. writeToParcel and
 * the Parcel constructor walk the fields in one fixed order, and CREATOR is how Android rebuilds
 * an instance or an array of them from that stream. Getters then hand each stored value back
 * unchanged.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_statement_call_add_charges implements Parcelable {
    /**
     * Dates, times, IDs and statuses are all kept as String exactly as passed in; nothing here
     * parses or validates them, so null or empty values pass straight through to the getters and
     * the Parcel.
     */
    private String AppoinmentIDP,IsCareProvider,CareProviderIDF,AppoinmentDate,AppoinmentDateOriginal,FromTime,ToTime,HospitalName,PatientName,Gender,Age;
    private String ServiceName,Status,SubService,AppoinmentStatusIDF,StartCallStatus,StartCallTime,StartCallID,StartCallDate,EndCallStatus,EndCallTime,EndCallDate;
    /**
     * Prices and shares are strings too, so any sum or comparison needs the caller to parse them
     * first; "1500" must become a number before it can be added to "300".
     */
    private String AppoinmentPrice,CareProviderShare,DoctorPrice,ICUCallStatus;
    /**
     * Neither flag is a constructor argument, so both are false on a freshly built object; they
     * are the only non-string state and travel through the Parcel as one byte each.
     */
    private  boolean flag_filter = false,flag_selected = false;
    private String paymentmode,paymentDetails,paymentNarration;




    /**
     * Copies each argument into its field one to one, with no checks; paymentmode, paymentDetails
     * and paymentNarration come last here and also last in the Parcel layout.
     */
    public Model_statement_call_add_charges(String appoinmentIDP, String isCareProvider, String careProviderIDF, String appoinmentDate, String appoinmentDateOriginal, String fromTime, String toTime, String hospitalName, String patientName, String gender, String age, String serviceName, String status, String subService, String appoinmentStatusIDF, String startCallStatus, String startCallTime, String startCallID, String startCallDate, String endCallStatus, String endCallTime, String endCallDate, String appoinmentPrice, String careProviderShare, String doctorPrice, String ICUCallStatus, String paymentmode, String paymentDetails, String paymentNarration) {
        AppoinmentIDP = appoinmentIDP;
        IsCareProvider = isCareProvider;
        CareProviderIDF = careProviderIDF;
        AppoinmentDate = appoinmentDate;
        AppoinmentDateOriginal = appoinmentDateOriginal;
        FromTime = fromTime;
        ToTime = toTime;
        HospitalName = hospitalName;
        PatientName = patientName;
        Gender = gender;
        Age = age;
        ServiceName = serviceName;
        Status = status;
        SubService = subService;
        AppoinmentStatusIDF = appoinmentStatusIDF;
        StartCallStatus = startCallStatus;
        StartCallTime = startCallTime;
        StartCallID = startCallID;
        StartCallDate = startCallDate;
        EndCallStatus = endCallStatus;
        EndCallTime = endCallTime;
        EndCallDate = endCallDate;
        AppoinmentPrice = appoinmentPrice;
        CareProviderShare = careProviderShare;
        DoctorPrice = doctorPrice;
        this.ICUCallStatus = ICUCallStatus;
        this.paymentmode= paymentmode;
        this.paymentDetails = paymentDetails;
        this.paymentNarration = paymentNarration;

    }


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them: 26
     * strings, the two flag bytes, then the three payment strings. Inserting, removing or
     * reordering a read on one side without the other shifts every later value into the wrong
     * field.
     */
    protected Model_statement_call_add_charges(Parcel in) {
        AppoinmentIDP = in.readString();
        IsCareProvider = in.readString();
        CareProviderIDF = in.readString();
        AppoinmentDate = in.readString();
        AppoinmentDateOriginal = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        HospitalName = in.readString();
        PatientName = in.readString();
        Gender = in.readString();
        Age = in.readString();
        ServiceName = in.readString();
        Status = in.readString();
        SubService = in.readString();
        AppoinmentStatusIDF = in.readString();
        StartCallStatus = in.readString();
        StartCallTime = in.readString();
        StartCallID = in.readString();
        StartCallDate = in.readString();
        EndCallStatus = in.readString();
        EndCallTime = in.readString();
        EndCallDate = in.readString();
        AppoinmentPrice = in.readString();
        CareProviderShare = in.readString();
        DoctorPrice = in.readString();
        ICUCallStatus = in.readString();
        // Any nonzero byte counts as true, matching the 1/0 encoding used when writing.
        flag_filter = in.readByte() != 0;
        flag_selected = in.readByte() != 0;
        paymentmode = in.readString();
        paymentDetails = in.readString();
        paymentNarration = in.readString();
    }

    /**
     * Writes the layout the Parcel constructor reads; the flags argument is ignored, so the output
     * is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppoinmentIDP);
        dest.writeString(IsCareProvider);
        dest.writeString(CareProviderIDF);
        dest.writeString(AppoinmentDate);
        dest.writeString(AppoinmentDateOriginal);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(HospitalName);
        dest.writeString(PatientName);
        dest.writeString(Gender);
        dest.writeString(Age);
        dest.writeString(ServiceName);
        dest.writeString(Status);
        dest.writeString(SubService);
        dest.writeString(AppoinmentStatusIDF);
        dest.writeString(StartCallStatus);
        dest.writeString(StartCallTime);
        dest.writeString(StartCallID);
        dest.writeString(StartCallDate);
        dest.writeString(EndCallStatus);
        dest.writeString(EndCallTime);
        dest.writeString(EndCallDate);
        dest.writeString(AppoinmentPrice);
        dest.writeString(CareProviderShare);
        dest.writeString(DoctorPrice);
        dest.writeString(ICUCallStatus);
        // Booleans become a single byte, 1 for true and 0 for false, because the reading side
        // tests the byte against zero.
        dest.writeByte((byte) (flag_filter ? 1:0));
        dest.writeByte((byte) (flag_selected ? 1:0));
        dest.writeString(paymentmode);
        dest.writeString(paymentDetails);
        dest.writeString(paymentNarration);
    }
    /**
     * Returns 0 because no field is a file descriptor, which is the only special content
     * Parcelable marks through this bitmask.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android looks up this public static field named CREATOR to turn a Parcel back into objects;
     * createFromParcel delegates to the Parcel constructor and newArray allocates an array of null
     * slots of the requested size.
     */
    public static final Creator<Model_statement_call_add_charges> CREATOR = new Creator<Model_statement_call_add_charges>() {
        @Override
        public Model_statement_call_add_charges createFromParcel(Parcel in) {
            return new Model_statement_call_add_charges(in);
        }

        @Override
        public Model_statement_call_add_charges[] newArray(int size) {
            return new Model_statement_call_add_charges[size];
        }
    };

    /**
     * Each getter returns the stored reference as is, with no copying or defaulting, so a null
     * passed to the constructor comes back as null.
     */
    public String getAppoinmentIDP() {
        return AppoinmentIDP;
    }

    public String getIsCareProvider() {
        return IsCareProvider;
    }

    public String getCareProviderIDF() {
        return CareProviderIDF;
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

    public String getPatientName() {
        return PatientName;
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

    public String getStartCallTime() {
        return StartCallTime;
    }

    public String getStartCallID() {
        return StartCallID;
    }

    public String getStartCallDate() {
        return StartCallDate;
    }

    public String getEndCallStatus() {
        return EndCallStatus;
    }

    public String getEndCallTime() {
        return EndCallTime;
    }

    public String getEndCallDate() {
        return EndCallDate;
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

    public String getICUCallStatus() {
        return ICUCallStatus;
    }

    /**
     * The three payment getters return the values the constructor took last and the Parcel carries
     * after the flag bytes.
     */
    public String getPaymentmode() {
        return paymentmode;
    }

    public String getPaymentDetails() {
        return paymentDetails;
    }

    public String getPaymentNarration() {
        return paymentNarration;
    }
}
