/*
 * Holds one patient record as a Parcelable. It covers ids, names, birthday, gender, pac status and
 * check time, convert-to-call, reference and fit-for-surgery statuses, operation and location
 * names, an appointment id, an alpha value and a filter flag. The constructor fills thirteen
 * fields, while referenceStatus and date start null and are filled by setters; alpha starts at
 * 1.0f and flag_filter at false. alpha is parcelled as a float and flag_filter as a byte, and the
 * Parcel constructor reads all seventeen values in writeToParcel's order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_patient implements Parcelable {
    private String patientIDP;
    private String patientFirstName;
    private String patientLastName;
    private String patientBirthday;
    private String hospitalPatientIDP;
    private String gender;
    private String pacStatus;
    private String pacCheckTime;
    private String convertToCallStatus;
    String referenceStatus;
    String fitForSurgeryStatus;
    float alpha = 1.0f;
    String date;
    private String operationName;
    private String locationName;
    /**
     * Starts as an empty string, but the constructor overwrites it with its argument, so it is
     * null if null is passed.
     */
    private String appointmentIDP = "";
    private boolean flag_filter;


    /**
     * hospitalPatientIDP is the second parameter, before the name fields, although it is parcelled
     * after the birthday.
     */
    public Model_patient(String patientIDP, String hospitalPatientIDP, String patientFirstName, String patientLastName, String patientBirthday, String gender, String pacStatus, String pacCheckTime, String convertToCallStatus, String fitForSurgeryStatus, String operationName, String locationName, String appointmentIDP) {
        this.patientIDP = patientIDP;
        this.patientFirstName = patientFirstName;
        this.patientLastName = patientLastName;
        this.patientBirthday = patientBirthday;
        this.hospitalPatientIDP = hospitalPatientIDP;
        this.gender = gender;
        this.pacStatus = pacStatus;
        this.pacCheckTime = pacCheckTime;
        this.convertToCallStatus = convertToCallStatus;
        this.fitForSurgeryStatus = fitForSurgeryStatus;
        this.operationName = operationName;
        this.locationName = locationName;
        this.appointmentIDP = appointmentIDP;
    }

    /**
     * Mixed types make the order critical here: a float is read after fitForSurgeryStatus and a
     * byte after appointmentIDP. Reading them at other positions would misread the parcel data
     * rather than merely swap strings.
     */
    protected Model_patient(Parcel in) {
        patientIDP = in.readString();
        patientFirstName = in.readString();
        patientLastName = in.readString();
        patientBirthday = in.readString();
        hospitalPatientIDP = in.readString();
        gender = in.readString();
        pacStatus = in.readString();
        pacCheckTime = in.readString();
        convertToCallStatus = in.readString();
        referenceStatus = in.readString();
        fitForSurgeryStatus = in.readString();
        alpha = in.readFloat();
        date = in.readString();
        operationName = in.readString();
        locationName = in.readString();
        appointmentIDP = in.readString();
        // Any non-zero byte becomes true. For example, the 1 written for true gives true, and 0
        // gives false.
        flag_filter = in.readByte() != 0;
    }

    public static final Creator<Model_patient> CREATOR = new Creator<Model_patient>() {
        @Override
        public Model_patient createFromParcel(Parcel in) {
            return new Model_patient(in);
        }

        @Override
        public Model_patient[] newArray(int size) {
            return new Model_patient[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(patientIDP);
        parcel.writeString(patientFirstName);
        parcel.writeString(patientLastName);
        parcel.writeString(patientBirthday);
        parcel.writeString(hospitalPatientIDP);
        parcel.writeString(gender);
        parcel.writeString(pacStatus);
        parcel.writeString(pacCheckTime);
        parcel.writeString(convertToCallStatus);
        parcel.writeString(referenceStatus);
        parcel.writeString(fitForSurgeryStatus);
        parcel.writeFloat(alpha);
        parcel.writeString(date);
        parcel.writeString(operationName);
        parcel.writeString(locationName);
        parcel.writeString(appointmentIDP);
        // The flag is packed into one byte, 1 for true and 0 for false, matching the != 0 test on
        // read.
        parcel.writeByte((byte) (flag_filter ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }

    public String getPatientIDP() {
        return patientIDP;
    }

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public String getPatientLastName() {
        return patientLastName;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public String getHospitalPatientIDP() {
        return hospitalPatientIDP;
    }

    public String getGender() {
        return gender;
    }

    public String getPacStatus() {
        return pacStatus;
    }

    public String getConvertToCallStatus() {
        return convertToCallStatus;
    }

    /**
     * The value set here survives parcelling as a float; for example, 0.5f set here is restored as
     * 0.5f.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getReferenceStatus() {
        return referenceStatus;
    }

    /**
     * referenceStatus is not a constructor argument, so it stays null until this setter runs. It
     * is parcelled in the tenth position.
     */
    public void setReferenceStatus(String referenceStatus) {
        this.referenceStatus = referenceStatus;
    }

    public String getDate() {
        return date;
    }

    /**
     * date is also outside the constructor; it is parcelled right after alpha.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getFitForSurgeryStatus() {
        return fitForSurgeryStatus;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getLocationName() {
        return locationName;
    }


    public String getAppointmentIDP() {
        return appointmentIDP;
    }


}
