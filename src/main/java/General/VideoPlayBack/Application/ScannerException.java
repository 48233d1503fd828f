package General.VideoPlayBack.Application;

/**
 * A failure of the AR session, with its message.
 */
public class ScannerException extends Exception {
	private static final long serialVersionUID = 1L;

	public ScannerException(String message) {
		super(message);
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
