package General.net.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file field of a multipart body.
 */
public class FilePart extends ContentPart {
	private final String fileName;
	private final File file;

	public FilePart(String name, String fileName, File file) {
		super(name);
		this.fileName = fileName;
		this.file = file;
	}

	@Override
	protected String headers() {
		return "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n";
	}

	@Override
	protected void writeData(OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
	}
}
