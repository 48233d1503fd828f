// Stand-in for the ksoap2 library's org.ksoap2.serialization.SoapSerializationEnvelope (not served by
// any registry): writes bodyOut as SOAP XML and reads the answer back into bodyIn.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first property of the answer, or null when it has none. */
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public String write() {
		SoapObject out = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		sb.append("<n0:").append(out.getName()).append(" xmlns:n0=\"").append(escape(out.getNamespace())).append("\">");
		for (int i = 0; i < out.getPropertyCount(); i++) {
			String key = out.names.get(i);
			sb.append('<').append(key).append('>').append(escape(String.valueOf(out.getProperty(i)))).append("</").append(key).append('>');
		}
		sb.append("</n0:").append(out.getName()).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	/** Reads the first element inside Body; its child elements become the properties. */
	public void read(Element envelope) {
		Element body = firstElement(envelope);
		Element response = body == null ? null : firstElement(body);
		bodyIn = response == null ? null : toObject(response);
	}

	/** An element with child elements becomes a SoapObject, a leaf its text. */
	private static SoapObject toObject(Element e) {
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element child = (Element) n;
				so.addProperty(child.getLocalName(), firstElement(child) == null ? child.getTextContent() : toObject(child));
			}
		}
		return so;
	}

	private static Element firstElement(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
