/*
 * Pairs a post ID with a comment count, both kept as Strings rather than numbers.
 */
package events;

public class EventUpdateCommentCount {
    public String CommentPostID;
    public String CommentCount;

    public EventUpdateCommentCount(String CommentPostID, String CommentCount) {
        this.CommentPostID = CommentPostID;
        this.CommentCount = CommentCount;
    }
}
