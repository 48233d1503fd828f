/*
 * Predicate that decides whether an integer index is accepted.
 */
package General.Listener;

/**
 * 索引过滤
 */
public interface IndexFilter {
    boolean accept(int index);
}
