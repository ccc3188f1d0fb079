/*
 * Describes one vital type from a master list and makes it parcelable: its id and name, filter and
 * selection flags, a no-selected-data flag, and price, discount and total strings. One constructor
 * sets only the id, name and no-selected-data flag, and the other also sets the three money
 * strings. The selection flag and the money strings can be changed afterwards through setters.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_vital_master implements Parcelable {

    private String RecordVitalMasterIDP;
    private String RecordVitalName;

    /**
     * The filter and selected flags start false and neither constructor sets them. flag_filter can
     * only become true by being read from a Parcel.
     */
    private boolean flag_filter = false;
    private boolean flag_selected = false;
    private boolean flag_noselectedData;
    /**
     * The empty-string defaults mean the three-argument constructor yields an empty price,
     * discount and total rather than null.
     */
    private String price = "";
    private String discount = "";
    private String total = "";

    /**
     * Reads in writeToParcel order: two strings, then three flag bytes where non-zero means true,
     * then the three money strings.
     */
    protected Model_vital_master(Parcel in) {
        RecordVitalMasterIDP = in.readString();
        RecordVitalName = in.readString();
        flag_filter = in.readByte() != 0;
        flag_selected = in.readByte() != 0;
        flag_noselectedData = in.readByte() != 0;
        price = in.readString();
        discount = in.readString();
        total = in.readString();
    }

    public static final Creator<Model_vital_master> CREATOR = new Creator<Model_vital_master>() {
        @Override
        public Model_vital_master createFromParcel(Parcel in) {
            return new Model_vital_master(in);
        }

        @Override
        public Model_vital_master[] newArray(int size) {
            return new Model_vital_master[size];
        }
    };

    public Model_vital_master(String recordVitalMasterIDP, String recordVitalName, boolean flag_noslectedData) {
        this.RecordVitalMasterIDP = recordVitalMasterIDP;
        this.RecordVitalName = recordVitalName;
        this.flag_noselectedData = flag_noslectedData;
    }

    public Model_vital_master(String recordVitalMasterIDP, String recordVitalName, boolean flagNoselectedData, String price, String discount, String total) {
        RecordVitalMasterIDP = recordVitalMasterIDP;
        RecordVitalName = recordVitalName;
        flag_noselectedData = flagNoselectedData;
        this.price = price;
        this.discount = discount;
        this.total = total;
    }

    public String getRecordVitalMasterIDP() {
        return RecordVitalMasterIDP;
    }

    public String getRecordVitalName() {
        return RecordVitalName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(RecordVitalMasterIDP);
        parcel.writeString(RecordVitalName);
        parcel.writeByte((byte) (flag_filter ? 1 : 0));
        parcel.writeByte((byte) (flag_selected ? 1 : 0));
        parcel.writeByte((byte) (flag_noselectedData ? 1 : 0));
        parcel.writeString(price);
        parcel.writeString(discount);
        parcel.writeString(total);
    }

    public boolean isFlag_selected() {
        return flag_selected;
    }

    public void setFlag_selected(boolean flag_selected) {
        this.flag_selected = flag_selected;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Total is stored as given; nothing here derives it from price and discount, so callers must
     * keep the three consistent.
     */
    public void setTotal(String total) {
        this.total = total;
    }
}
