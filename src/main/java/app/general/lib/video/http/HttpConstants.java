/*
 * Pieces of HTTP/1.x message text plus two plain holders, one for a header field's name and length
 * and one for a head and body byte pair with a range.
 */
package app.general.lib.video.http;

public class HttpConstants {

    public static final String EMPTY = "";
    public static final int PORT = 80;
    /**
     * Blank line that ends an HTTP header block.
     */
    public static final String HEADER_END = "\r\n\r\n";
    public static final String HTTP_PREFIX = "HTTP/";
    /**
     * The trailing space here and the leading space in HTTP_VERSION_SUFFIX let a request line be
     * joined as method, path, then version.
     */
    public static final String GET_METHOD = "GET ";
    public static final String HTTP_VERSION_SUFFIX = " HTTP/";

    public static class HeaderField {
        public String name;
        public long length;
    }

    public static class ChunkBuffer {
        public byte[] head;
        public byte[] body;
        public long rangeStart;
        public long rangeEnd;
    }
}
