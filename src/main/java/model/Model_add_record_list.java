/*
 * Holds one appointment or call record, with its timing, hospital, patient, service, status,
 * pricing, payment, invoice and receipt details, and passes it between Android components as a
 * Parcelable. All thirty-two fields are Strings, set once through either the all-argument
 * constructor or the Parcel constructor, and only some of them have getters. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order, so Android can rebuild an identical
 * copy through CREATOR.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_add_record_list implements Parcelable {

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<Model_add_record_list> CREATOR = new Creator<Model_add_record_list>() {
        @Override
        public Model_add_record_list createFromParcel(Parcel in) {
            return new Model_add_record_list(in);
        }

        @Override
        public Model_add_record_list[] newArray(int size) {
            return new Model_add_record_list[size];
        }
    };
    /**
     * Thirty-two String fields. This declaration order is also the order used by the constructor,
     * the parcel writer and the parcel reader. A new field has to go in the same position in all
     * four places, or every later value lands in the wrong field.
     */
    private String AppoinmentIDP,AppoinmentDate,AppoinmentDateOriginal,FromTime,ToTime,StartCallTime,StartCallDate,EndCallTime,EndCallDate,HospitalName,PatientName,Gender,
            Age,ServiceName,Status,SubService,AppoinmentStatusIDF,AppoinmentPrice,CareProviderShare,DoctorPrice,Paymentmode,PaymentDetails,PaymentNarration,ICUCallStatus,Remarks,IsCareProvider,CareProviderIDF,
            InvoiceIDF,CareproviderCallReceiptIDP,show_text,cancel_receipt_status,hospitalIDP;

    /**
     * Every argument is stored as given, with no checks, so nulls and empty strings pass through
     * unchanged. Parameters named exactly like their field (ICUCallStatus, show_text,
     * cancel_receipt_status, hospitalIDP) need this. so that the parameter is not assigned to
     * itself. The rest differ by an initial capital.
     */
    public Model_add_record_list(String appoinmentIDP, String appoinmentDate, String appoinmentDateOriginal, String fromTime, String toTime, String startCallTime, String startCallDate, String endCallTime, String endCallDate, String hospitalName, String patientName, String gender, String age, String serviceName, String status, String subService, String appoinmentStatusIDF, String appoinmentPrice, String careProviderShare, String doctorPrice, String paymentmode, String paymentDetails, String paymentNarration, String ICUCallStatus, String remarks, String isCareProvider, String careProviderIDF, String invoiceIDF, String careproviderCallReceiptIDP, String show_text, String cancel_receipt_status, String hospitalIDP) {
        AppoinmentIDP = appoinmentIDP;
        AppoinmentDate = appoinmentDate;
        AppoinmentDateOriginal = appoinmentDateOriginal;
        FromTime = fromTime;
        ToTime = toTime;
        StartCallTime = startCallTime;
        StartCallDate = startCallDate;
        EndCallTime = endCallTime;
        EndCallDate = endCallDate;
        HospitalName = hospitalName;
        PatientName = patientName;
        Gender = gender;
        Age = age;
        ServiceName = serviceName;
        Status = status;
        SubService = subService;
        AppoinmentStatusIDF = appoinmentStatusIDF;
        AppoinmentPrice = appoinmentPrice;
        CareProviderShare = careProviderShare;
        DoctorPrice = doctorPrice;
        Paymentmode = paymentmode;
        PaymentDetails = paymentDetails;
        PaymentNarration = paymentNarration;
        this.ICUCallStatus = ICUCallStatus;
        Remarks = remarks;
        IsCareProvider = isCareProvider;
        CareProviderIDF = careProviderIDF;
        InvoiceIDF = invoiceIDF;
        CareproviderCallReceiptIDP = careproviderCallReceiptIDP;
        this.show_text = show_text;
        this.cancel_receipt_status=cancel_receipt_status;
        this.hospitalIDP=hospitalIDP;
    }
    /**
     * Reads the thirty-two strings back in exactly the order writeToParcel wrote them. A null
     * written by writeString reads back as null, so missing values survive the round trip.
     */
    protected Model_add_record_list(Parcel in) {
        AppoinmentIDP = in.readString();
        AppoinmentDate = in.readString();
        AppoinmentDateOriginal = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        StartCallTime = in.readString();
        StartCallDate = in.readString();
        EndCallTime = in.readString();
        EndCallDate = in.readString();
        HospitalName = in.readString();
        PatientName = in.readString();
        Gender = in.readString();
        Age = in.readString();
        ServiceName = in.readString();
        Status = in.readString();
        SubService = in.readString();
        AppoinmentStatusIDF = in.readString();
        AppoinmentPrice = in.readString();
        CareProviderShare = in.readString();
        DoctorPrice = in.readString();
        Paymentmode = in.readString();
        PaymentDetails = in.readString();
        PaymentNarration = in.readString();
        ICUCallStatus = in.readString();
        Remarks = in.readString();
        IsCareProvider = in.readString();
        CareProviderIDF = in.readString();
        InvoiceIDF = in.readString();
        CareproviderCallReceiptIDP = in.readString();
        show_text = in.readString();
        cancel_receipt_status= in.readString();
        hospitalIDP=in.readString();
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirty-two writeString calls, one per field in declaration order. For example,
        // AppoinmentIDP goes first and hospitalIDP last, matching the first and last reads in the
        // Parcel constructor.
        dest.writeString(AppoinmentIDP);
        dest.writeString(AppoinmentDate);
        dest.writeString(AppoinmentDateOriginal);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(StartCallTime);
        dest.writeString(StartCallDate);
        dest.writeString(EndCallTime);
        dest.writeString(EndCallDate);
        dest.writeString(HospitalName);
        dest.writeString(PatientName);
        dest.writeString(Gender);
        dest.writeString(Age);
        dest.writeString(ServiceName);
        dest.writeString(Status);
        dest.writeString(SubService);
        dest.writeString(AppoinmentStatusIDF);
        dest.writeString(AppoinmentPrice);
        dest.writeString(CareProviderShare);
        dest.writeString(DoctorPrice);
        dest.writeString(Paymentmode);
        dest.writeString(PaymentDetails);
        dest.writeString(PaymentNarration);
        dest.writeString(ICUCallStatus);
        dest.writeString(Remarks);
        dest.writeString(IsCareProvider);
        dest.writeString(CareProviderIDF);
        dest.writeString(InvoiceIDF);
        dest.writeString(CareproviderCallReceiptIDP);
        dest.writeString(show_text);
        dest.writeString(cancel_receipt_status);
        dest.writeString(hospitalIDP);
    }

    /**
     * Getters return the stored text unchanged. No date, time or price parsing happens anywhere in
     * this class, so formats are whatever the constructor or parcel supplied.
     */
    public String getAppoinmentIDP() {
        return AppoinmentIDP;
    }

    public String getAppoinmentDate() {
        return AppoinmentDate;
    }

    /**
     * This value is kept in its own field next to AppoinmentDate. Neither is derived from the
     * other here.
     */
    public String getAppoinmentDateOriginal() {
        return AppoinmentDateOriginal;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getStartCallTime() {
        return StartCallTime;
    }

    public String getEndCallTime() {
        return EndCallTime;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getPatientName() {
        return PatientName;
    }

    public String getSubService() {
        return SubService;
    }

    /**
     * hospitalIDP is the last field written and read. Another field appended after it must be
     * added after it in both the writer and the reader.
     */
    public String getHospitalIDP() {
        return hospitalIDP;
    }
}
