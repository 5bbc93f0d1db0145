/*
 * Base for screens on the shared GameCanvas: subclasses handle keys, drawing and per-frame logic,
 * and inherit no-op show, hide and touch hooks returning -1. Screen size is copied from
 * GameCanvas.instance, which must exist first.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;

public abstract class XCanvas
{
	public boolean isRun;
	public int rtnCode = 0;
	
	protected int SCREENWIDTH = GameCanvas.instance.SCREENWIDTH;
	protected int SCREENHEIGHT = GameCanvas.instance.SCREENHEIGHT;
	/*公用方法与抽象方法*/
	public abstract void processKey (int key, int keyAction, int repeatCount);

	public abstract void draw (Graphics g);

	public abstract void processRun ();

	/* 两个供给子类重写的方法 */
	public void notifyShow ()
	{
	}

	public void notifyHide ()
	{
	}

	public int pointerPressed (int x, int y)
	{
		return -1;
	}
	public int pointerReleased (int x, int y)
	{
		return -1;
	}
	public int pointerDragged (int x, int y)
	{
		return -1;
	}
}
