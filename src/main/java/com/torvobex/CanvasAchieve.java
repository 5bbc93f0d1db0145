/*
 * Shows the achievements screen: a window of three rows over 25 achievements, each with a name
 * image, a target description and either a completed state or progress. The constructor loads all
 * images once. processKey and pointerPressed move the selection (curIndex) and the window start
 * (curPosIndex). draw renders the rows from curPosIndex, and drawAchieve decides each row's look
 * from the GameLogic.rmsIsAchieveOpened bit and from the GameLogic.rmsAchieveValues counters. The
 * three static arrays are parallel, so index i refers to the same achievement in ACHIEVES,
 * ACHIEVENAMES and ACHIEVEDESCS, and in the "achieve/text/" image numbering (i+1).
 */
package com.torvobex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 成就说明类
 */
public class CanvasAchieve extends CanvasXCanvas{
    /** 每个成就需要达到的数值(包括普通和隐藏的)*/
    public static final int[] ACHIEVES = {1, 30, 30, 30, 30, 30, 30, 30, 10, 100, 1000, 9999, 
        30, 30, 30, 30, 30, 30,
        1, 1, 1, 1, 1,1, 18}; 
    /** 成就的名字*/
    public static final String[] ACHIEVENAMES = {
        "以静制动", "任你摆布", "风驰电掣", "火上浇油", "自投罗网", "无药可救", "吉星高照", "铜墙铁壁",
        "欺软怕硬","狼吞虎咽 ","吞噬者","吞噬狂","饥不择食",
        "金霸王","豚食家","捉贼能手","绿珍珠","紫珍珠","一见钟情","众里寻她","怒不可遏","怒火冲天",
        "大惊失色","年年有鱼","养鱼大户"};
 
    
    //提示描述(包括普通和隐藏的)
    public static final String[] ACHIEVEDESCS = 
    {
        "使用1次“时间停止”", "使用30次“时间停止”", "获得30次加速道具", "碰到30次油桶","碰到30次渔网","碰到30次药瓶",
        "获得30次海星", "获得30次护身", "吃掉10条鱼","吃掉100条鱼","吃掉1000条鱼","吃掉9999条鱼",
        "吃掉30个浮游生物","吃掉30条电鳗","吃掉30条河豚","吃掉30只乌贼","吃掉30个绿珍珠","吃掉30个紫珍珠",
        "完成经典模式第1场景第1关","完成经典模式第1场景前4关","完成经典模式第1场景全8关","完成经典模式第2场景全8关","完成经典模式第3场景全8关",
        "养鱼模式中获得1条鱼","养鱼模式里获得18条鱼"};
    
