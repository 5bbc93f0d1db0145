/*
 * MIDlet entry point: the constructor stores the running instance in a static field, creates the
 * GameCanvas and makes it current. The static helpers exit and gotoURL act through that instance.
 * exit runs destroyApp, notifies the platform and then clears instance, so neither helper works
 * after it.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Run extends MIDlet
{
    public static Run instance;
    public static final String gameID = "ZCLFT";
    public static String resPath = "/480_800";
    private Display dis;
    private GameCanvas canvas;

    public Run()
    {
        instance = this;
        this.canvas = new GameCanvas();
        this.dis = Display.getDisplay(this);
        this.dis.setCurrent(this.canvas);
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {

    }

    protected void pauseApp()
    {
        // Pausing is passed on to the canvas as hideNotify.
        this.canvas.hideNotify();
    }

    protected void startApp()
    {

    }

    public static void exit()
    {
        try
        {
            instance.destroyApp(true);
        }
        catch (MIDletStateChangeException e)
        {
            e.printStackTrace();
        }
        instance.notifyDestroyed();
        instance = null;
    }

    public static void gotoURL(String url)
    {
        try
        {
            System.out.println(url);
            // The platform request is made first, then the MIDlet exits.
            instance.platformRequest(url);
            exit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
