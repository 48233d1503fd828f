/*
 * Single query that reports whether the implementer is in a ready state.
 */
package General.Listener;

/**
 * 就绪状态检测
 */
public interface ReadyCheck {
    boolean isReady();
}
