package General.net.multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.params.HttpParams;

/**
 * A multipart/form-data request body made of the given parts; null slots are skipped.
 */
public class MultipartEntity extends AbstractHttpEntity {
	private final ContentPart[] parts;
	private final String boundary = "----GreenBoundary" + System.currentTimeMillis();

	public MultipartEntity(ContentPart[] parts, HttpParams params) {
		this.parts = parts;
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		return -1;
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new java.io.ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		for (ContentPart part : parts) {
			if (part != null) {
				part.write(out, boundary);
			}
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.flush();
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
