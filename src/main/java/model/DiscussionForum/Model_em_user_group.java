/*
 * Describes one discussion group as ten strings: name, id, admin, creation value, group type id
 * and type, chat status, default discussion, discussion details and a new-notification value.
 * Instances come either from the public constructor or from CREATOR reading a Parcel, and
 * writeToParcel emits the same ten strings so a group can be passed between Android components.
 * Every field is private and has no setter, so a group is fixed once created.
 */
package model.DiscussionForum;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_em_user_group implements Parcelable {

    private String group_name,group_id,group_admin;
    private String GroupCreated,GroupTypeIDP,GroupType,ChatGroupStatus,DefaultDiscussion;
    private String DescussionDetails,NewNotification;



    /**
     * Reads the strings back in the exact order writeToParcel writes them. Because every field is
     * a string, a mismatch would not fail; it would silently place values into the wrong fields.
     */
    protected Model_em_user_group(Parcel in) {
        group_name = in.readString();
        group_id = in.readString();
        group_admin = in.readString();
        GroupCreated = in.readString();
        GroupTypeIDP = in.readString();
        GroupType = in.readString();
        ChatGroupStatus = in.readString();
        DefaultDiscussion = in.readString();
        DescussionDetails = in.readString();
        NewNotification = in.readString();

    }

    public static final Creator<Model_em_user_group> CREATOR = new Creator<Model_em_user_group>() {
        @Override
        public Model_em_user_group createFromParcel(Parcel in) {
            return new Model_em_user_group(in);
        }

        @Override
        public Model_em_user_group[] newArray(int size) {
            return new Model_em_user_group[size];
        }
    };

    /**
     * The arguments map one to one onto the fields in parcel order. Values, including null, are
     * stored as given without checks.
     */
    public Model_em_user_group(String group_name, String group_id, String group_admin,
                               String groupCreated, String groupTypeIDP, String groupType,
                               String chatGroupStatus, String defaultDiscussion, String descussionDetails,
                               String newNotification ) {
        this.group_name = group_name;
        this.group_id = group_id;
        this.group_admin = group_admin;

        this.GroupCreated=groupCreated;
        this.GroupTypeIDP=groupTypeIDP;
        this.GroupType=groupType;
        this.ChatGroupStatus=chatGroupStatus;
        this.DefaultDiscussion=defaultDiscussion;;
        this.DescussionDetails=descussionDetails;
        this.NewNotification=newNotification;

    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_admin() {
        return group_admin;
    }

    public String getGroupCreated() {
        return GroupCreated;
    }

    public String getChatGroupStatus() {
        return ChatGroupStatus;
    }

    public String getDescussionDetails() {
        return DescussionDetails;
    }

    public String getNewNotification() {
        return NewNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract that the Parcel constructor depends on, so change the two methods
     * together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(group_name);
        parcel.writeString(group_id);
        parcel.writeString(group_admin);
        parcel.writeString(GroupCreated);
        parcel.writeString(GroupTypeIDP);
        parcel.writeString(GroupType);
        parcel.writeString(ChatGroupStatus);
        parcel.writeString(DefaultDiscussion);
        parcel.writeString(DescussionDetails);
        parcel.writeString(NewNotification);
    }
}
