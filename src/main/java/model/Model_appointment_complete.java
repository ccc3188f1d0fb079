/*
 * Holds a finished appointment as 32 text fields: call start and end dates and times, the pricing
 * split, and payment and receipt details. The record crosses Android component boundaries as a
 * Parcelable. The constructor assigns each argument to its field, writeToParcel writes all 32 in
 * one fixed order, and CREATOR rebuilds an instance by reading them back in that order through the
 * Parcel constructor. Most fields are exposed through getters. The patient name is the one value
 * with a setter, so it can change after construction while everything else stays as built.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_appointment_complete implements Parcelable {
    /**
     * Amounts such as the appointment price, the care provider share and the doctor price are
     * Strings like every other field. No arithmetic or format check happens here, and callers get
     * back exactly the text they passed in.
     */
    private String AppoinmentIDP,AppoinmentDate,AppoinmentDateOriginal,FromTime,ToTime,StartCallTime,StartCallDate,EndCallTime,EndCallDate,HospitalName,PatientName,Gender,Age,
            ServiceName,Status,SubService,AppoinmentStatusIDF,AppoinmentPrice,CareProviderShare,
            DoctorPrice,Paymentmode,PaymentDetails,PaymentNarration,ICUCallStatus,Remarks;
    /**
     * This second group is declared separately but is serialized right after Remarks, in the order
     * shown, at the tail of the parcel.
     */
    private String IsCareProvider,CareProviderIDF,InvoiceIDF,CareproviderCallReceiptIDP,show_text,cancel_receipt_status, hospitalIDP;

    /**
     * Takes 32 positional Strings whose order matches the parcel order. Because every parameter
     * has the same type, the compiler cannot catch two swapped arguments. Passing the doctor price
     * where the care provider share belongs builds an object with the two amounts exchanged.
     */
    public Model_appointment_complete(String AppoinmentIDP, String AppoinmentDate, String AppoinmentDateOriginal, String FromTime,
                                      String ToTime, String StartCallTime, String StartCallDate, String EndCallTime,String EndCallDate,
                                      String HospitalName, String PatientName, String Gender, String Age, String ServiceName,
                                      String Status, String SubService, String AppoinmentStatusIDF
            , String AppoinmentPrice, String CareProviderShare, String DoctorPrice,
                                      String Paymentmode,String PaymentDetails, String PaymentNarration,
                                      String ICUCallStatus, String Remarks, String IsCareProvider,
                                      String CareProviderIDF, String InvoiceIDF,String CareproviderCallReceiptIDP, 
                                      String show_text, String cancel_receipt_status, String hospitalIDP) {
        this.AppoinmentIDP = AppoinmentIDP;
        this.AppoinmentDate = AppoinmentDate;
        this.AppoinmentDateOriginal = AppoinmentDateOriginal;
        this.FromTime = FromTime;
        this.ToTime = ToTime;
        this.StartCallTime = StartCallTime;
        this.StartCallDate = StartCallDate;
        this.EndCallTime = EndCallTime;
        this.EndCallDate = EndCallDate;
        this.HospitalName = HospitalName;
        this.PatientName = PatientName;
        this.Gender = Gender;
        this.Age = Age;
        this.ServiceName = ServiceName;
        this.Status = Status;
        this.SubService = SubService;
        this.AppoinmentStatusIDF = AppoinmentStatusIDF;
        this.AppoinmentPrice = AppoinmentPrice;
        this.CareProviderShare = CareProviderShare;
        this.DoctorPrice = DoctorPrice;
        this.Paymentmode = Paymentmode;
        this.PaymentDetails = PaymentDetails;
        this.PaymentNarration = PaymentNarration;
        this.ICUCallStatus = ICUCallStatus;
        this.Remarks = Remarks;
        this.IsCareProvider = IsCareProvider;
        this.CareProviderIDF = CareProviderIDF;
        this.InvoiceIDF = InvoiceIDF;
        this.CareproviderCallReceiptIDP = CareproviderCallReceiptIDP;
        this.show_text = show_text;
        this.cancel_receipt_status = cancel_receipt_status;
        this.hospitalIDP = hospitalIDP;
    }

    /**
     * Each read must line up one to one with the 32 writes in writeToParcel. For example, skipping
     * the StartCallDate read would leave StartCallDate null, store the call start date in
     * EndCallTime and the end call time in EndCallDate, and shift everything after.
     */
    protected Model_appointment_complete(Parcel in) {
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
        // The reads from here restore the separately declared group, ending with hospitalIDP as
        // the last string in the parcel.
        IsCareProvider = in.readString();
        CareProviderIDF = in.readString();
        InvoiceIDF = in.readString();
        CareproviderCallReceiptIDP = in.readString();
        show_text = in.readString();
        cancel_receipt_status = in.readString();
        hospitalIDP = in.readString();
    }

    /**
     * The flags are not consulted. A new field needs its write placed at the same position as its
     * read in the Parcel constructor, most simply at the end after hospitalIDP.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this required static field by name when unmarshalling. createFromParcel hands
     * off to the Parcel constructor, and newArray only allocates an array of null slots for typed
     * array reads.
     */
    public static final Creator<Model_appointment_complete> CREATOR = new Creator<Model_appointment_complete>() {
        @Override
        public Model_appointment_complete createFromParcel(Parcel in) {
            return new Model_appointment_complete(in);
        }

        @Override
        public Model_appointment_complete[] newArray(int size) {
            return new Model_appointment_complete[size];
        }
    };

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

    public String getStartCallTime() {
        return StartCallTime;
    }

    public String getStartCallDate() {
        return StartCallDate;
    }

    public String getEndCallTime() {
        return EndCallTime;
    }

    public String getEndCallDate() {
        return EndCallDate;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getPatientName() {
        return PatientName;
    }

    /**
     * This is the only mutator, so the patient name is the one value a holder can replace after
     * construction. A later writeToParcel carries the changed name.
     */
    public void setPatientName(String patientName) {
        PatientName = patientName;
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

    public String getAppoinmentPrice() {
        return AppoinmentPrice;
    }

    public String getCareProviderShare() {
        return CareProviderShare;
    }

    public String getDoctorPrice() {
        return DoctorPrice;
    }

    public String getPaymentmode() {
        return Paymentmode;
    }

    public String getPaymentDetails() {
        return PaymentDetails;
    }

    public String getPaymentNarration() {
        return PaymentNarration;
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

    public String getCareproviderCallReceiptIDP() {
        return CareproviderCallReceiptIDP;
    }

    public String getShow_text() {
        return show_text;
    }

    public String getCancel_receipt_status() {
        return cancel_receipt_status;
    }

    public String getHospitalIDP() {
        return hospitalIDP;
    }
}
