package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu frame layout lives in static fields, so every instance shares one current frame.
 * setCommonBackRes must run before any draw method, because they all index imgCommonBack and
 * imgCommonBackWH.
 */
public class GameLogic extends CanvasXCanvas
  implements SmsImpl
{
  public static byte curStatus = 0;
  private static byte curCommonBackMenuIndex = 0;
  private static int curCommonBackW = 0;
  private static int curCommonBackH = 0;
  private static int curCommonBackStartX = 0;
  private static int curCommonBackStartY = 0;
  private static boolean isCommonBackResLoad = false;
  private static int[][] imgCommonBackWH = null;
  private static Image imgPointer = null;
  private static Image[] imgCommonBackWords = null;
  private static Image[] imgCommonBack = null;
  private static Image imgCommonBackTitle;
  private static Image imgGameMenuWordsBack2;
  private static Image[] soundImgs;
  private static int clipX;
  private static int clipY;
  private static int clipW;
  private static int clipH;
  private static boolean isLeftMenu;
  public static boolean isMusic = false;
  private static int curCommonBackOffsetY = 0;

  private int[] GAME_MENU_OFFSET = null;
  private int GAME_MENU_BACK_W;
  private byte curLeftMenuIndex = 0;
  private byte curRightMenuIndex = 0;
  private boolean isDrawLeftMenu;
  private boolean isDrawRightMenu;
  private byte gameMenuSpeedAdding = 0;
  private boolean isDrawGameMenuSel = false;

  private static void setCommonBackRes(int index)
  {
    // Index 6 always drops any vertical offset before the layout is computed.
    if (index == 6)
      curCommonBackOffsetY = 0;
    curCommonBackMenuIndex = (byte)index;

    // Images load only once. Later calls only change the row count and recompute size and
    // position.
    if (!isCommonBackResLoad)
    {
      imgPointer = CommonTools.getImage("menu/commonBack/pointer");
      isCommonBackResLoad = true;
      imgCommonBack = new Image[5];
      imgCommonBackWH = new int[5][2];

      for (byte b = 0; b < imgCommonBack.length; b = (byte)(b + 1))
      {
        // Slot 3 reuses imgGameMenuWordsBack2 if it was set before the first load. After that it
        // is never reloaded.
        if ((b == 3) && (imgGameMenuWordsBack2 != null))
          imgCommonBack[3] = imgGameMenuWordsBack2;
        else
          imgCommonBack[b] = CommonTools.getImage("menu/commonBack/" + b);
        // Slot 0 holds four corner frames side by side, slot 4 is a single image, and the rest
        // hold two frames. Each stored width is therefore one frame, not the whole strip.
        imgCommonBackWH[b][0] = (imgCommonBack[b].getWidth() / (b == 0 ? 4 : b == 4 ? 1 : 2));
        imgCommonBackWH[b][1] = imgCommonBack[b].getHeight();
      }
    }

    if (curCommonBackMenuIndex == 3)
    {
      curCommonBackW = (0 + imgCommonBackWH[2][0] * 2 + imgCommonBackWH[1][0]);
    }

    curCommonBackW = (0 + imgCommonBackWH[2][0] * 2 + imgCommonBackWH[1][0]);
    // Height for n rows is 18 plus two corner heights plus n row heights plus n-1 gaps of 7. With
    // corner height 10, row height 20 and n = 3 this gives 18 + 20 + 60 + 14 = 112.
    curCommonBackH = (18 + imgCommonBackWH[0][1] * 2 + imgCommonBackWH[3][1] * curCommonBackMenuIndex + (curCommonBackMenuIndex - 1) * 7);

    // The subtraction binds tighter than the shift, so this is (screen - width) / 2. A 240 screen
    // and a 100 frame give 70.
    curCommonBackStartX = (Run.screenWidth - curCommonBackW >> 1);
    curCommonBackStartY = (Run.screenHeight - curCommonBackH >> 1);
  }

  private void drawCommonBackWords(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    // While the left menu is drawn, the last word image is left out of the loop.
    for (byte b = 0; b < imgCommonBackWords.length - (this.isDrawLeftMenu ? 1 : 0); b = (byte)(b + 1))
    {
      // The row's y is the top corner height plus 9, then one row height plus a 7 gap per row,
      // plus 2.
      int i = curCommonBackStartY + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b + 2 + curCommonBackOffsetY;
      g.drawImage(imgCommonBackWords[b], SCREENWIDTH >> 1, i, 16 | 0x40);
      if (((this.isDrawLeftMenu) && (this.curLeftMenuIndex == b)) || ((this.isDrawRightMenu) && (this.curRightMenuIndex == b)))
      {
        // RIGHT|BOTTOM anchoring puts the pointer's bottom-right corner one slot-3 frame width
        // plus 4 left of the screen centre, 2 pixels above the row's mid height.
        g.drawImage(imgPointer, SCREENWIDTH / 2 - imgCommonBackWH[3][0] - 4, i + imgCommonBackWH[3][1] / 2 - 2, 8 | 0x20);
      }

    }

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private void drawCommonBackWords1(Graphics g, int yy) {
    curCommonBackStartY += curCommonBackOffsetY;

    byte b;
    // Row backgrounds are drawn first so the words are painted over them.
    for (b = 0; b < curCommonBackMenuIndex; b = (byte)(b + 1)) {
      g.drawImage(imgCommonBack[3], SCREENWIDTH >> 1, curCommonBackStartY + yy + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b, 16 | 0x40);
    }

    for (b = 0; b < imgCommonBackWords.length - (this.isDrawLeftMenu ? 1 : 0); b = (byte)(b + 1))
    {
      // yy shifts this whole list. The word sits 6 pixels below its row background top.
      int i = curCommonBackStartY + yy + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b + 6 + curCommonBackOffsetY;

      // In the left menu, row 3 shows the sound image instead. It uses soundImgs[1] when music is
      // on and [0] when off, so soundImgs needs at least two entries.
      if ((!isLeftMenu) || (b != 3))
      {
        g.drawImage(imgCommonBackWords[b], SCREENWIDTH >> 1, i, 16 | 0x40);
      } else {
        g.drawImage(soundImgs[(isMusic ? 1 : 0)], SCREENWIDTH >> 1, i, 16 | 0x40);
      }

      if (((this.isDrawLeftMenu) && (this.curLeftMenuIndex == b)) || ((this.isDrawRightMenu) && (this.curRightMenuIndex == b)))
      {
        g.drawImage(imgPointer, SCREENWIDTH / 2 - imgCommonBackWH[3][0] - 4, i + imgCommonBackWH[3][1] / 2 - 2, 8 | 0x20);
      }

    }

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private void drawCommonBackWordsReturnMenu(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    // The last word image goes on row curLeftMenuIndex / 2, using integer division, so indices 2
    // and 3 both give row 1.
    g.drawImage(imgCommonBackWords[(imgCommonBackWords.length - 1)], SCREENWIDTH >> 1, curCommonBackStartY + imgCommonBackWH[0][1] + 9 + this.curLeftMenuIndex / 2 * (imgCommonBackWH[3][1] + 7) + 2, 16 | 0x40);

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  public static void drawCommonMenuBack(Graphics g, int x, int y, int w, int h, boolean isShow)
  {
    // Every draw method shifts the start y by the offset on entry and takes it back on exit. An
    // exception in between leaves the frame shifted for later calls.
    curCommonBackStartY += curCommonBackOffsetY;

    // The clip is kept in static fields until setOldClip restores it. A nested call to any
    // drawCommonMenuBack would overwrite the saved clip.
    clipX = g.getClipX();
    clipY = g.getClipY();
    clipW = g.getClipWidth();
    clipH = g.getClipHeight();
    if ((isShow) && (imgCommonBackTitle != null))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    g.setColor(16771536);
    // w and h enlarge the frame beyond the computed size, and x and y shift it.
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setClip(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setColor(0);
    // Black bands 4 pixels thick form the top, bottom, left and right borders.
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y + h + curCommonBackH - 4, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, 4, curCommonBackH + h);

    g.fillRect(curCommonBackStartX + x + w + curCommonBackW - 4, curCommonBackStartY + y, 4, curCommonBackH + h);

    // Corner frames 0 to 3 are top-left, top-right, bottom-left and bottom-right.
    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)0, x + curCommonBackStartX, y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)1, curCommonBackStartX + x + w + curCommonBackW - imgCommonBackWH[0][0], y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)2, x + curCommonBackStartX, curCommonBackStartY + y + h + curCommonBackH - imgCommonBackWH[0][1], imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    Image image = imgCommonBack[0];
    int i = curCommonBackStartX +x+ w + curCommonBackW - imgCommonBackWH[0][0];

    int j = curCommonBackStartY + y - imgCommonBackWH[0][1] + h;
    CommonTools.drawOneFrame2(g, image, (byte)3, i, curCommonBackH + j, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    setClip(g);
    // The title is skipped for menu index 6 and for status 4.
    if ((imgCommonBackTitle != null) && (curCommonBackMenuIndex != 6) && (curStatus != 4))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    setOldClip(g);
    curCommonBackStartY -= curCommonBackOffsetY;
  }

  public static void drawCommonMenuBack(Graphics g, int x, int y, int w, int h)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    clipX = g.getClipX();
    clipY = g.getClipY();
    clipW = g.getClipWidth();
    clipH = g.getClipHeight();
    if (imgCommonBackTitle != null)
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    g.setColor(16771536);
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setClip(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, curCommonBackH + h);

    g.setColor(0);
    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y + h + curCommonBackH - 4, curCommonBackW + w, 4);

    g.fillRect(curCommonBackStartX + x, curCommonBackStartY + y, 4, curCommonBackH + h);

    g.fillRect(curCommonBackStartX + x + w + curCommonBackW - 4, curCommonBackStartY + y, 4, curCommonBackH + h);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)0, x + curCommonBackStartX, y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)1, curCommonBackStartX + x + w + curCommonBackW - imgCommonBackWH[0][0], y + curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)2, x + curCommonBackStartX, curCommonBackStartY + y + h + curCommonBackH - imgCommonBackWH[0][1], imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    Image image = imgCommonBack[0];
    int i = curCommonBackStartX +x+ w + curCommonBackW - imgCommonBackWH[0][0];

    int j = curCommonBackStartY + y - imgCommonBackWH[0][1] + h;
    CommonTools.drawOneFrame2(g, image, (byte)3, i, curCommonBackH + j, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + x + w + curCommonBackW - 6, curCommonBackStartY + y + h + curCommonBackH - 6, 32 | 0x40);

    setClip(g);
    if ((imgCommonBackTitle != null) && (curCommonBackMenuIndex != 6) && (curStatus != 4))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX + x, curCommonBackStartY + y, 2 | 0x4);
    }
    setOldClip(g);
    curCommonBackStartY -= curCommonBackOffsetY;
  }

  public static void drawCommonMenuBack(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    clipX = g.getClipX();
    clipY = g.getClipY();
    clipW = g.getClipWidth();
    clipH = g.getClipHeight();
    g.setColor(16771536);
    // The fill is inset by 1 pixel on each side of the frame.
    g.fillRect(curCommonBackStartX + 1, curCommonBackStartY + 1, curCommonBackW - 2, curCommonBackH - 2);

    // This intersects with the caller's clip rather than replacing it, so this variant never draws
    // outside the current clip.
    g.clipRect(curCommonBackStartX, curCommonBackStartY, curCommonBackW, curCommonBackH);

    Image image = imgCommonBack[1];
    int i = curCommonBackStartX;
    CommonTools.drawOneFrame2(g, image, (byte)0, imgCommonBackWH[0][0] + i, curCommonBackStartY, imgCommonBackWH[1][0], imgCommonBackWH[1][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[1], (byte)1, curCommonBackStartX + imgCommonBackWH[0][0], curCommonBackStartY + curCommonBackH - imgCommonBackWH[1][1], imgCommonBackWH[1][0], imgCommonBackWH[1][1]);

    Image image3 = imgCommonBack[2];
    int i2 = curCommonBackStartX;
    int i3 = curCommonBackStartY;
    CommonTools.drawOneFrame2(g, image3, (byte)0, i2, imgCommonBackWH[0][1] + i3, imgCommonBackWH[2][0], imgCommonBackWH[2][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[2], (byte)1, curCommonBackStartX + curCommonBackW - imgCommonBackWH[2][0], curCommonBackStartY + imgCommonBackWH[0][1], imgCommonBackWH[2][0], imgCommonBackWH[2][1]);

    // Corners are drawn after the edge strips so they cover the strip ends.
    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)0, curCommonBackStartX, curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)1, curCommonBackStartX + curCommonBackW - imgCommonBackWH[0][0], curCommonBackStartY, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    CommonTools.drawOneFrame2(g, imgCommonBack[0], (byte)2, curCommonBackStartX, curCommonBackStartY + curCommonBackH - imgCommonBackWH[0][1], imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    Image image2 = imgCommonBack[0];
    int j = curCommonBackStartX + curCommonBackW - imgCommonBackWH[0][0];

    int k = curCommonBackStartY - imgCommonBackWH[0][1];
    CommonTools.drawOneFrame2(g, image2, (byte)3, j, curCommonBackH + k, imgCommonBackWH[0][0], imgCommonBackWH[0][1]);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + 6, curCommonBackStartY + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + curCommonBackW - 6, curCommonBackStartY + 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + 6, curCommonBackStartY + curCommonBackH - 6, 32 | 0x40);

    g.drawImage(imgCommonBack[4], curCommonBackStartX + curCommonBackW - 6, curCommonBackStartY + curCommonBackH - 6, 32 | 0x40);

    setClip(g);
    if ((imgCommonBackTitle != null) && (curCommonBackMenuIndex != 6) && (curStatus != 4))
    {
      g.drawImage(imgCommonBackTitle, curCommonBackStartX, curCommonBackStartY, 2 | 0x4);
    }

    setOldClip(g);
    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private static void setOldClip(Graphics g)
  {
    g.setClip(clipX, clipY, clipW, clipH);
  }

  private void drawCommonBackRect(Graphics g)
  {
    curCommonBackStartY += curCommonBackOffsetY;

    // Draws one background slot per row, using the same row spacing as the word lists.
    for (byte b = 0; b < curCommonBackMenuIndex; b = (byte)(b + 1))
    {
      g.drawImage(imgCommonBack[3], SCREENWIDTH >> 1, curCommonBackStartY + imgCommonBackWH[0][1] + 9 + (imgCommonBackWH[3][1] + 7) * b, 16 | 0x40);
    }

    curCommonBackStartY -= curCommonBackOffsetY;
  }

  private void reSetGameMenuOffset()
  {
    this.gameMenuSpeedAdding = 0;
    this.isDrawGameMenuSel = false;

    this.GAME_MENU_OFFSET = new int[3];

    for (byte b = 0; b < 3; b = (byte)(b + 1))
      this.GAME_MENU_OFFSET[b] = (SCREENWIDTH + b * this.GAME_MENU_BACK_W / 4);
  }
}
