/*
 * Plain holder for one public String, CommentContent, set by its constructor.
 */
package events;

public class EventAddNewComment {
    public String CommentContent;

    public EventAddNewComment(String CommentContent) {
        this.CommentContent = CommentContent;
    }
}
