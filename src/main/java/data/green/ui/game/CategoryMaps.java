/*
 * Holds one shared, prefilled id-to-name map each for game, app and video categories, created when
 * the class loads.
 */
package data.green.ui.game;

import java.util.HashMap;

/**
 * 定义软件游戏类型
 * 
 */
public class CategoryMaps {
  public static final HashMap<Integer, String> gameCategories = new GameCategoryMap();

  public static final HashMap<Integer, String> appCategories = new AppCategoryMap();

  public static final HashMap<Integer, String> videoCategories = new VideoCategoryMap();
}
