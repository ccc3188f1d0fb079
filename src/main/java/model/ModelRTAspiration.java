package model;

/**
 * Plain holder for one value with its time and event id, not serialized by annotation.
 */
public class ModelRTAspiration {
    String value;
    String  time;
    boolean fromServer;
String eventIDP;

    /**
     * Argument order differs from field order: eventIDP comes before fromServer.
     */
    public ModelRTAspiration(String value, String time, String eventIDP, boolean fromServer) {
        this.value = value;
        this.time = time;
        this.fromServer = fromServer;
        this.eventIDP = eventIDP;
    }

    public String  getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }



    public boolean isFromServer() {
        return fromServer;
    }

    public String getEventIDP() {
        return eventIDP;
    }
}
