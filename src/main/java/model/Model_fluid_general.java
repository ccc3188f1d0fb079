/*
 * Holds one fluid entry (master ID, name, data ID, IV line, value and start time) with a flag
 * marking whether it came from the server, and serialises it through Parcel. It has no setters, so
 * an instance is fixed once it is built or unparcelled. The Parcel constructor reads the six
 * strings and then the flag byte in the same order writeToParcel writes them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_fluid_general  implements Parcelable{

    private String RecordFluidMasterIDP;
    private String RecordFluidName;
    private String RecordFluidDataIDP ;
    private String IVLine;
    private String value;
    private String startTime ;
    /**
     * Left false by the six-argument constructor; the seven-argument constructor and the Parcel
     * constructor are the only ways to set it.
     */
    private boolean fromServer = false;

    public Model_fluid_general(String recordFluidMasterIDP, String recordFluidName, String recordFluidDataIDP, String ivLine, String value, String startTime) {
        RecordFluidMasterIDP = recordFluidMasterIDP;
        RecordFluidName = recordFluidName;
        RecordFluidDataIDP = recordFluidDataIDP;
        IVLine = ivLine;
        this.value = value;
        this.startTime = startTime;
    }


    public Model_fluid_general(String recordFluidMasterIDP, String recordFluidName, String recordFluidDataIDP, String ivLine, String value, String startTime,boolean fromServer) {
        RecordFluidMasterIDP = recordFluidMasterIDP;
        RecordFluidName = recordFluidName;
        RecordFluidDataIDP = recordFluidDataIDP;
        IVLine = ivLine;
        this.value = value;
        this.startTime = startTime;
        this.fromServer = fromServer;
    }

    protected Model_fluid_general(Parcel in) {
        RecordFluidMasterIDP = in.readString();
        RecordFluidName = in.readString();
        RecordFluidDataIDP = in.readString();
        IVLine = in.readString();
        value = in.readString();
        startTime = in.readString();
        // A nonzero byte means true. writeToParcel writes 1 for true and 0 for false, so the value
        // survives the round trip.
        fromServer = in.readByte() != 0;
    }

    public static final Creator<Model_fluid_general> CREATOR = new Creator<Model_fluid_general>() {
        @Override
        public Model_fluid_general createFromParcel(Parcel in) {
            return new Model_fluid_general(in);
        }

        @Override
        public Model_fluid_general[] newArray(int size) {
            return new Model_fluid_general[size];
        }
    };

    public String getRecordFluidMasterIDP() {
        return RecordFluidMasterIDP;
    }

    public String getRecordFluidName() {
        return RecordFluidName;
    }

    public String getRecordFluidDataIDP() {
        return RecordFluidDataIDP;
    }

    public String getIVLine() {
        return IVLine;
    }

    public String getValue() {
        return value;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RecordFluidMasterIDP);
        dest.writeString(RecordFluidName);
        dest.writeString(RecordFluidDataIDP);
        dest.writeString(IVLine);
        dest.writeString(value);
        dest.writeString(startTime);
        // The flag is written last, after all six strings. Any new field has to be added at the
        // same position in both this method and the Parcel constructor.
        dest.writeByte((byte) (fromServer ? 1 : 0));
    }
}
