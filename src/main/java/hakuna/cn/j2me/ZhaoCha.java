/*
 * Holds the fixed tables for three game modes and turns them into ZhaoChaStage objects: getStage
 * dispatches by mode to a story, challenge or all builder. Each builder sizes the stage by a
 * picture count. For every picture it fills ErrCount, ErrIndex, Hint, Effect and PicIndex, then
 * sets the End* fields. Random picks come from Utils.getRanNum. The builders read
 * GameCanvas.instance fields as shared state, GAME_DIFFICULTY as an index and GAME_STORYPLAYED,
 * GAME_EFFECTOPENED and GAME_PICOPENED as bit masks, so that instance must exist before getStage
 * runs. Error indices 0 to 9 are split into three bands by ERRDIFFICULTY1 to ERRDIFFICULTY3.
 */
package hakuna.cn.j2me;

public class ZhaoCha {


    /**
     * Mode ids matched by the switch in getStage; any other value makes getStage return null.
     */
    public static final int GAMETYPE1 = 0, GAMETYPE2 = 1, GAMETYPE3 = 2;

    public static final int TIMETYPE1 = 0, TIMETYPE2 = 2, TIMETYPE3 = 3;

    /**
     * Each of these arrays holds its own index (entry i equals i), so the tables below can name
     * values as GAMESTAGE[n], DIFFICULTY[n], EFFECT[n] and so on; EFFECT.length also bounds the
     * random effect draw.
     */
    public static final int GAMESTAGE[] = {0, 1, 2, 3, 4, 5, 6};


    public static final byte DIFFICULTY [] = {0, 1, 2, 3, 4, 5};

    public static final int AMUSE [] = {0, 1, 2, 3};

    public static final int EFFECT [] = {0, 1, 2};

    public static final int GAMETOOL [] = {0, 1, 2, 3, 4, 5, 6};


    /**
     * Per story stage: how many pictures it has (the length of its STAGEPROP_PICNAME row), the
     * picture ids 0 to 26 it shows, and the starting time copied into TimeStart.
     */
    public static final int
            STAGEPROP_STORY_PICCOUNT[]={4, 4, 3, 4, 4, 4, 4},
            STAGEPROP_PICNAME[][]={{0, 1, 2, 3},
                    {4, 5, 6, 7},
                    {8, 9, 10},
                    {11, 12, 13, 14},
                    {15, 16, 17, 18},
                    {19, 20, 21, 22},
                    {23, 24, 25, 26}},
            STAGEPROP_STORY_TIMELIMIT[] = {80000, 90000, 90000, 100000, 110000, 120000, 130000};
    /**
     * Starting time for challenge mode, where TimeCountDown is true.
     */
    public static final int STAGEPROP_CHALLENGE_TIMELIMIT = 10000;

    /**
     * For stage n this gives n + 1, and the last stage wraps to 0.
     */
    public static final int
            STAGEPROP_STORY_ENDSTORYSTAGE[]={GAMESTAGE[1], GAMESTAGE[2], GAMESTAGE[3], GAMESTAGE[4], GAMESTAGE[5], GAMESTAGE[6], GAMESTAGE[0]};
    /**
     * Per story stage, copied into EndDifficulty and EndAmuse by getStoryStage.
     */
    public static final byte STAGEPROP_STORY_ENDDIFFICULTY[]={DIFFICULTY[1], DIFFICULTY[2], DIFFICULTY[3], DIFFICULTY[4], DIFFICULTY[5], DIFFICULTY[0], DIFFICULTY[0]};
    public static final int STAGEPROP_STORY_ENDAMUSE[]={AMUSE[1], AMUSE[0], AMUSE[0], AMUSE[2], AMUSE[0], AMUSE[0], AMUSE[3]};


