/*
 * Runs an in-game menu as a small state machine with three states: a list of image items built
 * from a comma-separated id list, a sub-dialog hosted in place of the list, and an exit
 * confirmation. Menu ids are strings whose two-character groups nest, so each child id starts with
 * its parent's id. The Tree built from them is walked with m_menuParent as the shown level and
 * m_menuCur as the highlighted child. The owner opens the menu with setType, then feeds keys to
 * processKey, ticks processRun and paints with draw; rtnCode becomes 1 only when exit is
 * confirmed.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogGameMenu extends XCanvas
{
	//メニュー
	public static final String MENU = "";
	/**
	 * Ids are concatenated from their parent id, e.g. MENU_SYS_EXIT is "01" + "05" = "0105".
	 */
	public static final String MENU_SYS = "01";
	public static final String MENU_SYS_BACK = MENU_SYS + "01";
	public static final String MENU_SYS_CONFIG = MENU_SYS + "02";
	public static final String MENU_SYS_HELP = MENU_SYS + "03";
	public static final String MENU_SYS_ABOUT = MENU_SYS + "04";
	public static final String MENU_SYS_EXIT = MENU_SYS + "05";
	public static final String MENU_BUY = "02";
	public static final String MENU_BUY_BACK = MENU_BUY + "01";
	public static final String MENU_BUY_BAG = MENU_BUY + "02";

	//メニューツリー
	private Tree m_menuTree;

	//サブウィンドウ
	private XCanvas m_dlg;

	//状態
	private final int STATUS_MENU = 0;
	private final int STATUS_DIALOG = 1;
	private final int STATUS_CONFIRM = 2;
	/**
	 * Holds one of the STATUS_ constants and selects the branch taken by draw, processKey and
	 * processRun.
	 */
	private int m_status;

	//パラメータ
	private final int[] DIS_MENU_SYS = { SCREENWIDTH / 2, 150, 75 }; //メニューの位置
	private final int[] DIS_MENU_BUY = { 120, 120, 60 }; //メニューの位置
	/**
	 * Horizontal gaps between the item text and the pointer, one per drawn frame; cycling through
	 * 50, 49, 48, 49 makes the pointer sway.
	 */
	private final int[] DIS_POINTER_OFFSET = { 50, 49, 48, 49 }; //指針のオフセット
	private int m_disPointIndex;

	//グラフィック
	private Image[] m_imgs; //特殊図片
	private Image[] m_imgItems; //メニュー項目

	/**
	 * Kept by processKey as one of m_menuParent's children; its index drives both the drawn row
	 * and the wrapping navigation.
	 */
	private Tree m_menuCur;//現在のノード
	private Tree m_menuParent;//表示するノードの親ノード

	public DialogGameMenu()
	{
		// Images are loaded before loadMenuTree because the nodes keep the m_imgItems entries as
		// they are at build time; the bag image stays null unless the shop is configured.
		m_imgs = new Image[5];
		m_imgs[0] = Utils.getImage("challengeBG");
		m_imgs[1] = Utils.getImage("achievePoint");
		m_imgs[2] = Utils.getImage("button1");
		m_imgs[3] = Utils.getImage("button3");
		m_imgs[4] = Utils.getImage("isexit");
		//項目画像
		m_imgItems = new Image[6];
		m_imgItems[0] = Utils.getImage("gameMenuBack");
		m_imgItems[1] = Utils.getImage("gameMenuSound");
		m_imgItems[2] = Utils.getImage("gameMenuHelp");
		m_imgItems[3] = Utils.getImage("gameMenuAbout");
		m_imgItems[4] = Utils.getImage("gameMenuExit");
		if (Configs.hasGameMenuShop)
		{
			m_imgItems[5] = Utils.getImage("gameMenuBag");
		}

		//ロードメニューツリー
		loadMenuTree(Configs.gameMenuIds);

		// The menu stays hidden until setType opens it at a menu id.
		this.isRun = false;
	}

	/**
	 * Puts the highlight on the node with the given id and shows its parent's children, clearing
	 * rtnCode, the pointer animation and any confirm or dialog state. A NullPointerException
	 * during the lookup leaves the menu closed instead of propagating.
	 */
	public void setType(String menuid)
	{
		try
		{
			m_menuCur = m_menuTree.getTree(menuid);
			m_menuParent = m_menuCur.parent;
			this.isRun = true;
			this.rtnCode = 0;
			m_disPointIndex = 0;
			m_status = STATUS_MENU;
		}
		catch (NullPointerException e)
		{
			this.isRun = false;
		}
	}

	//メニューをロード
	private void loadMenuTree(String menuids)
	{
		Map map = new Map();
		String[] ids = Utils.splitString(menuids, ",");
		for (int i = 0; i <= ids.length - 1; i++)
		{
			String tid = ids[i];

			if (tid.equals(DialogGameMenu.MENU_SYS))
			{
				map.put(DialogGameMenu.MENU_SYS, new MenuNode(null));
			}
			else if (tid.equals(DialogGameMenu.MENU_SYS_BACK))
			{
				map.put(DialogGameMenu.MENU_SYS_BACK, new MenuNode(m_imgItems[0]));
			}
			else if (tid.equals(DialogGameMenu.MENU_SYS_CONFIG))
			{
				map.put(DialogGameMenu.MENU_SYS_CONFIG, new MenuNode(m_imgItems[1]));
			}
			else if (tid.equals(DialogGameMenu.MENU_SYS_HELP))
			{
				map.put(DialogGameMenu.MENU_SYS_HELP, new MenuNode(m_imgItems[2]));
			}
			else if (tid.equals(DialogGameMenu.MENU_SYS_ABOUT))
			{
				map.put(DialogGameMenu.MENU_SYS_ABOUT, new MenuNode(m_imgItems[3]));
			}
			else if (tid.equals(DialogGameMenu.MENU_SYS_EXIT))
			{
				map.put(DialogGameMenu.MENU_SYS_EXIT, new MenuNode(m_imgItems[4]));
			}

			else if (tid.equals(DialogGameMenu.MENU_BUY))
			{
				map.put(DialogGameMenu.MENU_BUY, new MenuNode(null));
			}
			else if (tid.equals(DialogGameMenu.MENU_BUY_BACK))
			{
				map.put(DialogGameMenu.MENU_BUY_BACK, new MenuNode(m_imgItems[0]));
			}
			else if (tid.equals(DialogGameMenu.MENU_BUY_BAG))
			{
				// m_imgItems[5] is loaded only when Configs.hasGameMenuShop is set, so this item
				// has an image only with that flag.
				map.put(DialogGameMenu.MENU_BUY_BAG, new MenuNode(m_imgItems[5]));
			}
		}
		m_menuTree = new Tree(null, map);
	}

	public void draw(Graphics g)
	{
		switch (m_status)
		{
			case STATUS_MENU:

				g.drawImage(m_imgs[0], 0, 0, 20);
				g.drawImage(m_imgs[2], 5, SCREENHEIGHT - 4, 6);
				g.drawImage(m_imgs[3], SCREENWIDTH - 5, SCREENHEIGHT - 4, 10);
				// Only levels under MENU_SYS or MENU_BUY are painted; the two layouts differ in
				// their constants and in which side gets the mirrored pointer.
				if (m_menuParent.node.key.equals(DialogGameMenu.MENU_SYS))
				{
					// 绘制所有项目
					for (int i = 0; i <= m_menuParent.children.length - 1; i++)
					{
						MenuNode mn = (MenuNode) m_menuParent.children[i].node.obj;
						g.drawImage(mn.imgTxt, DIS_MENU_SYS[0], DIS_MENU_SYS[1] + m_menuParent.children[i].index * DIS_MENU_SYS[2], 96);
					}
					//描画指针
					g.drawImage(m_imgs[1], SCREENWIDTH - (SCREENWIDTH - ((MenuNode) m_menuCur.node.obj).imgTxt.getWidth()) / 2 + DIS_POINTER_OFFSET[m_disPointIndex], DIS_MENU_SYS[1] + DIS_MENU_SYS[2] * m_menuCur.index + 3, 36);
					g.drawRegion(m_imgs[1], 0, 0, m_imgs[1].getWidth(), m_imgs[1].getHeight(), 2, (SCREENWIDTH - ((MenuNode) m_menuCur.node.obj).imgTxt.getWidth()) / 2 - DIS_POINTER_OFFSET[m_disPointIndex], DIS_MENU_SYS[1] + DIS_MENU_SYS[2] * m_menuCur.index + 21, 40);
					// The animation advances once per draw call and wraps after the fourth offset.
					m_disPointIndex++;
					if (m_disPointIndex > DIS_POINTER_OFFSET.length - 1)
					{
						m_disPointIndex = 0;
					}
				}
				else if (m_menuParent.node.key.equals(DialogGameMenu.MENU_BUY))
				{
					// 绘制所有项目
					for (int i = 0; i <= m_menuParent.children.length - 1; i++)
					{
						MenuNode mn = (MenuNode) m_menuParent.children[i].node.obj;
						g.drawImage(mn.imgTxt, DIS_MENU_BUY[0], DIS_MENU_BUY[1] + m_menuParent.children[i].index * DIS_MENU_BUY[2], 96);
					}
					//描画指针
					g.drawImage(m_imgs[1], (SCREENWIDTH - ((MenuNode) m_menuCur.node.obj).imgTxt.getWidth()) / 2 - DIS_POINTER_OFFSET[m_disPointIndex], DIS_MENU_BUY[1] + DIS_MENU_BUY[2] * m_menuCur.index, 36);
					g.drawRegion(m_imgs[1], 0, 0, m_imgs[1].getWidth(), m_imgs[1].getHeight(), 2, SCREENWIDTH - (SCREENWIDTH - ((MenuNode) m_menuCur.node.obj).imgTxt.getWidth()) / 2 + DIS_POINTER_OFFSET[m_disPointIndex], DIS_MENU_BUY[1] + DIS_MENU_BUY[2] * m_menuCur.index, 40);
					m_disPointIndex++;
					if (m_disPointIndex > DIS_POINTER_OFFSET.length - 1)
					{
						m_disPointIndex = 0;
					}
				}
				break;

			case STATUS_DIALOG:
				// This branch paints only what the sub-dialog paints.
				if (m_dlg != null)
				{
					m_dlg.draw(g);
				}
				break;

			case STATUS_CONFIRM:
				// The exit prompt image is drawn centred over the menu background and soft keys,
				// and only if it loaded.
				g.drawImage(m_imgs[0], 0, 0, 20);
				g.drawImage(m_imgs[2], 5, SCREENHEIGHT - 4, 6);
				g.drawImage(m_imgs[3], SCREENWIDTH - 5, SCREENHEIGHT - 4, 10);
				g.setColor(0x00007790);
				if (m_imgs[4] != null)
				{
					g.drawImage(m_imgs[4], SCREENWIDTH / 2 - m_imgs[4].getWidth() / 2, SCREENHEIGHT / 2 - m_imgs[4].getHeight() / 2, 0);
				}
				break;
		}
	}

	public void processKey(int keyCode1, int keyCode2, int keyCode3)
	{
		switch (m_status)
		{
			case STATUS_MENU://メニュー
				// Up and down wrap around: from index 0 up goes to the last child, e.g. 4 of 5,
				// and from the last child down goes to 0. The move checks and the select check run
				// in the same call, so a select acts on the item after any move.
				if (Utils.isKeyPressed(keyCode2, 0) || Utils.isKeyPressed(keyCode2, 9))
				{
					int index = m_menuCur.index;
					index = (index <= 0) ? (m_menuParent.children.length - 1) : (index - 1);
					m_menuCur = m_menuParent.children[index];
				}
				if (Utils.isKeyPressed(keyCode2, 1) || Utils.isKeyPressed(keyCode2, 15))
				{
					int index = m_menuCur.index;
					index = (index >= m_menuParent.children.length - 1) ? 0 : (index + 1);
					m_menuCur = m_menuParent.children[index];
				}

				if (Utils.isKeyPressed(keyCode2, 4) || Utils.isKeyPressed(keyCode2, 5) || Utils.isKeyPressed(keyCode2, 12))
				{
					// Items with children open a deeper level; leaf items trigger their action by
					// id.
					if (m_menuCur.children.length > 0)
					{
						m_menuParent = m_menuCur;
						m_menuCur = m_menuCur.children[0];
					}
					else
					{
						//選択
						//设置
						if (m_menuCur.node.key.equals(DialogGameMenu.MENU_SYS_CONFIG))
						{
							m_status = STATUS_DIALOG;
							// Opening a sub-dialog only swaps the state; processRun returns to the
							// menu once that dialog stops running.
							m_dlg = new CanvasSound(true);
						}
						//ヘルプ
						else if (m_menuCur.node.key.equals(DialogGameMenu.MENU_SYS_HELP))
						{
							m_status = STATUS_DIALOG;
							m_dlg = new DialogInfo((byte) 1);
						}
						//关于
						else if (m_menuCur.node.key.equals(DialogGameMenu.MENU_SYS_ABOUT))
						{
							m_status = STATUS_DIALOG;
							m_dlg = new DialogInfo((byte) 0);
						}
						//退出
						else if (m_menuCur.node.key.equals(DialogGameMenu.MENU_SYS_EXIT))
						{
							// Exit is not immediate; STATUS_CONFIRM waits for key 5 or key 6.
							m_status = STATUS_CONFIRM;
						}
						//返回
						else if (m_menuCur.node.key.equals(DialogGameMenu.MENU_SYS_BACK))
						{
							this.isRun = false;
						}
						//返回
						else if (m_menuCur.node.key.equals(DialogGameMenu.MENU_BUY_BACK))
						{
							this.isRun = false;
						}
						//购买道具
						else if (m_menuCur.node.key.equals(DialogGameMenu.MENU_BUY_BAG))
						{
							m_status = STATUS_DIALOG;
							m_dlg = new DialogSMS((byte) 1);
						}
					}
				}

				if (Utils.isKeyPressed(keyCode2, 6))
				{
					//上の階級に戻る
					if (m_menuCur.parent.curLevel > 1)
					{
						m_menuCur = m_menuParent;
						m_menuParent = m_menuParent.parent;
					}
					else
					{
						this.isRun = false;
					}
				}
				break;

			case STATUS_DIALOG:
				if (m_dlg != null)
				{
					// While a sub-dialog is open every key goes to it, and the menu's own keys are
					// ignored.
					m_dlg.processKey(keyCode1, keyCode2, keyCode3);
				}
				break;

			case STATUS_CONFIRM:
				if (Utils.isKeyPressed(keyCode2, 5))
				{
					this.isRun = false;
					// rtnCode 1 is what sets a confirmed exit apart from the other ways isRun
					// drops.
					this.rtnCode = 1;
				}
				else if (Utils.isKeyPressed(keyCode2, 6))
				{
					m_status = STATUS_MENU;
				}
				break;
		}
	}

	/**
	 * Polls the open sub-dialog: once its isRun is false the menu is shown again, the dialog is
	 * released and GameCanvas key input is unlocked; otherwise the dialog gets its tick.
	 * processKey always sets m_dlg together with STATUS_DIALOG.
	 */
	public void processRun()
	{
		if (m_status == STATUS_DIALOG)
		{
			if (!m_dlg.isRun)
			{
				m_status = STATUS_MENU;
				m_dlg = null;
				GameCanvas.instance.keyUnLock();
			}
			else
			{
				m_dlg.processRun();
			}
		}
	}

	/**
	 * Moves the highlight by fixed pixel bands; a tap at y=300 inside the system menu's x range
	 * falls in 270..326 and highlights child 2, while taps in the gaps between bands move nothing.
	 * The bottom 100 px corners, 160 px wide, then map to keys 5 and 6, and a running sub-dialog's
	 * own mapping overrides the result.
	 */
	public int pointerPressed(int x, int y)
	{
		int key = -1;
		if (m_menuCur.parent.node.key.equals(DialogGameMenu.MENU_SYS))
		{
			if (x > 116 && x < 402)
			{
				if (y >= 109 && y <= 178)
				{
					m_menuCur = m_menuCur.parent.children[0];
				}
				else if (y > 199 && y <= 262)
				{
					m_menuCur = m_menuCur.parent.children[1];
				}
				else if (y > 270 && y <= 326)
				{
					m_menuCur = m_menuCur.parent.children[2];
				}
				else if (y > 347 && y <= 395)
				{
					m_menuCur = m_menuCur.parent.children[3];
				}
				else if (y > 421 && y <= 475)
				{
					m_menuCur = m_menuCur.parent.children[4];
				}
			}
		}
		else if (m_menuCur.parent.node.key.equals(DialogGameMenu.MENU_BUY))
		{
			if (y >= 105 && y <= 135)
			{
				m_menuCur = m_menuCur.parent.children[0];
			}
			else if (y >= 165 && y <= 195)
			{
				m_menuCur = m_menuCur.parent.children[1];
			}
		}
		if (x < 160 && y > SCREENHEIGHT - 100)
		{
			key = 5;
		}
		else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100)
		{
			key = 6;
		}
		if (m_dlg != null && m_dlg.isRun)
		{
			key = m_dlg.pointerPressed(x, y);
		}
		return key;
	}

	//节点内容
	private class MenuNode
	{
		public Image imgTxt;

		public MenuNode(Image imgtxt)
		{
			this.imgTxt = imgtxt;
		}
	}
}
