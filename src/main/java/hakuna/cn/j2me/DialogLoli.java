/*
 * Runs a scripted tutorial and notice dialog: a character image slides in from the screen edge and
 * shows a sentence list one sentence at a time in speech bubbles over a semi-transparent overlay.
 * setType picks the sentences and any type-specific animations and sets isRun. From then on,
 * processRun advances the enter, bubble and exit indices each tick, draw renders from those
 * indices, and processKey or pointerPressed move to the next sentence. Some types add interactive
 * steps: a blinking red frame around a highlighted icon, a fly-swatting power bar, a darkness and
 * torch demo, and a pointer-and-circle demo. Passing the last sentence usually sets the type's bit
 * in GameCanvas.instance.LOLI_OPENED and calls saveLoli, and the exit slide then clears isRun.
 */
package hakuna.cn.j2me;

import com.torvobex.Rectangle;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Uses the inherited isRun flag as its on/off switch; processKey, draw and processRun all return
 * at once while it is false.
 */
public class DialogLoli extends XCanvas {

    /**
     * runEffectLoli sets this instead of clearing isRun when a TYPE_BIG_GIFT dialog finishes its
     * exit slide, so for that type the dialog stays running afterwards.
     */
    boolean bigGiftShowOver;
    /**
     * The type codes double as bit positions in GameCanvas.instance.LOLI_OPENED through 1L <<
     * type, so they must stay within 0..63; the largest here is 50.
     */
    static final byte TYPE_EFFECTFLY = 0;
    static final byte TYPE_EFFECTDARK = 1;
    static final byte TYPE_TOOLFLY = 2;
    static final byte TYPE_TOOLFIRE = 3;
    static final byte TYPE_TOOLCLOCK = 4;
    static final byte TYPE_TOOLMAGICSTICK = 5;
    static final byte TYPE_FIRST_GAME = 7;
    static final byte TYPE_FIRST_STORY = 8;
    static final byte TYPE_FIRST_SUCCESS = 9;
    static final byte TYPE_FIRST_FAILURE = 10;
    static final byte TYPE_FIRST_FINDALLMODE = 11;
    static final byte TYPE_FIRST_HAPPYMODE = 12;
    static final byte TYPE_ADL_UP = 23;
    static final byte TYPE_PDL_UP = 24;
    static final byte TYPE_RSL_UP = 22;
    static final byte TYPE_FYL_UP = 20;
    static final byte TYPE_JZL_UP = 21;
    static final byte TYPE_FYL_DOWN = 25;
    static final byte TYPE_JZL_DOWN = 26;
    static final byte TYPE_RSL_DOWN = 27;
    static final byte TYPE_ADL_DOWN = 28;
    static final byte TYPE_PDL_DOWN = 29;
    static final byte TYPE_FIRST_AMUSEMENTPARK = 30;
    static final byte TYPE_FIRST_TURNTABLE = 31;
    static final byte TYPE_FIRST_MOUSE = 32;
    static final byte TYPE_ACHIEVE_GLOD = 33;
    static final byte TYPE_STORY_AFTER_GATE1 = 34;
    static final byte TYPE_STORY_AFTER_GATE2 = 35;
    static final byte TYPE_STORY_AFTER_GATE3 = 36;
    static final byte TYPE_STORY_AFTER_GATE4 = 37;
    static final byte TYPE_STORY_AFTER_GATE5 = 38;
    static final byte TYPE_STORY_AFTER_GATE6 = 39;
    static final byte TYPE_STORY_AFTER_GATE7 = 40;
    static final byte TYPE_FINDALL_AFTER_GATE1 = 41;
    static final byte TYPE_FINDALL_AFTER_GATE2 = 42;
    static final byte TYPE_FINDALL_AFTER_GATE3 = 43;
    static final byte TYPE_FINDALL_AFTER_GATE4 = 44;
    static final byte TYPE_FINDALL_AFTER_GATE5 = 45;
    static final byte TYPE_FINDALL_AFTER_GATE6 = 46;
    static final byte TYPE_FINDALL_AFTER_GATE7 = 47;
    static final byte TYPE_BIG_GIFT = 50;
    private byte m_type; //用来标识是哪种loli对话
    private int m_wordIndex; //loli说出的第几句，对应loliWords的下标
    private int m_appearEffectIndex; //loli出现时的效果：索引
    private int m_sayEffectIndex; //loli说话的效果：索引
    /**
     * Its width and height fix the slide-in positions that the constructor computes.
     */
    private Image m_imgLoli;
    /**
     * Bubble image drawn behind each sentence; the previous and current sentences each get one.
     */
    private Image m_imgLoliSay;
    /**
     * runEffectLoli sets this once m_wordIndex passes the last sentence; the draw methods then
     * draw only the character as it slides out, with no bubbles.
     */
    private boolean exitFlag;
    private final int FLYCOUNT = 5;
    /**
     * setType fills this; m_wordIndex indexes it, and reaching its length starts the exit
     * animation.
     */
    private String loliWords[] = null;

    //----------loli说话文字----------------------------------------------------------------
    private DotFont m_df;
    private final int WORD_WIDTH = 150; //loli说话时字符换行显示使用
    /**
     * Pixel offsets from a bubble's corner to where its text starts.
     */
    private final byte SPACE_X = 10;
    private final byte SPACE_Y = 17;

    //----------提示动画----------------------------------------------------------------
    private int aniCounter;
    /**
     * Pointer position in the TYPE_FIRST_STORY demo; setType places it at (60, SCREENHEIGHT/2 +
     * 35), the same target that getMousePosFirstStory moves it toward.
     */
    private int aniMousePosX;
    private int aniMousePosY;
    /**
     * Blinking frame around a highlighted icon or header area; the first type that needs it
     * creates it, and later types reuse it with their own animation index.
     */
    private Animation aniRedRect;
    /**
     * Bounds of counter: counterFunction wraps it from 6 back to -4, so it cycles through ten
     * values, -4..5.
     */
    private final byte MIN_NUM = -4;
    private final byte MAX_NUM = 5;

    //----------红框闪烁计数----------------------------------------------------------------
    private int counter;

    //----------提示显示开关----------------------------------------------------------------
    private boolean showClock;
    private boolean showMagicStick;
    /**
     * True during the pointer-and-circle demo of TYPE_FIRST_STORY; while it is set,
     * drawEffectFirstStory draws only the demo.
     */
    private boolean showAnimation;
    /**
     * Choose which header area the TYPE_FIRST_STORY frame surrounds, and which offsets drawRedRect
     * uses for the frame animation.
     */
    private boolean showRemainError;
    private boolean showGameTime;
    /**
     * keyEffectNormal sets this when the last sentence is passed; draw then stops drawing the
     * dialog for TYPE_TOOLFIRE, TYPE_FIRST_GAME, TYPE_FIRST_FAILURE and TYPE_FIRST_FINDALLMODE.
     */
    private boolean showFirstGame;
    //----------拍苍蝇----------------------------------------------------------------
    private boolean showFly;
    /**
     * Draws the red frame around the swatter icon while sentence 2 waits for a tap on it.
     */
    private boolean switcherFly;
    /**
     * True while taps at sentence 8 swat flies; while it is set, drawEffectFly hides the character
     * and bubbles.
     */
    private boolean killFliesPlaying;
    private Animation aniMouse;
    private Animation aniCircle;
    private Animation aniDeadFlies;
    private int[] fliesPosX;
    private int[] fliesPosY;
    int fliesNum = 5;     //苍蝇个数
    /**
     * Rectangles given as {x, y, width, height}; the shown methods read only row 1, the area the
     * flies are clipped to and that darkness fills black.
     */
    private final int[][] DIS_PICPOS =
      {
        {
          40, 120, 400, 206
        },
        {
          40, 356, 400, 206
        }
      };

    /**
     * Element entries that pair a Rectangle position (key) with the fly's Animation (obj);
     * animation 1 is the state that swatting sets, and isAllKilled tests for it.
     */
    private Vector m_effectFlies = new Vector();
    /**
     * Row i belongs to the i-th entry of m_effectFlies, so this table tracks five flies.
     */
    private int[][] m_flyNextPos = new int[5][2];    //保存各苍蝇下一个目标位置
    /**
     * Pixels that flypos moves per processRun tick; the sign flips at each end of the bar.
     */
    private int flyspeed = 5;
    /**
     * Counts drawEffectFly calls after every fly is dead; every seventh call ends the swatting
     * stage.
     */
    private int flyDieCounter;

    private Image imgCreated = null;//半透明背景图块
    /**
     * Size of the overlay tile; drawRGBImage steps by these amounts to cover the screen.
     */
    private int rgbWidth;
    private int rgbHeight;
    /**
     * Pixel buffer for the tile, with 1600 entries for 40 by 40.
     */
    private int rgbData[];

    //----------拍苍蝇力度条----------------------------------------------------------------
    private int flypos; //圆点相对力度条中点的偏移
    /**
     * Power bar and ball images, loaded the first time drawEffectFly shows them.
     */
    private Image flyBar;
    private Image flyBall;
    /**
     * Anchor point of the power bar; the ball is drawn at the same point, shifted right by flypos.
     */
    private final int[] DIS_FLYBARPOS =
      {
        SCREENWIDTH / 2, 260
      };