    /**
     * Number of opened pictures the challenge needs, and also the number of pictures it uses, per
     * difficulty; difficulty 0 needs none and builds a stage with zero pictures.
     */
    public static final int[] DIFFPROP_CHALLENGE_PICCOUNT = {0, 4, 8, 10, 12, 15};
    /**
     * Per stage and picture, how many indices to draw from the easy, normal and hard band. The
     * three counts must add up to the PICPROP_STORY_ERRCOUNT entry, e.g. stage 6 picture 0: 2 + 3
     * + 2 = 7. Each count must also stay within its band size (3, 4, 3), or the retry loop finds
     * no unused index and never ends.
     */
    public static final int[][] DIFFPROP_STORY_EASYERRCOUNT = {
                    {3, 3, 2, 2},
                    {2, 2, 1, 1},
                    {3, 1, 1, 1},
                    {1, 1, 1, 1},
                    {2, 1, 1, 1},
                    {2, 1, 1, 1},
                    {2, 2, 1, 0}},
            DIFFPROP_STORY_NORMALERRCOUNT = {
                    {0, 0, 1, 1},
                    {1, 1, 2, 2},
                    {1, 3, 3, 2},
                    {3, 3, 2, 1},
                    {3, 3, 2, 2},
                    {4, 4, 3, 3},
                    {3, 2, 3, 4}},
            DIFFPROP_STORY_HARDERRCOUNT = {
                    {0, 0, 0, 0},
                    {0, 0, 0, 0},
                    {0, 0, 0, 1},
                    {0, 0, 1, 2},
                    {0, 1, 2, 2},
                    {0, 1, 2, 2},
                    {2, 3, 3, 3}};

    /**
     * Preset effect per story picture, used only while the stage's played bit is still clear.
     */
    public static final int[] EFFECT_STORY[]={
            {EFFECT[0], EFFECT[0], EFFECT[0], EFFECT[0]},
            {EFFECT[1], EFFECT[0], EFFECT[0], EFFECT[0]},
            {EFFECT[0], EFFECT[0], EFFECT[0], EFFECT[0]},
            {EFFECT[2], EFFECT[0], EFFECT[0], EFFECT[0]},
            {EFFECT[0], EFFECT[0], EFFECT[0], EFFECT[0]},
            {EFFECT[0], EFFECT[0], EFFECT[0], EFFECT[0]},
            {EFFECT[0], EFFECT[0], EFFECT[0], EFFECT[0]}};


    /**
     * Per difficulty band counts for challenge pictures; their sum is the length of each challenge
     * ErrIndex row. DIFFPROP_EFFECTCENT is the percent chance of drawing an effect.
     */
    public static final int
            DIFFPROP_CHALLENGE_EASYERRCOUNT[]= {0, 3, 2, 2, 2, 1},
            DIFFPROP_CHALLENGE_NORMALERRCOUNT[]= {0, 0, 1, 2, 2, 1},
            DIFFPROP_CHALLENGE_HARDERRCOUNT[]= {0, 0, 0, 2, 1, 1},
            DIFFPROP_EFFECTCENT[]= {0, 30, 40, 50, 60, 70};
    /**
     * Band bounds: easy indices are 0 to 2, normal 3 to 6, hard 7 to 9.
     */
    public static final int ERRDIFFICULTY1 = 3, ERRDIFFICULTY2 = 7, ERRDIFFICULTY3 = 10;