    /**
     * Advanced by draw and wrapped to stay in 0..5, the index range of DIS_POINTOFFSET.
     */
    private byte pointCounter;
    private int imgHandWidth;
    private int imgHandHeight;
    private int moveSpace;
    private byte imgBackHeight;
    private byte imgBackWidth;
    
    
    private final String STR_AIM = "目标：";



private Image imgHand = null;
private Image[] imgTitle = null;//存放成就标题

private int TITLE_BACK_X = 170;
private int TITLE_BACK_Y = 160;//绘制标题的背景图的坐标

private int TITLE_BACK_O = 5;

private int TITLE_BACK_W;//标题的长度
private int TITLE_BACK_H;//标题的高度

private Image imgBack = null;

Image[] txtBImgs;
Image[] txtWImgs;
int txtImgW;

/**
 * 字体坐标
 */
private final int[] DIS_ACHIEVEPOS = 
{
    280, 160,
    240,
    30 ,
    
};

private final int[] DIS_ACHIEVEDESCPOS = 
{
    160 + 100,//描述框的x坐标
    40 + 160,
    280,//描述框的一行最大宽度
};

private final int[] DIS_POINTOFFSET = 
{
    1, 1, 2,2,3,3
};

private final int[][] POS_Y = 
{
    {115, 155}, 
    {190, 440},
};

private final int[] POS_X = 
{
    260, 
    540,
};

private final int[][] DRAW_POS = 
{
    {84, 25}, {33, 15}, {41, 70, 160, 100},
};
 
//================================================
/** 移动速度的百分比*/   
private final byte MOVESPEED = 2;

private final int BACK_WIDTH = 800;
private final int BACK_HEIGHT = 480;
//背景图的x坐标
private final int IMG_BACK_POSX = 0;

//背景图的y坐标
private final int IMG_BACK_POSY = 0;

private Image imgBackRect;

//控制前后的
private int curPosIndex;
private int curIndex;

public CanvasAchieve()
{
    // txtBImgs has no initializer, so it is null here and all images below get loaded.
    if(txtBImgs==null)
    {
        txtBImgs = new Image[25];
        txtWImgs = new Image[25];

        // Image names start at 1, so slot i-1 holds "achieve/text/i" and the "c" variant. For
        // example, achievement 0 uses "achieve/text/1" and "achieve/text/1c".
        for(int i=1;i<=25;i++ )
        {
            txtBImgs[i-1] = CommonTools.getImage("achieve/text/"+i);
            txtWImgs[i-1] = CommonTools.getImage("achieve/text/"+i+"c");
        }

        // The name images are drawn right after the title background, offset by this width. This
        // assumes every name image is as wide as the first.
        txtImgW = txtBImgs[0].getWidth();
        
    imgBack = CommonTools.getImage("button/back");
    
    imgTitle = new Image[2];
    
    imgTitle[0] = CommonTools.getImage("achieve/yes");
    
    imgTitle[1] = CommonTools.getImage("achieve/no");
    
    // TITLE_BACK_H sets the vertical spacing of the three rows in drawAchieve. Both values come
    // from the "no" image, so the two title images are expected to share a size.
    TITLE_BACK_W = imgTitle[1].getWidth();
    
    TITLE_BACK_H = imgTitle[1].getHeight();
    
    imgBackRect = CommonTools.getImage("achieve/achieveBack");
    
    // The window starts at achievement 0 and the selection at its third row. One more downward
    // move makes curIndex - curPosIndex equal 3, which scrolls the window.
    curPosIndex = 0;
    
    curIndex = 2;
    }
}
    
    /**
     * Maps a touch to a code: 2 for the upper box (x 651..754, y 166..249) and 3 for the lower box
     * (y 331..414). These are the same numbers processKey tests on keyCode1 for paging up and
     * down. Any other point gives -1.
     */
    public int pointerPressed(int x,int y)
    {
        int key = -1;
        
        if(x>650&&x<755&&y>165&&y<250)
        {
            key = 2;
        }else if(x>650&&x<755&&y>330&&y<415)
        {
            key = 3;
        }
        
        return key;
    }
    public void processKey(int keyCode1, int keyCode2, int keyCode3)
    {
        // Pages forward by three. If the new start would pass the last index (24), the step is
        // undone, so the window start can reach 24 but not go beyond it. curIndex is not moved by
        // paging.
        if(CommonTools.isKeyPressed(keyCode1,3 ))
        {
           this.curPosIndex+=3;

           if(this.curPosIndex>CanvasAchieve.ACHIEVES.length-1)
           {
               this.curPosIndex-=3;
           }
        }
        
         // Pages back by three and undoes the step if it goes below 0. For example, a start of 1
         // stays at 1 instead of becoming -2.
         if(CommonTools.isKeyPressed(keyCode1,2 ))
        {
           this.curPosIndex-=3;

           if(this.curPosIndex<0)
           {
               this.curPosIndex+=3;
           }
        }

         if(CommonTools.isKeyPressed(keyCode1,0 )||CommonTools.isKeyPressed(keyCode1,9 )
                 ||CommonTools.isKeyPressed(keyCode2,0 )||CommonTools.isKeyPressed(keyCode2,9))
        {
           // Moves the selection up, clamped at 0. If the selection is now above the window start,
           // the window scrolls back by one so the selected row stays visible.
           this.curIndex--;

           if(this.curIndex<0)
           {
               this.curIndex = 0;
           }

           if(this.curIndex-this.curPosIndex<0)
           {
               this.curPosIndex--;

               if(this.curPosIndex<0)
               {
                   this.curPosIndex = 0 ;
               }
           }
        }

         // Moving down stops at index 24. When the selection is more than two rows past the
         // window start, the window scrolls by one, up to length-3 = 22.
         if(CommonTools.isKeyPressed(keyCode1,1 )||CommonTools.isKeyPressed(keyCode1,15 )
                 ||CommonTools.isKeyPressed(keyCode2,1 )||CommonTools.isKeyPressed(keyCode2,15))
        {
           this.curIndex++;

           if(this.curIndex>CanvasAchieve.ACHIEVES.length-1)
           {
               this.curIndex = CanvasAchieve.ACHIEVES.length-1;
           }

           if(this.curIndex-this.curPosIndex>2)
           {
               this.curPosIndex++;

               if(this.curPosIndex>CanvasAchieve.ACHIEVES.length-3)
               {
                   this.curPosIndex = CanvasAchieve.ACHIEVES.length-3;
               }

           }
        }

        // Code 6 on keyCode2 clears isRun, which ends this screen.
        if(CommonTools.isKeyPressed(keyCode2,6))
        {
            isRun = false;
        }
    }
    
//===============================================================
    
