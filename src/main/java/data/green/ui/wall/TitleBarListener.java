/*
 * Receives left and right title bar clicks from TitleBar when a listener is supplied.
 */
package data.green.ui.wall;

/*
 * 标题栏回调方法接口
 */
public interface TitleBarListener {

	public void onLeftClick();	// 左侧按钮触发事件
	public void onRightClick();	// 右侧按钮触发事件

}