    /**
     * PICPROP_STORY_ERRCOUNT sizes each story ErrIndex row. DIFFPROP_ALL_ERRCOUNT covers all ten
     * indices for the all mode.
     */
    public static final int
            PICPROP_STORY_ERRCOUNT[][] = {{3, 3, 3, 3},
                    {3, 3, 3, 3},
                    {4, 4, 4},
                    {4, 4, 4, 4},
                    {5, 5, 5, 5},
                    {6, 6, 6, 6},
                    {7, 7, 7, 7}},
            DIFFPROP_ALL_ERRCOUNT = 10;
    /**
     * One text per picture, shaped like STAGEPROP_PICNAME, copied into Hint by the story and all
     * builders.
     */
    public static final String
            PICPROP_HINT[][] = {
                    {"            春游\n\n第一幕\n大家开心的享受这一年一度的春游。突然，有人发现汽车后面有一个奇怪的老大爷在拼命的追赶……" , "第二幕\n汽车一路飞驰，大家欢声笑语不断，老大爷却执着地奔跑着……", "第三幕\n这时，好像有人想到了什么……", "第四幕\n囧……"},
                    {"            穿越\n\n第一幕\n一日，我梦见一道电光一闪而过！", "第二幕\n居然神奇的穿越了……", "第三幕\n没想到还有一个很大的惊喜！", "第四幕\n正在我陶醉的时候，漂亮的媳妇喊我吃药了……"},
                    {"            搞矛\n\n第一幕\n传说刘备还在曹操帐下的时候，有一日……", "第二幕\n粗犷奔放的张飞大吼一声！", "第三幕\n可怜的张飞还没搞明白怎么回事……"},
                    {"          各自准备\n\n第一幕\n期末考试成绩揭晓，可怜的我得到的分数更“可怜”……", "第二幕\n还是先给老爸打个“预防针”吧！", "第三幕\n不一会，老爸的短信回了过来……", "第四幕\n老爸的态度是……"},
                    {"          售票员\n\n第一幕\n一日，青梅竹马的小妮问我：“你将来喜欢干什么？”。", "第二幕\n我思考了片刻……", "第三幕\n“我想坐着汽车兜风，而且口袋里装满了钱”我说道……", "第四幕\n小妮脱口而出：“我知道了，你想当售票员！”……"},
                    {"            体检\n\n第一幕\n新学期开学体检，当进行到男生女生最尴尬的项目时……", "第二幕\n只听医生在里面说道：“你的挺长的啊！”，我顿时感到压力很大！", "第三幕\n轮到我的时候，医生对我说：“你的也挺长的啊！”我得意的笑~~", "第四幕\n可是，理想和现实是有差距的……"},
                    {"            许愿\n\n第一幕\n压抑多年的我终于有一天鼓起勇气喊出了自己的心声！", "第二幕\n于是，神奇的事情发生了……", "第三幕\n我怀着激动的心情接受上帝的恩赐！", "第四幕\n结果……"}};

    /**
     * Stored in TimeDeduct for story and challenge stages; the all mode uses 0.
     */
    public static final int GAMEPROP_STORY_DEDUCTTIME = 1000;

    /**
     * stageid is ignored for the challenge mode and must be 0 to 6 for the other two. The result
     * is null for an unknown typeid or when the challenge has too few opened pictures.
     */
    public static ZhaoChaStage getStage(int typeid, int stageid){
        ZhaoChaStage zczs = null;
        switch (typeid){
            case GAMETYPE1 : zczs = getStoryStage(stageid); break;
            case GAMETYPE2 : zczs = getChallengeStage(); break;
            case GAMETYPE3 : zczs = getAllStage(stageid); break;
        }
        return  zczs;
    }

