/*
 * Represents one appointment for display as strings: care provider, hospital, patient details,
 * operation data, pricing split and service names. The constructor, writeToParcel and the Parcel
 * constructor all use one order, from AppoinmentIDP to SubService, which keeps a Parcel round trip
 * aligned field by field. CREATOR lets Android rebuild instances from that stream, and getters
 * expose a subset of the values for reading.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_view_appointment implements Parcelable {
    /**
     * The fields have no access modifier, so any class in package model can read or overwrite them
     * directly, not only through the getters.
     */
    String AppoinmentIDP,IsCareProvider,CareProviderIDF,CareProviderName,Location,AppoinmentDate,FromTime,ToTime,AppoinmentStatusIDF;
    /**
     * Prices, Age and Wieght are text as received; nothing here converts units or numbers, so
     * callers parse them before any calculation.
     */
    String AppoinmentPrice,CareProviderShare,DoctorPrice,HospitalIDP,HospitalName,AppoinmentPatientIDP,Name,Gender,Age,Wieght,Operation;
    String ASAGradeIDF,PreOperativeFitness,ServiceIDF,SubServiceIDF,ServiceName,SubService;
    /**
     * Copies 26 arguments one to one into fields, without checks; its parameter order is the order
     * the Parcel methods use, so the three lists can be compared side by side when adding a field.
     */
    public Model_view_appointment(String appoinmentIDP, String isCareProvider, String careProviderIDF, String careProviderName, String location, String appoinmentDate, String fromTime, String toTime, String appoinmentStatusIDF, String appoinmentPrice, String careProviderShare, String doctorPrice, String hospitalIDP, String hospitalName, String appoinmentPatientIDP, String name, String gender, String age, String wieght, String operation, String ASAGradeIDF, String preOperativeFitness, String serviceIDF, String subServiceIDF, String serviceName, String subService ) {
        AppoinmentIDP = appoinmentIDP;
        IsCareProvider = isCareProvider;
        CareProviderIDF = careProviderIDF;
        CareProviderName = careProviderName;
        Location =location;
        AppoinmentDate = appoinmentDate;
        FromTime = fromTime;
        ToTime = toTime;
        AppoinmentStatusIDF = appoinmentStatusIDF;
        AppoinmentPrice = appoinmentPrice;
        CareProviderShare = careProviderShare;
        DoctorPrice = doctorPrice;
        HospitalIDP = hospitalIDP;
        HospitalName = hospitalName;
        AppoinmentPatientIDP = appoinmentPatientIDP;
        Name = name;
        Gender = gender;
        Age = age;
        Wieght = wieght;
        Operation = operation;
        this.ASAGradeIDF = ASAGradeIDF;
        PreOperativeFitness = preOperativeFitness;
        ServiceIDF = serviceIDF;
        SubServiceIDF = subServiceIDF;
        this.ServiceName = serviceName;
        SubService = subService;
    }


    /**
     * Reads the 26 strings back in writeToParcel's order; a read out of step would, for example,
     * put the HospitalName text into HospitalIDP and shift every field after it.
     */
    protected Model_view_appointment(Parcel in) {
        AppoinmentIDP = in.readString();
        IsCareProvider = in.readString();
        CareProviderIDF = in.readString();
        CareProviderName = in.readString();
        Location =in.readString();
        AppoinmentDate = in.readString();
        FromTime = in.readString();
        ToTime = in.readString();
        AppoinmentStatusIDF = in.readString();
        AppoinmentPrice = in.readString();
        CareProviderShare = in.readString();
        DoctorPrice = in.readString();
        HospitalIDP = in.readString();
        HospitalName = in.readString();
        AppoinmentPatientIDP = in.readString();
        Name = in.readString();
        Gender = in.readString();
        Age = in.readString();
        Wieght = in.readString();
        Operation = in.readString();
        ASAGradeIDF = in.readString();
        PreOperativeFitness = in.readString();
        ServiceIDF = in.readString();
        SubServiceIDF = in.readString();
        ServiceName = in.readString();
        SubService = in.readString();
    }

    /**
     * Writes each field as one string; writeString accepts null, so missing values survive the
     * round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppoinmentIDP);
        dest.writeString(IsCareProvider);
        dest.writeString(CareProviderIDF);
        dest.writeString(CareProviderName);
        dest.writeString(Location);
        dest.writeString(AppoinmentDate);
        dest.writeString(FromTime);
        dest.writeString(ToTime);
        dest.writeString(AppoinmentStatusIDF);
        dest.writeString(AppoinmentPrice);
        dest.writeString(CareProviderShare);
        dest.writeString(DoctorPrice);
        dest.writeString(HospitalIDP);
        dest.writeString(HospitalName);
        dest.writeString(AppoinmentPatientIDP);
        dest.writeString(Name);
        dest.writeString(Gender);
        dest.writeString(Age);
        dest.writeString(Wieght);
        dest.writeString(Operation);
        dest.writeString(ASAGradeIDF);
        dest.writeString(PreOperativeFitness);
        dest.writeString(ServiceIDF);
        dest.writeString(SubServiceIDF);
        dest.writeString(ServiceName);
        dest.writeString(SubService);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static CREATOR field to unparcel the class; newArray returns an
     * array whose entries are all null.
     */
    public static final Creator<Model_view_appointment> CREATOR = new Creator<Model_view_appointment>() {
        @Override
        public Model_view_appointment createFromParcel(Parcel in) {
            return new Model_view_appointment(in);
        }

        @Override
        public Model_view_appointment[] newArray(int size) {
            return new Model_view_appointment[size];
        }
    };

    /**
     * Getters return stored references unchanged; IDs such as AppoinmentIDP and HospitalIDP have
     * no getter and are readable only through the package-visible fields.
     */
    public String getIsCareProvider() {
        return IsCareProvider;
    }

    public String getCareProviderName() {
        return CareProviderName;
    }

    public String getLocation() {
        return Location;
    }

    public String getAppoinmentDate() {
        return AppoinmentDate;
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

    public String getName() {
        return Name;
    }

    public String getGender() {
        return Gender;
    }

    public String getAge() {
        return Age;
    }

    public String getWieght() {
        return Wieght;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getSubService() {
        return SubService;
    }
}
