/*
 * Base class for the game's screens. Each screen implements draw, processKey and processRun, and
 * its isRun flag tells whether it is still active. Touch handlers default to -1, meaning no code.
 * screenRepaint forces an immediate repaint of the shared GameCanvas instance.
 */
package com.torvobex;

import javax.microedition.lcdui.Graphics;

public abstract class CanvasXCanvas{
    /** 屏幕宽度*/
    protected int SCREENWIDTH = Run.screenWidth;
    /** 屏幕高度*/
    protected int SCREENHEIGHT = Run.screenHeight;
    /** 是否在运行状态,默认为true*/
    public boolean isRun = true;
    /** 退出后的标志*/
    public int intRntCode = 0;

    public CanvasXCanvas(){
    }

    public abstract void draw(Graphics g);

    /** 转到屏幕时需要实现的方法*/
    public void notifyShow(){
    }

    /**  从屏幕转出时需要实现的方法*/
    public void notifyHide(){
    }

    public abstract void processKey(int keyCode1, int keyCode2, int keyCode3);

    /** 返回gameCode, 没有时返回-1*/
    public int pointerPressed(int x, int y){
        return -1;
    }

    /** 返回gameCode, 没有时返回-1*/
    public int pointerReleased(int x, int y){
        return -1;
    }

    public int pointerDragged(int x, int y){
        return -1;
    }

    public abstract void processRun();

    public static void screenRepaint(){
        // serviceRepaints follows repaint so that the call returns only after the pending paint
        // has been processed.
        GameCanvas.instance.repaint();
        GameCanvas.instance.serviceRepaints();
    }
}