    private static ZhaoChaStage getStoryStage(int stageid){
        // The loop below takes its bound from ErrCount.length and indexes the other per-picture
        // arrays with the same i, so the constructor argument must size them all.
        ZhaoChaStage zcs = new ZhaoChaStage(STAGEPROP_STORY_PICCOUNT[stageid]);
        zcs.GameType = GAMETYPE1;
        zcs.GameStage = stageid;
        zcs.TimeType = TIMETYPE3;
        zcs.TimeStart = STAGEPROP_STORY_TIMELIMIT[stageid];
        zcs.TimeDeduct = GAMEPROP_STORY_DEDUCTTIME;
        zcs.TimeCountDown = false;
        for(int i = 0;i <= zcs.ErrCount.length - 1;i++){
            zcs.ErrCount[i] = PICPROP_STORY_ERRCOUNT[stageid][i];
            // Slots start at -1; the duplicate scan only looks at positions below tindex, so these
            // placeholders never block a draw.
            zcs.ErrIndex[i] = new int[zcs.ErrCount[i]];
            for(int j= 0; j <= zcs.ErrIndex[i].length - 1; j++){
                zcs.ErrIndex[i][j] = -1;
            }
            // tindex runs across all three bands, so the row holds easy picks first, then normal,
            // then hard.
            int tindex = 0, terr;
            //easy checkpoints
            for(int j= 0; j <= DIFFPROP_STORY_EASYERRCOUNT[stageid][i] - 1; j++){
                while(true){
                    // Draws from 0 to 2 and retries until the value is not already in the row,
                    // e.g. with row {1, -1, -1} a draw of 1 is rejected and a draw of 0 is stored
                    // at position 1.
                    terr = Utils.getRanNum() % ERRDIFFICULTY1;
                    boolean fail = true;
                    for(int l = 0; l <= tindex - 1; l++){
                        if(zcs.ErrIndex[i][l] == terr){
                            fail = false;
                            break;
                        }
                    }
                    if(fail){
                        zcs.ErrIndex[i][tindex] = terr;
                        tindex++;
                        break;
                    }
                }
            }
            //normal checkpoints
            for(int j= 0; j <= DIFFPROP_STORY_NORMALERRCOUNT[stageid][i] - 1; j++){
                while(true){
                    // Draws from 3 to 6 with the same retry rule.
                    terr = Utils.getRanNum() % (ERRDIFFICULTY2 - ERRDIFFICULTY1) + ERRDIFFICULTY1;
                    boolean fail = true;
                    for(int l = 0; l <= tindex - 1; l++){
                        if(zcs.ErrIndex[i][l] == terr){
                            fail = false;
                            break;
                        }
                    }
                    if(fail){
                        zcs.ErrIndex[i][tindex] = terr;
                        tindex++;
                        break;
                    }
                }
            }
            //hard checkpoints
            for(int j= 0; j <= DIFFPROP_STORY_HARDERRCOUNT[stageid][i] - 1; j++){
                while(true){
                    // Draws from 7 to 9 with the same retry rule.
                    terr = Utils.getRanNum() % (ERRDIFFICULTY3 - ERRDIFFICULTY2) + ERRDIFFICULTY2;
                    boolean fail = true;
                    for(int l = 0; l <= tindex - 1; l++){
                        if(zcs.ErrIndex[i][l] == terr){
                            fail = false;
                            break;
                        }
                    }
                    if(fail){
                        zcs.ErrIndex[i][tindex] = terr;
                        tindex++;
                        break;
                    }
                }
            }
            zcs.Hint[i] = PICPROP_HINT[stageid][i];
            //stage already played: by the difficulty's chance, pick a random opened effect
            if (((GameCanvas.instance.GAME_STORYPLAYED >> stageid) & 1) == 1) {
                // Percent chance from the difficulty; at difficulty 0 the chance is 0, so Effect
                // is always EFFECT[0].
                if (Utils.getRanNum() % 100 < DIFFPROP_EFFECTCENT[GameCanvas.instance.GAME_DIFFICULTY]) {
                    int tefft;
                    while (true) {
                        // First checks whether any effect bit 1 to EFFECT.length - 1 is set, so
                        // the random retry below cannot run forever on an empty mask.
                        for (tefft = 1; tefft <= EFFECT.length - 1; tefft++) {
                            if (((GameCanvas.instance.GAME_EFFECTOPENED >> tefft) & 1) == 1) {
                                break;
                            }
                        }
                        if (tefft <= EFFECT.length - 1) { //at least one effect is opened
                            // Draws 1 or 2 until an opened one comes up, e.g. mask 4 has only bit
                            // 2 set, so draws of 1 repeat until 2 is drawn.
                            tefft = Utils.getRanNum() % (EFFECT.length - 1) + 1;
                            if (((GameCanvas.instance.GAME_EFFECTOPENED >> tefft) & 1) == 1) {
                                break;
                            }
                        } else { //no effect opened
                            tefft = 0;
                            break;
                        }
                    }
                    zcs.Effect[i] = tefft;
                }else{
                    zcs.Effect[i] = EFFECT[0];
                }
            } else {
                //stage not played yet: use the stage's preset effect
                zcs.Effect[i] = EFFECT_STORY[stageid][i];
            }
            // PicIndex takes the stage's fixed picture id for this slot.
            zcs.PicIndex[i] = STAGEPROP_PICNAME[stageid][i];
        }
        zcs.EndDifficulty = STAGEPROP_STORY_ENDDIFFICULTY[stageid];
        // Story stages give no tools, so both tool arrays are empty.
        zcs.EndTool = new int[0];
        zcs.EndToolCount = new int[0];
        zcs.EndAmuse = STAGEPROP_STORY_ENDAMUSE[stageid];
        return zcs;
    }

