/*
 * One cell of the share grid: its icon resource, label, platform id, and the BaseShare subclass
 * that is created when the cell is chosen. A value of -1 marks a missing icon or id.
 */
package General.Share.panel;

import General.Share.SharePlatformIds;

public class ShareItem {

	public int iconRes=-1;
	public String label = "";
	public int id = -1;
	public Class handlerClass;
	public String title;
	public String text;
	public ShareItem(){
		
	}
	public ShareItem(int iconRes,int id,Class handlerClass){
		this.iconRes = iconRes;
		this.id = id;
		this.handlerClass = handlerClass;
	}
	public ShareItem(Class handlerClass){
		// The id is looked up from the handler class through SharePlatformIds.
		this(-1,SharePlatformIds.idOf(handlerClass),handlerClass);
	}
	public ShareItem(int id,Class handlerClass){
		this(-1,id,handlerClass);
	}
}
