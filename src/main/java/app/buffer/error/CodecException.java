/*
 * Checked exception, a subtype of IOException, that carries only a message.
 */
package app.buffer.error;

import java.io.IOException;

public class CodecException extends IOException {
	private static final long serialVersionUID = 6869467292395980590L;

	public CodecException(String message) {
		super(message);
	}
}
