/*
 * Tab index and title, with three named integer constants.
 */
package ground.tie.model;

public class Tab {
    public static final int VALUE_6 = 6;
    public static final int VALUE_1 = 1;
    public static final int VALUE_0 = 0;

    public int index;
    public String title;
}
