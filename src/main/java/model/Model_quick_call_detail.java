/*
 * Combines care provider, hospital, sub-service, service location and price category values into
 * one record of fifteen strings, carried between components as a Parcelable. The constructor,
 * writeToParcel and the parcel constructor share one field order, which differs from the field
 * declaration order. Most fields have setters, so an instance can be adjusted after construction,
 * but CareProviderIDP and CareProviderName can only be set through a constructor.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_quick_call_detail implements Parcelable {
    /**
     * Package-private fields; this declaration order does not decide anything, since the parcel
     * order follows the constructor parameters.
     */
    String CareProviderIDP, CareProviderName, HospitalIDP, SubServicePriceIDP, PriceCategory,HospitalServiceLocationIDP, HospitalServiceIDF, ServiceIDP, ServiceName, Name, Location, Status, HospitalName, SubService, HospitalSubServiceIDP;

    /**
     * All fifteen arguments are positional Strings, so hospitalName is the fourth argument even
     * though HospitalName sits near the end of the field list; the last two parameters share their
     * fields' names and need this.
     */
    public Model_quick_call_detail(String careProviderIDP, String careProviderName, String hospitalIDP, String hospitalName, String subService, String hospitalSubServiceIDP, String hospitalServiceIDF, String hospitalServiceLocationIDP, String serviceIDP, String serviceName, String name, String location, String status,String SubServicePriceIDP,String PriceCategory) {
        CareProviderIDP = careProviderIDP;
        CareProviderName = careProviderName;
        HospitalIDP = hospitalIDP;
        HospitalName = hospitalName;
        SubService = subService;
        HospitalSubServiceIDP = hospitalSubServiceIDP;
        HospitalServiceIDF = hospitalServiceIDF;
        HospitalServiceLocationIDP = hospitalServiceLocationIDP;
        ServiceIDP = serviceIDP;
        ServiceName = serviceName;
        Name = name;
        Location = location;
        Status = status;
        this.SubServicePriceIDP = SubServicePriceIDP;
        this.PriceCategory = PriceCategory;
    }

    /**
     * Reads the fifteen strings in constructor parameter order, from CareProviderIDP to
     * PriceCategory; each read must line up with the matching write, or every later field shifts.
     */
    protected Model_quick_call_detail(Parcel in) {
        CareProviderIDP = in.readString();
        CareProviderName = in.readString();
        HospitalIDP = in.readString();
        HospitalName = in.readString();
        SubService = in.readString();
        HospitalSubServiceIDP = in.readString();
        HospitalServiceIDF = in.readString();
        HospitalServiceLocationIDP = in.readString();
        ServiceIDP = in.readString();
        ServiceName = in.readString();
        Name = in.readString();
        Location = in.readString();
        Status = in.readString();
        SubServicePriceIDP = in.readString();
        PriceCategory = in.readString();
    }

    /**
     * Platform entry point for rebuilding instances and allocating arrays during unparcelling;
     * newArray leaves its slots null.
     */
    public static final Creator<Model_quick_call_detail> CREATOR = new Creator<Model_quick_call_detail>() {
        @Override
        public Model_quick_call_detail createFromParcel(Parcel in) {
            return new Model_quick_call_detail(in);
        }

        @Override
        public Model_quick_call_detail[] newArray(int size) {
            return new Model_quick_call_detail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; a new field must be appended here and read at the same
     * position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(CareProviderIDP);
        parcel.writeString(CareProviderName);
        parcel.writeString(HospitalIDP);
        parcel.writeString(HospitalName);
        parcel.writeString(SubService);
        parcel.writeString(HospitalSubServiceIDP);
        parcel.writeString(HospitalServiceIDF);
        parcel.writeString(HospitalServiceLocationIDP);
        parcel.writeString(ServiceIDP);
        parcel.writeString(ServiceName);
        parcel.writeString(Name);
        parcel.writeString(Location);
        parcel.writeString(Status);
        parcel.writeString(SubServicePriceIDP);
        parcel.writeString(PriceCategory);
    }

    public String getCareProviderIDP() {
        return CareProviderIDP;
    }

    public String getCareProviderName() {
        return CareProviderName;
    }

    public String getHospitalIDP() {
        return HospitalIDP;
    }

    /**
     * Each setter overwrites one field only, so changing HospitalIDP leaves HospitalName and the
     * service fields as they were; keeping related fields consistent is up to the caller.
     */
    public void setHospitalIDP(String hospitalIDP) {
        HospitalIDP = hospitalIDP;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getSubService() {
        return SubService;
    }

    public void setSubService(String subService) {
        SubService = subService;
    }

    public String getHospitalSubServiceIDP() {
        return HospitalSubServiceIDP;
    }

    public void setHospitalSubServiceIDP(String hospitalSubServiceIDP) {
        HospitalSubServiceIDP = hospitalSubServiceIDP;
    }

    public String getHospitalServiceIDF() {
        return HospitalServiceIDF;
    }

    public void setHospitalServiceIDF(String hospitalServiceIDF) {
        HospitalServiceIDF = hospitalServiceIDF;
    }

    public String getHospitalServiceLocationIDP() {
        return HospitalServiceLocationIDP;
    }

    public void setHospitalServiceLocationIDP(String hospitalServiceLocationIDP) {
        HospitalServiceLocationIDP = hospitalServiceLocationIDP;
    }

    public void setServiceIDP(String serviceIDP) {
        ServiceIDP = serviceIDP;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * This field and PriceCategory hold the same pair as Model_price_category_list, but here each
     * can be replaced separately through its own setter.
     */
    public String getSubServicePriceIDP() {
        return SubServicePriceIDP;
    }

    public void setSubServicePriceIDP(String subServicePriceIDP) {
        SubServicePriceIDP = subServicePriceIDP;
    }

    public String getPriceCategory() {
        return PriceCategory;
    }

    public void setPriceCategory(String priceCategory) {
        PriceCategory = priceCategory;
    }
}
