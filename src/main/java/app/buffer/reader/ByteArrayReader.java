/*
 * Singleton BufferReader that copies a buffer's remaining bytes into a new array. The copy moves
 * the position to the limit, so a second call on the same buffer returns an empty array.
 */
package app.buffer.reader;

import app.buffer.BufferReader;
import app.buffer.error.CodecException;

import java.nio.ByteBuffer;

/**
 * 把ByteBuffer转换成字节
 *
 */
public final class ByteArrayReader implements BufferReader {
	private ByteArrayReader() {
	}

	public final static ByteArrayReader INSTANCE = new ByteArrayReader();

	@Override
	public final byte[] toBytes(ByteBuffer b) throws CodecException {
		byte[] binary = new byte[b.remaining()];
		b.get(binary);
		return binary;
	}
}
