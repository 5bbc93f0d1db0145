/*
 * Builds the game's menu tree from the comma-separated ids in Configs.menuIds, choosing each
 * node's background and label art from the player's unlock state, then draws, animates and
 * navigates it. m_menuCur is the shared cursor: draw picks a layout from the key of its parent,
 * while processKey and pointerPressed move it among siblings, into children or back up, and leaf
 * entries open a dialog or call GameCanvas.instance.changeStatus. Frame counters advance once per
 * draw call to slide labels, move the cloud and bob the arrows. The status field routes input,
 * updates and drawing to an overlay, where DialogLoli runs ahead of any other dialog.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CanvasMenu extends XCanvas {

	/**
	 * The empty key belongs to the root Element built in loadMenuTree. The other ids nest by
	 * two-character segments: "01" holds "0101", and "0101" holds "010101" to "010107".
	 */
	public static final String MENU = "";
	public static final String MENU_START = "01";
	public static final String MENU_CONFIG = "02";
	public static final String MENU_HELP = "03";
	public static final String MENU_ABOUT = "04";
	public static final String MENU_MORE = "05";
	public static final String MENU_EXIT = "09";
	public static final String MENU_START_STORY = "0101";
	public static final String MENU_START_STORY_1 = "010101";
	public static final String MENU_START_STORY_2 = "010102";
	public static final String MENU_START_STORY_3 = "010103";
	public static final String MENU_START_STORY_4 = "010104";
	public static final String MENU_START_STORY_5 = "010105";
	public static final String MENU_START_STORY_6 = "010106";
	public static final String MENU_START_STORY_7 = "010107";
	public static final String MENU_START_CHALLENGE = "0102";
	public static final String MENU_START_ALL = "0103";
	public static final String MENU_START_ALL_1 = "010301";
	public static final String MENU_START_ALL_2 = "010302";
	public static final String MENU_START_ALL_3 = "010303";
	public static final String MENU_START_ALL_4 = "010304";
	public static final String MENU_START_ALL_5 = "010305";
	public static final String MENU_START_ALL_6 = "010306";
	public static final String MENU_START_ALL_7 = "010307";
	public static final String MENU_START_AMUSE = "0104";
	public static final String MENU_START_AMUSE_1 = "010401";
	public static final String MENU_START_AMUSE_2 = "010402";
	public static final String MENU_START_AMUSE_3 = "010403";
	public static final String MENU_START_READ = "0105";
	public static final String MENU_START_READ_1 = "010501";
	public static final String MENU_START_READ_2 = "010502";
	public static final String MENU_START_READ_3 = "010503";
	public static final String MENU_START_READ_4 = "010504";
	public static final String MENU_START_READ_5 = "010505";
	public static final String MENU_START_READ_6 = "010506";
	public static final String MENU_START_READ_7 = "010507";
	public static final String MENU_START_ACHIEVE = "0106";
	/**
	 * The two values of status. In STATUS_DIALOG, keys, pointer presses and updates go to the
	 * overlay instead of the menu.
	 */
	public static final int STATUS_MENU = 0;
	public static final int STATUS_DIALOG = 1;
	/**
	 * Payload of each tree Element. imgBG is drawn full screen while one of this node's children
	 * is current, so only nodes with children need it. objTXT is an Image[] pair {normal,
	 * selected} for top-level entries and a single Image for every other node. draw casts on that
	 * split, so a node moved to another level must change its objTXT type too.
	 */
	private class MenuNode {
		public Image imgBG;
		public Object objTXT;
		public MenuNode(Image imgBG,Object objTXT){
			this.imgBG = imgBG;
			this.objTXT = objTXT;
		}
	}
	
	/**
	 * Secondary dialog for the sound, info and confirm leaves. It is drawn, updated and fed input
	 * only while m_dlgLoli is not running, and processRun sets it back to null once its isRun goes
	 * false.
	 */
	private XCanvas m_dlg;

	/**
	 * Root of the tree built by loadMenuTree. processRun jumps to its first child when a dialog
	 * ends with rtnCode 1.
	 */
	private Tree m_menuTree;
	/**
	 * Nine anchor points on the top-level arc, shifted by indexX and indexY when drawn. Slot 4 is
	 * the centre where the selected label rests. Labels are spaced three slots apart, so slots 1,
	 * 4 and 7 are the resting previous, current and next positions.
	 */
	private final int[][] DIS_MENUITEMANIPOS = {
			{70 , 183},{50 , 197},{60 , 207},{78 , 213},
			{120, 217},{160, 213},{180, 207},{190, 197},
			{170, 183}
	};
	/**
	 * These two values select the first dimension of the cloud-path and arrow tables.
	 */
	private final int DIS_DIRECTIONUPLEFT = 0;
	private final int DIS_DIRECTIONDOWNRIGHT = 1;
	/**
	 * Two nine-step cloud paths picked by m_disItem2Direction. Both end at {120,150}, the resting
	 * spot, which draw shifts by +120 and +235 to (240, 385). Path 0 heads right, wraps to the
	 * left edge and returns. Path 1 does the reverse.
	 */
	private final int[][][] DIS_CLOUDPOS = {{ 
			{160,130},{200,110},{240,90},{280,80},
			{-40,80},{0,90},{40,110},
			{80,130},{120,150}
		}, {
			{80,130},{40,110},{0,90},
			{-40,80},{280,80},{240,90},{200,110},
			{160,130},{120,150}
		}
	};
	/**
	 * Base spot of the boy animation in the start submenu. draw adds 110 and 350, placing it at
	 * (230, 615).
	 */
	private final int[] DIS_CHILD = {120, 265};
	/**
	 * Four-frame x offsets that bob the arrow pair beside the start-submenu label by one pixel.
	 * Row 0 drives the upright left arrow. Row 1 drives the mirrored right arrow, shifted 200
	 * further right. The y values are not read; draw uses SCREENHEIGHT / 2.
	 */
	private final int[][][] DIS_STARTPOINTER = {
			{{30,140},{29,140},{28,140},{29,140}},
			{{190,140},{191,140},{192,140},{191,140}}
	};
	/**
	 * The same bob for the top-level arrows. Row 1 gives the upright right arrow at x + indexX * 2
	 * + 15, and row 0 the mirrored left arrow. Both add indexY - 15 to y, so frame 0 puts them at
	 * (440, 630) and (10, 630).
	 */
	private final int[][][] DIS_STARTPOINTER2 = {
			{{10,195},{9,195},{8,195},{9,195}},
			{{225,195},{226,195},{227,195},{226,195}}
	};
	/**
	 * Amusement list layout: centre x, the baseline of row 0, and a 72-pixel step per row index,
	 * so row 2 sits at y 344.
	 */
	private final int[] DIS_AMUSEITEMPOS = {
			SCREENWIDTH / 2,200,72
	};
	private final int[] DIS_AMUSETITLEPOS = {
			SCREENWIDTH / 2,40
	};
	/**
	 * The first pair places the ticket animation. The second pair is where the ticket label and
	 * count line begins.
	 */
	private final int[] DIS_AMUSETICKETPOS = {
			SCREENWIDTH / 2,SCREENHEIGHT - 200,SCREENWIDTH / 4,SCREENHEIGHT - 220
	};
	/**
	 * Source rectangle (x, y, width, height) cut from m_imgs[8] for the ticket icon. draw also
	 * adds its height, 50, into the x gap before the count text.
	 */
	private final int[] DIS_AMUSETICKETRECT = {
			176,0,44,50
	};
	/**
	 * Bobbing x offsets for the arrows in the amusement and stage lists. Row 1 is the upright
	 * arrow near x 380 and row 0 the mirrored one near x 50. All y offsets are zero, so the
	 * selected row alone sets the height.
	 */
	private final int[][][] DIS_POINTER = {
			{{50,0},{49,0},{48,0},{49,0}},
			{{380,0},{381,0},{382,0},{381,0}}
	};
	private final int[] DIS_SELECTTITLEPOS = {
			SCREENWIDTH / 2,32
	};
	/**
	 * Stage-list layout: the x of the frame, the baseline of row 0, a 30-pixel column step and an
	 * 80-pixel row step. For example, row 3 sits at y 330, and the digit cell starts at
	 * SCREENWIDTH / 2 - 40 + 30 - 18.
	 */
	private final int[] DIS_SELECTITEMPOS = {
			SCREENWIDTH / 2 - 40,90,30,80
	};
	// the trailing 0 marks the hint as hidden
	private final int[] DIS_HINTOFFSET = {
			1,-1,1,-1,1,-1,0
	};
	/**
	 * Width and height of one digit cell in the stage number strips. draw crops cell i + 1, so
	 * child 0 reads the cell starting at x 49.
	 */
	private final int[] DIS_NUMSIZE = {
			49,60
	};
	
	/**
	 * Offsets added to every top-level arc slot and to the top-level arrows. The right arrow's x
	 * adds indexX twice.
	 */
	int indexX = 100;
	int indexY = 450;
	/**
	 * Holds STATUS_MENU or STATUS_DIALOG. It starts as STATUS_MENU through Java's default of zero.
	 */
	private int status;
	
	/**
	 * Shared artwork by index: 0 top-level background, 1 submenu background, 2 submenu arrow, 3
	 * and 4 the bottom corner buttons, 5 and 6 the left and right pieces of a stage row, 7 the
	 * marker drawn beside chosen stage rows, 8 the sheet the ticket icon is cut from, 9 the hint
	 * box, 10 and 11 its two texts, 12 the top-level arrow.
	 */
	private Image[] m_imgs;
	
	private Animation m_aniBoy;
	private Animation m_aniCloud;
	private Animation m_aniTicket;
	private DotFont m_df;
	/**
	 * Story overlay. Whenever its isRun is true, it takes input, updates and drawing ahead of
	 * m_dlg.
	 */
	private DialogLoli m_dlgLoli;
	
	/**
	 * The selected node. draw, processKey and pointerPressed all branch on the key of its parent,
	 * so it must always have a parent.
	 */
	private Tree m_menuCur;
	/**
	 * Slot of the selected label in DIS_MENUITEMANIPOS. A key press sets it to 1 or 7, and each
	 * draw moves it one step toward 4, where it rests.
	 */
	private int m_disItemIndex;
	/**
	 * Frame of the top-level arrow bob, cycling 0 to 3 once per draw.
	 */
	private int m_disItemPointIndex;
	private int m_disItem2Direction;
	/**
	 * Step along the cloud path. A key press sets it to 0, and draw advances it each frame until
	 * it is clamped at 8. Only then are the label, arrows and buttons drawn.
	 */
	private int m_disItem2Index;
	private int m_disItem2PointIndex;
	/**
	 * Bob frame for the amusement-list arrows. m_disItem4PointIndex does the same for the stage
	 * lists, so each keeps its own phase.
	 */
	private int m_disItem3PointIndex;
	private int m_disItem4PointIndex;
	/**
	 * Position in DIS_HINTOFFSET. Setting it to 0 starts the hint shake, and the last entry, where
	 * it stays, hides the hint. m_disHintType picks the text: 0 when the chosen entry is locked, 1
	 * when an amusement entry is open but no tickets remain.
	 */
	private int m_disHintIndex;
	private int m_disHintType;

	/**
	 * Opens with the MENU_START entry selected. It is a child of the root, so the top-level arc is
	 * shown first.
	 */
	public CanvasMenu(){
		this(MENU_START);
	}

	/**
	 * menuid picks the selected node. It must name a node built from Configs.menuIds other than
	 * the root, because every screen reads m_menuCur.parent.
	 */
	public CanvasMenu(String menuid){
		super();

		// Loading runs in groups, passing a rising value from 5 to 100 to CanvasLoader.setPos
		// between them.
		CanvasLoader.setPos(5);
		m_imgs = new Image[13];
		m_imgs[0] = Utils.getImage("mainBG");
		m_imgs[1] = Utils.getImage("challengeBG");
		m_imgs[2] = Utils.getImage("achievePoint");
		m_imgs[3] = Utils.getImage("button1");
		m_imgs[4] = Utils.getImage("button3");
		
		CanvasLoader.setPos(10);
		m_imgs[5] = Utils.getImage("word1");
		m_imgs[6] = Utils.getImage("word2");
		m_imgs[7] = Utils.getImage("menuNew");
		m_imgs[8] = Utils.getImage("tools");
		m_imgs[9] = Utils.getImage("hint");
		m_imgs[10] = Utils.getImage("hintWord");
		m_imgs[11] = Utils.getImage("hintWord2");
		m_imgs[12] = Utils.getImage("menuPointer2");
		
		CanvasLoader.setPos(20);
		// Temporary label images, indexed as loadMenuTree expects: 0 to 6 the top-level labels and
		// 7 to 13 their selected forms; 14 to 19 submenu labels; 20 to 22 open amusement entries
		// and 25 to 27 their locked forms; 23 the digit strip for locked stages and 24 the strip
		// for open ones.
		Image[] timgTxt = new Image[28];
		timgTxt[0] = Utils.getImage("menu1");
		timgTxt[1] = Utils.getImage("menu2");
		timgTxt[2] = Utils.getImage("menu3");
		timgTxt[3] = Utils.getImage("menu4");
		timgTxt[4] = Utils.getImage("menu5");
		timgTxt[5] = Utils.getImage("menu6");
		timgTxt[6] = Utils.getImage("menu9");
		timgTxt[7] = Utils.getImage("menu1S");
		timgTxt[8] = Utils.getImage("menu2S");
		timgTxt[9] = Utils.getImage("menu3S");
		timgTxt[10] = Utils.getImage("menu4S");
		timgTxt[11] = Utils.getImage("menu5S");
		timgTxt[12] = Utils.getImage("menu6S");
		timgTxt[13] = Utils.getImage("menu9S");
		
		CanvasLoader.setPos(30);
		timgTxt[14] = Utils.getImage("menu11");
		timgTxt[15] = Utils.getImage("menu12");
		timgTxt[16] = Utils.getImage("menu13");
		timgTxt[17] = Utils.getImage("menu14");
		timgTxt[18] = Utils.getImage("menu15");
		timgTxt[19] = Utils.getImage("menu16");
		
		CanvasLoader.setPos(40);
		timgTxt[20] = Utils.getImage("menu31");
		timgTxt[21] = Utils.getImage("menu32");
		timgTxt[22] = Utils.getImage("menu33");
		
		CanvasLoader.setPos(50);
		timgTxt[24] = Utils.getImage("numXXLarge");
		timgTxt[23] = Utils.getImage("numXXLargeGray");
		
		CanvasLoader.setPos(60);
		timgTxt[25] = Utils.getImage("menu41");
		timgTxt[26] = Utils.getImage("menu42");
		timgTxt[27] = Utils.getImage("menu43");
		
		CanvasLoader.setPos(65);
		m_aniBoy = new Animation(Run.resPath + "/boy.png", Run.resPath + "/boy.crd");
		m_aniBoy.setAnimation(7);
		m_aniBoy.playLop = -1;
		m_aniCloud = new Animation(Run.resPath + "/cloud.png", Run.resPath + "/cloud.crd");
		m_aniCloud.setAnimation(0);
		m_aniCloud.playLop = -1;
		
		CanvasLoader.setPos(70);
		m_aniTicket = new Animation(Run.resPath + "/achieveHint.png", Run.resPath + "/achieveHint.crd");
		m_aniTicket.setAnimation(2);
		m_aniTicket.playLop = -1;
		m_aniTicket.update();
		
		m_df = new DotFont(Run.resPath + "/fontMenu.df", 2);
		m_df = new DotFont(26);
		
		CanvasLoader.setPos(80);
		m_dlgLoli = new DialogLoli();
		
		CanvasLoader.setPos(85);
		// Labels and unlock states are fixed here. Nothing in this class replaces a node's images
		// later, so a stage opened afterwards keeps its locked art until a new CanvasMenu is
		// built.
		loadMenuTree(Configs.menuIds, timgTxt);
		// After this, only the tree nodes keep references to the label images.
		timgTxt = null;
		
		CanvasLoader.setPos(90);
		m_menuCur = m_menuTree.getTree(menuid);
		// Resting state: the arc label is centred, the cloud is on the last step of its path so
		// the start submenu shows its label at once, and the hint is on its hidden last entry.
		m_disItemIndex = 4;
		m_disItemPointIndex = 0;
		m_disItem2Direction = DIS_DIRECTIONUPLEFT;
		m_disItem2Index = DIS_CLOUDPOS[m_disItem2Direction].length - 1;
		m_disItem2PointIndex = 0;
		m_disItem3PointIndex = 0;
		m_disItem4PointIndex = 0;
		m_disHintIndex = DIS_HINTOFFSET.length - 1;
		m_disHintType = 0;
		CanvasLoader.setPos(100);
	}
	
	/**
	 * Turns the comma-separated ids into a map from id to MenuNode, then hands that map and a root
	 * Element to Tree. Ids not matched below are skipped, and an id absent from menuids gets no
	 * node. Art is chosen once, from GameCanvas.instance flags as they are at call time.
	 */
	private void loadMenuTree(String menuids, Image[] imgs){
		Map map = new Map();
		String[] ids = Utils.splitString(menuids, ",");
		for(int i = 0;i <= ids.length - 1;i++){
			String tid = ids[i];
			// Top-level entries hold an Image[] pair {normal, selected}. MENU_START also carries
			// m_imgs[1], because its children form the start-submenu screen, which draws that
			// background.
			if(tid.equals(MENU_START)){
				map.put(MENU_START, new MenuNode(m_imgs[1], new Image[]{imgs[0],imgs[7]}));
				continue;
			}
			if(tid.equals(MENU_CONFIG)){
				map.put(MENU_CONFIG, new MenuNode(null, new Image[]{imgs[1],imgs[8]}));
				continue;
			}
			if(tid.equals(MENU_HELP)){
				map.put(MENU_HELP, new MenuNode(null, new Image[]{imgs[2],imgs[9]}));
				continue;
			}
			if(tid.equals(MENU_ABOUT)){
				map.put(MENU_ABOUT, new MenuNode(null, new Image[]{imgs[3],imgs[10]}));
				continue;
			}
			if(tid.equals(MENU_MORE)){
				map.put(MENU_MORE, new MenuNode(null, new Image[]{imgs[4],imgs[11]}));
				continue;
			}
			if(tid.equals(MENU_EXIT)){
				map.put(MENU_EXIT, new MenuNode(null, new Image[]{imgs[6],imgs[13]}));
				continue;
			}
			
			// STORY, ALL, AMUSE and READ carry m_imgs[1] as the background of their list screens
			// and a single title Image that draw casts directly.
			if(tid.equals(MENU_START_STORY)){
				map.put(MENU_START_STORY, new MenuNode(m_imgs[1], imgs[14]));
				continue;
			}
			if(tid.equals(MENU_START_STORY_1)){
				// Because >> binds tighter than &, this reads (GAME_STORYSTAGEOPENED >>
				// GAMESTAGE[0]) & 1. The locked strip imgs[23] is used unless that bit is 1. For
				// example, if GAMESTAGE[0] were 2, a mask of 0b100 would select the open strip
				// imgs[24].
				if((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[0] & 1) != 1)
					map.put(MENU_START_STORY_1, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_STORY_1, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_STORY_2)){
				if((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[1] & 1) != 1)
					map.put(MENU_START_STORY_2, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_STORY_2, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_STORY_3)){
				if((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[2] & 1) != 1)
					map.put(MENU_START_STORY_3, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_STORY_3, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_STORY_4)){
				if((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[3] & 1) != 1)
					map.put(MENU_START_STORY_4, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_STORY_4, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_STORY_5)){
				if((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[4] & 1) != 1)
					map.put(MENU_START_STORY_5, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_STORY_5, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_STORY_6)){
				if((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[5] & 1) != 1)
					map.put(MENU_START_STORY_6, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_STORY_6, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_STORY_7)){
				if((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[6] & 1) != 1)
					map.put(MENU_START_STORY_7, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_STORY_7, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_CHALLENGE)){
				map.put(MENU_START_CHALLENGE, new MenuNode(null, imgs[15]));
				continue;
			}
			if(tid.equals(MENU_START_ALL)){
				map.put(MENU_START_ALL, new MenuNode(m_imgs[1], imgs[16]));
				continue;
			}
			if(tid.equals(MENU_START_ALL_1)){
				// Same test as the story entries, but against GAME_ALLSTAGEOPENED for the
				// full-game list.
				if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[0] & 1) != 1)
					map.put(MENU_START_ALL_1, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_ALL_1, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_ALL_2)){
				if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[1] & 1) != 1)
					map.put(MENU_START_ALL_2, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_ALL_2, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_ALL_3)){
				if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[2] & 1) != 1)
					map.put(MENU_START_ALL_3, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_ALL_3, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_ALL_4)){
				if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[3] & 1) != 1)
					map.put(MENU_START_ALL_4, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_ALL_4, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_ALL_5)){
				if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[4] & 1) != 1)
					map.put(MENU_START_ALL_5, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_ALL_5, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_ALL_6)){
				if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[5] & 1) != 1)
					map.put(MENU_START_ALL_6, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_ALL_6, new MenuNode(null, imgs[24]));
				continue;
			}
			if(tid.equals(MENU_START_ALL_7)){
				if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[6] & 1) != 1)
					map.put(MENU_START_ALL_7, new MenuNode(null, imgs[23]));
				else
					map.put(MENU_START_ALL_7, new MenuNode(null, imgs[24]));
				continue;
			}
			
			if(tid.equals(MENU_START_AMUSE)){
				map.put(MENU_START_AMUSE, new MenuNode(m_imgs[1], imgs[18]));
				continue;
			}
			if(tid.equals(MENU_START_AMUSE_1)){
				// Amusement entries read bits 1 to 3 of AMUSE_AMUSEOPENED, not bit 0. They get the
				// open label imgs[20..22] or the locked one imgs[25..27].
				if((GameCanvas.instance.AMUSE_AMUSEOPENED >> 1 & 1) == 1)
					map.put(MENU_START_AMUSE_1, new MenuNode(null, imgs[20]));
				else
					map.put(MENU_START_AMUSE_1, new MenuNode(null, imgs[25]));
				continue;
			}
			if(tid.equals(MENU_START_AMUSE_2)){
				if((GameCanvas.instance.AMUSE_AMUSEOPENED >> 2 & 1) == 1)
					map.put(MENU_START_AMUSE_2, new MenuNode(null, imgs[21]));
				else
					map.put(MENU_START_AMUSE_2, new MenuNode(null, imgs[26]));
				continue;
			}
			if(tid.equals(MENU_START_AMUSE_3)){
				if((GameCanvas.instance.AMUSE_AMUSEOPENED >> 3 & 1) == 1)
					map.put(MENU_START_AMUSE_3, new MenuNode(null, imgs[22]));
				else
					map.put(MENU_START_AMUSE_3, new MenuNode(null, imgs[27]));
				continue;
			}
			
			if(tid.equals(MENU_START_READ)){
				map.put(MENU_START_READ, new MenuNode(m_imgs[1], imgs[17]));
				continue;
			}
			if(tid.equals(MENU_START_READ_1)){
				// The art switches to the open strip at a GAME_ALLSTAGECENT value of 100 or more.
				// processKey's launch test for these entries is equality with 100.
				if(GameCanvas.instance.GAME_ALLSTAGECENT[0] >= 100)
					map.put(MENU_START_READ_1, new MenuNode(null, imgs[24]));
				else
					map.put(MENU_START_READ_1, new MenuNode(null, imgs[23]));
				continue;
			}
			if(tid.equals(MENU_START_READ_2)){
				if(GameCanvas.instance.GAME_ALLSTAGECENT[1] >= 100)
					map.put(MENU_START_READ_2, new MenuNode(null, imgs[24]));
				else
					map.put(MENU_START_READ_2, new MenuNode(null, imgs[23]));
				continue;
			}
			if(tid.equals(MENU_START_READ_3)){
				if(GameCanvas.instance.GAME_ALLSTAGECENT[2] >= 100)
					map.put(MENU_START_READ_3, new MenuNode(null, imgs[24]));
				else
					map.put(MENU_START_READ_3, new MenuNode(null, imgs[23]));
				continue;
			}
			if(tid.equals(MENU_START_READ_4)){
				if(GameCanvas.instance.GAME_ALLSTAGECENT[3] >= 100)
					map.put(MENU_START_READ_4, new MenuNode(null, imgs[24]));
				else
					map.put(MENU_START_READ_4, new MenuNode(null, imgs[23]));
				continue;
			}
			if(tid.equals(MENU_START_READ_5)){
				if(GameCanvas.instance.GAME_ALLSTAGECENT[4] >= 100)
					map.put(MENU_START_READ_5, new MenuNode(null, imgs[24]));
				else
					map.put(MENU_START_READ_5, new MenuNode(null, imgs[23]));
				continue;
			}
			if(tid.equals(MENU_START_READ_6)){
				if(GameCanvas.instance.GAME_ALLSTAGECENT[5] >= 100)
					map.put(MENU_START_READ_6, new MenuNode(null, imgs[24]));
				else
					map.put(MENU_START_READ_6, new MenuNode(null, imgs[23]));
				continue;
			}
			if(tid.equals(MENU_START_READ_7)){
				if(GameCanvas.instance.GAME_ALLSTAGECENT[6] >= 100)
					map.put(MENU_START_READ_7, new MenuNode(null, imgs[24]));
				else
					map.put(MENU_START_READ_7, new MenuNode(null, imgs[23]));
				continue;
			}
			
			if(tid.equals(MENU_START_ACHIEVE)){
				map.put(MENU_START_ACHIEVE, new MenuNode(null, imgs[19]));
				continue;
			}
		}
		// The root Element has the empty key MENU and carries only the top-level background; its
		// objTXT is null.
		m_menuTree = new Tree(new Element("", new MenuNode(m_imgs[0], null)), map);
	}
	
	/**
	 * Renders one frame for the screen chosen by the key of m_menuCur's parent and advances that
	 * screen's counters, so the animations run at the draw rate. The hint box and any dialog
	 * overlay are drawn last, on top of the menu.
	 */
	public void draw(Graphics g) {
		// The background comes from the parent, since all children of one node share a screen.
		g.drawImage(((MenuNode)m_menuCur.parent.node.obj).imgBG, 0, 0, Graphics.TOP | Graphics.LEFT);
		if(m_menuCur.parent.node.key.equals(MENU)){
			// Sliding phase: labels are drawn at slots three apart from m_disItemIndex, moving one
			// step per frame. For example, after a previous-key press, slot 1 holds the new
			// selection, slot 4 the next sibling and slot 7 the one after. The index then goes 2,
			// 3, 4 and the slide ends.
			if(m_disItemIndex != 4){
				int i = 0;
				for(i = m_disItemIndex - 1;i >= 0;i--){
					if((m_disItemIndex - i) % 3 == 0){
						// A slot 3k before the current one shows the sibling k places earlier. The
						// index wraps once by adding the child count, so k must not exceed the
						// number of children.
						int tindex = m_menuCur.index - (m_disItemIndex - i) / 3;
						if(tindex < 0)
							tindex += m_menuCur.parent.children.length;
						g.drawImage(((Image[])((MenuNode)m_menuCur.parent.children[tindex].node.obj).objTXT)[0], DIS_MENUITEMANIPOS[i][0] + indexX, DIS_MENUITEMANIPOS[i][1] + indexY, Graphics.BOTTOM | Graphics.BASELINE);
					}
				}
				for(i = m_disItemIndex + 1;i <= DIS_MENUITEMANIPOS.length - 1;i++){
					if((i - m_disItemIndex) % 3 == 0){
						// A slot 3k after the current one shows the sibling k places later,
						// wrapped once by subtracting the child count.
						int tindex = m_menuCur.index + (i - m_disItemIndex) / 3;
						if(tindex > m_menuCur.parent.children.length - 1)
							tindex -= m_menuCur.parent.children.length;
						g.drawImage(((Image[])((MenuNode)m_menuCur.parent.children[tindex].node.obj).objTXT)[0], DIS_MENUITEMANIPOS[i][0] + indexX, DIS_MENUITEMANIPOS[i][1] + indexY, Graphics.BOTTOM | Graphics.BASELINE);
					}
				}
				// The moving selection is drawn after its neighbours, so it overlaps them.
				g.drawImage(((Image[])((MenuNode)m_menuCur.node.obj).objTXT)[0], DIS_MENUITEMANIPOS[m_disItemIndex][0] + indexX, DIS_MENUITEMANIPOS[m_disItemIndex][1] + indexY, Graphics.BOTTOM | Graphics.BASELINE);
				if(m_disItemIndex < 4)
					m_disItemIndex++;
				else if(m_disItemIndex > 4)
					m_disItemIndex--;
			}
			else{
				// Resting phase: the selected label's second image, its selected form, is drawn at
				// the centre shifted by 20 and 50. It is flanked by the wrapped next sibling at
				// slot 7 and the wrapped previous sibling at slot 1. With six children and index
				// 0, child 1 appears at (350, 647) and child 5 at (130, 647).
				g.drawImage(((Image[])((MenuNode)m_menuCur.node.obj).objTXT)[1], DIS_MENUITEMANIPOS[m_disItemIndex][0] + indexX + 20, DIS_MENUITEMANIPOS[m_disItemIndex][1] + indexY + 50, Graphics.BOTTOM | Graphics.BASELINE);
				g.drawImage(((Image[])((MenuNode)m_menuCur.parent.children[m_menuCur.index == m_menuCur.parent.children.length - 1 ? 0 : m_menuCur.index + 1].node.obj).objTXT)[0], DIS_MENUITEMANIPOS[7][0] + indexX + 60, DIS_MENUITEMANIPOS[7][1] + indexY, Graphics.BOTTOM | Graphics.BASELINE);
				g.drawImage(((Image[])((MenuNode)m_menuCur.parent.children[m_menuCur.index == 0 ? m_menuCur.parent.children.length - 1 : m_menuCur.index - 1].node.obj).objTXT)[0], DIS_MENUITEMANIPOS[1][0] + indexX - 20, DIS_MENUITEMANIPOS[1][1] + indexY, Graphics.BOTTOM | Graphics.BASELINE);
			}
			g.drawImage(m_imgs[12], DIS_STARTPOINTER2[DIS_DIRECTIONDOWNRIGHT][m_disItemPointIndex][0] + indexX * 2 + 15, DIS_STARTPOINTER2[DIS_DIRECTIONDOWNRIGHT][m_disItemPointIndex][1] + indexY - 15, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(m_imgs[12], 0, 0, m_imgs[12].getWidth(), m_imgs[12].getHeight(), Sprite.TRANS_MIRROR, DIS_STARTPOINTER2[DIS_DIRECTIONUPLEFT][m_disItemPointIndex][0], DIS_STARTPOINTER2[DIS_DIRECTIONUPLEFT][m_disItemPointIndex][1] + indexY - 15, Graphics.TOP | Graphics.LEFT);
			// The arrow bob advances in both phases and wraps after four frames.
			m_disItemPointIndex++;
			if(m_disItemPointIndex > DIS_STARTPOINTER2[DIS_DIRECTIONUPLEFT].length - 1)
				m_disItemPointIndex = 0;
		}
		else if(m_menuCur.parent.node.key.equals(MENU_START)){
			// Draws the boy and cloud animations and advances them every frame, then sets a
			// full-screen clip for the drawing that follows.
			m_aniBoy.draw(g, DIS_CHILD[0] + 110, DIS_CHILD[1] + 350);
			m_aniCloud.draw(g, DIS_CLOUDPOS[m_disItem2Direction][m_disItem2Index][0] + 120, DIS_CLOUDPOS[m_disItem2Direction][m_disItem2Index][1] + 235);
			m_aniBoy.update();
			m_aniCloud.update();
			g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
			// Animation 8, set on each sibling move, plays through its frames once and then hands
			// back to animation 7.
			if(m_aniBoy.skillID == 8 && m_aniBoy.currentStep >= m_aniBoy.actData[8].frameNum - 1)
				m_aniBoy.setAnimation(7);
			// While the step is below 8, only the animations show. Once the step passes the end,
			// it is clamped to 8 on every later frame, and only in this clamped branch are the
			// label, arrows and buttons drawn. The label therefore reappears as the cloud settles.
			m_disItem2Index++;
			if(m_disItem2Index > DIS_CLOUDPOS[m_disItem2Direction].length - 1){
				m_disItem2Index = DIS_CLOUDPOS[m_disItem2Direction].length - 1;
				// Animation 1, set on a move, switches back to 0 once the cloud has arrived.
				if(m_aniCloud.skillID != 0)
					m_aniCloud.setAnimation(0);
				MenuNode mn = ((MenuNode)m_menuCur.node.obj);
				g.drawImage((Image)mn.objTXT, SCREENWIDTH / 2, SCREENHEIGHT / 2 - 10, Graphics.BOTTOM | Graphics.BASELINE);
				g.drawImage(m_imgs[2], DIS_STARTPOINTER[DIS_DIRECTIONUPLEFT][m_disItem2PointIndex][0], SCREENHEIGHT / 2, Graphics.TOP | Graphics.LEFT);
				g.drawRegion(m_imgs[2], 0, 0, m_imgs[2].getWidth(), m_imgs[2].getHeight(), Sprite.TRANS_MIRROR, DIS_STARTPOINTER[DIS_DIRECTIONDOWNRIGHT][m_disItem2PointIndex][0] + 200, SCREENHEIGHT / 2, Graphics.TOP | Graphics.LEFT);
				m_disItem2PointIndex++;
				if(m_disItem2PointIndex > DIS_STARTPOINTER[DIS_DIRECTIONUPLEFT].length - 1)
					m_disItem2PointIndex = 0;
				g.drawImage(m_imgs[3], 5, SCREENHEIGHT - 4, Graphics.VCENTER | Graphics.LEFT);
				g.drawImage(m_imgs[4], SCREENWIDTH - 5, SCREENHEIGHT - 4, Graphics.VCENTER | Graphics.RIGHT);
			}
		}
		else if(m_menuCur.parent.node.key.equals(MENU_START_AMUSE)){
			// Amusement screen: the parent's title image, then each child's label on the row given
			// by its index.
			g.drawImage((Image)((MenuNode)m_menuCur.parent.node.obj).objTXT, DIS_AMUSETITLEPOS[0], DIS_AMUSETITLEPOS[1], Graphics.TOP | Graphics.BASELINE);
			for(int i = 0;i <= m_menuCur.parent.children.length - 1;i++){
				MenuNode tmn = (MenuNode)(m_menuCur.parent.children[i].node.obj);
				g.drawImage((Image)tmn.objTXT, DIS_AMUSEITEMPOS[0], DIS_AMUSEITEMPOS[1] + DIS_AMUSEITEMPOS[2] * m_menuCur.parent.children[i].index, Graphics.TOP | Graphics.BASELINE);
			}
			// Both arrows follow the selected row: y = 200 + 72 * index, and x bobs between 380
			// and 382 on the right and 48 and 50 on the left.
			g.drawImage(m_imgs[2], DIS_POINTER[DIS_DIRECTIONDOWNRIGHT][m_disItem3PointIndex][0], DIS_AMUSEITEMPOS[1] + DIS_AMUSEITEMPOS[2] * m_menuCur.index + DIS_POINTER[DIS_DIRECTIONDOWNRIGHT][m_disItem3PointIndex][1], Graphics.TOP | Graphics.LEFT);
			g.drawRegion(m_imgs[2], 0, 0, m_imgs[2].getWidth(), m_imgs[2].getHeight(), Sprite.TRANS_MIRROR, DIS_POINTER[DIS_DIRECTIONUPLEFT][m_disItem3PointIndex][0], DIS_AMUSEITEMPOS[1] + DIS_AMUSEITEMPOS[2] * m_menuCur.index + DIS_POINTER[DIS_DIRECTIONUPLEFT][m_disItem3PointIndex][1], Graphics.TOP | Graphics.LEFT);
			m_disItem3PointIndex++;
			if(m_disItem3PointIndex > DIS_POINTER[DIS_DIRECTIONUPLEFT].length - 1)
				m_disItem3PointIndex = 0;
			m_aniTicket.draw(g, DIS_AMUSETICKETPOS[0], DIS_AMUSETICKETPOS[1]);
			String thint = "当前游乐券";
			// The count shown is TOOL_TOOLCOUNT[5], the same count processKey requires to be above
			// zero before starting an amusement entry.
			String thint2 = " X " + GameCanvas.instance.TOOL_TOOLCOUNT[5];
			// Both text pieces are raised by half the font size above DIS_AMUSETICKETPOS[3]. The
			// icon sits at SCREENWIDTH / 4 + 125 and the count at SCREENWIDTH / 4 + 160.
			int offset = m_df.getSize() / 2;
			int offset2 = 70;
			m_df.draw(g, thint, 0, -1, DIS_AMUSETICKETPOS[2], DIS_AMUSETICKETPOS[3] - offset, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(m_imgs[8], DIS_AMUSETICKETRECT[0], DIS_AMUSETICKETRECT[1], DIS_AMUSETICKETRECT[2], DIS_AMUSETICKETRECT[3], 0, DIS_AMUSETICKETPOS[2] + offset2 + 55, DIS_AMUSETICKETPOS[3] - 3 + 30, Graphics.BOTTOM | Graphics.LEFT);
			m_df.draw(g, thint2, 0, -1, DIS_AMUSETICKETPOS[2] + offset2 + DIS_AMUSETICKETRECT[3] + 40, DIS_AMUSETICKETPOS[3] - offset, Graphics.TOP | Graphics.LEFT);
			g.drawImage(m_imgs[3], 5, SCREENHEIGHT - 4, Graphics.VCENTER | Graphics.LEFT);
			g.drawImage(m_imgs[4], SCREENWIDTH - 5, SCREENHEIGHT - 4, Graphics.VCENTER | Graphics.RIGHT);
		}
		else if(m_menuCur.parent.node.key.equals(MENU_START_STORY) || m_menuCur.parent.node.key.equals(MENU_START_ALL) || m_menuCur.parent.node.key.equals(MENU_START_READ)){
			// The story, full-game and read lists share this row layout. They differ only in which
			// rows get the marker and in their title.
			int i;
			for(i = 0;i <= m_menuCur.parent.children.length - 1;i++){
				MenuNode tmn = (MenuNode)m_menuCur.parent.children[i].node.obj;
				g.drawImage(m_imgs[5], DIS_SELECTITEMPOS[0] - 50, DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * m_menuCur.parent.children[i].index, Graphics.BOTTOM | Graphics.LEFT);
				Image timg = (Image)tmn.objTXT;
				// Crops digit cell i + 1 from the child's strip, which is the locked or open strip
				// chosen in loadMenuTree. Row 0 uses source x 49, and row 6 uses 343.
				g.drawRegion(timg, DIS_NUMSIZE[0]*(i + 1), 0, DIS_NUMSIZE[0], DIS_NUMSIZE[1], Sprite.TRANS_NONE, DIS_SELECTITEMPOS[0] + DIS_SELECTITEMPOS[2] - 18, DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * m_menuCur.parent.children[i].index + 25, Graphics.BOTTOM | Graphics.LEFT);
				g.drawImage(m_imgs[6], DIS_SELECTITEMPOS[0] + DIS_SELECTITEMPOS[2] * 2, DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * m_menuCur.parent.children[i].index, Graphics.BOTTOM | Graphics.LEFT);
			}
			// The upright arrow is drawn 10 pixels above the row baseline and the mirrored one 15
			// below it, both bobbing through the same frame index.
			g.drawImage(m_imgs[2], DIS_POINTER[DIS_DIRECTIONDOWNRIGHT][m_disItem4PointIndex][0], DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * m_menuCur.index + DIS_POINTER[DIS_DIRECTIONUPLEFT][m_disItem4PointIndex][1] - 10, Graphics.BOTTOM | Graphics.LEFT);
			g.drawRegion(m_imgs[2], 0, 0, m_imgs[2].getWidth(), m_imgs[2].getHeight(), Sprite.TRANS_MIRROR, DIS_POINTER[DIS_DIRECTIONUPLEFT][m_disItem4PointIndex][0], DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * m_menuCur.index + DIS_POINTER[DIS_DIRECTIONUPLEFT][m_disItem4PointIndex][1] + 15, Graphics.BOTTOM | Graphics.LEFT);
			m_disItem4PointIndex++;
			if(m_disItem4PointIndex > DIS_POINTER[DIS_DIRECTIONUPLEFT].length - 1)
				m_disItem4PointIndex = 0;
			// The story list marks only the first stage whose story bit is set but whose full-game
			// bit is not, then stops looking.
			if(m_menuCur.parent.node.key.equals(MENU_START_STORY)){
				for(i = 0;i <= ZhaoCha.GAMESTAGE.length - 1;i++){
					if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> i & 1) != 1 && (GameCanvas.instance.GAME_STORYSTAGEOPENED >> i & 1) == 1){
						g.drawImage(m_imgs[7], DIS_SELECTITEMPOS[0] - 50, DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * i, Graphics.BOTTOM | Graphics.RIGHT);
						break;
					}
				}
				g.drawImage((Image)((MenuNode)m_menuCur.parent.node.obj).objTXT, DIS_SELECTTITLEPOS[0], DIS_SELECTTITLEPOS[1], Graphics.BOTTOM | Graphics.BASELINE);
			}
			else if(m_menuCur.parent.node.key.equals(MENU_START_ALL)){
				// The full-game list marks every opened stage whose GAME_ALLSTAGECENT value is not
				// 100.
				for(i = 0;i <= GameCanvas.instance.GAME_ALLSTAGECENT.length - 1;i++){
					if(GameCanvas.instance.GAME_ALLSTAGECENT[i] != 100 && (GameCanvas.instance.GAME_ALLSTAGEOPENED >> i & 1) == 1){
						g.drawImage(m_imgs[7], DIS_SELECTITEMPOS[0] - 50, DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * i, Graphics.BOTTOM | Graphics.RIGHT);
					}
				}
				g.drawImage((Image)((MenuNode)m_menuCur.parent.node.obj).objTXT, DIS_SELECTTITLEPOS[0], DIS_SELECTTITLEPOS[1], Graphics.BOTTOM | Graphics.BASELINE);
			}
			else if(m_menuCur.parent.node.key.equals(MENU_START_READ)){
				// The read list marks every stage at 100 whose GAME_READ bit is still 0.
				// processKey sets that bit when the entry is chosen, which removes the mark.
				for(i = 0;i <= GameCanvas.instance.GAME_ALLSTAGECENT.length - 1;i++){
					if(GameCanvas.instance.GAME_ALLSTAGECENT[i] == 100 && (GameCanvas.instance.GAME_READ >> i & 1) != 1){
						g.drawImage(m_imgs[7], DIS_SELECTITEMPOS[0] - 50, DIS_SELECTITEMPOS[1] + DIS_SELECTITEMPOS[3] * i, Graphics.BOTTOM | Graphics.RIGHT);
					}
				}
				g.drawImage((Image)((MenuNode)m_menuCur.parent.node.obj).objTXT, DIS_SELECTTITLEPOS[0], DIS_SELECTTITLEPOS[1], Graphics.BOTTOM | Graphics.BASELINE);		
			}
			g.drawImage(m_imgs[3], 5, SCREENHEIGHT - 4, Graphics.VCENTER | Graphics.LEFT);
			g.drawImage(m_imgs[4], SCREENWIDTH - 5, SCREENHEIGHT - 4, Graphics.VCENTER | Graphics.RIGHT);
		}
		
		// Hint shake: once processKey sets m_disHintIndex to 0, six frames are drawn with y
		// offsets +1, -1, +1, -1, +1, -1. The index then stops on the last entry, and nothing more
		// is drawn until the next reset.
		if(DIS_HINTOFFSET[m_disHintIndex] != 0){
			g.drawImage(m_imgs[9], SCREENWIDTH / 2, SCREENHEIGHT / 2 + DIS_HINTOFFSET[m_disHintIndex], Graphics.BOTTOM | Graphics.BASELINE);
			switch(m_disHintType){
			case 0:
				g.drawImage(m_imgs[10], SCREENWIDTH / 2, SCREENHEIGHT / 2 + DIS_HINTOFFSET[m_disHintIndex], Graphics.BOTTOM | Graphics.BASELINE);
				break;
			case 1:
				g.drawImage(m_imgs[11], SCREENWIDTH / 2, SCREENHEIGHT / 2 + DIS_HINTOFFSET[m_disHintIndex], Graphics.BOTTOM | Graphics.BASELINE);
				break;
			}
			m_disHintIndex++;
			if(m_disHintIndex > DIS_HINTOFFSET.length - 1)
				m_disHintIndex = DIS_HINTOFFSET.length - 1;
		}
		
		// The overlay is drawn over the menu. DialogLoli takes precedence while it runs.
		if(status == STATUS_DIALOG){
			if(m_dlgLoli.isRun)
				m_dlgLoli.draw(g);
			else if(m_dlg != null)
				m_dlg.draw(g);
		}
	}

	/**
	 * Tests keyCode2 with Utils.isKeyPressed against index groups: 0, 9, 2, 11 for previous; 1,
	 * 15, 3, 13 for next; 4, 5, 12 for confirm; and 6 for back. The groups are checked
	 * independently, so several can act in one call. In dialog status, every code is passed to the
	 * overlay instead.
	 */
	public void processKey(int keyCode1, int keyCode2, int keyCode3){
		if(status == STATUS_MENU){
			int index;
			if(Utils.isKeyPressed(keyCode2, 0)
					|| Utils.isKeyPressed(keyCode2, 9)
					|| Utils.isKeyPressed(keyCode2, 2)
 					|| Utils.isKeyPressed(keyCode2, 11)){
				// Previous sibling, wrapping from the first to the last.
				index = m_menuCur.index;
				if(index <= 0)
					index = m_menuCur.parent.children.length - 1;
				else
					--index;
				m_menuCur = m_menuCur.parent.children[index];
				// On the top level this starts the arc slide from slot 1. On the start submenu it
				// restarts the cloud along path 0 and switches the boy and cloud to their move
				// animations.
				if(m_menuCur.parent.node.key.equals(MENU)){
					m_disItemIndex = 1;
				}
				else if(m_menuCur.parent.node.key.equals(MENU_START)){
					m_disItem2Index = 0;
					m_disItem2Direction = DIS_DIRECTIONUPLEFT;
					m_aniBoy.setAnimation(8);
					m_aniCloud.setAnimation(1);
				}
			}
			if(Utils.isKeyPressed(keyCode2, 1)
					|| Utils.isKeyPressed(keyCode2, 15)
					|| Utils.isKeyPressed(keyCode2, 3)
					|| Utils.isKeyPressed(keyCode2, 13)){
				// Next sibling, wrapping from the last to the first. On the top level the slide
				// starts from slot 7; on the start submenu the cloud follows path 1.
				index = m_menuCur.index;
				if(index >= m_menuCur.parent.children.length - 1)
					index = 0;
				else
					++index;
				m_menuCur = m_menuCur.parent.children[index];
				if(m_menuCur.parent.node.key.equals(MENU)){
					m_disItemIndex = 7;
				}
				else if(m_menuCur.parent.node.key.equals(MENU_START)){
					m_disItem2Index = 0;
					m_disItem2Direction = DIS_DIRECTIONDOWNRIGHT;
					m_aniBoy.setAnimation(8);
					m_aniCloud.setAnimation(1);
				}
			}
			if(Utils.isKeyPressed(keyCode2, 4)
					|| Utils.isKeyPressed(keyCode2, 5)
					|| Utils.isKeyPressed(keyCode2, 12)){
				// For entries with children, START and AMUSE first open a DialogLoli of type 7 or
				// 30 if that bit of LOLI_OPENED is 0. The cursor still moves to the first child,
				// so the new screen sits behind the dialog.
				if(m_menuCur.children.length > 0){
					if(m_menuCur.node.key.equals(MENU_START)){
						if((GameCanvas.instance.LOLI_OPENED >> 7 & 1L) != 1L){
							status = STATUS_DIALOG;
							m_dlgLoli.setType((byte)7);
						}
					}
					if(m_menuCur.node.key.equals(MENU_START_AMUSE)){
						if((GameCanvas.instance.LOLI_OPENED >> 30 & 1L) != 1L){
							status = STATUS_DIALOG;
							m_dlgLoli.setType((byte)30);
						}
					}
					m_menuCur = m_menuCur.children[0];
				}
				else{
					// Leaf entries: dialog entries store a new dialog in m_dlg and switch status.
					// The rest either call changeStatus with a mode number and an argument array
					// or, when blocked, restart the hint.
					if(m_menuCur.node.key.equals(MENU_CONFIG)){
						m_dlg = new CanvasSound(true);
						status = STATUS_DIALOG;
					}
					else if(m_menuCur.node.key.equals(MENU_HELP)){
						m_dlg = new DialogInfo((byte)1);
						status = STATUS_DIALOG;						
					}
					else if(m_menuCur.node.key.equals(MENU_ABOUT)){
						m_dlg = new DialogInfo((byte)0);
						status = STATUS_DIALOG;						
					}
					else if(m_menuCur.node.key.equals(MENU_MORE)){
						m_dlg = new DialogConfirm(0);
						status = STATUS_DIALOG;						
					}
					else if(m_menuCur.node.key.equals(MENU_EXIT)){
						m_dlg = new DialogConfirm(1);
						status = STATUS_DIALOG;						
					}
					else if (m_menuCur.node.key.equals(MENU_START_AMUSE_1)){
						// Amusement entries start only when their AMUSE_AMUSEOPENED bit is 1 and
						// TOOL_TOOLCOUNT[5] is above zero. Hint type 1 covers missing tickets and
						// type 0 a locked entry.
						if ((GameCanvas.instance.AMUSE_AMUSEOPENED >> 1 & 1) == 1)
						{
							if( (GameCanvas.instance.TOOL_TOOLCOUNT[5] > 0)){
								GameCanvas.instance.changeStatus(10, null);
							}
							else{
								m_disHintIndex = 0;
								m_disHintType = 1;
							}
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_AMUSE_2)){
						if ((GameCanvas.instance.AMUSE_AMUSEOPENED >> 2 & 1) == 1)
						{
							if( (GameCanvas.instance.TOOL_TOOLCOUNT[5] > 0)){
								GameCanvas.instance.changeStatus(11, null);
							}
							else{
								m_disHintIndex = 0;
								m_disHintType = 1;
							}
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_AMUSE_3)){
						if ((GameCanvas.instance.AMUSE_AMUSEOPENED >> 3 & 1) == 1){
							if( (GameCanvas.instance.TOOL_TOOLCOUNT[5] > 0)){
								GameCanvas.instance.changeStatus(12, null);
							}
							else{
								m_disHintIndex = 0;
								m_disHintType = 1;
							}
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_STORY_1)){
						// Story 1 starts without checking its bit. The first Integer passed is 0
						// here and 2 in the full-game entries, followed by the GAMESTAGE value.
						GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(0), new Integer(ZhaoCha.GAMESTAGE[0])});
					}
					else if ((m_menuCur.node.key.equals(MENU_START_STORY_2))){
						if ((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[1] & 1) == 1){
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(0), new Integer(ZhaoCha.GAMESTAGE[1])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_STORY_3)){
						if ((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[2] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(0), new Integer(ZhaoCha.GAMESTAGE[2])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_STORY_4)){
						if ((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[3] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(0), new Integer(ZhaoCha.GAMESTAGE[3])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_STORY_5)){
						if ((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[4] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(0), new Integer(ZhaoCha.GAMESTAGE[4])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_STORY_6)){
						if ((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[5] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(0), new Integer(ZhaoCha.GAMESTAGE[5])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_STORY_7)){
						if ((GameCanvas.instance.GAME_STORYSTAGEOPENED >> ZhaoCha.GAMESTAGE[6] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(0), new Integer(ZhaoCha.GAMESTAGE[6])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_CHALLENGE)){
						// The challenge entry opens only when GAME_DIFFICULTY exceeds
						// ZhaoCha.DIFFICULTY[0].
						if (GameCanvas.instance.GAME_DIFFICULTY > ZhaoCha.DIFFICULTY[0])
							GameCanvas.instance.changeStatus(5, null);
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ALL_1)){
						if ((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[0] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(2), new Integer(ZhaoCha.GAMESTAGE[0])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ALL_2)){
						if ((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[1] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(2), new Integer(ZhaoCha.GAMESTAGE[1])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ALL_3)){
						if ((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[2] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(2), new Integer(ZhaoCha.GAMESTAGE[2])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ALL_4)){
						if ((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[3] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(2), new Integer(ZhaoCha.GAMESTAGE[3])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ALL_5)){
						if ((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[4] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(2), new Integer(ZhaoCha.GAMESTAGE[4])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ALL_6)){
						if ((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[5] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(2), new Integer(ZhaoCha.GAMESTAGE[5])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ALL_7)){
						if ((GameCanvas.instance.GAME_ALLSTAGEOPENED >> ZhaoCha.GAMESTAGE[6] & 1) == 1)
							GameCanvas.instance.changeStatus(4, new Integer[]{new Integer(2), new Integer(ZhaoCha.GAMESTAGE[6])});
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if (m_menuCur.node.key.equals(MENU_START_ACHIEVE)){
						GameCanvas.instance.changeStatus(13, null);
					}
					else if(m_menuCur.node.key.equals(MENU_START_READ_1)){
						// Read entries need GAME_ALLSTAGECENT to be exactly 100. Bit k of
						// GAME_READ is set and saveGame is called before changeStatus, so the
						// read-list marker for that stage is cleared before the menu is left.
						if(GameCanvas.instance.GAME_ALLSTAGECENT[0] == 100){
							GameCanvas.instance.GAME_READ |= 1;
							GameCanvas.instance.saveGame();
							GameCanvas.instance.changeStatus(14, new Integer[]{new Integer(ZhaoCha.GAMESTAGE[0])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if(m_menuCur.node.key.equals(MENU_START_READ_2)){
						if(GameCanvas.instance.GAME_ALLSTAGECENT[1] == 100){
							GameCanvas.instance.GAME_READ |= (1 << 1);
							GameCanvas.instance.saveGame();
							GameCanvas.instance.changeStatus(14, new Integer[]{new Integer(ZhaoCha.GAMESTAGE[1])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if(m_menuCur.node.key.equals(MENU_START_READ_3)){
						if(GameCanvas.instance.GAME_ALLSTAGECENT[2] == 100){
							GameCanvas.instance.GAME_READ |= (1 << 2);
							GameCanvas.instance.saveGame();
							GameCanvas.instance.changeStatus(14, new Integer[]{new Integer(ZhaoCha.GAMESTAGE[2])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if(m_menuCur.node.key.equals(MENU_START_READ_4)){
						if(GameCanvas.instance.GAME_ALLSTAGECENT[3] == 100){
							GameCanvas.instance.GAME_READ |= (1 << 3);
							GameCanvas.instance.saveGame();
							GameCanvas.instance.changeStatus(14, new Integer[]{new Integer(ZhaoCha.GAMESTAGE[3])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if(m_menuCur.node.key.equals(MENU_START_READ_5)){
						if(GameCanvas.instance.GAME_ALLSTAGECENT[4] == 100){
							GameCanvas.instance.GAME_READ |= (1 << 4);
							GameCanvas.instance.saveGame();
							GameCanvas.instance.changeStatus(14, new Integer[]{new Integer(ZhaoCha.GAMESTAGE[4])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if(m_menuCur.node.key.equals(MENU_START_READ_6)){
						if(GameCanvas.instance.GAME_ALLSTAGECENT[5] == 100){
							GameCanvas.instance.GAME_READ |= (1 << 5);
							GameCanvas.instance.saveGame();
							GameCanvas.instance.changeStatus(14, new Integer[]{new Integer(ZhaoCha.GAMESTAGE[5])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
					else if(m_menuCur.node.key.equals(MENU_START_READ_7)){
						if(GameCanvas.instance.GAME_ALLSTAGECENT[6] == 100){
							GameCanvas.instance.GAME_READ |= (1 << 6);
							GameCanvas.instance.saveGame();
							GameCanvas.instance.changeStatus(14, new Integer[]{new Integer(ZhaoCha.GAMESTAGE[6])});
						}
						else{
							m_disHintIndex = 0;
							m_disHintType = 0;
						}
					}
				}
			}
			// Back moves the cursor to the parent only when the parent's curLevel is above 0.
			if(Utils.isKeyPressed(keyCode2, 6)
					&& m_menuCur.parent.curLevel > 0){
				m_menuCur = m_menuCur.parent;
			}
		}
		else if(status == STATUS_DIALOG){
			// In dialog status, keys go to DialogLoli while it runs, otherwise to m_dlg if one
			// exists.
			if(m_dlgLoli.isRun)
				m_dlgLoli.processKey(keyCode1, keyCode2, keyCode3);
			else if(m_dlg != null){
				m_dlg.processKey(keyCode1, keyCode2, keyCode3);
			}
		}
	}

	/**
	 * In menu status, milestones are checked in a fixed order, opening at most one DialogLoli per
	 * call: types 34 to 40 for bits 0 to 6 of GAME_ALLSTAGEOPENED, then types 41 to 47 for stages
	 * 0 to 6 reaching 100 in GAME_ALLSTAGECENT. Each fires only while its LOLI_OPENED bit is 0.
	 * The checks rerun on every menu update, so a type is offered again unless that bit has been
	 * set by then.
	 */
	public void processRun() {
		if(status == STATUS_MENU){
			if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> 0 & 1) == 1 && (GameCanvas.instance.LOLI_OPENED >> 34 & 1L) != 1L){
				m_dlgLoli.setType((byte)34);
				status = STATUS_DIALOG;
				// Returning here leaves the overlay's first update to the next call.
				return;
			}
			if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> 1 & 1) == 1 && (GameCanvas.instance.LOLI_OPENED >> 35 & 1L) != 1L){
				m_dlgLoli.setType((byte)35);
				status = STATUS_DIALOG;
				return;
			}
			if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> 2 & 1) == 1 && (GameCanvas.instance.LOLI_OPENED >> 36 & 1L) != 1L){
				m_dlgLoli.setType((byte)36);
				status = STATUS_DIALOG;
				return;
			}
			if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> 3 & 1) == 1 && (GameCanvas.instance.LOLI_OPENED >> 37 & 1L) != 1L){
				m_dlgLoli.setType((byte)37);
				status = STATUS_DIALOG;
				return;
			}
			if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> 4 & 1) == 1 && (GameCanvas.instance.LOLI_OPENED >> 38 & 1L) != 1L){
				m_dlgLoli.setType((byte)38);
				status = STATUS_DIALOG;
				return;
			}
			if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> 5 & 1) == 1 && (GameCanvas.instance.LOLI_OPENED >> 39 & 1L) != 1L){
				m_dlgLoli.setType((byte)39);
				status = STATUS_DIALOG;
				return;
			}
			if((GameCanvas.instance.GAME_ALLSTAGEOPENED >> 6 & 1) == 1 && (GameCanvas.instance.LOLI_OPENED >> 40 & 1L) != 1L){
				m_dlgLoli.setType((byte)40);
				status = STATUS_DIALOG;
				return;
			}
			if(GameCanvas.instance.GAME_ALLSTAGECENT[0] == 100 && (GameCanvas.instance.LOLI_OPENED >> 41 & 1L) != 1L){
				m_dlgLoli.setType((byte)41);
				status = STATUS_DIALOG;
				return;
			}
			if(GameCanvas.instance.GAME_ALLSTAGECENT[1] == 100 && (GameCanvas.instance.LOLI_OPENED >> 42 & 1L) != 1L){
				m_dlgLoli.setType((byte)42);
				status = STATUS_DIALOG;
				return;
			}
			if(GameCanvas.instance.GAME_ALLSTAGECENT[2] == 100 && (GameCanvas.instance.LOLI_OPENED >> 43 & 1L) != 1L){
				m_dlgLoli.setType((byte)43);
				status = STATUS_DIALOG;
				return;
			}
			if(GameCanvas.instance.GAME_ALLSTAGECENT[3] == 100 && (GameCanvas.instance.LOLI_OPENED >> 44 & 1L) != 1L){
				m_dlgLoli.setType((byte)44);
				status = STATUS_DIALOG;
				return;
			}
			if(GameCanvas.instance.GAME_ALLSTAGECENT[4] == 100 && (GameCanvas.instance.LOLI_OPENED >> 45 & 1L) != 1L){
				m_dlgLoli.setType((byte)45);
				status = STATUS_DIALOG;
				return;
			}
			if(GameCanvas.instance.GAME_ALLSTAGECENT[5] == 100 && (GameCanvas.instance.LOLI_OPENED >> 46 & 1L) != 1L){
				m_dlgLoli.setType((byte)46);
				status = STATUS_DIALOG;
				return;
			}
			if(GameCanvas.instance.GAME_ALLSTAGECENT[6] == 100 && (GameCanvas.instance.LOLI_OPENED >> 47 & 1L) != 1L){
				m_dlgLoli.setType((byte)47);
				status = STATUS_DIALOG;
				return;
			}
		}
		if(status == STATUS_DIALOG){
			if(m_dlgLoli.isRun)
				m_dlgLoli.processRun();
			else if(m_dlg != null){
				m_dlg.processRun();
				// When m_dlg finishes, rtnCode 1 sends the cursor to the tree's first top-level
				// child unless BUY_REGISTER_COUNT is 2. The dialog is then dropped, the menu
				// resumes and keys are unlocked.
				if(!m_dlg.isRun){
					if(m_dlg.rtnCode == 1){
						if(GameCanvas.instance.BUY_REGISTER_COUNT != 2){
							m_menuCur = m_menuTree.children[0];
						}
					}
					m_dlg = null;
					status = STATUS_MENU;
					GameCanvas.instance.keyUnLock();
				}
			}
			else{
				// Nothing is running any more, for example after DialogLoli ends with no m_dlg, so
				// control returns to the menu and keys are unlocked.
				status = STATUS_MENU;
				GameCanvas.instance.keyUnLock();
			}
		}
	}
	
	/**
	 * Maps a touch to a key index, or -1 for none. The values match processKey's groups: 2
	 * previous, 3 next, 4 and 5 confirm, 6 back. In list screens a touch on a row moves the cursor
	 * directly and returns -1. In dialog status the overlay's own result is returned.
	 */
	public int pointerPressed(int x, int y){
		int key = -1;
		if(status == STATUS_MENU){
			if(m_menuCur.parent.node.key.equals(MENU)){
				// Top-level zones: the left strip 0 to 100 and the right strip from SCREENWIDTH -
				// 100, both for y between 530 and 740, plus the centre band 156 to 338 by 670 to
				// 749 for confirm.
				if(x >= 0 && x <= 100 && y > 530 && y < 740){
					key = 2;
				}
				else if(x >= SCREENWIDTH - 100 && y > 530 && y < 740){
					key = 3;
				}
				else if(x > 156 && x < 338 && y > 670 && y < 749){
					key = 4;
				}
			}
			else if(m_menuCur.parent.node.key.equals(MENU_START)){
				// Start submenu zones: strips at each side around mid-height (±40 on the left, ±30
				// on the right) and the two bottom corners, 150 wide and 100 high, where the
				// corner buttons are drawn.
				if(x >= 0 && x <= 70 && y >= SCREENHEIGHT / 2 - 40 && y <= SCREENHEIGHT / 2 + 40)
					key = 2;
				else if(x >= SCREENWIDTH - 70 && y >= SCREENHEIGHT / 2 - 30 && y <= SCREENHEIGHT / 2 + 30)
					key = 3;
				else if(x >= 0 && x <= 150 && y >= SCREENHEIGHT - 100)
					key = 5;
				else if(x >= SCREENWIDTH - 150 && y >= SCREENHEIGHT - 100)
					key = 6;
			}
			else if(m_menuCur.parent.node.key.equals(MENU_START_STORY) || m_menuCur.parent.node.key.equals(MENU_START_ALL) || m_menuCur.parent.node.key.equals(MENU_START_READ)){
				// Seven fixed row bands, not derived from DIS_SELECTITEMPOS. children[6] is read
				// for the last band, so these lists need at least seven children. A tap selects a
				// row without confirming it.
				if(x >= 122 && x <= 385 && y >= 60 && y <= 120)
					m_menuCur = m_menuCur.parent.children[0];
				else if(x >= 122 && x <= 385 && y >= 145 && y <= 195)
					m_menuCur = m_menuCur.parent.children[1];
				else if(x >= 122 && x <= 385 && y >= 230 && y <= 270)
					m_menuCur = m_menuCur.parent.children[2];
				else if(x >= 122 && x <= 385 && y >= 303 && y <= 350)
					m_menuCur = m_menuCur.parent.children[3];
				else if(x >= 122 && x <= 385 && y >= 377 && y <= 425)
					m_menuCur = m_menuCur.parent.children[4];
				else if(x >= 122 && x <= 385 && y >= 463 && y <= 505)
					m_menuCur = m_menuCur.parent.children[5];
				else if(x >= 122 && x <= 385 && y >= 540 && y <= 592)
					m_menuCur = m_menuCur.parent.children[6];
				else if(x <= 150 && y >= SCREENHEIGHT - 100)
					key = 5;
				else if(x >= SCREENWIDTH - 150 && y >= SCREENHEIGHT - 100)
					key = 6;
			}
			else if(m_menuCur.parent.node.key.equals(MENU_START_AMUSE)){
				// Three amusement row bands. A tap only selects the row; confirming still needs a
				// key or a corner tap.
				if(x >= 210 && x <= 440 && y >= 185 && y <= 251)
					m_menuCur = m_menuCur.parent.children[0];
				else if(x >= 210 && x <= 440 && y >= 276 && y <= 323)
					m_menuCur = m_menuCur.parent.children[1];
				else if(x >= 210 && x <= 440 && y >= 330 && y <= 396)
					m_menuCur = m_menuCur.parent.children[2];
				else if(x < 150 && y >= SCREENHEIGHT - 100)
					key = 5;
				else if(x >= SCREENWIDTH - 150 && y >= SCREENHEIGHT - 100)
					key = 6;
			}
		}
		else if(status == STATUS_DIALOG){
			if(m_dlgLoli.isRun)
				key = m_dlgLoli.pointerPressed(x, y);
			else if(m_dlg != null)
				key = m_dlg.pointerPressed(x, y);
		}
		return key;
	}
}
