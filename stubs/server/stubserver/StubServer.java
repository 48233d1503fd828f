// Stand-in for the app's own backend (not available): a small JDK-only HTTP server on 127.0.0.1:18080.
// It answers the paths and SOAP methods the app calls, in the envelope the app parses
// ({state, msg, results} for JSON, <return> rows for SOAP), from what the app has sent (see Store).
// Each area registers its paths in its own file stubserver/<Area>Api.java, with one line in start().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubServer {
	public static final int PORT = 18080;
	public static final String HOST = "http://127.0.0.1:" + PORT + "/";

	/** A JSON path: returns the results, or a whole envelope (a Map holding "state"). */
	public interface Api {
		Object answer(Request request) throws Exception;
	}

	/** A SOAP method: returns the values of the <return> elements. */
	public interface SoapApi {
		List<String> answer(Request request) throws Exception;
	}

	/** Thrown by an Api to answer {state: 0, msg}. */
	public static class Fail extends Exception {
		public Fail(String msg) {
			super(msg);
		}
	}

	/** The query, form or multipart fields of a call (or the parameters of a SOAP method), and its files. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public String cookie;

		Request(String path) {
			this.path = path;
		}

		public String get(String name, String defValue) {
			String v = params.get(name);
			return v == null ? defValue : v;
		}

		/** The parameter's value; a missing or empty one fails the call. */
		public String required(String name) throws Fail {
			String value = get(name, "");
			if (value.length() == 0) {
				throw new Fail("参数错误");
			}
			return value;
		}

		public int getInt(String name, int defValue) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (Exception e) {
				return defValue;
			}
		}
	}

	private static StubServer instance;
	private final Map<String, Api> paths = new HashMap<String, Api>();
	private final Map<String, SoapApi> methods = new HashMap<String, SoapApi>();
	private final AtomicInteger sessions = new AtomicInteger();

	public void path(String path, Api api) {
		paths.put(path, api);
	}

	public void soap(String method, SoapApi api) {
		methods.put(method, api);
	}

	/** Starts the server once per JVM and returns it. */
	public static synchronized StubServer start() throws IOException {
		if (instance == null) {
			StubServer s = new StubServer();
			CoreApi.register(s);
			ForumApi.register(s);
			StartApi.register(s);
			AccountApi.register(s);
			QuestionsApi.register(s);
			ParentalApi.register(s);
			SafeApi.register(s);
			ArApi.register(s);
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			http.setExecutor(Executors.newCachedThreadPool());
			http.createContext("/", s::handle);
			StoreApi.register(s, http);
			http.start();
			instance = s;
		}
		return instance;
	}

	public static void main(String[] args) throws IOException {
		start();
		for (String file : args) {
			StartApi.load(file);
		}
		System.out.println("stub server on " + HOST);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Request r = new Request(ex.getRequestURI().getPath().substring(1));
			r.cookie = ex.getRequestHeaders().getFirst("Cookie");
			readQuery(r.params, ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (r.path.equals("soap")) {
				answerSoap(ex, r, body);
				return;
			}
			if (type != null && type.startsWith("multipart/form-data")) {
				readMultipart(r, body, type.substring(type.indexOf("boundary=") + 9));
			} else if (body.length > 0) {
				readQuery(r.params, new String(body, "UTF-8"));
			}
			Api api = paths.get(r.path);
			if (api == null) {
				send(ex, 404, "text/plain", "no such path: " + r.path);
				return;
			}
			Object answer;
			try {
				answer = api.answer(r);
				if (!(answer instanceof Map && ((Map<?, ?>) answer).containsKey("state"))) {
					answer = envelope(1, "", answer);
				}
			} catch (Fail f) {
				answer = envelope(0, f.getMessage(), null);
			}
			send(ex, 200, "application/json;charset=utf-8", Json.write(answer));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	public static Map<String, Object> envelope(int state, String msg, Object results) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("state", state);
		m.put("msg", msg);
		m.put("results", results);
		return m;
	}

	private void answerSoap(HttpExchange ex, Request r, byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
		Element call = firstElement(firstElement(env));
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				r.params.put(n.getLocalName(), n.getTextContent());
			}
		}
		String method = call.getLocalName();
		SoapApi api = methods.get(method);
		if (api == null) {
			send(ex, 500, "text/plain", "no such method: " + method);
			return;
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>");
		sb.append("<n0:").append(method).append("Response xmlns:n0=\"").append(call.getNamespaceURI()).append("\">");
		for (String value : api.answer(r)) {
			sb.append("<return>").append(value.replace("&", "&amp;").replace("<", "&lt;")).append("</return>");
		}
		sb.append("</n0:").append(method).append("Response></v:Body></v:Envelope>");
		if (r.cookie == null) {
			ex.getResponseHeaders().add("Set-Cookie", "sid=" + sessions.incrementAndGet());
		}
		send(ex, 200, "text/xml;charset=utf-8", sb.toString());
	}

	private static Element firstElement(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static void readQuery(Map<String, String> into, String query) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void readMultipart(Request r, byte[] body, String boundary) throws IOException {
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				r.files.put(name, data.getBytes("ISO-8859-1"));
				r.fileNames.put(name, fileName);
			} else if (name != null) {
				r.params.put(name, new String(data.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		return i < 0 ? null : headers.substring(i + key.length() + 3, headers.indexOf('"', i + key.length() + 3));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	/** Writes maps, lists, strings, numbers, booleans and null as JSON. */
	public static class Json {
		public static String write(Object o) {
			StringBuilder sb = new StringBuilder();
			write(sb, o);
			return sb.toString();
		}

		private static void write(StringBuilder sb, Object o) {
			if (o == null) {
				sb.append("null");
			} else if (o instanceof Map) {
				sb.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					sb.append(sep);
					write(sb, String.valueOf(e.getKey()));
					sb.append(':');
					write(sb, e.getValue());
					sep = ",";
				}
				sb.append('}');
			} else if (o instanceof List) {
				sb.append('[');
				String sep = "";
				for (Object item : (List<?>) o) {
					sb.append(sep);
					write(sb, item);
					sep = ",";
				}
				sb.append(']');
			} else if (o instanceof Number || o instanceof Boolean) {
				sb.append(o);
			} else {
				sb.append('"');
				for (char c : o.toString().toCharArray()) {
					if (c == '"' || c == '\\') {
						sb.append('\\').append(c);
					} else if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
				}
				sb.append('"');
			}
		}
	}
}
