/*
 * MIDlet entry point. The constructor copies one row of key codes into CommonTools, fixes the
 * screen size and builds GameCanvas, which starts the game thread; startApp then shows that
 * canvas. Static helpers end the application or hand a URL to the platform.
 */
package com.torvobex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Run extends MIDlet {

    /**
     * Number of records.
     */
    public static final byte RECORD_NUM = 7;

    public static boolean isTouchScreen;

    public static Run instance;

    private static Display dis;
    public static String gameID = "TCY2";

    public static byte index;
    public static String term = "";
    public static String QQLink = "";


    /**
     * Candidate screen sizes as width and height pairs, chosen by index 0 to 8 in setCanvasWH.
     */
    private final int[][] CANVAS_DATA = {
            {128, 149}, {128, 160}, { 176, 205},
            {176, 208}, {176, 220}, {208, 208},
            {240, 320}, {320, 240}, {640, 360}
    };

    /**
     * Default screen size, kept whenever setCanvasWH finds index below 0.
     */
    public static int screenWidth = 800;
    public static int screenHeight = 480;

    /**
     * 不同系列的键值
     */
    //上下左右OK,左右软键
    private static final byte KEY_UP = 0;
    private static final byte KEY_DOWN = 1;
    private static final byte KEY_LEFT = 2;
    private static final byte KEY_RIGHT = 3;
    private static final byte KEY_OK = 4;
    private static final byte KEY_LEFTPAD = 5;
    private static final byte KEY_RIGHTPAD = 6;
    public static final byte KEY_NOKIA = 0;
    public static final byte KEY_MOTO = 1;
    public static final byte KEY_MOTO2 = 2;
    /**
     * One row per key layout, with rows selected by KEY_NOKIA, KEY_MOTO and KEY_MOTO2; columns
     * follow KEY_UP to KEY_RIGHTPAD, so row 0 gives -5 for OK.
     */
    public static final byte[][] KEY_VALUES = {
        		{-1, -2, -3, -4, -5, -6, -7},
                {-1, -6, -2, -5, -20, -22,-21},
                {-1, -2, -3, -4, -5, -22,-21}
       };

    // 选择屏幕尺寸，index为-1时使用默认尺寸
    private void setCanvasWH() {
        // With index at -1 the lookup below is skipped and the 800 by 480 default stays.
        index = -1;
        if (index >= 0) {
            screenWidth = CANVAS_DATA[index][0];
            screenHeight = CANVAS_DATA[index][1];
        }
    }

    public Run() {  
        //Key Init
    	CommonTools.KEY_UP = KEY_VALUES[0][KEY_UP];
        // Key codes are installed before GameCanvas is constructed, so they are ready when its
        // thread starts.
        CommonTools.KEY_DOWN = KEY_VALUES[0][KEY_DOWN];
        CommonTools.KEY_LEFT = KEY_VALUES[0][KEY_LEFT];
        CommonTools.KEY_RIGHT = KEY_VALUES[0][KEY_RIGHT];
        CommonTools.KEY_OK = KEY_VALUES[0][KEY_OK];
        CommonTools.KEY_LEFTPAD = KEY_VALUES[0][KEY_LEFTPAD];
        CommonTools.KEY_RIGHTPAD = KEY_VALUES[0][KEY_RIGHTPAD];

        //Image Scale
        setCanvasWH();
        System.gc();

        instance = this;
        dis = Display.getDisplay(instance);

        canvas = new GameCanvas();

        isTouchScreen = false;
        isTouchScreen = true;
    }

    private GameCanvas canvas;


    protected void destroyApp(boolean des) throws MIDletStateChangeException {

    }

    protected void pauseApp() {
    }

    protected void startApp() throws MIDletStateChangeException {
        // The Display is captured in the constructor; this only makes the canvas current.
        dis.setCurrent(canvas);
    }

    /**
     * Runs destroyApp, signals the platform that the MIDlet is finished, then clears the static
     * instance.
     */
    public static void exit() {
        try {
            Run.instance.destroyApp(true);
            System.gc();
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
        Run.instance.notifyDestroyed();
        instance = null;
    }

    public static void exitFromURLLink() {
        boolean is = true;

        try {
            // destroyApp is skipped for size index 8 and above; the default index of -1 keeps it.
            if (index >= 8) {
                is = false;
            }
            if (is) {
                Run.instance.destroyApp(true);
                System.gc();
            }

        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
        Run.instance.notifyDestroyed();
        instance = null;
    }

    /**
     * Hands the URL to the platform through platformRequest; any exception is printed rather than
     * thrown.
     */
    public static void gotoURL(String url) {

        try {
            System.out.println(url);
            instance.platformRequest(url);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
