/*
 * Holds one appointment entry as a Parcelable. It stores a status id, start and end times, a
 * hospital/service label, two doctor fields, a title, group call details, background and font
 * colours, pac status, record status and a hospital id, all as strings. The constructor takes
 * fourteen strings; writeToParcel writes those same fourteen and the protected Parcel constructor
 * reads them back in the same order. Two further fields, alfa and flag_filter, hold mutable state
 * set after construction and are not among the parcelled values.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_ot_call implements Parcelable {
    private String AppoinmentStatusIDF;
    private String startTime;
    private String endTime;
    private String HospitalName_Service;
    private String doctor_assigned;
    private String Doctor;
    private String title;
    private String AppoinmentIDP;
    private String backcolor;
    private String fontcolor;
    private String groupcalldetails;
    private String pacStatus;
    private String hospitalIDP;
    private String recordStatus;
    /**
     * Starts at 1 and changes only through setAlfa. An instance recreated from a parcel starts
     * back at 1, because the Parcel constructor never assigns it.
     */
    private double alfa = 1;
    /**
     * Package-private, starts false and is set through setFlag_filter.
     */
    boolean flag_filter = false;


    /**
     * The argument order differs from the field declaration order: the appointment id comes first
     * and the hospital id last, matching the parcel order rather than the field list. The pacSatus
     * parameter is the one stored into pacStatus.
     */
    public Model_ot_call(String appoinmentIDP, String appoinmentStatusIDF, String startTime, String endTime, String hospitalName_Service, String doctor_assigned, String doctor, String title, String groupcalldetails, String backcolor, String fontcolor, String pacSatus, String recordStatus, String hospitalIDP) {
        AppoinmentIDP = appoinmentIDP;
        AppoinmentStatusIDF = appoinmentStatusIDF;
        this.startTime = startTime;
        this.endTime = endTime;
        HospitalName_Service = hospitalName_Service;
        this.doctor_assigned = doctor_assigned;
        Doctor = doctor;
        this.title = title;
        this.groupcalldetails = groupcalldetails;
        this.backcolor = backcolor;
        this.fontcolor = fontcolor;
        this.pacStatus = pacSatus;
        this.recordStatus = recordStatus;
        this.hospitalIDP = hospitalIDP;
    }

    /**
     * Reads fourteen strings in the same order writeToParcel writes them, starting with the
     * appointment id. Every field is a string, so a misordering would not throw; it would shift
     * values into the wrong fields.
     */
    protected Model_ot_call(Parcel in) {
        AppoinmentIDP = in.readString();
        AppoinmentStatusIDF = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        HospitalName_Service = in.readString();
        doctor_assigned = in.readString();
        Doctor = in.readString();
        title = in.readString();
        groupcalldetails = in.readString();
        backcolor = in.readString();
        fontcolor = in.readString();
        pacStatus = in.readString();
        recordStatus = in.readString();
        hospitalIDP = in.readString();

    }

    public static final Creator<Model_ot_call> CREATOR = new Creator<Model_ot_call>() {
        @Override
        public Model_ot_call createFromParcel(Parcel in) {
            return new Model_ot_call(in);
        }

        @Override
        public Model_ot_call[] newArray(int size) {
            return new Model_ot_call[size];
        }
    };

    /**
     * This write order is the format shared with the Parcel constructor. A new field must be added
     * to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AppoinmentIDP);
        parcel.writeString(AppoinmentStatusIDF);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(HospitalName_Service);
        parcel.writeString(doctor_assigned);
        parcel.writeString(Doctor);
        parcel.writeString(title);
        parcel.writeString(groupcalldetails);
        parcel.writeString(backcolor);
        parcel.writeString(fontcolor);
        parcel.writeString(pacStatus);
        parcel.writeString(recordStatus);
        parcel.writeString(hospitalIDP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getAlfa() {
        return alfa;
    }

    public void setAlfa(double alfa) {
        this.alfa = alfa;
    }

    public String getAppoinmentIDP() {
        return AppoinmentIDP;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHospitalName_Service() {
        return HospitalName_Service;
    }

    public String getDoctor_assigned() {
        return doctor_assigned;
    }

    public String getDoctor() {
        return Doctor;
    }

    public String getTitle() {
        return title;
    }

    public String getBackcolor() {
        return backcolor;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }

    public String getPacStatus() {
        return pacStatus;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getHospitalIDP() {
        return hospitalIDP;
    }
}
