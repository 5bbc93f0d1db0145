package com.torvobex;
import com.mellerio.Device.SmsImpl;

import javax.microedition.lcdui.Graphics;

public class GameLogic extends CanvasXCanvas implements SmsImpl {

    private byte lessonStep;
    private boolean isLessonBorderShow;
    private byte lessonIndex;
    private int rmsLessonSave;

    private static byte curGetPoundFishIndex;
    private static DialogAchieve achieve;

    private static boolean isNeedToSave;

    public static boolean isLessonFishInited;

    private Fish[] fishLesson;
    private byte lessonWordsIndex;
    private boolean isShowEndWords;
    public static byte rmsCurSceneTemp;
    public static byte curSelectLevelGateTemp;
    public static byte curStatus;
    private static byte counterInvincible;

    private final int[] POS_LESSON_FISH;

    public static boolean isNeedToDrawGetPoundFish;
    public static boolean isGameAllOver = false;
    public static int[] rmsAchieveValues;
    public static boolean isInvincibleOn;


    /**
     * Indexed by the rank from dealWithGetPoungFish, 0..10. Each row is {value stored in
     * rmsPoundFishOpen, amount added to rmsAchieveValues[19]}.
     */
    public static final byte[][] POUND_FISH_GIVE_NUM = { {9, 2}, {10, 3}, {15, 1}, {8, 2}, {12, 2}, {17, 1},
                                        {6, 3}, {7, 1}, {18, 1}, {11, 1}, {19, 1} };
    private static int[] rmsPoundFishOpen;

    /**
     * Grants the pound fish for the gate just cleared. Unless the whole game is over, the current
     * scene and gate already point one past it, so step back one gate first.
     */
    private static void dealWithGetPoungFish(){
        byte rank = 0;
        int tCurSceneTemp = rmsCurSceneTemp;
        int tCurSelectLevelGateTemp = curSelectLevelGateTemp;
        if( !isGameAllOver ){
            tCurSelectLevelGateTemp--;
            // Gate 0 wraps to gate 7 of the previous scene. For example, scene 1 gate 0 becomes
            // scene 0 gate 7, which is rank 5.
            if( tCurSelectLevelGateTemp < 0 ){
                tCurSceneTemp--;
                tCurSelectLevelGateTemp = 7;
            }
        }
        // Only the listed scene and gate pairs have their own rank. Any other pair leaves rank at
        // 0, so slot 0 is the one checked.
        switch( tCurSceneTemp ){
            case 0:
                switch( tCurSelectLevelGateTemp ){
                    case 0:
                        rank = 0;
                        break;
                    case 1:
                        rank = 1;
                        break;
                    case 3:
                        rank = 2;
                        break;
                    case 4:
                        rank = 3;
                        break;
                    case 6:
                        rank = 4;
                        break;
                    case 7:
                        rank = 5;
                        break;
                }
                break;
            case 1:
                switch( tCurSelectLevelGateTemp ){
                    case 1:
                        rank = 6;
                        break;
                    case 3:
                        rank = 7;
                        break;
                    case 7:
                        rank = 8;
                        break;
                }
                break;
            case 2:
                switch( tCurSelectLevelGateTemp ){
                    case 2:
                        rank = 9;
                        break;
                    case 7:
                        rank = 10;
                        break;
                }
                break;
        }
        curGetPoundFishIndex = rank;
        System.out.println("rmsPoundFishOpen[index]  " + rmsPoundFishOpen[rank] );
        // A slot is filled only while it is still 0, so each pound fish is granted at most once.
        // For example, rank 5 uses {17, 1}: the slot is set to 17 and rmsAchieveValues[19] grows
        // by 1.
        if( rmsPoundFishOpen[rank] == 0 ){
            System.out.println("index " + rank);
            rmsPoundFishOpen[rank] = POUND_FISH_GIVE_NUM[rank][0];
            rmsAchieveValues[19] += POUND_FISH_GIVE_NUM[rank][1];
            dealWithAchieve();
            isNeedToSave = true;
            saveAchieveValues();

            isNeedToDrawGetPoundFish = true;
            achieve.isRun = true;
            savePoundData();
        }
    }

