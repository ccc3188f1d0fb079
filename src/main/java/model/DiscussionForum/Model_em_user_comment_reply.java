/*
 * Carries one reply to a discussion comment as strings: the replying user's id, salutation, names
 * and photo, the reply's own id, its text, an image status and image, a timestamp and a reply
 * count. It can be rebuilt from a Parcel through CREATOR and written back with writeToParcel. The
 * class itself offers no setters, so through its own methods the values stay as constructed.
 */
package model.DiscussionForum;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_em_user_comment_reply implements Parcelable {

    /**
     * These fields are package-private, so other classes in this package can read them directly as
     * well as through the getters. Counts and the timestamp are kept as text, which leaves any
     * arithmetic or date handling to the caller.
     */
    String UserIDP,Salutation,FirstName,LastName,Photo,DiscussionReply_ReplyIDP,ReplyContent,ImageStatus,Image;
    String TimeStamp,ReplyCount;

    /**
     * Reads the eleven strings in the same order writeToParcel writes them, with Salutation second
     * in both. Adding or moving a field means changing both methods together, because a mismatch
     * puts values into the wrong fields without any error.
     */
    protected Model_em_user_comment_reply(Parcel in) {
        UserIDP = in.readString();
        Salutation=in.readString();
        FirstName=in.readString();
        LastName=in.readString();
        Photo=in.readString();
        DiscussionReply_ReplyIDP=in.readString();
        ReplyContent=in.readString();
        ImageStatus=in.readString();
        Image=in.readString();
        TimeStamp=in.readString();
        ReplyCount=in.readString();

    }

    public static final Creator<Model_em_user_comment_reply> CREATOR = new Creator<Model_em_user_comment_reply>() {
        @Override
        public Model_em_user_comment_reply createFromParcel(Parcel in) {
            return new Model_em_user_comment_reply(in);
        }

        @Override
        public Model_em_user_comment_reply[] newArray(int size) {
            return new Model_em_user_comment_reply[size];
        }
    };

    /**
     * The parameters follow the parcel layout order, so the three field lists can be compared line
     * by line when a field is added.
     */
    public Model_em_user_comment_reply( String UserIDP, String Salutation, String FirstName, String LastName, String Photo,
                                       String DiscussionReply_ReplyIDP, String ReplyContent, String ImageStatus, String Image,
                                       String TimeStamp, String ReplyCount) {
        this.UserIDP=UserIDP;
        this.Salutation=Salutation;
        this.FirstName=FirstName;
        this.LastName= LastName;
        this.Photo=Photo;
        this.DiscussionReply_ReplyIDP= DiscussionReply_ReplyIDP;
        this.ReplyContent=ReplyContent;
        this.ImageStatus=ImageStatus;
        this.Image=Image;
        this.TimeStamp=TimeStamp;
        this.ReplyCount=ReplyCount;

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

    public String getDiscussionReply_ReplyIDP() {
        return DiscussionReply_ReplyIDP;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(UserIDP);
        parcel.writeString(Salutation);
        parcel.writeString(FirstName);
        parcel.writeString(LastName);
        parcel.writeString(Photo);
        parcel.writeString(DiscussionReply_ReplyIDP);
        parcel.writeString(ReplyContent);
        parcel.writeString(ImageStatus);
        parcel.writeString(Image);
        parcel.writeString(TimeStamp);
        parcel.writeString(ReplyCount);
    }
}
