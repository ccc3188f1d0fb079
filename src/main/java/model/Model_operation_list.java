/*
 * Holds one sub-service entry and passes it between components as a Parcelable. The constructor
 * sets the name, the sub-service id and the parent service id. The price id and price category are
 * set later through setters, and flag_selected starts as the string "false". writeToParcel writes
 * six strings and the protected Parcel constructor reads them back in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_operation_list implements Parcelable {
    private String SubService;
    private String HospitalSubServiceIDP;
    private String HospitalServiceIDF;
    /**
     * Selection is kept as a string, not a boolean, starting at "false". Because it is parcelled,
     * a restored copy keeps the value last given to setFlag_selected.
     */
    private String flag_selected = "false";
    boolean flag_filter = false;
    /**
     * Package-private and null until setSubServicePriceIDP is called. It is written to the parcel
     * right after flag_selected.
     */
    String SubServicePriceIDP;
    String PriceCategory;


    /**
     * Reads in writeToParcel's order: sub-service, its id, service id, selection flag, price id,
     * price category.
     */
    protected Model_operation_list(Parcel in) {
        SubService = in.readString();
        HospitalSubServiceIDP = in.readString();
        HospitalServiceIDF = in.readString();
        flag_selected = in.readString();
        SubServicePriceIDP = in.readString();
        PriceCategory = in.readString();
    }

    public static final Creator<Model_operation_list> CREATOR = new Creator<Model_operation_list>() {
        @Override
        public Model_operation_list createFromParcel(Parcel in) {
            return new Model_operation_list(in);
        }

        @Override
        public Model_operation_list[] newArray(int size) {
            return new Model_operation_list[size];
        }
    };

    /**
     * Leaves both price fields null and flag_selected at "false"; callers fill these afterwards
     * through the setters.
     */
    public Model_operation_list(String subService, String hospitalSubServiceIDP, String hospitalServiceIDF) {
        SubService = subService;
        HospitalSubServiceIDP = hospitalSubServiceIDP;
        HospitalServiceIDF = hospitalServiceIDF;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(SubService);
        parcel.writeString(HospitalSubServiceIDP);
        parcel.writeString(HospitalServiceIDF);
        parcel.writeString(flag_selected);
        parcel.writeString(SubServicePriceIDP);
        parcel.writeString(PriceCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getSubService() {
        return SubService;
    }

    public String getHospitalSubServiceIDP() {
        return HospitalSubServiceIDP;
    }

    public String getHospitalServiceIDF() {
        return HospitalServiceIDF;
    }

    public String getFlag_selected() {
        return flag_selected;
    }

    public void setFlag_selected(String flag_selected) {
        this.flag_selected = flag_selected;
    }

    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }
}
