package General.net.multipart;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One named part of a multipart/form-data body.
 */
public abstract class ContentPart {
	protected final String name;

	protected ContentPart(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The part's header lines, each ending in CRLF. */
	protected abstract String headers();

	protected abstract void writeData(OutputStream out) throws IOException;

	void write(OutputStream out, String boundary) throws IOException {
		out.write(("--" + boundary + "\r\n" + headers() + "\r\n").getBytes("UTF-8"));
		writeData(out);
		out.write("\r\n".getBytes("UTF-8"));
	}
}
