/*
 * Shared singleton BufferFilter that returns the same array it receives, so ChannelWriter by
 * default writes enqueued bytes unchanged.
 */
package app.buffer.filter;

import app.buffer.BufferFilter;

import java.nio.ByteBuffer;

/**
 * 默认的过滤器实现，返回原始数据
 *
 */
public final class PassThroughFilter implements BufferFilter {
	private PassThroughFilter(){}
	public static PassThroughFilter INSTANCE = new PassThroughFilter();
	@Override
	public final ByteBuffer[] filter(ByteBuffer[] buffers) {
		return buffers;
	}
}
