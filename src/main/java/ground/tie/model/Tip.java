/*
 * Serializable holder for a tip's title, summary, image and link URLs and its date.
 */
package ground.tie.model;

import java.io.Serializable;

public class Tip implements Serializable {
    private static final long serialVersionUID = 1L;
    public long clientDate;
    public String title, summary, imageUrl, linkUrl;
}
