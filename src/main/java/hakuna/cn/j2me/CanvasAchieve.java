/*
 * Shows the achievement screen: a five-row scrolling list of achievements with a highlight bar, a
 * moving pointer on the selected row, and the selected entry's goal text below. processKey moves
 * the selected index and the first visible index together, and pointerPressed turns touches in
 * fixed screen areas into the same key numbers. draw renders from those two indices on every
 * frame. An entry counts as complete when its bit is set in GameCanvas.instance.ACHIEVES;
 * unfinished entries show a counter read from GameCanvas against the target in ACHIEVES.
 */
package hakuna.cn.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasAchieve extends XCanvas
{
    /**
     * Parallel with ACHIEVEDESCS and ACHIEVES: an achievement's number is its index in all three
     * arrays and its bit position in GameCanvas.instance.ACHIEVES, so all three must keep the same
     * order and length.
     */
    public static final String ACHIEVENAMES[] =
    { "灭蝇新手", "灭蝇高手", "照明高手", "照明专家", "争分夺秒", "时间管家", "魔术大师", "见证奇迹", "剧情大王", "漫画大师", "幽默大师", "全解新手", "全解高手",
            "全解专家", "爽解高手", "爽解专家", "眼明手快", "眼疾手快", "专心致志", "聚精会神", "爽解达人", "爽解仙人", "右脑达人", "右脑名人", "右脑仙人", "鸿运当头", "福星高照", "锤人新手",
            "锤人高手", "喜从天降", "财从天降", "灭蝇专家", "灭蝇大师", "锤锤不休", "锤人不倦", "敛财高手", "敛财大师", "幸运星", "无敌幸运星", "超级大负翁", "板砖收集者", "两手空空", "快去买彩票" };

    public static final String ACHIEVEDESCS[] =
    { "使用苍蝇拍1次", "使用苍蝇拍30次", "使用火把1次", "使用火把30次", "使用闹钟1次", "使用闹钟30次", "使用魔棒1次", "使用魔棒30次", "完成剧情模式第1关", "完成剧情模式前3关",
            "完成剧情模式全7关", "完成全解模式第1关", "完成全解模式前3关", "完成全解模式全7关", "完成爽解模式1次", "完成爽解模式100次", "爽解模式中最快答题用时4秒",
            "爽解模式中最快答题用时2秒", "爽解模式中平均答题用时5秒", "爽解模式中平均答题用时3秒", "爽解得分3500分", "爽解得分5000分", "右脑指数150", "右脑指数200", "右脑指数250", "玩大转盘1次",
            "玩大转盘30次", "玩打地鼠1次", "玩打地鼠30次", "玩接金币1次", "玩接金币30次", "同时拍死5只苍蝇1次", "同时拍死5只苍蝇30次", "打地鼠得到50分", "打地鼠得到60分", "接金币得到70分",
            "接金币得到80分", "大转盘转到大礼包1次", "大转盘转到大礼包30次", "打地鼠负80分", "接金币接板砖15块", "接金币什么都接不到", "大转盘连续转到最差奖励10次" };
    // 0、灭蝇新手-使用苍蝇拍1次 1、灭蝇高手-使用苍蝇拍30次 2、照明高手-使用火把1次 3、照明专家-使用火把30次
    // 4、争分夺秒-使用闹钟1次 5、时间管家-使用闹钟30次 6、魔术大师-使用魔棒1次 7、见证奇迹-使用魔棒30次
    // 8、剧情大王-完成剧情模式第1关 9、漫画大师-剧情模式完成前3关 10、幽默大师-剧情模式完成全7关
    // 11、全解新手-全解模式完成第1关 12、全解高手-全解模式完成前3关 13、全解专家-全解模式完成全7关
    // 14、爽解高手-完成爽解模式1次 15、爽解专家-完成爽解模式100次 16、眼明手快-爽解中最快答题用时4秒 17、眼疾手快-爽解中最快答题用时2秒
    // 18、专心致志-爽解中平均答题用时5秒 19、聚精会神-爽解中平均答题用时3秒 20、爽解达人-爽解得分3500分 21、爽解仙人-爽解得分5000分
    // 22、右脑达人-右脑指数150 23、右脑名人-右脑指数200 24、右脑仙人-右脑指数250 25、鸿运当头-玩大转盘1次
    // 26、福星高照-玩大转盘30次 27、锤人新手-玩打地鼠1次 28、锤人高手-玩打地鼠30次 29、喜从天降-玩接金币1次
    // 30、财从天降-玩接金币30次 31、灭蝇专家-同时拍死5只苍蝇1次 32、灭蝇大师-同时拍死5只苍蝇30次 33、锤锤不休-打地鼠得到50分
    // 34、锤人不倦-打地鼠得到60分 35、敛财高手-接金币得到70分 36、敛财大师-接金币得到80分 37、幸运星-大转盘转到大礼包1次
    // 38、无敌幸运星-大转盘转到大礼包30次 39、超级大负翁-打地鼠负80分 40、板砖收集者-接金币接板砖15块 41、两手空空-接金币什么都接不到
    // 42、快去买彩票-大转盘连续转到最差奖励10次

    public static final int ACHIEVES[] =
    { 1, 30, 1, 30, 1, 30, 1, 30, 0, 2, 6, 0, 2, 6, 1, 100, 4000, 2000, 5000, 3000, 3500, 5000, 150, 200, 250, 1, 30, 1, 30, 1, 30, 1, 30, 50, 60, 70, 80, 1, 30, -80, 15, 0, 10 };

    // 成就列表：x、y、宽度、行距
    private final int DIS_ACHIEVEPOS[] =
    { 120, 180, 160, 40 };

    /**
     * Goal text position: x, y, and the value passed as DotFont.draw's width argument.
     */
    private final int DIS_ACHIEVEDESCPOS[] =
    { 120, 550, 240 };

    /**
     * Horizontal pointer offsets, stepped once per draw call; with a base of 120 + 255, the
     * pointer lands at x 351, 350, 349, 350 and then repeats.
     */
    private final int DIS_POINTOFFSET[] =
    { 24, 25, 26, 25 };

    private Image m_imgs[];
    private DotFont m_df;
    /**
     * Achievement index shown in the top visible row; draw shows this index and the next four.
     */
    private int m_disIndex;
    /**
     * Selected achievement, starting at 2, which is the third row.
     */
    private int m_index;
    /**
     * Position in DIS_POINTOFFSET, wrapped back to 0 after the last entry.
     */
    private int m_disPointIndex;

    public CanvasAchieve()
    {
        // Reports loading progress at 30, 60, 90 and 100 as the images and font are created.
        CanvasLoader.setPos(30);
        m_imgs = new Image[2];
        m_imgs[0] = Utils.getImage("achieveBG");
        m_imgs[1] = Utils.getImage("achievePoint");
        CanvasLoader.setPos(60);
        m_df = new DotFont(26);
        CanvasLoader.setPos(90);
        m_disIndex = 0;
        m_index = 2;
        m_disPointIndex = 0;
        CanvasLoader.setPos(100);
    }

    public void processKey(int keyState1, int keyState2, int keyAct)
    {
        // Key 0 or 9 in either key state moves up. The list scrolls only when the selection would
        // reach row 0, so it stays on row 1 or lower until the top of the list. Example: at index
        // 1 with the window at 0, the index becomes 0 and the window becomes -1, which is clamped
        // to 0, so row 0 is highlighted.
        if (Utils.isKeyPressed(keyState1, 0) || Utils.isKeyPressed(keyState1, 9) || Utils.isKeyPressed(keyState2, 0) || Utils.isKeyPressed(keyState2, 9))
        {
            m_index--;
            if (m_index < 0)
            {
                m_index = 0;
            }

            if (m_index - m_disIndex < 1)
            {
                m_disIndex--;
                if (m_disIndex < 0)
                {
                    m_disIndex = 0;
                }
            }
        }
        // Key 1 or 15 moves down, and the list scrolls once the selection passes row 3. The window
        // start is capped at length - 5 = 38 so that rows 38 to 42 fill the last screen. From
        // index 41 with the window at 38, the index becomes 42 and the window becomes 39, which is
        // clamped to 38, so the last entry sits on row 4.
        if (Utils.isKeyPressed(keyState1, 1) || Utils.isKeyPressed(keyState1, 15) || Utils.isKeyPressed(keyState2, 1) || Utils.isKeyPressed(keyState2, 15))
        {
            m_index++;
            if (m_index > ACHIEVES.length - 1)
            {
                m_index = ACHIEVES.length - 1;
            }

            if (m_index - m_disIndex > 3)
            {
                m_disIndex++;
                if (m_disIndex > ACHIEVES.length - 5)
                {
                    m_disIndex = ACHIEVES.length - 5;
                }
            }

        }
        // Only key 6 in keyState2 leaves this screen, switching to status 3 with the argument
        // "0106".
        if (Utils.isKeyPressed(keyState2, 6))
        {
            GameCanvas.instance.changeStatus(3, new String[]
                { "0106" });
        }
    }

    public void draw(Graphics g)
    {
        g.drawImage(m_imgs[0], 0, 0, 20);
        g.setColor(0x7BDFFF);
        // The bar is drawn 40 pixels per row below the window start, at x 118, with width 227 and
        // height equal to the font size plus 4.
        g.fillRect(DIS_ACHIEVEPOS[0] - 2, DIS_ACHIEVEPOS[1] + DIS_ACHIEVEPOS[3] * (m_index - m_disIndex) + 2, DIS_ACHIEVEPOS[2] + 67, m_df.getSize() + 4);
        // Draws five rows, m_disIndex through m_disIndex + 4; the clamping in processKey keeps
        // these within the array bounds.
        for (int i = 0; i <= 4; i++)
        {
            drawAchieve(m_disIndex + i, g, DIS_ACHIEVEPOS[0], DIS_ACHIEVEPOS[1] + DIS_ACHIEVEPOS[3] * i);
        }
        // The pointer sits right of the list on the selected row; the step below advances its
        // animation on each frame.
        g.drawImage(m_imgs[1], DIS_ACHIEVEPOS[0] - DIS_POINTOFFSET[m_disPointIndex] + 255, DIS_ACHIEVEPOS[1] + DIS_ACHIEVEPOS[3] * (m_index - m_disIndex), 20);
        m_disPointIndex++;
        if (m_disPointIndex > DIS_POINTOFFSET.length - 1)
        {
            m_disPointIndex = 0;
        }
        // Goal text of the selected achievement, in dark blue below the list.
        m_df.draw(g, "目标：" + ACHIEVEDESCS[m_index], 0x003E8B, DIS_ACHIEVEDESCPOS[2], DIS_ACHIEVEDESCPOS[0], DIS_ACHIEVEDESCPOS[1], 20);

    }

    // 绘制单条成就及其完成进度
    private void drawAchieve(int achieve, Graphics g, int x, int y)
    {
        StringBuffer content = new StringBuffer(ACHIEVENAMES[achieve]);
        // A completed entry gets the done label and is drawn in white, with no counter.
        if (((GameCanvas.instance.ACHIEVES >> achieve) & 1L) == 1L)
        {
            content.append("(已完成)");
            m_df.draw(g, content.toString(), 0xFFFFFF, m_df.getSize() * content.length(), x, y, 20);
        }
        else
        {
            // An unfinished entry gets a "(current/target)" counter, with the target taken from
            // ACHIEVES; entries with no tracked counter get only the not-done label.
            switch (achieve)
            {
            case 0:
            case 1:
                // Achievement pairs 0–1, 2–3, 4–5 and 6–7 read ACHIEVE_TOOLUSECOUNT at
                // ZhaoCha.GAMETOOL slots 1 to 4.
                content.append("(").append(GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[1]]).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 2:
            case 3:
                content.append("(").append(GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[2]]).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 4:
            case 5:
                content.append("(").append(GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[3]]).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 6:
            case 7:
                content.append("(").append(GameCanvas.instance.ACHIEVE_TOOLUSECOUNT[ZhaoCha.GAMETOOL[4]]).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 8:
            case 9:
            case 10:
                content.append("(");
                int tmp = 0;
                // Counts consecutive completed stages starting from bit 0, stopping at the first
                // gap or after ACHIEVES[achieve] + 1 stages. That cap is the total, because the
                // target holds the last stage's zero-based index. For entry 9 (target 2) with bits
                // 1011, the count is 2 and the label shows 2/3; with bits 0 to 2 all set, the loop
                // stops at 3/3.
                while ((tmp <= ACHIEVES[achieve]) && ((GameCanvas.instance.ACHIEVE_STORYCOMPLETED >> tmp) & 1) == 1)
                {
                    tmp++;
                }
                content.append(tmp).append("/").append(ACHIEVES[achieve] + 1).append(")");
                break;
            case 11:
            case 12:
            case 13:
                content.append("(");
                tmp = 0;
                // Same leading-run count, over ACHIEVE_ALLCOMPLETED, for entries 11 to 13.
                while ((tmp <= ACHIEVES[achieve]) && ((GameCanvas.instance.ACHIEVE_ALLCOMPLETED >> tmp) & 1) == 1)
                {
                    tmp++;
                }
                content.append(tmp).append("/").append(ACHIEVES[achieve] + 1).append(")");
                break;
            case 14:
            case 15:
                content.append("(").append(GameCanvas.instance.ACHIEVE_CHALLENGECOUNT).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 33:
            case 34:
            case 35:
            case 36:
            case 39:
            case 40:
            case 41:
            case 42:
                // These entries show no numeric progress, so their ACHIEVES values are never read
                // here; entries 16 to 19 hold 1000 times the seconds given in their descriptions.
                content.append("(未完成)");
                break;
            case 25:
            case 26:
                // Entries 25–26, 27–28 and 29–30 read ACHIEVE_AMUSECOUNT at ZhaoCha.AMUSE slots 1,
                // 2 and 3.
                content.append("(").append(GameCanvas.instance.ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[1]]).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 27:
            case 28:
                content.append("(").append(GameCanvas.instance.ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[2]]).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 29:
            case 30:
                content.append("(").append(GameCanvas.instance.ACHIEVE_AMUSECOUNT[ZhaoCha.AMUSE[3]]).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 31:
            case 32:
                content.append("(").append(GameCanvas.instance.ACHIEVE_5FLYCOUNT).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            case 37:
            case 38:
                content.append("(").append(GameCanvas.instance.ACHIEVE_TABLEBAGCOUNT).append("/").append(ACHIEVES[achieve]).append(")");
                break;
            default:
                break;
            }
            // Unfinished entries are drawn in dark blue; in both branches, the width argument is
            // the font size times the character count.
            m_df.draw(g, content.toString(), 0x003E8B, m_df.getSize() * content.length(), x, y, 20);
        }
        content.delete(0, content.length() - 1);
    }

    /**
     * Nothing is updated per tick here; the pointer animation is stepped in draw instead.
     */
    public void processRun()
    {

    }

    /**
     * Maps a touch to the key numbers processKey tests, checked in this order: 0 for the right
     * 100-pixel strip between y 102 and 215, 1 for that strip between y 340 and 450, and 6 for the
     * bottom-right 160 by 100 corner. Any other touch returns -1.
     */
    public int pointerPressed(int pointerX, int pointerY)
    {
        int tmpKey = -1;
        if ((pointerX > (SCREENWIDTH - 100)) && (pointerX < (SCREENWIDTH)) && (pointerY >= 102) && (pointerY <= 215))
        {
            tmpKey = 0;
        }
        else if ((pointerX >= (SCREENWIDTH - 100)) && (pointerX <= (SCREENWIDTH)) && (pointerY > 339) && (pointerY <= 450))
        {
            tmpKey = 1;
        }
        else if ((pointerX >= SCREENWIDTH - 160) && (pointerY >= SCREENHEIGHT - 100))
        {
            tmpKey = 6;
        }
        return tmpKey;
    }
}
