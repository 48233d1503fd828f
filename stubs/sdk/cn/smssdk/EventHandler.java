// Stand-in for Mob SMSSDK's event handler: receives the result of each SDK call (called members only).
package cn.smssdk;

public class EventHandler {
    /** event 1 countries, 2 code sent, 3 code verified; result -1 is success. */
    public void afterEvent(int event, int result, Object data) {
    }
}
