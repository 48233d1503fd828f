/*
 * Gives a count, and an item id for each index.
 */
package General.Listener;

/**
 * 迭代器，根据索引获取对应的值
 */
public interface IndexedCounter {
    abstract int getItemIdAt(int index);

    int getCount();
}
