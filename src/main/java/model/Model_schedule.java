/*
 * Holds one schedule row, a time value and four slot strings, set once through a constructor and
 * exposed only through getters. It is parcelled as five strings in the order time, slot1, slot2,
 * slot3, slot4.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_schedule implements Parcelable {
    private String time;
    private String slot1, slot2, slot3, slot4;

    public Model_schedule(String time, String slot1, String slot2, String slot3, String slot4) {
        this.time = time;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
    }

    /**
     * Reads in the order writeToParcel writes; if one side skipped time, slot1 would come back in
     * time and every later slot would shift down by one.
     */
    protected Model_schedule(Parcel in) {
        time = in.readString();
        slot1 = in.readString();
        slot2 = in.readString();
        slot3 = in.readString();
        slot4 = in.readString();
    }

    public static final Creator<Model_schedule> CREATOR = new Creator<Model_schedule>() {
        @Override
        public Model_schedule createFromParcel(Parcel in) {
            return new Model_schedule(in);
        }

        @Override
        public Model_schedule[] newArray(int size) {
            return new Model_schedule[size];
        }
    };

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; this order is the contract the parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(time);
        parcel.writeString(slot1);
        parcel.writeString(slot2);
        parcel.writeString(slot3);
        parcel.writeString(slot4);
    }

    public String getTime() {
        return time;
    }

    public String getSlot1() {
        return slot1;
    }

    public String getSlot2() {
        return slot2;
    }

    public String getSlot3() {
        return slot3;
    }

    public String getSlot4() {
        return slot4;
    }
}
