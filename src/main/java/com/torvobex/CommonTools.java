/*
 * Provides a shared static toolkit for a MIDP game: soft-key and touch mapping, frame-strip and
 * gradient drawing, record-store save and load, a multi-tap text input box with a punctuation
 * picker, a paged text viewer, a sliding picture carousel, and loading of a compressed config
 * resource. Every field is static, so there is one input box, one text pager and one carousel at a
 * time. Each has its own init call (setPosForInput, initTextData, initMovePicShowData) that fills
 * the state its draw and key methods read. commonToolsRun advances the blink and multi-tap clocks.
 * commonToolsDraw paints the carousel, then text, then the input box on top, and commonToolsKey
 * and commonToolsPointer route input, with an open input box taking keys first. initRelated reads
 * the config through getSmsString, which decompresses with uncompress, and splits it with
 * getInfos.
 */
package com.torvobex;

import com.mellerio.Device.KDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class CommonTools {
	/**
	 * Direction argument of drawFadeColor: vertical changes the colour row by row, horizontal
	 * column by column.
	 */
	public static final byte TYPE_VERTICAL = 0;
	public static final byte TYPE_HORIZONTAL = 1;
	
	/**
	 * Values for isLogoType, which initRelated picks from curMenuType and Run.index.
	 */
	public static final byte LOGO_240_LHJ = 0;
	public static final byte LOGO_128_LHJ = 1;
	public static final byte LOGO_QQ = 2;
	public static final byte LOGO_NCD = 3;
	public static byte isLogoType ;
	
	/**
	 * Anchor values passed to Graphics.drawString and drawImage throughout this class.
	 */
	public static final int POS_CENTER = 96;
	public static final int POS_TOPLEFT = 20;
	public static final int POS_BOTTOMLEFT = 6;
	public static final int POS_TOPRIGHT = 24;
	public static final int POS_BOTTOMRIGHT = 10;
	public static final int POS_HCENTERTOP = 80;
	public static final int POS_HCENTERBOTTOM = 66;
	public static final int POS_VCENTERLEFT = 36;
	public static final int POS_VCENTERRIGHT = 40;
	
	/**
	 * Values for curMenuType; initRelated assigns it and then derives the logo type and the price
	 * flag from it.
	 */
	public static final byte MENU_TYPE_GPLUS = 0;
	public static final byte MENU_TYPE_NCD = 1;
	public static final byte MENU_TYPE_QQ = 2;
	public static byte curMenuType;
	
	
	/**
	 * Within this class it only gates console output of the table loaders getTwoDimensionalArray,
	 * getThreeDimensionalArray and getFourDimensionalArray.
	 */
	public static boolean isShowLogoOrLoading = true;
	public static boolean isUseBufferImg = false;
	
	public static boolean isShowOkAtLastPage = true;
	
	/**
	 * Milliseconds per frame that getNewTime adds. inputRun uses it as the multi-tap clock, so
	 * with 80 a pending letter commits on the 38th tick, when 38 * 80 = 3040 first reaches
	 * MAX_INPUT_TIME.
	 */
	public static int sleepTime = 80;
	/**
	 * sysFont must stay above every static field that measures text (FONT_HEIGHT, ONE_CHAR_W,
	 * CURSOR_H), because static initializers run in source order and those fields would otherwise
	 * measure with a null font.
	 */
	public static Font sysFont = Font.getFont(
		0,
		0,
		18);
	public static Font bigFont = Font.getFont(
		0,
		0,
		32);

	/**
	 * Heights are cached as bytes; FONT_HEIGHT is the line pitch of the text pager and of the
	 * carousel descriptions.
	 */
	public static byte BIG_FONT_HEIGHT = (byte) bigFont.getHeight();
	public static byte FONT_HEIGHT = (byte) sysFont.getHeight();
	/**
	 * Width of one full-width CJK glyph in sysFont.
	 */
	public static byte FONT_WIDTH = (byte) sysFont.stringWidth("我");

	/**
	 * Blink counter, advanced once per commonToolsRun; it cycles 0..ANY_KEY_MAX and the cursor
	 * shows during the upper half of the cycle.
	 */
	private static byte anyKeyCounter = 0;
	private static final byte ANY_KEY_MAX = 10;

	/**
	 * getRanNum serves values from ranNum and refills all 255 slots when ranIndex reaches 254;
	 * ranIndex starts at 255, so the first call fills the table.
	 */
	private static Random ran = new Random(System.currentTimeMillis());
	private static int[] ranNum = new int[255];
	private static int ranIndex = 255;

	private static final byte RECT_R = 2;
	private static final byte STRING_OFFSET = 2;
	/**
	 * Indices into arrStrMarks.
	 */
	private static final byte MARK_LEFT = 0, MARK_MID = 1, MARK_RIGHT = 2;

	/**
	 * Top-left corner of the touch key grid, including the inputX/inputY offset. drawInput and
	 * inputPointer both read it, which keeps the drawn keys and their hit areas aligned.
	 */
	private static int curDrawStartX, curDrawStartY;

	/**
	 * Cursor position in curString, from 0 to its length; pending letters are inserted here and
	 * backspace removes the character just before it.
	 */
	private static int curSelStrIndex;

	/**
	 * Offset passed to setPosForInput. In touch mode it moves the key grid and, through the grid,
	 * the box's y; in key mode it offsets the box from the screen centre.
	 */
	private static int inputX, inputY;

	/**
	 * Soft-key touch zones: AREA_MENU_LR is {gap from the side edge, width} and AREA_BOTTOM_Y is
	 * {gap from the bottom, height}. On a 240x320 screen the left zone is x 1..69, y 261..319 and
	 * the right zone is x 171..239, because every bound is strict.
	 */
	private static final int[] AREA_MENU_LR = { 0, 70 };
	public static final int[] AREA_BOTTOM_Y = { 0, 60 };	
	
	/**
	 * Logical key ids. getSKey and the pointer methods return them, and they also serve as bit
	 * positions in the keyCode2 masks that isKeyPressed tests, so SKEY_OK (4) is bit 0x10.
	 */
	public static final int SKEY_NULL = -1;
	public static final int SKEY_UP = 0;
	public static final int SKEY_DOWN = 1;
	public static final int SKEY_LEFT = 2;
	public static final int SKEY_RIGHT = 3;
	public static final int SKEY_OK = 4;
	public static final int SKEY_LEFTPAD = 5;
	public static final int SKEY_RIGHTPAD = 6;

	/**
	 * SKEY_NUMn equals n + 7, so dealWithKey and inputPointer convert between a KEY_LETTER row and
	 * a key id by subtracting or adding 7. SKEY_XIN and SKEY_JIN continue the run at rows 10 and
	 * 11.
	 */
	public static final int SKEY_NUM0 = 7;
	public static final int SKEY_NUM1 = 8;
	public static final int SKEY_NUM2 = 9;
	public static final int SKEY_NUM3 = 10;
	public static final int SKEY_NUM4 = 11;
	public static final int SKEY_NUM5 = 12;
	public static final int SKEY_NUM6 = 13;
	public static final int SKEY_NUM7 = 14;
	public static final int SKEY_NUM8 = 15;
	public static final int SKEY_NUM9 = 16;

	public static final int SKEY_XIN = 17;
	public static final int SKEY_JIN = 18;

	/**
	 * Device key codes for the arrows, OK and the soft keys. getSKey compares the incoming code
	 * with GMath.abs of each of them.
	 */
	public static byte KEY_UP;
	public static byte KEY_DOWN;
	public static byte KEY_LEFT;
	public static byte KEY_RIGHT;
	public static byte KEY_LEFTPAD;
	public static byte KEY_RIGHTPAD;
	public static byte KEY_OK;
	
	/**
	 * Raw key codes used in getSKey's switch. They equal the character codes of '*', '#' and '0'
	 * to '9', which are the MIDP Canvas key codes for those keys.
	 */
	private static final byte KEY_XIN = 42;
	private static final byte KEY_JIN = 35;

	private static final byte KEY_NUM0 = 48;
	private static final byte KEY_NUM1 = 49;
	private static final byte KEY_NUM2 = 50;
	private static final byte KEY_NUM3 = 51;
	private static final byte KEY_NUM4 = 52;
	private static final byte KEY_NUM5 = 53;
	private static final byte KEY_NUM6 = 54;
	private static final byte KEY_NUM7 = 55;
	private static final byte KEY_NUM8 = 56;
	private static final byte KEY_NUM9 = 57;
	private static final byte KEY_WORDS_ANGLE = 8;
	private static final int INDEX_MINUS = 7;

	
	
	/**
	 * Left arrow, separator and right arrow. drawText builds page marks such as "<-1/3->" from
	 * them, and drawMovePicShow frames a string title the same way.
	 */
	private static final String[] arrStrMarks = {"<-", "/", "->"};
	private static final String STR_OK = "OK";

	/**
	 * Colours of the input widget; COLOR_DEL paints the label of the last grid key, which switches
	 * layers.
	 */
	private static final int COLOR_RECT_1 = 0x175a54;
	private static final int COLOR_RECT_2 = 0x82bfb8;
	private static final int COLOR_BACK_RECT = 0x526b68;
	private static final int COLOR_TEXT = 0x000000;
	private static final int COLOR_DEL = 0xff0000;
	private static final int COLOR_OK = 0x00ff00;
	private static final int COLOR_DIR = 0x00ffff;
	private static final int COLOR_TIPS = 0xaa00000;

	/**
	 * Half-width and full-width punctuation that getStringArray keeps from starting a wrapped
	 * line.
	 */
	private static final char[] fuhao = new char[] { ',', '.', '?', '!', '，', '。', '？', '！' };

	/**
	 * Serializes recordsInit and recordsLoad on the store named Run.gameID; recordsSave does not
	 * take it.
	 */
	private static Object lock = new Object();

	/**
	 * Indices into arrStrButton. The three alias constants reuse 0, 1 and 2 as drawButton type
	 * codes, and BUTTON_YES shares 3 with BUTTON_YESORNO, so a yes/no pair draws entries 3 and 4.
	 */
	public static final byte BUTTON_OK = 0;
	public static final byte BUTTON_BACK = 1;
	public static final byte BUTTON_EXIT = 2;
	public static final byte BUTTON_YESORNO = 3;
	public static final byte BUTTON_NO = 4;
	public static final byte BUTTON_YES = 3;
	public static final byte BUTTON_OK_BACK = BUTTON_OK;
	public static final byte BUTTON_OK_EXIT = BUTTON_BACK;
	public static final byte BUTTON_ONLY_BACK = BUTTON_EXIT;

	
	/**
	 * Default input box width, half the screen. It is read once when this class initializes, so a
	 * later change to Run.screenWidth does not affect it.
	 */
	private static byte RECT_W = (byte) (Run.screenWidth >> 1);
	/**
	 * Width of the arrow buttons under the touch input box: the "<-" label width plus 4, set in
	 * setPosForInput.
	 */
	private static int TOUCH_DIR_W;

	/**
	 * Current input box width. It starts at RECT_W, or at the hint width if that is wider, grows
	 * by ONE_CHAR_W in addChar, and is reset when the box closes.
	 */
	private static int curRectW;
	private static int curTipWidth;

	/**
	 * Active KEY_LETTER layer: 0 uppercase, 1 lowercase, 2 digits; the '#' key cycles it.
	 */
	private static byte curInputAaIndex = 0;
	/**
	 * diffKey counts key changes toward MAX_INPUT_DIFF_KEY. sameKey counts presses of the same key
	 * and decides whether a repeat tap advances to the next letter.
	 */
	private static byte diffKey, sameKey;
	/**
	 * Width of one touch key cell: the widest concatenated label of the layer plus 2 pixels.
	 * curTouchColNum is how many such cells fit across the screen.
	 */
	private static int curTouchUnitW;
	private static int curTouchColNum;
	//控件的个数
	private static int curTouchNum;
	//由控件个数和每行控件的个数确定
	private static int curTouchRowNum;
	/**
	 * Pixel size of the whole key grid.
	 */
	private static int curTouchW, curTouchH;
	/**
	 * Set by the first setPosForInput. Later calls keep that grid geometry and position, even when
	 * they pass new coordinates or another layer is active.
	 */
	private static boolean isTouchModeInit;
	
	/**
	 * 标点符号，其颜色，及遮罩层的颜色索引
	 */
	private static final int[] COLOR_PUNCTUATION = {0x888888,0x444444,0xaaaaaa,0xffffff};
	
	/**
	 * Width of "@". It is the punctuation cell width and the step by which addChar widens the box.
	 */
	private static byte ONE_CHAR_W = (byte) getStrWidth("@");
	private static int curPunctuationColNum;//显示标点的列
	private static int curPunctuationNum;//标点字符的数量
	private static int curPunctuationRowNum;//根据双键盘每行显示的字符个数进行动态计算
	private static int curPunctuationSelCol;//选中的列
	private static int curPunctuationSelRow;//选定的行
	/**
	 * Top-left corner of the punctuation grid. drawPunctuation recomputes it on every draw to
	 * centre the grid, and inputPointer hit-tests against it.
	 */
	private static int curPunctuationX, curPunctuationY;

	/**
	 * KEY_LETTER[layer][key][tap]. On key rows 0..9, successive presses walk the letters and end
	 * on the digit; for example, row 2 of layer 0 gives A, B, C, 2, then A again. Every layer has
	 * 12 rows, so one touch grid layout suits all three.
	 */
	private final static String[][][] KEY_LETTER = { { { "0" }, { "1" },
		{ "A", "B", "C", "2" }, { "D", "E", "F", "3" },
		{ "G", "H", "I", "4" }, { "J", "K", "L", "5" },
		{ "M", "N", "O", "6" }, { "P", "Q", "R", "S", "7" },
		{ "T", "U", "V", "8" }, { "W", "X", "Y", "Z", "9" },
		{ "*" }, { "ABC" } },

		{ { "0" }, { "1" },
		{ "a", "b", "c", "2" }, { "d", "e", "f", "3" },
		{ "g", "h", "i", "4" }, { "j", "k", "l", "5" },
		{ "m", "n", "o", "6" }, { "p", "q", "r", "s", "7" },
		{ "t", "u", "v", "8" }, { "w", "x", "y", "z", "9" },
		{ "*" }, { "abc" } },

		{ { "0" }, { "1" }, { "2" }, { "3" }, { "4" }, { "5" },
		{ "6" }, { "7" }, { "8" }, { "9" }, { "*" }, { "123" } }, };

	/**
	 * Entry 0 labels the delete button and entry 1 is the key-mode hint; drawInput appends entry
	 * curInputAaIndex + 2 to that hint.
	 */
	private final static String[] strInputTip = { "退格", "'*':标点,'#':->",
		"abc", "ABC" };
	/**
	 * Holds 31 symbols. curPunctuationNum holds the last index, 30, and a grid cell maps to index
	 * col + row * columns.
	 */
	private final static String strPunctuation[] = { " ", ",", ".", "?", "!", ":",
		";", "<", ">", "(", ")", "[", "]", "{", "}", "\\", "+", "-",
		"*", "/", "~", "@", "#", "$", "%", "^", "&", "|", "'", "\"",
		"_" };
	private static final byte MAX_Aa1 = 3;
	/**
	 * Labels of the touch cursor-move buttons.
	 */
	private final static String[] INPUT_LF_RT = { "<-", "->" };

	
	/**
	 * Cursor and punctuation cell height equals the font height; RECT_H adds 4 pixels for a key
	 * row or box row.
	 */
	private final static byte CURSOR_H = (byte)sysFont.getHeight();
	private final static byte RECT_H = (byte) (CURSOR_H + 4);
	/**
	 * With a value of 1, dealWithKey commits the pending letter on the first press of a different
	 * key.
	 */
	private final static byte MAX_INPUT_DIFF_KEY = 1;
	private final static long MAX_INPUT_TIME = 3000;	// 毫秒
	/**
	 * Grows by sleepTime on each inputRun and is reset to 0 on every key press and every commit.
	 */
	private static long timeCounter;
	/**
	 * Whole keyCode2 masks of this key press and the previous one; dealWithKey compares them to
	 * tell a repeat tap from a new key.
	 */
	private static int curKey, lastKey;
	/**
	 * Tap position within the current key's letters.
	 */
	private static byte curIndex;
	/**
	 * Committed text of the input box; setPosForInput empties it through clearInputString.
	 */
	public static String curString = "";
	// 当前待输入的字符
	private static String strTemp = "";
	/**
	 * Renders the text pager lines and the carousel texts.
	 */
	public static DotFont dotFont = new DotFont();
	
	/**
	 * True while the input box is open; commonToolsKey then routes every key to inputKey.
	 */
	public static boolean isStatusInput;
	public static boolean smsIsGameShop;
	public static boolean smsIsMaxPriceExist;

	/**
	 * isNeedToCheckTime is set by repeated taps, and isAddingCharToStr guards addChar against
	 * re-entry. isAddCharLocked stops new letters once the box is near full width. isIntoAddChar
	 * stays true from a key press until addChar runs and blocks cursor moves meanwhile.
	 */
	private static boolean isNeedToCheckTime;
	private static boolean isAddingCharToStr;
	private static boolean isAddCharLocked;
	private static boolean isIntoAddChar;
	/**
	 * setPosForInput always sets this, so a box opened through it uses the touch layout.
	 */
	public static boolean isTouchScreen;

	/**
	 * 图片动态显示
	 */
	
	//实际用到的图片数量
	private static byte MAX_MOVEPICSHOW_NUM;
	//每张图片的宽度
	private static int[] MOVE_PIC_W;
	private static final byte MOVE_PIC_SPACE = 3;
	/**
	 * Gap in pixels, passed as line spacing and margin when drawing descriptions.
	 */
	private static final byte MOVE_PIC_CONTENT_SPACE = 2;
	//描述文字滚动速度
	private static final byte MOVE_PIC_CONTENT_SPEED = -2;
	//图片切换的步进数
	private static int MOVE_PIC_OFFSET_TIMES = 8;
	//图片切换时绘制的步进数
	private static int MOVE_PIC_OFFSET_SHOW_TIMES = 4;
	
	//中间图片的索引
	private static int curMovePicShowIndex;
	/**
	 * Neighbours of the centre item, wrapping around the list; with one item all three indices are
	 * 0.
	 */
	private static int curPreMovePicShowIndex;
	private static int curSufMovePicShowIndex;
	//描述文字的滚动偏移量
	private static int curMovePicOffsetY;
	//图片偏移的累计
	private static byte curMovePicOffsetCounter;
	//每步的图片偏移量
	private static int curMovePicOffW;
	//最大描述文字高度
	private static int curMaxMovePicH;
	//描述文字的宽度
	private static int curDescriptionWidth;
	
	/**
	 * Set by the init overloads that take step counts and cleared by releaseMovePicRes.
	 * movePicPointer checks it, while drawing and keys check isShowMovePicShow.
	 */
	public static boolean isMovePicShowOn;
	//是否显示图片
	public static boolean isShowMovePicShow;
	//是否图片正在偏移
	private static boolean isMovePicOffsetOn;
	//标题颜色
	private static int curMovePicTitleColor;
	//标题纵坐标
	private static int curMovePicTitleY;
	//描述文字纵坐标
	private static int curMovePicStringY;
	//描述文字颜色
	private static int curMovePicStringColor;
	//图片纵坐标
	private static int curMovePicY;
	//描述文字图片集合标题类型（图片或字符串）
	private static byte curMovePicTitleType;
	/**
	 * Records which init overload ran: image titles or string titles.
	 */
	private static final byte MOVE_PIC_TITLE_TYPE_IMG = 0;
	private static final byte MOVE_PIC_TITLE_TYPE_STR = 1;
	
	/**
	 * Filled by initRelated from config entries 0 to 3.
	 */
	public static String strHelp, strAbout;
	public static String strMoreGameLinkUrl, strExitLinkUrl;
	
	/**
	 * Lines of the text pager; isTextInit gates drawText, keyText and textPointer.
	 */
	public static String []strTextArray;
	public static boolean isTextInit;
	
	private static int curTextColor;
	private static int titleColor;
	private static int pageColor;
	private static int textPageSpace;
	private static int curTextY;
	private static int offsetTextY;
	private static String textTitle;
	private static int titleY;
	private static int startX;
	public static boolean isTextOnLastPage;
	/**
	 * curTextOnePage is lines per page and curTextAllPages is the total line count.
	 * curTextStartpages and curTextCurPages form the half-open range of visible line indices. With
	 * 25 lines and 10 per page, the ranges are [0,10), [10,20) and [20,25).
	 */
	private static byte curTextOnePage, curTextAllPages;
	private static byte curTextStartpages, curTextCurPages;
	
	/**
	 * When true, drawText draws nothing; key handling is unaffected.
	 */
	public static boolean isNotifyStatus;
	/**
	 * Whether drawText adds the page mark at the bottom.
	 */
	private static boolean isShowPageMark;
	
	public final static int getStrWidth(String str) {
		return sysFont.stringWidth(str);
	}

	public final static byte getCharWidth(char str) {
		return (byte) sysFont.charWidth(str);
	}

	
	/**
	 * Maps a touch in a bottom corner to a soft key: the left zone gives SKEY_LEFTPAD and the
	 * right zone SKEY_RIGHTPAD, swapped when isMOTO is set; anywhere else gives -1. On 240x320, a
	 * touch at (30, 300) gives SKEY_LEFTPAD.
	 */
	public static final byte returnMenuKey(int x, int y) {
		byte key = -1;
		if (x > AREA_MENU_LR[0] && x < AREA_MENU_LR[0] + AREA_MENU_LR[1]
				&& y > Run.screenHeight - AREA_BOTTOM_Y[0] - AREA_BOTTOM_Y[1]
				&& y < Run.screenHeight - AREA_BOTTOM_Y[0]) {
			if (isMOTO) {
				key = SKEY_RIGHTPAD;
			} else {
				key = SKEY_LEFTPAD;
			}
		} else if (x > Run.screenWidth - AREA_MENU_LR[0] - AREA_MENU_LR[1]
				&& x < Run.screenWidth - AREA_MENU_LR[0]
				&& y > Run.screenHeight - AREA_BOTTOM_Y[0] - AREA_BOTTOM_Y[1]
				&& y < Run.screenHeight - AREA_BOTTOM_Y[0]) {
			if (isMOTO) {
				key = SKEY_LEFTPAD;
			} else {
				key = SKEY_RIGHTPAD;
			}
		}
		return key;
	}

	/**
	 * True for counter values 5 to 10, six of the eleven steps in the cycle, so the cursor is
	 * visible slightly more than half the time.
	 */
	public static boolean isTwinkling() {
		return anyKeyCounter >= ANY_KEY_MAX / 2;
	}

	/**
	 * Advances the blink counter with wrap-around: 10 + 1 exceeds the maximum and becomes 0.
	 */
	public static void runTwinkling() {
		anyKeyCounter = (byte) getCurAddingNum(anyKeyCounter, 0, ANY_KEY_MAX,
				1, true);
	}

	/**
	 * Applies the same stepping to a counter the caller holds: it returns counter + 1, or 0 once
	 * that exceeds max. For example, (3, 3) returns 0.
	 */
	public static byte isTwinkling(byte counter, byte max) {
		return (byte) getCurAddingNum(counter, 0, max, 1, true);
	}

	/**
	 * Adds adder and, only when the result exceeds max, wraps to min or clamps to max. Results
	 * below min are left alone, so a negative adder never wraps. For example, (10, 0, 10, 1, true)
	 * gives 0 and (10, 0, 10, 1, false) gives 10.
	 */
	public static int getCurAddingNum(int counter, int min, int max, int adder, boolean needBack) {
		counter += adder;
		if (counter > max) {
			if (needBack) {
				counter = min;
			} else {
				counter = max;
			}
		}
		return counter;
	}

	/**
	 * Draws text soft-key labels at the bottom corners for a type code. By default the confirm or
	 * yes label goes left and the back, exit or no label goes right, and isMOTO mirrors every
	 * side. Unknown types draw nothing, and the colour is whatever g already has.
	 */
	public static void drawButton(Graphics g, byte type) {
		if (isMOTO) {
			switch (type) {
			case BUTTON_ONLY_BACK:
				g.drawString(arrStrButton[BUTTON_BACK], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
				break;
			case BUTTON_OK_EXIT:
				g.drawString(arrStrButton[BUTTON_OK], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
				g.drawString(arrStrButton[BUTTON_EXIT], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
				break;
			case BUTTON_OK_BACK:
				g.drawString(arrStrButton[BUTTON_OK], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
				g.drawString(arrStrButton[BUTTON_BACK], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
				break;
			case BUTTON_YESORNO:
				g.drawString(arrStrButton[BUTTON_YES], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
				g.drawString(arrStrButton[BUTTON_NO], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case BUTTON_ONLY_BACK:
				g.drawString(arrStrButton[BUTTON_BACK], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
				break;
			case BUTTON_OK_EXIT:
				g.drawString(arrStrButton[BUTTON_OK], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
				g.drawString(arrStrButton[BUTTON_EXIT], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
				break;
			case BUTTON_OK_BACK:
				g.drawString(arrStrButton[BUTTON_OK], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
				g.drawString(arrStrButton[BUTTON_BACK], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
				break;
			case BUTTON_YESORNO:
				g.drawString(arrStrButton[BUTTON_YES], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
				g.drawString(arrStrButton[BUTTON_NO], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws image buttons inset by offSet from the bottom corners, bOk on the left and bBack on
	 * the right regardless of isMOTO; a null image is skipped.
	 */
	public static void drawImgButton(Graphics g, Image bOk, Image bBack, int offSet) {
		if (bOk != null) {
			g.drawImage(bOk, offSet, Run.screenHeight - offSet, POS_BOTTOMLEFT);
		}
		if (bBack != null) {
			g.drawImage(bBack, Run.screenWidth - offSet, Run.screenHeight - offSet, POS_BOTTOMRIGHT);
		}
	}
	
	/**
	 * Same as above with offSetY added to both y positions, so a positive value moves both images
	 * down.
	 */
	public static void drawImgButton(Graphics g, Image bOk, Image bBack, int offSet, int offSetY) {
		if (bOk != null) {
			g.drawImage(bOk, offSet, Run.screenHeight - offSet + offSetY, POS_BOTTOMLEFT);
		}
		if (bBack != null) {
			g.drawImage(bBack, Run.screenWidth - offSet, Run.screenHeight - offSet + offSetY, POS_BOTTOMRIGHT);
		}
	}

	/**
	 * Draws only the back label, on the same side drawButton uses for BUTTON_ONLY_BACK.
	 */
	public static void drawButtonBack(Graphics g) {
		if (isMOTO) {
			g.drawString(arrStrButton[BUTTON_BACK], 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
		} else {
			g.drawString(arrStrButton[BUTTON_BACK], Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
		}
	}
	

	/**
	 * 图片加载
	 * 
	 * @param name
	 *            图片路径
	 */
	public static Image getImage(String name) {
		// Resolves names from the resource root with .png appended, so "bg" loads "/bg.png". On
		// IOException the trace is printed and null is returned, so callers must handle a null
		// image.
		Image img = null;
		try {
			img = Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			System.out.println("res:/" + name + ".png does not exist!!!");
			e.printStackTrace();
		}
		return img;
	}
	
	
	public static String[] arrStrButton = { "确定", "返回", "退出", "是", "否" };
	
	/**
	 * Counts the non-null entries and copies that many from the front into a new array, clearing
	 * them in the source; this relies on any nulls being at the end. getStringArray passes an
	 * array with no nulls, so every line is kept.
	 */
	private static String[] cleanArrStr(String[] arr) {
		byte counter = 0;
		for (byte i = 0; i < arr.length; i++) {
			if (arr[i] != null) {
				counter++;
			}
		}
		String[] arrStr = new String[counter];
		for (byte i = 0; i < arrStr.length; i++) {
			arrStr[i] = arr[i];
			arr[i] = null;
		}
		return arrStr;
	}
	
	/**
	 * Wraps s into lines narrower than drawWidth using sysFont widths, and also breaks at '\n' and
	 * '|', which are dropped. A line is cut as soon as its width reaches drawWidth, and the
	 * character that tipped it starts the next line. With every character 10 wide and drawWidth
	 * 30, "abcdef" gives "ab", "cd", "ef".
	 */
	public static String[] getStringArray(String s, int drawWidth) {
		// An empty string takes the single-empty-line branch.
		if (s.length() != 0) {
			int begin = 0, end = 0;
			int lineWidth = 0;
			int line = 0;
			char ch;
			Vector vS = new Vector();
			String[] strs;
			for (int i = 0; i < s.length(); i++) {
				ch = s.charAt(i);
				lineWidth += sysFont.charWidth(ch);
				// lineWidth already includes ch, so a break leaves ch out of the finished line,
				// because substring's end index is exclusive.
				if (lineWidth >= drawWidth || ch == '\n' || ch == '|') {
					end = i;
					// When the breaking character is punctuation, the cut moves back by one and
					// the loop revisits the same position. The character before the punctuation
					// therefore moves down with it, and no line begins with punctuation.
					if (isfuhao(ch)) {
						end--;
						i--;
					}
					vS.addElement(new String(s.substring(begin, end)));
	
					// For '\n' and '|', begin skips the separator itself, so separators never
					// appear in the output.
					begin = i;
					if (ch == '\n' || ch == '|') {
						begin += 1;
					}
					line++;
					lineWidth = sysFont.charWidth(ch);
				}
			}
			// end is the last cut position, or 0 when no cut happened, so the tail from there,
			// minus a leading separator, becomes the final line. A string that fits on one line is
			// returned whole, and a trailing separator yields a final empty line.
			ch = s.charAt(end);
			if (end < s.length()) {
				if (ch == '\n' || ch == '|') {
					end += 1;
				}
				vS.addElement(new String(s.substring(end, s.length())));
			}
			strs = new String[vS.size()];
			for (int i = 0; i < vS.size(); i++) {
				strs[i] = (String) vS.elementAt(i);
			}
	
			return cleanArrStr(strs);
		} else {
			return new String[] { "" };
		}
	}

	private static boolean isfuhao(char c) {
		for (byte i = 0; i < fuhao.length; i++)
			if (c == fuhao[i])
				return true;
		return false;
	}
	
	/**
	 * 获取特定字符串分隔的字符串数组
	 */
	public static String[] getSplitString(String text, String search) {
		// Counts pieces first: one per occurrence of search, plus one more when the last character
		// of text differs from the last character of search. "a,b,c" with "," gives 3 pieces and
		// "a,b," gives 2. An empty text throws StringIndexOutOfBoundsException from charAt.
		byte counter = 0;
		int indexLast = 0;
		int index = 0;
		byte counter1 = 0;
		String[] temp;
		boolean found = false;
		while ((index = text.indexOf(search, index)) != -1) {
			index += search.length();
			counter++;
		}
		if (text.charAt(text.length() - 1) != search.charAt(search.length() - 1)) {
			counter++;
			found = true;
		}
		temp = new String[counter];
		// The first loop leaves index at -1, which indexOf treats as 0, so this second pass scans
		// from the start again. Each piece runs from just after the previous match to the next
		// one.
		while ((index = text.indexOf(search, index)) != -1) {
			temp[counter1++] = text.substring(indexLast == 0 ? 0 : indexLast
					+ search.length(), index);
			indexLast = index;
			index += search.length();
		}
		// The trailing piece after the last match is added only when the counting step reserved a
		// slot for it.
		if (found) {
			temp[temp.length - 1] = text.substring(indexLast + search.length());
		}
		return temp;
	}

	/**
	 * Turns a device key code into an SKEY_ id. The KEY_ fields are checked first, in the order
	 * shown, so a code matching one of them never reaches the numeric switch. Unknown codes give
	 * SKEY_NULL.
	 */
	public static int getSKey(int keyCode) {
		if (keyCode == GMath.abs(KEY_UP)) {
			return SKEY_UP;
		}
		if (keyCode == GMath.abs(KEY_DOWN)) {
			return SKEY_DOWN;
		}
		if (keyCode == GMath.abs(KEY_LEFT)) {
			return SKEY_LEFT;
		}
		if (keyCode == GMath.abs(KEY_RIGHT)) {
			return SKEY_RIGHT;
		}
		if (keyCode == GMath.abs(KEY_OK)) {
			return SKEY_OK;
		}
		if (keyCode == GMath.abs(KEY_LEFTPAD)) {
			return SKEY_LEFTPAD;
		}
		if (keyCode == GMath.abs(KEY_RIGHTPAD)) {
			return SKEY_RIGHTPAD;
		}
		switch (keyCode) {
		case KEY_JIN:
			return SKEY_JIN;
		case KEY_XIN:
			return SKEY_XIN;
		case KEY_NUM0:
			return SKEY_NUM0;
		case KEY_NUM1:
			return SKEY_NUM1;
		case KEY_NUM2:
			return SKEY_NUM2;
		case KEY_NUM3:
			return SKEY_NUM3;
		case KEY_NUM4:
			return SKEY_NUM4;
		case KEY_NUM5:
			return SKEY_NUM5;
		case KEY_NUM6:
			return SKEY_NUM6;
		case KEY_NUM7:
			return SKEY_NUM7;
		case KEY_NUM8:
			return SKEY_NUM8;
		case KEY_NUM9:
			return SKEY_NUM9;
		default:
			return SKEY_NULL;
		}
	}

	/**
	 * keyCode here is a bit mask of pressed keys indexed by SKEY_ ids: with keyCode 0x12,
	 * SKEY_DOWN (bit 1) and SKEY_OK (bit 4) both test true. A zero mask is false for every key.
	 */
	public static boolean isKeyPressed(int keyCode, int SKEY) {
		return keyCode == 0 ? false : ((keyCode >> SKEY) & 0x01) == 0x01;
	}

	/**
	 * 在给定时间上加上一帧的休眠时间
	 */
	static long getNewTime(long time) {
		return sleepTime + time;
	}
	
	/**
	 * 获取0到1000之间的随机数
	 */
	public static int getRanNum() {
		// Serves values from a 255-slot buffer. The refill happens when ranIndex is at 254 or
		// above, and the call that refills returns slot 0, so slots 0..254 are each used once per
		// fill. Each value is GMath.abs(ran.nextInt()) % 1000.
		if (ranIndex >= 254) {
			ranIndex = 0;
			for (int i = 0; i <= ranNum.length - 1; i++) {
				ranNum[i] = (GMath.abs(ran.nextInt())) % 1000;
			}
		} else {
			ranIndex++;
		}
		return ranNum[ranIndex];
	}
	
	// ------------------------------------------------------------------------连续播放帧动画
	
	static void drawOneFrame(Graphics g, Image img, byte num, int x, int y, int w, int h) {
		// Shows frame num of a horizontal strip of w-wide frames. The clip is set to the cell and
		// the strip is drawn num * w to the left, so with num 3 and w 10, strip pixels 30..39 land
		// in the cell. setClip replaces the caller's clip, which is restored afterwards.
		int xx = g.getClipX();
		int yy = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.setClip(x, y, w, h);
		g.drawImage(img, x - num * w, y, 0);
		g.setClip(xx, yy, clipW, clipH);
	}

	/**
	 * Vertical-strip version: frame num sits num * h down the image.
	 */
	public static void drawOneFrameY(Graphics g, Image img, byte num, int x, int y, int w, int h) {
		int xx = g.getClipX();
		int yy = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.setClip(x, y, w, h);
		g.drawImage(img, x, y - num * h, 0);
		g.setClip(xx, yy, clipW, clipH);
	}

	/**
	 * clipRect intersects with the caller's clip instead of replacing it, so a frame is never
	 * drawn outside an already narrowed area.
	 */
	static void drawOneFrame2(Graphics g, Image img, byte num, int x, int y, int w, int h) {
		int xx = g.getClipX();
		int yy = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(x, y, w, h);
		g.drawImage(img, x - num * w, y, 0);
		g.setClip(xx, yy, clipW, clipH); 
	}

	/**
	 * Draws num right-aligned as digit frames from a 0..9 strip: digit i of d digits goes at
	 * rightPosX - (d - i) * w, so 305 with w 8 and rightPosX 100 puts 3, 0 and 5 at 76, 84 and 92.
	 * A minus sign fails Integer.parseInt, and that exception is caught and printed here.
	 */
	static void drawMulFrameRight(Graphics g, Image img, long num, int rightPosX, int y, int w, int h, boolean isSetClip) {
		try {
			int digit = ("" + num).length();
			for (byte i = 0; i < digit; i++) {
				if (isSetClip) {
					drawOneFrame(g, img, (byte) Integer.parseInt("" + ("" + num).charAt(i)), (rightPosX - (digit - i) * w), y, w, h);
				} else {
					drawOneFrame2(g, img, (byte) Integer.parseInt("" + ("" + num).charAt(i)), (rightPosX - (digit - i) * w), y, w, h);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * String version of the above. Every character must be a digit; a non-digit throws
	 * NumberFormatException to the caller.
	 */
	static void drawMulFrameRight(Graphics g, Image img, String digit, int rightPosX, int y, int w, int h, boolean isSetClip) {
		for (byte i = 0; i < digit.length(); i++) {
			byte num = (byte) Integer.parseInt("" + digit.charAt(i));
			if (isSetClip) {
				drawOneFrame(g, img, num, rightPosX - (digit.length() - i) * w, y, w, h);
			} else {
				drawOneFrame2(g, img, num, rightPosX - (digit.length() - i) * w, y, w, h);
			}
		}
	}

	/**
	 * Left-aligned version: digit i is drawn at leftPosX + i * w.
	 */
	static void drawMulFrameLeft(Graphics g, Image img, String digit, int leftPosX, int y, int w, int h, boolean isSetClip) {
		for (byte i = 0; i < digit.length(); i++) {
			byte num = (byte) Integer.parseInt("" + digit.charAt(i));
			if (isSetClip) {
				drawOneFrame(g, img, num, leftPosX + i * w, y, w, h);
			} else {
				drawOneFrame2(g, img, num, leftPosX + i * w, y, w, h);
			}
		}
	}

	/**
	 * long version of the left-aligned draw. Unlike the right-aligned long version, it does not
	 * catch the NumberFormatException that a negative number raises.
	 */
	static void drawMulFrameLeft(Graphics g, Image img, long num, int leftPosX, int y, int w, int h, boolean isSetClip) {
		int digit = ("" + num).length();
		for (byte i = 0; i < digit; i++) {
			if (isSetClip) {
				drawOneFrame(g, img, (byte) Integer.parseInt("" + (""
						+ num).charAt(i)), leftPosX + i * w, y, w, h);
			} else {
				drawOneFrame2(g, img, (byte) Integer.parseInt("" + (""
						+ num).charAt(i)), leftPosX + i * w, y, w, h);
			}
		}
	}

	// ------------------------------------------------RMS保存读取
	
	// ---------------------删除保存记录---------------
	public static void recordsInit() {
		// Replaces the store named Run.gameID with a fresh store of seven empty records. The
		// delete is attempted first and any failure, such as the store not existing, is ignored.
		// When the store is newly created its records are numbered from 1, so these become ids 1
		// to 7, the ids recordsLoad reads.
		System.out.println("初始化记录");
		synchronized (lock) {
			try {
				RecordStore.deleteRecordStore(Run.gameID);
			} catch (Exception e) {
			}

			try {

				RecordStore smsdb = RecordStore
						.openRecordStore(Run.gameID, true); // 创建记录集
				for (byte i = 0; i < 7; i++) {
					smsdb.addRecord(null, 0, 0); // 向记录集中加入一条空的记录
				}
				CanvasLoader.rePaintCurPos();
				smsdb.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ---------------------保存记录---------------
	public static void recordsSave(int[] records, String id, int index) {
		// Writes records as consecutive big-endian ints and replaces record index of the store
		// named id, creating the store if it is missing. The record must already exist
		// (recordsInit creates ids 1 to 7 for Run.gameID); any failure is printed and ignored.
		// This method does not take lock.
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~游戏储存中~~~~~~~~~~~~~~~~~~~~~");
		ByteArrayOutputStream baos;
		DataOutputStream out;
		System.out.println("下标为： " + index);
		try {

			baos = new ByteArrayOutputStream();
			out = new DataOutputStream(baos);

			for (int i = 0; i <= records.length - 1; i++) {
				out.writeInt(records[i]);
			}
			byte[] b = baos.toByteArray();

			RecordStore smsdb = RecordStore.openRecordStore(id, true); // 创建记录集
			try {
				smsdb.setRecord(index, b, 0, b.length);
			} finally {
				smsdb.closeRecordStore();
			}
			baos.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}

	// ---------------------加载记录---------------
	public static int[][] recordsLoad() {
		System.out.println("加载记录");
		synchronized (lock) {
			// Holds one list per record id 1..7. The first pass counts ints until it reads a -1
			// value or the data ends, and the second pass re-reads that many, so a stored -1 and
			// everything after it are dropped; for example, ints 5, 7, -1, 9 load as {5, 7}.
			Vector[] res = new Vector[7];
			int[][] sres = null;
			try {
				RecordStore smsdb = RecordStore
						.openRecordStore(Run.gameID, true); // 创建记录集

				try {
				for (int i = 0; i < res.length; i++) {
					res[i] = new Vector();
					byte[] b = smsdb.getRecord(i + 1);
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					DataInputStream in = new DataInputStream(bais);
					int num = 0;
					try {
						while ((in.readInt()) != -1) {
							num++;
						}
					} catch (Exception e) {
					}
					in.close();
					bais.close();

					ByteArrayInputStream bais1 = new ByteArrayInputStream(b);
					DataInputStream in1 = new DataInputStream(bais1);
					for (byte j = 0; j < num; j++) {
						res[i].addElement(new Integer(in1.readInt()));
					}
					in1.close();
					bais1.close();
				}

				} finally {
					smsdb.closeRecordStore();
				}
			} catch (Exception e) {
				// Any exception makes the whole load return null. This includes the null that
				// getRecord gives for a record with no data yet, which ByteArrayInputStream cannot
				// wrap.
				sres = null;
				return sres;
			}
			System.gc();

			// Converts each list to an int array in record order, so sres[0] holds record 1.
			sres = new int[res.length][];

			for (int i = 0; i < res.length; i++) {
				sres[i] = new int[res[i].size()];
				for (int j = 0; j <= sres[i].length - 1; j++) {
					sres[i][j] = ((Integer) (res[i].elementAt(j)))
							.intValue();
				}
			}
			CanvasLoader.rePaintCurPos();
			return sres;
		}
	}

	// ------------------条状彩带边框
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int r,
		boolean isFilled, int color1, int color2, int color3, int space, int spaceW,
		int fillStartColor, int fillEndColor, boolean isUseFadeColor) {
		// The filled form draws spaceW + 1 nested outlines, coloured by depth i: color1 while i <
		// space, color2 while i < spaceW - space, and color3 after that. With spaceW 6 and space
		// 2, that gives depths 0-1, 2-3 and 4-6. The inside, starting spaceW in from each edge, is
		// then filled with a vertical gradient or a flat fillStartColor.
		if (isFilled) {
			for (byte i = 0; i <= spaceW; i++) {
				if (i < space) {
					g.setColor(color1);
				} else if (i < (spaceW - space)) {
					g.setColor(color2);
				} else {
					g.setColor(color3);
				}
				g.drawRoundRect(x + i, y + i, w - i * 2, h - i * 2, r, r);
			}
			if (isUseFadeColor) {

				drawFadeColor(g, x + spaceW, y + spaceW, fillStartColor,
						fillEndColor, w - spaceW * 2, h - spaceW * 2,
						TYPE_VERTICAL);
			} else {
				g.setColor(fillStartColor);
				g.fillRoundRect(x + spaceW, y + spaceW, w - spaceW * 2, h
						- spaceW * 2, r, r);
			}
		} else {
			// The unfilled form draws just one outline in color1; the other colour and spacing
			// arguments are ignored.
			g.setColor(color1);
			g.drawRoundRect(x, y, w, h, r, r);
		}
	}

	// ---------------------画渐变色-----------------------
	public static void drawFadeColor(Graphics g, int x, int y, int colorStart, int colorEnd,
		int W, int H, byte type) {
		// clipRect intersects the current clip with the screen rather than resetting it, and the
		// narrowed clip stays on g after return.
		g.clipRect(0, 0, Run.screenWidth, Run.screenHeight);
		switch (type) {
		// Each row interpolates every channel linearly from start to end, scaled by 8000 before
		// dividing to keep precision, with the alpha byte masked off. The end colour itself is
		// never drawn: with H 4 and red going from 0 to 200, the rows get 0, 50, 100 and 150.
		case TYPE_VERTICAL:
			for (int i = 0; i < H; i++) {
				g.setColor(

				(i * (((colorEnd & 0x00ff0000) >> 16) - ((colorStart & 0x00ff0000) >> 16)) * 8000 / H + ((colorStart & 0x00ff0000) >> 16) * 8000) / 8000,

				(i * (((colorEnd & 0x0000ff00) >> 8) - ((colorStart & 0x0000ff00) >> 8)) * 8000 / H + ((colorStart & 0x0000ff00) >> 8) * 8000) / 8000,

				(i * ((colorEnd & 0x000000ff) - (colorStart & 0x000000ff)) * 8000 / H + (colorStart & 0x000000ff) * 8000) / 8000);
				g.drawLine(x, y + i, x + W, y + i);
			}
			break;

		// Same interpolation per column. In both modes each line spans one pixel more than W or H,
		// because drawLine includes both end points.
		case TYPE_HORIZONTAL:
			for (int i = 0; i < W; i++) {
				g.setColor(

				(i * (((colorEnd & 0x00ff0000) >> 16) - ((colorStart & 0x00ff0000) >> 16)) * 8000 / W + ((colorStart & 0x00ff0000) >> 16) * 8000) / 8000,

				(i * (((colorEnd & 0x0000ff00) >> 8) - ((colorStart & 0x0000ff00) >> 8)) * 8000 / W + ((colorStart & 0x0000ff00) >> 8) * 8000) / 8000,

				(i * ((colorEnd & 0x000000ff) - (colorStart & 0x000000ff)) * 8000 / W + (colorStart & 0x000000ff) * 8000) / 8000);
				g.drawLine(x + i, y, x + i, y + H);
			}
			break;
		}
	}

	/**
	 * Returns space + 3 RGB triples: slot 0 is the start colour, the last slot is the end colour,
	 * and slots 1 to space + 1 are interpolated at i / (space + 3). With space 2, red going from 0
	 * to 100 gives 0, 20, 40, 60, 100. The table is also printed to the console.
	 */
	public static int[][] getFadeColor(int colorStart, int colorEnd, byte space) {
		int[][] colorArray = new int[space + 3][3];

		colorArray[0][0] = (colorStart & 0x00ff0000) >> 16;
		colorArray[0][1] = (colorStart & 0x0000ff00) >> 8;
		colorArray[0][2] = (colorStart & 0x000000ff);

		colorArray[colorArray.length - 1][0] = (colorEnd & 0x00ff0000) >> 16;
		colorArray[colorArray.length - 1][1] = (colorEnd & 0x0000ff00) >> 8;
		colorArray[colorArray.length - 1][2] = (colorEnd & 0x000000ff);

		colorArray[colorArray.length - 2][0] = (colorEnd & 0x00ff0000) >> 16;
		colorArray[colorArray.length - 2][1] = (colorEnd & 0x0000ff00) >> 8;
		colorArray[colorArray.length - 2][2] = (colorEnd & 0x000000ff);
		int L = space + 3;

		for (byte i = 1; i < L - 1; i++) {
			colorArray[i][0] = (i * (((colorEnd & 0x00ff0000) >> 16)
					- ((colorStart & 0x00ff0000) >> 16)) * 50000 / L + ((colorStart & 0x00ff0000) >> 16) * 50000) / 50000;

			colorArray[i][1] = (i * (((colorEnd & 0x0000ff00) >> 8)
					- ((colorStart & 0x0000ff00) >> 8)) * 50000 / L + ((colorStart & 0x0000ff00) >> 8) * 50000) / 50000;

			colorArray[i][2] = (i * ((colorEnd & 0x000000ff)
					- (colorStart & 0x000000ff)) * 50000 / L + (colorStart & 0x000000ff) * 50000) / 50000;

		}
		System.out.println("COLOR:");
		for (byte i = 0; i < L; i++) {
			System.out.print(" " + i + ": ");
			for (byte j = 0; j < colorArray[i].length; j++) {
				System.out.print(" " + colorArray[i][j] + " ");
			}
			System.out.println("");

		}
		return colorArray;
	}

	public static void drawVerticalFadeColorRoundRect(Graphics g, int color, int color1,
		int color2, int color3, int x, int y, int w, int h, int rectW, int angel,
		boolean isOnlyRect) {
		// The inner area, rectW in from each edge, gets two stacked vertical gradients: color1 to
		// color2 over the top third, then color2 to color3 down to the bottom border. With h 90
		// and rectW 3, the bands start at y + 3 and y + 33, with heights 30 and 55.
		if (!isOnlyRect) {
			drawFadeColor(g, x + rectW, y + rectW, color1, color2, w - rectW * 2, h / 3,
					TYPE_VERTICAL);

			drawFadeColor(g, x + rectW, h / 3 + y + rectW, color2, color3, w - rectW * 2, h
					- h / 3 - rectW * 2 + 1, TYPE_VERTICAL);
		}
		// The border is rectW nested outlines in color, and the final drawRect reuses that colour
		// because drawRoundRect leaves it set on g.
		drawRoundRect(g, color, x, y, w, h, angel, rectW);
		g.drawRect(x + rectW - 1, y + rectW - 1, w - rectW * 2 + 2, h - rectW * 2 + 2);
	}

	/**
	 * Same layout with xx and yy added to the position and ww and hh added to the size. Here the
	 * inner rectangle is drawn exactly rectW in, not one pixel outside it.
	 */
	public static void drawVerticalFadeColorRoundRect(Graphics g, int color, int color1,
		int color2, int color3, int x, int y, int w, int h, int rectW, int angel,
		boolean isOnlyRect, int xx, int yy, int ww, int hh) {
		if (!isOnlyRect) {
			drawFadeColor(g, xx + x + rectW, yy + y + rectW, color1, color2, ww + w - rectW
					* 2, hh + h / 3, TYPE_VERTICAL);

			drawFadeColor(g, x + xx + rectW, h / 3 + yy + y + rectW, color2, color3, ww
					+ w - rectW * 2, hh + h - h / 3 - rectW * 2, TYPE_VERTICAL);
		}
		drawRoundRect(g, color, xx + x, yy + y, ww + w, hh + h, angel, rectW);
		g.drawRect(xx + x + rectW, yy + y + rectW, ww + w - rectW * 2, hh + h - rectW
				* 2);
	}

	/**
	 * Horizontal counterpart: the left third blends color1 to color2 and the rest blends color2 to
	 * color3.
	 */
	public static void drawHorizontalFadeColorRoundRect(Graphics g, int color, int color1,
		int color2, int color3, int x, int y, int w, int h, int rectW, int angel,
		boolean isOnlyRect) {
		if (!isOnlyRect) {
			drawFadeColor(g, x + rectW, y + rectW, color1, color2, w / 3, h - rectW * 2,
					TYPE_HORIZONTAL);

			drawFadeColor(g, (w / 3) + x + rectW, y + rectW, color2, color3, w - w / 3
					- rectW * 2 + 1, h - rectW * 2, TYPE_HORIZONTAL);
		}
		drawRoundRect(g, color, x, y, w, h, angel, rectW);
		g.drawRect(x + rectW - 1, y + rectW - 1, w - rectW * 2 + 2, h - rectW * 2 + 2);
	}

	/**
	 * Offset version of the horizontal box, with xx, yy, ww and hh added as in the vertical one.
	 */
	public static void drawHorizontalFadeColorRoundRect(Graphics g, int color, int color1,
		int color2, int color3, int x, int y, int w, int h, int rectW, int angel,
		boolean isOnlyRect, int xx, int yy, int ww, int hh) {
		if (!isOnlyRect) {
			drawFadeColor(g, xx + x + rectW, yy + y + rectW, color1, color2, ww + w / 3,
					hh + h - rectW * 2, TYPE_HORIZONTAL);

			drawFadeColor(g, (w / 3) + (xx + x + rectW), yy + y + rectW, color2, color3, ww
					+ w - w / 3 - rectW * 2, hh + h - rectW * 2, TYPE_HORIZONTAL);
		}
		drawRoundRect(g, color, xx + x, yy + y, ww + w, hh + h, angel, rectW);
		g.drawRect(xx + x + rectW, yy + y + rectW, ww + w - rectW * 2, hh + h - rectW
				* 2);
	}

	// --------------------------输入法
	/**
	 * 设置输入法的显示点坐标
	 * 
	 * @param x
	 *            输入法显示的X坐标
	 * @param y
	 *            输入法显示的Y坐标
	 */

	public static void setPosForInput(int x, int y) {
		// Opens the input box: clears curString, unlocks input and resets the cursor to 0, then
		// sizes the box to at least the key-hint width.
		System.out.println("重新设置输入法的临时存储字符串");
		CommonTools.clearInputString();
		isStatusInput = true;

		isTouchScreen = true;
		inputX = x;
		inputY = y;
		isAddCharLocked = false;
		curRectW = RECT_W;
		curTipWidth = getStrWidth(strInputTip[1]);

		if (curTipWidth > curRectW) {
			curRectW = curTipWidth;
		}
		
		curSelStrIndex = 0;

		// Runs only while isTouchModeInit is false. The cell width is the widest concatenated
		// label of the active layer plus 2, columns are screenWidth / cell, and rows round the 12
		// keys up. With 40-pixel cells on a 240-wide screen, that gives 6 columns, 2 rows and a
		// 240-pixel-wide grid.
		if (isTouchScreen && !isTouchModeInit) {
			isTouchModeInit = true;
			curTouchUnitW = 0;
			String strTemp = "";
			
			curTouchNum = KEY_LETTER[curInputAaIndex].length;
			
			for (byte i = 0; i < curTouchNum; i++) {
				for (byte j = 0; j < KEY_LETTER[curInputAaIndex][i].length; j++) {
					strTemp += KEY_LETTER[curInputAaIndex][i][j];
				}
				int lengthTemp = getStrWidth(strTemp);
				strTemp = "";
				if (curTouchUnitW < lengthTemp) {
					curTouchUnitW = lengthTemp;
				}
			}
			curTouchUnitW += 2;
			curTouchColNum = Run.screenWidth / curTouchUnitW;
			curTouchRowNum = curTouchNum / curTouchColNum;
			if (curTouchRowNum * curTouchColNum != curTouchNum) {
				curTouchRowNum++;
			}
			
			curTouchW = curTouchColNum * curTouchUnitW;
			curTouchH = curTouchRowNum * RECT_H;
			curDrawStartX = (Run.screenWidth - curTouchW) >> 1;
			// The grid is centred with room below it for two RECT_H rows, the text box and the
			// button row, and is then shifted by the caller's x and y.
			curDrawStartY = (Run.screenHeight - RECT_H * 2 - curTouchH) >> 1;

			curDrawStartX += inputX;
			curDrawStartY += inputY;
			TOUCH_DIR_W = getStrWidth(INPUT_LF_RT[0]) + 4;

		}

	}

	/**
	 * 绘制输入法函数
	 * 
	 * @param g
	 *            画笔
	 */
	public static void drawInput(Graphics g) {
		if (isStatusInput) {// 如果是还输入法中
			int x;
			int y;
			if (curRectW == 0) {
				curRectW = RECT_W;
			}
			x = curDrawStartX;
			y = curDrawStartY;
			// Touch mode draws the key grid row by row, skipping cells past the 12th key. Each
			// label is all letters of its key concatenated, and the last key, the layer switch, is
			// drawn in COLOR_DEL.
			if (isTouchScreen) {

				String str = "";
				for (byte i = 0; i < curTouchRowNum; i++) {
					for (byte j = 0; j < curTouchColNum; j++) {
						if (curTouchColNum * i + j < KEY_LETTER[curInputAaIndex].length) {

							g.setColor(COLOR_RECT_2);
							g.fillRoundRect(curDrawStartX + curTouchUnitW * j, curDrawStartY
									+ RECT_H * i, curTouchUnitW, RECT_H, 8, 8);

							g.setColor(COLOR_RECT_1);
							g.drawRoundRect(curDrawStartX + curTouchUnitW * j, curDrawStartY
									+ RECT_H * i, curTouchUnitW, RECT_H, 8, 8);
							g.drawRoundRect(curDrawStartX + curTouchUnitW * j, curDrawStartY
									+ RECT_H * i + 1, curTouchUnitW, RECT_H - 2, 8, 8);
							int index = j + curTouchColNum * i;
							for (byte m = 0; m < KEY_LETTER[curInputAaIndex][curTouchColNum
									* i + j].length; m++) {
								str += KEY_LETTER[curInputAaIndex][index][m];
							}

							g.setColor(COLOR_TEXT);
							if (curTouchColNum * i + j == KEY_LETTER[curInputAaIndex].length - 1) {
								g.setColor(COLOR_DEL);
							}
							g.drawString(str, curDrawStartX + curTouchUnitW * j + curTouchUnitW
									/ 2, curDrawStartY + RECT_H * i + 2, POS_HCENTERTOP);
							str = "";
						}
					}
				}
				// In touch mode the box is centred horizontally, ignoring inputX, and placed 2
				// pixels below the grid. In key mode it sits at the screen centre, shifted by
				// inputX and inputY.
				x = (Run.screenWidth - curRectW) >> 1;
				y += (curTouchH + 2);
			} else {
				x = (Run.screenWidth / 2) - (curRectW / 2) + inputX;
				y = Run.screenHeight / 2 + inputY;
			}
			g.setColor(COLOR_RECT_2);
			g.fillRoundRect(x, y + 1, curRectW, RECT_H - 2, 2, 2);
			g.setColor(COLOR_RECT_1);
			g.drawRoundRect(x, y, curRectW, RECT_H, 2, 2);
			g.drawRoundRect(x, y + 1, curRectW, RECT_H - 2, 2, 2);

			g.setColor(COLOR_TEXT);

			// twinklingX and startX are the same value, the width of the text before the cursor;
			// the cursor bar, the pending letter and the rest of the text are all laid out from
			// it.
			int twinklingX = getStrWidth(curString.substring(0,
					curSelStrIndex));
			startX = getStrWidth(curString.substring(0,
					curSelStrIndex));

			if (isTwinkling()) {
				g.fillRect(x + 2 + twinklingX, y + 2, 2, CURSOR_H);
			}
			g.setColor(COLOR_TEXT);
			g.drawString(curString.substring(0, curSelStrIndex), x + 2
					+ STRING_OFFSET - 1, y + 2, 0);

			// These checks compare references with the "" literal, so strTemp must be reset with
			// that literal, as addChar and dealWithKey do, for the highlight to disappear.
			if (strTemp != "") {
				g.setColor(COLOR_BACK_RECT);
				g.fillRect(x + 2 + startX + STRING_OFFSET,
						y + 2, getStrWidth(strTemp), CURSOR_H);
			}
			
			g.setColor(COLOR_TEXT);
			// The pending multi-tap letter is shown between the text before and after the cursor,
			// and the tail is shifted right by its width.
			g.drawString(strTemp, x + 2 + startX + STRING_OFFSET, y + 2, 0);
			g.setColor(COLOR_TEXT);
			g.drawString(curString.substring(curSelStrIndex),
					x + 2 + startX + STRING_OFFSET + getStrWidth(strTemp), y + 2, 0);

			// Touch button row under the box: a wide OK button in the middle with "<-" and "->"
			// buttons, each TOUCH_DIR_W wide, at the ends. inputPointer tests the same geometry.
			if (isTouchScreen) {

				g.setColor(COLOR_RECT_2);
				g.fillRoundRect(x + TOUCH_DIR_W, y + 1 + RECT_H, curRectW - TOUCH_DIR_W * 2,
						RECT_H - 2, 8, 8);
				g.setColor(COLOR_RECT_1);
				g.drawRoundRect(x + TOUCH_DIR_W, y + RECT_H, curRectW - TOUCH_DIR_W * 2, RECT_H,
						8, 8);
				g.drawRoundRect(x + TOUCH_DIR_W, y + 1 + RECT_H, curRectW - TOUCH_DIR_W * 2,
						RECT_H - 2, 8, 8);
				g.setColor(COLOR_OK);
				g.drawString(STR_OK, (Run.screenWidth) >> 1, RECT_H + y + 2,
						POS_HCENTERTOP);

				g.setColor(COLOR_RECT_2);
				g.fillRoundRect(x, RECT_H + (y + 1), TOUCH_DIR_W, RECT_H - 2, 8, 8);
				g.setColor(COLOR_RECT_1);
				g.drawRoundRect(x, y + RECT_H, TOUCH_DIR_W, RECT_H, 8, 8);
				g.drawRoundRect(x, RECT_H + (y + 1), TOUCH_DIR_W, RECT_H - 2, 8, 8);
				g.setColor(COLOR_DIR);
				g.drawString(INPUT_LF_RT[0], Run.screenWidth / 2 - curRectW / 2 + TOUCH_DIR_W
						/ 2, RECT_H + y + 2, POS_HCENTERTOP);

				g.setColor(COLOR_RECT_2);
				g.fillRoundRect((Run.screenWidth + curRectW) / 2 - TOUCH_DIR_W, y + 1 + RECT_H,
						TOUCH_DIR_W, RECT_H - 2, 8, 8);
				g.setColor(COLOR_RECT_1);
				g.drawRoundRect((Run.screenWidth + curRectW) / 2 - TOUCH_DIR_W, y + RECT_H,
						TOUCH_DIR_W, RECT_H, 8, 8);
				g.drawRoundRect((Run.screenWidth + curRectW) / 2 - TOUCH_DIR_W, y + 1 + RECT_H,
						TOUCH_DIR_W, RECT_H - 2, 8, 8);
				g.setColor(COLOR_DIR);
				g.drawString(INPUT_LF_RT[1], (Run.screenWidth + curRectW) / 2 - TOUCH_DIR_W
						+ TOUCH_DIR_W / 2, RECT_H + y + 2, POS_HCENTERTOP);
			} else {

				// Key mode shows a single hint row instead, at least as wide as the hint text.
				g.setColor(COLOR_RECT_2);
				g.fillRoundRect(x, RECT_H + (y + 1), (curTipWidth > curRectW)
						? curTipWidth
						: curRectW, RECT_H - 2, 2, 2);
				g.setColor(COLOR_RECT_1);
				g.drawRoundRect(x, y + RECT_H, (curTipWidth > curRectW)
						? curTipWidth
						: curRectW, RECT_H, 2, 2);
				g.drawRoundRect(x, RECT_H + (y + 1), (curTipWidth > curRectW)
						? curTipWidth
						: curRectW, RECT_H - 2, 2, 2);
				g.setColor(COLOR_TIPS);
				g.drawString(strInputTip[1] + strInputTip[curInputAaIndex + 2],
						(Run.screenWidth) >> 1, RECT_H + y + 2, POS_HCENTERTOP);
			}
			// The punctuation grid is drawn over the box, then the delete button is drawn last at
			// the bottom right. inputPointer reports a touch in the right soft-key zone as
			// SKEY_RIGHTPAD, the delete key.
			if (isPunctuationShow){
				drawPunctuation(g);
			}
			g.setColor(COLOR_RECT_2);
			int delW = getStrWidth(strInputTip[0]);
			g.fillRoundRect(Run.screenWidth - 4 - delW, Run.screenHeight - RECT_H, delW + 4, RECT_H, 8, 8);
			g.setColor(COLOR_RECT_1);
			g.drawRoundRect(Run.screenWidth - 4 - delW, Run.screenHeight - RECT_H, delW + 4, RECT_H, 8, 8);
			g.drawRoundRect(Run.screenWidth - 4 - delW, Run.screenHeight - RECT_H, delW + 4, RECT_H, 8, 8);
			g.setColor(COLOR_TEXT);
			g.drawString(strInputTip[0], Run.screenWidth - 1 - delW / 2, Run.screenHeight - RECT_H + 2, POS_HCENTERTOP);

		}
	}
	
	/**
	 * 是否已经初始化标点符号的显示数据
	 */
	private static boolean isPunctuationDataInit;
	/**
	 * 是否标点符号显示
	 */
	public static boolean isPunctuationShow;
	/**
	 * 绘制标点符号
	 * @param g 画笔
	 */
	private static void drawPunctuation(Graphics g){
		// The grid size is computed on the first draw: columns are screen width / ONE_CHAR_W - 2,
		// and rows are enough for all 31 symbols. With ONE_CHAR_W 12 on a 240-wide screen, that
		// gives 18 columns and 30 / 18 = 1 row, bumped to 2 because 18 * 1 is not 31.
		if (!isPunctuationDataInit){
			isPunctuationDataInit = true;
			
			curPunctuationColNum = Run.screenWidth / ONE_CHAR_W - 2;
			curPunctuationNum = strPunctuation.length - 1;
			curPunctuationRowNum = curPunctuationNum / curPunctuationColNum;
			if(curPunctuationColNum * curPunctuationRowNum !=	curPunctuationNum + 1){
				curPunctuationRowNum++;
			}
		}
		
		int w = curPunctuationColNum * ONE_CHAR_W;
		int h = curPunctuationRowNum * CURSOR_H;
		
		// The grid is re-centred on every draw; inputPointer hit-tests against these coordinates,
		// so it sees the last drawn position.
		curPunctuationX = (Run.screenWidth - w) >> 1;
		curPunctuationY = (Run.screenHeight - h) >> 1;
		
		g.setColor(COLOR_PUNCTUATION[1]);
		g.fillRect(curPunctuationX, curPunctuationY, w, h);
		//绘制标点间隔
		g.setColor(COLOR_PUNCTUATION[0]);
		for (byte i = 0;i < curPunctuationRowNum;i++){
			for (byte j = 0;j < curPunctuationColNum;j++){
				g.drawRect(curPunctuationX + ONE_CHAR_W * j, curPunctuationY + CURSOR_H * i, 
						ONE_CHAR_W, CURSOR_H);
			}
		}
		// The selected cell gets a lighter inset rectangle. Symbols are laid out row-major, with
		// index i at column i % columns and row i / columns.
		g.setColor(COLOR_PUNCTUATION[2]);
		g.fillRect(curPunctuationX + curPunctuationSelCol * ONE_CHAR_W + 2,
				curPunctuationY + curPunctuationSelRow * CURSOR_H + 2,
				ONE_CHAR_W - 3, CURSOR_H - 3);
		g.setColor(COLOR_PUNCTUATION[3]);
		for (byte i = 0;i < curPunctuationNum + 1;i++){
			g.drawString(strPunctuation[i], 
					curPunctuationX + (i % curPunctuationColNum) * ONE_CHAR_W + ONE_CHAR_W / 2,
					curPunctuationY + (i / curPunctuationColNum) * CURSOR_H, POS_HCENTERTOP);
		}
	}
	

	/**
	 * 输入法的触屏处理，返回对应的按键
	 */
	public static int inputPointer(int x, int y) {
		int key = -1;
		if (isStatusInput) {
			if (isTouchScreen) {
				// Punctuation mode: a tap on a cell selects it, and returns SKEY_OK only when the
				// cell holds a symbol; a tap on an empty trailing cell just moves the selection.
				// The break leaves only the inner loop.
				if (isPunctuationShow){
					for (byte i = 0;i < curPunctuationRowNum;i++){
						for(byte j = 0;j < curPunctuationColNum;j++){
							if ((x >= curPunctuationX + ONE_CHAR_W * j)
								&& (y >= curPunctuationY + CURSOR_H * i)
								&& (x <= curPunctuationX + (j + 1)* ONE_CHAR_W  )
								&& (y <= curPunctuationY + (i + 1) * CURSOR_H   )){
								curPunctuationSelCol = j;
								curPunctuationSelRow = i;
								//确保选中的正确，不会出错
								if (curPunctuationSelCol + curPunctuationSelRow * curPunctuationColNum 
										<= curPunctuationNum ){
									key = SKEY_OK;
								}
								break;
							}
						}
					}
				}else{
					// Outside punctuation mode, hits are tested in this order: OK button, left
					// arrow, right arrow, right soft-key zone (delete), then grid keys. Return
					// values are SKEY_ ids, not masks.
					if ((x >= (Run.screenWidth - curRectW) / 2 + TOUCH_DIR_W)
							&& (x <= (Run.screenWidth - curRectW) / 2 + curRectW- TOUCH_DIR_W)
							&& (y >= curDrawStartY + curTouchH + 2 + RECT_H)
							&& (y <= curDrawStartY + curTouchH + 2 + RECT_H * 2)) {
						return SKEY_OK;
					}
					if ((x >= ((Run.screenWidth - curRectW)) >> 1)  
							&& (x <= (Run.screenWidth - curRectW) / 2 + TOUCH_DIR_W )
							&& (y >= curDrawStartY + curTouchH + 2 + 1 + RECT_H)
							&& (y <= curDrawStartY + curTouchH + 2 + 1 + RECT_H * 2)) {
						return SKEY_LEFT;
					}
					
					if ((x >= (Run.screenWidth + curRectW) / 2- TOUCH_DIR_W)
							&& (x <= (Run.screenWidth + curRectW) / 2)
							&& (y >= curDrawStartY + curTouchH + 2 + 1 + RECT_H)
							&& (y <= curDrawStartY + curTouchH + 2 + 1 + RECT_H * 2)) {
						return SKEY_RIGHT;
					}
					if (x > Run.screenWidth - AREA_MENU_LR[0] - AREA_MENU_LR[1]
							&& x < Run.screenWidth - AREA_MENU_LR[0]
							&& y > Run.screenHeight - AREA_BOTTOM_Y[0] - AREA_BOTTOM_Y[1]
							&& y < Run.screenHeight - AREA_BOTTOM_Y[0]) {
						return SKEY_RIGHTPAD;
					}
					// Grid cell index + 7 gives the key id: cells 0..9 map to
					// SKEY_NUM0..SKEY_NUM9, cell 10 to SKEY_XIN (punctuation) and cell 11 to
					// SKEY_JIN (layer switch).
					for (byte i = 0; i < curTouchRowNum; i++) {
						for (byte j = 0; j < curTouchColNum; j++) {
							if ((x >= curDrawStartX + curTouchUnitW * j)
									&& (y >= curDrawStartY + RECT_H * i)
									&& (x <= curDrawStartX + curTouchUnitW * (j + 1))
									&& (y <= curDrawStartY + RECT_H * (i + 1))) {
								int index = j + curTouchColNum * i;
								key = index + 7;
								break;
							}
						}
					}
				}
				System.out.println("key " + key);
			}
		}
		return key;
	}

	/**
	 * 输入法的运行函数，超时后将待输入字符加入字符串
	 */
	public static void inputRun() {
		// Runs each frame while a letter is pending or taps are repeating; once timeCounter
		// reaches MAX_INPUT_TIME, the pending letter is committed.
		if (isStatusInput && (isNeedToCheckTime || strTemp != "")) {
			timeCounter = getNewTime(timeCounter);
			if (timeCounter >= MAX_INPUT_TIME) {
				addChar();
			}
		}
	}
	
	/**
	 * Inserts strTemp at the cursor, moves the cursor past it when it is non-empty, and clears the
	 * multi-tap state; "AC" with the cursor at 1 and strTemp "B" becomes "ABC" with the cursor at
	 * 2. When the text plus 2 pixels overflows the box, the box widens by ONE_CHAR_W. Once it is
	 * wider than the screen minus four ONE_CHAR_W widths, further letters are locked out.
	 */
	private static void addChar(){
		if(!isAddingCharToStr){
			timeCounter = 0;
			isNeedToCheckTime = false;
			isAddingCharToStr = true;
			// 把选中的字符插入到光标位置
			String head = curString.substring(0, curSelStrIndex);
			head += strTemp;
			
			String foot = curString.substring(curSelStrIndex);
			curString = head + foot;
			if(strTemp != ""){
				curSelStrIndex ++;
			}
			int strW = (int) getStrWidth(curString);

			strTemp = "";
			curIndex = 0;
			sameKey = 0;
			if (strW + 2 > curRectW) {
				curRectW += ONE_CHAR_W;
				if (curRectW > Run.screenWidth - (ONE_CHAR_W * 4)) {
					isAddCharLocked = true;
				}
			}
			isIntoAddChar = false;
			isAddingCharToStr = false;
		}

	}
	
	/**
	 * Multi-tap step for number key strIndex, an SKEY_NUM id. A key different from the last one
	 * commits the pending letter and starts at the new key's first letter; a repeat tap advances
	 * through the key's letters and wraps around. On layer 0, pressing 2 three times shows A, B,
	 * C; pressing 3 then commits C and shows D. After a timeout commit sameKey is 0, so the same
	 * key starts over at its first letter.
	 */
	private static void dealWithKey(int keyCode2, int strIndex){
		if (!isAddCharLocked) {

			if(curSelStrIndex < 0){
				curSelStrIndex = 0;
			}
			
			isIntoAddChar = true;
			timeCounter = 0;
			curKey = keyCode2;
			if (curKey != lastKey) {

				diffKey++;
				lastKey = curKey;

				if (diffKey >= MAX_INPUT_DIFF_KEY) {
					diffKey = 0;

					// 如果当前按键不等于上次按键时，
					addChar();
					
					strTemp = "";
					isNeedToCheckTime = false;
					sameKey = 1;
					
				}
				
				strTemp = KEY_LETTER[curInputAaIndex][strIndex - 7][curIndex];
				curIndex = 0;
			} else {

				if (sameKey > 0) {
					curIndex++;
				}

				// 相同按键的次数加一
				sameKey++;

				// 需要检查时间
				isNeedToCheckTime = true;

				if (curIndex >= KEY_LETTER[curInputAaIndex][strIndex - 7].length) {
					curIndex = 0;
				}

				// 当前准备输入的字符
				strTemp = KEY_LETTER[curInputAaIndex][strIndex - 7][curIndex];
			}
		}
	}
	
	/**
	 * 按键监听输入
	 * 
	 * @param keyCode2
	 *            按下的按键状态
	 */
	public static boolean inputKey(int keyCode1, int keyCode2, int keyCode3) {
		if (!isStatusInput) {
			return false;
		} else {
			// While the punctuation grid is open, the arrows and 2/4/6/8 move the selection with
			// wrap-around, and OK or the left soft key inserts the symbol and closes the grid;
			// every key is consumed.
			if(isPunctuationShow){
				if (isKeyPressed(keyCode2, SKEY_LEFT) || isKeyPressed(keyCode2, SKEY_NUM4)){
					// Moving left past column 0 wraps to the row end, which on the last row is the
					// last symbol's column, curPunctuationNum % columns.
					if (--curPunctuationSelCol  < 0){
						if(curPunctuationSelRow == curPunctuationRowNum - 1){
							curPunctuationSelCol = curPunctuationNum % curPunctuationColNum;
						}else{
							curPunctuationSelCol = curPunctuationColNum - 1;
						}
						
					}
				}else if (isKeyPressed(keyCode2, SKEY_RIGHT) || isKeyPressed(keyCode2, SKEY_NUM6)){
					// Moving right wraps to column 0 at the row end or past the last symbol.
					if (++ curPunctuationSelCol > curPunctuationColNum -1){
						curPunctuationSelCol = 0;
					}
					if (curPunctuationSelCol + curPunctuationSelRow * curPunctuationColNum 
							> curPunctuationNum){
						curPunctuationSelCol = 0;
					}
				}else if (isKeyPressed(keyCode2, SKEY_UP) || isKeyPressed(keyCode2, SKEY_NUM2)){
					// Moving up from row 0 wraps to the last row, or to the row above it when the
					// last row has no symbol in this column.
					if (--curPunctuationSelRow  < 0){
						curPunctuationSelRow = curPunctuationRowNum - 1;
						if(curPunctuationSelRow == curPunctuationRowNum - 1 && curPunctuationSelCol + curPunctuationSelRow * curPunctuationColNum 
								> curPunctuationNum){
							curPunctuationSelRow --;
						}
					}
				}else if (isKeyPressed(keyCode2, SKEY_DOWN) || isKeyPressed(keyCode2, SKEY_NUM8)){
					// Moving down wraps to row 0, which also happens when the last row has no
					// symbol in this column.
					if (++ curPunctuationSelRow > curPunctuationRowNum -1){
						curPunctuationSelRow = 0;
					}
					if(curPunctuationSelRow == curPunctuationRowNum - 1 && curPunctuationSelCol + curPunctuationSelRow * curPunctuationColNum 
							> curPunctuationNum){
						curPunctuationSelRow = 0;
					}
				}else if ((isKeyPressed(keyCode2, SKEY_LEFTPAD) || isKeyPressed(keyCode2,SKEY_OK)) 
						&& isPunctuationShow){
					// The symbol is committed at once through addChar rather than left pending; if
					// the box is already too wide, the symbol is discarded and the lock is
					// cleared.
					isPunctuationShow = false;
					int num = curPunctuationSelCol + curPunctuationSelRow * curPunctuationColNum;
					if (num > curPunctuationNum ){
						num = curPunctuationNum;
					}
					strTemp = strPunctuation[num];
					
					
					if (curRectW > Run.screenWidth - (ONE_CHAR_W * 4)) {
						isAddCharLocked = true;
					}
					
					if(isAddCharLocked){
						strTemp = "";
						isAddCharLocked = false;
					}else{
						isAddCharLocked = false;
						addChar();
					}
					
				}
				return true;
			}else if (isKeyPressed(keyCode2, SKEY_NUM0)) {
				dealWithKey(keyCode2, SKEY_NUM0);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM1)) {
				dealWithKey(keyCode2, SKEY_NUM1);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM2)) {
				dealWithKey(keyCode2, SKEY_NUM2);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM3)) {
				dealWithKey(keyCode2, SKEY_NUM3);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM4)) {
				dealWithKey(keyCode2, SKEY_NUM4);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM5)) {
				dealWithKey(keyCode2, SKEY_NUM5);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM6)) {
				dealWithKey(keyCode2, SKEY_NUM6);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM7)) {
				dealWithKey(keyCode2, SKEY_NUM7);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM8)) {
				dealWithKey(keyCode2, SKEY_NUM8);
			}
			else if (isKeyPressed(keyCode2, SKEY_NUM9)) {
				dealWithKey(keyCode2, SKEY_NUM9);
			}
			else if (isKeyPressed(keyCode2, SKEY_JIN)) {
				// The '#' key cycles layers 0, 1, 2, 0 (upper, lower, digits); the touch grid
				// keeps its first layout.
				curInputAaIndex = (byte) (++curInputAaIndex % 3);
			}
			else if (isKeyPressed(keyCode2, SKEY_LEFTPAD)
					|| isKeyPressed(keyCode2, SKEY_OK)) {
				// OK or the left soft key closes the box. curString keeps the committed text, but
				// a letter still pending is not committed here.
				isStatusInput = false;
				curRectW = RECT_W;
				isAddCharLocked = false;
			}else if(isKeyPressed(keyCode2, SKEY_XIN)){
				isPunctuationShow = true;
			}
			else if (isKeyPressed(keyCode2, SKEY_LEFT)) {
				// Cursor moves are ignored while a multi-tap letter is pending, since that letter
				// is inserted at whatever position the cursor has when it commits.
				if(!isIntoAddChar){
					if (curSelStrIndex != 0){

						curSelStrIndex--;
						if(curSelStrIndex < 0){
							curSelStrIndex = 0;
						}
					}
				}

			}
			else if (isKeyPressed(keyCode2, SKEY_RIGHT)) {
				if(!isIntoAddChar){
					// The cursor is clamped to curString.length(), the position after the last
					// character.
					if (++curSelStrIndex >= curString.length()){
						curSelStrIndex = curString.length();
					}
				}
				
			}
			else if (isKeyPressed(keyCode2, SKEY_RIGHTPAD)) {
				// The right soft key deletes the character before the cursor. A widened box then
				// shrinks to the width of the remaining text, and the lock is lifted.
				curString = deleteInputStr(curString);
				curIndex = 0;
				if (curRectW > RECT_W) {
					curRectW = (int) getStrWidth(curString);
				}
				isAddCharLocked = false;
			}
			return true;
		}
	}

	/**
	 * 删除输入法中光标前的一个字符
	 * 
	 * @param p
	 *            要删除字符的字符串
	 * @return 删除后的字符串
	 */
	private static String deleteInputStr(String p) {
		// Removes the character before the cursor and moves the cursor back: "ABC" with the cursor
		// at 2 becomes "AC" with the cursor at 1. At position 0, nothing changes.
		String temp;
		if(curSelStrIndex == 0){
			temp = p;
		}else{
			temp = p.substring(0, curSelStrIndex - 1) 
					+ (curSelStrIndex > curString.length() ? "" : p.substring(curSelStrIndex));
			
			if (--curSelStrIndex < 0){
				curSelStrIndex = 0;
			}
		}
		return temp;
	}

	/**
	 * 清空字符串
	 */
	public static void clearInputString() {
		curString = "";
	}

	private static void fillRoundRect(Graphics g, int color, int x, int y, int w, int h,
		int r) {
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, r, r);
	}

	/**
	 * Draws rectW nested outlines inward, one pixel apart, forming a border rectW pixels thick;
	 * rectW 0 draws nothing.
	 */
	private static void drawRoundRect(Graphics g, int color, int x, int y, int w, int h,
		int r, int rectW) {
		g.setColor(color);
		for (int i = 0; i < rectW; i++) {
			g.drawRoundRect(x + i, y + i, w - i * 2, h - i * 2, r, r);
		}
	}
	

	/**
	 * Paints a framed dialog screen. It draws a full-screen fill and border, a centred titleW by
	 * titleH title box at titleY, and dotH stacked horizontal lines from dotY across the screen.
	 * It then adds a main panel inset mainFrameW from the sides, running from mainFrameY down to
	 * mainFrameH above the bottom bar, and a bottom bar bottomFrameH high.
	 */
	public static void drawMesBack(Graphics g, int colorBack, int colorFrame,
		int colorFillFrame, int colorBottomFrame, int backFrameAngleW, int backFrameAngle,
		int titleFrameAngelW, int titleFrameAngle, int mainFrameAngleW, int mainFrameAngle,
		int bottomFrameAngleW, int bottomFrameAngle, int titleW, int titleH, int titleY,
		int dotY, int dotH, int mainFrameW, int mainFrameH, int mainFrameY, int bottomFrameH) {
		g.setColor(colorBack);
		g.fillRect(0, 0, Run.screenWidth, Run.screenHeight);
		drawRoundRect(g, colorFrame, 0, 0, Run.screenWidth, Run.screenHeight, backFrameAngle,
				backFrameAngleW);

		// 画标题
		fillRoundRect(g, colorFillFrame, (Run.screenWidth - titleW) >> 1, titleY, titleW,
				titleH, titleFrameAngle);
		drawRoundRect(g, colorFrame, (Run.screenWidth - titleW) >> 1, titleY, titleW,
				titleH, titleFrameAngle, titleFrameAngelW);
		// The stroke style is switched to 1 for the lines and the bottom frame, and the method
		// leaves g with style 2.
		g.setStrokeStyle(1);
		g.setColor(colorFrame);
		for (int i = 0; i < dotH; i++) {
			g.drawLine(0, dotY + i, Run.screenWidth, dotY + i);
		}
		g.setStrokeStyle(2);

		// 画主体背景
		fillRoundRect(g, colorFillFrame, mainFrameW, mainFrameY, Run.screenWidth
				- mainFrameW * 2, Run.screenHeight - mainFrameY - bottomFrameH
				- mainFrameH, mainFrameAngle);

		drawRoundRect(g, colorFrame, mainFrameW, mainFrameY, Run.screenWidth - mainFrameW
				* 2, Run.screenHeight - mainFrameY - bottomFrameH - mainFrameH,
				mainFrameAngle, mainFrameAngleW);

		// 画底部
		fillRoundRect(g, colorBottomFrame, backFrameAngleW, Run.screenHeight
				- bottomFrameH, Run.screenWidth - backFrameAngleW * 2, bottomFrameH
				- backFrameAngleW, bottomFrameAngle);
		g.setStrokeStyle(1);
		drawRoundRect(g, colorFrame, backFrameAngleW, Run.screenHeight - backFrameAngleW
				- bottomFrameH, Run.screenWidth - backFrameAngleW * 2, bottomFrameH,
				bottomFrameAngle, bottomFrameAngleW);
		g.setStrokeStyle(2);
	}

	
	/**
	 * Starts paging over ready-made lines, with h / FONT_HEIGHT lines per page and the first page
	 * visible. h must be at least FONT_HEIGHT when page marks are on, because drawText divides by
	 * the lines-per-page count.
	 */
	public static void initTextData(String []lines, int y, int w, int h, int color,
		boolean isPageMark) {
		isShowPageMark = isPageMark;
		strTextArray = lines;
		curTextY = y;
		curTextColor = color;
		curTextOnePage = (byte) (h / FONT_HEIGHT);
		curTextAllPages = (byte) (strTextArray.length);
		curTextStartpages = 0;
		curTextCurPages = curTextOnePage;
		if(curTextCurPages >= curTextAllPages){
			curTextCurPages = curTextAllPages;
			isTextOnLastPage = true;
		}else{
			isTextOnLastPage = false;
		}
		isTextInit = true;
	}
	
	/**
	 * Drops the pager content and the title; drawText and keyText stay inactive until the next
	 * initTextData.
	 */
	public static void releaseTextData() {
		textTitle = null;
		isTextInit = false;
		strTextArray = null;
	}
	
	/**
	 * Same as the line version, but first wraps text with getStringArray at w minus space on each
	 * side.
	 */
	public static void initTextData(String text, int y, int w, int h, int color, int space,
		boolean isPageMark) {
		isShowPageMark = isPageMark;
		strTextArray = getStringArray(text, w - space * 2);
		curTextY = y;
		curTextColor = color;
		curTextOnePage = (byte) (h / FONT_HEIGHT);
		curTextAllPages = (byte) (strTextArray.length);
		curTextStartpages = 0;
		curTextCurPages = curTextOnePage;
		if(curTextCurPages >= curTextAllPages){
			curTextCurPages = curTextAllPages;
			isTextOnLastPage = true;
		}else{
			isTextOnLastPage = false;
		}
		isTextInit = true;
	}

	/**
	 * Sets the title and page-mark layout, then delegates; the title stays set until
	 * releaseTextData.
	 */
	public static void initTextData(String text, int y, int w, int h, int color, int space,
		String strTitle, int titlecolor, int pagecolor, int pagespace, int titley,
		boolean isPageMark) {
		isShowPageMark = isPageMark;
		titleY = titley;
		textTitle = strTitle;
		titleColor = titlecolor;
		pageColor = pagecolor;
		textPageSpace = pagespace;
		initTextData(text, y, w, h, color, space, isPageMark);
	}
	
	public static void initTextData(String []lines, int y, int w, int h, int color,
		String strTitle, int titlecolor, int pagecolor, int pagespace, int titley,
		boolean isPageMark) {
		titleY = titley;
		textTitle = strTitle;
		titleColor = titlecolor;
		pageColor = pagecolor;
		textPageSpace = pagespace;
		initTextData(lines, y, w, h, color, isPageMark);
	}

	private static String strMark;
	
	public static void drawText(Graphics g) {
		if (!isNotifyStatus) {
			if (isTextInit) {
				if (textTitle != null) {
					g.setColor(titleColor);
					g.drawString(textTitle, (Run.screenWidth) >> 1, titleY,
							POS_HCENTERTOP);
				}
				if(isShowPageMark){
					g.setColor(pageColor);
					// Page numbers are ceilings of line counts over lines per page: with 10 per
					// page and 25 lines, a visible end of 10 shows "<-1/3->" and an end of 25
					// shows "<-3/3->".
					strMark = arrStrMarks[MARK_LEFT] + ((curTextCurPages % curTextOnePage == 0 ? 0 : 1)
							+ curTextCurPages / curTextOnePage) + arrStrMarks[MARK_MID]
							+ ((curTextAllPages % curTextOnePage == 0 ? 0 : 1)
							+ curTextAllPages / curTextOnePage) + arrStrMarks[MARK_RIGHT];
					g.drawString(strMark, Run.screenWidth >> 1, Run.screenHeight
							- textPageSpace, POS_HCENTERBOTTOM);
				}
				// Only lines in the visible range are drawn, one FONT_HEIGHT apart, shifted by the
				// offsetTextY set through setTextOffsetY.
				for (byte i = curTextStartpages; i < curTextCurPages; i++) {
					dotFont.draw(g, strTextArray[i], curTextColor, (Run.screenWidth >> 1) - 10,
							offsetTextY + 35 + curTextY + (i - curTextStartpages)
									* FONT_HEIGHT, POS_HCENTERTOP);
				}
			}
		}
	}
	
	/**
	 * With text active, a touch in the second quarter of the bottom strip means previous page and
	 * one in the third quarter means next page. Any other touch, anywhere on screen, is reported
	 * as OK.
	 */
	private static int textPointer(int x, int y) {
		int key = -1;
		if(isTextInit){
			if (x > Run.screenWidth / 4
					&& x < Run.screenWidth / 2
					&& y > Run.screenHeight - AREA_BOTTOM_Y[0] - AREA_BOTTOM_Y[1] && y < Run.screenHeight
							- AREA_BOTTOM_Y[0]) {
				key = SKEY_LEFT;
			}
			else if (x > Run.screenWidth / 2
					&& x < Run.screenWidth * 3 / 4
					&& y > Run.screenHeight - AREA_BOTTOM_Y[0] - AREA_BOTTOM_Y[1] && y < Run.screenHeight
							- AREA_BOTTOM_Y[0]) {
				key = SKEY_RIGHT;
			}else{
				key = SKEY_OK;
			}
		}
		return key;
	}
	
	public static void setTextOffsetY(int y) {
		offsetTextY = y;
	}
	
	/**
	 * Left moves back one page when a full page precedes the current one, so [20,25) becomes
	 * [10,20). Right moves forward, clamping the end to the line count. Every key is consumed
	 * while text is active, even keys that do nothing here.
	 */
	public static boolean keyText(int keyCode1, int keyCode2, int keyCode3) {
		if (!isTextInit) {
			return false;
		} else {
			if (isKeyPressed(keyCode2, SKEY_LEFT)) {
				if (curTextStartpages >= curTextOnePage) {
					curTextCurPages = curTextStartpages;
					curTextStartpages -= curTextOnePage;
					isTextOnLastPage = false;
					
				}
			}
			else if (isKeyPressed(keyCode2, SKEY_RIGHT)) {
				if (curTextCurPages != curTextAllPages) {
					curTextStartpages = curTextCurPages;
					curTextCurPages += curTextOnePage;
					if((curTextCurPages) >= curTextAllPages ){
						curTextCurPages = curTextAllPages;
						isTextOnLastPage = true;
					}
				}else{
					isTextOnLastPage = true;
				}
			}
			return true;
		}
	}
	
	/**
	 * Recomputed from the visible range, unlike the isTextOnLastPage field, which only the paging
	 * methods update.
	 */
	public static boolean isTextOnLastPage() {
		return (curTextCurPages >= curTextAllPages);
	}
	
	/**
	 * Performs the same forward step as the right key in keyText, without needing a key mask.
	 */
	public static void keyTextNextPage() {
		if (curTextCurPages != curTextAllPages) {
			curTextStartpages = curTextCurPages;
			curTextCurPages += curTextOnePage;
			if((curTextCurPages) >= curTextAllPages ){
				curTextCurPages = curTextAllPages;
				isTextOnLastPage = true;
			}
		}else{
			isTextOnLastPage = true;
		}
	}
	
	/**
	 * Drops references to the carousel images and texts and clears isMovePicShowOn; drawing and
	 * key handling follow isShowMovePicShow instead.
	 */
	public static void releaseMovePicRes() {
		imgMovePicShow = null;
		imgMovePicShowTitle = null;
		strDescription = null;
		isMovePicShowOn = false;
	}
	
	/**
	 * Rewraps each description into lines of curDescriptionWidth with dotFont.getStrings,
	 * replacing the array rows in place, so the caller's description array is modified.
	 */
	private static void initStringForMovePic(){
		if (curMovePicTitleType == MOVE_PIC_TITLE_TYPE_IMG){
			for (byte i = 0;i < strDescription.length;i++){
				strDescription[i] = dotFont.getStrings(strDescription[i][0], curDescriptionWidth);
			}
		} else {
			for (byte i = 0;i < (strDescription.length - 1);i++){
				// With string titles, every entry except the last is rewrapped with the last
				// entry's first string appended.
				strDescription[i] = dotFont.getStrings(strDescription[i][0] + strDescription[strDescription.length - 1][0], curDescriptionWidth);
			}
		}
		// The scroll height comes from the first item, which is shown first. Scrolling
		// starts half that height down.
		curMaxMovePicH = (strDescription[0].length * (FONT_HEIGHT + 2));
		curMovePicOffsetY = (curMaxMovePicH) >> 1;
	}
	
	/**
	 * 各种图片动画初始化
	 * @param imgTitle 图片名称集合
	 * @param imgContent 图片集合
	 * @param description 图片说明
	 * @param titleY 图片名称纵坐标
	 * @param picY 图片纵坐标
	 * @param splitNum 步进数
	 * @param drawSplitNum 绘制的步进数
	 * @param desWidth 图片说明的宽度
	 * @param strColor 图片说明的颜色
	 * @param strY 图片说明的纵坐标
	 */
	public static void initMovePicShowData(Image[] imgTitle, Image[] imgContent, 
			 String[][] description, int titleY, int picY, int splitNum, 
			 int drawSplitNum, int desWidth, int strColor, int strY) {
		// Stores the slide step counts and then delegates; the overload it calls leaves them
		// unchanged and does not set isMovePicShowOn.
		isMovePicShowOn = true;
		MOVE_PIC_OFFSET_TIMES = splitNum;
		MOVE_PIC_OFFSET_SHOW_TIMES = drawSplitNum;
		initMovePicShowData(imgTitle, imgContent, description, titleY, picY, desWidth, strColor, strY);
	}
	
	/**
	 * True only when all three lengths match.
	 */
	private static boolean isEqualInLength(int len1, int len2, int len3){
		boolean equal = true;
		if (len1 != len2 || len1 != len3 || len2 != len3){
			equal = false;
		}
		return equal;
	}

	/**
	 * 各种图片动画的初始化
	 * @param imgTitle 图片名称
	 * @param imgContent 图片
	 * @param description 图片的描述说明
	 * @param titleY 名称的纵坐标
	 * @param picY 图片的纵坐标
	 * @param desWidth 描述的宽度
	 * @param color 描述的颜色
	 * @param strY 描述的纵坐标
	 */
	public static void initMovePicShowData(Image[] imgTitle, Image[] imgContent, 
			String[][] description, int titleY, int picY, int desWidth, 
			int color, int strY) {
		// A length mismatch is only printed; setup continues, with MAX_MOVEPICSHOW_NUM taken from
		// imgTitle.
		if (!isEqualInLength(imgTitle.length, imgContent.length, description.length)){
			try {
				throw new Exception("传入标题，图片及图片说明的字符串长度不等，请检查！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		curMovePicStringY = strY;
		curMovePicStringColor = color;
		
		curDescriptionWidth = desWidth;
		curMovePicTitleY = titleY;
		curMovePicY = picY;
		curMovePicTitleType = MOVE_PIC_TITLE_TYPE_IMG;
		isShowMovePicShow = true;
		
		imgMovePicShowTitle = null;
		imgMovePicShow = null;
		
		imgMovePicShowTitle = imgTitle;
		imgMovePicShow = imgContent;
		MAX_MOVEPICSHOW_NUM = (byte) imgTitle.length;

		strDescription = description;
		
		initStringForMovePic();
		
		// Picture widths are cached because slide steps and neighbour positions are computed from
		// them.
		MOVE_PIC_W = new int[MAX_MOVEPICSHOW_NUM];
		
		for (byte i = 0;i < MAX_MOVEPICSHOW_NUM;i++){
			MOVE_PIC_W[i] = imgMovePicShow[i].getWidth();
		}
		curMovePicShowIndex = 0;
		
		// The item before index 0 is the last one and the item after it is 1; with a single item,
		// both clamp to 0.
		curPreMovePicShowIndex = MAX_MOVEPICSHOW_NUM - 1;
		curSufMovePicShowIndex = 1;
		
		if (curPreMovePicShowIndex < 0){
			curPreMovePicShowIndex = 0;
		}
		if (curSufMovePicShowIndex > (MAX_MOVEPICSHOW_NUM - 1)){
			curSufMovePicShowIndex = (MAX_MOVEPICSHOW_NUM - 1);
		}		
	}
	
	/**
	 * 各种图片动画的初始化
	 * @param titles 图片标题
	 * @param titleColor 标题颜色
	 * @param imgContent 图片集合
	 * @param description 图片说明
	 * @param titleY 标题纵坐标
	 * @param picY 图片纵坐标
	 * @param splitNum 步进数
	 * @param drawSplitNum 绘制的步进数
	 * @param desWidth 图片说明的宽度
	 * @param strColor 图片说明的颜色
	 * @param strY 图片说明的纵坐标
	 */
	public static void initMovePicShowData(String[] titles, int titleColor, Image[] imgContent,
			String[][] description, int titleY, int picY, int splitNum,
			int drawSplitNum, int desWidth, int strColor, int strY) {
		isMovePicShowOn = true;
		MOVE_PIC_OFFSET_TIMES = splitNum;
		MOVE_PIC_OFFSET_SHOW_TIMES = drawSplitNum;
		initMovePicShowData(titles, titleColor, imgContent, description, titleY, picY, desWidth, strColor, strY);
	}
	

	/**
	 * 各种图片动画的初始化
	 * @param titles 图片标题
	 * @param color 标题颜色
	 * @param imgContent 图片集合，可为空
	 * @param description 图片说明，最后一项为附加说明
	 * @param titleY 标题纵坐标
	 * @param picY 图片纵坐标
	 * @param desWidth 图片说明的宽度
	 * @param strColor 图片说明的颜色
	 * @param strY 图片说明的纵坐标
	 */
	public static void initMovePicShowData(String[] titles, int color, Image[] imgContent,
			String[][] description, int titleY, int picY, int desWidth, 
			int strColor, int strY) {
		// String-title setup. imgContent may be null, in which case the length check uses
		// titles.length for it and the descriptions move up to picY. description carries one extra
		// last entry, which initStringForMovePic appends to every other entry.
		byte lengthContent;
		if (imgContent == null){
			lengthContent = (byte)titles.length;
		}else{
			lengthContent = (byte)imgContent.length;
		}
		if (!isEqualInLength(titles.length, lengthContent, description.length - 1)){
			try {
				throw new Exception("传入标题，图片及图片说明的字符串长度不等，请检查！注意，游戏说明字符串多加了资费说明的字段！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		curMovePicStringY = strY;
		curMovePicStringColor = strColor;
		
		curDescriptionWidth = desWidth;
		curMovePicTitleY = titleY;
		curMovePicY = picY;
		curMovePicTitleType = MOVE_PIC_TITLE_TYPE_STR;
		curMovePicTitleColor = color;
		isShowMovePicShow = true;
		strMovePicShowTitle = null;
		imgMovePicShow = null;
		
		strMovePicShowTitle = titles;
		imgMovePicShow = imgContent;
		MAX_MOVEPICSHOW_NUM = (byte) titles.length;

		strDescription = description;
		
		initStringForMovePic();
		
		MOVE_PIC_W = new int[MAX_MOVEPICSHOW_NUM];
		if (imgMovePicShow != null){
			for (byte i = 0;i < MAX_MOVEPICSHOW_NUM;i++){
				MOVE_PIC_W[i] = imgMovePicShow[i].getWidth();
			}
		} else {
			curMovePicStringY = curMovePicY;
		}
		
		curMovePicShowIndex = 0;
		
		curPreMovePicShowIndex = MAX_MOVEPICSHOW_NUM - 1;
		curSufMovePicShowIndex = 1;
		
		if (curPreMovePicShowIndex < 0){
			curPreMovePicShowIndex = 0;
		}
		if (curSufMovePicShowIndex > (MAX_MOVEPICSHOW_NUM - 1)){
			curSufMovePicShowIndex = (MAX_MOVEPICSHOW_NUM - 1);
		}		
	}
	
	// -------------------各种图片动画
	public static void drawMovePicShow(Graphics g) {
		if (isShowMovePicShow) {
			switch (curMovePicTitleType){
			case MOVE_PIC_TITLE_TYPE_IMG:
				g.drawImage(imgMovePicShowTitle[curMovePicShowIndex], Run.screenWidth / 2, curMovePicTitleY, POS_HCENTERTOP);
				break;
			case MOVE_PIC_TITLE_TYPE_STR:
				g.setColor(curMovePicTitleColor);
				g.drawString(arrStrMarks[MARK_LEFT] + strMovePicShowTitle[curMovePicShowIndex] + arrStrMarks[MARK_RIGHT], 
						Run.screenWidth / 2, curMovePicTitleY, POS_HCENTERTOP);
				break;
			default:
				break;
			}
			
			// A slide lasts MOVE_PIC_OFFSET_SHOW_TIMES frames. The counter rises each frame and,
			// when it reaches that count, is reset to 0 and the indices rotate. A positive step
			// (right key) makes the previous item current and a negative step (left key) makes the
			// next one current; the description scroll then restarts at half its height.
			if (isMovePicOffsetOn) { // 累计偏移的次数以便实现渐变
				curMovePicOffsetCounter++;
				if (curMovePicOffsetCounter >= MOVE_PIC_OFFSET_SHOW_TIMES) {
					isMovePicOffsetOn = false;
					//使其初始化为0，便于下次偏移刷新时能够使屏幕的图片位置不变，从而回到初始状态。
					curMovePicOffsetCounter = 0;
					if (curMovePicOffW > 0) {
						curSufMovePicShowIndex = curMovePicShowIndex;
						curMovePicShowIndex = curPreMovePicShowIndex;
						curPreMovePicShowIndex--;
						if (curPreMovePicShowIndex < 0) {
							curPreMovePicShowIndex = MAX_MOVEPICSHOW_NUM - 1;
						}
					} else {
						curPreMovePicShowIndex = curMovePicShowIndex;
						curMovePicShowIndex = curSufMovePicShowIndex;
						curSufMovePicShowIndex++;
						if (curSufMovePicShowIndex >= MAX_MOVEPICSHOW_NUM) {
							curSufMovePicShowIndex = 0;
						}
					}
					curMovePicOffsetY = (curMaxMovePicH) >> 1;
				}
			}
			
			// Pictures are drawn counter * step from their rest positions: the current one centred
			// and the neighbours beside it, 3 pixels apart. With width 80, MOVE_PIC_OFFSET_TIMES 8
			// and 4 show steps, a right press draws offsets 10, 20 and 30, then the new layout at
			// 0.
			if (imgMovePicShow != null){
				g.drawImage(imgMovePicShow[curMovePicShowIndex],
						(Run.screenWidth / 2) + curMovePicOffsetCounter * curMovePicOffW, curMovePicY,
						POS_HCENTERTOP);

				//中间图片左边的图片
				g.drawImage(imgMovePicShow[curPreMovePicShowIndex],
						(Run.screenWidth / 2)
						- MOVE_PIC_W[curMovePicShowIndex] / 2
						- MOVE_PIC_W[curPreMovePicShowIndex] / 2 - 3
						+ curMovePicOffsetCounter * curMovePicOffW, curMovePicY, 
						POS_HCENTERTOP);
				
				//中间图片右边的图片
				g.drawImage(imgMovePicShow[curSufMovePicShowIndex],
						(Run.screenWidth / 2)
						+ MOVE_PIC_W[curMovePicShowIndex] / 2
						+ MOVE_PIC_W[curSufMovePicShowIndex] / 2 + 3
						+ curMovePicOffsetCounter * curMovePicOffW, curMovePicY, 
						POS_HCENTERTOP);
			}
			
			// The description scrolls up 2 pixels per frame, and once the offset passes
			// -curMaxMovePicH it restarts at half that height. With curMaxMovePicH 90, it runs
			// from 45 down to -91 in 68 frames.
			if ((curMovePicOffsetY = isDrawClippedWordsOver(g, strDescription[curMovePicShowIndex],
					curMovePicStringColor, MOVE_PIC_CONTENT_SPACE, 0,
					curMovePicStringY, Run.screenWidth, Run.screenHeight - curMovePicStringY - 
					MOVE_PIC_CONTENT_SPACE - FONT_HEIGHT - MOVE_PIC_CONTENT_SPACE,
					MOVE_PIC_CONTENT_SPEED, curMovePicOffsetY)) < -curMaxMovePicH) {
				curMovePicOffsetY = (curMaxMovePicH) >> 1;
			}
			
			// The download label goes on the side opposite the back label: bottom-right when
			// isMOTO is set, bottom-left otherwise.
			if (isMOTO) {
				dotFont.draw(g, STR_MOVEPIC_DOWNLOAD, curMovePicStringColor, Run.screenWidth - 2, Run.screenHeight - 2, POS_BOTTOMRIGHT);
			} else {
				dotFont.draw(g, STR_MOVEPIC_DOWNLOAD, curMovePicStringColor, 2, Run.screenHeight - 2, POS_BOTTOMLEFT);
			}
			g.setColor(curMovePicStringColor);
			drawButtonBack(g);
		}
	}
		
	private static final String STR_MOVEPIC_DOWNLOAD = "下载";
	

	/**
	 * Draws the lines centred on screen and moved by offset, with the clip moved by the same
	 * offset. It then resets the clip to the full screen and returns offset + speed for the next
	 * frame, which is a position rather than a flag.
	 */
	public static int isDrawClippedWordsOver(Graphics g, String[] lines,
			int color, int space, int clipX, int clipY, int clipW, int clipH,
			int speed, int offset) {
		g.setClip(clipX, clipY  + offset, clipW, clipH);
		dotFont.draw(g, lines, color, space, (Run.screenWidth >> 1), clipY + offset,
				POS_HCENTERTOP);
		g.setClip(0, 0, Run.screenWidth, Run.screenHeight);
		return (offset + speed);
	}
	
	/**
	 * Variant that keeps the clip fixed, widened by 10 pixels above and below, and draws at y + 30
	 * + offset, so the text scrolls through a fixed window.
	 */
	public static int isDrawClippedWordsOverMinusWordsY(Graphics g, String[] lines,
			int color, int space, int clipX, int clipY, int clipW, int clipH,
			int y, int speed, int offset) {
		g.setClip(clipX, clipY - 10, clipW, clipH + 20);
		dotFont.draw(g, lines, color, space, (Run.screenWidth >> 1) - 10, y + 30 + offset,
				POS_HCENTERTOP);
		g.setClip(0, 0, Run.screenWidth, Run.screenHeight);
		return (offset + speed);
	}
	
	/**
	 * With the carousel on, taps in the left three-eighths of the screen mean left and taps in the
	 * right three-eighths mean right; the middle quarter returns -1.
	 */
	private static int movePicPointer(int x, int y) {
		int key = -1;
		if (isMovePicShowOn) {
			if (x < (Run.screenWidth * 3 / 8)) {
				key = SKEY_LEFT;
			} else if (x > (Run.screenWidth * 5 / 8)) {
				key = SKEY_RIGHT;
			}
		}
		return key;
	}

	/**
	 * Keys are refused while a slide runs, so each slide finishes before the next one starts. Left
	 * starts a slide with a negative step and right with a positive one, each equal to the current
	 * picture width / MOVE_PIC_OFFSET_TIMES. The left soft key opens the current item's link
	 * through getUrl.
	 */
	public static boolean keyMovePicShow(int keyCode1, int keyCode2, int keyCode3) {
		if (!isShowMovePicShow) {
			return false;
		} else if (isMovePicOffsetOn) {
			return false;
		} else {
			if (isKeyPressed(keyCode2, SKEY_LEFT)) {
				isMovePicOffsetOn = true;
				curMovePicOffsetCounter = 0;
				curMovePicOffW = -MOVE_PIC_W[curMovePicShowIndex] / MOVE_PIC_OFFSET_TIMES;
			} else if (isKeyPressed(keyCode2, SKEY_RIGHT)) {
				isMovePicOffsetOn = true;
				curMovePicOffsetCounter = 0;
				curMovePicOffW = MOVE_PIC_W[curMovePicShowIndex] / MOVE_PIC_OFFSET_TIMES;
			}else if(isKeyPressed(keyCode2, SKEY_LEFTPAD)){
				getUrl(curMovePicShowIndex, Run.term);
			}
			return true;
		}
	}
	
	
	private static String []SMS_STR;
	
	/**
	 * Holds the resource ids that getUrl puts into the link, indexed by carousel position; it must
	 * be set before getUrl runs.
	 */
	public static void set_SMS_STR(String []smsStrs){
		SMS_STR = smsStrs;
	}
	
	/**
	 * Finds the CELL_MODEL row that contains term and uses the brand at the same index, defaulting
	 * to index 0 when no model matches. It then passes the built link, with SMS_STR[smsStrIndex]
	 * and term, to Run.gotoURL.
	 */
	public static void getUrl(int smsStrIndex, String term) {
		int index = 0;
		for (int i = 0;i < CELL_MODEL.length;i++){
			for (int j = 0;j < CELL_MODEL[i].length;j++){
				if (term.equals(CELL_MODEL[i][j])){
					index = i;
					break;
				}
			}
		}
		Run.gotoURL("http://csg13.3g.qq.com/g/s?cid=gamejx&aid=g_downApp&downType=bySeries&resId="
				+ SMS_STR[smsStrIndex]
				+ "&chargeMethod=S&feeType=F&brand="
				+ CELL_BRAND[index] + "&series=" + term);
	}
	
	/**
	 * 各种图片动画列表
	 */		private static Image []imgMovePicShow;
	/**
	 * 各种图片动画标题列表
	 */		private static Image []imgMovePicShowTitle;
	/**
	 * 各种图片动画标题字符串列表
	 */		private static String []strMovePicShowTitle;
	/**
	 * 各种图片动画描述列表
	 */		private static String [][]strDescription;
	
	
	
	/**
	 * 各种手机品牌
	 */
	private static final String []CELL_BRAND = new String[]{
		"Nokia",
		"Motorola",
		"Sonyericsson",
		"Panasonicx",
		"LG"
	};
	/**
	 * 各种手机型号
	 */
	private static final String [][]CELL_MODEL = new String[][]{
		new String[]{
			"N73",
			"N5500",
			"N6101",
			"N6230i",
			"N7210",
			"N7260",
			"N7370",
			"N7610"
		},
		new String[]{
			"C650",
			"E2",
			"E398",
			"E680",
			"K1",
			"L6",
			"L7",
			"V600",
			"E6"
		},
		new String[]{
			"K300C",
			"K506",
			"K700C",
			"K790",
			"S700",
			"W958C"
		},
		new String[]{
			"X800"
		},
		new String[]{
			"KG90n"
		}
	};
	
	/**
	 * Filled by initRelated from config entries 7 and 8.
	 */
	public static String smsSendNumber;
	public static String smsContents;
	
	/**
	 * Narrows every int to a byte by keeping its low 8 bits, so 200 becomes -56. The result is
	 * sized from the first element at each level, so no row may be longer than the first.
	 */
	public static byte[][][][] changeIntArrayToByteArray(int[][][][] temp) {
		byte[][][][] tempByteArray = new byte[temp.length][temp[0].length][temp[0][0].length][temp[0][0][0].length];
		for (int i = 0; i < temp.length; i++) {
			for (int j = 0; j < temp[i].length; j++) {
				for (int k = 0; k < temp[i][j].length; k++) {
					for (int l = 0; l < temp[i][j][k].length; l++) {
						tempByteArray[i][j][k][l] = (byte) temp[i][j][k][l];
					}
				}
			}
		}
		return tempByteArray;
	}
	
	/**
	 * Same narrowing for three dimensions.
	 */
	public static byte[][][] changeIntArrayToByteArray(int[][][] temp) {
		byte[][][] tempByteArray = new byte[temp.length][temp[0].length][temp[0][0].length];
		for (int i = 0; i < temp.length; i++) {
			for (int j = 0; j < temp[i].length; j++) {
				for (int k = 0; k < temp[i][j].length; k++) {
					tempByteArray[i][j][k] = (byte) temp[i][j][k];
				}
			}
		}
		return tempByteArray;
	}
	
	/**
	 * Same narrowing for two dimensions.
	 */
	public static byte[][] changeIntArrayToByteArray(int[][] temp) {
		byte[][] tempByteArray = new byte[temp.length][temp[0].length];
		for (int i = 0; i < temp.length; i++) {
			for (int j = 0; j < temp[i].length; j++) {
				tempByteArray[i][j] = (byte) temp[i][j];
			}
		}
		return tempByteArray;
	}
	
	/**
	 * Regroups the rows of a tab-separated table into dim1 groups of dim2 rows: temp[i][j] is row
	 * i * dim2 + j, shared with the parsed table rather than copied. A count mismatch is only
	 * printed. Too few rows then throw ArrayIndexOutOfBoundsException, and extra rows are ignored.
	 */
	public static int[][][] getThreeDimensionalArray(int dim1, int dim2, String s){
		int[][] tempTowDimensionalArray = getTwoDimensionalArray(s);

		if (dim1 * dim2 != tempTowDimensionalArray.length){
			try {
				throw new Exception("数组长度与所传参数要求不等！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (isShowLogoOrLoading){
			System.out.println("========================================================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
		int[][][] temp = new int[dim1][dim2][tempTowDimensionalArray[0].length];
		int counter = 0;
		for (int i = 0;i < dim1;i++){
			for (int j = 0;j < dim2;j++){
				temp[i][j] = tempTowDimensionalArray[counter++];
			}
		}
		return temp;
	}

	/**
	 * Four-level version: temp[i][j][l] is row (i * dim2 + j) * dim3 + l.
	 */
	public static int[][][][] getFourDimensionalArray(int dim1, int dim2, int dim3, String s){
		int[][] tempTowDimensionalArray = getTwoDimensionalArray(s);

		if (dim1 * dim2 * dim3 != tempTowDimensionalArray.length){
			try {
				throw new Exception("数组长度与所传参数要求不等！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (isShowLogoOrLoading){
			System.out.println("========================================================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
		int[][][][] temp = new int[dim1][dim2][dim3][tempTowDimensionalArray[0].length];
		int counter = 0;
		for (int i = 0;i < dim1;i++){
			for (int j = 0;j < dim2;j++){
				for (int l = 0;l < dim3;l++){
					temp[i][j][l] = tempTowDimensionalArray[counter++];
				}
			}
		}
		return temp;
	}
	
	/**
	 * Parses integers separated by tabs within a line and by '\n' between lines. Rows are the
	 * count of '\n', so a last line without one is skipped, and columns are the tabs in the first
	 * line plus one. Each value is trimmed, so spaces or a '\r' before '\n' are tolerated.
	 * "1\t2\n3\t4\n" gives {{1, 2}, {3, 4}}.
	 */
	public static int[][] getTwoDimensionalArray(String s) {
		int[][] temp = null;
		byte enterLength = (byte) "\n".length();
		byte tabLength = (byte) "\t".length();

		int indexReturn = 0, indexTab = 0;

		try {

			int current_index_of_savenumber_array = 0;
			int curStrIndexHead = 0;
			int curStrIndexEnd = 0;

			// 统计行数
			while (true) {
				indexReturn = s.indexOf("\n", indexReturn);
				if (indexReturn != -1) {
					current_index_of_savenumber_array++;
					indexReturn += enterLength;
				} else {
					break;
				}
			}

			indexReturn = 0;

			// 统计第一行的列数
			while (true) {
				indexTab = s.indexOf("\t", indexTab);
				if (indexTab >= s.indexOf("\n")) {
					System.out.println("列为： " + curStrIndexHead);
					break;
				}
				if (indexTab == -1) {
					break;
				}
				indexTab += tabLength;
				curStrIndexHead++;
			}

			temp = new int[current_index_of_savenumber_array][curStrIndexHead + 1];
			curStrIndexHead = 0;
			curStrIndexEnd = 0;

			int strIndex = 0;
			int strLastIndex = 0;

			// Walks the text line by line, with strLastIndex marking where the current value
			// starts. Each column except the last ends at the next tab, and the last ends at the
			// line's '\n'. A parse failure in any column ends parsing, and the partly filled array
			// is still returned after the trace is printed.
			while (true) {
				if (indexReturn == 0) {
					indexReturn = s.indexOf("\n", indexReturn);
				} else {
					indexReturn += enterLength;
					indexReturn = s.indexOf("\n", indexReturn);
					strLastIndex = strIndex;
				}
				if (indexReturn == -1) {
					break;
				}

				int index = curStrIndexEnd;
				while (index < temp[curStrIndexHead].length) {
					strIndex = s.indexOf("\t", strIndex);

					if (index == temp[curStrIndexHead].length - 1) {
						temp[curStrIndexHead][index++] = Integer.parseInt(s
								.substring(strLastIndex,
										s.indexOf("\n", indexReturn)).trim());

						curStrIndexEnd = 0;
						curStrIndexHead++;
						indexReturn += enterLength;
						strIndex = indexReturn;
						break;
					} else {
						curStrIndexEnd = index + 1;
						try {
							temp[curStrIndexHead][index] = Integer.parseInt(s
											.substring(strLastIndex, strIndex)
											.trim());
							strIndex += tabLength;
							strLastIndex = strIndex;
							index = curStrIndexEnd;
						} catch (Exception e) {
							throw new Exception("空格" + curStrIndexHead + ":::"
									+ curStrIndexEnd);
						}
					}

				}

			}
			if (isShowLogoOrLoading) {
				System.out.println("列表如下：");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (temp == null) {
			try {
				throw new Exception("获取数组不成功，当前返回空的数组");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return temp;
	}
	
	/**
	 * The draw order puts the input box on top of the text, and the text on top of the carousel.
	 */
	public static void commonToolsDraw(Graphics g){
		drawMovePicShow(g);
		drawText(g);
		drawInput(g);
	}

	/**
	 * The right soft key is handled first: in input mode it deletes a character, otherwise it
	 * hides the carousel, and the result is false in both cases. Other keys go to the input box if
	 * it is open, and it takes them all. Otherwise they go to both the carousel and the text
	 * pager, and a key taken by the pager leaves the result false.
	 */
	public static boolean commonToolsKey(int keyCode1, int keyCode2, int keyCode3) {
		boolean isKeyEnabled = false;
		

		if (isKeyPressed(keyCode2, SKEY_RIGHTPAD)) {
			if (isStatusInput) {
				inputKey(keyCode1, keyCode2, keyCode3);
			}else{
				isShowMovePicShow = false;
			}
		}else if (inputKey(keyCode1, keyCode2, keyCode3)){
			isKeyEnabled = true;
		}else{
			if (keyMovePicShow(keyCode1, keyCode2, keyCode3)){
				isKeyEnabled = true;
			}
			if (keyText(keyCode1, keyCode2, keyCode3)) {
				isKeyEnabled = false;
			}
		}
		return isKeyEnabled;
	}
	
	/**
	 * Checks in priority order: input, then soft-key corners, then picture show (only while it is
	 * shown and no slide is running), then text.
	 */
	public static int commonToolsPointer(int x, int y) {
		int key = -1;
		if (isStatusInput){
			key = inputPointer(x, y);
		}
			
		if (key == -1){
			key = returnMenuKey(x, y);	
		}
		
		if (key == -1 && isShowMovePicShow && !isMovePicOffsetOn){
			key = movePicPointer(x, y);
		}
		
		if(key == -1){
			key = textPointer(x, y);
		}
		
		return key;
	}
	
	/**
	 * Per-frame tick that advances the cursor blink and the multi-tap timeout.
	 */
	public static void commonToolsRun() {
		runTwinkling();
		inputRun();
	}
	
	public static String getSmsString(String smsFile) {
		try {
			InputStream in;
			in = KDevice.getResourceAsStream(smsFile);
			// The resource is read twice: once to count its bytes, then once into a buffer of
			// exactly that size.
			int bnum = 0;
			while (in.read() != -1) {
				bnum++;
			}
			in.close();
			byte[] raw = new byte[bnum];
			in = KDevice.getResourceAsStream(smsFile);
			new DataInputStream(in).readFully(raw);
			in.close();
			// 对已读入的文件进行处理
			ByteArrayInputStream bin = new ByteArrayInputStream(raw);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// 跳过四个字节的文件头
			byte magic[] = new byte[4];
			bin.read(magic, 0, magic.length);
			// 解压数据
			uncompress(bin, bout, 0, 1);
			byte unpacked[] = bout.toByteArray();
			bin.close();
			bout.close();
			bin = new ByteArrayInputStream(unpacked);
			DataInputStream din = new DataInputStream(bin);
			// The decompressed data holds one string in DataOutputStream.writeUTF form: a two-byte
			// length followed by modified UTF-8.
			String text = din.readUTF();
			din.close();
			bin.close();
			return text;
		} catch (Exception e) {
			// Any failure is printed and null is returned.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 解析配置字符串："数量#字段1\n字段2\n..."，各字段以字面的\n结尾
	 */
	public static String[] getInfos(String info){
		int spIdx = info.indexOf('#');// 查找#符号
		
		String numstr = info.substring(0, spIdx);// 取#之前的数字
		int num = Integer.parseInt(numstr);// 串转整型
		
		String[] infos = new String[num];// 串数组
		
		// Each field starts after the previous backslash-n pair. For 2#ab\ncd\n with literal
		// backslashes, field 0 runs from index 2 to the backslash at 4 ("ab") and field 1 from 6
		// to 8 ("cd"). A backslash not followed by n leaves that field null, and the next field
		// still starts two past it. Input without '#' makes substring throw.
		for (int i = 0; i < num; i++) {
			int begin = 0;
			if (i == 0) {
				begin = spIdx + 1;
			} else {
				begin = spIdx + 1 + 1;
			}
			spIdx = info.indexOf('\\', begin);// 查找本项串结尾的\n
			if (info.charAt(spIdx + 1) == 'n') {
				infos[i] = info.substring(begin, spIdx);
			}
		}

		return infos;
	}

	public static void initRelated() {
		System.out.println("初始化IO");
		// Assigns fields from config entries 0 to 3, 5, 7 and 8, so the file must hold at least
		// nine entries; a null from getSmsString makes getInfos throw.
		String []infos = CommonTools.getInfos(getSmsString("/IO/CONFIG.IO"));

		strHelp = infos[0];
		strAbout = infos[1];
		strExitLinkUrl = infos[2];
		strMoreGameLinkUrl = infos[3];
		curMenuType = MENU_TYPE_GPLUS;
		smsIsGameShop = (infos[5].compareTo("true") == 0);
		smsIsGameShop = true;
		smsSendNumber = infos[7];
		smsContents = infos[8];

		if (curMenuType == MENU_TYPE_NCD) {
			smsIsMaxPriceExist = true;
			smsMaxNum = 7;
		}
		

		System.out.println("Run.index " + Run.index);
		if (curMenuType == MENU_TYPE_QQ) {
			isLogoType = LOGO_QQ;
			System.out.println("LOGO QQ");
		} else if (curMenuType == MENU_TYPE_NCD) {
			isLogoType = LOGO_NCD;
			System.out.println("LOGO NCD");
		} else if (Run.index >= 2) {
			isLogoType = LOGO_240_LHJ;
			System.out.println("LOGO_240");
		} else {
			isLogoType = LOGO_128_LHJ;
			System.out.println("LOGO_128");
		}

		System.out.println("KEY_UP :" + KEY_UP);
		System.out.println("KEY_DOWN :" + KEY_DOWN);
		System.out.println("KEY_LEFT :" + KEY_LEFT);
		System.out.println("KEY_RIGHT :" + KEY_RIGHT);
		System.out.println("KEY_OK :" + KEY_OK);
		System.out.println("KEY_LEFTPAD :" + KEY_LEFTPAD);
		System.out.println("KEY_RIGHTPAD :" + KEY_RIGHTPAD);
		System.out.println("isMOTO :" + isMOTO);
	}
	
	/**
	 * LZSS解压
	 */

	public static final int uncompress(ByteArrayInputStream in,
			ByteArrayOutputStream out, int bufi, int mode) {
		// LZSS decoder with a 4096-byte ring buffer whose write position starts at N - F. Each
		// flag byte governs eight items, low bit first: a 1 bit means one literal byte and a 0 bit
		// means a two-byte reference.
		final int N = 4096, F = 18, THRESHOLD = 2;
		byte[] text_buf = new byte[N + F - 1];
		int c = 0, r = c, i = c, j = c, k = c, size = c, flags = c, state = c;
		if (state == 0) {
			r = N - F;
			flags = 0;
		}
		while (true) {
			// Copies one referenced byte per pass and writes it back into the window as well, so a
			// reference may overlap the bytes it is producing.
			if (state == 2 && k <= j) {
				c = (int) (text_buf[i + k & N - 1] & 0xff);
				text_buf[r] = (byte) c;
				out.write((byte) c);
				bufi++;
				r = (++r) & N - 1;
				k++;
				size++;
				continue;
			}
			// The 0xff00 set above the flag byte acts as a counter: after eight shifts, bit 8 is
			// clear and the next flag byte is read. Running out of input at a flag byte ends
			// decoding.
			flags >>>= 1;
			if ((flags & 0x100) == 0) {
				c = in.read();
				if (c == -1)
					break;
				flags = (int) c | 0xff00;
			}
			if ((flags & 1) == 1) {
				if ((c = in.read()) != -1) {
					text_buf[r] = (byte) c;
					r = (++r) & N - 1;
					out.write((byte) c);
					bufi++;
					size++;
					state = 1;
					continue;
				}
			} else {
				// A reference packs a 12-bit window position, with the low 8 bits from the first
				// byte and the high 4 from the top of the second, and a length in the low nibble
				// of the second. Bytes 0x34, 0x12 mean position 0x134 and, since k runs from 0 to
				// j inclusive, 2 + THRESHOLD + 1 = 5 bytes.
				if ((i = in.read()) != -1) {
					if ((j = in.read()) != -1) {
						i = i | (j & 0xf0) << 4;
						j = (j & 0x0f) + THRESHOLD;
						k = 0;
						state = 2;
						continue;
					}
				}
			}
			break;
		}
		// Returns the number of bytes written, or -1 when none were.
		return (size == 0) ? -1 : size;
	}

	public static int smsMaxNum = 7;
	/**
	 * When true, soft-key sides are swapped in returnMenuKey, drawButton, drawButtonBack and the
	 * carousel's download label.
	 */
	public static boolean isMOTO = false;
}
