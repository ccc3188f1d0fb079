/*
 * Pairs a comment ID with a reply count, and the count is a String, not an int.
 */
package events;

public class EventUpdateReplyCount {
    public String CommentID;
    public String ReplyCount;

    public EventUpdateReplyCount(String CommentID, String ReplyCount) {
        this.CommentID = CommentID;
        this.ReplyCount = ReplyCount;
    }
}
