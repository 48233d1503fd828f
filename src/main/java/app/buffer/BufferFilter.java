package app.buffer;

import java.nio.ByteBuffer;

/**
 * 写出前对数据的过滤
 */
public interface BufferFilter {
	ByteBuffer[] filter(ByteBuffer[] buffers);
}
