/*
 * Checked exception that carries no message and no cause.
 */
package app.buffer.error;

/**
 * 转码异常，发生转码问题的时候
 *
 */
public class DecodeException extends Exception {

	public DecodeException() {
	}
}