    private void drawMoveBack(Graphics g)
    {
        // Draws the full-screen background at the top-left corner with anchor 0.
        g.drawImage(this.imgBackRect, IMG_BACK_POSX,IMG_BACK_POSY, 0);
    }

    public void processRun()
    {
    }

    public void draw(Graphics g)
    {
        drawMoveBack(g);
        
        // Always draws three rows. drawAchieve skips any row past index 24, so a window starting
        // at 23 shows only two rows.
        for(int i=0;i<3;i++)
        {
            drawAchieve(this.curPosIndex,i,g,DIS_ACHIEVEPOS[0] + 2 ,DIS_ACHIEVEPOS[1] + (CommonTools.FONT_HEIGHT + 2) * i);
        }
        
        // The counter cycles through 0..5. For example, from 5 it becomes 6, which exceeds
        // DIS_POINTOFFSET.length - 1 and wraps to 0.
        pointCounter++;
        if (pointCounter > DIS_POINTOFFSET.length - 1)
        {
            pointCounter = 0;
        }
        
        
        // The back button sits 4 px from the bottom-left or bottom-right corner.
        if(CommonTools.isMOTO)
        {
            g.drawImage(imgBack,4, SCREENHEIGHT - 4,CommonTools.POS_BOTTOMLEFT);
        }else
        {
            g.drawImage(imgBack,SCREENWIDTH - 4, SCREENHEIGHT - 4,CommonTools.POS_BOTTOMRIGHT);
        }
    }
    
    
    /**
     * Draws one row: achievement index + ii at row position ii, with rows TITLE_BACK_H apart
     * starting at TITLE_BACK_Y. Bit i of GameLogic.rmsIsAchieveOpened decides the look. When set,
     * the row uses the "yes" background, the txtWImgs name and a white description. Otherwise it
     * uses the "no" background, the txtBImgs name and a black description followed by progress
     * text.
     */
    private void drawAchieve(int index,int ii,Graphics g,int x,int y)
    {
        int i = index + ii;
        
        // Guards windows near the end, where index + ii can pass 24.
        if(i<=ACHIEVENAMES.length-1)
        {
            StringBuffer content = new StringBuffer(ACHIEVENAMES[i]);

            System.out.println((GameLogic.rmsIsAchieveOpened>>i)+"\t"+((GameLogic.rmsIsAchieveOpened>>i)&1));

            if (((GameLogic.rmsIsAchieveOpened>>i)&1) == 1)
            {
                content.append("(已完成)");

                g.drawImage(this.imgTitle[0], TITLE_BACK_X, TITLE_BACK_Y+this.TITLE_BACK_H*ii, 0);

                g.drawImage(this.txtWImgs[i], TITLE_BACK_X + this.txtImgW,
                        TITLE_BACK_Y+this.TITLE_BACK_H*ii, 0);

                // The description is prefixed with STR_AIM and split into lines that fit 280 px
                // via getStringArray. It is drawn at x 260 and at a y ten line-heights below the
                // row's offset.
                CommonTools.dotFont.draw(g,
                        CommonTools.getStringArray(STR_AIM+CanvasAchieve.ACHIEVEDESCS[i], DIS_ACHIEVEDESCPOS[2]),
                        0x00ffffff, 2,
                        DIS_ACHIEVEDESCPOS[0] , this.TITLE_BACK_H*ii + (CommonTools.FONT_HEIGHT + 2) * 10, 20);
            }
            else
            {
                // Maps the achievement to the progress counter slot temp in
                // GameLogic.rmsAchieveValues. Some achievements share a counter: 0 and 1 both use
                // slot 0, 8 to 11 all use slot 7, and 23 and 24 both use slot 19. is stays true
                // except for 18 to 22, which show "(未完成)" instead of a count.
                boolean is = true;
                int temp = 0;

                switch(i)
                {
                    case 0:
                    case 1:
                        is = true;
                        temp = 0;
                        break;

                    case 2:
                        is = true;
                        temp = 1;
                        break;

                    case 3:
                        is = true;
                        temp = 2;
                        break;

                    case 4:
                        is = true;
                        temp = 3;
                        break;

                    case 5:
                        is = true;
                        temp = 4;
                        break;

                    case 6:
                        is = true;
                        temp = 5;
                        break;

                    case 7:
                        is = true;
                        temp = 6;
                        break;

                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        is = true;
                        temp = 7;
                        break;

                    case 12:
                        is = true;
                        temp = 8;
                        break;

                    case 13:
                        is = true;
                        temp = 9;
                        break;

                    case 14:
                        is = true;
                        temp = 10;
                        break;

                    case 15:
                        is = true;
                        temp = 11;
                        break;

                    case 16:
                        is = true;
                        temp = 12;
                        break;

                    case 17:
                        is = true;
                        temp = 13;
                        break;

                    case 18:
                        is = false;
                        temp = 14;
                        break;
                    case 19:
                        is = false;
                        temp = 15;
                        break;
                    case 20:
                        is = false;
                        temp = 16;
                        break;
                    case 21:
                        is = false;
                        temp = 17;
                        break;

                    case 22:
                        is = false;
                        temp = 18;
                        break;

                    case 23:
                    case 24:
                        is = true;
                        temp = 19;
                        break;
                }

                // Builds the progress text as "(counter/target)". For example, i = 10 reads slot 7
                // and appends "(n/1000)", where n is that slot's stored value.
                if(is)
                {
                    content.append("(");
                    content.append(GameLogic.rmsAchieveValues[temp]);
                    content.append("/");

                    content.append(ACHIEVES[i]);
                    content.append(")");
                }else
                {
                    content.append("(未完成)");
                }

                g.drawImage(this.imgTitle[1], TITLE_BACK_X, TITLE_BACK_Y+this.TITLE_BACK_H*ii, 0);

                g.drawImage(this.txtBImgs[i], TITLE_BACK_X + this.txtImgW,
                        TITLE_BACK_Y+this.TITLE_BACK_H*ii, 0);

                // The incomplete row's text is the target description followed by the progress or
                // "(未完成)" suffix, wrapped to the same 280 px width and drawn in black (0x00).
                CommonTools.dotFont.draw(g,
                        CommonTools.getStringArray(STR_AIM+CanvasAchieve.ACHIEVEDESCS[i]+content.toString(), DIS_ACHIEVEDESCPOS[2]),
                    0x00, 2,
                    DIS_ACHIEVEDESCPOS[0], this.TITLE_BACK_H*ii + (CommonTools.FONT_HEIGHT + 2) * 10, 20);
            }

            content.delete(0, content.length()-1);
        }
    }
}
