/*
 * Empty class: its instances carry no data, only their type.
 */
package events;

public class EventSlidingImages {
}
