/*
 * Models one discussion-forum post together with comment fields attached to it: forum id, topic,
 * description, media, like and comment totals, the viewer's own like and save markers, timestamp,
 * author name, image and id, a commenting user's id and names, reply text, a completion status,
 * and an int download id. Setters exist for the counters, the like and save markers, the comment
 * fields, the status and the download id, so an existing post object can be changed in place
 * without rebuilding it. CREATOR and writeToParcel carry all eighteen values through a Parcel.
 */
package model.DiscussionForum;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_em_user_group_post implements Parcelable {


    private String DiscussionForumIDP;
    private String Topic;
    private String Description;
    private String Media;
    private String TotalLikes;
    private String TotalComments;
    private String MyLike;
    private String MySave;
    private String TimeStamp;
    private String UserName;
    private String UserImage;
    private String UserID;
    private String CommentUserID;
    private String CommentUserFirstName;
    private String CommentUserLastName;
    private String ReplyContent;
    private String CompleteStatus;
    /**
     * pdfDownloadID is the only non-string value and is parceled with writeInt and readInt. It
     * must be read at the same position it is written, because reading it where a string was
     * written would corrupt the rest of the object.
     */
    int pdfDownloadID;


    /**
     * Reads seventeen strings and then the int, mirroring writeToParcel field for field.
     */
    protected Model_em_user_group_post(Parcel in) {
        DiscussionForumIDP = in.readString();
        Topic = in.readString();
        Description = in.readString();
        Media = in.readString();
        TotalLikes = in.readString();
        TotalComments = in.readString();
        MyLike = in.readString();
        MySave = in.readString();
        TimeStamp = in.readString();
        UserName = in.readString();
        UserImage = in.readString();
        UserID = in.readString();
        CommentUserID = in.readString();
        CommentUserFirstName = in.readString();
        CommentUserLastName = in.readString();
        ReplyContent = in.readString();
        CompleteStatus = in.readString();
        pdfDownloadID=in.readInt();
    }

    public static final Creator<Model_em_user_group_post> CREATOR = new Creator<Model_em_user_group_post>() {
        @Override
        public Model_em_user_group_post createFromParcel(Parcel in) {
            return new Model_em_user_group_post(in);
        }

        @Override
        public Model_em_user_group_post[] newArray(int size) {
            return new Model_em_user_group_post[size];
        }
    };

    /**
     * Some parameter names differ from the fields they fill: Title is stored in Topic, Timestamp
     * in TimeStamp, and DiscussionReplyIDP in CommentUserID. Callers must pass arguments by
     * position in this order, which matches the parcel layout.
     */
    public Model_em_user_group_post(String DiscussionForumIDP, String Title, String Description,
                                    String Media, String TotalLikes, String TotalComments,
                                    String MyLike, String MySave, String Timestamp,
                                    String UserName, String UserImage, String UserID,
                                    String DiscussionReplyIDP, String CommentUserFirstName, String CommentUserLastName,
                                    String ReplyContent, String CompleteStatus,int pdfDownloadID) {

        this.DiscussionForumIDP = DiscussionForumIDP;
        this.Topic = Title;
        this.Description = Description;
        this.Media = Media;
        this.TotalLikes = TotalLikes;
        this.TotalComments = TotalComments;
        this.MyLike = MyLike;
        this.MySave = MySave;
        this.TimeStamp = Timestamp;
        this.UserName = UserName;
        this.UserImage = UserImage;
        this.UserID = UserID;
        this.CommentUserID = DiscussionReplyIDP;
        this.CommentUserFirstName = CommentUserFirstName;
        this.CommentUserLastName = CommentUserLastName;
        this.ReplyContent = ReplyContent;
        this.CompleteStatus = CompleteStatus;

      this.pdfDownloadID=pdfDownloadID;
    }

    public String getDiscussionForumIDP() {
        return DiscussionForumIDP;
    }

    public String getTopic() {
        return Topic;
    }

    public String getDescription() {
        return Description;
    }

    public String getMedia() {
        return Media;
    }

    public String getTotalLikes() {
        return TotalLikes;
    }

    /**
     * Counts are text, so incrementing one means parsing the current value, for example "4" to 4,
     * adding 1 and storing "5". This setter stores whatever string it receives.
     */
    public void setTotalLikes(String totalLikes) {
        TotalLikes = totalLikes;
    }

    public String getTotalComments() {
        return TotalComments;
    }

    public void setTotalComments(String totalComments) {
        TotalComments = totalComments;
    }

    public String getMyLike() {
        return MyLike;
    }

    /**
     * Stores the viewer's like marker as given and leaves TotalLikes untouched, so a caller
     * toggling a like must update both.
     */
    public void setMyLike(String myLike) {
        MyLike = myLike;
    }

    public String getMySave() {
        return MySave;
    }

    public void setMySave(String mySave) {
        MySave = mySave;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserImage() {
        return UserImage;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * Overwrites the value that the constructor took from its DiscussionReplyIDP argument.
     */
    public void setCommentUserID(String commentUserID) {
        CommentUserID = commentUserID;
    }

    public String getCommentUserFirstName() {
        return CommentUserFirstName;
    }

    public void setCommentUserFirstName(String commentUserFirstName) {
        CommentUserFirstName = commentUserFirstName;
    }

    public String getCommentUserLastName() {
        return CommentUserLastName;
    }

    public void setCommentUserLastName(String commentUserLastName) {
        CommentUserLastName = commentUserLastName;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getCompleteStatus() {
        return CompleteStatus;
    }

    public void setCompleteStatus(String completeStatus) {
        CompleteStatus = completeStatus;
    }

    public int getPdfDownloadID() {
        return pdfDownloadID;
    }

    /**
     * Only the stored number changes here; nothing in this class starts or tracks a download.
     */
    public void setPdfDownloadID(int pdfDownloadID) {
        this.pdfDownloadID = pdfDownloadID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout. The Parcel constructor reads it back in the
     * same sequence, ending with the int.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(DiscussionForumIDP);
        parcel.writeString(Topic);
        parcel.writeString(Description);
        parcel.writeString(Media);
        parcel.writeString(TotalLikes);
        parcel.writeString(TotalComments);
        parcel.writeString(MyLike);
        parcel.writeString(MySave);
        parcel.writeString(TimeStamp);
        parcel.writeString(UserName);
        parcel.writeString(UserImage);
        parcel.writeString(UserID);
        parcel.writeString(CommentUserID);
        parcel.writeString(CommentUserFirstName);
        parcel.writeString(CommentUserLastName);
        parcel.writeString(ReplyContent);
        parcel.writeString(CompleteStatus);
        parcel.writeInt(pdfDownloadID);
    }
}
