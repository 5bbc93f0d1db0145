/*
 * Asks whether to play sound, with yes drawn at bottom left and no at bottom right. Key code 5
 * starts the shared looping music thread if none exists, and key code 6 stops, releases and clears
 * it. Afterwards a dialog instance only sets isRun false so its host can resume, while a
 * full-screen instance moves the game to status 3.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;

/**
 * 向用户询问是否开始声音
 */
public class CanvasSound extends XCanvas
{
	// 与声音相关
	private boolean m_isDialog;// 是否是弹出式的界面

	private final String hint = "是否开启声音";
	private final String yes = "是";
	private final String no = "否";
	private DotFont m_df;

	public CanvasSound() {
		m_df = new DotFont(0x1a);
		isRun = true;
		m_isDialog = false;
	}

	public CanvasSound(boolean isDialog) {
		this();
		m_isDialog = isDialog;
	}

	@Override
	public void draw(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
		m_df.draw(g, hint, 7198707, -1, SCREENWIDTH / 2, SCREENHEIGHT / 2,
				80);
		m_df.draw(g, yes, 7198707, -1, 3, SCREENHEIGHT - 40,
				6);
		m_df.draw(g, no, 7198707, -1, SCREENWIDTH - 30, SCREENHEIGHT - 40,
				10);

	}

	@Override
	public void processKey(int currentKey, int pressKey, int releaseKey) {
		if (Utils.isKeyPressed(pressKey, 5)) {
			// Checks for an existing thread so confirming again does not start a second player.
			if (GameCanvas.instance.m_soundThread == null) {
				GameCanvas.instance.m_soundThread = new SoundThread(
						Run.resPath + "/main.mid", -1);
				GameCanvas.instance.m_soundThread.setSoundLevel(100);
				GameCanvas.instance.m_soundThread.start();
			}
			if (m_isDialog) {
				isRun = false;
			} else {
				GameCanvas.instance.changeStatus(3, null);
			}
		} else if (Utils.isKeyPressed(pressKey, 6)) {
			if (GameCanvas.instance.m_soundThread != null) {
				GameCanvas.instance.m_soundThread.stop();
				GameCanvas.instance.m_soundThread.deallocate();
				GameCanvas.instance.m_soundThread = null;
			}

			if (m_isDialog) {
				isRun = false;
			} else {
				GameCanvas.instance.changeStatus(3, null);
			}
		}
	}

	@Override
	public void processRun() {
	}

	@Override
	public int pointerPressed(int x, int y) {

		int key = -1;
		// Touches in the bottom-left or bottom-right 100-pixel corner map to the yes and no codes
		// that processKey checks.
		if (x >= 0 && x <= 100 && y >= SCREENHEIGHT - 100) {
			key = 5;

		} else if (x >= SCREENWIDTH - 100 && x <= SCREENWIDTH
				&& y > SCREENHEIGHT - 100) {
			key = 6;
		}
		return key;
	}

}
