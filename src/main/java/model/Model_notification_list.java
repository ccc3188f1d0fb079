/*
 * Holds one notification item (an id, type, title, message and an idf string) and makes it
 * Parcelable. The constructor sets all five fields, and getters are provided for the id, title and
 * message. The protected Parcel constructor reads five strings in the order writeToParcel writes
 * them, and CREATOR uses it to rebuild instances.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_notification_list implements Parcelable {
   private String NotificationIDP;
    private String type;
    private String title;
    private String message;
    private String idf;

    public Model_notification_list(String notificationIDP, String type, String title, String message,String idf) {
        NotificationIDP = notificationIDP;
        this.type = type;
        this.title = title;
        this.message = message;
        this.idf = idf;
    }

    /**
     * The read order must match writeToParcel exactly. Every field is a string, so a swap would
     * not fail at runtime and would only misplace values.
     */
    protected Model_notification_list(Parcel in) {
        NotificationIDP = in.readString();
        type = in.readString();
        title = in.readString();
        message = in.readString();
        idf=in.readString();
    }

    public static final Creator<Model_notification_list> CREATOR = new Creator<Model_notification_list>() {
        @Override
        public Model_notification_list createFromParcel(Parcel in) {
            return new Model_notification_list(in);
        }

        @Override
        public Model_notification_list[] newArray(int size) {
            return new Model_notification_list[size];
        }
    };

    public String getNotificationIDP() {
        return NotificationIDP;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(NotificationIDP);
        parcel.writeString(type);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(idf);
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
