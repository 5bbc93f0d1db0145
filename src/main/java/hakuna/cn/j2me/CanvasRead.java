/*
 * Renders a scrolling story reader. At construction, each picture of the current mode is drawn
 * below its hint text into one tall off-screen image, which ends with an end marker. draw shows
 * that image through a clipped window in the book art, shifted by currentY. Keys and touches only
 * set the direction and speed flags, and processRun applies them each frame while keeping currentY
 * between 0 and a lower bound.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasRead extends XCanvas {
	private DotFont df = null;
	private final int WORDS_WIDTH = 400;
	private final int COLOR_BACK = 0xfbf7ec;// 背景颜色
	private final int COLOR_STRING = 0x000000;// 文字颜色

	private byte currentMode;
	private Image table = null;// 书的表格图片

	private Image menu2 = null;// 按钮图片
	private Image[] img = null;

	private Image imgCreated = null;
	private int picHeight;
	private int picWidth;
	private int totalWordsHeight;
	private int totalHeight;

	private int currentY;
	private boolean upOrDown;// 用于表示滚动的方向
	private int totalPicNum;// 当前模式中主角的图片总和
	private boolean speedUp;// 是否加速滚动
	private final byte MOVE_SPEED = 3;
	private final byte EXTRA_SPEED = 5;//加速度
	private final byte LEFT_SPACE = 5;// 为了统一这里应为图片的实际缩进

	private int table1Width;
	private byte table1Height;
	private int table2Width;
	private int table2Height;
	private Image imgTitle = null;
	private int[] offSetValue = { 0, 0, 1, 0, 0, 0, 0 };
	private final String END_STR = "\n完...";

	// 构造函数

	CanvasRead(int mode)// 传回关卡号
	{
		CanvasLoader.setPos(20);// 设置相应的载入条长度
		currentMode = (byte) mode;// 当前的mode
		df = new DotFont(0x1a); //设定大点的字体

		CanvasLoader.setPos(30);// 设置相应的载入条长度
		table = Utils.getImage("table2");

		CanvasLoader.setPos(60);// 设置相应的载入条长度
		
		menu2 = Utils.getImage("button3");
		
		imgTitle = Utils.getImage("menu14");
		
		CanvasLoader.setPos(70);// 设置相应的载入条长度
		
		initData();

		CanvasLoader.setPos(100);// 设置相应的载入条长度
	}

	/**
	 * 设置数据 
	 */
	private void initData() {
		speedUp = false;
		
		table1Width = 400;// 表格中间区域的宽度
		table1Height = 120;// 表格中间区域的高度
		table2Width = 40;// 表格两边区域的宽度
		table2Height = 442;// 表格整体高度减去上面及下面的空白高度
		
		totalPicNum = ZhaoCha.STAGEPROP_STORY_PICCOUNT[currentMode];// 当前模式中主角的图片总
		totalWordsHeight = getTotalHeight(ZhaoCha.PICPROP_HINT[currentMode]);// HINT的高度
		totalWordsHeight += getTotalHeight(END_STR);// 完的..........
		img = new Image[totalPicNum];// 图片的个数
		for (byte i = 0; i < img.length; i++) {// 读取每个图片
			img[i] = Utils.getImage("pic/"
					+ ZhaoCha.STAGEPROP_PICNAME[currentMode][i] + "-1");
		}

		// All pictures are assumed to share the size of the first one, and the mode must have at
		// least one picture or this index fails.
		picHeight = img[0].getHeight();// 图片的高度（是不变得）
		picWidth = img[0].getWidth();// 图片的宽度（是不变得）
		totalHeight = totalWordsHeight + (picHeight + df.getSize())
				* totalPicNum;// 整个滚动的面板总高度

		imgCreated = Image.createImage(picWidth, totalHeight);// 被创建的图片（被装入了内存当中）
		Graphics drawImg = imgCreated.getGraphics();// 从被创建的图片中获得一个Graphics对象，一遍于下面进行文字和图片的绘制

		drawImg.setColor(COLOR_BACK);
		drawImg.fillRect(0, 0, picWidth, totalHeight);
		
		int drawHeight = 0;
		
		drawImg.setColor(COLOR_STRING);
		
		for (byte i = 0; i < totalPicNum; i++) {
			String str = "\n" + ZhaoCha.PICPROP_HINT[currentMode][i] + "\n";
			df.draw(drawImg, str, WORDS_WIDTH - LEFT_SPACE, LEFT_SPACE,
					drawHeight);
			drawHeight += getTotalHeight(str);
			drawImg.drawImage(img[i], 0, drawHeight, 0);
			drawHeight += picHeight;
		}

		df.draw(drawImg, END_STR, WORDS_WIDTH - LEFT_SPACE,
				LEFT_SPACE, drawHeight);
		int i = drawHeight + getTotalHeight(END_STR);
		img = null;
	}

	// 通过传回键值，在这里处理键盘上下键的操作
	public void processKey(int currentKey, int pressKey, int releaseKey) {
		// Direction keys are read from pressKey, but the speed and exit keys from currentKey, so
		// speedUp is cleared on any frame where none of these keys match.
		if (Utils.isKeyPressed(pressKey, 9)
				|| Utils.isKeyPressed(pressKey, 0)) {
			upOrDown = true;
		} else if (Utils.isKeyPressed(pressKey, 1)
				|| Utils.isKeyPressed(pressKey, 15)) {

			upOrDown = false;
		} else if (Utils.isKeyPressed(currentKey, 4)
				|| Utils.isKeyPressed(currentKey, 12)) { // 设定速度上下滚动

			speedUp = true;
		} else if (Utils.isKeyPressed(currentKey, 6)) {
			// Leaves the reader with a code built from the 1-based mode, e.g. mode 2 gives
			// "010503".
			GameCanvas.instance.changeStatus(3, new String[] { "01050" + (currentMode + 1) });
		} else {
			speedUp = false;
		}
	}

	// 具体的draw什么的
	public void draw(Graphics g) {
		g.drawImage(table, 0, 0, 0);// 把table画出来（就是就表格和书）
		// The window is 403 by 442 pixels at (40,120); currentY is zero or negative, so the image
		// slides up to reveal later content.
		g.setClip(table2Width, table1Height, table1Width + 3, table2Height);// 把内容画出来
		g.drawImage(imgCreated, table2Width, table1Height + currentY,
				0);
		g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);// 恢复整个屏幕的裁剪区域
		g.drawImage(menu2, SCREENWIDTH - menu2.getWidth(), SCREENHEIGHT
				- menu2.getHeight(), 0);
		
		g.drawImage(imgTitle, (SCREENWIDTH - imgTitle.getWidth())>>1, 5, 0);
	}

	// 按照线程的运作过程进行process
	public void processRun() {
		// Lower bound L is table2Height plus (totalPicNum - 4 + offSetValue[currentMode]) line
		// heights, so currentMode must be 0 to 6; content already shorter than L never scrolls.
		if (totalHeight + currentY < table2Height
				+ (totalPicNum - 4 + offSetValue[currentMode]) * df.getSize())// 如果文字部分没有到达即至检索的位置，则false
		{
			return;
		}

		if (currentY > 0) {// 如果是在最上边的时候，则false
			return;
		}

		// Each frame moves 3 pixels, or 8 with speedUp; upOrDown true raises currentY back toward
		// the top of the content.
		currentY += ((speedUp ? EXTRA_SPEED : 0) + MOVE_SPEED)
				* (upOrDown ? 1 : -1);// 如果不是向上滚，则系统会自动减少当前Y，让图片下滚动

		if (totalHeight + currentY <= table2Height
				+ (totalPicNum - 4 + offSetValue[currentMode]) * df.getSize())// 不能跳到最下面
		{
			// Stops the bottom edge at L; e.g. with L of 468 and totalHeight of 2000, currentY
			// cannot go below -1532.
			currentY = table2Height
					+ (totalPicNum - 4 + offSetValue[currentMode])
					* df.getSize() - totalHeight;
		}

		if (currentY > 0)// 不能跳到最上边
		{
			currentY = 0;
		}
	}

	// 传回介绍字符串的高度（是按照被显示区域的宽度算出来的最终高度）
	private int getTotalHeight(String[] str) {
		String temp = "";
		for (byte i = 0; i < str.length; i++) {
			temp += "\n" + str[i] + "\n";
		}

		return getTotalHeight(temp);
	}

	/**
	 * 计算出整个文本的需要的画布高度 主要在于普氏DotFont
	 */
	private int getTotalHeight(String str) {
		// Height is the number of lines DotFont splits the text into at WORDS_WIDTH, times the
		// font's line height.
		return df.getStrings(str, WORDS_WIDTH).length * df.getSize();
	}

	@Override
	public int pointerPressed(int x, int y) {
		int key = -1;

		// The upper band scrolls toward the top and the lower band toward the bottom; both return
		// key code 4, which processKey treats as the held speed-up key.
		if (x >= 0 && x <= SCREENWIDTH && y >= 120 && y <= 326) {

			upOrDown = true;
			key = 4;
		} else if (x >= 0 && x <= SCREENWIDTH && y > 340 && y <= 546) {
			upOrDown = false;
			key = 4;
		} else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100) {
			key = 6;
		}
		return key;
	}
}