    /**
     * Maps the selected scene and gate to a lesson index. Scene 0 uses the gate itself (0..7),
     * scene 1 uses 8..11 and scene 2 uses 12..16. Gates without a lesson go straight to
     * setPlayerNewGameData.
     */
    private void dealWithLessonInitLogic() {
        System.out.println("教学的入口***********************************************************");
        // Clears the previous lesson's fish first. A lesson whose case creates no fish then leaves
        // fishLesson null, and drawLessonWindow skips the fish.
        releaseFishLessonRes();
        switch( rmsCurSceneTemp ){
            case 0:
                initLesson( curSelectLevelGateTemp );
                break;
            case 1:
                switch( curSelectLevelGateTemp ){
                    case 0:
                        initLesson( 8 );
                        break;
                    case 1:
                        initLesson( 9 );
                        break;
                    case 2:
                        setPlayerNewGameData();
                        break;
                    case 3:
                        initLesson( 10 );
                        break;
                    case 4:
                        setPlayerNewGameData();
                        break;
                    case 5:
                        setPlayerNewGameData();
                        break;
                    case 6:
                        setPlayerNewGameData();
                        break;
                    case 7:
                        initLesson( 11 );
                        break;
                }
                break;
            case 2:
                switch( curSelectLevelGateTemp ){
                    case 0:
                        initLesson( 12 );
                        break;
                    case 1:
                        initLesson( 13 );
                        break;
                    case 2:
                        initLesson( 14 );
                        break;
                    case 3:
                        initLesson( 15 );
                        break;
                    case 4:
                        setPlayerNewGameData();
                        break;
                    case 5:
                        setPlayerNewGameData();
                        break;
                    case 6:
                        setPlayerNewGameData();
                        break;
                    case 7:
                        initLesson( 16 );
                        break;
                }
                break;
        }
    }


    /**
     * Does nothing when fishLesson is already null. Otherwise it clears every slot, then drops the
     * array.
     */
    private void releaseFishLessonRes(){
        if( fishLesson != null ){
            for( byte i = 0; i < fishLesson.length; i++ ){
                fishLesson[ i ] = null;
            }
            fishLesson = null;
        }
    }

