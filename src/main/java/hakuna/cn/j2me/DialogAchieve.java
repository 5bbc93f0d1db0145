/*
 * Shows achievement notices for each index passed to setType, one after another. draw drives the
 * sequence: it plays the hint animation to its last frame, and once animation 0 has ended it jolts
 * the box through DIS_SHAKEOFFSET while drawing the name, goal and completion stamp. processKey
 * switches to animation 1 on a key press once it has counted 20 calls. When animation 1 ends, draw
 * moves to the next index and locks keys, and after the last index it closes the dialog.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogAchieve extends XCanvas {
	private int     m_shakeIndex;//抖动偏移的index
	private int[]   m_type;
	private final int[] DIS_SHAKEOFFSET = {0, 0, 0, 2, -2, 0};

	int indexTime = 0;

	private Animation m_aniHint;
	private Image m_imgComplete;
	private final int[] DIS_SIZE = { SCREENWIDTH - 174, 84 };// 0,1-宽/高
    private int x;
    private int y;
    private DotFont m_df;

	private int m_index;

	public DialogAchieve() {

		isRun = false;

		m_aniHint = new Animation(Run.resPath + "/achieveHint.png", Run.resPath
				+ "/achieveHint.crd");

		m_aniHint.setAnimation(0);
		m_aniHint.playLop = 0;

		m_imgComplete = Utils.getImage("achieveComplete");

		m_df = new DotFont(Run.resPath + "/fontAchieve.df", 2);
		m_df = new DotFont(26);
	}

	public void setType(int[] type, int x, int y) {
		this.isRun = true;
		
		// An empty list closes the dialog at once; setType must run before draw, since draw
		// indexes m_type.
		if(type.length <= 0)
		{
			isRun = false;
			return;
		}
		
		this.x = x;
		this.y = y;

		m_type = type;
		m_shakeIndex = 0;
		m_index = 0;
		
		m_aniHint.setAnimation(0);
		m_aniHint.playLop = 0;
	}

	public void processKey(int currentKey, int pressKey, int releaseKey) {

		indexTime++;

		// 按键后切换到第二段提示动画
		if (indexTime >= 20) {
			if (pressKey != 0) {

				indexTime = 0;

				m_aniHint.setAnimation(1);
			}
		}

	}

	public void draw(Graphics g) {
        
		if(m_aniHint.currentStep < m_aniHint.actData[m_aniHint.skillID].frameNum - 1)
		{
			if (m_aniHint != null) {
				m_aniHint.update();
				m_aniHint.draw(g, x, y);
			}
		}
		else if(m_aniHint.skillID == 0)
		{
			// 绘制抖动中的提示框
			m_aniHint.draw(g, x, y + DIS_SHAKEOFFSET[m_shakeIndex]);
			
			g.setColor(0x000000);
			
			m_df.draw(g, CanvasAchieve.ACHIEVENAMES[m_type[m_index]] + "(完成)" , 0,
					-1, x - 23, y - 8 + DIS_SHAKEOFFSET[m_shakeIndex] - 38,
					66);
			
			m_df.draw(g, "目标:" + CanvasAchieve.ACHIEVEDESCS[m_type[m_index]], 200,
						x - 70 - 48, y - 3 + DIS_SHAKEOFFSET[m_shakeIndex]);
			
			// The completion stamp appears from the fourth jolt frame, when m_shakeIndex reaches
			// 3.
			if (m_shakeIndex >= 3) {
				g.drawImage(m_imgComplete, x + DIS_SIZE[0] / 2 - 10, y
						- DIS_SIZE[1] / 2 + DIS_SHAKEOFFSET[m_shakeIndex],
						96);
			}
			m_shakeIndex++;
			
			// The jolt holds on the last offset, 0, and keys are unlocked on each frame from then
			// on.
			if (m_shakeIndex > DIS_SHAKEOFFSET.length - 1) {
				m_shakeIndex = (DIS_SHAKEOFFSET.length - 1);
				GameCanvas.instance.keyUnLock();
			}
		}
		else
		{
			m_index++;
			
			m_shakeIndex = 0;
			m_aniHint.setAnimation(0);
			GameCanvas.instance.keyLock();
			
			if(m_index > m_type.length - 1)
			{
				isRun = false;
				GameCanvas.instance.keyUnLock();
			}
		} 
		
	}

	public void processRun() {
	}
}
