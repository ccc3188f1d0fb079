/*
 * Holds one investigation master entry (ID, group name, investigation type, range value and group
 * type) with five boolean flags for filtering, selection, category check, server origin and
 * select-all, and serialises all ten fields through Parcel. Selection, server origin and
 * select-all can be changed through setters. In the Parcel, groupType comes after all five flags
 * rather than next to the other strings, and both the writer and the Parcel constructor follow
 * that layout.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_investigation_master implements Parcelable {

    private String RecordPreAssestInvestTypeIDP ;
    private String GroupName ;
    private String InvestigationType ;
    private String RangeValue ;
    /**
     * flag_filter, flag_selected and categoryChecked are not constructor arguments, so they start
     * false, and of these only flag_selected has a setter.
     */
    private boolean flag_filter = false;
    private boolean flag_selected = false;
    private boolean categoryChecked = false;
    private String groupType ;
    private boolean fromServer = false;
    private boolean isAllselected = false;

    public Model_investigation_master(String recordPreAssestInvestTypeIDP, String groupName, String investigationType,  String rangeValue, String groupType,boolean fromServer,boolean isAllselected) {
        RecordPreAssestInvestTypeIDP = recordPreAssestInvestTypeIDP;
        GroupName = groupName;
        InvestigationType = investigationType;
        RangeValue = rangeValue;
        this.groupType = groupType;
        this.fromServer = fromServer;
        this.isAllselected = isAllselected;
    }


    protected Model_investigation_master(Parcel in) {
        RecordPreAssestInvestTypeIDP = in.readString();
        GroupName = in.readString();
        InvestigationType = in.readString();
        RangeValue = in.readString();
        flag_filter = in.readByte() != 0;
        flag_selected = in.readByte() != 0;
        categoryChecked = in.readByte() != 0;
        fromServer = in.readByte() != 0;
        isAllselected = in.readByte() != 0;
        // groupType is read last, after the five flag bytes, to match writeToParcel. Reading it
        // alongside the other strings would put every later read out of step with what was
        // written.
        groupType = in.readString();
    }

    public static final Creator<Model_investigation_master> CREATOR = new Creator<Model_investigation_master>() {
        @Override
        public Model_investigation_master createFromParcel(Parcel in) {
            return new Model_investigation_master(in);
        }

        @Override
        public Model_investigation_master[] newArray(int size) {
            return new Model_investigation_master[size];
        }
    };

    public String getRecordPreAssestInvestTypeIDP() {
        return RecordPreAssestInvestTypeIDP;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getInvestigationType() {
        return InvestigationType;
    }

    public boolean isFlag_selected() {
        return flag_selected;
    }

    public void setFlag_selected(boolean flag_selected) {
        this.flag_selected = flag_selected;
    }

    public String getGroupType() {
        return groupType;
    }

    /**
     * Server origin can be set but has no getter here; its value is still carried through the
     * Parcel.
     */
    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public boolean isAllselected() {
        return isAllselected;
    }

    public void setAllselected(boolean allselected) {
        isAllselected = allselected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RecordPreAssestInvestTypeIDP);
        dest.writeString(GroupName);
        dest.writeString(InvestigationType);
        dest.writeString(RangeValue);
        dest.writeByte((byte) (flag_filter ? 1 : 0));
        dest.writeByte((byte) (flag_selected ? 1 : 0));
        dest.writeByte((byte) (categoryChecked ? 1 : 0));
        dest.writeByte((byte) (fromServer ? 1 : 0));
        dest.writeByte((byte) (isAllselected ? 1 : 0));
        dest.writeString(groupType);
    }
}