    private boolean needToDrawHighLightedBack;  //为true时不画整屏半透明背景，只画高光提示部分
    private boolean fireIsOn;	//当前火把效果是否常亮.

    //----------定义loli位置----------------------------------------------------------------
    private int loliWidth;
    private int loliHeight;
    private int[][] DIS_LOLIPOS;
    private int[][] DIS_LOLISAYPOS1;
    private int[][] DIS_LOLISAYPOS2;

    /**
     * Builds the overlay tile, loads the images and font, and precomputes the three position
     * tables; the dialog stays inactive (isRun false) until setType is called.
     */
    DialogLoli() {
        // imgCreated still holds null from its initializer at this point, so every new dialog
        // builds the 40x40 tile.
        if (imgCreated == null) {
            rgbWidth = 40;
            rgbHeight = 40;
            rgbData = new int[rgbWidth * rgbHeight];
            for (int i = 0; i < rgbData.length; i++) {
                // Every pixel gets the same ARGB value; createRGBImage with processAlpha true
                // keeps its alpha byte, which makes the tile see-through.
                rgbData[i] = 0xaa483d88;
            }
            imgCreated = Image.createRGBImage(rgbData, rgbWidth, rgbHeight, true);
        }
        this.isRun = false;
        this.needToDrawHighLightedBack = false;

        m_imgLoli = Utils.getImage("loli");
        m_imgLoliSay = Utils.getImage("loliSay");

        // The next line replaces this font, so text is drawn with the DotFont built from 26.
        m_df = new DotFont(Run.resPath + "/fontLoli.df", 2);
        m_df = new DotFont(26);

        //---------------
        loliWidth = m_imgLoli.getWidth();
        loliHeight = m_imgLoli.getHeight();

        //loli从右侧移入时的位置序列
        final int posY = (SCREENHEIGHT - loliHeight);
        final int posX = SCREENWIDTH - loliWidth;
        // Seven steps: x starts 120 px right of the resting spot and moves 30 px per tick,
        // overshoots 10 px to the left, then settles. runEffectLoli walks this forward to enter
        // and backward to leave.
        DIS_LOLIPOS = new int[][]
        {
            {
                posX + 120, posY
            },
            {
                posX + 90, posY
            },
            {
                posX + 60, posY
            },
            {
                posX + 30, posY
            },
            {
                posX, posY
            },
            {
                posX - 10, posY
            },
            {
                posX, posY
            }
        };

        //对话框出现时的位置序列
        final int loliSayPosY = 120;
        final int loliSayPosX = 20;
        final int loliSayPosYSpace = loliSayPosX + 10;
        DIS_LOLISAYPOS1 = new int[][]
        {
            {
                loliSayPosX * 12, loliSayPosY
            },
            {
                loliSayPosX * 10, loliSayPosY
            },
            {
                loliSayPosX * 8, loliSayPosY
            },
            {
                loliSayPosX * 6, loliSayPosY
            },
            {
                loliSayPosX * 4, loliSayPosY
            },
            {
                loliSayPosX * 2, loliSayPosY
            },
            {
                loliSayPosX, loliSayPosY + 5
            },
            {
                loliSayPosX, loliSayPosY - 5
            },
            {
                loliSayPosX, loliSayPosY
            }
        };
        //上一句对话框上移的位置序列
        DIS_LOLISAYPOS2 = new int[][]
        {
            {
                loliSayPosX, loliSayPosY
            },
            {
                loliSayPosX, loliSayPosY - loliSayPosYSpace
            },
            {
                loliSayPosX, loliSayPosY - loliSayPosYSpace * 2
            },
            {
                loliSayPosX, loliSayPosY - loliSayPosYSpace * 2 - 5
            },
            {
                loliSayPosX, loliSayPosY - loliSayPosYSpace * 2
            },
        };
    }

    /**
     * Tiles the 40x40 overlay from the top-left corner until x reaches SCREENWIDTH and y passes
     * SCREENHEIGHT, so partial tiles at the right and bottom edges are covered; drawRedRectBackRGB
     * narrows the clip first to leave a hole.
     */
    private void drawRGBImage(Graphics g) {
        for (int j = 0; j <= SCREENHEIGHT; j += rgbHeight) {
            for (int i = 0; i < SCREENWIDTH; i += rgbWidth) {
                g.drawImage(imgCreated, i, j, 0);
            }
        }
    }

    /**
     * Also supplies the bit position used for LOLI_OPENED.
     */
    public byte getType() {
        return m_type;
    }