    /**
     * Keys stay locked for the whole setup. keyLockOff runs at the end whether or not the lesson
     * is shown.
     */
    private void initLesson( int index ) {
        System.out.println("教学初始化 --------Lessons");
        keyLockOn();
        setCurLightSwitcher();
        lessonIndex = ( byte ) index;
        System.out.println("rmsLessonSave " + rmsLessonSave);
        System.out.println("(rmsLessonSave & (1 << lessonIndex)) " + (rmsLessonSave & (1 << lessonIndex)));
        // Each lesson owns one bit of rmsLessonSave, so index must stay below 32. A lesson is
        // shown only while its bit is clear, and saveLesson sets the bit, so each lesson appears
        // once.
        if ((rmsLessonSave & (1 << lessonIndex)) == 0) {//如果没有出现过
            // Which fish are shown depends on the scene and gate, not on lessonIndex.
            switch( rmsCurSceneTemp ){
                case 0:
                    switch( curSelectLevelGateTemp ){
                        case 0:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  9,  false );
                            break;
                        case 1:
                            fishLesson = new Fish[ 2 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish(  3,  false );
                            fishLesson[ 1 ] = new Fish(  10,  false );
                            break;
                        case 2:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  20,  false );
                            break;
                        case 3:
                            fishLesson = new Fish[ 2 ];
                            fishLesson[ 0 ] = new Fish(  15,  false );
                            isLessonFishInited = true;
                            fishLesson[ 1 ] = new Fish(  11,  false );
                            break;
                        case 4:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  8,  false );
                            break;
                        case 5:
                            fishLesson = new Fish[ 2 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish(  5,  false );
                            isLessonFishInited = true;
                            fishLesson[ 1 ] = new Fish(  4,  false );
                            break;
                        case 6:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  12,  false );
                            break;
                        case 7:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  17,  false );
                            fishLesson[ 0 ].isShowWeakness = true;
                            break;
                    }
                    break;
                case 1:
                    switch( curSelectLevelGateTemp ){
                        case 1:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  6,  false );
                            break;
                        case 3:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  7,  false );
                            break;
                        case 7:
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish(  18,  false );
                            fishLesson[ 0 ].isShowWeakness = true;
                            break;
                    }
                    break;
                case 2:
                    switch( curSelectLevelGateTemp ){
                        case 1:
                            fishLesson = new Fish[ 1 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish( 0,  false );
                            break;
                        case 2:
                            fishLesson = new Fish[ 1 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish( 1, false );
                            break;
                        case 3:
                            fishLesson = new Fish[ 1 ];
                            isLessonFishInited = true;
                            fishLesson[ 0 ] = new Fish( 2, false );
                            break;
                        case 7:
                            curActWordsOffset = 0;
                            fishLesson = new Fish[ 1 ];
                            fishLesson[ 0 ] = new Fish( 19,  false );
                            fishLesson[ 0 ].isShowWeakness = true;
                            break;
                    }
                    break;
            }
            setCommonBackRes( 4, ( byte ) -60 );
            // The bit is saved as soon as the lesson starts, so leaving partway through does not
            // show it again.
            saveLesson( lessonIndex );
            // Status 4 marks lesson mode. keyLesson sets it back to 1 after the last page of
            // words.
            curStatus = 4;
            System.out.println( "教学模式" );
            lessonWordsIndex = 0;
            CommonTools.releaseTextData();
            CommonTools.initTextData( LESSON_WORDS[ lessonIndex][ lessonWordsIndex ], 260, 160, 60, 0xffffff, 3, false);
            System.out.println( "教学初始化 文字" );
            dealWithNewLessonBorder();
        }
        keyLockOff();
    }

    private void saveLesson( byte index ) {
        // index is a bit position in rmsLessonSave. For example, lesson 9 sets bit 0x200.
        rmsLessonSave |= ( 1 << index );
        saveGate();
    }

    private void saveAct( byte index ) {
    }


    /**
     * Only keys 4, 12 and 5 in keyCodeOn advance the lesson. All other keys are ignored here.
     */
    private void keyLesson( int keyCodeDown, int keyCodeOn, int keyCodePressed ) {
        if( CommonTools.isKeyPressed( keyCodeOn, 4 )||
                CommonTools.isKeyPressed( keyCodeOn, 12 )||
                CommonTools.isKeyPressed( keyCodeOn, 5 )){
            System.out.println( "教学按键 左键" );
            // Pages inside one text block are turned first. Only on its last page does the next
            // entry of LESSON_WORDS load.
            if( CommonTools.isTextOnLastPage() ){
                lessonWordsIndex++;
                // After the final entry, play resumes with invincibility on. Gate 7 does not reset
                // counterInvincible to 22.
                if( lessonWordsIndex >= LESSON_WORDS[ lessonIndex ].length ){
                    curStatus = 1;
                    System.out.println( "教学 切换到~~~~~~~~~~~~~~~~~~~~~~~~ 游戏的 状态" );
                    CommonTools.isTextOnLastPage = false;
                    isLessonBorderShow = false;
                    CommonTools.releaseTextData();
                    isInvincibleOn = true;
                    if( curSelectLevelGateTemp != 7 ){
                        counterInvincible = 22;
                    }
                    releaseFishLessonRes();
                }else{
                    CommonTools.releaseTextData();
                    CommonTools.initTextData( LESSON_WORDS[ lessonIndex ][ lessonWordsIndex ], 260, 160, 60, 0xffffff, 3,
                                        false);
                    System.out.println( "教学键值初始化文字" );
                    boolean isLast = CommonTools.isTextOnLastPage;
                }
            }else{
                CommonTools.keyTextNextPage();
            }
            // Set after every accepted key, whether it turned a page, loaded a new text or ended
            // the lesson.
            lessonStep = 2;
        }
    }

    private void drawLessonWindow( Graphics g ) {
        if( isLessonBorderShow ){
            setClip( g );
            dealWithLessonOffset();
            if( !isShowEndWords ){
                CommonTools.drawHorizontalFadeColorRoundRect( g, LESSON_COLOR[ 0 ], LESSON_COLOR[ 1 ], LESSON_COLOR[ 2 ],
                        LESSON_COLOR[ 3 ], LESSON_POS[ 0 ], curLessonOffsetY + LESSON_POS[ 1 ], LESSON_POS[ 2 ],
                        LESSON_POS[ 3 ], LESSON_RECT_ANGEL[ 0 ], LESSON_RECT_ANGEL[ 1 ], false, -30, -20, 40, 20 );
                // The second side panel starts to the right of the middle panel. Its x is the left
                // panel x plus the left panel width (LESSON_POS[2]) plus the middle panel width
                // (LESSON_POS[5]).
                CommonTools.drawHorizontalFadeColorRoundRect( g, LESSON_COLOR[ 0 ], LESSON_COLOR[ 1 ], LESSON_COLOR[ 2 ],
                        LESSON_COLOR[ 3 ], LESSON_POS[ 0 ] + LESSON_POS[ 2 ] + LESSON_POS[ 5 ],
                        curLessonOffsetY + LESSON_POS[ 1 ], LESSON_POS[ 2 ], LESSON_POS[ 3 ], LESSON_RECT_ANGEL[ 0 ],
                        LESSON_RECT_ANGEL[ 1 ], false, -30, -20, 40, 20 );
            }
            // The middle panel sits at LESSON_POS[0] + LESSON_POS[2], directly after the left
            // panel, and is LESSON_POS[5] wide and LESSON_POS[6] high.
            CommonTools.drawVerticalFadeColorRoundRect( g, LESSON_COLOR[ 0 ], LESSON_COLOR[ 4 ], LESSON_COLOR[ 5 ],
                    LESSON_COLOR[ 6 ], LESSON_POS[ 0 ] + LESSON_POS[ 2 ], curLessonOffsetY + LESSON_POS[ 4 ],
                    LESSON_POS[ 5 ], LESSON_POS[ 6 ], LESSON_RECT_ANGEL[ 0 ], LESSON_RECT_ANGEL[ 1 ], false, -30, -10,
                    40, 20 );
            if( fishLesson != null ){
                drawCommonMenuBack( g, -30, 0, 40, -60, false );
                int length = fishLesson.length;
                for( byte i = 0; i < length; i++ ){
                    // On gate 3, fish are centred horizontally and stacked, with y taken from
                    // POS_LESSON_FISH[3 + i]. This check ignores the scene.
                    if( curSelectLevelGateTemp == 3 ){
                        fishLesson[ i ].ani.draw( g, SCREENWIDTH / 2, POS_LESSON_FISH[ i + 3 ] );
                        fishLesson[ i ].ani.update();
                    }else{
                        // A single fish is centred. With two fish, x comes from POS_LESSON_FISH[0]
                        // and [1], and both share y at POS_LESSON_FISH[2].
                        fishLesson[ i ].ani.draw( g, length == 1 ? SCREENWIDTH / 2 : POS_LESSON_FISH[ i ],
                                POS_LESSON_FISH[ 2 ] );
                        fishLesson[ i ].ani.update();
                        if( fishLesson[ i ].isShowWeakness ){
                            // The weakness is drawn at the centre position. It is only set on
                            // lessons that show a single fish.
                            fishLesson[ i ].drawLessonAniWeakness( g, SCREENWIDTH / 2, POS_LESSON_FISH[ 2 ] );
                        }
                    }
                }
            }
        }
    }

    private final String[][] LESSON_WORDS;

    private int[] LESSON_POS;

    private int[] LESSON_COLOR;
    private byte[] LESSON_RECT_ANGEL;

    private int curActWordsOffset;

    //教学界面在移动
    private int curLessonOffsetY;


    public static void keyLockOn() {
        GameCanvas.keyLock();
    }

    public static void keyLockOff() {
        GameCanvas.keyUnLock();
    }

}
