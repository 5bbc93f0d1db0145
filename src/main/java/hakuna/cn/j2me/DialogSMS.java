/*
 * Shows a paged text dialog for one of two modes, registering the game (0) or buying a gift pack
 * (1), and lets the player page through it, confirm a message-based purchase or go back. The
 * constructor builds the text through initData, setData and initRows, then renders one page into
 * the off-screen imgCreated. processKey and pointerPressed turn input into page moves, confirm (5)
 * or back (6), and set refresh. processRun then re-renders the buffer and decides whether the
 * confirm button shows, and draw blits the buffer or, in gift mode before the tips, draws framed
 * artwork with a DialogLoli intro on top. Purchase progress lives in GameCanvas.instance counters,
 * which are compared with MAX_SENTED_TIMES.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogSMS extends XCanvas
{

    /**
     * Message limit per dialog mode, indexed by currentMode; the remaining count in the tips text
     * is this value minus the stored counter, e.g. 2 - 1 = 1.
     */
    private final byte MAX_SENTED_TIMES[] =
    {
        2, 2
    };
    /**
     * Fragment arrays are indexed partly by currentMode, so the MODE_REGISTER and MODE_GO_SHOPPING
     * constants must stay 0 and 1 to pick the matching word.
     */
    private String strBuySuc[] = null;
    private String strBuyAlready[] = null;
    private String strCurTips[] = null;
    private boolean refresh;
    private String titleStr[];
    private String showStr[];
    private int titleH;
    private int titleLength;
    private byte allRows;
    private byte allPage;
    private byte pageRows;
    private byte pageIndex;
    private int space;
    private int titleSpace;
    private byte rowSpace;
    private int startY;
    private int height;
    private int fontColor;
    private int frameColor;
    private int titleFontColor;
    private boolean showShoppingTips;
    private int imageHeight;
    private DotFont dotFont = null;
    /**
     * Height handed to setData as h; initRows subtracts the title, spacing and one line from it to
     * get rows per page.
     */
    private final int ALL_WORDS_HEIGHT = SCREENHEIGHT - 10;
    private final int WORDS_POSX = 0;
    private final int WORDS_POSY = 10;
    private int dfSize;
    private boolean showPage;
    private Image imgBackGound = null;
    private DialogLoli loli = null;
    private byte currentMode;
    private int resendTimes;
    private byte sentedTimes;
    private boolean isBuySuccessful;
    /**
     * Row picked by setColor; only row 0 exists, and setColor reads entries 1, 3 and 4 of it.
     */
    private int[][] colorArray =
    {
        {
            0xffffff, 0xffffff, 0xffffff, 0, 0x0095FD, 0xFFAA00
        }
    };
    /**
     * Entry 0 is drawn bottom-left as the confirm button and entry 1 bottom-right as back;
     * processKey reads them as codes 5 and 6.
     */
    private String[] makeSureStr =
    {
        "点播", "返回"
    };
    private int drawTimes;
    private Image[] table = null;
    private byte table1Height;
    private byte table2Width;
    private int table2Height;
    private Image menu1 = null;
    private Image menu2 = null;
    /**
     * Content selectors for refreshString, separate from the dialog modes below.
     */
    private final byte MODE_REFRESH_TIMES = 0;
    private final byte MODE_BUY_SUCCESSFUL = 1;
    private final byte MODE_BUY_ALREADY = 2;
    private boolean showSureAndCancle;
    private boolean donNeedToBuyAgain;
    private final int GIFT_PROP_NUM = 99;
    /**
     * Dialog modes; they double as indexes into MAX_SENTED_TIMES and the string fragment arrays.
     */
    static final byte MODE_REGISTER = 0;
    static final byte MODE_GO_SHOPPING = 1;
    /**
     * Off-screen buffer that drawString renders the current page into; draw blits it, so it must
     * exist before any render.
     */
    private Image imgCreated = null;

    DialogSMS(byte mode)
    {
        // Created before initData and reSetCreatedImg, because the first render at the end of the
        // constructor draws into it.
        imgCreated = Image.createImage(SCREENWIDTH, SCREENHEIGHT);
        isRun = true;
        currentMode = mode;
        dotFont = new DotFont(26);
        // dfSize is the line height used by every layout sum in setData, initRows and drawString.
        dfSize = dotFont.getSize();
        strBuySuc = new String[]
        {
            "点播", "购买", "成功", "！"
        };
        this.strCurTips = new String[]
        {
            "注册本游戏", "购买大礼包", "共需发送", "条短信", ",还需发送", "！"
        };
        this.strBuyAlready = new String[]
        {
            "注册", "购买", "您已", "成功", "无需再次", "！"
        };
        // initData must run first: drawString reads showStr, pageRows and the colours that setData
        // fills in.
        initData();
        reSetCreatedImg();
    }

    // SMS sending is not implemented; it always reports failure.
    private boolean sendSMS(String sms)
    {
        return false;
    }

    private void initData()
    {
        refresh = false;
        // The counter read depends on mode: the gift counter in gift mode, the register counter
        // otherwise.
        int num = 0;
        if (currentMode == MODE_GO_SHOPPING)
        {
            num = GameCanvas.instance.BUY_GIFT_COUNT;
        } else
        {
            num = GameCanvas.instance.BUY_REGISTER_COUNT;
        }

        // Tips tail; the total is the literal "2", and the remaining number is
        // MAX_SENTED_TIMES[currentMode] - num, so with a counter of 0 it reads 2 and with 1 it
        // reads 1.
        String temp =
                strCurTips[currentMode]
                + strCurTips[2] + "2" + strCurTips[3]
                + strCurTips[4] + (MAX_SENTED_TIMES[currentMode] - num) + strCurTips[3] + strCurTips[5];

        showSureAndCancle = false;
        donNeedToBuyAgain = false;
        switch (currentMode)
        {
            case MODE_REGISTER:
                // Register mode opens straight on the paged tips; gift mode starts with
                // showShoppingTips false so draw shows the artwork and intro first.
                showShoppingTips = true;
                setData("资费说明", Configs.buyClew + temp, WORDS_POSX, WORDS_POSY, ALL_WORDS_HEIGHT);
                break;

            case MODE_GO_SHOPPING:
                // Frame pieces laid out by draw: table[0] across the top, table[1] down the left,
                // table[2] down the right, table[3] below table[1].
                table = new Image[4];
                for (byte i = 0; i < table.length; i++)
                {
                    table[i] = Utils.getImage("table" + (i + 1));
                }
                table1Height = (byte) table[0].getHeight();
                table2Width = (byte) table[2].getWidth();
                table2Height = table[1].getHeight();
                imgBackGound = Utils.getImage("bigGiftBack");
                menu1 = Utils.getImage("button1");
                menu2 = Utils.getImage("button3");
                showShoppingTips = false;
                loli = new DialogLoli();
                loli.setType((byte) 50);
                setData("资费说明", Configs.about + temp, WORDS_POSX, WORDS_POSY, ALL_WORDS_HEIGHT);
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds showStr for one of three contents: the tips with an updated remaining count, the
     * purchase-success line, or the already-purchased line.
     */
    private void refreshString(byte mode)
    {
        int num = 0;
        String temp = null;
        switch (mode)
        {
            case MODE_REFRESH_TIMES:
                if (currentMode == MODE_GO_SHOPPING)
                {
                    num = GameCanvas.instance.BUY_GIFT_COUNT;
                } else
                {
                    num = GameCanvas.instance.BUY_REGISTER_COUNT;
                }
                temp =
                        strCurTips[currentMode]
                        + strCurTips[2] + "2" + strCurTips[3]
                        + strCurTips[4] + (MAX_SENTED_TIMES[currentMode] - num) + strCurTips[3] + strCurTips[5];
                switch (currentMode)
                {
                    case MODE_REGISTER:
                        setData("资费说明", Configs.buyClew + temp, WORDS_POSX, WORDS_POSY, ALL_WORDS_HEIGHT);
                        break;

                    case MODE_GO_SHOPPING:
                        setData("资费说明", Configs.about + temp, WORDS_POSX, WORDS_POSY, ALL_WORDS_HEIGHT);
                        break;

                    default:
                        break;
                }
                break;

            case MODE_BUY_SUCCESSFUL:
                // Success text joins the mode word with fragments 2 and 3; processKey compares the
                // first shown line against this same concatenation.
                temp = strBuySuc[currentMode] + strBuySuc[2] + strBuySuc[3];
                switch (currentMode)
                {
                    case MODE_REGISTER:
                        // A null title clears titleStr, but setData leaves titleH at its earlier
                        // value, so the page layout keeps reserving the previous title's height.
                        setData(null, temp, WORDS_POSX, SCREENHEIGHT / 2 - dfSize, ALL_WORDS_HEIGHT);
                        break;

                    case MODE_GO_SHOPPING:
                        setData(null, temp, WORDS_POSX, SCREENHEIGHT / 2 - dfSize, ALL_WORDS_HEIGHT);
                        break;

                    default:
                        break;
                }
                break;

            case MODE_BUY_ALREADY:
                // Marking success here makes processRun hide confirm and drawString show only the
                // back button.
                isBuySuccessful = true;
                temp =
                        strBuyAlready[2] + strBuyAlready[currentMode] + strBuyAlready[3]
                        + strBuyAlready[4] + strBuyAlready[currentMode] + strBuyAlready[5];
                switch (currentMode)
                {
                    case MODE_REGISTER:
                        setData(null, temp, WORDS_POSX, SCREENHEIGHT / 2 - dfSize, ALL_WORDS_HEIGHT);
                        break;
                    case MODE_GO_SHOPPING:
                        setData(null, temp, WORDS_POSX, SCREENHEIGHT / 2 - dfSize, ALL_WORDS_HEIGHT);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processKey(int keyCode1, int keyCode2, int drgCode)
    {
        // In gift mode, keys go to the intro while it runs; the intro is stopped once it reports
        // bigGiftShowOver.
        if (currentMode == MODE_GO_SHOPPING)
        {
            if (loli.isRun)
            {
                loli.processKey(keyCode1, keyCode2, drgCode);
                if (loli.bigGiftShowOver)
                {
                    loli.isRun = false;
                }
            } else
            {
                if (Utils.isKeyPressed(keyCode2, 5))
                {
                    refresh = true;
                    if (!showShoppingTips)
                    {
                        // The first confirm on the artwork screen only switches to the tips and
                        // returns, so the same press cannot also start a purchase.
                        showShoppingTips = true;
                        return;
                    }
                } else if (Utils.isKeyPressed(keyCode2, 6))
                {
                    refresh = true;
                    if (imgCreated != null)
                    {
                        // Back drops the buffer; on the artwork screen it also closes the dialog.
                        imgCreated = null;
                    }
                    if (!showShoppingTips)
                    {
                        isRun = false;
                    }
                }
            }
            refresh = true;
        }
        if (currentMode == MODE_REGISTER || showShoppingTips)
        {
            // Codes 9, 0, 2 and 11 page back and 1, 15, 3 and 13 page forward; moving back hides
            // confirm, and processRun turns it on again on the last page.
            if (Utils.isKeyPressed(keyCode2, 9) || Utils.isKeyPressed(keyCode2, 0) || Utils.isKeyPressed(keyCode2, 2) || Utils.isKeyPressed(keyCode2, 11))
            {
                if (pageIndex > 0)
                {
                    pageIndex--;
                    showSureAndCancle = false;
                }
                refresh = true;
            } else if (Utils.isKeyPressed(keyCode2, 1) || Utils.isKeyPressed(keyCode2, 15) || Utils.isKeyPressed(keyCode2, 3) || Utils.isKeyPressed(keyCode2, 13))
            {
                if (pageIndex < allPage - 1)
                {
                    pageIndex++;
                }
            }
            refresh = true;
        }
        if (showShoppingTips)
        {
            // The counter is read again here because the gift branch above may have just switched
            // showShoppingTips on.
            int num = 0;
            if (currentMode == MODE_GO_SHOPPING)
            {
                num = GameCanvas.instance.BUY_GIFT_COUNT;
            } else
            {
                num = GameCanvas.instance.BUY_REGISTER_COUNT;
            }
            if (Utils.isKeyPressed(keyCode2, 5))
            {
                if (showSureAndCancle)
                {
                    // A purchase is only tried while the counter is under the limit; after a
                    // successful send the counter is re-read and the tips text refreshed before
                    // checking whether the limit is reached.
                    if (num < MAX_SENTED_TIMES[currentMode])
                    {
                        if (sendSMS("0"))
                        {
                            if (currentMode == MODE_GO_SHOPPING)
                            {
                                num = GameCanvas.instance.BUY_GIFT_COUNT;
                            } else
                            {
                                num = GameCanvas.instance.BUY_REGISTER_COUNT;
                            }
                            System.out.println("left pad  send mess");
                            refreshString(MODE_REFRESH_TIMES);
                            if (num >= MAX_SENTED_TIMES[currentMode])
                            {
                                refreshString(MODE_BUY_SUCCESSFUL);
                                switch (currentMode)
                                {
                                    case MODE_GO_SHOPPING:
                                        // Reaching the gift limit adds 99 to each of the tools at
                                        // GAMETOOL[1] to GAMETOOL[4], resets the gift counter to 0
                                        // and saves both game and message state.
                                        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[1]] += 99;
                                        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[2]] += 99;
                                        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[3]] += 99;
                                        GameCanvas.instance.TOOL_TOOLCOUNT[ZhaoCha.GAMETOOL[4]] += 99;
                                        GameCanvas.instance.BUY_GIFT_COUNT = 0;
                                        GameCanvas.instance.saveGame();
                                        GameCanvas.instance.saveSMS();
                                        showSureAndCancle = false;
                                        break;
                                    default:
                                        break;
                                }
                                isBuySuccessful = true;
                            }
                        }
                        refresh = true;
                    } else
                    {
                        // At or over the limit, confirm swaps in the already-purchased text,
                        // unless the first line already shows the success text, so a success
                        // message is not overwritten.
                        if (!showStr[0].equals(strBuySuc[currentMode] + strBuySuc[2] + strBuySuc[3]))
                        {
                            donNeedToBuyAgain = true;
                            refreshString(MODE_BUY_ALREADY);
                            refresh = true;
                        }
                    }
                }
            } else if (Utils.isKeyPressed(keyCode2, 6))
            {
                // Register mode reports rtnCode 1 when closing through back; gift mode leaves
                // rtnCode unchanged.
                if (isBuySuccessful || num <= MAX_SENTED_TIMES[currentMode] || donNeedToBuyAgain)
                {
                    switch (currentMode)
                    {
                        case MODE_REGISTER:
                            rtnCode = 1;
                            break;
                        case MODE_GO_SHOPPING:
                            break;
                        default:
                            break;
                    }
                    isRun = false;
                }
                refresh = true;
            }
        }
    }

    @Override
    public void draw(Graphics g)
    {
        // Register mode always shows the rendered buffer; gift mode shows it only once the tips
        // are on.
        switch (currentMode)
        {
            case MODE_REGISTER:
                g.drawImage(imgCreated, 0, 0, 0);
                break;
            case MODE_GO_SHOPPING:
                if (!showShoppingTips)
                {
                    // table[2] is right-aligned using its width, and the background starts at
                    // table[1]'s right edge below the top strip.
                    g.drawImage(table[0], 0, 0, 0);
                    g.drawImage(table[1], 0, table1Height, 0);
                    g.drawImage(table[2], SCREENWIDTH - table2Width, table1Height, 0);
                    g.drawImage(table[3], 0, table1Height + table2Height, 0);
                    g.drawImage(imgBackGound, table[1].getWidth(), table1Height, 0);
                    // Fixed button positions; pointerPressed hit-tests these same coordinates and
                    // the image sizes.
                    g.drawImage(menu1, 5, 284, 0);
                    g.drawImage(menu2, 179, 284, 0);
                    if (loli.isRun)
                    {
                        loli.draw(g);
                    }
                } else
                {
                    g.drawImage(imgCreated, 0, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processRun()
    {
        // The buffer is re-rendered before the button state below is updated, so a change to
        // showSureAndCancle appears on the next refresh.
        if (refresh)
        {
            reSetCreatedImg();
        }
        switch (currentMode)
        {
            case MODE_GO_SHOPPING:
                // While the intro runs it alone is advanced; otherwise control falls through to
                // the default case, as there is no break outside the if.
                if (loli.isRun)
                {
                    loli.processRun();
                    break;
                }
            default:
                // Confirm shows only on the last page and before success; with allPage 3, it
                // appears only at pageIndex 2.
                if (pageIndex == allPage - 1)
                {
                    if (!isBuySuccessful)
                    {
                        showSureAndCancle = true;
                    } else
                    {
                        showSureAndCancle = false;
                    }
                } else
                {
                    showSureAndCancle = false;
                }
        }
    }

    @Override
    public int pointerPressed(int x, int y)
    {
        // Taps give the codes processKey reads: the gift intro takes any tap, the bottom corners
        // are confirm (5) and back (6), and the bottom middle pages back (2) and on (3).
        if (loli != null && loli.isRun)
        {
            return loli.pointerPressed(x, y);
        }
        // The gift screen's drawn OK (menu1 at 5,284) and Back (menu2 at 179,284) while they show
        if (currentMode == MODE_GO_SHOPPING && !showShoppingTips)
        {
            if (x >= 5 && x < 5 + menu1.getWidth() && y >= 284 && y < 284 + menu1.getHeight())
            {
                return 5;
            } else if (x >= 179 && x < 179 + menu2.getWidth() && y >= 284 && y < 284 + menu2.getHeight())
            {
                return 6;
            }
        }
        // Fallback zones cover the bottom 100 pixels; on a screen narrower than 320 the two corner
        // zones overlap and the first test wins with 5. A tap outside every zone gives -1.
        int key = -1;
        if (x < 160 && y > SCREENHEIGHT - 100)
        {
            key = 5;
        } else if (x > SCREENWIDTH - 160 && y > SCREENHEIGHT - 100)
        {
            key = 6;
        } else if (y > SCREENHEIGHT - 100)
        {
            key = x < SCREENWIDTH / 2 ? 2 : 3;
        }
        return key;
    }

    /**
     * Lays out a title and body text from a start y and a height, resetting paging and colours;
     * every content change goes through here.
     */
    private void setData(String title, String info, int x, int y, int h)
    {
        startY = y;
        height = h;
        space = 5;
        titleSpace = 3;
        rowSpace = 2;
        titleLength = 0;
        if (title != null)
        {
            // Title wraps to SCREENWIDTH - space - dfSize; with one line, dfSize 26, rowSpace 2
            // and titleSpace 3, titleH is 1 * 28 + 6 = 34.
            titleStr = dotFont.getStrings(title, SCREENWIDTH - space - dfSize);
            titleLength = titleStr.length;
            titleH = titleLength * (dfSize + rowSpace) + titleSpace * 2;
        } else
        {
            this.titleStr = null;
        }

        if (info != null)
        {
            // The body wraps 2 * space narrower than the title.
            showStr = dotFont.getStrings(info, SCREENWIDTH - space - dfSize - space * 2);
        } else
        {
            // A null body becomes one empty line, so showStr is never null and drawString takes
            // its single-line path.
            showStr = new String[]
            {
                ""
            };
        }
        initRows();
        showPage = true;
        // Only row 0 of colorArray exists.
        setColor(0);
    }

    private void initRows()
    {
        pageIndex = 0;
        allRows = (byte) showStr.length;
        // Rows per page; e.g. h 310, dfSize 26, rowSpace 2, titleH 34, imageHeight 0 and space 5
        // give (310 - 26 - 2 - 34 - 0 - 10) / 28 = 8.
        pageRows = (byte) ((height - dfSize - rowSpace - titleH - imageHeight - space * 2) / (dfSize + rowSpace));
        if (pageRows == 0)
        {
            // Zero rows per page gives zero pages and avoids dividing by zero below.
            allPage = 0;
        } else
        {

            // Ceiling division: 20 rows at 8 per page give 2 full pages plus a remainder of 4, so
            // 3 pages.
            allPage = (byte) (allRows / pageRows);
            if ((allRows % pageRows != 0))
            {
                allPage++;
            }
        }
    }

    private void reSetCreatedImg()
    {
        drawString(imgCreated.getGraphics());
        refresh = false;
    }

    private void drawString(Graphics g)
    {
        drawTimes++;
        // Content starts at startY, shifted down by imageHeight.
        int ddy = startY + imageHeight;
        g.setColor(frameColor);
        // Every render first clears the whole buffer with frameColor.
        g.fillRect(0, 0, SCREENWIDTH, SCREENHEIGHT);

        if (titleStr != null)
        {
            g.setColor(titleFontColor);
            int stringWidth;
            g.setColor(0xffffff);
            for (int i = 0; i < titleStr.length; i++)
            {
                stringWidth = dotFont.getStringWidth(titleStr[i]);
                dotFont.draw(g, titleStr[i],
                        0xffffff, stringWidth,
                        SCREENWIDTH / 2,
                        (dfSize + rowSpace) * i + ddy + titleSpace + 2,
                        80);
            }
        }
        g.setColor(fontColor);
        int stringWidth;
        int index = 0;
        // A one-line body is drawn at the screen centre, ignoring startY and the title offset; the
        // short success and already-purchased messages take this path when they fit on one line.
        if (showStr.length == 1)
        {
            stringWidth = dotFont.getStringWidth(showStr[0]);
            dotFont.draw(g, showStr[0], 0xffffff, stringWidth, SCREENWIDTH / 2, SCREENHEIGHT / 2, 66);
        } else
        {
            // Draws rows pageIndex * pageRows up to the next page start; index restarts at 0 for
            // each page, and the bound check lets the last page be partly filled, e.g. rows 16 to
            // 19 of 20 with 8 per page.
            for (int i = pageIndex * pageRows; i < pageIndex * pageRows + pageRows; i++)
            {
                if (i < showStr.length)
                {
                    stringWidth = dotFont.getStringWidth(showStr[i]);
                    dotFont.draw(g, showStr[i],
                            0xffffff, stringWidth,
                            SCREENWIDTH / 2,
                            titleH + ddy + space + (dfSize + rowSpace) * index,
                            80);
                    index++;
                }
            }
        }
        int[] xs = new int[2];
        xs[0] = 4;
        xs[1] = SCREENWIDTH - 4;
        int buttonY = SCREENHEIGHT - 3;
        int i = 0;
        if (showSureAndCancle)
        {
            for (i = 0; i < makeSureStr.length; i++)
            {
                // after a successful purchase only the back button is drawn
                if (isBuySuccessful)
                {
                    // Jumping to the last index draws only the back label, and the loop then ends.
                    i = makeSureStr.length - 1;
                }
                stringWidth = dotFont.getStringWidth(makeSureStr[i]);
                if (i == 0)
                {
                    dotFont.draw(g, makeSureStr[i], 0xffffff, stringWidth, xs[i], buttonY, 6);
                } else
                {
                    dotFont.draw(g, makeSureStr[i], 0xffffff, stringWidth, xs[i], buttonY, 10);
                }
            }
        } else
        {
            // Without confirm, only the back label is drawn at the bottom-right.
            i = makeSureStr.length - 1;
            stringWidth = dotFont.getStringWidth(makeSureStr[i]);
            if (i == 0)
            {
                dotFont.draw(g, makeSureStr[i], 0xffffff, stringWidth, xs[i], buttonY, 6);
            } else
            {
                dotFont.draw(g, makeSureStr[i], 0xffffff, stringWidth, xs[i], buttonY, 10);
            }

        }
        if (showPage)
        {
            // Page indicator centred at the bottom between the buttons, e.g. "<- 2 / 3 ->" on the
            // second of three pages.
            String pageStr = "<- " + (pageIndex + 1) + " / " + allPage + " ->";
            stringWidth = dotFont.getStringWidth(pageStr);

            int px = SCREENWIDTH / 2;
            int py = SCREENHEIGHT - 3;
            dotFont.draw(g, pageStr, 0xffffff, stringWidth, px, py, 66);
        }
        g.setClip(0, 0, SCREENWIDTH, SCREENHEIGHT);

    }

    /**
     * Takes the body font colour, title colour and background fill from row i; with row 0 the fill
     * is 0x0095FD.
     */
    private void setColor(int i)
    {
        fontColor = colorArray[i][1];
        titleFontColor = colorArray[i][3];
        frameColor = colorArray[i][4];
    }
}
