package app.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.buffer.reader.ByteArrayReader;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.junit.Test;

public class ChannelWriterTest {

	/** Enqueued bytes go out through the channel whole, and the writer is idle again. */
	@Test
	public void enqueuedBytesAreWrittenToTheChannel() throws Exception {
		ServerSocketChannel server = ServerSocketChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
		SocketChannel out = SocketChannel.open(server.getLocalAddress());
		SocketChannel in = server.accept();
		byte[] bytes = "视频缓冲".getBytes("UTF-8");

		ChannelWriter writer = new ChannelWriter();
		writer.enqueue(bytes, "tag");
		while (!writer.isIdle()) {
			writer.flush(out);
		}
		assertEquals("tag", writer.getAttachment());

		ByteBuffer read = ByteBuffer.allocate(bytes.length);
		while (read.hasRemaining()) {
			in.read(read);
		}
		read.flip();
		assertArrayEquals(bytes, ByteArrayReader.INSTANCE.toBytes(read));
		assertTrue(writer.flush(out));
		server.close();
	}
}
