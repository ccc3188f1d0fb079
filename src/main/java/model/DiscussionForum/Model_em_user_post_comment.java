/*
 * Holds one comment on a discussion post: the commenter's id, salutation, names and photo, the
 * comment id and text, an image status and image, a timestamp, reply and comment counts, a status
 * string, a date-time string, and an int user type. It is built by the public constructor or from
 * a Parcel via CREATOR, and writeToParcel serialises it back. Among the class's methods, only the
 * reply count and status have setters, so those are the values that can be changed on an existing
 * comment through them.
 */
package model.DiscussionForum;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_em_user_post_comment implements Parcelable {
    String UserIDP, Salutation, FirstName, LastName, Photo, DiscussionReplyIDP, ReplyContent, ImageStatus, Image;
    String TimeStamp, ReplyCount,CommentCount;
    String status,dateTime;
/**
 * user_type is public, so it can be read or written directly as well as through getUser_type. It
 * is the only int and is parceled last.
 */
public int user_type;

    /**
     * Reads fourteen strings and then the int, in writeToParcel order: status and dateTime come
     * right after CommentCount, and user_type is read last.
     */
    protected Model_em_user_post_comment(Parcel in) {
        UserIDP = in.readString();
        Salutation = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        Photo = in.readString();
        DiscussionReplyIDP = in.readString();
        ReplyContent = in.readString();
        ImageStatus = in.readString();
        Image = in.readString();
        TimeStamp = in.readString();
        ReplyCount = in.readString();
        CommentCount = in.readString();
        status = in.readString();
        dateTime = in.readString();
        user_type = in.readInt();

    }

    public static final Creator<Model_em_user_post_comment> CREATOR = new Creator<Model_em_user_post_comment>() {
        @Override
        public Model_em_user_post_comment createFromParcel(Parcel in) {
            return new Model_em_user_post_comment(in);
        }

        @Override
        public Model_em_user_post_comment[] newArray(int size) {
            return new Model_em_user_post_comment[size];
        }
    };

    /**
     * The constructor order is not the parcel order: here user_type comes between status and
     * dateTime, while the parcel puts dateTime before user_type. Keep the two parcel methods
     * aligned with each other, not with this signature.
     */
    public Model_em_user_post_comment(String UserIDP, String Salutation, String FirstName, String LastName, String Photo,
                                      String DiscussionReplyIDP, String ReplyContent, String ImageStatus, String Image,
                                      String TimeStamp, String ReplyCount, String CommentCount, String status, int user_type, String dateTime) {
        this.UserIDP = UserIDP;
        this.Salutation = Salutation;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.Photo = Photo;
        this.DiscussionReplyIDP = DiscussionReplyIDP;
        this.ReplyContent = ReplyContent;
        this.ImageStatus = ImageStatus;
        this.Image = Image;
        this.TimeStamp = TimeStamp;
        this.ReplyCount = ReplyCount;
        this.CommentCount = CommentCount;
        this.status = status;
        this.user_type = user_type;
        this.dateTime = dateTime;

    }

    public String getUserIDP() {
        return UserIDP;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getDiscussionReplyIDP() {
        return DiscussionReplyIDP;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public String getImageStatus() {
        return ImageStatus;
    }

    public String getImage() {
        return Image;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getReplyCount() {
        return ReplyCount;
    }

    /**
     * Takes the new count as text. A caller adding a reply parses the old value, for example "2",
     * adds one and passes "3".
     */
    public void setReplyCount(String replyCount) {
        ReplyCount = replyCount;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getUser_type() {
        return user_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int goes last with writeInt, matching the final readInt in the Parcel constructor.
     * Moving it would misread every value after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(UserIDP);
        parcel.writeString(Salutation);
        parcel.writeString(FirstName);
        parcel.writeString(LastName);
        parcel.writeString(Photo);
        parcel.writeString(DiscussionReplyIDP);
        parcel.writeString(ReplyContent);
        parcel.writeString(ImageStatus);
        parcel.writeString(Image);
        parcel.writeString(TimeStamp);
        parcel.writeString(ReplyCount);
        parcel.writeString(CommentCount);
        parcel.writeString(status);
        parcel.writeString(dateTime);
        parcel.writeInt(user_type);
    }
}
