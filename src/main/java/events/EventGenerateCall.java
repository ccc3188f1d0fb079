/*
 * Holds a single boolean flag, generateCall, set by the constructor.
 */
package events;

public class EventGenerateCall {
    public boolean generateCall;

    public EventGenerateCall(boolean generateCall) {
        this.generateCall = generateCall;
    }
}
