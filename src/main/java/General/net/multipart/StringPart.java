package General.net.multipart;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A text field of a multipart body.
 */
public class StringPart extends ContentPart {
	private final String value;
	private final String charset;

	public StringPart(String name, String value, String charset) {
		super(name);
		this.value = value;
		this.charset = charset;
	}

	public String getValue() {
		return value;
	}

	@Override
	protected String headers() {
		return "Content-Disposition: form-data; name=\"" + name + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n";
	}

	@Override
	protected void writeData(OutputStream out) throws IOException {
		out.write(value.getBytes(charset));
	}
}
