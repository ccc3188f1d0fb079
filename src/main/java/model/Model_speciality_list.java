/*
 * Holds a speciality category with a selection flag and a filter flag, and carries both flags
 * through a parcel. flag_selected is text that defaults to "false", while flag_filter is a boolean
 * written as one byte.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_speciality_list implements Parcelable {
    /**
     * An instance built with the two-argument constructor keeps these defaults until a setter
     * changes them; the parcel constructor overwrites both with the parcelled values.
     */
    private String Category, CategoryIDP, flag_selected = "false";
    private boolean flag_filter = false;

    protected Model_speciality_list(Parcel in) {
        Category = in.readString();
        CategoryIDP = in.readString();
        flag_selected = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0, so true and false
        // round-trip unchanged.
        flag_filter = in.readByte() != 0;
    }

    public Model_speciality_list(String category, String categoryIDP) {
        Category = category;
        CategoryIDP = categoryIDP;
    }

    public static final Creator<Model_speciality_list> CREATOR = new Creator<Model_speciality_list>() {
        @Override
        public Model_speciality_list createFromParcel(Parcel in) {
            return new Model_speciality_list(in);
        }

        @Override
        public Model_speciality_list[] newArray(int size) {
            return new Model_speciality_list[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Category);
        parcel.writeString(CategoryIDP);
        parcel.writeString(flag_selected);
        parcel.writeByte((byte) (flag_filter ? 1 : 0));
    }

    public String getCategory() {
        return Category;
    }

    public String getCategoryIDP() {
        return CategoryIDP;
    }

    public String getFlag_selected() {
        return flag_selected;
    }

    /**
     * Any string is accepted, and nothing here limits the value to "true" or "false".
     */
    public void setFlag_selected(String flag_selected) {
        this.flag_selected = flag_selected;
    }

    public void setFlag_filter(boolean flag_filter) {
        this.flag_filter = flag_filter;
    }
}
