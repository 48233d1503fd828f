package General.DownLoad.My;

import data.green.base.my.DownLoadBase;

import java.util.Map;

/**
 * 下载存储类
 */
public interface DownLoadStore {
	/**
	 * 获取各线程下载位置 Map<线程Id, 线程位置>
	 */
	public Map<Integer, Integer> getPositions(int hashcode);
	/**
	 * 保存各线程下载位置
	 */
	public void savePositions(int hashcode,Map<Integer, Integer> map);
	/**
	 * 是否存在任务
	 */
	public boolean hasTask(int hashcode);
	/**
	 * 是否完成
	 */
	public boolean isFinished(int hashcode);
	/**
	 * 保存任务
	 */
	public void saveTask(DownLoadBase adapter);
	/**
	 * 更新线程的下载位置
	 */
	public void updatePositions(int id,Map<Integer, Integer> map);
	
	/**
	 * 获取任务状态
	 */
	public int getStatus(int id);
	/**
	 * 更新线程的下载位置
	 */
	public void setPosition(int id,int position);
}
