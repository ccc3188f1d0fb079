/*
 * Carries one appointment row of a group booking (group detail ID, location, date, time range,
 * service and sub-service, number of operations, price category and patient name), all as strings,
 * and moves it between Android components through Parcel. Only the time range, sub-service and
 * patient name have getters; the other six values are kept so they survive parcelling. The field
 * order in the Parcel matches the constructor argument order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_group_call_appointment implements Parcelable {
    private String AppoinmentGroupDetailsIDP ;
    private String Location ;
    private String AppoinmentDate ;
    private String FromTime ;
    private String ToTime ;
    private String ServiceName ;
    private String SubService ;
    private String Noofoperation ;
    private String PriceCategory ;
    private String PatientName ;

    /**
     * Stores every argument as given, including null. Nothing is parsed, so dates and times keep
     * whatever text format the caller supplied.
     */
    public Model_group_call_appointment(String appoinmentGroupDetailsIDP, String location, String appoinmentDate, String fromTime, String toTime, String serviceName, String subService, String noofoperation, String priceCategory, String patientName) {
        AppoinmentGroupDetailsIDP = appoinmentGroupDetailsIDP;
        Location = location;
        AppoinmentDate = appoinmentDate;
        FromTime = fromTime;
        ToTime = toTime;
        ServiceName = serviceName;
        SubService = subService;
        Noofoperation = noofoperation;
        PriceCategory = priceCategory;
        PatientName = patientName;
    }

    /**
     * Ten reads in the same order as the ten writes in writeToParcel. A mismatch would shift every
     * later field into the wrong slot.
     */
    protected Model_group_call_appointment(Parcel in) {
        AppoinmentGroupDetailsIDP = in.readString();
        Location = in.readString();
        AppoinmentDate = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        ServiceName = in.readString();
        SubService = in.readString();
        Noofoperation = in.readString();
        PriceCategory = in.readString();
        PatientName = in.readString();
    }

    public static final Creator<Model_group_call_appointment> CREATOR = new Creator<Model_group_call_appointment>() {
        @Override
        public Model_group_call_appointment createFromParcel(Parcel in) {
            return new Model_group_call_appointment(in);
        }

        @Override
        public Model_group_call_appointment[] newArray(int size) {
            return new Model_group_call_appointment[size];
        }
    };

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getSubService() {
        return SubService;
    }

    public String getPatientName() {
        return PatientName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes even the values that have no getter, so a copy rebuilt from the Parcel carries
        // all ten.
        dest.writeString(AppoinmentGroupDetailsIDP);
        dest.writeString(Location);
        dest.writeString(AppoinmentDate);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(ServiceName);
        dest.writeString(SubService);
        dest.writeString(Noofoperation);
        dest.writeString(PriceCategory);
        dest.writeString(PatientName);
    }
}
