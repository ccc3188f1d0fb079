/*
 * Holds one phone contact (display name, photo path and mobile number) plus two flags, selected
 * and filter, and lets it travel through an Android Parcel. The name, photo and number are fixed
 * once built, and only the two flags can change afterwards through their setters.
 */
package model.DiscussionForum;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_contact implements Parcelable {

    /**
     * The argument order here differs from the parcel order, which is fine because only the two
     * parcel methods have to agree with each other.
     */
    public Model_contact(String displayName, String photoPath, String mobileNumber, boolean isSelected, boolean filter) {
        this.isSelected = isSelected;
        this.filter = filter;
        this.displayName = displayName;
        this.photoPath = photoPath;
        this.mobileNumber = mobileNumber;
    }

    private boolean isSelected;
    private boolean filter;
    private String displayName;
    private String photoPath;
    private String mobileNumber;

    /**
     * Rebuilds a contact from a parcel in exactly the order writeToParcel wrote it: first the two
     * flags, each as one byte where any non-zero value means true, then the three strings.
     * Reordering only one side would shift every later field.
     */
    protected Model_contact(Parcel in) {
        isSelected = in.readByte() != 0;
        filter = in.readByte() != 0;
        displayName = in.readString();
        photoPath = in.readString();
        mobileNumber = in.readString();
    }



    public static final Creator<Model_contact> CREATOR = new Creator<Model_contact>() {
        @Override
        public Model_contact createFromParcel(Parcel in) {
            return new Model_contact(in);
        }

        @Override
        public Model_contact[] newArray(int size) {
            return new Model_contact[size];
        }
    };

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (filter ? 1 : 0));
        parcel.writeString(displayName);
        parcel.writeString(photoPath);
        parcel.writeString(mobileNumber);
    }
}
