/*
 * Holds one leave record (date, approval status and category) as strings and passes it between
 * Android components through Parcel, using the same field order as the constructor arguments.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_leave implements Parcelable {
    private String LeaveDate;
    /**
     * ApproveStatus has no getter here; it is kept and parcelled along with the date and category.
     */
    private String ApproveStatus;
    private String LeaveCategory;

    public Model_leave(String leaveDate, String approveStatus, String leaveCategory) {
        LeaveDate = leaveDate;
        ApproveStatus = approveStatus;
        LeaveCategory = leaveCategory;
    }

    protected Model_leave(Parcel in) {
        LeaveDate = in.readString();
        ApproveStatus = in.readString();
        LeaveCategory = in.readString();
    }

    public static final Creator<Model_leave> CREATOR = new Creator<Model_leave>() {
        @Override
        public Model_leave createFromParcel(Parcel in) {
            return new Model_leave(in);
        }

        @Override
        public Model_leave[] newArray(int size) {
            return new Model_leave[size];
        }
    };

    public String getLeaveDate() {
        return LeaveDate;
    }

    public String getLeaveCategory() {
        return LeaveCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These three writes must stay in the order the Parcel constructor reads them, or the
        // values come back in the wrong fields.
        dest.writeString(LeaveDate);
        dest.writeString(ApproveStatus);
        dest.writeString(LeaveCategory);
    }
}