    /**
     * Starts a dialog of the given type: resets the sentence and animation indices, sets isRun and
     * exitFlag, then loads the sentence list and any animations the type needs. Until this runs,
     * draw, processRun and the key input do nothing.
     */
    public void setType(byte type) {
        this.m_type = type;
        this.isRun = true;
        exitFlag = false;
        this.m_wordIndex = 0;
        this.m_sayEffectIndex = 0;
        this.m_appearEffectIndex = 0;
        switch (type) {
            case TYPE_EFFECTFLY:
                // Built only once; each type that uses the frame selects its own animation index
                // on it.
                if (aniRedRect == null) {
                    aniRedRect = new Animation(Run.resPath + "/redRect.png",
                                               Run.resPath + "/redRect.crd");
                }
                aniRedRect.setAnimation(0);
                aniRedRect.update();
                loliWords = new String[]
                  {
                    "讨厌的苍蝇出现了，游戏难度增加了哦！", "快使用“苍蝇拍”消灭它们吧！", "点击图标使用苍蝇拍吧！",
                    "消灭苍蝇是需要技巧的！", "点击圆点停下", "圆点的位置离中点的位置越近", "消灭的苍蝇就越多哦！",
                    "现在试试吧！", "很好！消灭了苍蝇就能安心“找茬”了！"
                  };

                fliesPosX = new int[fliesNum];
                fliesPosY = new int[fliesNum];
                for (byte i = 0; i < fliesNum; i++) {
                    this.fliesPosX[i] = 30;
                    this.fliesPosY[i] = 150;
                }

            {
                Image timg = Utils.getImage("fly");
                aniDeadFlies = new Animation(timg, Run.resPath + "/fly.crd");
                aniDeadFlies.setAnimation(1);
                aniDeadFlies.update();
                aniDeadFlies.playLop = -1;

                // Five flies are created, matching the five rows of m_flyNextPos. Each starts at a
                // random point of DIS_PICPOS row 1: x is the random number mod 400 plus 40, and y
                // is the random number mod 206 plus 356.
                for (int i = 0; i <= 4; i++) {
                    m_flyNextPos[i][0] = Utils.getRanNum() % DIS_PICPOS[1][2] + DIS_PICPOS[1][0];
                    m_flyNextPos[i][1] = Utils.getRanNum() % DIS_PICPOS[1][3] + DIS_PICPOS[1][1];

                    //动画位置
                    Rectangle rect = new Rectangle(m_flyNextPos[i][0], m_flyNextPos[i][1], 0, 0);
                    //动画
                    Animation ani = new Animation(timg, Run.resPath + "/fly.crd");
                    // Each fly starts in animation 2 or 3 and plays it through before drawRunFly
                    // switches it to flying.
                    ani.setAnimation(Utils.getRanNum() % 2 + 2);
                    ani.playLop = -1;
                    Element m = new Element(rect, ani);
                    this.m_effectFlies.addElement(m);
                }
                break;
            }
            case TYPE_EFFECTDARK: {
                if (aniRedRect == null) {
                    aniRedRect = new Animation(Run.resPath + "/redRect.png",
                                               Run.resPath + "/redRect.crd");
                }
                aniRedRect.setAnimation(0);
                aniRedRect.update();
                loliWords = new String[]
                  {
                    "新的困难出现了！图片被黑暗笼罩了！", "这个时候你需要点亮“火把”！", "快点击道具图标点亮火把吧！"
                  };
                break;
            }
            case TYPE_TOOLFIRE: {
                loliWords = new String[]
                  {
                    "图片被照亮了！", "虽然范围很大，但可以照亮任何你想看的地方", "总比看不见强，是吧？",
                    "加油哦！时间可是很宝贵的！"
                  };
                break;
            }
            case TYPE_FIRST_GAME: {
                loliWords = new String[]
                  {
                    "欢迎来到“美少女找茬-乐翻天”", "“剧情模式”中有很多有趣", "的小故事在等着你呢！",
                    "另外，随着“剧情模式”的进行，", "其他模式也会逐步开放哦！", "乐趣多多，赶快进入“剧情模式”吧！"
                  };
                break;
            }
            case TYPE_FIRST_FAILURE: {
                loliWords = new String[]
                  {
                    "没有及时找出所有的错误哦!", "不要气馁!", "点击屏幕重新来过吧！"
                  };
                break;
            }
            case TYPE_FIRST_STORY: {
                if (aniRedRect == null) {
                    aniRedRect = new Animation(Run.resPath + "/redRect.png",
                                               Run.resPath + "/redRect.crd");
                }
                // TYPE_FIRST_STORY uses frame animation 2 here and 3 later; the fly, darkness and
                // first-success types use 0.
                aniRedRect.setAnimation(2);
                aniRedRect.update();
                loliWords = new String[]
                  {
                    "第一次玩“找茬”游戏吗？", "没关系，规则很简单哦！", "找出两张图片不同的地方", "触摸下边屏幕就可以了！",
                    "就像这样……", "屏幕最上方是时间限制", "“剩余错误”表示剩余的不同处的个数", "在规定时间内把不同处全找出来",
                    "就可以过关了哦！", "新手讲解就到此结束啦！", "赶快开始游戏吧！"
                  };
                aniMouse = new Animation(Run.resPath + "/point.png", Run.resPath + "/point.crd");
                aniCircle = new Animation(Run.resPath + "/errCycleL.png", Run.resPath + "/errCycleL.crd");
                this.aniCircle.setAnimation(0);
                this.aniCircle.playLop = 0;

                aniMouse.setAnimation(0);
                aniMouse.update();
                aniCircle.update();
                // This is the same point as the target in getMousePosFirstStory, so the pointer
                // counts as arrived on the first check.
                this.aniMousePosX = 60;
                this.aniMousePosY = SCREENHEIGHT / 2 + 35;
                break;
            }
            case TYPE_FIRST_SUCCESS: {
                if (aniRedRect == null) {
                    aniRedRect = new Animation(Run.resPath + "/redRect.png",
                                               Run.resPath + "/redRect.crd");
                }
                aniRedRect.setAnimation(0);
                aniRedRect.update();
                loliWords = new String[]
                  {
                    "对了！就是这样，很简单吧？", "“闹钟”可以延长限制的时间！", "使用“魔棒”可直接找出不同之处哦！", "但是每次使用只能找出一个错误",
                    "所以要看仔细了！"
                  };
                break;
            }
            case TYPE_FIRST_FINDALLMODE: {
                loliWords = new String[]
                  {
                    "“全解模式”需找出每张图片上10个错误",  "全部找出才算过关！很有难度的哦！"
                  };
                break;
            }
            case TYPE_FIRST_HAPPYMODE: {
                loliWords = new String[]
                  {
                    "欢迎来到“爽解模式”！", "“爽解模式”每张图只需找出一个错误！", "一定要找出最不容易发现的错误",
                    "这样才能提高自己的“脑力指数”哦", "“脑力指数”只在“爽解模式”中才有哦！", "不断练习可以锻炼脑力，提升脑力指数！", "所以每天都要坚持练习！",
                  };
                break;
            }
            case TYPE_FIRST_AMUSEMENTPARK: {
                loliWords = new String[]
                  {
                    "“游乐场”里有三个很好玩的小游戏哦！", "但是，玩过第一关才能开启哦！", "当然，每玩一次都会消耗一张“游乐券”",
                    "玩“爽解模式”可以得到很多游乐券哦！", "快选择你想玩的游戏吧！"
                  };
                break;
            }
            case TYPE_FIRST_TURNTABLE: {
                loliWords = new String[]
                  {
                    "玩“幸运大转盘”当然要有足够的运气啦", "有机会获得“道具大礼包”哦！", "好了，那就开始吧，祝你好运！"
                  };
                break;
            }
            case TYPE_FIRST_MOUSE: {
                loliWords = new String[]{"“打地鼠”玩起来很有意思的哦！",
                                         "记住，只能打“男生”，打中“女生”会扣分的！",
                                         "不要错过“道具”哦，打中能直接得到哦",
                                         "最后“总分”很高的话还有额外奖励呢！",
                                         "向更高的分数发起挑战吧！"};
                break;
            }
            case TYPE_ACHIEVE_GLOD: {
                loliWords = new String[]{"“接金币”当然就是要接“金币”啦！",
                                         "接不到“金币”接“银币”也是可以的！",
                                         "“道具”可是很少见的，一定不能错过！",
                                         "看见“板砖”得躲的远远的哦！",
                                         "因为“板砖”接多了会非常非常累的！",
                                         "最后“总分”很高的话还有额外奖励呢！",
                                         "玩法很简单",
                                         "点击左半边屏幕，控制人物向左边跑",
                                         "点击右半边屏幕，控制人物向右边跑",
                                         "那就开始游戏吧！"};
                break;
            }
            case TYPE_STORY_AFTER_GATE1: {
                loliWords = new String[]{"剧情模式“第二关”已经开启了！", "“爽解模式”也能玩了！", "“全解模式”的第一关也可以玩了哦！",
                                         "“游乐场”中“幸运大转盘”游戏已经开启了！"};
                break;
            }
            case TYPE_STORY_AFTER_GATE2: {
                loliWords = new String[]{"剧情模式“第三关”已经开启了！", "“爽解模式”中出现苍蝇的数量增加了！",
                                         "难度提高了哦！", "“全解模式”第二关开启了！"};
                break;
            }
            case TYPE_STORY_AFTER_GATE3: {
                loliWords = new String[]{"剧情模式“第四关”已经开启了！", "“爽解模式”中图片数量增加了！",
                                         "现在难度更高了哦！", "“全解模式”的第三关开启了！"};
                break;
            }
            case TYPE_STORY_AFTER_GATE4: {
                loliWords = new String[]{"剧情模式“第五关”已经开启了！", "“爽解模式”中黑暗效果出现了",
                                         "难度再次增加了哦！", "“全解模式”的第四关开启了！",
                                         "“游乐场”中“打地鼠”游戏已经开启了！"};
                break;
            }
            case TYPE_STORY_AFTER_GATE5: {
                loliWords = new String[]{"剧情模式“第六关”已经开启了！", "“爽解模式”已经是最高难度了！",
                                         "快去挑战吧！", "“全解模式”的第五关开启了！"};
                break;
            }
            case TYPE_STORY_AFTER_GATE6: {
                loliWords = new String[]{"剧情模式“第七关”已经开启了！", "“爽解模式”中加入了新图哦！",
                                         "“全解模式”的第六关开启了！"};
                break;
            }
            case TYPE_STORY_AFTER_GATE7: {
                loliWords = new String[]{"恭喜！“剧情模式”全部完成了！", "“爽解模式”中加入了新图哦！",
                                         "“全解模式”全部开启了！", "“游乐场”中“接金币”游戏已经开启了"};
                break;
            }
            case TYPE_FINDALL_AFTER_GATE1: {
                loliWords = new String[]{"“故事会”中开启了第一个故事！", "现在你可以随心所欲的看故事了哦！"};
                break;
            }
            case TYPE_FINDALL_AFTER_GATE2: {
                loliWords = new String[]{"“故事会”中开启了第二个故事！", "现在你可以随心所欲的看故事了哦！"};
                break;
            }
            case TYPE_FINDALL_AFTER_GATE3: {
                loliWords = new String[]{"“故事会”中开启了第三个故事！", "现在你可以随心所欲的看故事了哦！"};
                break;
            }
            case TYPE_FINDALL_AFTER_GATE4: {
                loliWords = new String[]{"“故事会”中开启了第四个故事！", "现在你可以随心所欲的看故事了哦！"};
                break;
            }
            case TYPE_FINDALL_AFTER_GATE5: {
                loliWords = new String[]{"“故事会”中开启了第五个故事！", "现在你可以随心所欲的看故事了哦！"};
                break;
            }
            case TYPE_FINDALL_AFTER_GATE6: {
                loliWords = new String[]{"“故事会”中开启了第六个故事！", "现在你可以随心所欲的看故事了哦！"};
                break;
            }
            case TYPE_FINDALL_AFTER_GATE7: {
                loliWords = new String[]{"“故事会”中开启了第七个故事！", "现在你可以随心所欲的看故事了哦！"};
                break;
            }
            case TYPE_ADL_UP: {
                loliWords = new String[]
                  {
                    "脑力指数又上升了！安定力很好！", "不要慌乱，继续保持镇定就可以了！"
                  };
                break;
            }
            case TYPE_PDL_UP: {
                loliWords = new String[]
                  {
                    "哇！脑力指数上升的很快！", "判断力上升了很多！", "答题的正确率很高！继续保持哦！"
                  };
                break;
            }
            case TYPE_RSL_UP: {
                loliWords = new String[]
                  {
                    "脑力指数上升了！尤其是认识力还不错！", "一眼就能看出细小的不同之处呢！"
                  };
                break;
            }
            case TYPE_FYL_UP: {
                loliWords = new String[]{"脑力指数上升的很快！尤其是反应力！",
                                         "越快找出不同之处，就会变得越高！"};
                break;
            }
            case TYPE_JZL_UP: {
                loliWords = new String[]{"脑力指数上升的很快！尤其是集中力",
                                         "每张图都能保持高度紧张的状态呢！"};
                break;
            }
            case TYPE_FYL_DOWN: {
                loliWords = new String[]{"哎呀呀！脑力指数下降了！", "尤其是反应力，太犹豫了！",
                                         "找茬速度快点，这个能力就会上升啦！"};
                break;
            }
            case TYPE_JZL_DOWN: {
                loliWords = new String[]{"脑力指数下降了……尤其是现在的集中力", "每张图都要保持高度集中，解答所用", "时间越平均，分数就越高！"};
                break;
            }
            case TYPE_RSL_DOWN: {
                loliWords = new String[]
                  {
                    "哎呀！脑力指数下降了……", "尤其是认识力下降的最厉害", "尝试找出图中更细小的不同之处吧！"
                  };
                break;
            }
            case TYPE_ADL_DOWN: {
                loliWords = new String[]{"脑力指数下降了……不要慌张", "找准了不同之处再出手",
                                         "安定力就会上升了！"};
                break;
            }
            case TYPE_PDL_DOWN: {
                loliWords = new String[]
                  {
                    "脑力指数又下降了呢……一定要保证正确率！", "正确率越高，判断力就会越高！"
                  };
                break;
            }
            case TYPE_BIG_GIFT: {
                loliWords = new String[]{
                          "“大礼包”中所有道具都有99个，", "并且还附赠了“金卡游乐券”呢！", "一卡在手，无限畅玩“游乐场”啦！",
                          "只需4元就能得到“大礼包”哦！",
                };
                break;
            }
        }
    }

