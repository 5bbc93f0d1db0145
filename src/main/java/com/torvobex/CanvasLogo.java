/*
 * Plays a sequence of full-screen logo images before the game starts. Each image is shown centered
 * for about 20 draw calls over a background color taken from the matching entry of myColors. After
 * all images have been shown, the images are released and isRun is cleared. All progress happens
 * in draw; processRun does nothing.
 */
package com.torvobex;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasLogo extends CanvasXCanvas
{
    public Image[] myLogo;//存自己的Logo

    public int myLogoTimes = 0;//自己的logo已显示的帧数

    public int myLogoIndex = 0;//自己的logo图片的序号

    /**
     * These fields hide the inherited SCREENWIDTH and SCREENHEIGHT. The constructor sets them from
     * its arguments, not from Run.
     */
    public int SCREENWIDTH;//屏幕宽度

    public int SCREENHEIGHT;//屏幕高度

    public int []myColors;
    //初始化
    CanvasLogo(int SW,int SH,String []ips,int []colors)
    {

       SCREENWIDTH = SW;
       SCREENHEIGHT = SH;
       initMyLogoImg(ips);
       myColors = colors;
    }

    /**
     * 初始化Logo图片
     */
    public void initMyLogoImg(String []myImgPahts)
    {
        myLogo = new Image[myImgPahts.length];

        try
        {
            // If an image fails to load, the catch stops the loop. The remaining lower indices
            // stay null, and drawing them later ends up in the catch in drawMyLogo.
            for(int i=myLogo.length - 1; i>=0; i--)
                myLogo[i] = Image.createImage(myImgPahts[i]);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     *执行完毕后把本类的运行状态设为false
     */
    public void logoOver()
    {
        isRun = false;
    }

    /**
     * 画自己的logo
     */
    public void drawMyLogo(Graphics g)
    {
        try
        {
            // With two logos, frames 0 to 19 draw logo 0. Frame 20 only fills the background and
            // moves to logo 1, frames 21 to 39 draw logo 1, and frame 40 releases everything and
            // ends. myColors therefore needs an entry for each logo.
            if(myLogoTimes >= myLogo.length*20)
            {
                myLogoTimes = 0;
                myLogoIndex = 0;

                for(int i=myLogo.length - 1; i>=0; i--)
                {
                    myLogo[i] = null;
                }

                myLogo = null;
                logoOver();

                return;
            }

            g.setColor(myColors[myLogoIndex]);
            g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
            
            if(myLogoTimes < (myLogoIndex + 1) * 20)
                g.drawImage(myLogo[myLogoIndex], SCREENWIDTH>>1, SCREENHEIGHT>>1, CommonTools.POS_CENTER);
            else
                myLogoIndex++;

            myLogoTimes++;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	public void processKey(int keyCode1, int keyCode2, int keyCode3)
	{
	
	}

	public void draw(Graphics g)
	{
		drawMyLogo(g);
	}

	public void processRun()
	{
	}

}
