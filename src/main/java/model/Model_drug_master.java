/*
 * Holds one drug master record (ID, category code and name, drug name, dose, weight, unit, a view
 * type number and two flags kept as strings) and serialises it through Parcel. The constructor
 * takes unit after category name, but the Parcel format puts unit before category name. Reading
 * and writing agree with each other, so only writeToParcel and the Parcel constructor have to be
 * kept in step. isChecked is the only flag with a setter.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_drug_master implements Parcelable {

    private String RecordDrugMasterIDP;
    private String RecordDrugCategory;
    private String RecordDrugName;
    private String RecordDrugDose;
    private String Weight;
    private String RecordDrugCategoryName;
    private String RecordDrugUnit;
    /**
     * Flags are held as text such as "false" rather than as booleans. These defaults are always
     * replaced by the constructor arguments, which may be any string or null.
     */
    String isChecked = "false";
    String fromServer = "false";

    /**
     * This field is public and also exposed through getModel_type, so callers can read or assign
     * it directly. It travels as an int in the Parcel.
     */
    public int model_type ;

    public Model_drug_master(String recordDrugMasterIDP, String recordDrugCategory, String recordDrugName, String recordDrugDose, String weight, String recordDrugCategoryName, int model_type, String recordDrugUnit, String isChecked, String fromServer) {
        RecordDrugMasterIDP = recordDrugMasterIDP;
        RecordDrugCategory = recordDrugCategory;
        RecordDrugName = recordDrugName;
        RecordDrugDose = recordDrugDose;
        Weight = weight;
        RecordDrugCategoryName = recordDrugCategoryName;
        this.model_type = model_type;
        this.RecordDrugUnit = recordDrugUnit;
        this.isChecked = isChecked;
        this.fromServer = fromServer;
    }

    protected Model_drug_master(Parcel in) {
        RecordDrugMasterIDP = in.readString();
        RecordDrugCategory = in.readString();
        RecordDrugName = in.readString();
        RecordDrugDose = in.readString();
        Weight = in.readString();
        // Unit is read before category name to mirror writeToParcel, not in constructor argument
        // order.
        RecordDrugUnit = in.readString();
        RecordDrugCategoryName = in.readString();
        model_type = in.readInt();
        isChecked = in.readString();
        fromServer = in.readString();
    }

    public static final Creator<Model_drug_master> CREATOR = new Creator<Model_drug_master>() {
        @Override
        public Model_drug_master createFromParcel(Parcel in) {
            return new Model_drug_master(in);
        }

        @Override
        public Model_drug_master[] newArray(int size) {
            return new Model_drug_master[size];
        }
    };

    public String getRecordDrugMasterIDP() {
        return RecordDrugMasterIDP;
    }

    public String getRecordDrugCategory() {
        return RecordDrugCategory;
    }

    public String getRecordDrugName() {
        return RecordDrugName;
    }

    public String getRecordDrugDose() {
        return RecordDrugDose;
    }

    public String getWeight() {
        return Weight;
    }

    public String getRecordDrugUnit() {
        return RecordDrugUnit;
    }

    public String getRecordDrugCategoryName() {
        return RecordDrugCategoryName;
    }

    public int getModel_type() {
        return model_type;
    }

    public String getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getFromServer() {
        return fromServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RecordDrugMasterIDP);
        dest.writeString(RecordDrugCategory);
        dest.writeString(RecordDrugName);
        dest.writeString(RecordDrugDose);
        dest.writeString(Weight);
        // Unit is written here and category name next. Swapping these two lines without changing
        // the Parcel constructor would exchange the two values on every round trip.
        dest.writeString(RecordDrugUnit);
        dest.writeString(RecordDrugCategoryName);
        dest.writeInt(model_type);
        dest.writeString(isChecked);
        dest.writeString(fromServer);
    }
}
