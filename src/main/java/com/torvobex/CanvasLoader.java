/*
 * Shows a loading screen: a row of bubbles along the bottom that shrink and vanish as a hidden
 * position advances toward a target, plus a "加载中..." label. reSetLoader starts a run with the
 * target at 98% of the width. The static setPosToLast then moves the target to the full width and
 * requests a one-time speed boost. processRun advances the position each frame and ends the screen
 * once at least MINTIME has passed and the target is reached. Position, target and speeds are
 * static, so the static helpers act on the single running loader.
 */
package com.torvobex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * loading 显示类
 */
public class CanvasLoader extends CanvasXCanvas 
{
    /** 屏幕宽度*/
    private static int SWIDTH;
    /** 目的地*/
    private static int curDestPos;
    /** 记录最大速度*/
    private static int curMaxSpeed;
    /** 当前位置*/
    private static int curPos;
    /** 当前速度*/
    private static byte curspeed;
    //打一个标志位，记录何时能设置为减速状态
    private static boolean isNeedToSetEndingSpeed;
    //闪烁计数
    private byte counter;
    //已经走过的泡泡数目
    private int curMoveIndex;
    //记录总的花费时间
    private long usedTime;
    //加载中用文字
    private final String strLoading = "加载中...";
    //显示一段时间后才允许离开loading界面
    private final int MINTIME = 500;
    //正常下的速度
    private final byte SPPED_NORMAL = 20;
    //到达最大速度用的帧数
    private final byte SPEED_MAX_FRAME = 20;
    //最大速度
    private final byte MAX_SPEED = 25;
    //气泡图片
    private Image imgStarLine = null;
    //泡泡状态，大
    private final byte PAOPAO_BIG = 0;
    //泡泡状态，小
    private final byte PAOPAO_SMALL = 1;
    //没有泡泡
    private final byte PAOPAO_NO = 3;
    //显示气泡和泡泡里的文字
    private final int[][] DRAW_POS =
    {
        {
            SCREENWIDTH - 20, SCREENHEIGHT - 35 //绘制加载中文字     
        },
        {
            15, SCREENHEIGHT - 30
        },
    };
    //当前屏幕pao pao数目
    private int curPaoPaoNum;
    //当前所有pao pao显示状态
    private int[] curPaoPaoStatus;

    ////_______________________________________声明完毕_____________________________________________________
    /**
     *
     * @param viewWidth 宽度
     */
    public CanvasLoader(int viewWidth)
    {
        //初始化paopao图片和动画参数
        GameLogic.initPaoPao();
        // The bubble sheet comes from GameLogic after initPaoPao, so that call must come first.
        imgStarLine = GameLogic.imgPaoPao;
        //记录屏幕宽度
        SWIDTH = viewWidth;
        //创建pao pao 参数
        curPaoPaoNum = SWIDTH / (GameLogic.PAOPAO_W * 2);

        curPaoPaoStatus = new int[curPaoPaoNum];

        for (byte i = 0; i < curPaoPaoNum; i++)
        {
            curPaoPaoStatus[i] = PAOPAO_BIG;
        }

        // The loader stays inactive until reSetLoader is called.
        isRun = false;
    }

    /** 重置loading状态*/
    public void reSetLoader()
    {
        System.out.println("loading 起始---------------" + "=======--------------->" + ".>>>>>>>>>>>>>>>");
        // Keys are locked for the whole run. processRun unlocks them when loading finishes.
        GameLogic.keyLockOn();

        //初始化每个显示状态
        for (byte i = 0; i < curPaoPaoNum; i++)
        {
            curPaoPaoStatus[i] = PAOPAO_BIG;
        }

        curMaxSpeed = 0;
        isNeedToSetEndingSpeed = false;
        curspeed = SPPED_NORMAL;

        curPos = 0;
        // The first target stops short of the end, for example 784 for a width of 800. The run
        // cannot finish until setPosToLast moves the target to the full width.
        curDestPos = (SWIDTH * 98) / 100;

        isRun = true;

        // When CommonTools.isShowLogoOrLoading is false, the state is still reset but the screen
        // does not run.
        if (!CommonTools.isShowLogoOrLoading)
        {
            isRun = false;
        }
        screenRepaint();
    }

