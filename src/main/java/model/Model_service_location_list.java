/*
 * Describes a single service location as six strings that are read-only after construction and
 * parcelled in constructor order. The same six values appear as the location part of
 * Model_quick_call_detail, but here no setters exist.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_service_location_list implements Parcelable {
    /**
     * Package-private fields, so classes in the model package can change them directly even though
     * this class offers no setters.
     */
    String HospitalServiceLocationIDP, ServiceIDP, ServiceName, Name, Location, Status;

    public Model_service_location_list(String hospitalServiceLocationIDP, String serviceIDP, String serviceName, String name, String location, String status) {
        HospitalServiceLocationIDP = hospitalServiceLocationIDP;
        ServiceIDP = serviceIDP;
        ServiceName = serviceName;
        Name = name;
        Location = location;
        Status = status;
    }

    /**
     * The six reads mirror writeToParcel; for example, swapping the Name and Location reads would
     * exchange those two values after a round trip.
     */
    protected Model_service_location_list(Parcel in) {
        HospitalServiceLocationIDP = in.readString();
        ServiceIDP = in.readString();
        ServiceName = in.readString();
        Name = in.readString();
        Location = in.readString();
        Status = in.readString();
    }

    public static final Creator<Model_service_location_list> CREATOR = new Creator<Model_service_location_list>() {
        @Override
        public Model_service_location_list createFromParcel(Parcel in) {
            return new Model_service_location_list(in);
        }

        @Override
        public Model_service_location_list[] newArray(int size) {
            return new Model_service_location_list[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; new fields must be appended here and read at the same
     * position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(HospitalServiceLocationIDP);
        parcel.writeString(ServiceIDP);
        parcel.writeString(ServiceName);
        parcel.writeString(Name);
        parcel.writeString(Location);
        parcel.writeString(Status);
    }

    public String getHospitalServiceLocationIDP() {
        return HospitalServiceLocationIDP;
    }

    public String getServiceIDP() {
        return ServiceIDP;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getName() {
        return Name;
    }

    public String getLocation() {
        return Location;
    }

    public String getStatus() {
        return Status;
    }
}
