/*
 * Video category names by integer id; unlike the app and game maps, its ten ids run from 0 through
 * 9.
 */
package data.green.ui.game;

import java.util.HashMap;

class VideoCategoryMap extends HashMap<Integer, String> {

  private static final long serialVersionUID = 1L;

  VideoCategoryMap() {
    put(0, "公共");
    put(1, "搞笑");
    put(2, "华语");
    put(3, "古典");
    put(4, "影视");
    put(5, "舞曲");
    put(6, "欧美");
    put(7, "日韩");
    put(8, "动漫");
    put(9, "节日");
  }
}
