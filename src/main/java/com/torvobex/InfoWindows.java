/*
 * Runs a full-screen info window whose behaviour depends on a type code. The help, about and
 * sound-settings pages are drawn from images. The exit and more-games confirmations show wrapped
 * text, a list screen is set up through CommonTools.initMovePicShowData, and a paid SMS purchase
 * screen sends a text message. Constructors load images or build text through CommonTools.
 * processKey then sends each key event to a per-type handler and calls keyLarry afterwards, and
 * draw picks the matching render path. Most shared state sits in static fields of CommonTools and
 * GameLogic, such as the per-item and total SMS counters, prop counts and isTextInit, so handlers
 * close the window by clearing isTextInit and the inherited isRun.
 */
package com.torvobex;

import com.mellerio.Device.Class91;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class InfoWindows extends CanvasXCanvas {
	/**
	 * Values for curInfoType, set by the constructors and matched in processKey, draw and
	 * pointerPressed; draw has no case for INFO_91 or INFO_MORE_COOLGAMES.
	 */
	public static final byte INFO_HELP = 0;
	public static final byte INFO_ABOUT = 1;
	public static final byte INFO_SMS = 2;
	public static final byte INFO_SOUND = 3;
	public static final byte INFO_MORE = 4;
	public static final byte INFO_EXIT = 5;
	public static final byte INFO_MORE_COOLGAMES = 6;
	public static final byte INFO_91 = 91;

	/**
	 * Values for smsType; they index strSendMesTip, MAX_SENTED_TIMES and GameLogic.rmsMesInfo, so
	 * they must stay within 0 to 3.
	 */
	public static final byte INFO_REGISTER = 0;
	public static final byte INFO_BUY_PROP_PAUSE = 1;
	public static final byte INFO_BUY_PROP_MORE = 2;
	public static final byte INFO_BUY_PROP_LIFE = 3;

	/**
	 * isLarryOn marks the text-input mode entered by a long key hold; isLarryShowOn marks that a
	 * matched input's message is showing, so the next confirm restores the saved text.
	 */
	private boolean isLarryOn;
	private boolean isLarryShowOn;
	/**
	 * Clock time when the hold on key 7 began, or 0 when no hold is being timed; holdPressTime is
	 * the elapsed time compared with maxHoldTime.
	 */
	private long startHoldPressTime;
	private long holdPressTime;
	/**
	 * Text array that CommonTools held before input mode, put back on screen by keyLarry and then
	 * set to null.
	 */
	private String[] strTempForInput;
	private Image imgBackGround = null;
	private String strTitle = null;

	// ---------------------text------------------------
	private final int TEXT_START_WORD_Y = 80;
	/**
	 * Layout values passed to CommonTools.initTextData for the paged texts built in this class.
	 */
	private final int TEXT_W = Run.screenWidth;
	private final int TEXT_H = 180;
	private final int TEXT_SPACE = 20;

	private final int TITLE_POS_Y = 15;
	private final int TITLE_COLOR = 0xffffff;

	private final int PAGE_COLOR = 0xffffff;
	private final int PAGE_SPACE = 5;
	// ---------------------text------------------------

	// -----------------for all images-------------------
	private final int COLOR_ABOUT = 0xffffff;
	private final int COLOR_SMS = 0x000000;

	// -----------------for all images-------------------
	Image backImg = null;
	int backImgX;
	int backImgY;

	private byte curInfoType;

	// -------------------------------------------------------------
	// 短信在这里
	// -------------------------------------------------------------
	private int MAX_PROP_LIMITS = -1;
	/**
	 * Chosen item on the SMS screen; MAX_PROP_LIMITS at -1 means doSendSuccessful applies no cap
	 * to prop counts.
	 */
	private byte smsType;
	/**
	 * Only indexes 0 and 2 are read, by doSendSuccessful for the pause and life items.
	 */
	private byte[] addPropPerSMS = { 30, 1, 3 };// 使用短信后带来的相应道具的增加数值
	/**
	 * Fee header placed before each purchase prompt; reSetWords blanks it, strTipHead and strBuy7
	 * unless curMenuType is 1.
	 */
	private String SMS_HEAD = "您将选择使用由示例网络提供的精品彩信点播业务，信息费3元/条，继续点击点播开始享受服务，返回则不扣费，客服电话：01000000000。\n";

	/**
	 * Per-item prompt line, indexed by smsType.
	 */
	private final String[] strSendMesTip = {
			"\n短信点播1次，只需3元，注册游戏，即可开启所有模式，挑战自己的脑力极限！ ",
			"\n短信点播1次，只需3元，获得时间静止道具，获赠30个 ！ ",
			"\n短信点播1次，只需3元，获得成长加倍道具，永久开启成长加倍功能 ！ ",
			"\n短信点播1次，只需3元，获得主角生命10条 ！ "};

	private final String strEnd = "是否发送短信？";

	private String strTipHead = "\n本产品计费上限为21元，发送7条信息后，此款产品将永久免费！";

	/**
	 * Fragments placed around a sent count and a remaining count, the latter being smsMaxNum minus
	 * the total kept in the last slot of GameLogic.rmsMesInfo.
	 */
	private final String[] strMesNum = { "您已发送", "条短信，还需发送", "条短信。" };

	/**
	 * Text currently given to initTextData on the SMS screen; keySMS rebuilds it after each
	 * purchase attempt that succeeds or hits the limit.
	 */
	private String strBuyWord = null;
	private String strBuy7 = "您已经发送7条短信, 本游戏内所有的收费点将永久免费使用。请直接选择点播享受服务！";
	// ---------------------------------------------------------------------------------------------------------------
	// MAX_SENTED_TIMES 按4个模式提供最大购买/注册次数
	private final byte[] MAX_SENTED_TIMES = { 1, 1, 1, 1 };
	/**
	 * Pieces for the already-bought message; for example indexes 2, 1 and 5 join into a line
	 * saying the item has already been bought.
	 */
	private final String[] strBuyAlready = { "注册", "购买", "您已", "成功", "无需再次", "！" };

	// 勿动
	private byte STEP_1 = 0;
	/**
	 * confirmStep values for the two-stage exit dialog in keyExit: the first confirm moves from
	 * STEP_1 to STEP_2 and swaps in a notice, and the second leaves the game.
	 */
	private byte STEP_2 = 1;
	private String[] strLink = null;
	// 勿动

	// =========================================================================================
	public Image helpImg = null;
	public Image showBack = null;
	public Image aboutText = null;
	public Image aboutTitle = null;
	public Image[] soundImgs = null;

	public int helpNum = 0;

	/**
	 * Hold length in milliseconds that opens input mode, compared with differences of
	 * System.currentTimeMillis.
	 */
	private final long maxHoldTime = 1000;
	/**
	 * When true the SMS screen draws a back-only button and confirm sends nothing.
	 */
	private boolean isBuyAlready;
	private int confirmStep;

	// =========================================================================================

	private final int[] MES_VALUES = { 4172470, 1978693, 1802597, 4295057, 3, 3, 2, 15, 3, 8, 2, 4, 150, 30, 10, 50, 4, 7, 25, 75, 30 };
	/**
	 * GameLogic handle used by pointerPressed for the sound toggles; only the GameLogic
	 * constructor sets it, and that same constructor loads the sound images draw needs.
	 */
	GameLogic temp;

	/**
	 * Builds the SMS purchase screen. reSetWords runs first so the header strings are already
	 * blanked, where needed, before being joined. If the double-growth item is owned
	 * (rmsPropNumber[1] == 1), it shows the already-bought line and sets isBuyAlready. Otherwise
	 * the fee prompt ends with the remaining count: if smsMaxNum were 7 with 2 messages sent in
	 * total, it shows 5.
	 */
	InfoWindows(byte type, byte mode) {
		reSetWords();
		isBuyAlready = false;
		confirmStep = 0;

		curInfoType = type;
		smsType = mode;
		strTitle = "资费说明";
		if (smsType == INFO_BUY_PROP_MORE) {
			// 已经购买则 strBuyWord 相应修正
			if (GameLogic.rmsPropNumber[1] == 1) {
				isBuyAlready = true;
				// smsType is 2 on this path, so the ternary picks index 1 and the line joins
				// pieces 2, 1 and 5.
				strBuyWord = strBuyAlready[2] + strBuyAlready[smsType == 0 ? 0 : 1] + strBuyAlready[5];
				CommonTools.initTextData(strBuyWord, TEXT_START_WORD_Y, TEXT_W, TEXT_H, 0, TEXT_SPACE, strTitle, 0xffffff, 0xffffff, PAGE_SPACE,
					TITLE_POS_Y, true);
				System.out.println("资费说明 文字1");
			} else {
				strBuyWord = SMS_HEAD + strSendMesTip[smsType] + strEnd + "\n" + strTipHead + strMesNum[0] + GameLogic.rmsMesInfo[smsType]
						+ strMesNum[1] + (CommonTools.smsMaxNum - GameLogic.rmsMesInfo[GameLogic.rmsMesInfo.length - 1]) + strMesNum[2];
				CommonTools.initTextData(strBuyWord, TEXT_START_WORD_Y, TEXT_W, TEXT_H, 0, TEXT_SPACE, strTitle, 0xffffff, 0xffffff, PAGE_SPACE,
					TITLE_POS_Y, true);
				System.out.println("资费说明 文字2");
			}
		} else {
			strBuyWord = SMS_HEAD + strSendMesTip[smsType] + strEnd + "\n" + strTipHead + strMesNum[0] + GameLogic.rmsMesInfo[smsType]
					+ strMesNum[1] + (CommonTools.smsMaxNum - GameLogic.rmsMesInfo[GameLogic.rmsMesInfo.length - 1]) + strMesNum[2];
			CommonTools.initTextData(strBuyWord, TEXT_START_WORD_Y, TEXT_W, TEXT_H, 0, TEXT_SPACE, strTitle, 0xffffff, 0xffffff, PAGE_SPACE, TITLE_POS_Y,
				true);
			System.out.println("资费说明 文字2");
		}
	}

	/**
	 * Loads only the images the given type needs, each behind a null check, then applies the
	 * shared title and text setup of doInfoWindows with no background image.
	 */
	InfoWindows(byte type, GameLogic gl) {
		if (temp == null)
			temp = gl;
		switch (type) {
			case INFO_HELP:
				if (helpImg == null) {
					helpImg = CommonTools.getImage("help/help");
				}
				break;
			case INFO_ABOUT:
				if (showBack == null) {
					showBack = CommonTools.getImage("help/aboutBack");
				}
				if (aboutText == null) {
					aboutTitle = CommonTools.getImage("help/aboutTitle");
					aboutText = CommonTools.getImage("help/aboutText");
				}
				break;
			case INFO_SOUND:
				if (showBack == null) {
					showBack = CommonTools.getImage("help/aboutBack");
				}
				if (soundImgs == null) {
					// draw places index 0 at the top, 1 and 2 on the music and sound rows, 7 over
					// a row when it is off, 3 and 4 beside the rows, and 5 or 6 for the on or off
					// state.
					soundImgs = new Image[8];
					for (int i = 0; i < 8; i++) {
						soundImgs[i] = CommonTools.getImage("setting/" + i);
					}
				}
				if (backImg == null && backImg == null) {
					backImg = CommonTools.getImage("button/back");
				}
				// Anchors the back button in the bottom-right corner of the screen.
				backImgX = SCREENWIDTH - backImg.getWidth();
				backImgY = SCREENHEIGHT - backImg.getHeight();
				break;
			default:
				break;
		}
		doInfoWindows(type, null);
	}

	/**
	 * Skips image loading and passes the given image to doInfoWindows as the background.
	 */
	InfoWindows(byte type, Image img) {
		doInfoWindows(type, img);
	}

	/**
	 * The three list constructors set INFO_MORE_COOLGAMES and leave the layout to CommonTools;
	 * this one and the next also register SMS strings through set_SMS_STR, and this one adds
	 * content images.
	 */
	public InfoWindows(String[] strSendSMS, String[] str, int titleColor, Image[] imgContent, String[][] description, int titleY, int picY,
			int splitNum, int drawSplitNum, int desWidth, int strColor, int strY) {
		curInfoType = INFO_MORE_COOLGAMES;
		CommonTools.set_SMS_STR(strSendSMS);
		CommonTools.initMovePicShowData(str, titleColor, imgContent, description, titleY, picY, splitNum, drawSplitNum, desWidth, strColor, strY);
	}

	public InfoWindows(String[] strSendSMS, String[] str, int titleColor, String[][] description, int titleY, int picY, int splitNum, int drawSplitNum,
			int desWidth, int strColor, int strY) {
		curInfoType = INFO_MORE_COOLGAMES;
		CommonTools.set_SMS_STR(strSendSMS);
		CommonTools.initMovePicShowData(str, titleColor, null, description, titleY, picY, splitNum, drawSplitNum, desWidth, strColor, strY);
	}

	/**
	 * Variant taking title images and no SMS strings.
	 */
	public InfoWindows(Image[] imgTitle, Image[] imgContent, String[][] description, int titleY, int picY, int splitNum, int drawSplitNum, int desWidth,
			int strColor, int strY) {
		curInfoType = INFO_MORE_COOLGAMES;
		CommonTools.initMovePicShowData(imgTitle, imgContent, description, titleY, picY, splitNum, drawSplitNum, desWidth, strColor, strY);
	}

	/**
	 * Resets confirmStep so an exit dialog starts at its first stage, sets the title, and for exit
	 * and more-games wraps the prompt into lines with dotFont.getStrings; a null img keeps the
	 * current background.
	 */
	public void doInfoWindows(byte type, Image img) {
		confirmStep = 0;
		curInfoType = type;
		if (img != null)
			imgBackGround = img;

		switch (curInfoType) {
			case INFO_ABOUT:
				strTitle = "游戏关于";
				System.out.println("关于 文字");
				break;
			case INFO_EXIT:
				strTitle = "退出确认";
				// Centres the text vertically: half the screen height minus half a font height.
				strLink = CommonTools.dotFont.getStrings("是否确定退出游戏？", SCREENWIDTH);
				CommonTools.initTextData(strLink, SCREENHEIGHT / 2 - CommonTools.FONT_HEIGHT / 2, TEXT_W, TEXT_H, TITLE_COLOR, strTitle, 0xffffff, 0xffffff,
					5, TITLE_POS_Y, false);
				System.out.println("退出文字 ");
				if (CommonTools.curMenuType == 0)
					imgBackGround = CommonTools.getImage("GPLUS/confirmBG");
				break;
			case INFO_MORE:
				// Wrapped at width 150 and drawn directly by draw from strLink, so no initTextData
				// call is made here.
				strLink = CommonTools.dotFont.getStrings("你确定要访问\n游戏频道并\n退出游戏吗？", 150);
				if (CommonTools.curMenuType == 0)
					imgBackGround = CommonTools.getImage("GPLUS/confirmBG");
				break;
			case INFO_HELP:
				strTitle = "游戏帮助";
				System.out.println("帮助文字");
				break;
		}
	}

	/**
	 * Opens a message connection to CommonTools.smsSendNumber and sends CommonTools.smsContents as
	 * one text message. It returns true only if the send and the close both succeed. Any
	 * exception, or a connection that never opened, gives false. The close runs after the try
	 * block so it is reached whether or not the send threw.
	 */
	private boolean sendSMS() {
		System.out.println("进入短信发送");
		MessageConnection smsconn = null;
		boolean isOK = true;
		try {
			String address = "sms://" + CommonTools.smsSendNumber;
			System.out.println(address);
			smsconn = (MessageConnection) Connector.open(address);
			TextMessage txtmessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmessage.setAddress(address);
			txtmessage.setPayloadText(CommonTools.smsContents);
			smsconn.send(txtmessage);
			System.out.println("address===>" + address);
			System.out.println("sms====>" + CommonTools.smsContents);
		} catch (Exception e) {
			isOK = false;
			System.out.println("短信发送失败");
		}
		if (smsconn != null) {
			try {
				smsconn.close();
			} catch (Exception e) {
				System.out.println("smsconn.close() error!!!");
				isOK = false;
			}
		} else {
			isOK = false;
		}
		return isOK;
	}

	/**
	 * Key 6 leaves the screen and key 5 tries a purchase. Both checks run in one call, but
	 * clearing isRun on key 6 stops the key 5 branch.
	 */
	private void keySMS(int keyCode1, int keyCode2, int keyCode3) {
		// 退出
		if (CommonTools.isKeyPressed(keyCode2, 6)) {
			// With every MAX_SENTED_TIMES entry at 1, a bought non-register item has counter 1
			// here, so it is reset to 0 and saved and can be bought again; registration keeps its
			// count.
			if (smsType != InfoWindows.INFO_REGISTER && GameLogic.rmsMesInfo[smsType] == MAX_SENTED_TIMES[smsType]) {
				// 购买完成后 在此判断
				GameLogic.rmsMesInfo[smsType] = 0;
				isBuyAlready = false;
				System.out.println("购买完成 置为false");
				GameLogic.saveSMS();
			}
			CommonTools.isTextInit = false;
			isRun = false;
			GameLogic.isSmsRightKeyPressed = true;
		}

		if (isRun && CommonTools.isKeyPressed(keyCode2, 5)) {
			GameLogic.isLifeBaught = true;
			// When paged text must be read to the end first, confirm does nothing until the last
			// page shows.
			if (CommonTools.isShowOkAtLastPage && !CommonTools.isTextOnLastPage)
				return;
			boolean isNoNeedSending = false;
			// With a price cap, once the total in the last slot reaches smsMaxNum no message is
			// sent and the item is granted directly, e.g. 7 sent against a cap of 7.
			if (CommonTools.smsIsMaxPriceExist && GameLogic.rmsMesInfo[GameLogic.rmsMesInfo.length - 1] >= CommonTools.smsMaxNum) {
				isNoNeedSending = true;
			}

			// Only an item under its limit and not yet bought on this screen is processed, so a
			// second confirm after success does nothing here.
			if (GameLogic.rmsMesInfo[smsType] < MAX_SENTED_TIMES[smsType] && !isBuyAlready) {
				// 未达到上限注册/购买次数时才处理

				if (isNoNeedSending || sendSMS()) {
					// Counters change only after a real send: both the total in the last slot and
					// the item's own slot go up and are saved before the reward is applied.
					if (!isNoNeedSending) {
						GameLogic.rmsMesInfo[GameLogic.rmsMesInfo.length - 1]++;
						GameLogic.rmsMesInfo[smsType]++;
						GameLogic.saveSMS();
					}
					doSendSuccessful(smsType);
					if (isNoNeedSending) {
						strBuyWord = SMS_HEAD + strSendMesTip[smsType] + strEnd + "\n" + strTipHead + strBuy7;
					} else if (GameLogic.rmsMesInfo[smsType] >= MAX_SENTED_TIMES[smsType]) {// 本次注册/购买成功
						System.out.println("本次注册或购买成功");
						strBuyWord = strBuyAlready[INFO_BUY_PROP_PAUSE] + strBuyAlready[3] + strBuyAlready[5];
					} else {
						System.out.println("已经发送短信1次，还需继续发送");
						strBuyWord = SMS_HEAD + strSendMesTip[smsType] + strEnd + "\n" + strTipHead + strMesNum[0]
								+ GameLogic.rmsMesInfo[GameLogic.rmsMesInfo.length - 1] + strMesNum[1]
								+ (CommonTools.smsMaxNum - GameLogic.rmsMesInfo[GameLogic.rmsMesInfo.length - 1]) + strMesNum[2];
					}
					CommonTools.initTextData(strBuyWord, TEXT_START_WORD_Y, TEXT_W, TEXT_H, 0, TEXT_SPACE, strTitle, 0xffffff, 0xffffff, PAGE_SPACE,
						TITLE_POS_Y, true);
					System.out.println("购买  文字1");
					isBuyAlready = true;
				}
				// 上限处理 文字2
				if (!CommonTools.smsIsMaxPriceExist && (GameLogic.rmsMesInfo[smsType] == MAX_SENTED_TIMES[smsType])) {
					// With no price cap, reaching the item limit replaces the text just built with
					// the already-bought line on the same confirm.
					strBuyWord = strBuyAlready[2] + strBuyAlready[(smsType == 0 ? INFO_REGISTER : INFO_BUY_PROP_PAUSE)]
						+ strBuyAlready[3] + strBuyAlready[5];
					CommonTools.initTextData(strBuyWord, TEXT_START_WORD_Y, TEXT_W, TEXT_H, 0, TEXT_SPACE, strTitle, 0xffffff, 0xffffff, PAGE_SPACE,
						TITLE_POS_Y, true);
					System.out.println("购买 文字2");
					isBuyAlready = true;
				}
			}
		}
	}

	/**
	 * Key 6 closes the page, except in input mode, where it is passed to keyLarry. A hold starts
	 * once keyCode1 shows key 7 and keyCode2 shows none of the eight listed keys. The first such
	 * call stores the clock, and a later call at least 1000 ms after it saves the current text and
	 * shows the input prompt. Any other state resets the start time.
	 */
	private void keyAboutHelp(int keyCode1, int keyCode2, int keyCode3) {
		if (CommonTools.isKeyPressed(keyCode2, 6)) {
			if (isLarryOn) {
				keyLarry(keyCode1, keyCode2, keyCode3);
				return;
			}
			CommonTools.isTextInit = false;
			isRun = false;
		}

		if (isRun
				&& (!CommonTools.isKeyPressed(keyCode2, 9) && !CommonTools.isKeyPressed(keyCode2, 0)
						&& !CommonTools.isKeyPressed(keyCode2, 2) && !CommonTools.isKeyPressed(keyCode2, 11)
						&& !CommonTools.isKeyPressed(keyCode2, 1) && !CommonTools.isKeyPressed(keyCode2, 15)
						&& !CommonTools.isKeyPressed(keyCode2, 3) && !CommonTools.isKeyPressed(keyCode2, 13))) {
			if (CommonTools.isKeyPressed(keyCode1, 7) && !isLarryOn) {
				if (startHoldPressTime == 0) {
					startHoldPressTime = System.currentTimeMillis();
				}
				holdPressTime = System.currentTimeMillis() - startHoldPressTime;
				if (holdPressTime >= maxHoldTime) {
					startHoldPressTime = 0;
					holdPressTime = 0;
					// 长按后进入密码输入界面
					isLarryOn = true;
					CommonTools.setPosForInput(0, 0);
					strTempForInput = CommonTools.strTextArray;
					for (byte i = 0; i < strTempForInput.length; i++) {
						System.out.println("strTempForInput[i] " + strTempForInput[i]);
					}
					CommonTools.initTextData("请输入正确的密码后，按确认键浏览！", TEXT_START_WORD_Y, TEXT_W, TEXT_H, TITLE_COLOR, 20, strTitle, 0xffffff, 0xffffff,
						PAGE_SPACE, TITLE_POS_Y, true);
				}
			} else {
				startHoldPressTime = 0;
			}
		}
	}

	/**
	 * Only key 6 is handled here; the music and sound toggles come from pointerPressed.
	 */
	private void keySound(int keyCode1, int keyCode2, int keyCode3) {

		if (CommonTools.isKeyPressed(keyCode2, 6)) {
			isRun = false;
		}

	}

	/**
	 * When curMenuType is not 0, key 5 exits and key 6 cancels at once. When it is 0, confirmStep
	 * tracks two stages, and in the second stage either key exits, with key 5 first opening
	 * strExitLinkUrl.
	 */
	private void keyExit(int keyCode1, int keyCode2, int keyCode3) {
		if (CommonTools.curMenuType != 0) {
			if (CommonTools.isKeyPressed(keyCode2, 5)) {
				Run.exit();
			} else if (CommonTools.isKeyPressed(keyCode2, 6)) {
				CommonTools.isTextInit = false;
				isRun = false;
			}
		} else {
			if (CommonTools.isKeyPressed(keyCode2, 5)) {
				if (confirmStep == STEP_1) {
					confirmStep = STEP_2;
					strLink = CommonTools.dotFont.getStrings("更多精彩游戏\n尽在游戏频道\nwap.gamechannel.example", SCREENWIDTH);
					CommonTools.initTextData(strLink, SCREENHEIGHT / 2 - CommonTools.FONT_HEIGHT * 3 / 2, TEXT_W, TEXT_H, TITLE_COLOR, strTitle, 0xffffff,
						0xffffff, 5, TITLE_POS_Y, false);
				} else if (confirmStep == STEP_2) {
					Run.gotoURL(CommonTools.strExitLinkUrl);
					Run.exit();
				}
			} else if (CommonTools.isKeyPressed(keyCode2, 6)) {
				if (confirmStep == STEP_1) {
					CommonTools.isTextInit = false;
					isRun = false;
				} else if (confirmStep == STEP_2) {
					Run.exit();
				}
			}
		}
	}

	/**
	 * Key 5 opens strMoreGameLinkUrl and leaves through exitFromURLLink; key 6 closes the dialog.
	 */
	private void keyMore(int keyCode1, int keyCode2, int keyCode3) {
		if (CommonTools.isKeyPressed(keyCode2, 5)) {
			Run.gotoURL(CommonTools.strMoreGameLinkUrl);
			Run.exitFromURLLink();
		} else if (CommonTools.isKeyPressed(keyCode2, 6)) {
			CommonTools.isTextInit = false;
			isRun = false;
		}
	}

	/**
	 * keyLarry runs after whichever handler matched, so input mode sees key events on any screen
	 * type.
	 */
	@Override
	public void processKey(int keyCode1, int keyCode2, int keyCode3) {
		switch (curInfoType) {
			case INFO_HELP:
			case INFO_ABOUT:
			case INFO_91:
				keyAboutHelp(keyCode1, keyCode2, keyCode3);
				break;
			case INFO_SMS:
				keySMS(keyCode1, keyCode2, keyCode3);
				break;
			case INFO_SOUND:
				keySound(keyCode1, keyCode2, keyCode3);
				break;
			case INFO_MORE:
				keyMore(keyCode1, keyCode2, keyCode3);
				break;
			case INFO_EXIT:
				keyExit(keyCode1, keyCode2, keyCode3);
				break;
			case INFO_MORE_COOLGAMES:
				// 通用按键
				if (CommonTools.isKeyPressed(keyCode2, 6)) {
					CommonTools.isTextInit = false;
					isRun = false;
				}
				break;
		}
		keyLarry(keyCode1, keyCode2, keyCode3);
	}

	/**
	 * Grants the reward for a paid item, then saves counters and prop counts. Pause adds 30 to
	 * rmsPropNumber[0], so 5 becomes 35. Double growth sets the flag rmsPropNumber[1] to 1, and
	 * life adds 3 to rmsPropNumber[2]. The cap is used only when MAX_PROP_LIMITS is not -1, and
	 * registration grants nothing beyond the saves.
	 */
	private void doSendSuccessful(byte type) {
		switch (type) {
			case INFO_BUY_PROP_PAUSE:
				GameLogic.rmsPropNumber[0] += addPropPerSMS[0];
				if (MAX_PROP_LIMITS != -1 && GameLogic.rmsPropNumber[0] > MAX_PROP_LIMITS) {
					GameLogic.rmsPropNumber[0] = MAX_PROP_LIMITS;
				}
				break;
			case INFO_BUY_PROP_MORE:
				if (GameLogic.rmsPropNumber[1] == 0) {
					GameLogic.rmsPropNumber[1] = 1;
				}
				break;
			case INFO_BUY_PROP_LIFE:
				System.out.println("~~~~~~~*********************************************购买生命");
				GameLogic.rmsPropNumber[2] += addPropPerSMS[2];
				// 末生命数增加 最大生命数！=-1时生效
				if (MAX_PROP_LIMITS != -1 && GameLogic.rmsPropNumber[2] > MAX_PROP_LIMITS) {
					GameLogic.rmsPropNumber[2] = MAX_PROP_LIMITS;
				}
				break;
			case INFO_REGISTER:
				break;
		}
		GameLogic.saveSMS();
		GameLogic.savePropNumber();
	}

	// 不同情境下信息设置数据的设置
	private void reSetWords() {
		// Only curMenuType 1 keeps the fee header, the cost-cap tip and the seven-message notice;
		// for other types the prompts show only the item line and the question.
		if (CommonTools.curMenuType != 1) {
			SMS_HEAD = "";
			strTipHead = "";
			strBuy7 = "";
		}
	}

	/**
	 * White is set as the default colour. Help and about draw only once their images are loaded.
	 * The SMS screen draws its panel, then a back-only button while bought or before the last
	 * required page, and otherwise the confirm button. The exit case only prints.
	 */
	@Override
	public void draw(Graphics g) {
		g.setColor(0xffffff);
		switch (curInfoType) {
			case INFO_HELP:
				if (helpImg != null) {
					g.drawImage(helpImg, 0, 0, 0);
				}
				break;
			case INFO_ABOUT:
				if (aboutTitle != null) {
					g.drawImage(showBack, 0, 0, 0);
					g.drawImage(aboutTitle, 140, 60, 0);
					g.drawImage(aboutText, 250, 20, 0);
				}
				break;
			case INFO_SMS:
				drawMesBack(g);

				if (isBuyAlready) {
					CommonTools.drawButtonBack(g);
				} else if (CommonTools.isShowOkAtLastPage && !CommonTools.isTextOnLastPage) {
					CommonTools.drawButtonBack(g);
				} else {
					CommonTools.drawButton(g, (byte) 0);
				}
				break;
			case INFO_SOUND:
				// Uses showBack, soundImgs and backImg loaded by the GameLogic constructor; the
				// row positions match the tap areas in pointerPressed.
				g.drawImage(showBack, 0, 0, 0);
				g.drawImage(soundImgs[0], 170, 60, 0);

				g.drawImage(soundImgs[1], 340, 150, 0);
				if (!GameLogic.isMusic) {
					g.drawImage(soundImgs[7], 340, 150, 0);
				}
				g.drawImage(soundImgs[2], 340, 260, 0);
				if (!GameLogic.isSound) {
					g.drawImage(soundImgs[7], 340, 260, 0);
				}
				g.drawImage(soundImgs[3], 430, 150, 0);
				g.drawImage(soundImgs[4], 430, 260, 0);
				if (GameLogic.isMusic) {
					g.drawImage(soundImgs[5], 560, 150, 0);
				} else {
					g.drawImage(soundImgs[6], 560, 150, 0);
				}
				if (GameLogic.isSound) {
					g.drawImage(soundImgs[5], 560, 260, 0);
				} else {
					g.drawImage(soundImgs[6], 560, 260, 0);
				}
				g.drawImage(backImg, backImgX, backImgY, 0);
				break;
			case INFO_MORE:
				// Menu type 0 uses the confirm background loaded in doInfoWindows; other types
				// fill the screen black.
				if (CommonTools.curMenuType == 0) {
					g.drawImage(imgBackGround, 0, 0, 0);
				} else {
					g.setColor(0x000000);
					g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
				}
				CommonTools.dotFont.draw(g, strLink, 0xffffff, 5, SCREENWIDTH >> 1, SCREENHEIGHT >> 1, CommonTools.POS_CENTER);
				CommonTools.drawButton(g, (byte) 0);
				break;
			case INFO_EXIT:
				System.out.println("退出");
				break;
		}
	}

	/**
	 * Acts on key 5 or 4 in input mode while the punctuation picker is hidden. If a message is
	 * showing, it restores the saved text under a new title and leaves input mode. Otherwise it
	 * compares CommonTools.curString with two fixed words and shows a message for a match, or
	 * restores the saved text under the original title and leaves input mode.
	 */
	private void keyLarry(int keyCode1, int keyCode2, int keyCode3) {
		if (isLarryOn && !CommonTools.isPunctuationShow) {
			if ((CommonTools.isKeyPressed(keyCode2, 5) || CommonTools.isKeyPressed(keyCode2, 4))) {
				if (isLarryShowOn) {
					isLarryShowOn = false;
					isLarryOn = false;
					CommonTools.initTextData(strTempForInput, TEXT_START_WORD_Y, TEXT_W, TEXT_H, TITLE_COLOR, "游戏秘籍", 0xffffff, 0xffffff, PAGE_SPACE,
						TITLE_POS_Y, true);
					strTempForInput = null;
				} else if (CommonTools.curString.equals("HAKUNA")) {
					// 显示制作 作者
					isLarryShowOn = true;
					CommonTools.initTextData("本游戏由示例工作室开发！", TEXT_START_WORD_Y, TEXT_W, TEXT_H, TITLE_COLOR, 20, "游戏秘籍", 0xffffff, 0xffffff, PAGE_SPACE,
						TITLE_POS_Y, true);
				} else if (CommonTools.curString.equals("ALEXSAMPLE")) {
					// 显示制作 作者
					isLarryShowOn = true;
					CommonTools.initTextData("AlexSample's Input Interface！", TEXT_START_WORD_Y, TEXT_W, TEXT_H, TITLE_COLOR, 20,
						"AlexSample's Input Interface!", 0xffffff, 0xffffff, PAGE_SPACE, TITLE_POS_Y, true);
				} else {
					isLarryOn = false;
					CommonTools.initTextData(strTempForInput, TEXT_START_WORD_Y, TEXT_W, TEXT_H, TITLE_COLOR, strTitle, 0xffffff, 0xffffff, PAGE_SPACE,
						TITLE_POS_Y, true);
					strTempForInput = null;
				}
			}
		}
	}

	@Override
	public void processRun() {
		if (isLarryOn) {
			holdPressTime += CommonTools.sleepTime;
		}
	}

	/**
	 * Passes the 21 MES_VALUES entries to CommonTools.drawMesBack in their stored order.
	 */
	private void drawMesBack(Graphics g) {
		CommonTools.drawMesBack(g, MES_VALUES[0], MES_VALUES[1], MES_VALUES[2], MES_VALUES[3], MES_VALUES[4], MES_VALUES[5], MES_VALUES[6], MES_VALUES[7],
			MES_VALUES[8], MES_VALUES[9], MES_VALUES[10], MES_VALUES[11], MES_VALUES[12], MES_VALUES[13], MES_VALUES[14], MES_VALUES[15], MES_VALUES[16],
			MES_VALUES[17], MES_VALUES[18], MES_VALUES[19], MES_VALUES[20]);
	}

	@Override
	public int pointerPressed(int x, int y) {
		switch (curInfoType) {
			case INFO_HELP:
			case INFO_ABOUT:
				processKey(0, 64, 0);
				break;
			case INFO_SOUND:
				// Bounds are exclusive, so a tap exactly at y 260 or x 340 hits neither row.
				if (x > 340 && x < 430 && y > 150 && y < 260) {
					temp.setMusic();
				} else if (x > 340 && x < 430 && y > 260 && y < 370) {
					temp.setSounds();
				}
				break;
			case INFO_91:
				Class91 device = new Class91();
				if (!device.isLogin()) {
					device.login();
					Class91.state = Class91.interCenterByte;
				} else {
					device.interCenter();
				}
				processKey(0, 64, 0);
				break;
		}
		return y;
	}

}
