/*
 * Runs one stage of a spot-the-difference game on a canvas. The constructor loads the stage's
 * images and animations. Each picture then passes through a hint-text screen, a slide-in
 * transition, the timed search and a wipe transition to the next picture. The host calls
 * processRun for timing and status changes, draw for rendering, and processKey or the pointer
 * methods for input. All three switch on m_status, which changeStatus sets, and which saveStage
 * also sets directly when it opens a dialog. Hits and misses are scored against the error
 * rectangles of the current picture and gathered in the m_sts fields. At the end, saveStage writes
 * progress, achievements and tools to GameCanvas.instance in resumable steps, and challenge stages
 * also show an animated score screen.
 */
package hakuna.cn.j2me;

import com.torvobex.CrdFileData4;
import com.torvobex.FrameData;
import com.torvobex.Rectangle;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasGame extends XCanvas{
    /**
     * Static, so it is shared by every instance. While true, keyRun ignores the tool key for the
     * fly tool. Leaving through the in-game menu with return code 1 clears it.
     */
    public static boolean isloli=false;
    /**
     * Status codes for changeStatus, draw, processKey and processRun; they only need to be
     * distinct. The value -1 is also what m_statusPre holds when no dialog is waiting to return.
     */
    private final int STATUS_NULL =-1; //游戏初始化状态
    private final int STATUS_DESC =1; //游戏中的介绍状态
    private final int STATUS_CHANGE =2;//游戏中的初始动画状态
    private final int STATUS_RUN =3;//游戏主运行状态
    private final int STATUS_CHANGE2 =4;//游戏中的过渡动画
    private final int STATUS_FAIL =5;//游戏失败
    private final int STATUS_FINISH =6;//游戏结束
    private final int STATUS_SCORE =8;//分数显示
    private final int STATUS_LOLI =11;//萝莉引导
    private final int STATUS_TOOLFLY =31;//使用苍蝇道具时的小游戏状态
    private final int STATUS_ACHIEVE =32;//成就系统
    private final int STATUS_GAMEMENU=99; //游戏过程中的菜单
    private int m_status; //CanvasGame的状态
    /**
     * Status that a dialog or the fly mini-game goes back to when it closes. processRun passes it
     * to changeStatus with a resume flag of true.
     */
    private int m_statusPre;//上一次状态
    private final int PICCHANGEDELAY=1000;
    /**
     * Measured against m_timeStamp, which processRun stops refreshing once the picture is complete
     * or time has run out. The wait therefore counts from the moment play stopped.
     */
    private final int STAGEDELAY = 1000;//游戏过关后延迟1000毫秒再进入状态
    /**
     * The two values index the first dimension of DIS_PICPOS, so they must stay 0 and 1.
     */
    private final int DIRECTIONLR=0; //左右排列的图片类型
    private final int DIRECTIONUD=1;  //上下排列的图片类型
    private Image m_imgBGFrame; //第一个BG
    private Image m_imgBGSplitterH; //第二个BG
    private ZhaoChaStage m_gameStage; //当前的游戏关卡
    private int m_gamePicIndex; //当前的图片索引
    /**
     * Chosen in initPic: a picture wider than tall gets DIRECTIONUD (panels stacked), otherwise
     * DIRECTIONLR (side by side).
     */
    private int m_gameDirection; //当前的游戏方向，只能是DIRECTIONLR和DIRECTIONUD
    /**
     * Milliseconds. processRun decreases it only while m_gameIsRun is set, and a wrong click
     * subtracts the stage's TimeDeduct from it.
     */
    private long m_gameTimeLeft; //剩下的时间
    /**
     * Starts at the stage's TimeStart rather than zero, grows with real time while running, and is
     * capped at TIMELEFTMAX. drawCommonTimeLeft shows it for stages whose TimeType is not 2 or 3.
     */
    private long m_gameTimeUsed;//游戏所使用的时间，正向计时
    /**
     * Set whenever the cursor moves or play resumes. The cursor animations are drawn only while
     * fewer than POINTDISPLAYTIME milliseconds have passed since this time.
     */
    private long m_gamePointTime; //箭头指示器重新计时的时间点
    private boolean m_gameIsRun; //游戏正在运行的标志
    /**
     * Also serves as the next free slot in m_stsErrIndex for the current picture. The picture is
     * complete when it reaches ErrCount for that picture.
     */
    private int m_gameErrCount;  //当前大图已经找到的数量
    /**
     * Parallel to ErrIndex of the current picture. A slot is set once, either by a hit or by the
     * magic stick, and is never cleared until initPic builds a new array.
     */
    private boolean[] m_gameErrFinded; //当前大图对应找出的错误是否已经找出
    private Image m_imgPic1;  //当前大图的原图片
    private Image m_imgPic2; //当前大图的找出图片
    /**
     * Set when a transition has already prepared the next screen (statusChange calls initPic,
     * statusChange2 calls initDesc). statusRun and statusDesc then skip the work and clear the
     * flag.
     */
    private boolean m_changeInited; //界面切换图片是否已经构建
    private int m_gamePointX;  //当前箭头位置
    private int m_gamePointY;  //当前箭头位置
    private int m_gamePointSpeed;  //当前箭头的移动速度
    private FrameData m_fd; //当前大图的动画数据
    private CrdFileData4 m_cfd; //当前大图的原始动画数据
    private Image m_imgBuffered; //界面切换时的缓冲图片
    private Image m_imgBuffered2; //描述文字缓冲图片
    private Animation m_aniPoint; //箭头的指示Animation
    private Animation m_aniPoint2; //第一张图上的箭头
    /**
     * One circle animation per error of the current picture, built in initPic with the same index
     * order as m_gameErrFinded.
     */
    private Animation m_aniFind[]; //找出错误的效果
    private Animation m_aniFindRight; //找出错误的对错动画
    private Animation m_aniFindWrong; //找出错误的对错动画
    private Animation m_aniFinish; //游戏成功或失败的动画
    private Animation m_ani5Key; //确定键提示动画
    /**
     * Used two ways. During STATUS_CHANGE it indexes DIS_CHANGEOFFSET one step per frame. During
     * STATUS_CHANGE2 it is the width in pixels of the revealed strip and grows by 40 per frame.
     */
    private int m_changeOffset; //界面切换图片的时间索引
    /**
     * One frame counter per remaining whole second (0, 1, 2). drawRunCountDown stops drawing a
     * number once its counter passes the last entry of DIS_COUNTDOWNOFFSET.
     */
    private int m_disCountDown[];  //倒记时显示
    private int m_disShake; //游戏结束抖动效果索引
    private int m_disAnyKey; //按任意键闪烁的索引
    private int m_scoreFindRight; //单挑战单局找对错误得分
    /**
     * Accuracy in tenths of a percent: 1000 means every answer on every picture was a hit.
     */
    private int m_scoreFindRightCent; //单挑战单局找对错误率
    private int m_scoreFindAvgTime; //单挑战单局平均解答时间得分
    private int m_scoreFindRightMax; //单挑战单局最高连击得分
    private int m_scoreDisIndex;//计分显示索引
    private int m_scoreTotal;  //单挑战计分显示总值
    private int m_scoreTurnStep;  //单挑战计分滚动步长
    private int m_scoreTurnCur; //单挑战当前滚动分数
    private int[] m_stsBingo; //每张大图找对错误的数量
    private int[] m_stsAnsCount;  //每张大图找错误的总数量
    private long[] m_stsPicTime; //每张大图所用的时间
    private int m_stsCombo; //当前连击数
    private int m_stsMaxCombo; //单挑战的最大连击数
    private boolean m_stsComboFlag; //连击数是否可以继续下次的判断
    /**
     * Per picture, the error indices in the order they were found. A value of -1 marks a slot that
     * was never filled.
     */
    private int m_stsErrIndex[][]; //每张图的每个错误再错误数组中的索引
    private Vector m_stsAnsTime;  //单挑战中每次解答所用的时间
    /**
     * Kept in time-left terms, so the length of an answer is this value minus m_gameTimeLeft. For
     * example, 30000 here and 27500 left gives a 2500 ms answer.
     */
    private long m_stsLastAnsTime; //单挑战上次解答的时候的剩下时间点，游戏时间
    /**
     * Manhattan distance the cursor moved between two answers, one entry per hit or miss.
     */
    private Vector m_stsPointDis;  //单挑战每次解答时箭头移动的距离
    private int m_stsLastPointX; //上次的游戏指标X
    private int m_stsLastPointY;  //上次的游戏指标Y
    private Image m_imgErrCycleL; //单挑战找出错误的L圈
    private Image m_imgErrCycleM; //单挑战找出错误的M圈
    private Image m_imgErrCycleS; //单挑战找出错误的S圈
    private String[] m_descStr; //当前大图的描述
    /**
     * Row and column of the typewriter reveal. The column is measured in pixels of the text
     * buffer, not in characters.
     */
    private int m_descDisRowIndex; //当前大图的描述当前的行数和列数
    private int m_descDisColIndex; //当前大图的描述当前的行数和列数
    private int m_descDisSpeed;   //当前大图描述动态改变的速度
    /**
     * For a fire picture, true once the fire tool has been used on this picture. Closing guide
     * dialog type 1 also sets it. initPic clears it.
     */
    private boolean m_gameToolUsed; //道具是否使用的标志，主要给指导用道具（是否用过了指定的道具）
    private int m_flyBallPos;   //打苍蝇小游戏中小球的位置
    /**
     * Target point of each fly. drawRunFly moves the fly toward it and picks a new one after each
     * idle animation ends.
     */
    private int m_flyNextPos[][]; //苍蝇随机移动地点
    private Vector m_effectFlies;  //当前苍蝇的Animation文件
    private int m_magicStickPos[]; //魔力棒的特效播放的位置
    /**
     * Next step of saveStage. It lets that method stop for a dialog and carry on where it left off
     * when changeStatus calls it again.
     */
    private int m_saveStageIndex; //关卡结束后保存信息的步骤
    /**
     * Set in pointerDragged on a fire picture once the finger strays more than 10 px from the
     * press point, so the cursor follows the finger. pointerReleased clears it.
     */
    private boolean m_pointerMoveFlag; //指针按住图片画面时,是否有移动
    private int m_pointerX,m_pointerY; //Pointer按住图片画面时的点
    private DotFont m_df; //固定点阵的字体
    private DialogAchieve m_dlgAchi;
    private DialogLoli m_dlgLoli;
    private DialogGameMenu m_dlgMenu;
    /**
     * Last time processRun took for the game clock. It is also the start point for the STAGEDELAY
     * wait and the 100 ms auto-advance of the hint screen.
     */
    private long m_timeStamp; //上次计时的时间点
/************游戏基本数据***********************/
    private final int TOOLADDTIME=5000;//使用时间增长道具增加的时间数
    /**
     * Caps both the elapsed time and the clock tool's bonus. drawCommonTimeLeft clamps the
     * displayed value to it.
     */
    private final int TIMELEFTMAX=999999;//剩下的时间的上限
    private final int FLYCOUNT=5;//苍蝇数量
    private final int DIS_DESCDISSPEED=5; //描述文字显示的速度
    private final int DIS_DESCDISSPEEDMAX=25; //描述文字显示的最大速度
    private final int POINTERMOVEOFFSET=10;
    /**
     * Width in pixels of both the text wrap and the text buffer image built in initDesc.
     */
    private int DESCROWWIDTH=340; //描述文字每行的宽度

/*************界面坐标及描述************************/
    private final int[][][] DIS_PICPOS ={{{20,33,97,212},{121,33,97,212}},{{40,120,400,206},{40,356,400,206}}}; //大图的坐标
    /**
     * Top-left of each tool icon, derived from the screen size. Entry i shows tool id i+1, as
     * drawCommonTool reads TOOL_TOOLCOUNT[i+1].
     */
    private final int[][] DIS_TOOLPOS ={{SCREENWIDTH/2+15,SCREENHEIGHT-185},{SCREENWIDTH-90,SCREENHEIGHT-185},{SCREENWIDTH/2+15,SCREENHEIGHT-75},{SCREENWIDTH-90,SCREENHEIGHT-75}};   //每个道具的坐标
    private final int[][] DIS_TOOLRECTPOS ={{SCREENWIDTH/2,SCREENHEIGHT-190},{SCREENWIDTH-100,SCREENHEIGHT-190},{SCREENWIDTH/2,SCREENHEIGHT-80},{SCREENWIDTH-100,SCREENHEIGHT-80}};   //每个道具框的坐标
    private final int[] DIS_TOOLSIZE={44,50};   //每个道具的大小
    private final int[] DIS_TOOLHINTSIZE={7,10};   //道具提示小图片的大小
    /**
     * Right edge of the units digit of each tool count. Further digits are drawn leftwards from
     * it.
     */
    private final int[][] DIS_TOOLCOUNTPOS ={{SCREENWIDTH/2+85,SCREENHEIGHT-145},{SCREENWIDTH-15,SCREENHEIGHT-145},{SCREENWIDTH/2+85,SCREENHEIGHT-35},{SCREENWIDTH-15,SCREENHEIGHT-35}};   //每个道具数量的坐标，个位上的位置
    private  int[][] DIS_BGPOS ={{0,0},{0,33},{220,33},{0,245}}; //第一个游戏背景的坐标
    private  int[] DIS_BGCLOCK ={5,11}; //时钟的坐标
    private  int[] DIS_BGERRCOUNT ={SCREENWIDTH/2+13,11}; //剩余错误数量的坐标
    private final int[] DIS_TIMELEFTPOS={93,35};//剩下时间的坐标
    private final int[]  DIS_ERRCOUNTPOS={415,35};//剩下的错误数量的坐标
    private final int[] DIS_NUMXLARGESIZE={30,34}; //大数字的宽和高
    private final int[] DIS_NUMXXSMALLSIZE={10,14}; //小数字的宽和高
    private final int DIS_SPLITTERPOS[][]={{0,0},{20,136}}; //界面中间的分隔条数组
    /**
     * Vertical offset of a countdown number on each of its three frames.
     */
    private final int DIS_COUNTDOWNOFFSET[]={-20,0,-20}; //每时间点要改变的offset
    /**
     * Horizontal offsets for each frame of the slide-in: 15 steps for side-by-side pictures and 5
     * for stacked ones. Both end in 0 so the pictures settle in place.
     */
    private final int DIS_CHANGEOFFSET[][]={{-97,-50,-10,30,50,20,-10,-30,-10,10,-5,5,-3,3,0},{-195,-100,5,-5,0}}; //初始进入游戏时改变界面的offset
    /**
     * The final 0 is where the fail or finish screen rests, because drawFail and drawFinish clamp
     * the index at the last entry.
     */
    private final int DIS_SHAKEOFFSET[]={-2,2,-2,2,0}; //结束时抖动效果
    private final int[] DIS_FIRESIZE={39,39}; //火焰道具范围
    private final int[] DIS_ANYKEYPOS={SCREENWIDTH/2-135,SCREENHEIGHT/2+120}; //任意键坐标
    /**
     * Eight-frame blink: four frames visible, four hidden.
     */
    private final boolean[] DIS_ANYKEYVIS={true,true,true,true,false,false,false,false};    //任意键显示，一亮一灭
    private final int[] DIS_FLYBARPOS={SCREENWIDTH/2,100}; //打苍蝇条的坐标
    /**
     * Not final, because processRun flips its sign at each end of the bar. As an instance field,
     * the direction carries over from one fly-tool use to the next.
     */
    private int DIS_FLYBALLSPEED =5;  //打苍蝇小球移动的速度
    /**
     * A click counts for an error rectangle even if it lands up to this many pixels outside it.
     */
    private int[] DIS_FINDOFFSET={3,3}; //找到错误坐标的允许误差
    private final int[] DIS_5KEYPOS={SCREENWIDTH-130,SCREENHEIGHT/2+50};//确定键提示动画坐标
    private final int[] DIS_SCORETITLEPOS ={SCREENWIDTH/2-103,16}; //计分界面的分数抬头坐标
    private final int[][] DIS_SCOREHINTPOS ={{45,120},{45,200},{45,280},{45,360}};//计分界面的分数说明坐标
    private final int[][] DIS_SCOREPOS ={{260,120},{260,200},{260,280},{260,360},{260,440}};//计分界面的得分坐标
    private final int[] DIS_SCORESUMPOS ={120,440};//总分界面的坐标
    private final int[] DIS_SCORETOOLHINTPOS ={45,600};//界面获得道具坐标
    /**
     * Horizontal keys add POINTASPEED per frame and vertical keys add 1, both capped here. With no
     * direction key held, keyRun drops the speed back to 1.
     */
    private final int POINTMAXSPEED=25; //游戏指标最大速度
    private final int POINTASPEED=3; //游戏指标加速度
    private final int POINTMINSPEED=2; //游戏指标最小速度
    /**
     * With this at 0, the check in drawRunFirstPoint and drawRunSecondPoint passes only if the
     * clock reads earlier than m_gamePointTime.
     */
    private final int POINTDISPLAYTIME=0; //游戏指标显示特效的延迟显示间隔时间
    /*********背景图片*************************/
    private Image m_imgBGClock;  //时钟图片
    private Image m_imgBGMenu; //按钮图片
    private Image m_imgBGShop; //按钮2图片
    private Image m_imgBGErrCount; //剩余错误数量背景图片
    private Image m_imgTools; //道具图片
    private Image m_imgToolHint; //道具提示图片
    private Image m_imgToolRect; //道具图片框
    private Image m_imgNumXLarge; //大数字图片
    private Image m_imgNumXXSmall; //小数字图片
    private Image m_imgAnyKey;   //任意键图片
    /*********背景动画*************************/
    private Animation m_aniClock; //时钟动画
    private Animation m_aniMagicStick; //魔力棒动画
    private Animation m_aniCountDownNum; //倒数数字
    private Image m_imgFlyBar; //打苍蝇条图片
    private Image m_imgFlyBall; //打苍蝇小球图片
    private Image m_imgFly; //苍蝇图片
    private Animation m_aniFire; //着火时用的动画
    private Animation m_aniFireBurn; //着火时用的动画
    /*********计分界面*************************/
    private Image m_imgScoreBG; //计分界面数据表等外围显示。
    private Image m_imgScoreTitle; //计分界面数据抬头等外围显示
    private Image[] m_imgScoreItems; //计分界面数据表各条目显示。
    private Image m_imgScoreSum; //计分界面合计
    private Image m_imgScoreToolHint; //计分界面获得道具提示
    private Image m_imgScoreButton; //计分界面下一步按钮
    /**************游戏滑动摩擦效果************************/
    boolean isDragged = false; // 设置元素是否拖动
    int draggedX = 0;// 拖动的x坐标
    int draggedY = 0;// 拖动的y坐标

    /**
     * Loads everything the stage needs and reports progress to CanvasLoader from 5 to 100. It
     * exits the application if the stage lookup returns null. Fly and fire assets are loaded at
     * most once, however many pictures use those effects. The score-screen images exist only for
     * type 1, and the clock and magic-stick animations only for type 0. The code that uses each of
     * them is reached only for the matching type.
     */
    public CanvasGame(int typeid,int stageid){
        CanvasLoader.setPos(5);
        m_gameStage= ZhaoCha.getStage(typeid, stageid);
        if(m_gameStage==null)Run.exit();
        m_imgBGFrame= Utils.getImage("table");
        m_imgBGSplitterH= Utils.getImage("splitterH");
        CanvasLoader.setPos(10);
        m_imgErrCycleL= Utils.getImage("errCycleL");
        m_imgErrCycleM= Utils.getImage("errCycleM");
        m_imgErrCycleS= Utils.getImage("errCycleS");
        m_imgBGClock= Utils.getImage("tableClock");
        m_imgBGMenu= Utils.getImage("tableMenu");
        if(Configs.hasGameMenuShop)m_imgBGShop= Utils.getImage("tableShop");
        m_imgBGErrCount= Utils.getImage("tableErrCount");
        CanvasLoader.setPos(15);
        m_imgTools= Utils.getImage("tools");
        m_imgToolHint= Utils.getImage("toolHint");
        m_imgToolRect= Utils.getImage("toolRect");
        CanvasLoader.setPos(20);
        m_imgNumXLarge= Utils.getImage("numXLarge");
        m_imgNumXXSmall= Utils.getImage("numXXSmall");
        m_imgAnyKey= Utils.getImage("anyKey");
        // Scans every picture's effect so that shared assets are ready before any picture starts.
        // The null checks keep a second picture with the same effect from loading the images
        // again.
        for(int i=0;i<=m_gameStage.Effect.length-1;i++){
            if(m_gameStage.Effect[i]==ZhaoCha.EFFECT[1]){
                if(m_imgFlyBar==null){
                    m_imgFlyBar= Utils.getImage("flyBar");
                }
                if( m_imgFlyBall==null){
                    m_imgFlyBall= Utils.getImage("flyBall");
                }
                if(m_imgFly==null){
                    m_imgFly= Utils.getImage("fly");
                }
            }else if(m_gameStage.Effect[i]==ZhaoCha.EFFECT[2]){
                if(m_aniFire==null){
                    m_aniFire = new Animation(Run.resPath+"/fire.png",Run.resPath+"/fire.crd");
                    m_aniFire.setAnimation(0);
                    // playLop -1 for the fire glow, which keeps being drawn around the cursor. The
                    // burn animation uses 0, and drawRunDark and drawRunSecondPoint test whether
                    // it has reached its last frame.
                    m_aniFire.playLop =-1;
                }
                if(m_aniFireBurn==null){
                    m_aniFireBurn = new Animation(Run.resPath+"/fireBurn.png",Run.resPath+"/fireBurn.crd");
                    m_aniFireBurn.setAnimation(0);
                    m_aniFireBurn.playLop = 0;
                }
            }
        }
        if(m_gameStage.TimeCountDown){
            m_aniCountDownNum= new Animation(Run.resPath+"/countDown.png",Run.resPath+"/countDown.crd");
            m_aniCountDownNum.playLop =-1;
            m_aniCountDownNum.setAnimation(0);
        }
        CanvasLoader.setPos(25);
        if(typeid==1){
            m_imgScoreBG= Utils.getImage("challengeBG");
            m_imgScoreTitle= Utils.getImage("scoreTitle");
            m_imgScoreItems=new Image[4];
            m_imgScoreItems[0]= Utils.getImage("scoreItem1");
            m_imgScoreItems[1]= Utils.getImage("scoreItem2");
            m_imgScoreItems[2]= Utils.getImage("scoreItem3");
            m_imgScoreItems[3]= Utils.getImage("scoreItem4");
            m_imgScoreSum= Utils.getImage("scoreSum");
            m_imgScoreToolHint= Utils.getImage("scoreHint");
            m_imgScoreButton= Utils.getImage("button3");
        }else if(typeid==0){
            // The clock and the magic stick share one image and one data file and differ only in
            // the animation index. They are stepped 21 times up front; useTool and diffFindRight
            // replay them through setAnimation.
            Image timg= Utils.getImage("clock");
            m_aniClock =new Animation(timg,Run.resPath+"/clock.crd");
            m_aniClock.setAnimation(0);
            m_aniClock.playLop =0;
            m_aniMagicStick =new Animation(timg,Run.resPath+"/clock.crd");
            m_aniMagicStick.setAnimation(1);
            m_aniMagicStick.playLop =0;
            for(int i=0;i<=20;i++){
                m_aniClock.update();
                m_aniMagicStick.update();
            }
        }
        CanvasLoader.setPos(30);
        m_aniPoint = new Animation(Run.resPath+"/point.png",Run.resPath+"/point.crd");
        m_aniPoint.setAnimation(0);
        m_aniPoint.playLop =-1;
        m_aniPoint2 = new Animation(Run.resPath+"/point2.png",Run.resPath+"/point2.crd");
        m_aniPoint2.setAnimation(0);
        m_aniPoint2.playLop =-1;
        CanvasLoader.setPos(35);
        m_aniFindRight = new Animation(Run.resPath+"/star.png",Run.resPath+"/star.crd");
        m_aniFindRight.setAnimation(0);
        m_aniFindRight.playLop =0;
        m_aniFindWrong = new Animation(Run.resPath+"/findWrong.png",Run.resPath+"/findWrong.crd");
        m_aniFindWrong.setAnimation(0);
        m_aniFindWrong.playLop =0;
        CanvasLoader.setPos(40);
        m_aniFinish = new Animation(Run.resPath+"/gameFinish.png",Run.resPath+"/gameFinish.crd");
        CanvasLoader.setPos(45);
        m_ani5Key = new Animation(Run.resPath+"/5key.png",Run.resPath+"/5key.crd");
        m_ani5Key.playLop =-1;
        m_ani5Key.setAnimation(0);
        // The hit and miss animations are stepped ahead in the same way. Each hit or miss replays
        // them with setAnimation(0).
        for(int i=0;i<=20;i++){
            m_aniFindRight.update();
            m_aniFindWrong.update();
        }
        CanvasLoader.setPos(60);
        m_df=new DotFont(26);
        CanvasLoader.setPos(65);
        m_dlgAchi=new DialogAchieve();
        CanvasLoader.setPos(70);
        long loliState= GameCanvas.instance.LOLI_OPENED;
        // The guide dialog is created only if at least one of bits 9, 10, 8, 11, 0 and 1 of
        // LOLI_OPENED is clear. Those are exactly the bits whose clear state makes processRun or
        // saveStage open the dialog.
        if(((loliState>>9)&1L)!=1|| ((loliState>>10)&1L)!=1|| ((loliState>>8)&1L)!=1||((loliState>>11)&1L)!=1||((loliState>>0)&1L)!=1||((loliState>>1)&1L)!=1){
            m_dlgLoli=new DialogLoli();
        }
        CanvasLoader.setPos(75);
        m_dlgMenu=new DialogGameMenu();
        m_timeStamp= System.currentTimeMillis();
        CanvasLoader.setPos(80);
        initStage();
        CanvasLoader.setPos(100);
    }
    /************游戏初始化*******************************/
    private void initStage(){
        m_statusPre =-1;
        pause();
        m_gameTimeLeft=m_gameStage.TimeStart;
        m_gameTimeUsed=m_gameStage.TimeStart;
        m_gamePicIndex=0;
        m_gameErrCount=0;
        m_stsBingo=new int[m_gameStage.PicCount];
        m_stsAnsCount=new int[m_gameStage.PicCount];
        m_stsPicTime=new long[m_gameStage.PicCount];
        m_stsCombo=0;
        m_stsComboFlag=true;
        m_stsMaxCombo=0;
        m_stsErrIndex=new int[m_gameStage.PicCount][];
        m_stsAnsTime=new Vector();
        m_stsLastAnsTime=m_gameTimeLeft;
        m_stsPointDis=new Vector();
        // Every statistics slot starts at -1. saveChallenge reads only slot 0 of each picture and
        // adds nothing when it is still -1.
        for(int i=0;i<=m_gameStage.PicCount-1;i++){
            m_stsErrIndex[i]=new int[m_gameStage.ErrCount[i]];
            for(int j=0;j<=m_stsErrIndex[i].length-1;j++){
                m_stsErrIndex[i][j]=-1;
            }
        }
        m_changeInited =false;
        m_disCountDown=new int[3];
        m_disShake=0;
        m_disAnyKey=0;
        m_scoreFindRight=0;
        m_scoreFindRightCent=0;
        m_scoreFindAvgTime=0;
        m_scoreFindRightMax=0;
        m_saveStageIndex=0;
        m_magicStickPos=new int[2];
        changeStatus(STATUS_DESC, null);
    }
    /**
     * Loads the two versions of the current picture and its rectangle data, and builds one circle
     * animation per error. The circle size follows the error's index: below 3 large, 3 to 6
     * medium, 7 and above small. It also picks the layout and centers the cursor on the search
     * panel, for DIRECTIONUD at 40+400/2=240 and 356+206/2=459. It places the flies if this
     * picture has the fly effect. Callers must have set m_gamePicIndex first.
     */
    private void initPic(){
        m_imgPic1= Utils.getImage("pic/"+m_gameStage.PicIndex[m_gamePicIndex]+"-1");
        m_imgPic2= Utils.getImage("pic/"+m_gameStage.PicIndex[m_gamePicIndex]+"-2");
        m_cfd = Animation.loadCrd(Run.resPath+"/pic/"+m_gameStage.PicIndex[m_gamePicIndex]+".crd");
        m_fd=m_cfd.frameData[0];
        int tlen=m_gameStage.ErrIndex[m_gamePicIndex].length;
        m_aniFind=new Animation[tlen];
        m_gameErrFinded=new boolean[tlen];
        for(int i=0;i<=tlen-1;i++){
            if(m_gameStage.ErrIndex[m_gamePicIndex][i]<3){
                m_aniFind[i]=new Animation(m_imgErrCycleL,Run.resPath+"/errCycleL.crd");
            }else if(m_gameStage.ErrIndex[m_gamePicIndex][i]>=3&&m_gameStage.ErrIndex[m_gamePicIndex][i]<7){
                m_aniFind[i]=new Animation(m_imgErrCycleM,Run.resPath+"/errCycleM.crd");
            }else {
                m_aniFind[i]=new Animation(m_imgErrCycleS,Run.resPath+"/errCycleS.crd");
            }
            m_aniFind[i].setAnimation(0);
            m_aniFind[i].playLop =0;
            m_gameErrFinded[i]=false;
        }
        m_gameDirection=(m_imgPic1.getWidth()>m_imgPic1.getHeight())?DIRECTIONUD:DIRECTIONLR;
        m_gamePointX = DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]/2;
        m_gamePointY = DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]/2;
        m_gamePointSpeed=2;
        // The last-answer point starts at the cursor's start point, so the first answer's travel
        // is measured from the panel center.
        m_stsLastPointX =m_gamePointX;
        m_stsLastPointY =m_gamePointY;
        // Five flies start at random points inside the search panel. Each begins with animation 2
        // or 3, for a non-negative random value, so drawRunFly first plays an idle cycle before it
        // moves them.
        if(m_gameStage.Effect[m_gamePicIndex]==ZhaoCha.EFFECT[1]){
            m_effectFlies=new Vector(5);
            m_flyNextPos=new int[FLYCOUNT][];
            for(int i=0;i<=m_flyNextPos.length-1;i++)m_flyNextPos[i]=new int[2];
            for(int i=0;i<=4;i++){
                m_flyNextPos[i][0]=Utils.getRanNum()%(DIS_PICPOS[m_gameDirection][1][2])+DIS_PICPOS[m_gameDirection][1][0];
                m_flyNextPos[i][1]=Utils.getRanNum()%(DIS_PICPOS[m_gameDirection][1][3])+DIS_PICPOS[m_gameDirection][1][1];
                Rectangle rect=new Rectangle(m_flyNextPos[i][0],m_flyNextPos[i][1],0,0);
                Animation ani=new Animation(m_imgFly,Run.resPath+"/fly.crd");
                ani.setAnimation(Utils.getRanNum()%2+2);
                ani.playLop =-1;
                Element flyEl=new Element(rect,ani);
                m_effectFlies.addElement(flyEl);
            }
        }
        // Each picture gets a fresh 3-2-1 countdown, an unused fire tool and a rewound burn
        // animation.
        m_disCountDown[0]=0;
        m_disCountDown[1]=0;
        m_disCountDown[2]=0;
        m_gameErrCount=0;
        m_gameToolUsed=false;
        if(m_aniFireBurn!=null)m_aniFireBurn.setAnimation(0);
        m_gameFindFlag =false;
        System.gc();
    }
    /************游戏状态切换******************************/
    //根据指定的类型(CANVASGAME的状态)和参数状态切换
    private void changeStatus(int status,Object[] params){
        switch(status){
            case STATUS_DESC:{
                statusDesc();
                break;
            }
            case STATUS_CHANGE:{
                statusChange();
                break;
            }
            case STATUS_RUN:{
                // Null params means a fresh picture. A Boolean true means return from a dialog or
                // the fly game without rebuilding anything.
                if(params==null){
                    statusRun(false);
                }else{
                    statusRun(((Boolean)params[0]).booleanValue());
                }
                break;
            }
            case STATUS_CHANGE2:{
                statusChange2();
                break;
            }
            case STATUS_FAIL:
                m_aniFinish.setAnimation(0);
                m_aniFinish.update();
                if(saveStage(false)){
                    GameCanvas.instance.keyUnLock();
                }else{
                    return;
                }
                break;
            case STATUS_FINISH:{
                m_aniFinish.setAnimation(1);
                m_aniFinish.update();
                if(saveStage(true)){
                    GameCanvas.instance.keyUnLock();
                }else{
                    return;
                }
                break;
            }
            case STATUS_LOLI:{
                m_statusPre =m_status;
                // Dialog type 7 is the default. Callers pass the number of the LOLI_OPENED bit
                // they found clear.
                m_dlgLoli.setType(params==null?(byte)7:((Byte)params[0]).byteValue());
                pause();
                break;
            }
            case STATUS_TOOLFLY:{
                m_statusPre =m_status;
                // The ball starts at a random spot in -50..49 for a non-negative random value.
                // processRun then bounces it between -50 and 49.
                m_flyBallPos=Utils.getRanNum()%100-50;
                break;
            }
            case STATUS_ACHIEVE:{
                // Expected params: [0] the status to return to, [1] the achievement ids from
                // saveAchieve, [2] and [3] the dialog's center x and y. With null params only the
                // status is set.
                if(params==null){
                    System.out.println("STATUS_ACHIEVE状态切换时,params 参数不能为空");
                    break;
                }
                System.out.println("xian  shi  chengjiuq111111111");
                m_statusPre =((Integer)params[0]).intValue();
                m_dlgAchi.setType(((int[])params[1]),((Integer)params[2]).intValue(),((Integer)params[3]).intValue());
                pause();
                break;
            }
            case STATUS_GAMEMENU:{
                m_statusPre =m_status;
                // The menu type string defaults to "0101", the same value keyRun passes.
                m_dlgMenu.setType(params==null?"0101":params[0].toString());
                pause();
                break;
            }
            default:
                break;
        }
        m_status = status;
        System.gc();
    }
    /**
     * Computes the challenge score items and adjusts the five stored rating values. Each rating
     * moves by up to ±5 per round, with a dead zone where it stays put, and is clamped to 0..50.
     * Their sum is appended to SCORE_BRAINHISTORY. The tool reward is chosen and the game is
     * saved. Called only from step 2 of saveStage on a finished challenge.
     */
    private void saveChallenge(){
        int i;
        for(i=0;i<=m_gameStage.PicCount-1;i++){
            // 100 points per error found. Accuracy is averaged per picture: 8 hits in 10 answers
            // and 5 in 5 give (800+1000)/2 = 900.
            m_scoreFindRight+=m_stsBingo[i]*100;
            if(m_stsAnsCount[i]==0){
                m_scoreFindRightCent+=0;
            }else{
                m_scoreFindRightCent+=(int)(m_stsBingo[i]*1000/m_stsAnsCount[i]);
            }
        }
        m_scoreFindRightCent/=m_gameStage.PicCount;
        int ansAvgTime=0;
        for(i=0;i<=m_stsAnsTime.size()-1;i++){
            ansAvgTime+=((Long)m_stsAnsTime.elementAt(i)).longValue();
        }
        // No answers at all gives an average of 999999 ms, which earns the lowest time score of
        // 100 and the largest rating penalty.
        if(m_stsAnsTime.size()==0){
            ansAvgTime=999999;
        }else{
            ansAvgTime/=m_stsAnsTime.size();
        }
        if(ansAvgTime<=2500){
            m_scoreFindAvgTime=1000;
        }else if(ansAvgTime<=3000){
            m_scoreFindAvgTime=800;
        }else if(ansAvgTime<=3500){
            m_scoreFindAvgTime=600;
        }else if(ansAvgTime<=4500){
            m_scoreFindAvgTime=500;
        }else if(ansAvgTime<=5000){
            m_scoreFindAvgTime=400;
        }else if(ansAvgTime<=5500){
            m_scoreFindAvgTime=200;
        }else{
            m_scoreFindAvgTime=100;
        }
        // The combo score grows faster in steps: a best combo of 5 gives 100, 7 gives 420 and 12
        // gives 1200.
        if(m_stsMaxCombo<=5){
            m_scoreFindRightMax=m_stsMaxCombo*20;
        }else if(m_stsMaxCombo<=10){
            m_scoreFindRightMax=m_stsMaxCombo*60;
        }else{
            m_scoreFindRightMax=m_stsMaxCombo*100;
        }
        m_scoreTotal=0;
        m_scoreDisIndex=0;
        m_scoreTurnStep=0;
        m_scoreTurnCur=0;
        // The old values are kept in SCORE_LASTBRAINVALUE first, presumably so other screens can
        // show the change.
        for(i=0;i<=4;i++)GameCanvas.instance.SCORE_LASTBRAINVALUE[i]=GameCanvas.instance.SCORE_BRAINVALUE[i];
        if(ansAvgTime<=3500){
            GameCanvas.instance.SCORE_BRAINVALUE[0]+=5;
        }else if(ansAvgTime<=4000){
            GameCanvas.instance.SCORE_BRAINVALUE[0]+=3;
        }else if(ansAvgTime<=4500){
            GameCanvas.instance.SCORE_BRAINVALUE[0]++;
        }else if(ansAvgTime>5500){
            if(ansAvgTime<=6000){
                GameCanvas.instance.SCORE_BRAINVALUE[0]--;
            }else if(ansAvgTime<=6500){
                GameCanvas.instance.SCORE_BRAINVALUE[0]-=3;
            }else{
                GameCanvas.instance.SCORE_BRAINVALUE[0]-=5;
            }
        }
        System.out.println("平均解答所用时间:"+ansAvgTime);

        // Mean absolute deviation of the per-picture times. Times of 10000, 12000 and 14000 ms
        // have a mean of 12000 and a deviation of (2000+0+2000)/3 = 1333, which adds 1.
        int picAvgSubTime=0;
        int tmp=0;
        for(i=0;i<=m_stsPicTime.length-1;i++)tmp+=m_stsPicTime[i];
        tmp/=m_stsPicTime.length;
        for(i=0;i<=m_stsPicTime.length-1;i++)picAvgSubTime+=Math.abs(m_stsPicTime[i]-tmp);
        picAvgSubTime/=m_stsPicTime.length;
        if(picAvgSubTime<=1000){
            GameCanvas.instance.SCORE_BRAINVALUE[1]+=5;
        }else if(picAvgSubTime<=1200){
            GameCanvas.instance.SCORE_BRAINVALUE[1]+=3;
        }else if(picAvgSubTime<=1400){
            GameCanvas.instance.SCORE_BRAINVALUE[1]++;
        }else if(picAvgSubTime>1600){
            if(picAvgSubTime<=1800){
                GameCanvas.instance.SCORE_BRAINVALUE[1]--;
            }else if(picAvgSubTime<=2000){
                GameCanvas.instance.SCORE_BRAINVALUE[1]-=3;
            }else{
                GameCanvas.instance.SCORE_BRAINVALUE[1]-=5;
            }
        }
        System.out.println("每张图所用时间的平均差值:"+picAvgSubTime);

        // Difficulty comes from the first error found on each picture: index 0-2 adds 5, 3-6 adds
        // 10, 7-9 adds 20. A picture with no find (-1) adds nothing.
        int errDiff=0;
        for(i=0;i<=m_stsErrIndex.length-1;i++){
            if(m_stsErrIndex[i][0]>=0&&m_stsErrIndex[i][0]<3){
                errDiff+=5;
            }else if(m_stsErrIndex[i][0]>=0&&m_stsErrIndex[i][0]<7){
                errDiff+=10;
            }else if(m_stsErrIndex[i][0]>=0&&m_stsErrIndex[i][0]<10){
                errDiff+=20;
            }
        }
        if(errDiff<=95){
            GameCanvas.instance.SCORE_BRAINVALUE[2]-=5;
        }else if(errDiff<=115){
            GameCanvas.instance.SCORE_BRAINVALUE[2]-=4;
        }else if(errDiff<=135){
            GameCanvas.instance.SCORE_BRAINVALUE[2]-=3;
        }else if(errDiff<=155){
            GameCanvas.instance.SCORE_BRAINVALUE[2]-=2;
        }else if(errDiff<=175){
            GameCanvas.instance.SCORE_BRAINVALUE[2]--;
        }else if(errDiff>190){
            if(errDiff<=200){
                GameCanvas.instance.SCORE_BRAINVALUE[2]++;
            }else if(errDiff<=220){
                GameCanvas.instance.SCORE_BRAINVALUE[2]+=2;
            }else if(errDiff<=240){
                GameCanvas.instance.SCORE_BRAINVALUE[2]+=3;
            }else if(errDiff<=260){
                GameCanvas.instance.SCORE_BRAINVALUE[2]+=4;
            }else{
                GameCanvas.instance.SCORE_BRAINVALUE[2]+=5;
            }
        }
        System.out.println("找出错误的难度:"+errDiff);

        // Total cursor travel over all answers. Less travel gives a higher rating.
        int pointOffset=0;
        for(i=0;i<=m_stsPointDis.size()-1;i++)pointOffset+=((Integer)m_stsPointDis.elementAt(i)).intValue();
        if(pointOffset<=1000){
            GameCanvas.instance.SCORE_BRAINVALUE[3]+=5;
        }else if(pointOffset<=1100){
            GameCanvas.instance.SCORE_BRAINVALUE[3]+=3;
        }else if(pointOffset<=1200){
            GameCanvas.instance.SCORE_BRAINVALUE[3]++;
        }else if(pointOffset>1400){
            if(pointOffset<=1500){
                GameCanvas.instance.SCORE_BRAINVALUE[3]--;
            }else if(pointOffset<=1600){
                GameCanvas.instance.SCORE_BRAINVALUE[3]-=3;
            }else{
                GameCanvas.instance.SCORE_BRAINVALUE[3]-=5;
            }
        }
        System.out.println("箭头移动距离:"+pointOffset);

        if(m_scoreFindRightCent<600){
            GameCanvas.instance.SCORE_BRAINVALUE[4]-=5;
        }else if(m_scoreFindRightCent<700){
            GameCanvas.instance.SCORE_BRAINVALUE[4]-=3;
        }else if(m_scoreFindRightCent<800){
            GameCanvas.instance.SCORE_BRAINVALUE[4]--;
        }else if(m_scoreFindRightCent>=850){
            if(m_scoreFindRightCent<900){
                GameCanvas.instance.SCORE_BRAINVALUE[4]++;
            }else if(m_scoreFindRightCent<950){
                GameCanvas.instance.SCORE_BRAINVALUE[4]+=3;
            }else{
                GameCanvas.instance.SCORE_BRAINVALUE[4]+=5;
            }
        }
        System.out.println("回答正确率:"+m_scoreFindRightCent);

        int tbrainScore=0;
        for(i=0;i<=4;i++){
            if(GameCanvas.instance.SCORE_BRAINVALUE[i]<0){
                GameCanvas.instance.SCORE_BRAINVALUE[i]=0;
            }else if(GameCanvas.instance.SCORE_BRAINVALUE[i]>50){
                GameCanvas.instance.SCORE_BRAINVALUE[i]=50;
            }
            tbrainScore+=GameCanvas.instance.SCORE_BRAINVALUE[i];
        }
        GameCanvas.instance.SCORE_BRAINHISTORY.addElement(new Integer(tbrainScore));
        // The tool reward depends on the total of the four items: 3000 or more gives 3, 2000 or
        // more gives 2, otherwise 1. It overwrites EndToolCount[0] of the stage object before the
        // end tools are granted.
        int tscore=m_scoreFindRight+m_scoreFindRightCent+m_scoreFindAvgTime+m_scoreFindRightMax;
        if(tscore>=3000){
            m_gameStage.EndToolCount[0]=3;
        }else if(tscore>=2000){
            m_gameStage.EndToolCount[0]=2;
        }else{
            m_gameStage.EndToolCount[0]=1;
        }
        for(i=0;i<=m_gameStage.EndTool.length-1;i++){
            GameCanvas.instance.TOOL_TOOLCOUNT[m_gameStage.EndTool[i]]+=m_gameStage.EndToolCount[i];
        }
        GameCanvas.instance.saveGame();
    }
    /****************************各个状态的切换函数********************************/
    private void statusRun(boolean isResume){
        if(!isResume){
            if(!m_changeInited){
                initPic();
            }
            m_changeInited=false;
        }
        resume();
        m_gamePointTime= System.currentTimeMillis() ;
    }
    /**
     * The 100 ms auto-advance for a picture without hint text counts from the m_timeStamp set
     * here.
     */
    private void statusDesc(){
        if(!m_changeInited){
            initDesc();
        }
        m_changeInited=false;
        m_timeStamp= System.currentTimeMillis();
    }
    /**
     * Called after nextPic, so initDesc prepares the next picture's text. The whole hint screen is
     * rendered once into m_imgBuffered, and drawChange2 reveals it in a widening strip.
     * m_changeInited makes the following statusDesc skip initDesc.
     */
    private void statusChange2(){
        m_changeOffset=0;
        initDesc();
        m_changeInited=true;
        m_imgBuffered=Image.createImage(SCREENWIDTH,SCREENHEIGHT);
        Graphics tg=m_imgBuffered.getGraphics();
        drawDesc(tg);
    }
    /**
     * Prepares the next picture early so the slide-in can show it. The search panel, error patches
     * included, is drawn to a full-screen image and then cropped to the panel's size. This way
     * drawChange can slide it as one image.
     */
    private void statusChange(){
        initPic();
        m_changeInited=true;
        Image timg=Image.createImage(SCREENWIDTH,SCREENHEIGHT);
        Graphics tg=timg.getGraphics();
        drawRunSecondPic(tg);
        drawRunErr(tg);
        m_imgBuffered=Image.createImage(DIS_PICPOS[m_gameDirection][1][2],DIS_PICPOS[m_gameDirection][1][3]);
        tg=m_imgBuffered.getGraphics();
        tg.drawRegion(timg, DIS_PICPOS[m_gameDirection][1][0],DIS_PICPOS[m_gameDirection][1][1], DIS_PICPOS[m_gameDirection][1][2], DIS_PICPOS[m_gameDirection][1][3], 0, 0, 0, Graphics.TOP|Graphics.LEFT);
    }
    /**
     * When the hint is null or empty, m_descStr and m_imgBuffered2 keep their old contents. Every
     * reader checks the hint first. The buffer is one text row per line of m_df.getSize() pixels
     * plus 5, painted white, with the rows drawn in black.
     */
    private void initDesc(){
        if(m_gameStage.Hint[m_gamePicIndex]!=null&&!m_gameStage.Hint[m_gamePicIndex].equals("")){
            m_descStr=m_df.getStrings(m_gameStage.Hint[m_gamePicIndex], DESCROWWIDTH);
        }
        m_descDisRowIndex=0;
        m_descDisColIndex=0;
        m_descDisSpeed=DIS_DESCDISSPEED;
        if(m_gameStage.Hint[m_gamePicIndex]!=null&&!m_gameStage.Hint[m_gamePicIndex].equals("")){
            m_imgBuffered2=Image.createImage(DESCROWWIDTH,m_df.getSize()*m_descStr.length+5);
            Graphics tg=m_imgBuffered2.getGraphics();
            tg.setColor(0xffffff);
            tg.fillRect(0,0,m_imgBuffered2.getWidth(),m_imgBuffered2.getHeight()+2);
            tg.setColor(0x000000);
            for(int i=0;i<=m_descStr.length-1;i++){
                m_df.draw(tg, m_descStr[i],-1,0,m_df.getSize()*i);
            }
        }
    }
    /****************************各个状态的界面显示********************************/
    public void draw(Graphics g){
        switch(m_status){
            case STATUS_DESC:{
                drawDesc(g);
                break;
            }
            case STATUS_CHANGE:{
                drawChange(g);
                break;
            }
            case STATUS_CHANGE2:{
                drawChange2(g);
                break;
            }
            case STATUS_RUN:{
                drawRun(g);
                break;
            }
            case STATUS_FAIL:{
                drawFail(g);
                break;
            }
            case STATUS_FINISH:{
                drawFinish(g);
                break;
            }
            case STATUS_SCORE:{
                drawScore(g);
                break;
            }
            case STATUS_LOLI:{
                drawLoli(g);
                m_dlgLoli.draw(g);
                break;
            }
            case STATUS_TOOLFLY:{
                drawToolFly(g);
                break;
            }
            case STATUS_ACHIEVE:{
                drawAchieve(g);
                m_dlgAchi.draw(g);
                break;
            }
            case STATUS_GAMEMENU:{
                m_dlgMenu.draw(g);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Draws the play screen without flies, darkness, cursor or hit effects, as the background
     * under the guide dialog.
     */
    private void drawLoli(Graphics g){
        drawCommonBGFrame(g);
        drawRunFirstPic(g);
        drawRunSecondPic(g);
        drawCommonSplitter(g);
        drawRunErr(g);
        drawRunErrAni(g);
        drawRunErrLeft(g);
        drawCommonTimeLeft(g);
        drawCommonTool(g);
        drawCommonButton(g);
    }
    /**
     * The achievement dialog sits either on the score screen or, for any other return status, on a
     * frozen play screen.
     */
    private void drawAchieve(Graphics g){
        switch(m_statusPre){
            case STATUS_SCORE:{
                drawScore(g);
                break;
            }
            default:{
                drawCommonBGFrame(g);
		drawRunFirstPic(g);
		drawRunSecondPic(g);
		drawCommonSplitter(g);
		drawRunErr(g);
		drawRunErrAni(g);
		drawRunFly(g);
		drawRunDark(g);
		drawRunErrLeft(g);
		drawCommonTimeLeft(g);
		drawCommonTool(g);
		drawCommonButton(g);
                break;
            }
        }
    }
    /**
     * Draws the play screen with the fly bar and the ball, which sits m_flyBallPos pixels from the
     * bar's start.
     */
    private void drawToolFly(Graphics g){
        drawCommonBGFrame(g);
        drawRunFirstPic(g);
        drawRunSecondPic(g);
        drawCommonSplitter(g);
        drawRunErr(g);
        drawRunErrAni(g);
        drawRunFly(g);
        drawRunCountDown(g);
        drawRunErrLeft(g);
        drawCommonTool(g);
        drawCommonTimeLeft(g);
        // 画打苍蝇条和小球
        g.drawImage(m_imgFlyBar, DIS_FLYBARPOS[0], DIS_FLYBARPOS[1],Graphics.BASELINE|Graphics.TOP);
        g.drawImage(m_imgFlyBall, DIS_FLYBARPOS[0]+m_flyBallPos, DIS_FLYBARPOS[1],Graphics.BASELINE|Graphics.TOP);
        //画按钮
        drawCommonButton(g);
    }
    /**
     * Splits a non-negative number into its decimal digits and draws each as a 30×34 cell of the
     * large digit strip. For example, 1234 becomes [1,2,3,4], with the cells drawn from x to x+90.
     */
    private void drawScoreNum(Graphics g,int num,int x,int y){
        int[] nums=new int[(String.valueOf(num)).length()];
        int i;
        for(i=0;i<=nums.length-1;i++){
            nums[nums.length-1-i]=num%10;
            num/=10;
        }
        int tx=x;
        for(i=0;i<=nums.length-1;i++){
            g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*nums[i], 0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1], 0, tx, y, Graphics.LEFT|Graphics.TOP);
            tx+=DIS_NUMXLARGESIZE[0];
        }
    }
    /**
     * Counts up one item per stage (time, combo, hits, accuracy) in steps of an eighth, and adds
     * each step to the running total. An overshoot on the last step is taken back off the total.
     * For a value of 420, the step is 52, so after eight frames the count is 416 and the ninth
     * frame's 468 is cut to 420 and the total reduced by 48. Stage 4 draws every final value and
     * the tool reward, then unlocks keys.
     */
    private void drawScore(Graphics g){
        g.drawImage(m_imgScoreBG,0,0,Graphics.TOP|Graphics.LEFT);
        g.drawImage(m_imgScoreTitle,DIS_SCORETITLEPOS[0],DIS_SCORETITLEPOS[1],Graphics.TOP|Graphics.LEFT);
        switch(m_scoreDisIndex){
            case 0:{
                m_scoreTurnStep=m_scoreFindAvgTime/8;
                if(m_scoreTurnCur<=m_scoreFindAvgTime){
                    m_scoreTurnCur+=m_scoreTurnStep;
                    m_scoreTotal+=m_scoreTurnStep;
                    if(m_scoreTurnCur>=m_scoreFindAvgTime){
                        m_scoreTotal-=(m_scoreTurnCur-m_scoreFindAvgTime);
                        m_scoreTurnCur=m_scoreFindAvgTime;
                    }
                }
                g.drawImage(m_imgScoreItems[0],DIS_SCOREHINTPOS[0][0],DIS_SCOREHINTPOS[0][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g,m_scoreTurnCur,DIS_SCOREPOS[0][0],DIS_SCOREPOS[0][1]);
                g.drawImage(m_imgScoreSum,DIS_SCORESUMPOS[0],DIS_SCORESUMPOS[1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreTotal, DIS_SCOREPOS[4][0], DIS_SCOREPOS[4][1]);
                if(m_scoreTurnCur>=m_scoreFindAvgTime){
                    m_scoreTurnCur=0;
                    m_scoreDisIndex++;
                }
                break;
            }
            case 1:{
                m_scoreTurnStep=m_scoreFindRightMax/8;
                if(m_scoreTurnCur<=m_scoreFindRightMax){
                    m_scoreTurnCur+=m_scoreTurnStep;
                    m_scoreTotal+=m_scoreTurnStep;
                    if(m_scoreTurnCur>=m_scoreFindRightMax){
                        m_scoreTotal-=(m_scoreTurnCur-m_scoreFindRightMax);
                        m_scoreTurnCur=m_scoreFindRightMax;
                    }
                }
                g.drawImage(m_imgScoreItems[0],DIS_SCOREHINTPOS[0][0],DIS_SCOREHINTPOS[0][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindAvgTime, DIS_SCOREPOS[0][0], DIS_SCOREPOS[0][1]);
                g.drawImage(m_imgScoreItems[1],DIS_SCOREHINTPOS[1][0],DIS_SCOREHINTPOS[1][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g,m_scoreTurnCur,DIS_SCOREPOS[1][0],DIS_SCOREPOS[1][1]);
                g.drawImage(m_imgScoreSum,DIS_SCORESUMPOS[0],DIS_SCORESUMPOS[1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreTotal, DIS_SCOREPOS[4][0], DIS_SCOREPOS[4][1]);
                if(m_scoreTurnCur>=m_scoreFindRightMax){
                    m_scoreTurnCur=0;
                    m_scoreDisIndex++;
                }
                break;
            }
            case 2:{
                m_scoreTurnStep=m_scoreFindRight/8;
                if(m_scoreTurnCur<=m_scoreFindRight){
                    m_scoreTurnCur+=m_scoreTurnStep;
                    m_scoreTotal+=m_scoreTurnStep;
                    if(m_scoreTurnCur>=m_scoreFindRight){
                        m_scoreTotal-=(m_scoreTurnCur-m_scoreFindRight);
                        m_scoreTurnCur=m_scoreFindRight;
                    }
                }
                g.drawImage(m_imgScoreItems[0],DIS_SCOREHINTPOS[0][0],DIS_SCOREHINTPOS[0][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindAvgTime, DIS_SCOREPOS[0][0], DIS_SCOREPOS[0][1]);
                g.drawImage(m_imgScoreItems[1],DIS_SCOREHINTPOS[1][0],DIS_SCOREHINTPOS[1][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindRightMax, DIS_SCOREPOS[1][0], DIS_SCOREPOS[1][1]);
                g.drawImage(m_imgScoreItems[2],DIS_SCOREHINTPOS[2][0],DIS_SCOREHINTPOS[2][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreTurnCur, DIS_SCOREPOS[2][0], DIS_SCOREPOS[2][1]);
                g.drawImage(m_imgScoreSum,DIS_SCORESUMPOS[0],DIS_SCORESUMPOS[1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreTotal, DIS_SCOREPOS[4][0], DIS_SCOREPOS[4][1]);
                if(m_scoreTurnCur>=m_scoreFindRight){
                    m_scoreTurnCur=0;
                    m_scoreDisIndex++;
                }
                break;
            }
            case 3:{
                m_scoreTurnStep=m_scoreFindRightCent/8;
                if(m_scoreTurnCur<=m_scoreFindRightCent){
                    m_scoreTurnCur+=m_scoreTurnStep;
                    m_scoreTotal+=m_scoreTurnStep;
                    if(m_scoreTurnCur>=m_scoreFindRightCent){
                        m_scoreTotal-=(m_scoreTurnCur-m_scoreFindRightCent);
                        m_scoreTurnCur=m_scoreFindRightCent;
                    }
                }
                g.drawImage(m_imgScoreItems[0],DIS_SCOREHINTPOS[0][0],DIS_SCOREHINTPOS[0][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindAvgTime, DIS_SCOREPOS[0][0], DIS_SCOREPOS[0][1]);
                g.drawImage(m_imgScoreItems[1],DIS_SCOREHINTPOS[1][0],DIS_SCOREHINTPOS[1][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindRightMax, DIS_SCOREPOS[1][0], DIS_SCOREPOS[1][1]);
                g.drawImage(m_imgScoreItems[2],DIS_SCOREHINTPOS[2][0],DIS_SCOREHINTPOS[2][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindRight, DIS_SCOREPOS[2][0], DIS_SCOREPOS[2][1]);
                g.drawImage(m_imgScoreItems[3],DIS_SCOREHINTPOS[3][0],DIS_SCOREHINTPOS[3][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreTurnCur,DIS_SCOREPOS[3][0], DIS_SCOREPOS[3][1]);
                g.drawImage(m_imgScoreSum,DIS_SCORESUMPOS[0],DIS_SCORESUMPOS[1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreTotal, DIS_SCOREPOS[4][0], DIS_SCOREPOS[4][1]);
                if(m_scoreTurnCur>=m_scoreFindRightCent){
                    m_scoreTurnCur=0;
                    m_scoreDisIndex++;
                }
                break;
            }
            case 4:{
                g.drawImage(m_imgScoreItems[0],DIS_SCOREHINTPOS[0][0],DIS_SCOREHINTPOS[0][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindAvgTime, DIS_SCOREPOS[0][0], DIS_SCOREPOS[0][1]);
                g.drawImage(m_imgScoreItems[1],DIS_SCOREHINTPOS[1][0],DIS_SCOREHINTPOS[1][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindRightMax, DIS_SCOREPOS[1][0], DIS_SCOREPOS[1][1]);
                g.drawImage(m_imgScoreItems[2],DIS_SCOREHINTPOS[2][0],DIS_SCOREHINTPOS[2][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindRight, DIS_SCOREPOS[2][0], DIS_SCOREPOS[2][1]);
                g.drawImage(m_imgScoreItems[3],DIS_SCOREHINTPOS[3][0],DIS_SCOREHINTPOS[3][1],Graphics.TOP|Graphics.LEFT);
                drawScoreNum(g, m_scoreFindRightCent, DIS_SCOREPOS[3][0], DIS_SCOREPOS[3][1]);
                g.drawImage(m_imgScoreSum,DIS_SCORESUMPOS[0],DIS_SCORESUMPOS[1],Graphics.TOP|Graphics.LEFT);
                // The final total is summed again here rather than taken from m_scoreTotal, which
                // processKey also sets when the count-up is skipped.
                drawScoreNum(g, m_scoreFindAvgTime+m_scoreFindRightMax+m_scoreFindRight+m_scoreFindRightCent, DIS_SCOREPOS[4][0], DIS_SCOREPOS[4][1]);
                g.drawImage(m_imgScoreToolHint,DIS_SCORETOOLHINTPOS[0],DIS_SCORETOOLHINTPOS[1],Graphics.VCENTER|Graphics.LEFT);
                // Tool cell 4, then digit cell 11, then the reward count from saveChallenge as a
                // single digit cell.
                g.drawRegion(m_imgTools,DIS_TOOLSIZE[0]*4,0,DIS_TOOLSIZE[0],DIS_TOOLSIZE[1],0,DIS_SCORETOOLHINTPOS[0]+m_imgScoreToolHint.getWidth(),DIS_SCORETOOLHINTPOS[1]-25,Graphics.VCENTER|Graphics.LEFT);
                g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*11,0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1],0,DIS_SCORETOOLHINTPOS[0]+m_imgScoreToolHint.getWidth()+DIS_TOOLSIZE[0],DIS_SCORETOOLHINTPOS[1]-25,Graphics.VCENTER|Graphics.LEFT);
                g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*m_gameStage.EndToolCount[0],0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1],0,DIS_SCORETOOLHINTPOS[0]+m_imgScoreToolHint.getWidth()+DIS_TOOLSIZE[0]+DIS_NUMXLARGESIZE[0],DIS_SCORETOOLHINTPOS[1]-25,Graphics.VCENTER|Graphics.LEFT);
                g.drawImage(m_imgScoreButton,SCREENWIDTH-1,SCREENHEIGHT-1,Graphics.VCENTER|Graphics.RIGHT);
                GameCanvas.instance.keyUnLock();
                break;
            }
        }
    }
    /**
     * Resets the clip to the whole screen. The picture helpers leave it narrowed to one panel, and
     * every screen draws this frame first.
     */
    private void drawCommonBGFrame(Graphics g){
        g.setClip(0,0,SCREENWIDTH,SCREENHEIGHT);
        g.drawImage(m_imgBGFrame,DIS_BGPOS[0][0],DIS_BGPOS[0][1], Graphics.TOP|Graphics.LEFT);
        g.drawImage(m_imgBGClock,DIS_BGCLOCK[0],DIS_BGCLOCK[1], Graphics.TOP|Graphics.LEFT);
        g.drawImage(m_imgBGErrCount,DIS_BGERRCOUNT[0],DIS_BGERRCOUNT[1], Graphics.TOP|Graphics.LEFT);
    }
    private void drawCommonButton(Graphics g){
        g.drawImage(m_imgBGMenu,5,SCREENHEIGHT-4,Graphics.VCENTER|Graphics.LEFT);
        if(Configs.hasGameMenuShop)g.drawImage(m_imgBGShop,SCREENWIDTH-5,SCREENHEIGHT-4,Graphics.VCENTER|Graphics.RIGHT);
    }
    /**
     * Stages of GameType 0 show all four tools; the others show only the first two. Counts are
     * drawn right to left from the units digit, so 12 draws 2 at the anchor and 1 one cell to its
     * left. A count of 0 is drawn as a single 0.
     */
    private void drawCommonTool(Graphics g){
        int t;
        if(m_gameStage.GameType ==0){
            t=3;
        }else{
            t=1;
        }
        for(int i=0;i<=t;i++){
            g.drawImage(m_imgToolRect,DIS_TOOLRECTPOS[i][0],DIS_TOOLRECTPOS[i][1],Graphics.TOP|Graphics.LEFT);
            g.drawRegion(m_imgTools,i*DIS_TOOLSIZE[0],0,DIS_TOOLSIZE[0],DIS_TOOLSIZE[1],0,DIS_TOOLPOS[i][0],DIS_TOOLPOS[i][1],Graphics.TOP|Graphics.LEFT);
            int num=GameCanvas.instance.TOOL_TOOLCOUNT[i+1];
            if(num==0){
               g.drawRegion(m_imgNumXXSmall,0*DIS_NUMXXSMALLSIZE[0],0,DIS_NUMXXSMALLSIZE[0],DIS_NUMXXSMALLSIZE[1],0,DIS_TOOLCOUNTPOS[i][0],DIS_TOOLCOUNTPOS[i][1],Graphics.VCENTER|Graphics.RIGHT);
            }else{
                int j=0;
                while(num>0){
                    g.drawRegion(m_imgNumXXSmall, num%10*DIS_NUMXXSMALLSIZE[0],0,DIS_NUMXXSMALLSIZE[0],DIS_NUMXXSMALLSIZE[1],0,DIS_TOOLCOUNTPOS[i][0]-DIS_NUMXXSMALLSIZE[0]*j,DIS_TOOLCOUNTPOS[i][1],Graphics.VCENTER|Graphics.RIGHT);
                    num/=10;
                    j++;
                }
            }
        }
    }
    /**
     * Shows whole seconds and hundredths. Time-left types 2 and 3 count down; the others show
     * elapsed time. The number of second digits grows with the value: 1 up to 9999 ms, 2 up to
     * 99999, 3 above that. The value is clamped to TIMELEFTMAX. For 12345 ms the seconds are "12"
     * and the hundredths loop gives 4 then 3, so "12", the cell-10 separator, then "34".
     */
    private void drawCommonTimeLeft(Graphics g){
        long time=(m_gameStage.TimeType == 2 || m_gameStage.TimeType == 3)?m_gameTimeLeft:m_gameTimeUsed;//时间,毫秒数
        int[] seconds=new int[1];
        if(time>TIMELEFTMAX){
            seconds=new int[3];
            time=TIMELEFTMAX;
        }else if(time>99999){
            seconds=new int[3];
        }else if(time>9999){
            seconds=new int[2];
        }
        int[] mseconds=new int[2];
        int timeseconds=(int)time/1000;
        int i;
        for(i=0;i<=seconds.length-1;i++){
            seconds[seconds.length-1-i]=timeseconds%10;
            timeseconds/=10;
        }
        for(i=0;i<=mseconds.length-1;i++){
            mseconds[mseconds.length-1-i]=(int)(time/10)%10;
            time/=10;
        }
        for(i=0;i<=seconds.length-1;i++){
            g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*seconds[i], 0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1], 0, DIS_TIMELEFTPOS[0]+DIS_NUMXLARGESIZE[0]*i, DIS_TIMELEFTPOS[1],Graphics.VCENTER|Graphics.LEFT);
        }
        g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*10, 0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1], 0, DIS_TIMELEFTPOS[0]+DIS_NUMXLARGESIZE[0]*seconds.length-10, DIS_TIMELEFTPOS[1],Graphics.VCENTER|Graphics.LEFT);
        for(i=0;i<=mseconds.length-1;i++){
            g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*mseconds[i], 0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1],0, DIS_TIMELEFTPOS[0]+DIS_NUMXLARGESIZE[0]*(seconds.length+1+i)-15, DIS_TIMELEFTPOS[1],Graphics.VCENTER|Graphics.LEFT);
        }
    }
    private void drawCommonSplitter(Graphics g){
    }
    /**
     * Reveals the buffered hint screen from the left edge of the first panel in a strip
     * m_changeOffset pixels wide, tall enough to reach the bottom of the search panel. The frame,
     * clock and tools are then drawn over it. processRun ends the wipe once the strip is wider
     * than both panels.
     */
    private void drawChange2(Graphics g){
        g.drawRegion(m_imgBuffered, DIS_PICPOS[m_gameDirection][0][0], DIS_PICPOS[m_gameDirection][0][1], m_changeOffset, DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]-DIS_PICPOS[m_gameDirection][0][1], 0, DIS_PICPOS[m_gameDirection][0][0], DIS_PICPOS[m_gameDirection][0][1],Graphics.TOP|Graphics.LEFT);
        m_changeOffset+=40;
        drawCommonBGFrame(g);
        drawCommonTimeLeft(g);
        drawCommonTool(g);
        drawCommonButton(g);
    }
    /**
     * Typewriter display of the hint. Finished rows are copied whole and the current row only up
     * to m_descDisColIndex pixels, which grows by twice the speed each frame (10, or 50 with the
     * key held). A row ends when the column passes its character count times the font size or the
     * buffer width. On the last row the column is pinned to the buffer width. That pinned value is
     * what keyDesc waits for before it accepts confirm, and the confirm-key hint is shown from
     * then on.
     */
    private void drawDesc(Graphics g){
        g.setClip(0,0,SCREENWIDTH, SCREENHEIGHT);
        g.setColor(0xfbf7ec);
        g.fillRect(0,0,SCREENWIDTH, SCREENHEIGHT);
        drawCommonBGFrame(g);
        g.setColor(0x000000);
        if(m_gameStage.Hint[m_gamePicIndex]!=null&&!m_gameStage.Hint[m_gamePicIndex].equals("")){
            int tx=79;
            int ty=115;
            g.drawRegion(m_imgBuffered2, 0, 0,m_imgBuffered2.getWidth(),m_descDisRowIndex*m_df.getSize()+3,0, tx, ty,Graphics.TOP|Graphics.LEFT);
            g.drawRegion(m_imgBuffered2, 0,m_descDisRowIndex*m_df.getSize(),m_descDisColIndex, m_df.getSize()+3,0, tx, ty+m_descDisRowIndex*m_df.getSize(),Graphics.TOP|Graphics.LEFT);
            m_descDisColIndex+=m_descDisSpeed*2;
            if(m_descDisColIndex>m_descStr[m_descDisRowIndex].length()*m_df.getSize()||m_descDisColIndex>m_imgBuffered2.getWidth()){
                if(m_descDisRowIndex>=m_descStr.length-1){
                    m_descDisColIndex= m_imgBuffered2.getWidth();
                    m_descDisRowIndex=m_descStr.length-1;
                    if(m_ani5Key!=null){
                        m_ani5Key.draw(g,DIS_5KEYPOS[0],DIS_5KEYPOS[1]);
                        m_ani5Key.update();
                    }
                }else {
                    m_descDisColIndex=0;
                    m_descDisRowIndex++;
                }
            }
        }
        drawCommonTimeLeft(g);
    }
    /**
     * Slides both pictures by the same per-frame offset, each clipped to its own panel. The offset
     * index stops at the last entry, which is 0. processRun watches for that entry to end the
     * transition. It returns early until statusChange has built the buffer.
     */
    private void drawChange(Graphics g){
        if(m_imgPic1==null||m_imgBuffered==null)return;
        drawCommonBGFrame(g);
        drawCommonTimeLeft(g);
        g.setClip(DIS_PICPOS[m_gameDirection][0][0],  DIS_PICPOS[m_gameDirection][0][1], DIS_PICPOS[m_gameDirection][0][2],  DIS_PICPOS[m_gameDirection][0][3]);
        g.drawImage(m_imgPic1, DIS_PICPOS[m_gameDirection][0][0]+DIS_CHANGEOFFSET[m_gameDirection][m_changeOffset], DIS_PICPOS[m_gameDirection][0][1],Graphics.TOP|Graphics.LEFT);
        g.setClip(DIS_PICPOS[m_gameDirection][1][0], DIS_PICPOS[m_gameDirection][1][1], DIS_PICPOS[m_gameDirection][1][2], DIS_PICPOS[m_gameDirection][1][3]);
        if(m_imgBuffered!=null){
            g.drawImage(m_imgBuffered, DIS_PICPOS[m_gameDirection][1][0]+DIS_CHANGEOFFSET[m_gameDirection][m_changeOffset], DIS_PICPOS[m_gameDirection][1][1],Graphics.TOP|Graphics.LEFT);
        }
        m_changeOffset++;
        if(m_changeOffset>=DIS_CHANGEOFFSET[m_gameDirection].length-1){
            m_changeOffset=DIS_CHANGEOFFSET[m_gameDirection].length-1;
        }
        drawCommonSplitter(g);
    }
    private void drawRunClock(Graphics g){
        if(m_aniClock!=null){
            m_aniClock.draw(g,(DIS_PICPOS[m_gameDirection][1][0]*2+ DIS_PICPOS[m_gameDirection][1][2])/2,(DIS_PICPOS[m_gameDirection][1][1]*2+DIS_PICPOS[m_gameDirection][1][3])/2);
            m_aniClock.update();
        }
    }
    /**
     * Both panels draw the first image. The differences appear on the search panel only because
     * drawRunErr then copies the changed tiles from the second image over it.
     */
    private void drawRunFirstPic(Graphics g){
        g.setClip(DIS_PICPOS[m_gameDirection][0][0],  DIS_PICPOS[m_gameDirection][0][1], DIS_PICPOS[m_gameDirection][0][2],  DIS_PICPOS[m_gameDirection][0][3]);
        g.drawImage(m_imgPic1, DIS_PICPOS[m_gameDirection][0][0],  DIS_PICPOS[m_gameDirection][0][1],Graphics.TOP|Graphics.LEFT);
    }
    private void drawRunSecondPic(Graphics g){
        g.setClip(DIS_PICPOS[m_gameDirection][1][0], DIS_PICPOS[m_gameDirection][1][1], DIS_PICPOS[m_gameDirection][1][2], DIS_PICPOS[m_gameDirection][1][3]);
        g.drawImage(m_imgPic1, DIS_PICPOS[m_gameDirection][1][0], DIS_PICPOS[m_gameDirection][1][1],Graphics.TOP|Graphics.LEFT);
    }
    /**
     * Draws the cursor on the first panel at the same spot relative to that panel, by subtracting
     * the offset between the two panels.
     */
    private void drawRunFirstPoint(Graphics g){
        g.setClip(DIS_PICPOS[m_gameDirection][0][0], DIS_PICPOS[m_gameDirection][0][1], DIS_PICPOS[m_gameDirection][0][2], DIS_PICPOS[m_gameDirection][0][3]);
        if((System.currentTimeMillis()- m_gamePointTime )<POINTDISPLAYTIME){
            m_aniPoint2.draw(g, m_gamePointX-(DIS_PICPOS[m_gameDirection][1][0]-DIS_PICPOS[m_gameDirection][0][0]), m_gamePointY-(DIS_PICPOS[m_gameDirection][1][1]-DIS_PICPOS[m_gameDirection][0][1]));
            m_aniPoint2.update();
        }
    }
    /**
     * For each error, copies its tile rectangle from the second image and places it at the tile's
     * frame-0 offset inside the search panel.
     */
    private void drawRunErr(Graphics g){
        g.setClip(DIS_PICPOS[m_gameDirection][1][0], DIS_PICPOS[m_gameDirection][1][1], DIS_PICPOS[m_gameDirection][1][2], DIS_PICPOS[m_gameDirection][1][3]);
        for(int i=0;i<=m_gameStage.ErrIndex[m_gamePicIndex].length-1;i++){
            g.drawRegion(m_imgPic2,  m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].x, m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].y,m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].width, m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].height, 0, DIS_PICPOS[m_gameDirection][1][0]+m_fd.rectDX[m_gameStage.ErrIndex[m_gamePicIndex][i]],DIS_PICPOS[m_gameDirection][1][1]+m_fd.rectDY[m_gameStage.ErrIndex[m_gamePicIndex][i]],Graphics.TOP|Graphics.LEFT);
        }
    }
    /**
     * Found errors get a circle on both panels, centered on the tile and moved 4 px left.
     */
    private void drawRunErrAni(Graphics g){
        for(int i=0;i<=m_gameErrFinded.length-1;i++){
            if(m_gameErrFinded[i]){
                g.setClip(DIS_PICPOS[m_gameDirection][0][0],DIS_PICPOS[m_gameDirection][0][1],DIS_PICPOS[m_gameDirection][0][2],DIS_PICPOS[m_gameDirection][0][3]);
                m_aniFind[i].draw2(g, DIS_PICPOS[m_gameDirection][0][0]+m_fd.rectDX[m_gameStage.ErrIndex[m_gamePicIndex][i]]+m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].width/2-4,DIS_PICPOS[m_gameDirection][0][1]+m_fd.rectDY[m_gameStage.ErrIndex[m_gamePicIndex][i]]+m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].height/2);
                g.setClip(DIS_PICPOS[m_gameDirection][1][0],DIS_PICPOS[m_gameDirection][1][1],DIS_PICPOS[m_gameDirection][1][2],DIS_PICPOS[m_gameDirection][1][3]);
                m_aniFind[i].draw2(g, DIS_PICPOS[m_gameDirection][1][0]+m_fd.rectDX[m_gameStage.ErrIndex[m_gamePicIndex][i]]+m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].width/2-4,DIS_PICPOS[m_gameDirection][1][1]+m_fd.rectDY[m_gameStage.ErrIndex[m_gamePicIndex][i]]+m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][i]].height/2);
                m_aniFind[i].update();
            }
        }
    }
    /**
     * Each fly cycles between playing an idle animation (2 to 5) in place and flying (0) toward
     * its target. When the idle animation reaches its last frame, a new target is picked with
     * margins of 25 px left and right and 10 px top and bottom. On arrival a random idle animation
     * is chosen. Flies hit by the tool (animation 1) are only drawn.
     */
    private void drawRunFly(Graphics g){
        g.setClip(DIS_PICPOS[m_gameDirection][1][0], DIS_PICPOS[m_gameDirection][1][1], DIS_PICPOS[m_gameDirection][1][2], DIS_PICPOS[m_gameDirection][1][3]);
        if(m_gameStage.Effect[m_gamePicIndex]==ZhaoCha.EFFECT[1]&&m_effectFlies!=null){
            for(int i=0;i<=m_effectFlies.size()-1;i++){
                Element el=(Element)m_effectFlies.elementAt(i);
                Rectangle rect=(Rectangle)el.key;
                Animation ani=(Animation)el.obj;
                if(ani.skillID ==2||ani.skillID ==3||ani.skillID ==4||ani.skillID ==5){
                    if(ani.currentStep>=ani.actData[ani.skillID].frameNum-1){
                        ani.setAnimation(0);
                        m_flyNextPos[i][0]=Utils.getRanNum()%(DIS_PICPOS[m_gameDirection][1][2]-50)+DIS_PICPOS[m_gameDirection][1][0]+25;
                        m_flyNextPos[i][1]=Utils.getRanNum()%(DIS_PICPOS[m_gameDirection][1][3]-20)+DIS_PICPOS[m_gameDirection][1][1]+10;
                    }
                }else if(ani.skillID ==0){
                    if((rect.x==m_flyNextPos[i][0])&&(rect.y==m_flyNextPos[i][1])) {
                        ani.setAnimation(Utils.getRanNum()%4+2);
                    } else {
                        // 苍蝇每帧最多移动6个像素
                        if(rect.x!=m_flyNextPos[i][0]){
                            int tmp=rect.x-m_flyNextPos[i][0];
                            if(Math.abs(tmp)<=6)rect.x=m_flyNextPos[i][0];
                            else rect.x-=(tmp/Math.abs(tmp))*6;
                        }
                        if(rect.y!=m_flyNextPos[i][1]){
                            int tmp=rect.y-m_flyNextPos[i][1];
                            if(Math.abs(tmp)<=6)rect.y=m_flyNextPos[i][1];
                            else rect.y-=(tmp/Math.abs(tmp))*6;
                        }
                    }
                }
                ani.draw2(g, rect.x, rect.y);
                ani.update();
            }
        }
    }
    /**
     * On a fire picture, the search panel stays fully black until the burn animation reaches its
     * last frame. That animation only advances after the fire tool is used. Afterwards, four black
     * bands, each extended 35 px outward, cover everything except a window of about DIS_FIRESIZE
     * around the cursor. The window moves with the cursor and the fire animation is drawn at it.
     */
    private void drawRunDark(Graphics g){
        g.setClip(DIS_PICPOS[m_gameDirection][1][0], DIS_PICPOS[m_gameDirection][1][1], DIS_PICPOS[m_gameDirection][1][2], DIS_PICPOS[m_gameDirection][1][3]);
        if(m_gameStage.Effect[m_gamePicIndex]==ZhaoCha.EFFECT[2]){
            g.setColor(0x000000);
            if(m_aniFireBurn.currentStep<m_aniFireBurn.actData[0].frameNum-1){
                g.fillRect(DIS_PICPOS[m_gameDirection][1][0],DIS_PICPOS[m_gameDirection][1][1],DIS_PICPOS[m_gameDirection][1][2],DIS_PICPOS[m_gameDirection][1][3]);
            }else{
                g.fillRect(DIS_PICPOS[m_gameDirection][1][0]-35,DIS_PICPOS[m_gameDirection][1][1],m_gamePointX-DIS_PICPOS[m_gameDirection][1][0]-DIS_FIRESIZE[0],DIS_PICPOS[m_gameDirection][1][3]);
                g.fillRect(DIS_PICPOS[m_gameDirection][1][0],DIS_PICPOS[m_gameDirection][1][1]-35,DIS_PICPOS[m_gameDirection][1][2],m_gamePointY-DIS_PICPOS[m_gameDirection][1][1]-DIS_FIRESIZE[1]);
                g.fillRect(m_gamePointX+DIS_FIRESIZE[0]+35,DIS_PICPOS[m_gameDirection][1][1],DIS_PICPOS[m_gameDirection][1][2]-(m_gamePointX-DIS_PICPOS[m_gameDirection][1][0]+DIS_FIRESIZE[0]),DIS_PICPOS[m_gameDirection][1][3]);
                g.fillRect(DIS_PICPOS[m_gameDirection][1][0],m_gamePointY+DIS_FIRESIZE[1]+35,DIS_PICPOS[m_gameDirection][1][2],DIS_PICPOS[m_gameDirection][1][3]-(m_gamePointY-DIS_PICPOS[m_gameDirection][1][1]+DIS_FIRESIZE[1]));
                 m_aniFire.update();
                 m_aniFire.draw2(g, m_gamePointX, m_gamePointY);
             }
        }
    }
    /**
     * While the burn animation runs after the fire tool, it is drawn instead of the normal cursor.
     */
    private void drawRunSecondPoint(Graphics g){
        g.setClip(DIS_PICPOS[m_gameDirection][1][0], DIS_PICPOS[m_gameDirection][1][1], DIS_PICPOS[m_gameDirection][1][2], DIS_PICPOS[m_gameDirection][1][3]);
        if(m_gameStage.Effect[m_gamePicIndex]==ZhaoCha.EFFECT[2]&&m_gameToolUsed&&m_aniFireBurn.currentStep<m_aniFireBurn.actData[0].frameNum-1){
            m_aniFireBurn.update();
            m_aniFireBurn.draw(g, m_gamePointX, m_gamePointY);
        }else if((System.currentTimeMillis()-m_gamePointTime)<POINTDISPLAYTIME){
            m_aniPoint.draw(g,m_gamePointX,m_gamePointY);
            m_aniPoint.update();
        }
    }
    /**
     * In the last three seconds, the whole seconds left (0 to 2) select both a frame counter and
     * animation 2 minus that index, so 2500 ms left gives index 2 and animation 0. Each number is
     * drawn for three frames with the DIS_COUNTDOWNOFFSET offsets and then left out. The position
     * is computed from both panels' coordinates.
     */
    private void drawRunCountDown(Graphics g){
        g.setClip(0,0,SCREENWIDTH,SCREENHEIGHT);
        if(!m_gameStage.TimeCountDown)return;
        if(m_gameTimeLeft<3000){
            int index=(int)m_gameTimeLeft/1000;
            if(m_disCountDown[index]>DIS_COUNTDOWNOFFSET.length-1)return;
            m_aniCountDownNum.setAnimation(2-index);
            m_aniCountDownNum.update();
            m_aniCountDownNum.draw(g,(DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]-DIS_PICPOS[m_gameDirection][0][0])/2+DIS_PICPOS[m_gameDirection][1][0],(DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]-DIS_PICPOS[m_gameDirection][0][1])/2+DIS_PICPOS[m_gameDirection][0][1]+DIS_COUNTDOWNOFFSET[m_disCountDown[index]]);
            m_disCountDown[index]++;
        }
    }
    private void drawRunFindRight(Graphics g){
        g.setClip(0,0,SCREENWIDTH,SCREENHEIGHT);
        m_aniFindRight.draw(g, m_gamePointX, m_gamePointY);
        m_aniFindRight.update();
        if(m_aniMagicStick!=null){
            m_aniMagicStick.draw(g, m_magicStickPos[0], m_magicStickPos[1]);
            m_aniMagicStick.update();
        }
    }
    /**
     * keyRun and pointerReleased lock keys on a miss; they are unlocked when this animation
     * reaches its second-to-last frame.
     */
    private void drawRunFindWrong(Graphics g){
        g.setClip(0,0,SCREENWIDTH,SCREENHEIGHT);
        m_aniFindWrong.draw(g, m_gamePointX, m_gamePointY);
        m_aniFindWrong.update();
        if(m_aniFindWrong.currentStep==m_aniFindWrong.actData[m_aniFindWrong.skillID].frameNum-2)GameCanvas.instance.keyUnLock();
    }
    /**
     * Draws the count of errors not yet found, using two digit cells when it is above 9.
     */
    private void drawRunErrLeft(Graphics g){
        g.setClip(0,0,SCREENWIDTH,SCREENHEIGHT);
        int errLeftCount=m_gameStage.ErrCount[m_gamePicIndex]-m_gameErrCount;
        if(errLeftCount>9){
            g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*(errLeftCount/10),0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1], 0, DIS_ERRCOUNTPOS[0], DIS_ERRCOUNTPOS[1], Graphics.VCENTER|Graphics.LEFT);
            g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*(errLeftCount%10),0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1], 0, DIS_ERRCOUNTPOS[0]+DIS_NUMXLARGESIZE[0], DIS_ERRCOUNTPOS[1], Graphics.VCENTER|Graphics.LEFT);
        }else{
            g.drawRegion(m_imgNumXLarge, DIS_NUMXLARGESIZE[0]*(errLeftCount%10),0,DIS_NUMXLARGESIZE[0],DIS_NUMXLARGESIZE[1], 0, DIS_ERRCOUNTPOS[0], DIS_ERRCOUNTPOS[1], Graphics.VCENTER|Graphics.LEFT);
        }
    }
    /**
     * The order sets the layering. The darkness from drawRunDark comes after the flies, so on a
     * fire picture it hides them outside the lit window. The counters, tools and buttons come last
     * so they are never covered.
     */
    private void drawRun(Graphics g){
        drawCommonBGFrame(g);
        drawRunFirstPic(g);
        drawRunSecondPic(g);
        drawRunFirstPoint(g);
        drawRunErr(g);
        drawRunErrAni(g);
        drawRunFly(g);
        drawRunDark(g);
        drawRunSecondPoint(g);
        drawRunCountDown(g);
        drawRunFindRight(g);
        drawRunFindWrong(g);
        drawRunClock(g);
        drawRunErrLeft(g);
        drawCommonTimeLeft(g);
        drawCommonTool(g);
        drawCommonButton(g);
    }
    /**
     * The play screen and the result animation are composed into one offscreen image so the whole
     * picture can shake as a unit. The buttons are drawn afterwards, without the shake.
     */
    private void drawFail(Graphics g){
        Image timg=Image.createImage(SCREENWIDTH,SCREENHEIGHT);
        Graphics tg=timg.getGraphics();
        drawCommonBGFrame(tg);
        drawRunFirstPic(tg);
        drawRunSecondPic(tg);
        drawCommonSplitter(tg);
        drawRunErr(tg);
        drawRunErrAni(tg);
        drawRunFindRight(tg);
        drawRunFindWrong(tg);
        drawRunErrLeft(tg);
        drawCommonTimeLeft(tg);
        drawCommonTool(tg);
        m_aniFinish.draw(tg, SCREENWIDTH/2, SCREENHEIGHT/2);
        drawCommonAnyKey(tg);
        g.drawImage(timg, 0, DIS_SHAKEOFFSET[m_disShake], Graphics.TOP|Graphics.LEFT);
        m_disShake++;
        if(m_disShake> DIS_SHAKEOFFSET.length-1){
            m_disShake= DIS_SHAKEOFFSET.length-1;
        }
        drawCommonButton(g);
    }
    /**
     * Same composition as drawFail; the difference between the two screens comes from the
     * animation chosen in changeStatus.
     */
    private void drawFinish(Graphics g){
        Image timg=Image.createImage(SCREENWIDTH,SCREENHEIGHT);
        Graphics tg=timg.getGraphics();
        drawCommonBGFrame(tg);
        drawRunFirstPic(tg);
        drawRunSecondPic(tg);
        drawCommonSplitter(tg);
        drawRunErr(tg);
        drawRunErrAni(tg);
        drawRunFindRight(tg);
        drawRunFindWrong(tg);
        drawRunErrLeft(tg);
        drawCommonTimeLeft(tg);
        drawCommonTool(tg);
        m_aniFinish.draw(tg, SCREENWIDTH/2, SCREENHEIGHT/2);
        drawCommonAnyKey(tg);
        g.drawImage(timg, 0, DIS_SHAKEOFFSET[m_disShake], Graphics.TOP|Graphics.LEFT);
        m_disShake++;
        if(m_disShake> DIS_SHAKEOFFSET.length-1){
            m_disShake= DIS_SHAKEOFFSET.length-1;
        }
        drawCommonButton(g);
    }
    /**
     * Steps through the blink table one entry per frame and wraps at its end.
     */
    private void drawCommonAnyKey(Graphics g){
        if(DIS_ANYKEYVIS[m_disAnyKey]){
            g.drawImage(m_imgAnyKey, DIS_ANYKEYPOS[0],DIS_ANYKEYPOS[1],Graphics.TOP|Graphics.LEFT);
        }
        m_disAnyKey++;
        if(m_disAnyKey>=DIS_ANYKEYVIS.length){
            m_disAnyKey=0;
        }
    }
    /****************************各个状态的键盘动作********************************/
    public void processKey(int direct, int game, int keyCode2){
        switch(m_status){
            case STATUS_DESC:{
                keyDesc(direct, game, keyCode2);
                break;
            }
            case STATUS_RUN:{
                keyRun(direct,game,keyCode2);
                break;
            }
            case  STATUS_FAIL:{
                if(game==0)break;
                if(m_gameStage.GameType ==1){
                    changeStatus(STATUS_SCORE, null);
                }else{
                    backToMenu(false);
                }
                break;
            }
            case  STATUS_FINISH:{
                if(game==0)break;
                if(m_gameStage.GameType ==1){
                    changeStatus(STATUS_SCORE, null);
                }else{
                    backToMenu(true);
                }
                break;
            }
            case STATUS_SCORE:{
                if(m_scoreDisIndex<4){
                    if(Utils.isKeyPressed(game,4)){
                        m_scoreTotal=m_scoreFindAvgTime+m_scoreFindRightMax+m_scoreFindRight+m_scoreFindRightCent;
                        m_scoreDisIndex=4;
                    }
                }else{
                    if(Utils.isKeyPressed(game,6))backToMenu(true);
                }
                break;
            }
            case STATUS_LOLI:{
                m_dlgLoli.processKey(direct, game, keyCode2);
                break;
            }
            case STATUS_TOOLFLY:{
                keyToolFly(direct, game, keyCode2);
                break;
            }
            case STATUS_ACHIEVE:{
                m_dlgAchi.processKey(direct, game, keyCode2);
                break;
            }
            case STATUS_GAMEMENU:{
                m_dlgMenu.processKey(direct, game, keyCode2);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Each held direction moves the cursor by the current speed, then speeds it up. Passing one
     * edge of the search panel wraps the cursor to the opposite edge. The confirm keys test for a
     * hit, and the other keys use a tool or open the menu.
     */
    private void keyRun(int direct,int game,int keyCode2){
        if(Utils.isKeyPressed(direct,2)||Utils.isKeyPressed(direct,11)){
            m_gamePointX-=m_gamePointSpeed;
            m_gamePointSpeed+=POINTASPEED;
            m_gamePointTime= System.currentTimeMillis() ;
            if(m_gamePointSpeed>POINTMAXSPEED)m_gamePointSpeed=POINTMAXSPEED;
            if(m_gamePointX< DIS_PICPOS[m_gameDirection][1][0])m_gamePointX=DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2];
        }
        if(Utils.isKeyPressed(direct,3)||Utils.isKeyPressed(direct,13)){
            m_gamePointX+=m_gamePointSpeed;
            m_gamePointSpeed+=POINTASPEED;
            m_gamePointTime= System.currentTimeMillis() ;
            if(m_gamePointSpeed>POINTMAXSPEED)m_gamePointSpeed=POINTMAXSPEED;
            if(m_gamePointX> DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2])m_gamePointX=DIS_PICPOS[m_gameDirection][1][0];
        }
        if(Utils.isKeyPressed(direct,0)||Utils.isKeyPressed(direct,9)) {
            m_gamePointY-=m_gamePointSpeed;
            m_gamePointSpeed++;
            m_gamePointTime= System.currentTimeMillis() ;
            if(m_gamePointSpeed>POINTMAXSPEED)m_gamePointSpeed=POINTMAXSPEED;
            if(m_gamePointY< DIS_PICPOS[m_gameDirection][1][1])m_gamePointY=DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3];
        }
        if(Utils.isKeyPressed(direct,1)||Utils.isKeyPressed(direct,15)) {
            m_gamePointY+=m_gamePointSpeed;
            m_gamePointSpeed++;
            m_gamePointTime= System.currentTimeMillis() ;
            if(m_gamePointSpeed>POINTMAXSPEED)m_gamePointSpeed=POINTMAXSPEED;
            if(m_gamePointY> DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3])m_gamePointY=DIS_PICPOS[m_gameDirection][1][1];
        }
        if(!Utils.isKeyPressed(direct,2)&&!Utils.isKeyPressed(direct,11)&&!Utils.isKeyPressed(direct,3)&&!Utils.isKeyPressed(direct,13)&&!Utils.isKeyPressed(direct,0)&&!Utils.isKeyPressed(direct,9)&&!Utils.isKeyPressed(direct,1)&&!Utils.isKeyPressed(direct,15)){
            m_gamePointSpeed=1;
        }
        // The cursor position is made relative to each error tile. For a 20×20 tile, x from -3 to
        // 23 counts. The loop stops at the first hit on an error not yet found. A hit on an
        // already found error sets bfind, so it costs nothing, but it gains nothing either.
        if(Utils.isKeyPressed(game,4)||Utils.isKeyPressed(game,12)){
            int[] errs=m_gameStage.ErrIndex[m_gamePicIndex];
            boolean bfind=false;
            for(int i=0;i<=errs.length-1;i++){
                Rectangle trect=m_cfd.tileRects[0][errs[i]];
                int x=m_gamePointX-DIS_PICPOS[m_gameDirection][1][0]-m_fd.rectDX[errs[i]];
                int y=m_gamePointY-DIS_PICPOS[m_gameDirection][1][1]-m_fd.rectDY[errs[i]];
                if(x>=(0-DIS_FINDOFFSET[0])&&y>=(0-DIS_FINDOFFSET[1])&&x<=trect.width+DIS_FINDOFFSET[0] &&y<=trect.height+DIS_FINDOFFSET[1]){
                    bfind=true;
                    if(!m_gameErrFinded[i]){
                        diffFindRight(i,false);
                        break;
                    }
                }
            }
            // A miss plays the wrong animation, locks keys until drawRunFindWrong unlocks them,
            // and takes the time penalty.
            if(!bfind){
                m_aniFindWrong.setAnimation(0);
                GameCanvas.instance.keyLock();
                diffFindWrong();
            }
        }
        if(Utils.isKeyPressed(game,8)&&!isloli){ // 道具1
            useTool(ZhaoCha.GAMETOOL[1]);
        }
        if(Utils.isKeyPressed(game,10)){ // 道具2
            useTool(ZhaoCha.GAMETOOL[2]);
        }
        if(Utils.isKeyPressed(game,14)){ // 道具3
            useTool(ZhaoCha.GAMETOOL[3]);
        }
        if(Utils.isKeyPressed(game,16)){ // 道具4
            useTool(ZhaoCha.GAMETOOL[4]);
        }
        // 菜单键
        if (Utils.isKeyPressed(game,5)) {
            changeStatus(STATUS_GAMEMENU,new String[]{"0101"});
        }
    }
    /**
     * Acts only when the picture has hint text. Confirm moves on only after drawDesc has revealed
     * the last row in full. Until then, holding key 4 or 12 switches to the faster reveal speed.
     */
    private void keyDesc(int direct,int game,int keyCode2){
        if(m_gameStage.Hint[m_gamePicIndex]!=null&&!m_gameStage.Hint[m_gamePicIndex].equals("")){
            if(m_descDisRowIndex==m_descStr.length-1&&m_descDisColIndex== m_imgBuffered2.getWidth()){
                if(Utils.isKeyPressed(game,12)||Utils.isKeyPressed(game,4)){
                    changeStatus(STATUS_CHANGE, null);
                }
            }else{
                if(!Utils.isKeyPressed(direct,4 )&&!Utils.isKeyPressed(direct,12)){
                    m_descDisSpeed=DIS_DESCDISSPEED;
                }else{
                    m_descDisSpeed=DIS_DESCDISSPEEDMAX;
                }
            }
        }
    }
    /**
     * Where the ball stops decides how many flies are hit: within -2..1 hits 5, within -15..14
     * hits 3, elsewhere 1. Each hit takes the first fly not already playing animation 1. Tool use
     * and five-fly hits are counted, then play resumes directly or through the achievement dialog.
     */
    private void keyToolFly(int direct,int game,int keyCode2){
        if(Utils.isKeyPressed(game,12)||Utils.isKeyPressed(game,4)){
            int tnum;
            if(m_flyBallPos>=-15&&m_flyBallPos<15){
                if(m_flyBallPos>=-2&&m_flyBallPos<2)tnum=5;
                else tnum=3;
            }else{
                tnum=1;
            }
            Animation ani;
            int killfly=0;
            for(int i=0;i<=tnum-1;i++){
                for(int j=0;j<=4;j++){
                    ani=(Animation)((Element)m_effectFlies.elementAt(j)).obj;
                    if(ani.skillID !=1){
                        ani.setAnimation(1);
                        ani.playLop =0;
                        killfly++;
                        break;
                    }
                }
            }
            GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[1]]++;
            if(killfly==5){
                GameCanvas.instance.ACHIEVE_5FLYCOUNT++;
            }
            int[] achi= GameCanvas.instance.saveAchieve();
            if(achi.length>0){
                changeStatus(STATUS_ACHIEVE,new Object[]{new Integer(STATUS_RUN),achi,new Integer((DIS_PICPOS[m_gameDirection][1][0]+ DIS_PICPOS[m_gameDirection][1][2]+ DIS_PICPOS[m_gameDirection][0][0])/2),new Integer((DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]+ DIS_PICPOS[m_gameDirection][0][1])/2)});
            }else{
                changeStatus(STATUS_RUN, new Boolean[]{new Boolean(true)});
            }
        }
    }
    /****************************各个状态的逻辑处理********************************/
    public void processRun(){
        switch(m_status){
            case STATUS_DESC:{
                // With no hint text the hint screen would be empty, so it moves on by itself after
                // 100 ms.
                if(m_gameStage.Hint[m_gamePicIndex]==null||m_gameStage.Hint[m_gamePicIndex].equals("")){
                    long ttime= System.currentTimeMillis();
                    if(ttime- m_timeStamp >100L) {
                        changeStatus(STATUS_CHANGE, null);
                    }
                }
                break;
            }
            case STATUS_CHANGE:{
                if(m_changeOffset>=DIS_CHANGEOFFSET[m_gameDirection].length-1){
                    m_changeOffset=0;
                    m_imgBuffered=null;
                    changeStatus(STATUS_RUN, null);
                }
                m_timeStamp= System.currentTimeMillis();
                break;
            }
            case STATUS_RUN:{
                // Before play runs, the guide dialog is opened for the game type or picture effect
                // whose LOLI_OPENED bit is still clear. Each break skips the clock for that frame.
                if(m_gameStage.GameType ==0&&((GameCanvas.instance.LOLI_OPENED>>8)&1L)!=1){
                    changeStatus(STATUS_LOLI, new Byte[]{new Byte((byte)8)});
                    break;
                }else if(m_gameStage.GameType ==2&&((GameCanvas.instance.LOLI_OPENED>>11)&1L)!=1){
                    changeStatus(STATUS_LOLI, new Byte[]{new Byte((byte)11)});
                    break;
                }else{
                    int tefft=m_gameStage.Effect[m_gamePicIndex];
                    if(tefft==ZhaoCha.EFFECT[1]&&((GameCanvas.instance.LOLI_OPENED>>0)&1L)!=1){
                        changeStatus(STATUS_LOLI, new Byte[]{new Byte((byte)0)});
                        break;
                    }else if(tefft==ZhaoCha.EFFECT[2]&&((GameCanvas.instance.LOLI_OPENED>>1)&1L)!=1){
                        changeStatus(STATUS_LOLI, new Byte[]{new Byte((byte)1)});
                        break;
                    }
                }
            }
            // The RUN case has no break, so when no guide dialog opens control falls into this
            // case. The game clock, timeout and completion checks are shared with the fly
            // mini-game, and time keeps running while the ball moves.
            case STATUS_TOOLFLY:{
                if(m_gameIsRun){
                    long ttime= System.currentTimeMillis();
                    m_gameTimeLeft-=(ttime-m_timeStamp);
                    m_gameTimeUsed+=(ttime-m_timeStamp);
                    if(m_gameTimeUsed>=TIMELEFTMAX)m_gameTimeUsed=TIMELEFTMAX;
                    m_timeStamp= ttime;
                }
                // For example, at 47 with speed 5 the ball reaches 52, reverses and is set to 49.
                if(m_status ==STATUS_TOOLFLY) {
                    m_flyBallPos+= DIS_FLYBALLSPEED;
                    if (m_flyBallPos >= 49 || m_flyBallPos <= -50) {
                        DIS_FLYBALLSPEED =-(DIS_FLYBALLSPEED);
                        m_flyBallPos = m_flyBallPos>=0?49:-50;
                    }
                }
                // Running out of time ends play only for TimeType 2 and 3. Type 2 moves on to the
                // next picture, or finishes after the last. Type 3 fails the stage. Each path
                // first waits STAGEDELAY after pause stopped the clock.
                if(m_gameTimeLeft<=0){
                    m_gameTimeLeft=0;
                    if(m_gameStage.TimeType ==2||m_gameStage.TimeType ==3){
                        pause();
                        if(m_gameStage.TimeType ==2){
                            if(m_gamePicIndex>=m_gameStage.PicCount-1){
                                long ttime= System.currentTimeMillis();
                                if(ttime- m_timeStamp <=STAGEDELAY)break;
                                GameCanvas.instance.keyUnLock();
                                savePicStatistics();
                                changeStatus(STATUS_FINISH, null);
                            }else{
                                long ttime= System.currentTimeMillis();
                                if(ttime- m_timeStamp <=STAGEDELAY)break;
                                GameCanvas.instance.keyUnLock();
                                savePicStatistics();
                                nextPic();
                                changeStatus(STATUS_CHANGE2, null);
                            }
                        }else{
                            long ttime= System.currentTimeMillis();
                            if(ttime- m_timeStamp <=STAGEDELAY)break;
                            GameCanvas.instance.keyUnLock();
                            savePicStatistics();
                            changeStatus(STATUS_FAIL, null);
                        }
                    }
                }
                // All errors found: after the same delay, the stage moves on to the next picture
                // or to the finish. Until then m_timeStamp keeps being refreshed, so the delay
                // starts only when play stops.
                if(m_gameErrCount>=m_gameStage.ErrCount[m_gamePicIndex]){
                    pause();
                    if(m_gamePicIndex>=m_gameStage.PicCount-1){
                        long ttime= System.currentTimeMillis();
                        if(ttime- m_timeStamp >STAGEDELAY){
                            GameCanvas.instance.keyUnLock();
                            savePicStatistics();
                            changeStatus(STATUS_FINISH, null);
                        }
                    }else{
                        long ttime= System.currentTimeMillis();
                        if(ttime- m_timeStamp >STAGEDELAY){
                            GameCanvas.instance.keyUnLock();
                            savePicStatistics();
                            nextPic();
                            changeStatus(STATUS_CHANGE2, null);
                        }
                    }
                }else{
                    m_timeStamp= System.currentTimeMillis();
                }
                break;
            }
            case STATUS_CHANGE2:{
                 // The wipe ends once the strip is wider than the span from the first panel's left
                 // edge to the search panel's right edge. For side by side that is 121+97-20 =
                 // 198, so about five frames at 40 px.
                 if(m_changeOffset> DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]-DIS_PICPOS[m_gameDirection][0][0]){
                     m_changeOffset=0;
                     m_imgBuffered=null;
                     changeStatus(STATUS_DESC, null);
                 }
                m_timeStamp= System.currentTimeMillis();
                break;
            }
            case STATUS_SCORE:{
                // Runs once the count-up has finished. Storing the new high score first stops this
                // from firing again, and achievements open a dialog that comes back to the score
                // screen.
                if(m_scoreDisIndex==4&&m_scoreTotal> GameCanvas.instance.SCORE_HIGHSCORE){
                    GameCanvas.instance.SCORE_HIGHSCORE =m_scoreTotal;
                    GameCanvas.instance.saveGame();
                    int[] achi= GameCanvas.instance.saveAchieve();
                    if(achi.length>0){
                        changeStatus(STATUS_ACHIEVE,new Object[]{new Integer(STATUS_SCORE),achi,new Integer(SCREENWIDTH/2),new Integer(SCREENHEIGHT/2)});
                    }
                }
                break;
            }
            case STATUS_LOLI:{
                if(m_dlgLoli!=null&&m_dlgLoli.isRun){
                    m_dlgLoli.processRun();
                }else{
                    // Guide type 0 removes the element at index 0 five times, which empties the
                    // FLYCOUNT flies. Guide type 1 marks the fire tool as used, which lights the
                    // panel.
                    byte ttype=m_dlgLoli.getType();
                    switch(ttype){
                        case 0:
                            for(int i=0;i<=4;i++){
                                m_effectFlies.removeElementAt(0);
                            }
                            break;
                        case 1:
                            m_gameToolUsed=true;
                            break;
                        default:
                            break;
                    }
                    // Returns to the saved status with resume set. If it was FINISH or FAIL,
                    // changeStatus runs the next saveStage step.
                    changeStatus(m_statusPre,new Boolean[]{new Boolean(true)});
                    m_statusPre =-1;
                    GameCanvas.instance.keyUnLock();
                }
                m_timeStamp= System.currentTimeMillis();
                break;
            }
            case STATUS_ACHIEVE:{
                if(m_dlgAchi!=null&&m_dlgAchi.isRun){
                    m_dlgAchi.processRun();
                }else{
                    GameCanvas.instance.keyUnLock();
                    changeStatus(m_statusPre,new Boolean[]{new Boolean(true)});
                }
                m_timeStamp= System.currentTimeMillis();
                break;
            }
            case STATUS_GAMEMENU:{
                if(m_dlgMenu!=null&&m_dlgMenu.isRun){
                    m_dlgMenu.processRun();
                }else{
                    // Menu return code 1 leaves the stage for GameCanvas status 3. Any other code
                    // goes back to the saved status.
                    if(m_dlgMenu.rtnCode ==1) {
                        isloli=false;
                        GameCanvas.instance.changeStatus(3, new String[]{"0101"});
                        break;
                    }
                    changeStatus(m_statusPre,new Boolean[]{new Boolean(true)});
                    m_statusPre =-1;
                    GameCanvas.instance.keyUnLock();
                }
                m_timeStamp= System.currentTimeMillis();
                break;
            }
            default:
                break;
        }
    }
    /**
     * TimeType 2 gives each picture the full starting time. The last-answer time is reset to
     * match, so the first answer on the new picture is not measured against the old clock.
     */
    private void nextPic(){
        if(m_gameStage.TimeType ==2)m_gameTimeLeft=m_gameStage.TimeStart;
        m_stsLastAnsTime=m_gameTimeLeft;
        m_gamePicIndex++;
        if(m_gamePicIndex>m_gameStage.PicCount-1)m_gamePicIndex=m_gameStage.PicCount-1;
    }
    private boolean m_gameFindFlag; //本张图是否找对过错误
    /**
     * Stores the picture's time as TimeStart minus the time left. A picture where nothing was
     * found also breaks the combo.
     */
    private void savePicStatistics(){
        m_stsPicTime[m_gamePicIndex]=m_gameStage.TimeStart-m_gameTimeLeft;
        if(!m_gameFindFlag){
            m_stsComboFlag=false;
            m_stsCombo=0;
        }
    }
    //找对错误处理
    private void diffFindRight(int index,boolean useTool){
        if(!useTool){
            m_gameErrFinded[index]=true;
            m_stsBingo[m_gamePicIndex]++;
            m_stsAnsCount[m_gamePicIndex]++;
            if(m_stsComboFlag){
                m_stsCombo++;
                if(m_stsCombo>m_stsMaxCombo)m_stsMaxCombo=m_stsCombo;
            }else{
                m_stsComboFlag=true;
                m_stsCombo=1;
            }
            m_stsErrIndex[m_gamePicIndex][m_gameErrCount]=m_gameStage.ErrIndex[m_gamePicIndex][index];
            m_gameErrCount++;
            m_stsAnsTime.addElement(new Long(m_stsLastAnsTime-m_gameTimeLeft));
            m_stsLastAnsTime=m_gameTimeLeft;
            m_stsPointDis.addElement(new Integer(Math.abs(m_gamePointX-m_stsLastPointX)+Math.abs(m_gamePointY-m_stsLastPointY)));
            m_stsLastPointX=m_gamePointX;
            m_stsLastPointY=m_gamePointY;
            m_aniFindRight.setAnimation(0);
            m_gameFindFlag =true;
        }else{
            m_gameErrFinded[index]=true;
            m_stsBingo[m_gamePicIndex]++;
            m_stsAnsCount[m_gamePicIndex]++;
            if(m_stsComboFlag){
                m_stsCombo++;
                if(m_stsCombo>m_stsMaxCombo)m_stsMaxCombo=m_stsCombo;
            }else{
                m_stsComboFlag=true;
                m_stsCombo=1;
            }
            m_stsErrIndex[m_gamePicIndex][m_gameErrCount]=m_gameStage.ErrIndex[m_gamePicIndex][index];
            m_gameErrCount++;
            m_stsAnsTime.addElement(new Long(m_stsLastAnsTime-m_gameTimeLeft));
            m_stsLastAnsTime=m_gameTimeLeft;
            m_stsPointDis.addElement(new Integer(Math.abs(m_gamePointX-m_stsLastPointX)+Math.abs(m_gamePointY-m_stsLastPointY)));
            m_stsLastPointX=m_gamePointX;
            m_stsLastPointY=m_gamePointY;
            m_aniMagicStick.setAnimation(1);
            m_magicStickPos[0]= DIS_PICPOS[m_gameDirection][1][0]+m_fd.rectDX[m_gameStage.ErrIndex[m_gamePicIndex][index]]+m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][index]].width/2;
            m_magicStickPos[1]= DIS_PICPOS[m_gameDirection][1][1]+m_fd.rectDY[m_gameStage.ErrIndex[m_gamePicIndex][index]]+m_cfd.tileRects[0][m_gameStage.ErrIndex[m_gamePicIndex][index]].height/2;
            m_gameFindFlag =true;
        }
    }
    //找错时的处理
    private void diffFindWrong(){
        m_gameTimeLeft-=m_gameStage.TimeDeduct;
        if(m_gameTimeLeft<0)m_gameTimeLeft=0;
        m_stsAnsCount[m_gamePicIndex]++;
        m_stsComboFlag=false;
        m_stsCombo=0;
        m_stsAnsTime.addElement(new Long(m_stsLastAnsTime-m_gameTimeLeft));
        m_stsLastAnsTime=m_gameTimeLeft;
        m_stsPointDis.addElement(new Integer(Math.abs(m_gamePointX-m_stsLastPointX)+Math.abs(m_gamePointY-m_stsLastPointY)));
        m_stsLastPointX=m_gamePointX;
        m_stsLastPointY=m_gamePointY;
    }
    /**
     * Does nothing when the player owns none of the tool. Each tool is spent only when it can act.
     * Fly: some fly is not yet hit. Fire: a fire picture where it has not been used. Clock and
     * magic stick: GameType 0 only. The fly tool counts its achievement in keyToolFly after the
     * mini-game.
     */
    private void useTool(int tool){
        if(GameCanvas.instance.TOOL_TOOLCOUNT[tool]>0){
            // 苍蝇
            if(tool== ZhaoCha.GAMETOOL[1]){
                if(m_gameStage.Effect[m_gamePicIndex]==ZhaoCha.EFFECT[1]){
                    boolean flag=false;
                    for(int i=0;i<=4;i++){
                        if(((Animation) ((Element)m_effectFlies.elementAt(i)).obj).skillID !=1){
                            flag=true;
                        }
                    }
                    if(flag){
                        GameCanvas.instance.TOOL_TOOLCOUNT[tool]--;
                        GameCanvas.instance.saveGame();
                        changeStatus(STATUS_TOOLFLY, null);
                    }
                }
            }else if(tool== ZhaoCha.GAMETOOL[2]) { // 火焰
                if(m_gameStage.Effect[m_gamePicIndex]== ZhaoCha.EFFECT[2]&&!m_gameToolUsed) {
                    GameCanvas.instance.TOOL_TOOLCOUNT[tool]--;
                    GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[tool]]++;
                    GameCanvas.instance.saveGame();
                    int[] achi= GameCanvas.instance.saveAchieve();
                    m_gameToolUsed=true;
                    if(achi.length>0){
                        changeStatus(STATUS_ACHIEVE,new Object[]{new Integer(STATUS_RUN),achi,new Integer((DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]+DIS_PICPOS[m_gameDirection][0][0])/2),new Integer((DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]+DIS_PICPOS[m_gameDirection][0][1])/2)});
                    }
                }
            }else if (tool== ZhaoCha.GAMETOOL[3]&&m_gameStage.GameType==0)  {//时钟
                // Adds 5 seconds unless that would pass TIMELEFTMAX. m_stsLastAnsTime moves by the
                // same amount, so the bonus does not shorten the next recorded answer. For
                // example, with 20000 last and 15000 left, the values become 25000 and 20000.
                if(m_gameTimeLeft+TOOLADDTIME<=TIMELEFTMAX){
                    m_gameTimeLeft+=TOOLADDTIME;
                    m_aniClock.setAnimation(0);
                    m_stsLastAnsTime+= TOOLADDTIME;
                    GameCanvas.instance.TOOL_TOOLCOUNT[tool]--;
                    GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[tool]]++;
                    GameCanvas.instance.saveGame();
                    int[] achi= GameCanvas.instance.saveAchieve();
                    if(achi.length>0){
                        changeStatus(STATUS_ACHIEVE,new Object[]{new Integer(STATUS_RUN),achi,new Integer((DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]+DIS_PICPOS[m_gameDirection][0][0])/2),new Integer((DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]+DIS_PICPOS[m_gameDirection][0][1])/2)});
                    }
                }
            }else if (tool== ZhaoCha.GAMETOOL[4]&&m_gameStage.GameType==0){//魔力棒，自动找出一个错误
                // Marks the first error not yet found as found through diffFindRight and spends
                // one tool.
                for(int i=0;i<=m_gameErrFinded.length-1;i++){
                    if(!m_gameErrFinded[i]){
                        diffFindRight(i,true);
                        GameCanvas.instance.TOOL_TOOLCOUNT[tool]--;
                        GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[tool]]++;
                        GameCanvas.instance.saveGame();
                        int[] achi= GameCanvas.instance.saveAchieve();
                        if(achi.length>0){
                            changeStatus(STATUS_ACHIEVE,new Object[]{new Integer(STATUS_RUN),achi,new Integer((DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]+DIS_PICPOS[m_gameDirection][0][0])/2),new Integer((DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]+DIS_PICPOS[m_gameDirection][0][1])/2)});
                        }
                        break;
                    }
                }
            }
        }
    }
    //保存游戏状态分多次执行
    private boolean saveStage(boolean isFinish){
        switch(m_saveStageIndex){
            case 0:{
                m_saveStageIndex=1;
                if(isFinish){
                    if(m_gameStage.GameType == 0){
                        GameCanvas.instance.ACHIEVE_STORYCOMPLETED |=(1<<m_gameStage.GameStage);//成就故事模式完成
                        int[] achi= GameCanvas.instance.saveAchieve();
                        if(achi.length>0){
                            m_status =STATUS_ACHIEVE;
                            m_statusPre =STATUS_FINISH;
                            m_dlgAchi.setType(achi,(DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]+DIS_PICPOS[m_gameDirection][0][0])/2,(DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]+DIS_PICPOS[m_gameDirection][0][1])/2);
                            return false;
                        }
                    }else if(m_gameStage.GameType == 1){
                        // Same average answer time as saveChallenge, fed into the challenge count
                        // and the best records for average and single answer time.
                        int ansAvgTime=0;
                        int i;
                        for(i=0;i<=m_stsAnsTime.size()-1;i++){
                            ansAvgTime+=((Long)m_stsAnsTime.elementAt(i)).longValue();
                        }
                        if(m_stsAnsTime.size()==0){
                            ansAvgTime=999999;
                        }else{
                            ansAvgTime/=m_stsAnsTime.size();
                        }
                        GameCanvas.instance.ACHIEVE_CHALLENGECOUNT++;
                        if(ansAvgTime<GameCanvas.instance.ACHIEVE_CHALLENGEMINAVGTIME)GameCanvas.instance.ACHIEVE_CHALLENGEMINAVGTIME=ansAvgTime;
                        for(i=0;i<=m_stsAnsTime.size()-1;i++){
                            if(((Long)m_stsAnsTime.elementAt(i)).longValue()<GameCanvas.instance.ACHIEVE_CHALLENGEMINTIME)GameCanvas.instance.ACHIEVE_CHALLENGEMINTIME=(int)((Long)m_stsAnsTime.elementAt(i)).longValue();
                        }
                        int[] achi= GameCanvas.instance.saveAchieve();
                        if(achi.length>0){
                            m_status =STATUS_ACHIEVE;
                            m_statusPre =STATUS_FINISH;
                            m_dlgAchi.setType(achi,(DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]+DIS_PICPOS[m_gameDirection][0][0])/2,(DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]+DIS_PICPOS[m_gameDirection][0][1])/2);
                            return false;
                        }
                    }else if(m_gameStage.GameType == 2){
                        GameCanvas.instance.ACHIEVE_ALLCOMPLETED |=(1<<m_gameStage.GameStage);//成就全部模式完成
                        int[] achi= GameCanvas.instance.saveAchieve();
                        if(achi.length>0){
                            m_status =STATUS_ACHIEVE;
                            m_statusPre =STATUS_FINISH;
                            m_dlgAchi.setType(achi,(DIS_PICPOS[m_gameDirection][1][0]+DIS_PICPOS[m_gameDirection][1][2]+DIS_PICPOS[m_gameDirection][0][0])/2,(DIS_PICPOS[m_gameDirection][1][1]+DIS_PICPOS[m_gameDirection][1][3]+DIS_PICPOS[m_gameDirection][0][1])/2);
                            return false;
                        }
                    }
                }
            }
            case 1:{
                m_saveStageIndex=2;
                if(isFinish){
                    if(((GameCanvas.instance.LOLI_OPENED>>9)&1L)!=1){
                        m_status =STATUS_LOLI;
                        m_statusPre =STATUS_FINISH;
                        m_dlgLoli.setType((byte)9);
                        return false;
                    }
                }else{
                    // Sets FAIL first so that the fail screen stays current when no guide dialog
                    // is needed.
                    m_status =STATUS_FAIL;
                    if(((GameCanvas.instance.LOLI_OPENED>>10)&1L)!=1){
                        m_status =STATUS_LOLI;
                        m_statusPre =STATUS_FAIL;
                        m_dlgLoli.setType((byte)10);
                        return false;
                    }
                }

            }
            case 2:{
                m_saveStageIndex=3;
                if(m_gameStage.GameType == 0){
                    if(isFinish){
                        // A finished story stage opens its pictures, effects, the next story stage
                        // (unless this is the last), challenge mode and its all-pictures entry. It
                        // also raises the difficulty if needed, marks the stage played, opens its
                        // mini-game and grants the end tools before saving.
                        for(int i=0;i<=m_gameStage.PicIndex.length-1;i++){ //故事模式通关后开启图片
                            GameCanvas.instance.GAME_PICOPENED |=(1L<<m_gameStage.PicIndex[i]);
                        }
                        for(int i=0;i<=m_gameStage.Effect.length-1;i++){ //故事模式通关后开启效果
                            GameCanvas.instance.GAME_EFFECTOPENED |=(1<<m_gameStage.Effect[i]);
                        }
                        if(m_gameStage.GameStage<= ZhaoCha.GAMESTAGE.length-2) GameCanvas.instance.GAME_STORYSTAGEOPENED |=(1<<(m_gameStage.GameStage+1));//开启故事模式下一个关卡
                        GameCanvas.instance.GAME_CHALLENGEOPENED =true;//开启挑战模式
                        GameCanvas.instance.GAME_ALLSTAGEOPENED |=(1<<m_gameStage.GameStage);//开启全部模式
                        if(m_gameStage.EndDifficulty>GameCanvas.instance.GAME_DIFFICULTY) GameCanvas.instance.GAME_DIFFICULTY =m_gameStage.EndDifficulty;//游戏难度增加
                        GameCanvas.instance.GAME_STORYPLAYED |=(1<<m_gameStage.GameStage);//故事模式通关状态
                        GameCanvas.instance.AMUSE_AMUSEOPENED |=(1<<m_gameStage.EndAmuse);//开启miniGame模式中的游戏
                        for(int i=0;i<=m_gameStage.EndTool.length-1;i++){//关卡通关后获得道具
                            GameCanvas.instance.TOOL_TOOLCOUNT[m_gameStage.EndTool[i]]+=m_gameStage.EndToolCount[i];
                        }
                        GameCanvas.instance.saveGame();
                    }
                }else if(m_gameStage.GameType == 1){
                    if(isFinish){
                        saveChallenge();
                    }
                }else if(m_gameStage.GameType == 2){//全部模式通关任务
                    // Progress is the share of pictures reached. Ending on the third of five
                    // pictures (index 2) gives 60. The time is stored only when the stage reaches
                    // 100.
                    int tcent=(m_gamePicIndex+1)*100/m_gameStage.PicCount;//一关的百分比
                    if(tcent>GameCanvas.instance.GAME_ALLSTAGECENT[m_gameStage.GameStage]){
                        GameCanvas.instance.GAME_ALLSTAGECENT[m_gameStage.GameStage]=(byte)tcent;
                        if(tcent>=100) {
                            GameCanvas.instance.GAME_ALLSTAGETIME[m_gameStage.GameStage] = (int) (m_gameTimeUsed);
                        }
                    }
                    if(isFinish){
                        GameCanvas.instance.ACHIEVE_ALLCOMPLETED |=(1<<m_gameStage.GameStage);//成就全部模式完成
                    }
                    GameCanvas.instance.saveGame();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
    /****************************各个状态的其他公共函数********************************/
    public void pause(){
        m_gameIsRun=false;
    }
    public void resume(){
        m_gameIsRun=true;
    }
    //返回地图
    public void backToMenu(boolean isFinish) {
        switch (m_gameStage.GameType) {
            case 0: {
                if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[0]) {
                    if (isFinish) {
                        GameCanvas.instance.changeStatus(3, new String[]{"010102"});
                    } else {
                        GameCanvas.instance.changeStatus(3, new String[]{"010101"});
                    }
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[1]) {
                    if (isFinish) {
                        GameCanvas.instance.changeStatus(3, new String[]{"010103"});
                    } else {
                        GameCanvas.instance.changeStatus(3, new String[]{"010102"});
                    }
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[2]) {
                    if (isFinish) {
                        GameCanvas.instance.changeStatus(3, new String[]{"010104"});
                    } else {
                        GameCanvas.instance.changeStatus(3, new String[]{"010103"});
                    }
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[3]) {
                    if (isFinish) {
                        GameCanvas.instance.changeStatus(3, new String[]{"010105"});
                    } else {
                        GameCanvas.instance.changeStatus(3, new String[]{"010104"});
                    }
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[4]) {
                    if (isFinish) {
                        GameCanvas.instance.changeStatus(3, new String[]{"010106"});
                    } else {
                        GameCanvas.instance.changeStatus(3, new String[]{"010105"});
                    }
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[5]) {
                    if (isFinish) {
                        GameCanvas.instance.changeStatus(3, new String[]{"010107"});
                    } else {
                        GameCanvas.instance.changeStatus(3, new String[]{"010106"});
                    }
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[6]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010107"});
                }
                break;
            }
            case 1: {
                GameCanvas.instance.changeStatus(5, null);
                break;
            }
            case 2: {
                if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[0]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010301"});
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[1]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010302"});
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[2]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010303"});
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[3]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010304"});
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[4]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010305"});
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[5]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010306"});
                } else if (m_gameStage.GameStage == ZhaoCha.GAMESTAGE[6]) {
                    GameCanvas.instance.changeStatus(3, new String[]{"010307"});
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Only the play status restarts the clock. Dialogs keep it paused when the screen returns.
     */
    public void notifyShow(){
        if(m_status ==STATUS_RUN){
            m_gameIsRun=true;
        }
    }
    public void notifyHide(){
        if(m_status ==STATUS_RUN){
            m_gameIsRun=false;
        }
    }
    /**
     * Turns a touch into a key code for processKey. In play, a touch on the search panel with a 7
     * px margin only moves the cursor and records the press point. Touches elsewhere map to fixed
     * button areas. A running dialog replaces the result, and when several are running the menu's
     * answer wins because it is checked last.
     */
    public int pointerPressed(int x,int y) {
        int key = -1;
        switch(m_status){
            case STATUS_DESC:
                key = 4;     // 确定键
                break;
            case STATUS_RUN:
                // 如果在图片上
                if (x >= DIS_PICPOS[m_gameDirection][1][0]-7 &&
                        x <= DIS_PICPOS[m_gameDirection][1][0] + DIS_PICPOS[m_gameDirection][1][2]+7 &&
                        y >= DIS_PICPOS[m_gameDirection][1][1]-7 &&
                        y <= DIS_PICPOS[m_gameDirection][1][1] + DIS_PICPOS[m_gameDirection][1][3]+7) {
                        m_gamePointX = x;
                        m_gamePointY = y;
                        m_pointerX = x;
                        m_pointerY = y;
                } else if (x < 160 && y > SCREENHEIGHT - 100) {
                    key = 5; // 菜单
                } else if (x >= 233 && x <= 341 && y >= 584 && y <= 674) {
                    key = 8; // 苍蝇拍
                } else if (x >= 390 && x <= SCREENWIDTH && y >= 584 && y <= 674) {
                    key = 10; // 火焰
                } else if (x >= 233 && x <= 341 && y > SCREENHEIGHT - 100) {
                    key = 14; // 时钟
                } else if (x > 396 && y > SCREENHEIGHT - 100) {
                    key = 16; // 魔法棒
                }
                break;
            case STATUS_FAIL:
            case STATUS_FINISH:
            case STATUS_TOOLFLY:
                key = 4;     // 确定键
                break;
            case STATUS_SCORE:
                if (m_scoreDisIndex < 4) {
                    key = 4;
                } else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100) {
                    key = 6; // 确定键
                }
                break;
        }
        if (m_dlgAchi != null && m_dlgAchi.isRun) {
            key=m_dlgAchi.pointerPressed(x, y);
        }
        if (m_dlgLoli != null && m_dlgLoli.isRun) {
            key = m_dlgLoli.pointerPressed(x, y);
        }
        if (m_dlgMenu != null && m_dlgMenu.isRun) {
            key = m_dlgMenu.pointerPressed(x, y);
        }
        return key;
    }
    /**
     * In play, a drag inside the search panel updates the drag state. On a fire picture, the
     * cursor follows the finger once it has moved more than 10 px from the press point. It always
     * returns -1.
     */
    public int pointerDragged(int x, int y) {
        int key = -1;
        switch(m_status){
            case STATUS_RUN:
                if (x >= DIS_PICPOS[m_gameDirection][1][0] && x <= DIS_PICPOS[m_gameDirection][1][0] + DIS_PICPOS[m_gameDirection][1][2] && y >= DIS_PICPOS[m_gameDirection][1][1] && y <= DIS_PICPOS[m_gameDirection][1][1] + DIS_PICPOS[m_gameDirection][1][3]) {
                    if(x - draggedX > 8){
                       isDragged = true;
                    }
                    draggedX = x;
                    draggedY = y;
                    if (m_gameStage.Effect[m_gamePicIndex] == ZhaoCha.EFFECT[2]&&(Math.abs(x-m_pointerX)>10 ||Math.abs(y-m_pointerY)>10)) {
                        m_pointerMoveFlag = true;
                    }
                    if (m_pointerMoveFlag) {//火焰效果下移动时指标跟着移动
                        m_gamePointX = x;
                        m_gamePointY = y;
                    }
                }
                break;
        }
        return key;
    }
    /**
     * Ignored while keys are locked. A tap without fire dragging inside the search panel places
     * the cursor and returns key 4. After a right drag it returns -1000 without a hit test.
     * Otherwise a release within 7 px of the panel runs the same hit test as keyRun at the cursor.
     */
    public int pointerReleased(int x, int y) {
        int key = -1;
        if(!GameCanvas.instance.isKeyLock()){
            switch(m_status){
                case STATUS_RUN:
                    if (!m_pointerMoveFlag && x >= DIS_PICPOS[m_gameDirection][1][0] && x <= DIS_PICPOS[m_gameDirection][1][0] + DIS_PICPOS[m_gameDirection][1][2] && y >= DIS_PICPOS[m_gameDirection][1][1] && y <= DIS_PICPOS[m_gameDirection][1][1] + DIS_PICPOS[m_gameDirection][1][3]) {
                        m_gamePointX = x;
                        m_gamePointY = y;    //选择图片
                        key = 4;
                    }
                    m_pointerMoveFlag = false;
                    if (isDragged) {
                        isDragged = false;
                        key=-1000;
                        return key;
                    }else  if (x >= DIS_PICPOS[m_gameDirection][1][0]-7 &&
                            x <= DIS_PICPOS[m_gameDirection][1][0] + DIS_PICPOS[m_gameDirection][1][2]+7 &&
                            y >= DIS_PICPOS[m_gameDirection][1][1]-7 &&
                            y <= DIS_PICPOS[m_gameDirection][1][1] + DIS_PICPOS[m_gameDirection][1][3]+7) {
                        int[] errs=m_gameStage.ErrIndex[m_gamePicIndex];
                        boolean bfind=false;
                        for(int i=0;i<=errs.length-1;i++){
                            Rectangle trect=m_cfd.tileRects[0][errs[i]];
                            int x1=m_gamePointX-DIS_PICPOS[m_gameDirection][1][0]-m_fd.rectDX[errs[i]];
                            int y1=m_gamePointY-DIS_PICPOS[m_gameDirection][1][1]-m_fd.rectDY[errs[i]];
                            if(x1>=(0-DIS_FINDOFFSET[0])&&y1>=(0-DIS_FINDOFFSET[1])&&x1<=trect.width+DIS_FINDOFFSET[0] &&y1<=trect.height+DIS_FINDOFFSET[1]){
                                bfind=true;
                                if(!m_gameErrFinded[i]){
                                    diffFindRight(i,false);
                                    break;
                                }
                            }
                        }
                        if(!bfind){
                            m_aniFindWrong.setAnimation(0);
                            GameCanvas.instance.keyLock();
                            diffFindWrong();
                        }
                    }
                    break;
            }
        }
        return key;
    }
}
