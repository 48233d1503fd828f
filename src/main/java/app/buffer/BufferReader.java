package app.buffer;

import app.buffer.error.CodecException;

import java.nio.ByteBuffer;

/**
 * 把读到的数据转换成字节
 */
public interface BufferReader {
	byte[] toBytes(ByteBuffer buffer) throws CodecException;
}
