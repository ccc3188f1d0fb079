/*
 * Holds one public String, PostStatus, given to the constructor.
 */
package events;

public class EventChangePostEnableStatus {
    public String PostStatus;

    public EventChangePostEnableStatus(String PostStatus) {
        this.PostStatus = PostStatus;
    }
}