    //主要用于loli出现的效果显示说话内容
    private void runEffectLoli(String[] words) {
        // Per-tick state machine. While sentences remain, it first advances m_appearEffectIndex to
        // 6, then m_sayEffectIndex to 8, calling keyLock on each sliding tick and keyUnLock once
        // the bubble rests. With 7 and 9 steps, a new dialog takes 6 ticks to enter and 8 more to
        // slide its first bubble in; keys unlock on the tick after that.
        if (m_wordIndex <= words.length - 1) {
            if (m_appearEffectIndex >= DIS_LOLIPOS.length - 1) {
                m_appearEffectIndex = DIS_LOLIPOS.length - 1;
                if (m_sayEffectIndex >= DIS_LOLISAYPOS1.length - 1) {
                    m_sayEffectIndex = DIS_LOLISAYPOS1.length - 1;
                    GameCanvas.instance.keyUnLock();
                } else {
                    // The key handlers reset m_sayEffectIndex to 0 for each new sentence, so this
                    // branch replays the bubble slide for every sentence.
                    m_sayEffectIndex++;
                    GameCanvas.instance.keyLock();
                }

            } else {
                this.m_appearEffectIndex++;
                GameCanvas.instance.keyLock();
            }
        } else {
            // Past the last sentence: walk the character back out one step per tick, then stop the
            // dialog. For TYPE_BIG_GIFT it sets bigGiftShowOver instead and leaves isRun true.
            exitFlag = true;
            if (this.m_appearEffectIndex <= 0) {
                if (m_type == TYPE_BIG_GIFT) {
                    bigGiftShowOver = true;
                } else {
                    this.isRun = false;
                }
                GameCanvas.instance.keyUnLock();
            } else {
                this.m_appearEffectIndex--;
                GameCanvas.instance.keyLock();
            }
        }

    }

    @Override
    public void processKey(int keyCode1, int keyCode2, int x) {
        if (!this.isRun) {
            return;
        }
        switch (m_type) {
            case TYPE_EFFECTFLY: {
                CanvasGame.isloli = true;
                keyEffectFly(keyCode1, keyCode2);
                break;
            }
            case TYPE_EFFECTDARK: {
                keyEffectDark(keyCode1, keyCode2, loliWords);
                break;
            }
            case TYPE_TOOLFIRE:
            case TYPE_FIRST_GAME:
            case TYPE_FIRST_FAILURE:
            case TYPE_FIRST_FINDALLMODE:
            case TYPE_FIRST_HAPPYMODE:
            case TYPE_FYL_UP:
            case TYPE_JZL_UP:
            case TYPE_RSL_UP:
            case TYPE_ADL_UP:
            case TYPE_PDL_UP:
            case TYPE_FYL_DOWN:
            case TYPE_JZL_DOWN:
            case TYPE_RSL_DOWN:
            case TYPE_ADL_DOWN:
            case TYPE_PDL_DOWN:
            case TYPE_FIRST_AMUSEMENTPARK:
            case TYPE_FIRST_TURNTABLE:
            case TYPE_FIRST_MOUSE:
            case TYPE_ACHIEVE_GLOD:
            case TYPE_STORY_AFTER_GATE1:
            case TYPE_STORY_AFTER_GATE2:
            case TYPE_STORY_AFTER_GATE3:
            case TYPE_STORY_AFTER_GATE4:
            case TYPE_STORY_AFTER_GATE5:
            case TYPE_STORY_AFTER_GATE6:
            case TYPE_STORY_AFTER_GATE7:
            case TYPE_FINDALL_AFTER_GATE1:
            case TYPE_FINDALL_AFTER_GATE2:
            case TYPE_FINDALL_AFTER_GATE3:
            case TYPE_FINDALL_AFTER_GATE4:
            case TYPE_FINDALL_AFTER_GATE5:
            case TYPE_FINDALL_AFTER_GATE6:
            case TYPE_FINDALL_AFTER_GATE7:
            case TYPE_BIG_GIFT:
                keyEffectNormal(keyCode1, keyCode2, loliWords);
                break;
            case TYPE_FIRST_STORY:
                keyEffectFirstStory(keyCode1, keyCode2, loliWords);
                break;
            case TYPE_FIRST_SUCCESS:
                keyEffectFirstSuccess(keyCode1, keyCode2, loliWords);
                break;
        }
    }

    @Override
    public void draw(Graphics g) {
        if (!this.isRun) {
            return;
        }
        //background
        if (!needToDrawHighLightedBack) {
            drawRGBImage(g);
        }
        // Sets black for any fill the type's drawer makes; drawEffectDark sets it again before its
        // fill.
        g.setColor(0x00);
        switch (m_type) {
            case TYPE_EFFECTFLY:
                drawEffectFly(g);
                break;
            case TYPE_EFFECTDARK:
                drawEffectDark(g, loliWords);
                break;
            case TYPE_FIRST_SUCCESS:
                drawEffectFirstSuccess(g, loliWords);
                break;
            case TYPE_FIRST_STORY:
                drawEffectFirstStory(g, loliWords);
                break;
            case TYPE_TOOLFIRE:
            case TYPE_FIRST_GAME:
            case TYPE_FIRST_FAILURE:
            case TYPE_FIRST_FINDALLMODE:
                // Once keyEffectNormal has passed the last sentence for these types, the dialog is
                // no longer drawn, even while the exit slide is still running.
                if (!showFirstGame) {
                    drawEffectNormal(g, loliWords);
                }
                break;
            case TYPE_FIRST_HAPPYMODE:
            case TYPE_FYL_UP:
            case TYPE_JZL_UP:
            case TYPE_RSL_UP:
            case TYPE_ADL_UP:
            case TYPE_PDL_UP:
            case TYPE_FYL_DOWN:
            case TYPE_JZL_DOWN:
            case TYPE_RSL_DOWN:
            case TYPE_ADL_DOWN:
            case TYPE_PDL_DOWN:
            case TYPE_FIRST_AMUSEMENTPARK:
            case TYPE_FIRST_TURNTABLE:
            case TYPE_FIRST_MOUSE:
            case TYPE_ACHIEVE_GLOD:
            case TYPE_STORY_AFTER_GATE1:
            case TYPE_STORY_AFTER_GATE2:
            case TYPE_STORY_AFTER_GATE3:
            case TYPE_STORY_AFTER_GATE4:
            case TYPE_STORY_AFTER_GATE5:
            case TYPE_STORY_AFTER_GATE6:
            case TYPE_STORY_AFTER_GATE7:
            case TYPE_FINDALL_AFTER_GATE1:
            case TYPE_FINDALL_AFTER_GATE2:
            case TYPE_FINDALL_AFTER_GATE3:
            case TYPE_FINDALL_AFTER_GATE4:
            case TYPE_FINDALL_AFTER_GATE5:
            case TYPE_FINDALL_AFTER_GATE6:
            case TYPE_FINDALL_AFTER_GATE7:
            case TYPE_BIG_GIFT:
                drawEffectNormal(g, loliWords);
                break;
        }
    }

