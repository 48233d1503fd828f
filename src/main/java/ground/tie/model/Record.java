/*
 * Serializable holder of a message and an integer code, stamped with its creation time in
 * milliseconds.
 */
package ground.tie.model;

import java.io.Serializable;

public class Record implements Serializable {
    private static final long serialVersionUID = 1L;
    public long time = System.currentTimeMillis();
    public String message;
    public int code;
}