    private static ZhaoChaStage getChallengeStage(){
        int tcount = 0;
        // Counts set bits 0 to 26 of GAME_PICOPENED, one per picture id.
        for(int i=0;i<=26;i++){
            if(((GameCanvas.instance.GAME_PICOPENED >> i) & 1) == 1){
                tcount ++;
            }
        }
        // With too few opened pictures nothing is built and null is returned.
        if(tcount >= DIFFPROP_CHALLENGE_PICCOUNT[GameCanvas.instance.GAME_DIFFICULTY]){
            ZhaoChaStage zcs = new ZhaoChaStage(DIFFPROP_CHALLENGE_PICCOUNT[GameCanvas.instance.GAME_DIFFICULTY]);
            zcs.GameType = GAMETYPE2;
            zcs.GameStage = 0; //challenge mode needn't to consider stage
            zcs.TimeType = TIMETYPE2;
            zcs.TimeStart = STAGEPROP_CHALLENGE_TIMELIMIT;
            zcs.TimeDeduct = GAMEPROP_STORY_DEDUCTTIME;
            zcs.TimeCountDown = true;
            int terr, tindex, j, l;
            for(int i = 0;i <= zcs.ErrCount.length - 1;i++){
                // tcount is reused here as the candidate count per picture, e.g. difficulty 3
                // gives 2 + 2 + 2 = 6.
                tcount = DIFFPROP_CHALLENGE_EASYERRCOUNT[GameCanvas.instance.GAME_DIFFICULTY]
                        + DIFFPROP_CHALLENGE_NORMALERRCOUNT[GameCanvas.instance.GAME_DIFFICULTY]
                        + DIFFPROP_CHALLENGE_HARDERRCOUNT[GameCanvas.instance.GAME_DIFFICULTY];
                // Only one difference counts per challenge picture, while ErrIndex keeps all
                // tcount drawn candidates.
                zcs.ErrCount[i] = 1;
                zcs.ErrIndex[i] = new int[tcount];
                for(j= 0; j <= zcs.ErrIndex[i].length - 1; j++){
                    zcs.ErrIndex[i][j] = -1;
                }
                tindex = 0;
                //easy checkpoints
                for(j= 0; j <= DIFFPROP_CHALLENGE_EASYERRCOUNT[GameCanvas.instance.GAME_DIFFICULTY] - 1; j++){
                    while(true){
                        terr = Utils.getRanNum() % ERRDIFFICULTY1;
                        boolean fail = true;
                        for(l = 0; l <= tindex - 1; l++){
                            if(zcs.ErrIndex[i][l] == terr){
                                fail = false;
                                break;
                            }
                        }
                        if(fail){
                            zcs.ErrIndex[i][tindex] = terr;
                            tindex++;
                            break;
                        }
                    }
                }
                //normal checkpoints
                for(j= 0; j <= DIFFPROP_CHALLENGE_NORMALERRCOUNT[GameCanvas.instance.GAME_DIFFICULTY] - 1; j++){
                    while(true){
                        terr = Utils.getRanNum() % (ERRDIFFICULTY2 - ERRDIFFICULTY1) + ERRDIFFICULTY1;
                        boolean fail = true;
                        for(l = 0; l <= tindex - 1; l++){
                            if(zcs.ErrIndex[i][l] == terr){
                                fail = false;
                                break;
                            }
                        }
                        if(fail){
                            zcs.ErrIndex[i][tindex] = terr;
                            tindex++;
                            break;
                        }
                    }
                }
                //hard checkpoints
                for(j= 0; j <= DIFFPROP_CHALLENGE_HARDERRCOUNT[GameCanvas.instance.GAME_DIFFICULTY] - 1; j++){
                    while(true){
                        terr = Utils.getRanNum() % (ERRDIFFICULTY3 - ERRDIFFICULTY2) + ERRDIFFICULTY2;
                        boolean fail = true;
                        for(l = 0; l <= tindex - 1; l++){
                            if(zcs.ErrIndex[i][l] == terr){
                                fail = false;
                                break;
                            }
                        }
                        if(fail){
                            zcs.ErrIndex[i][tindex] = terr;
                            tindex++;
                            break;
                        }
                    }
                }
                // Challenge pictures carry an empty hint.
                zcs.Hint[i] = "";
                //open effect card
                if (Utils.getRanNum() % 100 < DIFFPROP_EFFECTCENT[GameCanvas.instance.GAME_DIFFICULTY]) {
                    int tefft;
                    while (true) {
                        for (tefft = 1; tefft <= EFFECT.length - 1; tefft++) {
                            if (((GameCanvas.instance.GAME_EFFECTOPENED >> tefft) & 1) == 1) {
                                break;
                            }
                        }
                        if (tefft <= EFFECT.length - 1) { //at least one effect is opened
                            tefft = Utils.getRanNum() % (EFFECT.length - 1) + 1;
                            if (((GameCanvas.instance.GAME_EFFECTOPENED >> tefft) & 1) == 1) {
                                break;
                            }
                        } else { //no effect opened
                            tefft = 0;
                            break;
                        }
                    }
                    zcs.Effect[i] = tefft;
                }else{
                    zcs.Effect[i] = EFFECT[0];
                }
                // Picks a random opened picture. This ends because at least
                // DIFFPROP_CHALLENGE_PICCOUNT bits are set whenever the loop runs. Earlier slots
                // are not checked, so a picture may repeat.
                while(true){
                    tindex = Utils.getRanNum() % 27;
                    if(((GameCanvas.instance.GAME_PICOPENED >> tindex) & 1) == 1) break;
                }
                zcs.PicIndex[i] = tindex;
            }
            zcs.EndDifficulty = DIFFICULTY[0];
            // Reward is one tool, GAMETOOL[5], with count 3.
            zcs.EndTool = new int[]{GAMETOOL[5]};
            zcs.EndToolCount = new int[]{3};
            zcs.EndAmuse = AMUSE[0];
            return zcs;
        }
        return null;
    }