    @Override
    public void processRun() {
        if (!this.isRun) {
            return;
        }
        switch (m_type) {
            case TYPE_EFFECTFLY: {
                if (showFly) {
                    // Moves the ball between -100 and 98 in steps of flyspeed, clamping at the end
                    // it passed and reversing. From 0 at speed 5 it goes 5, ..., 95, then 98 on
                    // the tick that reaches 100, then 93, 88, ..., 3, -2. So offsets -2 and 0
                    // recur, and those give killFiles its best result.
                    flypos += flyspeed;
                    if (flypos >= 98 || flypos <= -100) {
                        flyspeed = -flyspeed;
                        flypos = flypos >= 0 ? 98 : -100;
                    }
                }
                runEffectLoli(loliWords);
                break;
            }
            case TYPE_EFFECTDARK: {
                runEffectLoli(loliWords);
                // While the torch is lit, counter advances here and in drawRedRect.
                // counterFunction keeps it within -4..5, so counter % 10 == 0 only when it equals
                // 0; that ends the lit phase and moves to the next sentence without a key press.
                if (fireIsOn) {
                    counterFunction();
                    if (counter % 10 == 0) {
                        fireIsOn = false;
                        needToDrawHighLightedBack = false;
                        m_wordIndex++;
                    }
                }
                break;
            }
            case TYPE_TOOLFIRE:
            case TYPE_FIRST_FAILURE:
            case TYPE_FIRST_FINDALLMODE:
            case TYPE_FIRST_HAPPYMODE:
            case TYPE_FYL_UP:
            case TYPE_JZL_UP:
            case TYPE_RSL_UP:
            case TYPE_ADL_UP:
            case TYPE_PDL_UP:
            case TYPE_FYL_DOWN:
            case TYPE_JZL_DOWN:
            case TYPE_RSL_DOWN:
            case TYPE_ADL_DOWN:
            case TYPE_PDL_DOWN:
            case TYPE_FIRST_AMUSEMENTPARK:
            case TYPE_FIRST_TURNTABLE:
            case TYPE_FIRST_MOUSE:
            case TYPE_ACHIEVE_GLOD:
            case TYPE_STORY_AFTER_GATE1:
            case TYPE_STORY_AFTER_GATE2:
            case TYPE_STORY_AFTER_GATE3:
            case TYPE_STORY_AFTER_GATE4:
            case TYPE_STORY_AFTER_GATE5:
            case TYPE_STORY_AFTER_GATE6:
            case TYPE_STORY_AFTER_GATE7:
            case TYPE_FINDALL_AFTER_GATE1:
            case TYPE_FINDALL_AFTER_GATE2:
            case TYPE_FINDALL_AFTER_GATE3:
            case TYPE_FINDALL_AFTER_GATE4:
            case TYPE_FINDALL_AFTER_GATE5:
            case TYPE_FINDALL_AFTER_GATE6:
            case TYPE_FINDALL_AFTER_GATE7:
            case TYPE_FIRST_GAME:
            case TYPE_FIRST_SUCCESS:
            case TYPE_BIG_GIFT:
                runEffectLoli(loliWords);
                break;
            case TYPE_FIRST_STORY:
                runEffectLoli(loliWords);
                // aniCounter runs during the circle demo and from sentence 4 on;
                // drawEffectFirstStory uses it to time the step after the circle finishes.
                if (showAnimation || m_wordIndex >= 4) {
                    aniCounter++;
                }
                break;
        }
    }

    /**
     * Advances the darkness tutorial. At sentence 2 only code 10 moves on, which pointerPressed
     * returns for a tap on the torch icon; at other sentences code 12 or 4 does. Passing the last
     * sentence ORs in bit 1L << 1 (value 2) and saves; otherwise the new bubble restarts its
     * slide.
     */
    private void keyEffectDark(int keyCode1, int keyCode2, String[] words) {
        if (keyCode2 == 0) {
            return;
        }
        if (Utils.isKeyPressed(keyCode2, 10) && m_wordIndex == 2) {
            m_wordIndex++;
            if (m_wordIndex > words.length - 1) {
                GameCanvas.instance.LOLI_OPENED |= (1L << getType());
                GameCanvas.instance.saveLoli();
            } else {
                m_sayEffectIndex = 0;
            }
        } else if ((Utils.isKeyPressed(keyCode2, 12) || Utils.isKeyPressed(keyCode2, 4)) && m_wordIndex != 2) {
            this.m_wordIndex++;
            if (m_wordIndex == 1) {
                // Entering sentence 1 cuts a hole in the overlay and lights the torch frame;
                // processRun then moves on to sentence 2 by itself.
                this.needToDrawHighLightedBack = true;
                fireIsOn = true;
            }
            if (m_wordIndex > words.length - 1) {
                GameCanvas.instance.LOLI_OPENED |= (1L << getType());
                GameCanvas.instance.saveLoli();
            } else {
                m_sayEffectIndex = 0;
            }
        }
    }

    /**
     * Fills the picture area (40, 356, 400, 206) black to show the darkness, frames the torch icon
     * while the torch is lit, then draws the character and bubbles through drawEffectNormal.
     */
    private void drawEffectDark(Graphics g, String[] words) {
        g.setColor(0x00);
        g.fillRect(DIS_PICPOS[1][0], DIS_PICPOS[1][1], DIS_PICPOS[1][2], DIS_PICPOS[1][3]);
        if (fireIsOn) {
            // The frame is 117 by 73 px (10+95+12 and 60+13) and starts at the corner of the area
            // that pointerPressed maps to code 10.
            drawRedRect(g, SCREENWIDTH - 110, SCREENHEIGHT - 190, 10 + 95 + 12, 60 + 13);
        }

        drawEffectNormal(g, words);
    }

