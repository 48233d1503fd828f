/*
 * Fixed lookup of game category names by integer id: the constructor fills fifteen entries, ids 1
 * through 15, and CategoryMaps holds the shared instance.
 */
package data.green.ui.game;

import java.util.HashMap;

/**
 * 定义软件游戏类型Map<类型id,类型name>
 * 
 */
class GameCategoryMap extends HashMap<Integer, String> {

  private static final long serialVersionUID = 1L;

  GameCategoryMap() {
    put(1, "角色扮演");
    put(2, "动作游戏");
    put(3, "冒险游戏");
    put(4, "体育运动");
    put(5, "益智休闲");
    put(6, "棋牌游戏");
    put(7, "模拟经营");
    put(8, "策略塔防");
    put(9, "养成游戏");
    put(10, "射击游戏");
    put(11, "格斗游戏");
    put(12, "飞行游戏");
    put(13, "竞速游戏");
    put(14, "音乐游戏");
    put(15, "其他游戏");
  }
}
