/*
 * Holds one added investigation: the investigation type's ID, its type name, the entered value and
 * a category type, along with a view type number and visibility and checked flags kept as strings.
 * Only the value can be changed after construction. All seven fields are parcelled, so a rebuilt
 * copy keeps them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_insvestigation_added implements Parcelable {

    private String RecordPreAssestInvestTypeIDF ;
    private String InvestigationType ;
    /**
     * The empty-string default never survives, because both constructors assign this field. It
     * ends up as whatever argument or parcelled string was given, null included.
     */
    private String InvestValue = "";
    private String categoryType ;
    /**
     * Package-private with a default of 2. No constructor argument sets it, so objects from the
     * public constructor always carry 2, while the Parcel constructor takes whatever value was
     * written.
     */
    int viewType = 2;
    private String isVisible = "false";
    private String isChecked = "false";

    public Model_insvestigation_added(String recordPreAssestInvestTypeIDF, String investigationType, String investValue, String categoryType) {
        RecordPreAssestInvestTypeIDF = recordPreAssestInvestTypeIDF;
        InvestigationType = investigationType;
        InvestValue = investValue;
        this.categoryType = categoryType;
    }

    protected Model_insvestigation_added(Parcel in) {
        RecordPreAssestInvestTypeIDF = in.readString();
        InvestigationType = in.readString();
        InvestValue = in.readString();
        categoryType = in.readString();
        // viewType is an int slot placed between the strings; writeToParcel uses writeInt at the
        // same position.
        viewType = in.readInt();
        isVisible = in.readString();
        isChecked = in.readString();
    }

    public static final Creator<Model_insvestigation_added> CREATOR = new Creator<Model_insvestigation_added>() {
        @Override
        public Model_insvestigation_added createFromParcel(Parcel in) {
            return new Model_insvestigation_added(in);
        }

        @Override
        public Model_insvestigation_added[] newArray(int size) {
            return new Model_insvestigation_added[size];
        }
    };

    public String getRecordPreAssestInvestTypeIDF() {
        return RecordPreAssestInvestTypeIDF;
    }

    public String getInvestigationType() {
        return InvestigationType;
    }

    public String getInvestValue() {
        return InvestValue;
    }

    public void setInvestValue(String investValue) {
        InvestValue = investValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RecordPreAssestInvestTypeIDF);
        dest.writeString(InvestigationType);
        dest.writeString(InvestValue);
        dest.writeString(categoryType);
        dest.writeInt(viewType);
        dest.writeString(isVisible);
        dest.writeString(isChecked);
    }
}