    /**
     * Draws the character at its slide position, then up to two bubbles. The previous sentence
     * goes in the rising DIS_LOLISAYPOS2 slot, and the current sentence goes in the
     * DIS_LOLISAYPOS1 slot once the character has fully entered. For TYPE_EFFECTDARK the character
     * is shifted 70 px left and the bubbles 20 px left.
     */
    private void drawEffectNormal(Graphics g, String[] words) {
        if (m_type == TYPE_EFFECTDARK) {
            g.drawImage(m_imgLoli,
                        DIS_LOLIPOS[this.m_appearEffectIndex][0] - 70,
                        DIS_LOLIPOS[this.m_appearEffectIndex][1],
                        Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(m_imgLoli,
                        DIS_LOLIPOS[this.m_appearEffectIndex][0],
                        DIS_LOLIPOS[this.m_appearEffectIndex][1],
                        Graphics.TOP | Graphics.LEFT);
        }
        // During the exit slide, only the character is drawn.
        if (exitFlag) {
            return;
        }
        if (m_type == TYPE_EFFECTDARK) {
            if (m_wordIndex - 1 >= 0) {
                // A key handler can push m_wordIndex to words.length before runEffectLoli sets
                // exitFlag; returning here keeps words[m_wordIndex] below within range.
                if (m_wordIndex == words.length) {
                    return;
                }
                // DIS_LOLISAYPOS2 has 5 rows while m_sayEffectIndex goes up to 8, so the index is
                // capped at 4 and the old bubble rests in its last slot while the new one
                // finishes.
                g.drawImage(m_imgLoliSay,
                            DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0] - 20,
                            DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + 100 - 30,
                            Graphics.TOP |
                            Graphics.LEFT);
                m_df.draw(g,
                          words[m_wordIndex - 1],
                          WORD_WIDTH,
                          DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0] + SPACE_X + 4 + 36 - 20,
                          DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + SPACE_Y + 8 + 100 - 30);
            }
            if (this.m_appearEffectIndex >= DIS_LOLIPOS.length - 1) {
                g.drawImage(m_imgLoliSay,
                            DIS_LOLISAYPOS1[m_sayEffectIndex][0] - 20,
                            DIS_LOLISAYPOS1[m_sayEffectIndex][1] + 100 + 30,
                            Graphics.TOP |
                            Graphics.LEFT);
                m_df.draw(g,
                          words[m_wordIndex],
                          WORD_WIDTH,
                          DIS_LOLISAYPOS1[m_sayEffectIndex][0] + SPACE_X + 4 + 36 - 20,
                          DIS_LOLISAYPOS1[m_sayEffectIndex][1] + SPACE_Y + 8 + 30 + 100);
            }
        } else {
            // Worked case with both slides done (rows 4 and 8): the old bubble sits at (20, 130)
            // with its text at (70, 155); the new bubble sits at (20, 250) with its text at (70,
            // 275).
            if (m_wordIndex - 1 >= 0) {
                if (m_wordIndex == words.length) {
                    return;
                }
                g.drawImage(m_imgLoliSay,
                            DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0],
                            DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + 100 - 30,
                            Graphics.TOP |
                            Graphics.LEFT);
                m_df.draw(g,
                          words[m_wordIndex - 1],
                          WORD_WIDTH,
                          DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0] + SPACE_X + 4 + 36,
                          DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + SPACE_Y + 8 + 100 - 30);
            }
            if (this.m_appearEffectIndex >= DIS_LOLIPOS.length - 1) {
                g.drawImage(m_imgLoliSay,
                            DIS_LOLISAYPOS1[m_sayEffectIndex][0],
                            DIS_LOLISAYPOS1[m_sayEffectIndex][1] + 100 + 30,
                            Graphics.TOP |
                            Graphics.LEFT);
                m_df.draw(g,
                          words[m_wordIndex],
                          WORD_WIDTH,
                          DIS_LOLISAYPOS1[m_sayEffectIndex][0] + SPACE_X + 4 + 36,
                          DIS_LOLISAYPOS1[m_sayEffectIndex][1] + SPACE_Y + 8 + 30 + 100);
            }
        }
    }

    /**
     * Mirrored form of drawEffectNormal for the first-success tutorial. The character and bubbles
     * are flipped with TRANS_MIRROR and their x positions reflected, so they enter from the left.
     * A blinking frame marks the clock or magic-stick icon when keyEffectFirstSuccess has turned
     * it on.
     */
    private void drawEffectFirstSuccess(Graphics g, String[] words) {
        if (showClock) {
            drawRedRect(g, SCREENWIDTH / 2 - 12, SCREENHEIGHT - 85, 10 + 95 + 12, 60 + 13);
        } else if (showMagicStick) {
            drawRedRect(g, SCREENWIDTH - 115, SCREENHEIGHT - 85, 10 + 95 + 12, 60 + 13);
        }
        //镜像绘制的loli
        g.drawRegion(m_imgLoli, 0, 0,
                     m_imgLoli.getWidth(), m_imgLoli.getHeight(),
                     Sprite.TRANS_MIRROR,
                     m_wordIndex == 5 ?
                     DIS_LOLIPOS[DIS_LOLIPOS.length -
                     m_appearEffectIndex - 1][0] - SCREENWIDTH :
                     (DIS_LOLIPOS[m_appearEffectIndex][0] - SCREENWIDTH) *
                     -1 -
                     SCREENWIDTH /
                     2 - 30,
                     DIS_LOLIPOS[m_appearEffectIndex][1],
                     Graphics.TOP |
                     Graphics.LEFT);

        if (exitFlag) {
            return;
        }
        if (m_wordIndex - 1 >= 0) {
            if (m_wordIndex == words.length) {
                return;
            }
            // Old bubble at SCREENWIDTH/2 - table x + 10; its text starts 55 px to the right of
            // the bubble, the same gap the current bubble uses.
            g.drawRegion(m_imgLoliSay, 0, 0,
                         m_imgLoliSay.getWidth(),
                         m_imgLoliSay.getHeight(),
                         Sprite.TRANS_MIRROR,
                         SCREENWIDTH / 2 -
                         DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0] +
                         10,
                         DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + 30,
                         Graphics.TOP |
                         Graphics.LEFT);
            m_df.draw(g,
                      words[m_wordIndex - 1],
                      WORD_WIDTH,
                      SCREENWIDTH / 2 -
                      DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0] +
                      SPACE_X * 2 + SPACE_X / 2 + 4 + 36,
                      DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + SPACE_Y + 30);
        }
        // The current bubble's x is SCREENWIDTH/2 - table x, so as the table x shrinks from 240 to
        // 20 the bubble moves right from SCREENWIDTH/2 - 240 to SCREENWIDTH/2 - 20.
        if (this.m_appearEffectIndex >= DIS_LOLIPOS.length - 1) {
            g.drawRegion(m_imgLoliSay, 0, 0,
                         m_imgLoliSay.getWidth(),
                         m_imgLoliSay.getHeight(),
                         Sprite.TRANS_MIRROR,
                         SCREENWIDTH -
                         DIS_LOLISAYPOS1[m_sayEffectIndex][0] -
                         SCREENWIDTH /
                         2, DIS_LOLISAYPOS1[m_sayEffectIndex][1] + 70,
                         Graphics.TOP |
                         Graphics.LEFT);
            m_df.draw(g,
                      words[m_wordIndex],
                      WORD_WIDTH,
                      SCREENWIDTH - DIS_LOLISAYPOS1[m_sayEffectIndex][0] - SCREENWIDTH / 2 +
                      SPACE_X + SPACE_X / 2 + 4 + 36,
                      DIS_LOLISAYPOS1[m_sayEffectIndex][1] + SPACE_Y + 70);
        }
    }


    /**
     * Code 12 or 4 advances. Entering sentence 1 cuts a hole in the overlay and frames the clock
     * icon, sentence 2 moves the frame to the magic-stick icon, and sentence 3 restores the full
     * overlay. Passing the last sentence ORs in bit 1L << 9 and saves.
     */
    private void keyEffectFirstSuccess(int keyCode1, int keyCode2, String[] words) {
        if (keyCode2 == 0) {
            return;
        }
        if (Utils.isKeyPressed(keyCode2, 12) || Utils.isKeyPressed(keyCode2, 4)) {
            this.m_wordIndex++;
            if (m_wordIndex == 1) {
                needToDrawHighLightedBack = true;
                showClock = true;
            } else if (m_wordIndex == 2) {
                showClock = false;
                showMagicStick = true;
            } else if (m_wordIndex == 3) {
                showMagicStick = false;
                needToDrawHighLightedBack = false;
            }
            if (m_wordIndex > words.length - 1) {
                GameCanvas.instance.LOLI_OPENED |= (1L << getType());
                GameCanvas.instance.saveLoli();
            } else {
                m_sayEffectIndex = 0;
            }
        }
    }

    /**
     * Shared handler for plain dialogs: code 12 or 4 moves to the next sentence and restarts the
     * bubble slide. Past the last sentence it sets showFirstGame; for the listed types it also
     * unlocks keys, ORs in 1L << type (bit 34 for TYPE_STORY_AFTER_GATE1) and saves. Other types
     * routed here, such as the brain-index ones and TYPE_BIG_GIFT, fall to default.
     */
    private void keyEffectNormal(int keyCode1, int keyCode2, String[] words) {
        if (keyCode2 == 0) {
            return;
        }
        if (Utils.isKeyPressed(keyCode2, 12) || Utils.isKeyPressed(keyCode2, 4)) {
            this.m_wordIndex++;
            if (m_wordIndex > words.length - 1) {
                showFirstGame = true;
                {
                    if (m_wordIndex > loliWords.length - 1) {
                        switch (getType()) {
                            case TYPE_EFFECTFLY:
                            case TYPE_EFFECTDARK:
                            case TYPE_TOOLFIRE:
                            case TYPE_FIRST_GAME:
                            case TYPE_FIRST_STORY:
                            case TYPE_FIRST_SUCCESS:
                            case TYPE_FIRST_FAILURE:
                            case TYPE_FIRST_FINDALLMODE:
                            case TYPE_FIRST_HAPPYMODE:
                            case TYPE_FIRST_AMUSEMENTPARK:
                            case TYPE_FIRST_TURNTABLE:
                            case TYPE_FIRST_MOUSE:
                            case TYPE_ACHIEVE_GLOD:
                            case TYPE_STORY_AFTER_GATE1:
                            case TYPE_STORY_AFTER_GATE2:
                            case TYPE_STORY_AFTER_GATE3:
                            case TYPE_STORY_AFTER_GATE4:
                            case TYPE_STORY_AFTER_GATE5:
                            case TYPE_STORY_AFTER_GATE6:
                            case TYPE_STORY_AFTER_GATE7:
                            case TYPE_FINDALL_AFTER_GATE1:
                            case TYPE_FINDALL_AFTER_GATE2:
                            case TYPE_FINDALL_AFTER_GATE3:
                            case TYPE_FINDALL_AFTER_GATE4:
                            case TYPE_FINDALL_AFTER_GATE5:
                            case TYPE_FINDALL_AFTER_GATE6:
                            case TYPE_FINDALL_AFTER_GATE7:
                                GameCanvas.instance.keyUnLock();
                                GameCanvas.instance.LOLI_OPENED |= (1L << getType());
                                GameCanvas.instance.saveLoli();
                                break;
                            default:
                                break;
                        }

                    }
                }
            } else {
                m_sayEffectIndex = 0;
            }
        }
    }

    /**
     * During the demo, it waits for the pointer to arrive, then plays the circle until its current
     * step equals its frame count, resetting aniCounter on each step. After that, once aniCounter
     * is a multiple of 30, it moves to the next sentence and ends the demo. Outside the demo it
     * frames a header area and draws the normal dialog.
     */
    private void drawEffectFirstStory(Graphics g, String[] words) {
        if (showAnimation) {
            if (!getMousePosFirstStory() ) {
                getMousePosFirstStory();
            } else {
                this.aniCircle.draw(g, aniMousePosX, aniMousePosY);
                if (this.aniCircle.currentStep != this.aniCircle.curFrameNum) {
                    this.aniCircle.update();
                    aniCounter = 0;
                } else if (aniCounter % 30 == 0) {
                    m_wordIndex++;
                    showAnimation = false;
                }
            }
        } else {
            if (showRemainError) {
                // Frames (5, 5, 243, 60) for the remaining-error count and (SCREENWIDTH/2 + 5, 5,
                // 210, 60) for the time limit; drawRedRect shifts the frame animation by (122, 33)
                // or (114, 33) for these.
                drawRedRect(g, 5, 5, 243, 60);
            } else if (showGameTime) {
                drawRedRect(g, SCREENWIDTH / 2 + 5, 5, 210, 60);
            }
            drawEffectNormal(g, loliWords);
        }
    }

    /**
     * Moves the pointer 3 px left and 3 px down per call toward (60, SCREENHEIGHT/2 + 35), and
     * reports true once it is at or left of that x and at or below that y. For example, starting
     * from (66, target - 6), two calls move it and the third reports arrival.
     */
    private boolean getMousePosFirstStory() {
        boolean setOK = false;
        final int targetX = 60;
        final int targetY = SCREENHEIGHT / 2 + 35;
        if (aniMousePosX <= targetX && aniMousePosY >= targetY) {
            setOK = true;
        } else {
            if (aniMousePosX > targetX) {
                aniMousePosX -= 3;
            }
            if (aniMousePosY < targetY) {
                aniMousePosY += 3;
            }
        }
        return setOK;
    }

    /**
     * At sentence 4 a press starts the demo instead of advancing, and the demo advances by itself.
     * At 5 the frame moves from the error count to the time limit using red-frame animation 3, and
     * at 6 the highlight ends. Each other press advances one sentence and restarts the bubble
     * slide; passing the last sentence ORs in 1L << 8 and saves.
     */
    private void keyEffectFirstStory(int keyCode1, int keyCode2, String[] words) {
        if (keyCode2 == 0) {
            return;
        }
        if (Utils.isKeyPressed(keyCode2, 12) || Utils.isKeyPressed(keyCode2, 4)) {
            if (m_wordIndex == 4) {
                this.needToDrawHighLightedBack = true;
                this.showAnimation = true;
                showRemainError = true;
            } else {
                if (m_wordIndex == 5) {
                    showRemainError = false;
                    showGameTime = true;
                    aniRedRect.setAnimation(3);
                    aniRedRect.update();
                } else if (m_wordIndex == 6) {
                    needToDrawHighLightedBack = false;
                    showGameTime = false;
                }
                this.m_wordIndex++;
            }
            if (m_wordIndex > words.length - 1) {
                GameCanvas.instance.LOLI_OPENED |= (1L << getType());
                GameCanvas.instance.saveLoli();
            } else {
                m_sayEffectIndex = 0;
            }
        }
    }

    /**
     * Steps the fly tutorial. Sentence 2 waits for code 8, a tap on the swatter icon, which shows
     * the power bar and drops the highlight. At sentence 8 with killFliesPlaying set, each code 12
     * or 4 is a swing that kills killFiles() flies. At other sentences any nonzero code advances:
     * reaching 2 frames the icon, and reaching 8 starts swatting.
     */
    private void keyEffectFly(int keyCode1, int keyCode2) {
        if (keyCode2 == 0) {
            return;
        }

        if (m_wordIndex == 2) {
            if (Utils.isKeyPressed(keyCode2, 8)) {
                showFly = true;
                switcherFly = false;
                this.needToDrawHighLightedBack = false;
                m_sayEffectIndex = 0;
                m_wordIndex++;
            }
        } else if (killFliesPlaying && m_wordIndex == 8) {
            if (Utils.isKeyPressed(keyCode2, 12) || Utils.isKeyPressed(keyCode2, 4)) {
                // Each pass switches the first still-live fly to animation 1; once none are left,
                // further passes change nothing. For example, num 3 with two live flies kills
                // both.
                byte num = killFiles();
                for (byte i = 0; i < num; i++) {
                    for (byte j = 0; j < this.m_effectFlies.size(); j++) {
                        if (((Animation)((Element) (this.m_effectFlies.elementAt(j))).obj).
                          skillID != 1) {
                            ((Animation)((Element) (this.m_effectFlies.elementAt(j))).obj).setAnimation(1);
                            ((Animation)((Element) (this.m_effectFlies.elementAt(j))).obj).playLop = 0;
                            break;
                        }

                    }
                }
            }
        } else if ( (m_wordIndex >= 2 && m_wordIndex <= 2)) {
            return;
        } else {
            this.m_wordIndex++;
            if (m_wordIndex == 2) {
                switcherFly = true;
                needToDrawHighLightedBack = true;
            } else if (m_wordIndex == 8) {
                killFliesPlaying = true;
            }
            if (m_wordIndex <= loliWords.length - 1) {
                m_sayEffectIndex = 0;
            } else {
                GameCanvas.instance.LOLI_OPENED |= (1L << getType());
                // Type code 0 makes this bit 1L << 0, value 1.
                GameCanvas.instance.saveLoli();
            }
        }
    }

    /**
     * True when every fly's animation is 1, the state that swatting sets; an empty list also gives
     * true.
     */
    private boolean isAllKilled() {
        for (byte i = 0; i < this.m_effectFlies.size(); i++) {
            if (((Animation)((Element) (this.m_effectFlies.elementAt(i))).obj).skillID != 1) {
                return false;
            }
        }
        return true;
    }

    //圆点越接近中点，一次拍死的苍蝇越多
    private byte killFiles() {
        // Ball offsets from -15 to 14 kill 3 flies, offsets from -2 to 1 kill 5, and any other
        // offset kills 1. For example, flypos 10 gives 3, 0 gives 5 and 40 gives 1.
        byte tnum = 1;
        if (flypos >= -15 && flypos < 15) {
            tnum = 3;
            if (flypos >= -2 && flypos < 2) {
                tnum = 5;
            }
        }
        return tnum;
    }

    /**
     * Public static copy of isAllKilled, refreshed on every drawEffectFly call.
     */
    public static boolean iskilled = false;

    /**
     * Draws the flies and power bar while showFly is set, ends the swatting stage once every fly
     * is dead, and frames the swatter icon at sentence 2. Outside swatting it draws a mirrored
     * character and bubbles, computed like drawEffectFirstSuccess but shifted further left.
     */
    private void drawEffectFly(Graphics g) {
        if (this.showFly) {
            drawRunFly(g);
            // The bar images load the first time the bar is shown, and flypos starts at 0.
            if (flyBar == null) {
                flyBar = Utils.getImage("flyBar");
                flyBall = Utils.getImage("flyBall");
                flypos = 0;
            }

            g.drawImage(flyBar, DIS_FLYBARPOS[0], DIS_FLYBARPOS[1], 80);
            g.drawImage(flyBall, DIS_FLYBARPOS[0] + flypos, DIS_FLYBARPOS[1], 80);
        }
        iskilled = this.isAllKilled();
        // Once every fly is dead, each draw counts up and the seventh hides the bar and brings the
        // character back; keyEffectFly then advances on the next press.
        if (this.isAllKilled()) {
            if (++flyDieCounter % 7 == 0) {
                showFly = false;
                killFliesPlaying = false;
            }
        }
        if (switcherFly) {
            // The frame sits over the area pointerPressed maps to code 8, starting at x
            // SCREENWIDTH/2 - 15 and y SCREENHEIGHT - 192.
            drawRedRect(g, SCREENWIDTH / 2 - 15, SCREENHEIGHT - 192, 10 + 95 + 12, 60 + 13);
        }
        if (!killFliesPlaying) {
            g.drawRegion(m_imgLoli, 0, 0,
                         m_imgLoli.getWidth(), m_imgLoli.getHeight(),
                         Sprite.TRANS_MIRROR,
                         m_wordIndex == 20 ?
                         DIS_LOLIPOS[DIS_LOLIPOS.length -
                         m_appearEffectIndex - 1][0] - SCREENWIDTH :
                         (DIS_LOLIPOS[m_appearEffectIndex][0] - SCREENWIDTH) *
                         -1 -
                         SCREENWIDTH /
                         2 - 40,
                         DIS_LOLIPOS[m_appearEffectIndex][1],
                         Graphics.TOP |
                         Graphics.LEFT);

            if (exitFlag) {
                return;
            }
            // Bubbles here wait until the character has fully entered.
            if (m_appearEffectIndex >= DIS_LOLIPOS.length - 1) {
                if (m_wordIndex - 1 >= 0) {
                    if (m_wordIndex == loliWords.length) {
                        return;
                    }
                    g.drawRegion(m_imgLoliSay, 0, 0,
                                 m_imgLoliSay.getWidth(),
                                 m_imgLoliSay.getHeight(),
                                 Sprite.TRANS_MIRROR,
                                 SCREENWIDTH / 2 -
                                 DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0] +
                                 10 - 20,
                                 DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + 50,
                                 Graphics.TOP |
                                 Graphics.LEFT);
                    m_df.draw(g,
                              loliWords[m_wordIndex - 1],
                              WORD_WIDTH,
                              SCREENWIDTH / 2 -
                              DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][0] +
                              SPACE_X * 2 +
                              SPACE_X / 2 + 4 + 36 - 20,
                              DIS_LOLISAYPOS2[m_sayEffectIndex > DIS_LOLISAYPOS2.length - 1 ? DIS_LOLISAYPOS2.length - 1 : m_sayEffectIndex][1] + SPACE_Y + 50);
                }

                g.drawRegion(m_imgLoliSay, 0, 0,
                             m_imgLoliSay.getWidth(),
                             m_imgLoliSay.getHeight(),
                             Sprite.TRANS_MIRROR,
                             SCREENWIDTH -
                             DIS_LOLISAYPOS1[m_sayEffectIndex][0] -
                             SCREENWIDTH /
                             2 - 20,
                             DIS_LOLISAYPOS1[m_sayEffectIndex][1] + 100,
                             Graphics.TOP |
                             Graphics.LEFT);
                m_df.draw(g,
                          loliWords[m_wordIndex],
                          WORD_WIDTH,
                          SCREENWIDTH - DIS_LOLISAYPOS1[m_sayEffectIndex][0] - SCREENWIDTH / 2 +
                          SPACE_X + SPACE_X / 2 + 4 + 36 - 20,
                          DIS_LOLISAYPOS1[m_sayEffectIndex][1] + SPACE_Y + 100);
            }
        }
    }

    /**
     * Advances counter and returns true for its positive half. drawRedRect draws the frame only
     * when this returns false, so over the ten values 1..5 and -4..0 the frame shows on 5 calls
     * and hides on 5.
     */
    private boolean getFlashSwitcher() {
        counterFunction();
        if (counter > 0) {
            return true;
        }
        return false;
    }

    /**
     * Increments counter, wrapping from MAX_NUM + 1 = 6 back to MIN_NUM = -4.
     */
    private void counterFunction() {
        counter++;
        if (counter > MAX_NUM) {
            counter = MIN_NUM;
        }
    }

    //只在高亮区域以外绘制半透明背景
    private void drawRedRectBackRGB(Graphics g, int x, int y, int w, int h) {
        // Four clipped passes cover everything except the hole, then the clip is reset to the full
        // screen. For a hole (10, 20, 30, 40) on a W by H screen, the clips are (0, 0, W, 20), (0,
        // 20, 10, H - 20), (10, 60, W - 10, H - 60) and (40, 20, W - 40, 40).
        g.setClip(0, 0, SCREENWIDTH, y);
        drawRGBImage(g);
        g.setClip(0, y, x, SCREENHEIGHT - y);
        drawRGBImage(g);
        g.setClip(x, y + h, SCREENWIDTH - x, SCREENHEIGHT - (h + y));
        drawRGBImage(g);
        g.setClip(x + w, y, SCREENWIDTH - (x + w), h);
        drawRGBImage(g);
        g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);
    }

    /**
     * Draws the overlay around the area (x, y, w, h), then on the visible half of the blink draws
     * aniRedRect at (x, y) plus an offset for the type. The offset is (15, 13) by default, (51,
     * 40) for flies and darkness, (55, 40) for first success, and (122, 33) or (114, 33) for the
     * two first-story header frames.
     */
    private void drawRedRect(Graphics g, int x, int y, int w, int h) {
        drawRedRectBackRGB(g, x, y, w, h);
        if (!getFlashSwitcher()) {
            int offSetX = 15;
            int offSetY = 13;
            if (m_type == TYPE_FIRST_STORY) {
                if (showRemainError) {
                    offSetX = 122;
                    offSetY = 33;
                } else if (showGameTime) {
                    offSetX = 114;
                    offSetY = 33;
                }
            }
            if (m_type == TYPE_FIRST_SUCCESS) {
                offSetX = 55;
                offSetY = 40;
            }
            if (m_type == TYPE_EFFECTFLY) {
                offSetX = 51;
                offSetY = 40;
            }
            if (m_type == TYPE_EFFECTDARK) {
                offSetX = 51;
                offSetY = 40;
            }

            aniRedRect.draw(g, x + offSetX, y + offSetY);
        }
    }

    /**
     * Draws and moves each fly inside the picture area, saving the caller's clip and restoring it
     * afterwards. Animations 2 and 3 play to their last frame; the fly then switches to 0 and
     * picks a new random target. In animation 0 it moves up to 6 px per axis per call and switches
     * to 2 or 3 on arrival; flies in animation 1 are only drawn.
     */
    private void drawRunFly(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(DIS_PICPOS[1][0], DIS_PICPOS[1][1],
                  DIS_PICPOS[1][2], DIS_PICPOS[1][3]);
        for (int i = 0; i <= m_effectFlies.size() - 1; i++) {
            Element el = (Element) this.m_effectFlies.elementAt(i);

            Rectangle rect = (Rectangle) el.key;
            Animation ani = (Animation) el.obj;

            if (ani.skillID == 2 || ani.skillID == 3) {
                if (ani.currentStep >= ani.actData[ani.skillID].frameNum - 1) {
                    ani.setAnimation(0);
                    // Index i pairs the fly with its row in m_flyNextPos; the same mod-and-offset
                    // rule as in setType keeps the target inside the area.
                    m_flyNextPos[i][0] = Utils.getRanNum() % DIS_PICPOS[1][2] + DIS_PICPOS[1][0];
                    m_flyNextPos[i][1] = Utils.getRanNum() % DIS_PICPOS[1][3] + DIS_PICPOS[1][1];
                }
            } else if (ani.skillID == 0) {
                if (rect.x == m_flyNextPos[i][0] && rect.y == m_flyNextPos[i][1]) {
                    ani.setAnimation(Utils.getRanNum() % 2 + 2);
                } else {
                    if (rect.x != m_flyNextPos[i][0]) {
                        // Steps 6 px toward the target on this axis, snapping once within 6:
                        // moving from x 100 toward 85 gives 94, 88, then 85.
                        int tmp = rect.x - m_flyNextPos[i][0];
                        if (Math.abs(tmp) <= 6) {
                            rect.x = m_flyNextPos[i][0];
                        } else {
                            rect.x -= (tmp / Math.abs(tmp)) * 6;
                        }
                    }
                    if (rect.y != m_flyNextPos[i][1]) {
                        int tmp = rect.y - m_flyNextPos[i][1];
                        if (Math.abs(tmp) <= 6) {
                            rect.y = m_flyNextPos[i][1];
                        } else {
                            rect.y -= (tmp / Math.abs(tmp)) * 6;
                        }
                    }
                }

            }
            ani.draw2(g, rect.x, rect.y);
            ani.update();
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    @Override
    public int pointerPressed(int x, int y) {
        int key = -1;
        switch (m_type) {
            case TYPE_EFFECTFLY: {
                if (m_wordIndex == 2) {
                    // The area runs from x SCREENWIDTH/2 - 15 to SCREENWIDTH/2 + 105 inclusive,
                    // with y strictly between SCREENHEIGHT - 192 and SCREENHEIGHT - 90.
                    if (x >= SCREENWIDTH / 2 - 15 &&
                        x <= SCREENWIDTH / 2 + 105 && y > SCREENHEIGHT - 192 &&
                        y < SCREENHEIGHT - 90) {
                        key = 8;
                    }
                } else if (killFliesPlaying && m_wordIndex == 8) {
                    key = 4;
                } else if ( (m_wordIndex >= 2 && m_wordIndex <= 2)) {
                    return -1;
                }else {
                    key = 4;

                }
                break;
            }
            case TYPE_EFFECTDARK:
                if (m_wordIndex == 2) {
                    // No upper x bound: any x from SCREENWIDTH - 110 onward counts, with y from
                    // SCREENHEIGHT - 190 to SCREENHEIGHT - 90 inclusive.
                    if (x >= SCREENWIDTH - 110 && y >= SCREENHEIGHT - 190 &&
                        y <= SCREENHEIGHT - 90) {
                        key = 10;
                    }

                } else {
                    key = 4;
                }
                break;
            case TYPE_TOOLFIRE:
            case TYPE_FIRST_GAME:
            case TYPE_FIRST_FAILURE:
            case TYPE_FIRST_FINDALLMODE:
            case TYPE_FIRST_HAPPYMODE:
            case TYPE_FYL_UP:
            case TYPE_JZL_UP:
            case TYPE_RSL_UP:
            case TYPE_ADL_UP:
            case TYPE_PDL_UP:
            case TYPE_FYL_DOWN:
            case TYPE_JZL_DOWN:
            case TYPE_RSL_DOWN:
            case TYPE_ADL_DOWN:
            case TYPE_PDL_DOWN:
            case TYPE_FIRST_AMUSEMENTPARK:
            case TYPE_FIRST_TURNTABLE:
            case TYPE_FIRST_MOUSE:
            case TYPE_ACHIEVE_GLOD:
            case TYPE_STORY_AFTER_GATE1:
            case TYPE_STORY_AFTER_GATE2:
            case TYPE_STORY_AFTER_GATE3:
            case TYPE_STORY_AFTER_GATE4:
            case TYPE_STORY_AFTER_GATE5:
            case TYPE_STORY_AFTER_GATE6:
            case TYPE_STORY_AFTER_GATE7:
            case TYPE_FINDALL_AFTER_GATE1:
            case TYPE_FINDALL_AFTER_GATE2:
            case TYPE_FINDALL_AFTER_GATE3:
            case TYPE_FINDALL_AFTER_GATE4:
            case TYPE_FINDALL_AFTER_GATE5:
            case TYPE_FINDALL_AFTER_GATE6:
            case TYPE_FINDALL_AFTER_GATE7:
            case TYPE_FIRST_STORY:
            case TYPE_FIRST_SUCCESS:
            case TYPE_BIG_GIFT:
                key = 4;
                break;
        }
        return key;
    }

}
