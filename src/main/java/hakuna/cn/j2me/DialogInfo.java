/*
 * Shows a full-screen paged text dialog holding either an about text or a help text, chosen by the
 * mode passed in. The constructor wraps the title and body into rows with DotFont, works out rows
 * per page and the page count, then renders everything into one off-screen image. draw only copies
 * that image to the screen; key presses change pageIndex and set refresh, and the next processRun
 * redraws the image. Pointer taps are turned into key codes that processKey also handles.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogInfo extends XCanvas {

	public static final byte DIALOG_ABOUT = 0;
	public static final byte DIALOG_HELP = 1;

	private int startY;
	private int height;

	private int space;
	private byte rowSpace;
	private int titleSpace;
	private int titleH;
	private String[] titleStr; // 标题的控制。
	private int titleLength; // 标题显示的行数。

	private String[] showStr; // 显示的字符串、
	private int drawTimes;

	// Page
	private byte allRows, allPage;
	private byte pageRows, pageIndex;
	private boolean showPage;

	// 获取字体
	private DotFont dotFont;

	// 显示的字符串。
	private String strTitle;
	private String strAbout;
	private String strExit;

	// 重绘。
	private boolean refresh;
	private final int ALL_WORDS_HEIGHT = 600;
	private final int WORDS_POSX = 0;
	private final int WORDS_POSY = 15;

	private final int FONT_HEIGHT = 23;
	private final int FONT_WIDTH = 16;
	private int fontColor = 0x7790;


	// 显示图片的部分以及结束。
	private Image imgBack = null;
	private Image imgCreated = null;

	/** 当前选择的控制类型 */
	private byte currentMode;


	public DialogInfo(byte mode)
	{		
		// The mode must be stored before initData, which picks the text from it.
		this.currentMode = mode;

		// initData must come first: it creates imgCreated, which reSetCreatedImg draws into.
		initData();

		reSetCreatedImg();

	}


	private void reSetCreatedImg()
	{
		// The background is loaded on the first render only and reused after that.
		if (imgBack == null)
		{
			imgBack = Utils.getImage("challengeBG");
		}

		// Painting the background over the whole image erases the previous page before the new
		// text is drawn.
		imgCreated.getGraphics().drawImage(imgBack, 0, 0, 0);

		drawString(imgCreated.getGraphics());
		
		this.refresh = false;
	}

	private void initData()
	{
		refresh = false;
		// 创建固定的图片。
		imgCreated = Image.createImage(SCREENWIDTH, SCREENHEIGHT);
		strExit = "返回";

		switch (currentMode)
		{
		case DIALOG_ABOUT:
			strTitle = "游戏关于\n";
			strAbout = "美少女找茬-乐翻天\n版本号：1.0.0\n示例游戏工作室\n客服电话：010-55501234\n网址：www.game.example\n";
			// dotFont must be created before setData, which uses it to wrap the text.
			dotFont = new DotFont(26);
			setData(strTitle, strAbout, WORDS_POSX, WORDS_POSY, ALL_WORDS_HEIGHT);
			break;
		case DIALOG_HELP:
			strTitle = "游戏介绍\n";
			strAbout = "爆笑的剧情，简洁的操作，"+"独创的道具，丰富的内容，"+"让您轻松享受到找茬游戏的乐趣！" +
					"找出四幅图的不同就能完成一个幽默故事，过关后还"+"可以在“故事会”中欣赏完整的故事哦！\n" +
					"\n" +
					"\n"+"游戏帮助\n" +
					"\n" +
					"点击苍蝇拍：使用苍蝇拍\n" +
					"点击火把：使用火把\n" +
					"点击闹钟：使用闹钟\n" +
					"点击魔棒：使用魔棒";
			dotFont = new DotFont(26);
			setData(strTitle, strAbout, WORDS_POSX, WORDS_POSY + 20, ALL_WORDS_HEIGHT);
			break;
		default :
			break;
		}
		isRun = true;
	}


	@Override
	public void processKey(int isPress, int keyCode, int arg2)
	{
		// Key 6 sets isRun to false to leave the dialog.
		if (Utils.isKeyPressed(keyCode, 6))
		{ // 退出。	
			refresh = true;
			isRun = false;
		}
		else if (Utils.isKeyPressed(keyCode, 9) || 
				Utils.isKeyPressed(keyCode, 0) || 
				Utils.isKeyPressed(keyCode, 2) || 
				Utils.isKeyPressed(keyCode, 11))
		{
			// Moving back stops at the first page. refresh is still set when the page does not
			// change, so the image is redrawn anyway.
			if (pageIndex > 0)
			{
				pageIndex--;
			}
			refresh = true;
		}
		else if (Utils.isKeyPressed(keyCode, 1) || 
				Utils.isKeyPressed(keyCode, 15) || 
				Utils.isKeyPressed(keyCode, 3) || 
				Utils.isKeyPressed(keyCode, 13))
		{
			// Moving forward stops at page allPage - 1.
			if (pageIndex < allPage - 1)
			{
				pageIndex++;
			}
			refresh = true;
		}
	}


	@Override
	public void draw(Graphics g)
	{
		g.drawImage(imgCreated, 0, 0, 0);
	}


	@Override
	public void processRun()
	{
		if (refresh)
		{
			reSetCreatedImg();
		}
	}


	/**
	 * 设置显示的标题和内容。
	 * @param title 标题。
	 * @param info 内容。
	 * @param x 显示方框的x。
	 * @param y 显示方框的y。
	 * @param h 显示方框的高度。
	 */
	private void setData(String title, String info, int x, int y, int h)
	{
		startY = y;
		height = h;
		space = 5; // 空格。
		titleSpace = 3; // 标题和正文的间距。
		rowSpace = 2;

		titleLength = 0;
		if (title != null)
		{

			titleStr = dotFont.getStrings(title, SCREENWIDTH - space - FONT_WIDTH);
			titleLength = titleStr.length;
			// Each title row takes FONT_HEIGHT plus rowSpace, which is 25, plus titleSpace above
			// and below. A one-row title gives 25 + 6 = 31.
			titleH = titleLength * (rowSpace + FONT_HEIGHT) + titleSpace * 2;
		}
		else
		{
			titleStr = null;
		}

		if (info != null)
		{
			showStr = dotFont.getStrings(info, SCREENWIDTH - space - FONT_WIDTH);
		}
		else
		{
			// An empty single row keeps initRows and the page loop working when there is no body
			// text.
			showStr = new String[] {""};
		}

		initRows();

		showPage = true;
	}


	private void initRows()
	{
		pageIndex = 0;
		allRows = (byte) showStr.length;
		// The rows that fit are what remains of the height after one reserved row, the title and
		// two spaces. With height 600 and titleH 31: (600 - 23 - 2 - 31 - 10) / 25 = 21 rows per
		// page.
		pageRows = (byte) ((height - FONT_HEIGHT - rowSpace - titleH - space * 2) / (rowSpace + FONT_HEIGHT));
		if (pageRows == 0)
		{
			allPage = 0;
		}
		else
		{
			// The page count rounds up. For example, 30 rows at 21 per page gives 1 page plus a
			// remainder of 9, so 2 pages.
			allPage = (byte) (allRows / pageRows);
			if (allRows % pageRows != 0)
			{
				allPage += 1;
			}
		}
	}


	private void drawString(Graphics g)
	{
		drawTimes++;
		int ddy = startY;
		int len;
		int index;
		int i;
		if (titleStr != null)
		{
			g.setColor(fontColor);

			// 画出标题。
			for (i = 0; i < titleStr.length; i++)
			{
				len = dotFont.getStringWidth(titleStr[i]);
				dotFont.draw(g, titleStr[i], fontColor, len, SCREENWIDTH / 2, (rowSpace + FONT_HEIGHT) * i + ddy + titleSpace + 2, 80);
			}
		}

		// 滑动的显示。
		index = 0;
		// The loop draws at most pageRows rows, starting at the first row of the current page, and
		// stops early at the end of the text. With pageIndex 1 and 21 rows per page, it draws rows
		// 21 through 41.
		for (i = pageIndex * pageRows; i < pageIndex * pageRows + pageRows && i < showStr.length; i++)
		{
			len = dotFont.getStringWidth(showStr[i]);
			// Each row is placed below the title block by its index within the page. In about mode
			// the width passed in is made larger by FONT_WIDTH.
			dotFont.draw(g, showStr[i], fontColor, len + (currentMode == DIALOG_ABOUT?FONT_WIDTH:0), SCREENWIDTH / 2, titleH + ddy + space  + (rowSpace + FONT_HEIGHT) * index, 80);
			index++;
		}

		int buttonY = SCREENHEIGHT - 40;
		// 画出退出的部分。
		len = dotFont.getStringWidth(strExit);
		dotFont.draw(g, strExit, fontColor, len, SCREENWIDTH - 4, buttonY, 10);

		if (showPage)
		{
			// The page number is shown counting from 1, as in "<- 2 / 3 ->".
			String pageStr = "<- " + (pageIndex + 1) + " / " + allPage + " ->";
			len = dotFont.getStringWidth(pageStr);
			int py = SCREENHEIGHT - 3;
			dotFont.draw(g, pageStr, fontColor, len, SCREENWIDTH / 2, py, 66);
		}

		// 所有的画完之后，将裁剪部分设置为全屏。
		g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
	}


	@Override
	public int pointerPressed(int x, int y)
	{
		int key = -1;

		// The two tap areas return 2 and 3, which fall in the previous-page and next-page key
		// groups. A tap in the lower right returns the exit key 6, and any other tap returns -1.
		if (x >= 50 && x <= 100 && y >= 290 && y <= 320)
		{
			key = 2;
		}
		else if (x >= 140 && x <= 180 && y >= 290 && y <= 320)
		{
			key = 3;
		}
		else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100)
		{
			key = 6;
		}

		return key;
	}

}
