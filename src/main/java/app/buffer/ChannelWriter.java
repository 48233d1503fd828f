/*
 * Queues one outgoing message for a SocketChannel and drains it over repeated flush calls. enqueue
 * runs the bytes through the filter and is allowed only while idle, meaning no buffers are held.
 * flush writes from the first unfinished buffer onward and returns to idle once everything is
 * sent.
 */
package app.buffer;

import app.buffer.filter.PassThroughFilter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * 实现数据写缓存的管理
 *
 */
final class ChannelWriter {
	private long totalWritten = 0;
	private ByteBuffer[] buffers = null;
	private int bufferIndex;
	private Object attachment;
	private BufferFilter filter = PassThroughFilter.INSTANCE;
	/**
	 * 设置新的待写数据，只能在空闲时调用
	 * @param bytes 新的数据
	 * @param attachment 用户自定义对象
	 */
	public final void enqueue(byte[] bytes, Object attachment) {
		if(!isIdle()) {
			throw new IllegalStateException("This method should only called when m_writeBuffers == null");
		}
		//准备数据
		buffers = this.filter.filter(new ByteBuffer[]{ByteBuffer.wrap(bytes)});
		bufferIndex = 0;
		this.attachment = attachment;
	}

	/**
	 * 返回是否空闲,如果当前没有待写的缓存数据返回真
	 * @return 空闲标志
	 */
	public final boolean isIdle() {
		return buffers==null;
	}

	/**
	 * 发送数据到通道
	 * @param sc 通道
	 * @return 传送状态
	 * @throws java.io.IOException 传送异常
	 */
	public final boolean flush(SocketChannel sc) throws IOException {
		//如果没有待写数据
		if(buffers==null) return true;
		//最后一个缓存已经写完
		if(this.bufferIndex == buffers.length-1 && !buffers[bufferIndex].hasRemaining()) {
			buffers = null;
			return true;
		}
		//写入数据
		long written = sc.write(buffers, bufferIndex, buffers.length-bufferIndex);
		//返回0，表示写阻塞了
		if(written==0) {
			return false;
		}
		totalWritten += written;
		// Buffers before the first one with bytes left are fully sent, so they are released. If
		// none has bytes left, every slot ends up null, including the old bufferIndex, and the
		// check below clears the writer.
		for(int i=bufferIndex;i<buffers.length;i++) {
			if(buffers[i].hasRemaining()) { //缓存没有写完成，从这里继续
				bufferIndex = i;
				break;
			}
			buffers[i] = null;
		}
		//清除写完成的写缓存区
		if(buffers[bufferIndex]==null) buffers = null;
		return true;
	}

	public final Object getAttachment() {
		return attachment;
	}
}
