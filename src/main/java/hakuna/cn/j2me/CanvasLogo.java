/*
 * Shows a splash image for the first 31 processRun calls, then replaces it with a prompt asking
 * whether to turn sound on. In the prompt, key code 5 or a touch in the bottom-left corner starts
 * looping background music and then moves the game to status 3. Key code 6 or a touch in the
 * bottom-right corner moves on without music. Both choices drop the splash image, and keys and
 * touches are ignored while the splash is up.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasLogo extends XCanvas {
	// 与声音相关
	private boolean m_isSoundOpen = false;

	private Image m_imgBGLogo;

	private int m_logoTimes = 0;

	private final String m_str1 = "是否开启声音";
	private final String m_str2 = "是";
	private final String m_str3 = "否";
	private DotFont m_df;
	/**
	 * 0 while the splash is shown and 1 once the sound prompt is up; draw, processKey and
	 * pointerPressed all branch on it, and processRun sets it to 1 after the 31st call.
	 */
	private byte m_index = 0;

	public CanvasLogo() {
		CanvasLoader.setPos(80);

		try {
			m_logoTimes = 0;
			m_imgBGLogo = Image.createImage("/logo/HKN.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_df = new DotFont(32);
		CanvasLoader.setPos(100);
	}

	@Override
	public void draw(Graphics g) {
		g.setFont(Font.getFont(32));
		if (m_index == 0) {
			g.drawImage(m_imgBGLogo, 0, 0, 0);
		} else {
			g.setColor(0);
			g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);

			g.setColor(0xFFFFFF);
			m_df.draw(g, m_str1, 0xFFFFFF, -1, SCREENWIDTH / 2,
					SCREENHEIGHT / 2, 80);

			m_df.draw(g, m_str2, 0xFFFFFF, -1, 3, SCREENHEIGHT - 40,
					6);

			m_df.draw(g, m_str3, 0xFFFFFF, -1, SCREENWIDTH - 25,
					SCREENHEIGHT - 40, 10);
		}
	}

	@Override
	public void processKey(int currentKey, int pressKey, int releaseKey) {
		if (m_index == 1) {
			if (Utils.isKeyPressed(pressKey, 5)) {
				m_isSoundOpen = true;
				GameCanvas.instance.m_soundThread = new SoundThread(Run.resPath
						+ "/main.mid", -1);
				GameCanvas.instance.m_soundThread.setSoundLevel(100);
				GameCanvas.instance.m_soundThread.start();
				m_imgBGLogo = null;

				GameCanvas.instance.changeStatus(3, null);
			} else if (Utils.isKeyPressed(pressKey, 6)) {
				m_isSoundOpen = false;
				m_imgBGLogo = null;
				GameCanvas.instance.changeStatus(3, null);
			}
		}

	}

	@Override
	public int pointerPressed(int x, int y) {

		int key = -1;

		if (m_index == 1) {

			if (x >= 0 && x <= 100 && y >= SCREENHEIGHT - 100) {
				key = 5;

			} else if (x >= SCREENWIDTH - 100 && x <= SCREENWIDTH
					&& y > SCREENHEIGHT - 100) {
				key = 6;
			}
		}
		return key;
	}

	@Override
	public void processRun() {
		m_logoTimes++;
		if (m_logoTimes > 30) {
			m_index = 1;
		}
	}
}