    private static ZhaoChaStage getAllStage(int stageid){
        // Same picture count and picture ids as the story stage, but with untimed counting up.
        ZhaoChaStage zcs = new ZhaoChaStage(STAGEPROP_STORY_PICCOUNT[stageid]);
        zcs.GameType = GAMETYPE3;
        zcs.GameStage = stageid;
        zcs.TimeType = TIMETYPE1; //all mode means countup without limitation
        zcs.TimeStart = 0;
        zcs.TimeDeduct = 0;
        zcs.TimeCountDown = false;
        int i = 0, j;
        for(i = 0;i <= zcs.ErrCount.length - 1;i++){
            // Every picture gets all ten indices 0 to 9 in order, with no random draw.
            zcs.ErrCount[i] = DIFFPROP_ALL_ERRCOUNT;
            zcs.ErrIndex[i] = new int[zcs.ErrCount[i]];
            for(j= 0; j <= zcs.ErrIndex[i].length - 1; j++){
                zcs.ErrIndex[i][j] = j;
            }

            zcs.Hint[i] = PICPROP_HINT[stageid][i];

            //open effect card
            if (Utils.getRanNum() % 100 < DIFFPROP_EFFECTCENT[GameCanvas.instance.GAME_DIFFICULTY]) {
                int tefft;
                while (true) {
                    for (tefft = 1; tefft <= EFFECT.length - 1; tefft++) {
                        if (((GameCanvas.instance.GAME_EFFECTOPENED >> tefft) & 1) == 1) {
                            break;
                        }
                    }
                    if (tefft <= EFFECT.length - 1) { //at least one effect is opened
                        tefft = Utils.getRanNum() % (EFFECT.length - 1) + 1;
                        if (((GameCanvas.instance.GAME_EFFECTOPENED >> tefft) & 1) == 1) {
                            break;
                        }
                    } else { //no effect opened
                        tefft = 0;
                        break;
                    }
                }
                zcs.Effect[i] = tefft;
            }
            zcs.PicIndex[i] = STAGEPROP_PICNAME[stageid][i];
        }
        // The all mode gives no end difficulty, tools or amuse value beyond index 0 entries.
        zcs.EndDifficulty = DIFFICULTY[0];
        zcs.EndTool = new int[0];
        zcs.EndToolCount = new int[0];
        zcs.EndAmuse = AMUSE[0];
        return zcs;
    }
}
