// Stand-in for the ksoap2 library's org.ksoap2.transport.HttpTransportSE (not served by any registry):
// posts the envelope as SOAP XML over HTTP and reads the answer; returns the response headers.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	public boolean debug;
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		call(soapAction, envelope, null);
	}

	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
		if (headers != null) {
			for (Object h : headers) {
				conn.setRequestProperty(((HeaderProperty) h).getKey(), ((HeaderProperty) h).getValue());
			}
		}
		OutputStream os = conn.getOutputStream();
		os.write(env.write().getBytes("UTF-8"));
		os.close();
		int code = conn.getResponseCode();
		InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			env.read(f.newDocumentBuilder().parse(is).getDocumentElement());
		} catch (Exception e) {
			throw new IOException("HTTP " + code + ": " + e.getMessage());
		} finally {
			is.close();
		}
		List<HeaderProperty> result = new ArrayList<HeaderProperty>();
		for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
			for (String v : e.getValue()) {
				result.add(new HeaderProperty(e.getKey(), v));
			}
		}
		return result;
	}
}
