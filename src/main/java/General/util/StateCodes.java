/*
 * Two integer state codes: idle is 0, active is 1.
 */
package General.util;

/**
 * 默认状态 状态码
 */
public class StateCodes {

	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
}
