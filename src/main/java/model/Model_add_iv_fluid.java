/*
 * Carries an IV line entry between Android components as a Parcelable, with getters only. The two
 * public constructors fill different ids. The first sets RecordIVLineIDP, leaving
 * RecordFluidDataIDP null and fromServer false. The second sets RecordFluidDataIDP and fromServer,
 * leaving RecordIVLineIDP null.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_add_iv_fluid implements Parcelable {
    public static final Creator<Model_add_iv_fluid> CREATOR = new Creator<Model_add_iv_fluid>() {
        @Override
        public Model_add_iv_fluid createFromParcel(Parcel in) {
            return new Model_add_iv_fluid(in);
        }

        @Override
        public Model_add_iv_fluid[] newArray(int size) {
            return new Model_add_iv_fluid[size];
        }
    };
    private String iv_line,size,position,RecordIVLineIDP,RecordFluidDataIDP;
    boolean fromServer=false;

    /**
     * Reads five strings and then one byte, in the same order that writeToParcel writes them.
     * Reordering either side shifts every later value into the wrong field.
     */
    protected Model_add_iv_fluid(Parcel in) {
        RecordIVLineIDP = in.readString();
        iv_line = in.readString();
        size = in.readString();
        position = in.readString();
        RecordFluidDataIDP = in.readString();
        fromServer = in.readByte() != 0;
    }
    public Model_add_iv_fluid(String RecordIVLineIDP,String iv_line, String size, String position) {
        this.RecordIVLineIDP = RecordIVLineIDP;
        this.iv_line = iv_line;
        this.size = size;
        this.position = position;
    }


    /**
     * Unlike the four-argument form, this one takes fromServer from its argument instead of
     * keeping the default false.
     */
    public Model_add_iv_fluid(String iv_line, String size, String position,String RecordFluidDataIDP,boolean fromServer) {
        this.iv_line = iv_line;
        this.size = size;
        this.position = position;
        this.RecordFluidDataIDP=RecordFluidDataIDP;
        this.fromServer=fromServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RecordIVLineIDP);
        dest.writeString(iv_line);
        dest.writeString(size);
        dest.writeString(position);
        dest.writeString(RecordFluidDataIDP);
        // The boolean travels as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (fromServer ? 1 : 0));
    }

    public String getRecordIVLineIDP() {
        return RecordIVLineIDP;
    }

    public String getIv_line() {
        return iv_line;
    }

    public String getSize() {
        return size;
    }

    public String getPosition() {
        return position;
    }

    public String getRecordFluidDataIDP() {
        return RecordFluidDataIDP;
    }

    public boolean isFromServer() {
        return fromServer;
    }
}
