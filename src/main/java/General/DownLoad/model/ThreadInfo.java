/*
 * Carries one thread row: its row id, file key, thread number and position.
 */
package General.DownLoad.model;

public class ThreadInfo {
	public int rowId = 0;
	/** 文件唯一批次号 */
	public String fileKey = "";
	/** 表示多线程下载的第几个线程 */
	public int threadId = 0; 
	/** 当前线程的下载位置 */
	public long position = 0; 

}