    /** 绘制泡泡的方法*/
    private void drawPaoPao(Graphics g)
    {
        //遍历当前屏幕上泡泡要显示的数目
        for (byte i = 0; i < curPaoPaoNum; i++)
        {
            //记录显示状态
            if (curPaoPaoStatus[i] == PAOPAO_BIG)
            {
                //显示大泡泡
                CommonTools.drawOneFrame(g, imgStarLine, (byte) 0, (GameLogic.PAOPAO_W * i * 2) + GameLogic.PAOPAO_W / 2,
                        SCREENHEIGHT - GameLogic.PAOPAO_H * 2, GameLogic.PAOPAO_W, GameLogic.PAOPAO_H);

            }
            else if (curPaoPaoStatus[i] == PAOPAO_SMALL)
            {
                //显示小泡泡
                CommonTools.drawOneFrame(g, imgStarLine, (byte) 1, (GameLogic.PAOPAO_W * i * 2) + GameLogic.PAOPAO_W / 2,
                        SCREENHEIGHT - GameLogic.PAOPAO_H * 2, GameLogic.PAOPAO_W, GameLogic.PAOPAO_H);
            }

        }
    }

    /** 把目标位置设为终点*/
    public static void setPosToLast()
    {
        System.out.println("loading  设置为----->" + "结束----------" + "===============" + "<.<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

        // The repaint happens before the flag is set, so the next processRun computes the ending
        // speed from the new target.
        curDestPos = SWIDTH;
        screenRepaint();
        isNeedToSetEndingSpeed = true;
    }

    /** 强制重绘*/
    public static void rePaintCurPos()
    {
        // Takes one step without overshooting. If the step would pass the target, the position
        // snaps to it.
        if (curPos <= curDestPos - curspeed)
        {
            curPos += curspeed;
        }
        else
        {
            curPos = curDestPos;
        }
        screenRepaint();
    }

//================公用方法结束=============

//============CanvasX写的方法===============
    public void draw(Graphics g)
    {
        g.setClip(0, 0, Run.screenWidth, Run.screenHeight);
        g.setColor(0xaeceab);
        g.setColor(0x000000);
        g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);

        // The label shows only on frames where the counter from CommonTools.getCurAddingNum is 3
        // or more.
        counter = (byte) CommonTools.getCurAddingNum(counter, 1, 6, 1, true);
        if (counter >= 3)
        {
            CommonTools.dotFont.draw(g, strLoading, 0xffffff, DRAW_POS[0][0], SCREENHEIGHT - GameLogic.PAOPAO_H * 2 - CommonTools.FONT_HEIGHT, 10);
        }

        drawPaoPao(g);
    }

    public void processKey(int keyCode1, int keyCode2, int keyCode3)
    {
    }

    public void processRun()
    {
        //这个是用来计算多长时间
        usedTime += CommonTools.sleepTime;

        //向目标位置前进
        if (curPos <= curDestPos - curspeed)
        {
            curPos += curspeed;
        }
        else
        {
            curPos = curDestPos;
        }

        //设置结束阶段的最大速度：距离除以帧数
        if (isNeedToSetEndingSpeed)
        {
            // The ending speed aims to cover the remaining distance in 20 frames, capped at 25.
            // For example, 800 - 300 = 500 gives 500 / 20 = 25. With 784 already covered, 16 / 20
            // = 0, so no acceleration happens.
            curMaxSpeed = (byte) ((SWIDTH - curPos) / (SPEED_MAX_FRAME));

            if (curMaxSpeed > MAX_SPEED)
            {
                curMaxSpeed = MAX_SPEED;
            }

            isNeedToSetEndingSpeed = false;
        }

        //逐帧加速到最大速度
        if (curMaxSpeed != 0)
        {
            // The speed grows by 1 per frame from 20 until it reaches the ending maximum.
            if (curspeed < curMaxSpeed)
            {
                curspeed += 1;
            }
        }

        //达到最短时间并到达终点后结束loading
        if (usedTime > MINTIME && curPos >= curDestPos)
        {
            isRun = false;
            usedTime = 0;
            GameLogic.keyLockOff();
            System.out.println("loading 结束----=================" + "<.<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        }

        // Counts the bubbles the position has passed. Each frame, every passed bubble moves one
        // state along, from big to small to gone, so a bubble disappears two frames after it is
        // passed.
        curMoveIndex = (int) (curPos / GameLogic.PAOPAO_W / 2);

        for (byte i = 0; i < curMoveIndex && i < curPaoPaoNum; i++)
        {
            if (curPaoPaoStatus[i] == PAOPAO_BIG)
            {
                curPaoPaoStatus[i] = PAOPAO_SMALL;
            }
            else if (curPaoPaoStatus[i] == PAOPAO_SMALL)
            {
                curPaoPaoStatus[i] = PAOPAO_NO;
            }
        }
    }

//============CanvasX写的方法===============
}
