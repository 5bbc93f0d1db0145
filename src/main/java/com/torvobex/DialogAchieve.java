/*
 * Shows a popup around (400,240) that plays an opening animation, then shakes for a few frames
 * while text is drawn over it, and closes after a tap. Three draw paths share the same Animation,
 * shake index and text cache. draw walks a queue of achievement indexes filled by setType,
 * drawStarLimits tells how many stars are still needed, and drawGetPoundFish announces new fish.
 * Keys stay locked through GameCanvas while the animation plays and unlock when the shake ends.
 */
package com.torvobex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogAchieve extends CanvasXCanvas
{
	public static Image imgAchieve = null;
	public static CrdFileData4 aniCrdAchieve = null;
	public static int[] m_type;
	private int curIndex;
	public Animation m_aniHint;
	private int curShakeIndex;  //用于记录抖动到第几步了(数组位置)
	/**
	 * Vertical offsets, one per frame after the opening animation. The index stops on the last
	 * entry (0), so the dialog settles at POS_Y.
	 */
	private final int[] DIS_SHAKEOFFSET = new int[]{0, 0, 0, 2, -2, 0};
	private final int POS_X = 400;		//对话框中心横坐标
	private final int POS_Y = 240;
	private String[] showStr;
	private final String strAim = "目标:";
	private final String strComplete = "(完成)";
	private final byte OFFSET_X = 0;  //目标与完成的横坐标偏移
	private final byte OFFSET_Y = -12;  //目标与完成的纵坐标偏移
	private final int WORD_W = 145;
	private final String[] STR_LESS_STARS = new String[]{"星级不足，还需", "个 才可开启新场景！"};
	private final byte WORDS_SPACE = 3;//每行间隔3个像素
	private String[] showPoundFishStr;
	private final String[] STR_POUND_FISH_NAME = new String[]{
			"小黄鱼", "小丑鱼", "旗鱼", "河豚", "乌贼", "鲳鱼", "浮游生物", "电鳗", "鲨鱼", "金小丑鱼", "变异鱼"};
	private final String[] STR_POUND_FISH = new String[]{"鱼缸里又有新成员加入了,", "条", "！"};
	private final byte WORDS_SPACE_POUND_FISH = 3;//每行间隔3个像素
	/**
	 * Queue index that showStr was last wrapped for, so the text is re-wrapped only when curIndex
	 * changes. It is static, so all instances share it.
	 */
	private static int oldIndex = -1;
	public DialogAchieve()
	{
		initData();
		isRun = false;
		// initData must run first because the Animation is built from the static image and crd
		// data.
		m_aniHint = new Animation(imgAchieve, aniCrdAchieve);
		m_aniHint.setAnimation(ACT_APPEAR);
		m_aniHint.update();
		m_aniHint.playLop = 0;
	}

	public static void initData()
	{
		// Resources load only on the first call, and later calls reuse them.
		if (imgAchieve == null)
		{
			imgAchieve = CommonTools.getImage("achieveHint");
			aniCrdAchieve = Animation.loadCrd("/achieveHint.crd");
		}
	}

	public void setType(int[] type)
	{
		System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		// An empty array only hides the dialog. Any indexes already queued stay in m_type.
		if (type.length <=0)
			isRun = false;
		else
		{
			isRun = true;
			// The first batch starts at the queue head, with the shake and the appear animation
			// reset.
			if (m_type==null)
			{
				m_type = type;
				curShakeIndex = 0;
				curIndex = 0;
				m_aniHint.setAnimation(ACT_APPEAR);
				m_aniHint.playLop = 0;
			}
			else if(m_type.length>0)
			{
				// Achievements that arrive while others are queued go after them. For example,
				// {3,5} then {7} gives {3,5,7}. Both indexes keep their place in the queue.
				m_type = getArray(m_type,type);
			}
		}
	}


	/**
	 * Builds a new array holding array1 followed by array2. Neither input is changed.
	 */
	private int[] getArray(int[] array1,int[] array2)
	{
		int[] array = new int[array1.length+array2.length];
		for (byte i = 0; i < array1.length; i++)
		{
			array[i] = array1[i];
		}

		for (byte i=0; i<array2.length;i++)
		{
			array[array1.length+i] = array2[i];
		}

		return array;
	}


	public void loadRes()
	{

	}

	public void releaseRes()
	{

	}

	private final static int ACT_APPEAR = 0;
	private final static int ACT_CLOSE = 1;

	public void processKey(int key1, int key2, int key3)
	{
	}

	public void processRun()
	{

	}

	public void draw(Graphics g)
	{

		// While frames remain, one frame plays per draw call and keys stay locked. Text appears
		// only once the last frame is reached.
		if (m_aniHint.currentStep < m_aniHint.curAd.frameID.length - 1)
		{
			m_aniHint.update();
			m_aniHint.draw(g, POS_X, POS_Y);
			GameCanvas.keyLock();
		}
		else
		{
			if (m_aniHint.skillID == ACT_APPEAR)
			{
				m_aniHint.draw(g, POS_X, DIS_SHAKEOFFSET[curShakeIndex] + POS_Y);
				g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
				if (oldIndex!=curIndex)
				{
					showStr = null;
					showStr = CommonTools.getStringArray(strAim + CanvasAchieve.ACHIEVEDESCS[m_type[curIndex]], WORD_W);
					oldIndex = curIndex;
				}
				// This catches a cleared showStr whose oldIndex still matches, such as a new queue
				// starting at index 0 after an earlier one also began at 0.
				if (showStr==null)
				{
					showStr = CommonTools.getStringArray(strAim + CanvasAchieve.ACHIEVEDESCS[m_type[curIndex]], WORD_W);
					oldIndex = curIndex;
				}

				CommonTools.dotFont.draw(g, CanvasAchieve.ACHIEVENAMES[m_type[curIndex]] + strComplete, 0, POS_X, POS_Y + OFFSET_Y - CommonTools.FONT_HEIGHT + DIS_SHAKEOFFSET[curShakeIndex], CommonTools.POS_CENTER);
				CommonTools.dotFont.draw(g, showStr, 0, WORDS_SPACE, 330, POS_Y + OFFSET_Y - CommonTools.FONT_HEIGHT/2 + DIS_SHAKEOFFSET[curShakeIndex], 0);
				// The shake index steps through 0..5 (offsets 0,0,0,2,-2,0). On the sixth frame it
				// is clamped to 5 and keys unlock.
				curShakeIndex++;
				if (curShakeIndex > DIS_SHAKEOFFSET.length - 1)
				{
					curShakeIndex = DIS_SHAKEOFFSET.length - 1;
					GameCanvas.keyUnLock();
				}
			}
			else
			{
				// This branch is reached when the finished animation is not ACT_APPEAR, usually
				// ACT_CLOSE after a tap. The next queued index then replays the appear animation.
				curIndex++;
				curShakeIndex = 0;
				m_aniHint.setAnimation(ACT_APPEAR);
				GameCanvas.keyLock();
				// For example, with m_type {3,5,7}, curIndex reaches 3 here. If a fish notice is
				// pending, isRun is set back to true so the dialog keeps running for it.
				if(curIndex>m_type.length-1)
				{
					m_type = null;
					isRun = false;
					showStr = null;
					m_aniHint.setAnimation(ACT_APPEAR);
					m_aniHint.playLop = 0;
					GameCanvas.keyUnLock();
					if (GameLogic.isNeedToDrawGetPoundFish)
					{
						isRun = true;
						System.out.println("##########@@@@@@@@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
					}
				}
			}
		}
	}

	void drawStarLimits(Graphics g, byte curStar, byte curNeedStar)
	{
		if (m_aniHint.currentStep < m_aniHint.curAd.frameID.length - 1)
		{
			m_aniHint.update();
			m_aniHint.draw(g,POS_X,POS_Y);
			GameCanvas.keyLock();
		}
		else
		{
			// Text shows only while animation 3 is current. Any other finished animation closes
			// the tip and clears GameLogic.isNeedToDrawStarTip.
			if (m_aniHint.skillID == 3)
			{
				m_aniHint.draw(g,POS_X,DIS_SHAKEOFFSET[curShakeIndex]+POS_Y);
				g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
				if (showStr == null)
				{
					// The wrapped text is cached in the showStr field that draw also uses, until
					// the tip closes.
					showStr = CommonTools.getStringArray(STR_LESS_STARS[0]+curNeedStar+STR_LESS_STARS[1], WORD_W);
				}
				CommonTools.dotFont.draw(g, showStr, 0, 3, POS_X, POS_Y + OFFSET_Y - CommonTools.FONT_HEIGHT + DIS_SHAKEOFFSET[curShakeIndex] , CommonTools.POS_HCENTERTOP);
				curShakeIndex++;
				if (curShakeIndex > DIS_SHAKEOFFSET.length - 1)
				{
					curShakeIndex = DIS_SHAKEOFFSET.length - 1;
					GameCanvas.keyUnLock();
				}
			}
			else
			{
				GameLogic.isNeedToDrawStarTip = false;
				isRun = false;
				showStr = null;
				m_aniHint.setAnimation(ACT_APPEAR);
				m_aniHint.playLop = 0;
				GameCanvas.keyUnLock();
			}
		}
	}

	//捕获大鱼之后的提示
	/**
	 *
	 * @param index 捕获到鱼的类型(参看STR_POUND_FISH_NAME)
	 */
	void drawGetPoundFish(Graphics g, byte index)
	{
		// Switches to animation 3 unless it is already 3 or 1, so a close started by a tap is not
		// overridden.
		if ((m_aniHint.skillID != 1) && (m_aniHint.skillID != 3))
		{
			m_aniHint.setAnimation(3);
		}
		if (m_aniHint.currentStep < m_aniHint.actData[m_aniHint.skillID].frameNum - 1)
		{
			m_aniHint.update();
			m_aniHint.draw(g,POS_X,POS_Y);
			GameCanvas.keyLock();
		}
		else
		{
			if (m_aniHint.skillID == 3)
			{
				m_aniHint.draw(g,POS_X,DIS_SHAKEOFFSET[curShakeIndex]+POS_Y);
				g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
				if (showPoundFishStr == null)
				{
					// The count comes from POUND_FISH_GIVE_NUM[index][1] and the name from
					// STR_POUND_FISH_NAME[index], so index must be within that array's 11 entries.
					showPoundFishStr = CommonTools.getStringArray(STR_POUND_FISH[0] + GameLogic.POUND_FISH_GIVE_NUM[index][1] + STR_POUND_FISH[1] + STR_POUND_FISH_NAME[index] + STR_POUND_FISH[2], WORD_W);
				}
				CommonTools.dotFont.draw(g, showPoundFishStr, 0, 3, POS_X, POS_Y + OFFSET_Y - CommonTools.FONT_HEIGHT + DIS_SHAKEOFFSET[curShakeIndex] , CommonTools.POS_HCENTERTOP);
				curShakeIndex++;
				if (curShakeIndex > DIS_SHAKEOFFSET.length - 1)
				{
					curShakeIndex = DIS_SHAKEOFFSET.length - 1;
					GameCanvas.keyUnLock();
				}
			}
			else
			{
				GameLogic.isNeedToDrawGetPoundFish = false;
				System.out.println("-------------------------------->  false");
				isRun = false;
				showPoundFishStr = null;
				m_aniHint.setAnimation(ACT_APPEAR);
				m_aniHint.playLop = 0;
				GameCanvas.keyUnLock();
			}
		}
	}

	public int pointerPressed(int px, int py)
	{
		// A tap strictly inside 340<px<545, 165<py<315 while running starts the close animation.
		// The method returns 0 in every case.
		if ((px>340) && (px<545) && (py>165) && (py<315) && (isRun))
		{
			m_aniHint.setAnimation(ACT_CLOSE);
		}
		return 0;
	}
}
