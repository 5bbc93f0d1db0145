/*
 * Models one sea creature or collectible pickup in the game: its kind, position, animation and
 * per-frame behaviour. A Fish is built with a type id and respawned through initFishData(), which
 * counts the kinds already present in GameLogic.fish and switches to the first id still below its
 * quota in FISH_GATE_NUM for the current scene, gate and player level. Each frame, processRun()
 * runs turning, collision, effect, timer and movement steps, and each step is gated by one of the
 * isSwitcher… flags. drawMe and the other draw methods then render the fish offset by
 * GameLogic.curStartDrawPosX/Y. Animation caches, pickup counts and spawn tables are static and
 * shared by every instance. For that reason, a pickup's counts must be given back whenever it is
 * collected or leaves the area.
 */
package com.torvobex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fish {
	/**
	 * Size of every per-type table (FISH_GATE_NUM's last dimension, aniFishCrd, aniFishImg,
	 * GIVE_SCORE). Type ids run 0–23: ids 0–5 are pickups, 6–22 are creatures and 23 is the
	 * add-life pickup.
	 */
	public static final byte TOTAL_FISH_TYPES = 24;

	/**
	 * Creature ids start at 6 so that ids 0–5 stay free for the TYPE_PROP_ pickups.
	 * FISH_SPEED_DATA rows are indexed by type id minus 6, so row 0 is this float fish.
	 */
	public static final byte TYPE_1_FLOAT = 6;
	public static final byte TYPE_1_LIGHTNING = 7;
	public static final byte TYPE_1_DOLPHIN = 8;
	public static final byte TYPE_1_SMALL_YELLOW = 9;
	public static final byte TYPE_1_CLOWN = 10;
	public static final byte TYPE_1_LEVEL_UP = 11;
	public static final byte TYPE_1_CUTTLEFISH = 12;

	public static final byte TYPE_2_TUNNY = 13;
	public static final byte TYPE_3_ZABRA = 14;
	public static final byte TYPE_4_SAILFISH = 15;

	public static final byte TYPE_5_SHARK = 16;

	public static final byte TYPE_6_POMFRET = 17;
	public static final byte TYPE_6_BIGSHARK = 18;
	public static final byte TYPE_6_DEVIATE = 19;
	public static final byte TYPE_6_MUSSEL = 20;
	public static final byte TYPE_6_POMFRET_MID = 21;
	public static final byte TYPE_6_POMFRET_SMALL = 22;
	/**
	 * Add-life is the last id, and it uses the last slot (TOTAL_PROP_NUM - 1 = 6) of
	 * curEachPropInitNum rather than its own id.
	 */
	public static final byte TYPE_0_ADD_LIFE = 23;

	/**
	 * Ids passed to ani.setAnimation. In the swim, eat, function and dolphin pairs the left
	 * variant is even and the right one odd. The two turn ids play before the swim animation of
	 * the new side, and dealWithTurnAround swaps them for the matching swim animation when they
	 * end.
	 */
	public static final byte ANI_LEFT_SWIM = 0;
	public static final byte ANI_RIGHT_SWIM = 1;
	public static final byte ANI_TURN_RIGHT = 2;
	public static final byte ANI_TURN_LEFT = 3;
	public static final byte ANI_LEFT_EAT = 4;
	public static final byte ANI_RIGHT_EAT = 5;
	public static final byte ANI_LEFT_FUNCTION = 6;
	public static final byte ANI_RIGHT_FUNCTION = 7;
	public static final byte ANI_LEFT_DOL_BIG = 8;
	public static final byte ANI_RIGHT_DOL_BIG = 9;
	public static final byte ANI_LEFT_DOL_SMALL = 10;
	public static final byte ANI_RIGHT_DOL_SMALL = 11;

	/**
	 * fishClassification is compared with GameLogic.curPlayerLevel. A fish whose class is at most
	 * the player level can be bitten (isCollidePlayerAttack). A higher class enables its attack
	 * check and following. Pickups use CLASS_0, FOLLOW_W is indexed by class - 1 and
	 * FOLLOW_COUNTER by class - CLASS_2.
	 */
	public static final byte CLASS_0 = 0;
	public static final byte CLASS_1 = 1;
	public static final byte CLASS_2 = 2;
	public static final byte CLASS_3 = 3;
	public static final byte CLASS_4 = 4;
	public static final byte CLASS_5 = 5;
	public static final byte CLASS_6 = 6;

	/**
	 * Pickup ids share the type-id space with creatures. They also index BASIC_SPEED,
	 * curEachPropInitNum and the last dimension of INIT_PROP_LIMITS.
	 */
	public static final byte TYPE_PROP_OIE = 0;
	public static final byte TYPE_PROP_NET = 1;
	public static final byte TYPE_PROP_LEVELDN = 2;
	public static final byte TYPE_PROP_MORE = 3;
	public static final byte TYPE_PROP_SPEEDUP = 4;
	public static final byte TYPE_PROP_PROTECT = 5;

	/**
	 * Margin beyond the body size that a fish may pass the canvas edge before isOutOfArea reacts.
	 * NO_LINK marks an empty beenTrappedLink or slowDownLink, both of which are indexes into
	 * GameLogic.fish.
	 */
	public static final byte OUT_W = 20;
	public static final byte OUT_H = 20;
	public static final byte NO_LINK = -1;

	/**
	 * Vertical step per frame for pickups, indexed by pickup id. The positive entries (ids 0–2)
	 * fall from above and match initPropPosUpDown(true). The negative ones rise from below and
	 * match initPropPosUpDown(false). Add-life reads entry INDEX_ADDLIFE.
	 */
	private static final byte[] BASIC_SPEED = { 2, 1, 5, -5, -5, -5, -5 };

	/**
	 * Frames a trap or slow-down link lasts in dealWithCounter, measured by a counter reaching a
	 * multiple of 40.
	 */
	public static final byte MAX_LAST_COUNTER = 40;
	/**
	 * Pound fish step vertically only on frames where a random draw mod 15 is zero, which is about
	 * one frame in 15.
	 */
	private final byte MAX_POUND_FISH_TWINKLING_TIME = 15;
	/**
	 * Number of drawMz calls that show the image after a cuttlefish's escape.
	 */
	private final byte MZ_TIME = 30;
	/**
	 * Both dizzy timers count frames and wrap with a modulo test, so each phase lasts exactly this
	 * many calls.
	 */
	private final byte MAX_DIZZY_TIME = 40;
	private final byte MAX_DIZZY_BYDOLPHIN_TIME = 30;

	/**
	 * swimLogicForFish decays leg speeds once every 10 frames.
	 */
	private final byte TOTAL_SPEED_CHANGE_TIME = 10;

	private static final byte INDEX_OIE_DN = 0;
	private static final byte INDEX_NET_DN = 1;
	private static final byte INDEX_LEVELDN = 2;
	private static final byte INDEX_MORE = 3;
	private static final byte INDEX_SPEEDUP = 4;
	private static final byte INDEX_PROTECT = 5;
	private static final byte INDEX_ADDLIFE = 5;

	/**
	 * The add-life pickup may spawn only while GameLogic.curAddLifeNum is below this value of 1.
	 */
	private static final byte TOTAL_ADDLIFE_NUM = 1;
	/**
	 * Length of curEachPropInitNum: the six pickup kinds plus add-life in the last slot.
	 */
	public static byte TOTAL_PROP_NUM = 7;
	/**
	 * dealWithPropInitTime admits a new pickup only while fewer than 5 pickups are counted as
	 * live.
	 */
	private final byte MAX_PROP_NUM = 5;

	/**
	 * Shared per-type caches, filled lazily in initData so that each type's crd and image load
	 * once for all fish of that type.
	 */
	public static CrdFileData4[] aniFishCrd = null;
	public static Image[] aniFishImg = null;
	public static Image tishi;

	/**
	 * Live pickup counts, per kind and in total. initData increments them, while doFunction
	 * (collected) and isOutOfArea (left the area) decrement them. initData indexes the array
	 * without a null check, so initializePropInitRelated must run before any pickup is
	 * initialised.
	 */
	private static byte[] curEachPropInitNum;
	private static byte curPropInitedNum;

	public static boolean isArrayInitialized;

	/**
	 * The weakness marker animation is built on the first drawAniWeakness or drawLessonAniWeakness
	 * call and then shared by every boss.
	 */
	private static boolean isAniWeaknessLoaded;
	public static Animation aniWeakness;

	/**
	 * One electricity animation serves every lightning fish. initElctricity builds it once and
	 * drawShocked draws it.
	 */
	private static Image imgElctricity;
	private static CrdFileData4 crdElctricity;
	public static Animation aniElctricity;

	private static Image imgMz;

	/**
	 * This fish's main animation, rebuilt by initData whenever isResLoad is false. Positioning and
	 * collision code read ani.body and ani.curFd.atkRect, so ani must exist before processRun or
	 * any draw method runs.
	 */
	Animation ani = null;

	/**
	 * A second layer built only for TYPE_6_BIGSHARK and drawn by drawSharkStuff.
	 */
	Animation aniExtra;
	private static Image imgAttention;

	boolean isDrawExpression;
	boolean isDrawMz;
	/**
	 * When a cuttlefish starts escaping it stores its position in mzPosX/mzPosY. drawMz later
	 * draws the image there, so the image stays behind while the fish moves on.
	 */
	private boolean isPrepareToDrawMz;
	private int mzPosX;
	private int mzPosY;

	boolean isDrawFish;

	/**
	 * Collision results set by the isCollide… methods earlier in processRun. doFunction reads and
	 * clears them in the same frame.
	 */
	boolean isBeenDizzyByDolphin;
	private boolean isCollidedAttackBody;
	private boolean isCollidedBodyAttack;
	private boolean isCollidedWithWeakness;

	/**
	 * Gates for the steps of processRun: swim logic, collision checks, out-of-area handling,
	 * doFunction, the boss weakness check, doCounter and swimAway. ifInitAgainClosed clears all of
	 * them to park a fish.
	 */
	boolean isSwitcherSwimLogicOn;
	private boolean isSwitcherCollidedWithOn;
	boolean isSwitcherOutOfAreaOn;
	boolean isSwitcherFunctionOn;
	private boolean isCoolidedWithWeaknessOn;
	private boolean isSwitcherCounterOn;
	boolean isSwimAwayOn;

	/**
	 * Per-type behaviour chosen in initData: whether escapeLogic runs, and whether the chase code
	 * in swimLogicForFish applies.
	 */
	private boolean isNeed2Escape;
	private boolean isNeed2Follow;

	/**
	 * Set by escapeLogic when the player comes close. swimLogicForFish then plans an escape leg
	 * and clears the flag once that leg ends.
	 */
	private boolean isNeedToEscapeIsTrue;
	/**
	 * isNeedToCheckPlayerAttack means the player can bite this fish. isNeedToCheckAttackPlayer
	 * means this fish's attack box is tested, and it also makes isCollideWithPlayer use the
	 * player's body box instead of the player's attack box.
	 */
	boolean isNeedToCheckPlayerAttack;
	boolean isNeedToCheckAttackPlayer;
	boolean isNeedToCheckBeEatenByAFish;

	boolean isBeenShocked;

	/**
	 * Set through setFishEat(true). The following setFishEat call triggers player reborn unless
	 * the player is invincible.
	 */
	boolean isAttackPlayer;
	private boolean isBeEatenFunctionSet;
	boolean isDizzy;
	private boolean isDizzySwitcherOn;
	/**
	 * While set, isCollideWithPlayer tests against the player's body. A lightning fish or a
	 * transformed dolphin sets it so that any contact counts.
	 */
	private boolean isPropAttack;
	private boolean isAchieveLocked;

	/**
	 * Mussel only: after an opening animation ends, dealWithMusselOpenClose swaps in the matching
	 * idle-open animation.
	 */
	private boolean isNeedToResetAni;

	/**
	 * Pound fish are moved only by swimLogicForPoundFish and drawn by drawPoundFish. processRun
	 * returns right after moving them, so they never collide.
	 */
	private boolean isPoundFish;
	/**
	 * False forces initData to rebuild ani for the current type. setType clears it, so a type
	 * change always reloads the animation.
	 */
	private boolean isResLoad;
	int curFishType;

	/**
	 * Position relative to GameLogic.curStartDrawPosX/Y. The screen position is the sum, and the
	 * player's curPlayerX/Y is compared with that sum throughout.
	 */
	int curPosX;
	int curPosY;
	boolean isDirLeft;
	private boolean isDirUp;
	/**
	 * isTurnAround means a turn animation is playing, and dealWithTurnAround replaces it when it
	 * finishes. isTurnBack and turnBackSpeed carry a chasing fish past the player after it
	 * overshoots.
	 */
	private boolean isTurnAround;
	private boolean isTurnBack;
	private int turnBackSpeed;
	/**
	 * The horizontal direction planned for the next leg. swimLogicForFish applies it only when it
	 * differs from the current facing.
	 */
	private boolean isDirLeftTemp;

	/**
	 * When true, initFishData parks the fish off-screen instead of respawning it. Pickup types
	 * start with it set, and dealWithPropInitTime clears it to let one in.
	 */
	boolean isInitAgainClosed;

	/**
	 * The first initPos call for a boss places it at an edge. Later calls only nudge it through
	 * initPosForBoss.
	 */
	private boolean isPosInited;

	private byte counter;
	private byte beenTrappedCounter;
	byte speedDownCounter;
	private byte counterChangeSpeed;
	private byte counterChangeBody;
	private byte counterBeenDizzyByDolphin;
	/**
	 * Indexes into GameLogic.fish of a fish this one holds or carries, or NO_LINK. dealWithCounter
	 * releases the link after MAX_LAST_COUNTER frames.
	 */
	byte beenTrappedLink;
	byte slowDownLink;

	byte fishClassification;

	/**
	 * Dolphin states: isChangeBodyOn is the transformed phase and isChangeBodyLockOn the cooldown
	 * after it. The lightning fish has the same pair with isLightlingOn and isLightlingLockOn.
	 */
	boolean isChangeBodyOn;
	boolean isBeenTrapped;
	boolean isBeenTrappedLocked;
	boolean isSlowDown;

	/**
	 * True during a window of frames near the end of the mussel's closing animation. doFunction
	 * reborns the player only while it is set.
	 */
	boolean isNeedToCheckMusselEat;

	boolean isDeviateMoveLogicInit;
	private boolean isRushUp;
	private boolean isNeedToRush;
	boolean isLightlingOn;
	boolean isChangeBodyLockOn;
	private boolean isFollowingTrue;
	private boolean isCuttlefishTriggerOn;

	boolean isLightlingLockOn;

	private byte counterLightlingOn;

	/**
	 * curWeaknessIndex selects this boss's current WEAKNESS entry. curBiteWeaknessNum counts bites
	 * on that entry against its bites-needed column.
	 */
	private byte curBiteWeaknessNum;
	private byte curWeaknessIndex;

	/**
	 * Attention marker state: curCounterDrawAttention is the pulse timer and curDrawAttentionTimes
	 * the number of pulses shown. isNeedToDrawAttention is set when a boss re-enters from outside
	 * the area.
	 */
	private byte curDrawAttentionTimes;
	private byte curCounterDrawAttention;
	boolean isNeedToDrawAttention;

	/**
	 * The weakness is hittable and drawn. doFunction hides it after a hit, and
	 * dealWithWeaknessShow shows it again after the entry's delay.
	 */
	boolean isShowWeakness;
	private boolean isMaxWeaknessLoaded;

	private byte counterWeakness;
	/**
	 * After a weakness hit the boss chooses a direction once and moves 10 px per frame.
	 * isOutOfArea then clears isBossSwimAway.
	 */
	private boolean isBossSwimAway;
	private boolean isBossSwimAwayDirInit;
	/**
	 * Chase state. isFollowCounter is the active burst timed by followCounter, isFollowLocked the
	 * rest period, and followTypeIndex selects the FOLLOW_SPEED row.
	 */
	private boolean isFollowCounter;
	private boolean isFollowLocked;
	private boolean isRuleSet;
	private byte followSpeedIndex;
	private byte followCounter;
	private byte followTypeIndex;

	/**
	 * Type of the fish whose doFunction ran most recently. It is static and overwritten by every
	 * fish.
	 */
	public static int tempCurFishType;

	/**
	 * Per-leg speeds set by calculateFishSpeed and decayed every 10 frames.
	 */
	private byte curSpeedX;
	private byte curSpeedY;
	private final byte SPEED_X = 1;
	private final byte SPEED_Y = 1;

	/**
	 * A pound fish reverses both axes when a random draw mod 100 equals 10, which happens on
	 * roughly one frame in 100.
	 */
	private final byte POUND_FISH_SWIM = 10;
	private final byte POUND_FISH_SWIM_MAX = 100;
	/**
	 * Margins that keep pound fish inside GameLogic.POUND_W and the screen height. POUND_STAR_Y is
	 * the top bound.
	 */
	private static final byte POUND_SPACE_X = 120;
	private static final byte POUND_SPACE_Y = 90;
	private static final int POUND_STAR_Y = 50;

	/**
	 * Indexed [scene][gate][player level - 1][pickup slot]: the frames a parked pickup waits
	 * between spawn checks. For example, slot 0 (OIE) waits until its counter passes 10. The table
	 * holds 3 scenes × 8 gates × 3 levels × 7 slots, all filled identically.
	 */
	public static byte[][][][] INIT_PROP_LIMITS = {
			{
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } } },
			{
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } } },
			{
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } },
					{ { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 }, { 10, 15, 40, 10, 30, 50, 60 } } } };
	/**
	 * Indexed [scene][gate][player level - 1][type id]: how many fish of each type may be present.
	 * Unassigned entries stay 0, so that type is never chosen for that slot.
	 */
	public static byte[][][][] FISH_GATE_NUM = new byte[3][][][];

	/**
	 * Builds the shared electricity animation on the first call only; later calls find
	 * aniElctricity set and do nothing.
	 */
	private static void initElctricity() {
		if (aniElctricity == null) {
			imgElctricity = CommonTools.getImage("elctricity");
			crdElctricity = Animation.loadCrd("/elctricity.crd");
			aniElctricity = new Animation(imgElctricity, crdElctricity);
			aniElctricity.setAnimation(0);
			aniElctricity.playLop = -1;
			aniElctricity.update();
		}
	}

	static {
		// Allocates all 3 × 8 × 3 × 24 entries as zero before the assignments below, so any scene,
		// gate or level left out yields quota 0 rather than a null array.
		for (byte i = 0; i < FISH_GATE_NUM.length; i++) {
			FISH_GATE_NUM[i] = new byte[8][][];
			for (byte j = 0; j < FISH_GATE_NUM[i].length; j++) {
				FISH_GATE_NUM[i][j] = new byte[3][];
				for (byte k = 0; k < FISH_GATE_NUM[i][j].length; k++) {
					FISH_GATE_NUM[i][j][k] = new byte[TOTAL_FISH_TYPES];
				}
			}
		}

		// Gate 0 lists only the SPEEDUP pickup id. Because initFishData scans every id from 0, a
		// respawning fish on this gate turns into that pickup while fewer than 6 are in
		// GameLogic.fish.
		FISH_GATE_NUM[0][0][0][TYPE_PROP_SPEEDUP] = 6;
		FISH_GATE_NUM[0][0][1][TYPE_PROP_SPEEDUP] = 6;
		FISH_GATE_NUM[0][0][2][TYPE_PROP_SPEEDUP] = 6;

		// Example of a respawn on gate 1 at level 1: with 4 small yellow fish present, that quota
		// is full, so the scan moves on and picks the clown if fewer than 4 clowns exist.
		FISH_GATE_NUM[0][1][0][TYPE_1_SMALL_YELLOW] = 4;
		FISH_GATE_NUM[0][1][0][TYPE_1_CLOWN] = 4;
		FISH_GATE_NUM[0][1][0][TYPE_1_CUTTLEFISH] = 4;
		FISH_GATE_NUM[0][1][0][TYPE_2_TUNNY] = 3;

		FISH_GATE_NUM[0][1][1][TYPE_1_CLOWN] = 4;
		FISH_GATE_NUM[0][1][1][TYPE_2_TUNNY] = 4;
		FISH_GATE_NUM[0][1][1][TYPE_3_ZABRA] = 3;

		FISH_GATE_NUM[0][1][2][TYPE_2_TUNNY] = 4;
		FISH_GATE_NUM[0][1][2][TYPE_3_ZABRA] = 4;
		FISH_GATE_NUM[0][1][2][TYPE_4_SAILFISH] = 4;
		FISH_GATE_NUM[0][1][2][TYPE_5_SHARK] = 1;

		FISH_GATE_NUM[0][2][0][TYPE_1_SMALL_YELLOW] = 4;
		FISH_GATE_NUM[0][2][0][TYPE_1_CLOWN] = 4;
		FISH_GATE_NUM[0][2][0][TYPE_1_CUTTLEFISH] = 4;
		FISH_GATE_NUM[0][2][0][TYPE_2_TUNNY] = 4;

		FISH_GATE_NUM[0][2][1][TYPE_2_TUNNY] = 4;
		FISH_GATE_NUM[0][2][1][TYPE_3_ZABRA] = 3;

		FISH_GATE_NUM[0][2][2][TYPE_2_TUNNY] = 5;
		FISH_GATE_NUM[0][2][2][TYPE_3_ZABRA] = 4;
		FISH_GATE_NUM[0][2][2][TYPE_4_SAILFISH] = 4;
		FISH_GATE_NUM[0][2][2][TYPE_5_SHARK] = 1;

		FISH_GATE_NUM[0][3][0][TYPE_1_SMALL_YELLOW] = 3;
		FISH_GATE_NUM[0][3][0][TYPE_1_CLOWN] = 5;
		FISH_GATE_NUM[0][3][0][TYPE_1_CUTTLEFISH] = 5;
		FISH_GATE_NUM[0][3][0][TYPE_2_TUNNY] = 4;

		FISH_GATE_NUM[0][3][1][TYPE_2_TUNNY] = 4;
		FISH_GATE_NUM[0][3][1][TYPE_3_ZABRA] = 3;

		FISH_GATE_NUM[0][3][2][TYPE_2_TUNNY] = 5;
		FISH_GATE_NUM[0][3][2][TYPE_3_ZABRA] = 4;
		FISH_GATE_NUM[0][3][2][TYPE_4_SAILFISH] = 5;
		FISH_GATE_NUM[0][3][2][TYPE_5_SHARK] = 1;

		FISH_GATE_NUM[0][4][0][TYPE_1_SMALL_YELLOW] = 3;
		FISH_GATE_NUM[0][4][0][TYPE_1_CLOWN] = 4;
		FISH_GATE_NUM[0][4][0][TYPE_1_CUTTLEFISH] = 5;
		FISH_GATE_NUM[0][4][0][TYPE_2_TUNNY] = 4;

		FISH_GATE_NUM[0][4][1][TYPE_2_TUNNY] = 4;
		FISH_GATE_NUM[0][4][1][TYPE_3_ZABRA] = 4;

		FISH_GATE_NUM[0][4][2][TYPE_2_TUNNY] = 5;
		FISH_GATE_NUM[0][4][2][TYPE_3_ZABRA] = 4;
		FISH_GATE_NUM[0][4][2][TYPE_4_SAILFISH] = 5;
		FISH_GATE_NUM[0][4][2][TYPE_5_SHARK] = 1;

		FISH_GATE_NUM[0][5][0][TYPE_1_SMALL_YELLOW] = 3;
		FISH_GATE_NUM[0][5][0][TYPE_1_CLOWN] = 4;
		FISH_GATE_NUM[0][5][0][TYPE_1_CUTTLEFISH] = 5;
		FISH_GATE_NUM[0][5][0][TYPE_2_TUNNY] = 4;

		FISH_GATE_NUM[0][5][1][TYPE_2_TUNNY] = 4;
		FISH_GATE_NUM[0][5][1][TYPE_3_ZABRA] = 4;

		FISH_GATE_NUM[0][5][2][TYPE_2_TUNNY] = 5;
		FISH_GATE_NUM[0][5][2][TYPE_3_ZABRA] = 4;
		FISH_GATE_NUM[0][5][2][TYPE_4_SAILFISH] = 5;
		FISH_GATE_NUM[0][5][2][TYPE_5_SHARK] = 1;

		// Gate 6 allows a single shark at every player level and nothing else.
		FISH_GATE_NUM[0][6][0][TYPE_5_SHARK] = 1;

		FISH_GATE_NUM[0][6][1][TYPE_5_SHARK] = 1;

		FISH_GATE_NUM[0][6][2][TYPE_5_SHARK] = 1;

		// Gate 7 holds the pomfret boss with 3 mid and 3 small pomfrets. The boss must initialise
		// first, because the smaller ones reuse its image.
		FISH_GATE_NUM[0][7][0][TYPE_6_POMFRET] = 1;
		FISH_GATE_NUM[0][7][0][TYPE_6_POMFRET_MID] = 3;
		FISH_GATE_NUM[0][7][0][TYPE_6_POMFRET_SMALL] = 3;

		FISH_GATE_NUM[0][7][1][TYPE_6_POMFRET] = 1;
		FISH_GATE_NUM[0][7][1][TYPE_6_POMFRET_MID] = 3;
		FISH_GATE_NUM[0][7][1][TYPE_6_POMFRET_SMALL] = 3;

		FISH_GATE_NUM[0][7][2][TYPE_6_POMFRET] = 1;
		FISH_GATE_NUM[0][7][2][TYPE_6_POMFRET_MID] = 3;
		FISH_GATE_NUM[0][7][2][TYPE_6_POMFRET_SMALL] = 3;
	}

	/**
	 * Does nothing once the game is finished, unless the act-for-fish-init flag is set. In that
	 * case ani stays null. Otherwise it creates the shared caches on first use and stores the
	 * type.
	 */
	private void initFishData(int fishType, boolean isPound) {

		if (GameLogic.isGameFinished && !GameLogic.isInActForFishInit)
			return;

		isPoundFish = isPound;

		// The caches are static, so only the very first Fish allocates them. Every slot starts
		// null so initData knows what to load.
		if (aniFishCrd == null) {
			aniFishCrd = new CrdFileData4[TOTAL_FISH_TYPES];
			aniFishImg = new Image[TOTAL_FISH_TYPES];
			for (byte i = 0; i < TOTAL_FISH_TYPES; i++) {
				aniFishCrd[i] = null;
				aniFishImg[i] = null;
			}
		}

		this.curFishType = fishType;
		beenTrappedLink = NO_LINK;
		slowDownLink = NO_LINK;
		// Pickups and add-life start parked. initData still runs for them and then
		// ifInitAgainClosed moves them off-screen until dealWithPropInitTime admits them.
		switch (fishType) {
		case TYPE_PROP_OIE:
		case TYPE_PROP_NET:
		case TYPE_PROP_LEVELDN:
		case TYPE_PROP_MORE:
		case TYPE_PROP_SPEEDUP:
		case TYPE_PROP_PROTECT:
		case TYPE_0_ADD_LIFE:
			isInitAgainClosed = true;
			break;
		}

		initData();
	}

	/**
	 * Any id from 0 to 23 is accepted here. isPound selects the pound movement and placement
	 * instead of the sea behaviour.
	 */
	Fish(int fishType, boolean isPound) {
		initFishData(fishType, isPound);
	}

	/**
	 * Walks 1 px per frame horizontally and turns at the POUND_SPACE_X margins of
	 * GameLogic.POUND_W. Vertical moves are rarer. A random hit (mod 100 == 10) flips both axes at
	 * once and starts a turn animation.
	 */
	private void swimLogicForPoundFish() {
		boolean isNeedChangeDir = false;
		if (CommonTools.getRanNum() % POUND_FISH_SWIM_MAX == POUND_FISH_SWIM)
			isNeedChangeDir = true;

		if (isDirLeft) {
			curPosX--;
			if (((curPosX - ani.body.width / 2) < POUND_SPACE_X)
					|| isNeedChangeDir) {
				isDirLeft = false;
				isTurnAround = true;
				ani.setAnimation(ANI_TURN_RIGHT);
			}
		} else {
			curPosX++;
			if (((curPosX + ani.body.width / 2) > (GameLogic.POUND_W - POUND_SPACE_X))
					|| isNeedChangeDir) {
				isDirLeft = true;
				isTurnAround = true;
				ani.setAnimation(ANI_TURN_LEFT);
			}
		}
		// Reuses curPoundFishTwinkling for a fresh draw each frame. Only a zero draw lets the fish
		// move 1 px vertically this frame.
		boolean isTwinkle = false;
		curPoundFishTwinkling = (byte) (CommonTools
				.getRanNum() % MAX_POUND_FISH_TWINKLING_TIME);
		if (curPoundFishTwinkling == 0) {
			isTwinkle = true;
		}

		if (isDirUp) {
			curPosY -= isTwinkle ? 1 : 0;
			if ((curPosY < POUND_STAR_Y) || isNeedChangeDir)
				isDirUp = false;
		} else {
			curPosY += isTwinkle ? 1 : 0;
			if ((curPosY > (Run.screenHeight - POUND_SPACE_Y))
					|| isNeedChangeDir)
				isDirUp = true;
		}
	}

	/**
	 * x = POUND_SPACE_X + draw mod (POUND_W - 240). y = POUND_STAR_Y + draw mod (screenHeight -
	 * 180). For a screen height of 320 and a non-negative draw, y lands in 50..189.
	 */
	private void initPoundPos() {
		curPosX = CommonTools.getRanNum()
				% (GameLogic.POUND_W - POUND_SPACE_X * 2) + POUND_SPACE_X;
		curPosY = (CommonTools.getRanNum() % (Run.screenHeight - POUND_SPACE_Y
				* 2))
				+ POUND_STAR_Y;
	}

	/**
	 * Clearing isResLoad makes initData reload the animation for the new type instead of reusing
	 * the old one.
	 */
	private void setType(byte type) {
		isResLoad = false;
		this.curFishType = type;
		initData();
	}

	/**
	 * Parks the fish at (-150, -150) and turns off every processRun gate, so it neither moves nor
	 * collides. Only the ungated timer steps and dealWithPropInitTime keep running for it.
	 */
	private void ifInitAgainClosed() {
		curPosX = -150;
		curPosY = -150;
		isSwitcherCollidedWithOn = false;
		isCoolidedWithWeaknessOn = false;
		isSwitcherFunctionOn = false;
		isSwitcherOutOfAreaOn = false;
		isSwitcherSwimLogicOn = false;
		isSwitcherCounterOn = false;
		isSwimAwayOn = false;
	}

	/**
	 * Respawn entry point. When not parked, it counts the types in GameLogic.fish (this fish's old
	 * type included), then switches to the first id whose count is below FISH_GATE_NUM for the
	 * current scene, gate and level. If every quota is full it keeps its type and only
	 * re-initialises. Exceptions are printed and swallowed.
	 */
	void initFishData() {
		try {
			if (!isInitAgainClosed) {
				getFishTypeData();

				for (byte i = 0; i < this.curFishTypeData.length; i++) {
					// curPlayerLevel - 1 selects one of the three level columns, so the player
					// level must be 1–3.
					if (curFishTypeData[i] < FISH_GATE_NUM[GameLogic.rmsCurSceneTemp][GameLogic.curSelectLevelGateTemp][GameLogic.curPlayerLevel - 1][i]) {
						setType(i);
						curFishTypeData[i]++;
						return;
					}
				}

				initData();
			} else {
				ifInitAgainClosed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scratch per-type counts, rebuilt from GameLogic.fish on every getFishTypeData call.
	 */
	private byte curFishTypeData[];

	/**
	 * Reuses the array when it already exists. Every GameLogic.fish entry must be non-null and
	 * hold a type id from 0 to 23.
	 */
	private void getFishTypeData() {
		if (curFishTypeData == null) {
			curFishTypeData = new byte[TOTAL_FISH_TYPES];
		} else {
			for (byte i = 0; i < this.curFishTypeData.length; i++) {
				curFishTypeData[i] = 0;
			}
		}
		for (byte i = 0; i < GameLogic.fish.length; i++) {
			curFishTypeData[GameLogic.fish[i].curFishType]++;
		}
		for (byte i = 0; i < this.curFishTypeData.length; i++) {
		}
	}

	/**
	 * Spawn timer for a parked pickup. Each frame it bumps curPropInitTimeCounter. Once the
	 * counter passes the INIT_PROP_LIMITS value it resets, and a spawn is allowed if this kind's
	 * live count is below quota and fewer than MAX_PROP_NUM pickups are live. It then unparks and
	 * calls initFishData, which chooses the type by the normal quota scan.
	 */
	private void dealWithPropInitTime() {
		if (!isInitAgainClosed) {
			return;
		}

		int index = 0;
		if (curFishType == TYPE_0_ADD_LIFE) {
			index = TOTAL_PROP_NUM - 1;
		} else {
			index = curFishType;
		}

		// For add-life the index becomes 6, which this range check rejects, so only ids 0–5 reach
		// the timer. Parked creatures (ids above 5), such as an eaten level-up fish, also stop
		// here and stay parked.
		if (index == NO_LINK || index > TYPE_PROP_PROTECT) {
			return;
		}
		boolean b = false;
		// The limits (10–60) fit in the byte counter. The counter is per fish, so each parked
		// pickup waits on its own timer.
		if (++curPropInitTimeCounter > INIT_PROP_LIMITS[GameLogic.rmsCurSceneTemp][GameLogic.curSelectLevelGateTemp][GameLogic.curPlayerLevel - 1][index]) {
			curPropInitTimeCounter = 0;
			if (curEachPropInitNum[index] < FISH_GATE_NUM[GameLogic.rmsCurSceneTemp][GameLogic.curSelectLevelGateTemp][GameLogic.curPlayerLevel
					- 1][curFishType]) {
				b = true;
			}
		}

		if (b && curPropInitedNum < MAX_PROP_NUM) {
			isInitAgainClosed = false;
			if (curFishType == TYPE_0_ADD_LIFE) {
				if (GameLogic.curAddLifeNum >= TOTAL_ADDLIFE_NUM) {
					System.out.println("加生命的道具不可以再次初始化了 ");
					isInitAgainClosed = true;
				} else {
					System.out.println("加生命的道具已经被初始化 ");
					GameLogic.curAddLifeNum++;
				}

			}
			initFishData();
		}
	}

	/**
	 * Allocates or zeroes the live pickup counts. It must be called before any pickup goes through
	 * initData, which increments these counts.
	 */
	public static void initializePropInitRelated() {
		if (curEachPropInitNum == null) {
			curEachPropInitNum = new byte[TOTAL_PROP_NUM];
		} else {
			for (byte i = 0; i < curEachPropInitNum.length; i++) {
				curEachPropInitNum[i] = 0;
			}
		}
		curPropInitedNum = 0;
	}

	private byte curPropInitTimeCounter;

	/**
	 * isDown places the pickup 10 px above the canvas top (y = -10 - body height) falling,
	 * otherwise just below the bottom rising. x is a random draw mod canvasW.
	 */
	private void initPropPosUpDown(boolean isDown) {
		if (isDown) {
			curPosX = CommonTools.getRanNum() % GameLogic.canvasW;
			curPosY = -10 - ani.body.height;
			isDirUp = false;
		} else {
			curPosY = GameLogic.canvasH + 10 + ani.body.height;
			curPosX = CommonTools.getRanNum() % GameLogic.canvasW;
			isDirUp = true;
		}
	}

	/**
	 * Enters from the right screen edge, moving left, when the canvas centre is drawn right of the
	 * screen centre; otherwise it enters from the left, moving right. Either start is OUT_W plus
	 * one body width off-screen. curPosY is the middle half of the canvas plus curStartDrawPosY,
	 * e.g. canvasH 400 gives 100..299 plus that offset.
	 */
	private void initFishY() {
		if (GameLogic.canvasW / 2 + GameLogic.curStartDrawPosX > Run.screenWidth / 2) {
			curPosX = Run.screenWidth + OUT_W + ani.body.width
					- GameLogic.curStartDrawPosX;
			isDirLeft = true;
		} else {
			curPosX = -OUT_W - ani.body.width - GameLogic.curStartDrawPosX;
			isDirLeft = false;
		}
		if (isDirLeft) {
			ani.setAnimation(ANI_LEFT_SWIM);
		} else {
			ani.setAnimation(ANI_RIGHT_SWIM);
		}
		ani.update();
		curPosY = GameLogic.curStartDrawPosY
				+ (CommonTools.getRanNum() % (GameLogic.canvasH / 2))
				+ (GameLogic.canvasH / 4);
		calculateFishSpeed();
	}

	/**
	 * The electricity overlay shows only while swim logic is off and isBeenShocked is set. Both
	 * are controlled outside this method.
	 */
	void drawShocked(Graphics g) {
		if (isSwitcherSwimLogicOn)
			return;
		if (isBeenShocked) {
			aniElctricity.draw(g, GameLogic.curStartDrawPosX + curPosX,
					GameLogic.curStartDrawPosY + curPosY);
		}
	}

	/**
	 * Per-life reset followed by per-type setup. It clears expression, escape, link, swim-away and
	 * collision state, switches swimming, collision and out-of-area checks on, loads resources
	 * only when isResLoad is false, and then places the fish according to its type. The loading
	 * must precede the switch, because the positioning helpers read ani.body.
	 */
	void initData() {
		if (imgAttention == null) {
			imgAttention = CommonTools.getImage("attention");
		}

		isDrawExpression = false;

		if (GameLogic.isGameFinished && !GameLogic.isInActForFishInit) {
			return;
		}

		isDrawFish = true;

		isNeed2Escape = false;
		initLink();

		isBeenShocked = false;

		isSwimAwayOn = false;
		isDirChoosed = false;
		speedDownCounter = 0;
		beenTrappedCounter = 0;
		isNeedToEscapeIsTrue = false;
		isNeedToCheckPlayerAttack = true;
		isNeedToCheckAttackPlayer = false;
		isPropAttack = false;

		isSwitcherSwimLogicOn = true;
		isSwitcherCollidedWithOn = true;
		isSwitcherOutOfAreaOn = true;
		isSwitcherFunctionOn = false;

		if (!isResLoad) {
			if (curFishType == TYPE_1_LIGHTNING) {
				initElctricity();
			}

			// Crd data comes from /fish/enemy/<id>.crd and images from fish/enemy/<id>. Each is
			// loaded only once and then cached per type id.
			if (aniFishCrd[curFishType] == null) {
				System.out.println("Fish init: curFishType " + curFishType);
				aniFishCrd[curFishType] = Animation.loadCrd("/fish/enemy/"
						+ curFishType + ".crd");
			}

			if (aniFishImg[curFishType] == null) {
				// The mid and small pomfrets get an image only if the big pomfret has already
				// loaded its own.
				if (curFishType == TYPE_6_POMFRET_MID
						|| curFishType == TYPE_6_POMFRET_SMALL) {
					// the smaller pomfrets share the big pomfret's image
					if (aniFishImg[TYPE_6_POMFRET] != null) {
						aniFishImg[curFishType] = aniFishImg[TYPE_6_POMFRET];
					}

				} else {
					System.out.println("curFishType" + curFishType);

					if (aniFishImg[curFishType] == null) {
						System.out.println("curFishType: " + curFishType
								+ " png is  null");
						aniFishImg[curFishType] = CommonTools
								.getImage("fish/enemy/" + (curFishType));
					}
				}
			}

			// A fresh Animation per fish lets each fish keep its own frame and skill state while
			// sharing the cached image and crd data.
			ani = null;
			ani = new Animation(aniFishImg[curFishType],
					aniFishCrd[curFishType]);
			ani.playLop = -1;
			ani.update();

			// The big shark's extra layer starts on animation 4. drawSharkStuff switches it to 6
			// or 7 by facing after the first draw.
			if (curFishType == TYPE_6_BIGSHARK) {
				aniExtra = new Animation(aniFishImg[curFishType],
						aniFishCrd[curFishType]);
				aniExtra.playLop = -1;
				aniExtra.update();
				aniExtra.setAnimation(4);
			}

		}

		// Every respawn starts facing left. The type branches below may turn the fish to face its
		// entry side.
		isDirLeft = true;
		ani.setAnimation(ANI_LEFT_SWIM);
		ani.update();

		// In each pickup branch, a pending lesson fish consumes GameLogic.isLessonFishInited once,
		// and that one initialisation skips the live-count increments.
		switch (curFishType) {
		case TYPE_PROP_OIE:
			isNeedToCheckBeEatenByAFish = false;

			if (GameLogic.isLessonFishInited) {
				GameLogic.isLessonFishInited = false;
			} else {
				curPropInitedNum++;
				curEachPropInitNum[TYPE_PROP_OIE]++;
			}

			isAchieveLocked = false;
			isPropAttack = true;

			fishClassification = CLASS_0;
			this.curSpeedY = BASIC_SPEED[TYPE_PROP_OIE];
			initPropPosUpDown(true);
			break;

		case TYPE_PROP_NET:
			isNeedToCheckBeEatenByAFish = false;
			if (GameLogic.isLessonFishInited) {
				GameLogic.isLessonFishInited = false;
			} else {
				curPropInitedNum++;
				curEachPropInitNum[TYPE_PROP_NET]++;
			}

			isAchieveLocked = false;
			isPropAttack = true;
			fishClassification = CLASS_0;
			this.curSpeedY = BASIC_SPEED[TYPE_PROP_NET];
			initPropPosUpDown(true);
			break;
		case TYPE_PROP_LEVELDN:
			isNeedToCheckBeEatenByAFish = false;
			if (GameLogic.isLessonFishInited) {
				GameLogic.isLessonFishInited = false;
			} else {
				curPropInitedNum++;
				curEachPropInitNum[TYPE_PROP_LEVELDN]++;
			}
			isPropAttack = true;
			fishClassification = CLASS_0;
			this.curSpeedY = BASIC_SPEED[TYPE_PROP_LEVELDN];
			initPropPosUpDown(true);
			break;
		case TYPE_PROP_MORE:
			isNeedToCheckBeEatenByAFish = false;
			if (GameLogic.isLessonFishInited) {
				GameLogic.isLessonFishInited = false;
			} else {
				curPropInitedNum++;
				curEachPropInitNum[TYPE_PROP_MORE]++;
			}
			fishClassification = CLASS_0;
			this.curSpeedY = BASIC_SPEED[TYPE_PROP_MORE];
			initPropPosUpDown(false);
			break;
		case TYPE_PROP_SPEEDUP:
			isNeedToCheckBeEatenByAFish = false;
			if (GameLogic.isLessonFishInited) {
				GameLogic.isLessonFishInited = false;
			} else {
				curPropInitedNum++;
				curEachPropInitNum[TYPE_PROP_SPEEDUP]++;
			}
			fishClassification = CLASS_0;
			this.curSpeedY = BASIC_SPEED[TYPE_PROP_SPEEDUP];
			initPropPosUpDown(false);
			break;
		case TYPE_PROP_PROTECT:
			isNeedToCheckBeEatenByAFish = false;
			ani.setAnimation(ANI_LEFT_SWIM);
			if (GameLogic.isLessonFishInited) {
				GameLogic.isLessonFishInited = false;
			} else {
				curPropInitedNum++;
				curEachPropInitNum[TYPE_PROP_PROTECT]++;
			}
			fishClassification = CLASS_0;
			this.curSpeedY = BASIC_SPEED[TYPE_PROP_PROTECT];
			initPropPosUpDown(false);
			break;
		// Pound fish return right after placement. This skips isResLoad = true and the parking
		// step at the end, so their next initData rebuilds the animation.
		case TYPE_1_FLOAT:
			isNeedToCheckBeEatenByAFish = false;
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			fishClassification = CLASS_1;
			initPos();
			break;
		// The lightning fish can hurt the player at any level (see isCollideAttackPlayer) and
		// resets its lightning timer on each life.
		case TYPE_1_LIGHTNING:
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			counterLightlingOn = 0;
			isNeedToCheckBeEatenByAFish = true;
			isNeedToCheckAttackPlayer = true;

			fishClassification = CLASS_1;
			initFishY();
			break;
		// The dolphin escapes, can be bitten and can transform. counterChangeBody restarts so that
		// a new life does not carry over part of a transformation.
		case TYPE_1_DOLPHIN:
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			isNeed2Escape = true;
			counterChangeBody = 0;
			isNeedToCheckBeEatenByAFish = true;
			isNeedToCheckAttackPlayer = true;

			fishClassification = CLASS_1;
			initFishY();
			break;
		case TYPE_1_SMALL_YELLOW:
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			isNeedToCheckBeEatenByAFish = true;
			initPos();
			fishClassification = CLASS_1;
			break;
		case TYPE_1_CLOWN:
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			isNeedToCheckBeEatenByAFish = true;
			initPos();
			fishClassification = CLASS_1;
			isNeed2Escape = true;
			break;
		case TYPE_1_LEVEL_UP:
			isNeedToCheckBeEatenByAFish = false;

			if (isPoundFish) {
				initPoundPos();
				return;
			}
			fishClassification = CLASS_1;
			initFishY();
			break;
		// The cuttlefish's image is loaded once into a static field. Its draw state is cleared
		// even for pound fish, which return just below.
		case TYPE_1_CUTTLEFISH:
			isNeedToCheckBeEatenByAFish = false;

			isPrepareToDrawMz = false;
			isDrawMz = false;
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			if (imgMz == null) {
				imgMz = CommonTools.getImage("mz");
			}
			isNeed2Escape = true;
			fishClassification = CLASS_1;
			initFishY();
			break;
		case TYPE_2_TUNNY:
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			isNeedToCheckBeEatenByAFish = true;
			isNeedToCheckAttackPlayer = true;

			initPos();
			isNeed2Escape = true;
			isNeed2Follow = true;
			fishClassification = CLASS_2;
			break;
		case TYPE_3_ZABRA:
			if (isPoundFish) {
				initPoundPos();
				return;
			}

			isNeedToCheckBeEatenByAFish = true;
			isNeedToCheckAttackPlayer = true;

			initPos();
			isNeed2Escape = true;
			isNeed2Follow = true;
			fishClassification = CLASS_3;
			break;
		case TYPE_4_SAILFISH:
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			isNeedToCheckBeEatenByAFish = true;
			isNeedToCheckAttackPlayer = true;
			isNeedToCheckPlayerAttack = false;
			fishClassification = CLASS_4;
			initFishY();
			break;
		case TYPE_5_SHARK:
			isNeedToCheckBeEatenByAFish = false;
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			isNeedToCheckAttackPlayer = true;
			isNeedToCheckPlayerAttack = false;
			isNeed2Follow = true;
			fishClassification = CLASS_5;
			initFishY();
			break;
		// Boss blood is set once per Fish instance from the summed bites-needed column: 1 + 1 = 2
		// for the pomfret. After placement, the boss is moved to the vertical middle of the canvas
		// plus the draw offset.
		case TYPE_6_POMFRET:
			isNeedToCheckBeEatenByAFish = false;
			if (isPoundFish) {
				initPoundPos();
				return;
			}

			if (!isMaxWeaknessLoaded) {
				isMaxWeaknessLoaded = true;
				GameLogic.curBossMaxBlood = getCurMaxWeakness();
				GameLogic.curBossBloodRemain = getCurMaxWeakness();
			}
			isCoolidedWithWeaknessOn = true;

			initPos();

			isNeedToCheckAttackPlayer = true;

			isNeed2Follow = true;
			fishClassification = CLASS_6;
			curPosY = GameLogic.curStartDrawPosY + GameLogic.canvasH / 2;
			break;
		// The big shark's single weakness needs 4 bites and is shown from the start, unlike the
		// pomfret's, which waits for its escorts.
		case TYPE_6_BIGSHARK:
			isNeedToCheckBeEatenByAFish = false;
			if (isPoundFish) {
				initPoundPos();
				return;
			}
			if (!isMaxWeaknessLoaded) {
				System.out.println("鲨鱼初始化弱点数");
				isMaxWeaknessLoaded = true;
				GameLogic.curBossBloodRemain = getCurMaxWeakness();
				GameLogic.curBossMaxBlood = getCurMaxWeakness();
			}

			isShowWeakness = true;
			isCoolidedWithWeaknessOn = true;

			initPos();
			isNeedToCheckAttackPlayer = true;
			isNeedToCheckPlayerAttack = false;
			isNeed2Follow = true;
			fishClassification = CLASS_6;
			break;
		// The out-of-area switch is off because swimLogicForDeviate handles leaving the canvas
		// itself. The cleared init flag makes its first frame re-place it at an edge at the
		// player's height.
		case TYPE_6_DEVIATE:
			isNeedToCheckBeEatenByAFish = false;
			isSwitcherOutOfAreaOn = false;
			if (isPoundFish) {
				initPoundPos();
				return;
			}

			if (!isMaxWeaknessLoaded) {
				isMaxWeaknessLoaded = true;
				GameLogic.curBossBloodRemain = getCurMaxWeakness();
				GameLogic.curBossMaxBlood = getCurMaxWeakness();
			}
			initPos();

			isShowWeakness = true;
			isCoolidedWithWeaknessOn = true;

			isNeedToCheckAttackPlayer = true;
			isNeedToCheckPlayerAttack = false;
			isNeed2Follow = false;
			fishClassification = CLASS_6;
			isDeviateMoveLogicInit = false;
			break;
		// Takes one of two fixed spots (MUSSEL_POS holds left x, right x, left y, right y) at
		// random. If the drawn spot is already marked taken in GameLogic, it takes the other one.
		// It starts on closing animation 6 with playLop 0.
		case TYPE_6_MUSSEL:
			isNeedToCheckBeEatenByAFish = false;
			isNeedToCheckAttackPlayer = true;
			isNeedToCheckPlayerAttack = true;
			fishClassification = CLASS_6;

			if ((CommonTools.getRanNum() % 2) == 0) {
				if (GameLogic.isMusselLeft) {
					curPosX = MUSSEL_POS[1];
					curPosY = MUSSEL_POS[3];
					GameLogic.isMusselRight = true;
				} else {
					curPosX = MUSSEL_POS[0];
					curPosY = MUSSEL_POS[2];
					GameLogic.isMusselLeft = true;
				}
			} else {
				if (GameLogic.isMusselRight) {
					curPosX = MUSSEL_POS[0];
					curPosY = MUSSEL_POS[2];
					GameLogic.isMusselLeft = true;
				} else {
					curPosX = MUSSEL_POS[1];
					curPosY = MUSSEL_POS[3];
					GameLogic.isMusselRight = true;
				}
			}

			ani.playLop = 0;
			ani.setAnimation(6);
			break;
		case TYPE_6_POMFRET_MID:
			isNeedToCheckBeEatenByAFish = false;
			isNeedToCheckAttackPlayer = true;
			isNeedToCheckPlayerAttack = false;
			isNeed2Follow = true;
			isNeed2Escape = true;
			initPos();
			fishClassification = CLASS_4;
			break;
		case TYPE_6_POMFRET_SMALL:
			isNeedToCheckBeEatenByAFish = false;
			isNeedToCheckPlayerAttack = true;
			isNeed2Escape = true;
			initPos();
			fishClassification = CLASS_0;
			break;
		// Only TOTAL_ADDLIFE_NUM add-life pickups may be initialised per GameLogic.curAddLifeNum.
		// Past that, the fish returns here with isInitAgainClosed set.
		case TYPE_0_ADD_LIFE:
			if (GameLogic.curAddLifeNum >= TOTAL_ADDLIFE_NUM) {
				System.out.println("加生命的道具不可以再次初始化了 ");
				isInitAgainClosed = true;
				return;
			}
			GameLogic.curAddLifeNum++;
			isNeedToCheckBeEatenByAFish = false;
			curPropInitedNum++;
			curEachPropInitNum[TOTAL_PROP_NUM - 1]++;
			fishClassification = CLASS_0;
			this.curSpeedY = BASIC_SPEED[INDEX_ADDLIFE];
			initPropPosUpDown(false);
			break;
		}

		// From now on a respawn of the same type reuses ani instead of rebuilding it.
		isResLoad = true;

		// Pickups created by the constructor, and any fish closed during doFunction, are moved
		// off-screen here.
		if (isInitAgainClosed) {
			ifInitAgainClosed();
		}
	}

	/**
	 * Non-boss fish get a random canvas y and vertical direction, then start 10 px plus a body
	 * width outside the left or right canvas edge, facing inward. Bosses use this path only on
	 * their first call and are nudged by initPosForBoss afterwards.
	 */
	private void initPos() {
		if (isPosInited && fishClassification == CLASS_6) {
			System.out.println("初始化后BOSS的位置初始化");

			initPosForBoss();
			return;
		}

		isPosInited = true;
		if (fishClassification == CLASS_6) {
			if ((GameLogic.canvasW / 2 + GameLogic.curStartDrawPosX) < Run.screenWidth / 2) {
				curPosX = Run.screenWidth + ani.body.width + 10;
			} else {
				curPosX = -10 - ani.body.width;
			}
		} else {
			curPosY = ((CommonTools.getRanNum() % GameLogic.canvasH) - GameLogic.curStartDrawPosY);
			if ((CommonTools.getRanNum() % 2) == 0) {
				isDirUp = true;
			} else {
				isDirUp = false;
			}
		}

		if ((CommonTools.getRanNum() % 2) == 0) {
			curPosX = -10 - ani.body.width - GameLogic.curStartDrawPosX;
		} else {
			curPosX = GameLogic.canvasW + 10 + ani.body.width - GameLogic.curStartDrawPosX;
		}

		// With curStartDrawPosX = 0, canvasW 800 and a body width of 60, the left start is -70
		// (faces right) and the right start is 870 (faces left).
		if (curPosX < GameLogic.canvasW / 2) {
			isDirLeft = false;
		} else {
			isDirLeft = true;
		}

		if (isDirLeft) {
			ani.setAnimation(ANI_LEFT_SWIM);
			ani.update();
		} else {
			ani.setAnimation(ANI_RIGHT_SWIM);
			ani.update();
		}
	}

	/**
	 * Returns true on an even random draw, about half the time.
	 */
	public static boolean getDir() {
		if ((CommonTools.getRanNum() % 2) == 0)
			return true;
		else
			return false;
	}

	/**
	 * Called from outside this class. swimLogic returns early while the flag is set, and
	 * dealWithDizzyByDolphin clears it after MAX_DIZZY_BYDOLPHIN_TIME frames.
	 */
	void setBeenDizzyByDolphin() {
		isBeenDizzyByDolphin = true;
		isDizzy = true;
	}

	private void dealWithDizzyByDolphin() {
		if (!isBeenDizzyByDolphin)
			return;
		if (++counterBeenDizzyByDolphin % MAX_DIZZY_BYDOLPHIN_TIME == 0) {
			counterBeenDizzyByDolphin = 0;
			isBeenDizzyByDolphin = false;
			isDizzy = false;
		}
	}

	/**
	 * A two-phase 40-frame timer. While the switcher is off and swim logic is off (for example
	 * after a trap), it counts 40 frames, then turns swim logic back on and enters the on phase.
	 * The on phase lasts another 40 frames before the timer returns to the off phase.
	 */
	private void dealWithDizzy() {
		if (isDizzySwitcherOn) {
			if (++counterDizzy % MAX_DIZZY_TIME == 0) {
				counterDizzy = 0;
				isDizzySwitcherOn = !isDizzySwitcherOn;
			}
		} else {
			if (!isSwitcherSwimLogicOn) {
				if (++counterDizzy % MAX_DIZZY_TIME == 0) {
					counterDizzy = 0;
					isDizzySwitcherOn = !isDizzySwitcherOn;
					isSwitcherSwimLogicOn = true;
				}
			}
		}
	}

	/**
	 * Waits for the cuttlefish's current (function) animation to reach its last frame. It then
	 * starts drawing the image at the stored point and returns the fish to its swim animation.
	 */
	private void dealWithDrawMz() {
		if (!isPrepareToDrawMz)
			return;
		if (ani.currentStep >= ani.curAd.frameNum - 1) {
			isDrawMz = true;
			isPrepareToDrawMz = false;
			if (isDirLeft) {
				ani.setAnimation(ANI_LEFT_SWIM);
			} else {
				ani.setAnimation(ANI_RIGHT_SWIM);
			}
		}
	}

	/**
	 * Turning and boss swim-away always run first. Pound fish and swimming-away fish stop after
	 * their own movement. Collision checks run before doFunction, so flags found this frame are
	 * acted on this frame. While GameLogic.isPropTimePauseUsed is set, movement, spawning and
	 * dizziness freeze, but the counter, mz and transformation timers keep running.
	 */
	void processRun() {
		dealWithTurnAround();
		bossSwimAway();

		if (isPoundFish) {
			swimLogicForPoundFish();
			return;
		}

		if (isSwimAwayOn) {
			swimAway();
			return;
		}

		if (isSwitcherCollidedWithOn) {
			isCollidePlayerAttack();
			isCollideAttackPlayer();
		}

		if (isCoolidedWithWeaknessOn) {
			isColldedWithBossWeakness();
		}

		if (isSwitcherFunctionOn) {
			doFunction();
		}

		if (!GameLogic.isPropTimePauseUsed) {
			dealWithPropInitTime();
			dealWithDrawMz();

			dealWithWeaknessShow();
			dealWithDizzy();
			dealWithCounter();
			dealWithLightling();
			dealWithChangeBody();
			dealWithCuttlefishMz();
			if (isSwitcherCounterOn) {
				doCounter();
			}
			if (isSwitcherOutOfAreaOn) {
				isOutOfArea();
			}
			// Once a bite has started and doFunction has finished, this keeps calling setFishEat
			// each frame until the eat animation ends.
			if (isBeEatenFunctionSet && !isSwitcherFunctionOn) {
				setFishEat();
			}
			if (isSwitcherSwimLogicOn) {
				swimLogic();
			}

			dealWithDizzyByDolphin();
			musselLogic();
		} else {
			if (isSwitcherCounterOn) {
				doCounter();
			}

			dealWithDrawMz();

			dealWithLightling();
			dealWithChangeBody();
			dealWithCuttlefishMz();
		}

	}

	/**
	 * Returns true when the player is behind the fish with respect to its facing. isPlayerRight is
	 * set when the fish is right of the player. Example: facing left at screen x 200 with the
	 * player at 300 gives isPlayerRight false, so the result is true.
	 */
	private boolean isPlayerAtDolBack() {
		boolean isPlayerRight = false;
		boolean isBack = false;
		if (this.curPosX + GameLogic.curStartDrawPosX > GameLogic.curPlayerX) {
			isPlayerRight = true;
		} else {
			isPlayerRight = false;
		}
		if (isDirLeft) {
			if (!isPlayerRight)
				isBack = true;
			else
				isBack = false;
		} else {
			if (isPlayerRight) {
				isBack = true;
			} else {
				isBack = false;
			}
		}
		return isBack;
	}

	/**
	 * Runs at most until an escape is pending. The dolphin reacts only when its attack box touches
	 * the player's body while untransformed. Other fish react when their body overlaps the
	 * player's warning rectangle (PLAYER_WARN_W_H from the player's level, twice its width and
	 * height, centred on the player). Clearing isRuleSet makes swimLogicForFish plan the escape
	 * leg this same frame.
	 */
	private void escapeLogic() {
		if (isNeedToEscapeIsTrue)
			return;

		if (curFishType == TYPE_1_DOLPHIN) {
			if (isCollideWith(GameLogic.curStartDrawPosX + curPosX
					+ ani.curFd.atkRect.x, GameLogic.curStartDrawPosY + curPosY
					+ ani.curFd.atkRect.y, ani.curFd.atkRect.width,
					ani.curFd.atkRect.height, GameLogic.curPlayerX
							+ GameLogic.aniPlayer.body.x,
					GameLogic.curPlayerY + GameLogic.aniPlayer.body.y,
					GameLogic.aniPlayer.body.width,
					GameLogic.aniPlayer.body.height)) {
				System.out.println("isChangeBodyOn " + isChangeBodyOn);
				if (isChangeBodyOn) {
					System.out.println("变身状态下---------不逃离");
					isNeedToEscapeIsTrue = false;
				} else {
					System.out.println("河豚执行逃离");
					isNeedToEscapeIsTrue = true;
					isRuleSet = false;
				}
			}
			return;
		}

		if (isCollideWith(GameLogic.curPlayerX
				- GameLogic.PLAYER_WARN_W_H[GameLogic.curPlayerLevel - 1][0],
				GameLogic.curPlayerY
						- GameLogic.PLAYER_WARN_W_H[GameLogic.curPlayerLevel - 1][1],
				GameLogic.PLAYER_WARN_W_H[GameLogic.curPlayerLevel - 1][0] * 2,
				GameLogic.PLAYER_WARN_W_H[GameLogic.curPlayerLevel - 1][1] * 2,
				GameLogic.curStartDrawPosX + curPosX - ani.body.width / 2,
				GameLogic.curStartDrawPosY + curPosY - ani.body.height / 2,
				ani.body.width, ani.body.height)) {
			isNeedToEscapeIsTrue = true;
			isRuleSet = false;
			switch (curFishType) {
			case TYPE_1_CUTTLEFISH:
				// The cuttlefish cancels the escape when the player trails it while facing the
				// same way, for example when the player is to its right and both face left.
				if (((GameLogic.curPlayerX > (GameLogic.curStartDrawPosX + curPosX)) && GameLogic.isPlayerFaceLeftSide && isDirLeft)
						|| ((GameLogic.curPlayerX < (GameLogic.curStartDrawPosX + curPosX)) && (!GameLogic.isPlayerFaceLeftSide && (!isDirLeft)))) {
					isNeedToEscapeIsTrue = false;
				}
				break;
			}
		}
	}

	/**
	 * When the player is not invincible and the player's body enters the fish body widened by
	 * FOLLOW_W[class - 1] on every side (for example 40 px for a class-2 tunny), a chase burst
	 * starts and the fish turns to face the player.
	 */
	private void followLogic() {
		if (!GameLogic.isInvincibleOn) {
			if (isCollideWith(
					GameLogic.curPlayerX + GameLogic.aniPlayer.body.x,
					GameLogic.curPlayerY + GameLogic.aniPlayer.body.y,
					GameLogic.aniPlayer.body.width,
					GameLogic.aniPlayer.body.height,
					GameLogic.curStartDrawPosX + curPosX
							- FOLLOW_W[fishClassification - 1],
					GameLogic.curStartDrawPosY + curPosY
							- FOLLOW_W[fishClassification - 1],
					ani.body.width + FOLLOW_W[fishClassification - 1] * 2,
					ani.body.height + FOLLOW_W[fishClassification - 1] * 2)) {
				isFollowingTrue = true;
				isFollowCounter = true;
				if (GameLogic.curStartDrawPosX + curPosX < GameLogic.curPlayerX) {
					if (isDirLeft == true) {
						ani.setAnimation(ANI_TURN_RIGHT);
						isTurnAround = true;
						isDirLeft = false;
					}
				} else if (GameLogic.curStartDrawPosX + curPosX > GameLogic.curPlayerX) {
					if (isDirLeft == false) {
						isTurnAround = true;
						ani.setAnimation(ANI_TURN_LEFT);
						isDirLeft = true;
					}
				}
			}
		}
	}

	/**
	 * Column indexes into FISH_SPEED_DATA. FISH_SPEED_START_INDEX_MINUS is subtracted from the
	 * type id so that the 17 rows cover types 6–22.
	 */
	private final byte DATA_BASIC_X_0 = 0;
	private final byte DATA_BASIC_Y_1 = 1;
	private final byte DATA_RAN_X_2 = 2;
	private final byte DATA_RAN_Y_3 = 3;
	private final byte DATA_BASIC_COUNTER_4 = 4;
	private final byte DATA_RAN_COUNTER_5 = 5;
	private final byte DATA_NEED_CHANGE_DIR_6 = 6;
	private final byte FISH_SPEED_START_INDEX_MINUS = 6;

	/**
	 * Row indexes into FOLLOW_SPEED, chosen by type in swimLogicForFish.
	 */
	private final byte FOLLOW_TUNNY = 0;
	private final byte FOLLOW_ZABRA = 1;
	private final byte FOLLOW_SHARK = 2;
	private final byte FOLLOW_POMFRET = 3;
	private final byte FOLLOW_BIGSHARK = 4;
	/**
	 * Indexed by fishClassification - 1: the extra margin around the body that triggers a chase.
	 */
	private final byte[] FOLLOW_W = { 30, 40, 50, 60, 70, 80 };
	/**
	 * Indexed by fishClassification - CLASS_2: frames a chase burst lasts before FOLLOW_STOP_TIME
	 * frames of rest.
	 */
	private final byte[] FOLLOW_COUNTER = { 30, 30, 30, 30, 30 };
	/**
	 * Per follow row, column 0 is the horizontal step and column 1 the vertical step, read through
	 * followSpeedIndex and followSpeedIndex + 1.
	 */
	private static final byte[][] FOLLOW_SPEED = { { 3, 2 }, { 4, 4 }, { 2, 2 },
			{ 5, 4 }, { 4, 6 }, { 15, 4 } };

	/**
	 * Speeds are divided by speedAdder: 1 normally, 4 while isSlowDown holds. The division is
	 * integer, so a step of 3 becomes 0 when slowed.
	 */
	private final byte SPEED_NORMAL = 1;
	private final byte SPEED_MINUS = 4;
	private byte speedAdder = SPEED_NORMAL;

	private final byte FOLLOW_STOP_TIME = 10;

	/**
	 * The deviate boss starts its vertical rush once its horizontal distance to the player drops
	 * below 80 px.
	 */
	private final short RUSH_LENGTH = 80;

	private final int[] MUSSEL_POS = { 137, 791, 642, 651 };

	/**
	 * The mussel stays 50 frames open and 50 closed. On opening, a 0..99 draw picks its contents:
	 * below 50 empty (0), 50..79 index 1, 80 and above index 2.
	 */
	private static final short[] MUSSEL_OPEN_CLOSE_TIME = { 50, 50 };
	private static final byte[] MUSSEL_RATE = { 50, 80 };
	/**
	 * Indexed by pickup id: frames doCounter waits, 50 for OIE and 20 for NET.
	 */
	private static byte[] COUTER_MAX = { 50, 20, 0, 0, 30 };

	// weakness per boss: x, y, half width, half height, bites needed, show delay
	private final byte[][][] WEAKNESS = {
			{ { 20, -45, 10, 8, 1, 30 }, { 20, 40, 10, 8, 1, 30 } },
			{ { 60, 0, 15, 10, 4, 30 } },
			{ { 40, 0, 10, 10, 4, 40 } } };

	private final int SHARK_BLOOD_W = 200;
	private final int SHARK_BLOOD_Y = 280;
	private final int SHARK_BLOOD_H = 10;
	private final int SHARK_BLOOD_ANGLE = 10;
	private final int SHARK_BLOOD_ANGLE_W = 2;
	private final int[] SHARK_COLOR = { 0, 11141120, 16711680, 2228224 };

	/**
	 * Lightning stays on for 40 frames, then is locked for 10 (40 / 4). A dolphin transformation
	 * lasts 15 frames, followed by a 15-frame lock.
	 */
	private final byte MAX_LIGHTLING_TIME = 40;
	private final byte MAX_CHANGE_BODY = 15;
	private byte MAX_DRAW_ATTENTION_TIME = 5;
	private byte MAX_DRAW_ATTENTION_TIMES = 3;
	/**
	 * Pixels per frame for bossSwimAway.
	 */
	private final byte BOSS_SWIMAWAY_SPEED = 10;

	// columns: basic x, basic y, random x, random y, basic counter, random counter, need change dir
	private static final byte[][] FISH_SPEED_DATA = {
			{ 0, 0, 2, 3, 0, 2, 1 },
			{ 8, 1, 2, 3, 0, 2, 1 },
			{ 5, 2, 2, 3, 0, 2, 1 },
			{ 5, 3, 2, 2, 0, 2, 1 },
			{ 8, 1, 2, 3, 0, 2, 1 },
			{ 10, 0, 2, 2, 2, 2, 0 },
			{ 4, 0, 2, 3, 0, 2, 0 },
			{ 3, 0, 5, 3, 0, 2, 1 },
			{ 5, 2, 2, 3, 0, 2, 1 },
			{ 8, 0, 4, 3, 0, 2, 0 },
			{ 1, 0, 2, 3, 3, 3, 0 },
			{ 5, 0, 2, 3, 0, 2, 1 },
			{ 10, 0, 2, 5, 0, 2, 1 },
			{ 18, 4, 2, 3, 0, 2, 1 },
			{ 0, 0, 0, 0, 0, 0, 0 },
			{ 4, 0, 5, 4, 0, 2, 1 },
			{ 5, 0, 6, 5, 0, 2, 1 } };

	/**
	 * For rows whose change-dir column is 1, a leg ends once curSpeedX decays below this value.
	 * For other rows it counts decay steps down to the next chance of a new vertical direction.
	 */
	private byte counterCompare;

	/**
	 * swimAway picks its direction only on its first frame. initData clears this so the next
	 * swim-away chooses again.
	 */
	private boolean isDirChoosed;
	private final byte SWIM_AWAY_SPEED = 10;

	private byte curMusselInsideIndex;
	boolean isMusselClosing;
	private boolean isMusselOpen;
	private byte counterMussel;
	private byte counterDizzy;

	private byte curPoundFishTwinkling;

	/**
	 * Each speed is its base column plus a random draw mod its range column. Tunny row {3, 0, 5,
	 * 3, …} gives x 3..7 and y 0..2. The mussel row is all zeros, and the mussel never reaches
	 * this method.
	 */
	private void calculateFishSpeed() {
		curSpeedX = (byte) (FISH_SPEED_DATA[curFishType
				- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_X_0]
				+ (CommonTools.getRanNum() % FISH_SPEED_DATA[curFishType
						- FISH_SPEED_START_INDEX_MINUS][DATA_RAN_X_2]));

		curSpeedY = (byte) (FISH_SPEED_DATA[curFishType - FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_Y_1]
				+ (CommonTools.getRanNum() % FISH_SPEED_DATA[curFishType
						- FISH_SPEED_START_INDEX_MINUS][DATA_RAN_Y_3]));
	}

	/**
	 * Pickups and add-life only drift vertically by curSpeedY. The mussel has no case here and
	 * never moves. Dolphin dizziness freezes all movement.
	 */
	private void swimLogic() {
		if (isBeenDizzyByDolphin)
			return;

		switch (curFishType) {
		case TYPE_PROP_OIE:
			this.curPosY += curSpeedY;
			break;
		case TYPE_PROP_NET:
			this.curPosY += curSpeedY;
			break;
		case TYPE_PROP_LEVELDN:
			this.curPosY += curSpeedY;
			break;
		case TYPE_PROP_MORE:
			this.curPosY += curSpeedY;
			break;
		case TYPE_PROP_SPEEDUP:
			this.curPosY += curSpeedY;
			break;
		case TYPE_PROP_PROTECT:
			this.curPosY += curSpeedY;
			break;
		case TYPE_1_FLOAT:
		case TYPE_1_LIGHTNING:
		case TYPE_1_DOLPHIN:
		case TYPE_1_SMALL_YELLOW:
		case TYPE_1_CLOWN:
		case TYPE_1_LEVEL_UP:
		case TYPE_1_CUTTLEFISH:
		case TYPE_2_TUNNY:
		case TYPE_3_ZABRA:
		case TYPE_4_SAILFISH:
		case TYPE_5_SHARK:
		case TYPE_6_POMFRET_MID:
		case TYPE_6_POMFRET_SMALL:
			swimLogicForFish();
			break;
		case TYPE_6_POMFRET:
			swimLogicForBoss();
			break;
		case TYPE_6_BIGSHARK:
			swimLogicForBoss();
			break;
		case TYPE_6_DEVIATE:
			swimLogicForDeviate();
			break;
		case TYPE_0_ADD_LIFE:
			this.curPosY += curSpeedY;
			break;
		}

	}

	/**
	 * Bosses do not move while GameLogic.curStatus is 5. While the attention flag is set and the
	 * boss's screen x is at or past a screen edge, it turns toward the screen and moves 10 px per
	 * frame. Otherwise it uses the ordinary fish logic.
	 */
	private void swimLogicForBoss() {

		if (GameLogic.curStatus == 5) {
			return;
		}

		final byte OUT_LEFT = 1;
		final byte OUT_RIGHT = 2;
		byte type = 0;
		if (GameLogic.curStartDrawPosX + this.curPosX <= 0) {
			type = OUT_LEFT;
		} else if (GameLogic.curStartDrawPosX + this.curPosX >= Run.screenWidth) {
			type = OUT_RIGHT;
		}
		if (!isNeedToDrawAttention) {
			type = 0;
		}

		switch (type) {
		case 0:
			swimLogicForFish();
			break;
		case OUT_LEFT:
			if (isDirLeft) {
				isDirLeft = false;
				isTurnAround = true;
				ani.setAnimation(ANI_TURN_RIGHT);
			}
			this.curPosX += 10;
			break;
		case OUT_RIGHT:
			if (!isDirLeft) {
				isDirLeft = true;
				isTurnAround = true;
				ani.setAnimation(ANI_TURN_LEFT);
			}
			this.curPosX -= 10;
			break;
		}
	}

	/**
	 * The deviate boss crosses the canvas at its base x speed (18 px) from the far edge, starting
	 * at the player's height. Within RUSH_LENGTH of the player horizontally, it commits once to a
	 * vertical rush toward the player's side at 4 px per frame. On leaving the canvas plus margins
	 * it flips direction and clears its init flag, so the next frame re-places it. After a
	 * weakness hit, isNeed2Follow switches it to ordinary fish movement.
	 */
	private void swimLogicForDeviate() {
		if (GameLogic.curStatus == 5) {
			return;
		}

		if (!isDeviateMoveLogicInit) {
			if (isDirLeft) {
				curPosX = GameLogic.canvasW + ani.body.width + 10;
			} else {
				curPosX = -10 - ani.body.width;
			}
			curPosY = (GameLogic.curPlayerY - GameLogic.curStartDrawPosY);
			if (isDirLeft) {
				isTurnAround = true;
				ani.setAnimation(ANI_TURN_LEFT);
			} else {
				isTurnAround = true;
				ani.setAnimation(ANI_TURN_RIGHT);
			}
			isDeviateMoveLogicInit = true;
		}
		if (!isNeed2Follow) {

			if (!isNeedToRush) {
				if ((GMath.abs((GameLogic.curStartDrawPosX + curPosX)
						- GameLogic.curPlayerX)) < RUSH_LENGTH) {
					isNeedToRush = true;
					if ((GameLogic.curStartDrawPosY + curPosY) < GameLogic.curPlayerY) {
						isRushUp = false;
					} else if ((GameLogic.curStartDrawPosY + curPosY) > GameLogic.curPlayerY) {
						isRushUp = true;
					}
				}
			}
			if (isNeedToRush) {
				if (isRushUp) {
					curPosY -= FISH_SPEED_DATA[curFishType
							- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_Y_1];
				} else {
					curPosY += FISH_SPEED_DATA[curFishType
							- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_Y_1];
				}
			}

			if (isDirLeft) {
				curPosX -= FISH_SPEED_DATA[curFishType
						- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_X_0];
			} else {
				curPosX += FISH_SPEED_DATA[curFishType
						- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_X_0];
			}

			if (curPosX <= -OUT_W - ani.body.width
					|| curPosX >= GameLogic.canvasW + OUT_W
							+ ani.body.width
					|| curPosY <= -OUT_H - ani.body.height
					|| curPosY >= GameLogic.canvasH + OUT_H
							+ ani.body.height) {
				isDeviateMoveLogicInit = false;
				isDirLeft = !isDirLeft;
				isNeed2Follow = false;
				isNeedToRush = false;
			}
		} else {
			isOutOfArea();
			swimLogicForFish();
		}
	}

	/**
	 * Alternates MUSSEL_OPEN_CLOSE_TIME frames open and closed. Opening rolls the contents and
	 * plays animation 0–2. Closing plays animation 6 once. On every closed frame except the one
	 * where it opens, isNeedToCheckMusselEat is set while the step is strictly between frameNum -
	 * 8 and frameNum - 3, e.g. steps 5..8 for a 12-frame animation.
	 */
	private void dealWithMusselOpenClose() {

		if (isMusselOpen) {
			if (++counterMussel % MUSSEL_OPEN_CLOSE_TIME[0] == 0) {
				counterMussel = 0;
				isMusselOpen = false;
				ani.playLop = 0;
				ani.setAnimation(6);
				isMusselClosing = true;
			}
		} else {
			if (++counterMussel % MUSSEL_OPEN_CLOSE_TIME[1] == 0) {
				counterMussel = 0;
				isMusselOpen = true;
				curMusselInsideIndex = 0;
				byte rate = (byte) (CommonTools.getRanNum() % 100);
				if (rate >= MUSSEL_RATE[0]) {
					curMusselInsideIndex = 1;
					if (rate >= MUSSEL_RATE[1])
						curMusselInsideIndex = 2;
				} else {
					curMusselInsideIndex = 0;
				}

				ani.playLop = -1;
				ani.setAnimation(curMusselInsideIndex);
				isNeedToResetAni = true;
			} else {
				if ((ani.currentStep > (ani.actData[ani.skillID].frameNum - 8)
						&& ani.currentStep < (ani.actData[ani.skillID].frameNum - 3))) {
					isNeedToCheckMusselEat = true;
				} else {
					isNeedToCheckMusselEat = false;
				}
			}
		}

		// When an opening animation (ids 0–2) reaches its last frame, it is swapped for its
		// idle-open counterpart (id + 3).
		if (ani.skillID < 3) {
			if (ani.currentStep >= ani.actData[ani.skillID].frameNum - 1) {
				if (isNeedToResetAni) {
					ani.playLop = -1;
					ani.setAnimation(curMusselInsideIndex + 3);
					isNeedToResetAni = false;
				}
				if (isMusselClosing) {
					isMusselClosing = false;
				}
			}
		}
	}

	private void musselLogic() {
		if (curFishType == TYPE_6_MUSSEL) {
			dealWithMusselOpenClose();
		}
	}

	/**
	 * Tests this fish's attack box against the player for fish of higher class than the player,
	 * and for the lightning fish and the dolphin at any level. A transformed dolphin sets
	 * isPropAttack so the player's body box is used.
	 */
	private void isCollideAttackPlayer() {
		if (GameLogic.isInvincibleOn)
			return;
		if (!isNeedToCheckAttackPlayer)
			return;

		if (curFishType == TYPE_1_DOLPHIN) {
			if (isChangeBodyOn) {
				isPropAttack = true;
			}
		}

		if (fishClassification > GameLogic.curPlayerLevel
				|| curFishType == TYPE_1_LIGHTNING
				|| curFishType == TYPE_1_DOLPHIN) {
			if (isCollideWithPlayer(GameLogic.curStartDrawPosX + curPosX
					+ ani.curFd.atkRect.x, GameLogic.curStartDrawPosY + curPosY
					+ ani.curFd.atkRect.y, ani.curFd.atkRect.width,
					ani.curFd.atkRect.height)) {
				isSwitcherFunctionOn = true;
				isCollidedAttackBody = true;
			}
		}
	}

	/**
	 * Sums the bites-needed column over the boss's weakness entries: 1 + 1 = 2 for the pomfret, 4
	 * for the big shark and 4 for the deviate. Valid only for types 17–19.
	 */
	private byte getCurMaxWeakness() {
		byte result = 0;
		byte length = (byte) (WEAKNESS[curFishType - TYPE_6_POMFRET].length);
		for (byte i = 0; i < length; i++) {
			result += WEAKNESS[curFishType - TYPE_6_POMFRET][i][4];
		}

		return result;
	}

	/**
	 * Shows a hidden weakness again after its delay column (30 or 40 frames). The pomfret waits
	 * until GameLogic.curMidPomfretNum is 0 before counting.
	 */
	private void dealWithWeaknessShow() {
		if (curFishType < TYPE_6_POMFRET || curFishType > TYPE_6_DEVIATE)
			return;

		if (curFishType == TYPE_6_POMFRET) {
			if (GameLogic.curMidPomfretNum == 0 && !isShowWeakness) {
				if (++counterWeakness
						% WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][5] == 0) {
					isShowWeakness = true;
					counterWeakness = 0;
				}
			}

		} else {
			if (!isShowWeakness) {
				if (++counterWeakness
						% WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][5] == 0) {
					isShowWeakness = true;
					counterWeakness = 0;
				}
			}
		}
	}

	/**
	 * Loads the shared marker on first use, then draws it at the boss's screen position shifted by
	 * the entry's x offset. The offset is mirrored with facing: added when facing left, subtracted
	 * when facing right.
	 */
	void drawAniWeakness(Graphics g) {
		if (!isAniWeaknessLoaded) {
			isAniWeaknessLoaded = true;
			aniWeakness = new Animation("/weakNess.png", "/weakNess.crd");
			aniWeakness.playLop = -1;
			aniWeakness.setAnimation(0);
			aniWeakness.update();
		}

		if (curFishType < TYPE_6_POMFRET || curFishType > TYPE_6_DEVIATE)
			return;

		int x = GameLogic.curStartDrawPosX
				+ curPosX
				+ (isDirLeft ? 1 : -1)
				* WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][0];
		int y = GameLogic.curStartDrawPosY
				+ curPosY
				+ WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][1];
		aniWeakness.draw(g, x, y);
		aniWeakness.update();
	}

	/**
	 * Same as drawAniWeakness, but at a caller-given screen point instead of this fish's position.
	 */
	void drawLessonAniWeakness(Graphics g, int x, int y) {
		if (!isAniWeaknessLoaded) {
			isAniWeaknessLoaded = true;
			aniWeakness = new Animation("/weakNess.png", "/weakNess.crd");
			aniWeakness.playLop = -1;
			aniWeakness.setAnimation(0);
			aniWeakness.update();
		}

		if (curFishType < TYPE_6_POMFRET || curFishType > TYPE_6_DEVIATE)
			return;

		aniWeakness.draw(
				g,
				x
						+ (isDirLeft ? 1 : -1)
						* WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][0],
				WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][1]
						+ y);
		aniWeakness.update();
	}

	/**
	 * Tests the player's attack box against a weakness rectangle. Its centre is the mirrored
	 * offset and it has the entry's half sizes. Example: a big shark facing left at screen (300,
	 * 200) gives x 345..375 and y 190..210.
	 */
	private void isColldedWithBossWeakness() {
		if (curFishType != TYPE_6_BIGSHARK && curFishType != TYPE_6_DEVIATE
				&& curFishType != TYPE_6_POMFRET) {
			return;
		}

		if (GameLogic.isInvincibleOn)
			return;

		if (!isShowWeakness)
			return;

		if (isCollideWith(
				GameLogic.curPlayerX + GameLogic.aniPlayer.curFd.atkRect.x,
				GameLogic.curPlayerY + GameLogic.aniPlayer.curFd.atkRect.y,
				GameLogic.aniPlayer.curFd.atkRect.width,
				GameLogic.aniPlayer.curFd.atkRect.height,
				GameLogic.curStartDrawPosX
						+ curPosX
						+ (isDirLeft ? 1 : -1)
						* WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][0]
						- WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][2],
				GameLogic.curStartDrawPosY
						+ curPosY
						+ WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][1]
						- WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][3],
				WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][2] << 1,
				WEAKNESS[curFishType - TYPE_6_POMFRET][curWeaknessIndex][3] << 1)) {
			isCollidedWithWeakness = true;
			isSwitcherFunctionOn = true;
			System.out.println("鱼弱点碰撞了");
			setDrawExpression();
		}
	}

	/**
	 * Lets the player bite this fish: the fish body is tested against the player box when the
	 * player's level is at least the fish class, or always for the mussel. It is skipped while a
	 * new life swims down or the player is dizzy.
	 */
	private void isCollidePlayerAttack() {
		if (!isNeedToCheckPlayerAttack)
			return;
		if (GameLogic.isNewLifeSwimDown() || GameLogic.isBeenDizzy)
			return;

		if (GameLogic.curPlayerLevel >= fishClassification
				|| curFishType == TYPE_6_MUSSEL) {
			if (isCollideWithPlayer(GameLogic.curStartDrawPosX + curPosX
					+ ani.body.x, GameLogic.curStartDrawPosY + curPosY
					+ ani.body.y, ani.body.width, ani.body.height)) {
				isSwitcherFunctionOn = true;
				isCollidedBodyAttack = true;
			}
		}
	}

	private void initLink() {
		slowDownLink = NO_LINK;
		beenTrappedLink = NO_LINK;
		isBeenTrapped = false;
		isSlowDown = false;
	}

	/**
	 * Trap: after 40 frames the held fish gets swim logic back and both links clear. When not
	 * trapped, the same counter still cycles and clears isBeenTrappedLocked every 40 frames.
	 * Slow-down: the linked fish is carried at this fish's position on its animation 1 until its
	 * own counter reaches 40, then it respawns.
	 */
	private void dealWithCounter() {
		if (isBeenTrapped) {
			if (++beenTrappedCounter % MAX_LAST_COUNTER == 0) {
				isBeenTrapped = false;
				beenTrappedCounter = 0;
				GameLogic.fish[beenTrappedLink].isSwitcherSwimLogicOn = true;
				GameLogic.fish[beenTrappedLink].beenTrappedLink = NO_LINK;
				beenTrappedLink = NO_LINK;
			}
		} else {
			if (++beenTrappedCounter % MAX_LAST_COUNTER == 0) {
				beenTrappedCounter = 0;
				isBeenTrappedLocked = false;
			}
		}

		if (isSlowDown) {
			if (slowDownLink != NO_LINK) {
				if (GameLogic.fish[slowDownLink].ani.skillID == 0) {
					GameLogic.fish[slowDownLink].ani.setAnimation(1);
					GameLogic.fish[slowDownLink].ani.update();
				}
				if (++GameLogic.fish[slowDownLink].speedDownCounter
						% MAX_LAST_COUNTER == 0) {
					GameLogic.fish[slowDownLink].speedDownCounter = 0;
					isSlowDown = false;
					GameLogic.fish[slowDownLink].slowDownLink = NO_LINK;
					GameLogic.fish[slowDownLink].initFishData();
					slowDownLink = NO_LINK;
				} else {
					GameLogic.fish[slowDownLink].curPosX = curPosX;
					GameLogic.fish[slowDownLink].curPosY = curPosY;
				}

			}
		}

		if (isSlowDown) {
			speedAdder = SPEED_MINUS;
		} else {
			speedAdder = SPEED_NORMAL;
		}

	}

	/**
	 * Three stages. First the chase, for fish that follow and outclass the player; then the escape
	 * check; then either moving along the current leg or, when isRuleSet is false, planning a new
	 * leg with fresh direction and speeds. A trapped fish, or GameLogic.curStatus 5, stops all of
	 * it.
	 */
	private final void swimLogicForFish() {
		if (isBeenTrapped || (GameLogic.curStatus == 5))
			return;

		if (isNeed2Follow && fishClassification > GameLogic.curPlayerLevel) {
			if (!isFollowingTrue) {
				if (isFollowLocked) {
					if (++followCounter % FOLLOW_STOP_TIME == 0) {
						followCounter = 0;
						isFollowLocked = false;
					}
				} else {
					followLogic();
				}
			} else {
				switch (curFishType) {
				case TYPE_2_TUNNY:
					followTypeIndex = FOLLOW_TUNNY;
					break;
				case TYPE_3_ZABRA:
					followTypeIndex = FOLLOW_ZABRA;
					break;
				case TYPE_5_SHARK:
					followTypeIndex = FOLLOW_SHARK;
					break;
				case TYPE_6_POMFRET:
					followTypeIndex = FOLLOW_POMFRET;
					break;
				case TYPE_6_BIGSHARK:
					followTypeIndex = FOLLOW_BIGSHARK;
					break;
				}
				// After passing the player, the fish keeps sliding by turnBackSpeed while within
				// half a body width of the player's x, steering vertically toward the player. Once
				// outside that band it turns to face the player, takes one last step, snaps its y
				// when within 20 px, and clears the speed.
				if (isTurnBack) {
					if ((GMath.abs((GameLogic.curStartDrawPosX + curPosX)
							- GameLogic.curPlayerX)) < (ani.body.width / 2)) {
						curPosX += (turnBackSpeed / speedAdder);

						if ((GMath.abs((GameLogic.curStartDrawPosY + curPosY
								+ ani.curFd.atkRect.y + ani.curFd.atkRect.height
								/ 2) - GameLogic.curPlayerY)) < 20)
							;
						else if ((GameLogic.curStartDrawPosY + curPosY
								+ ani.curFd.atkRect.y + ani.curFd.atkRect.height
								/ 2) < GameLogic.curPlayerY) {
							curPosY += FOLLOW_SPEED[followTypeIndex][followSpeedIndex + 1]
									/ speedAdder;
						} else if ((GameLogic.curStartDrawPosY + curPosY
								+ ani.curFd.atkRect.y + ani.curFd.atkRect.height
								/ 2) > GameLogic.curPlayerY) {
							curPosY -= FOLLOW_SPEED[followTypeIndex][followSpeedIndex + 1]
									/ speedAdder;
						}

						return;
					}
					isTurnBack = false;

					if (GameLogic.curStartDrawPosX + curPosX < GameLogic.curPlayerX) {
						if (isDirLeft == true) {
							isTurnAround = true;
							ani.setAnimation(ANI_TURN_RIGHT);
							isDirLeft = false;
						}
					} else if (GameLogic.curStartDrawPosX + curPosX > GameLogic.curPlayerX) {
						if (isDirLeft == false) {
							isTurnAround = true;
							ani.setAnimation(ANI_TURN_LEFT);
							isDirLeft = true;
						}
					}
					curPosX += (turnBackSpeed / speedAdder);

					if ((GMath.abs((GameLogic.curStartDrawPosY + curPosY
							+ ani.curFd.atkRect.y + ani.curFd.atkRect.height
							/ 2) - GameLogic.curPlayerY)) < 20)
						curPosY = GameLogic.curPlayerY
								- GameLogic.curStartDrawPosY
								- ani.curFd.atkRect.y - ani.curFd.atkRect.height
								/ 2;
					else if ((GameLogic.curStartDrawPosY + curPosY
							+ ani.curFd.atkRect.y + ani.curFd.atkRect.height
							/ 2) < GameLogic.curPlayerY) {
						curPosY += FOLLOW_SPEED[followTypeIndex][followSpeedIndex + 1]
								/ speedAdder;
					} else if ((GameLogic.curStartDrawPosY + curPosY
							+ ani.curFd.atkRect.y + ani.curFd.atkRect.height
							/ 2) > GameLogic.curPlayerY) {
						curPosY -= FOLLOW_SPEED[followTypeIndex][followSpeedIndex + 1]
								/ speedAdder;
					}

					turnBackSpeed = 0;
					return;
				} else {
					// During a burst, the fish moves its attack-box centre toward the player by
					// the FOLLOW_SPEED steps, snapping an axis when within 20 px. Invincibility
					// ends the burst at once. After FOLLOW_COUNTER frames the rest period starts.
					// When no burst is active, following ends and a new leg is planned.
					if (isFollowCounter) {

						if (GameLogic.isInvincibleOn) {
							isFollowCounter = false;
							return;
						}

						if (++followCounter
								% FOLLOW_COUNTER[fishClassification - CLASS_2] == 0) {
							followCounter = 0;
							isFollowCounter = false;
							isFollowLocked = true;
						}
						isDirLeftTemp = isDirLeft;

						if ((GMath
								.abs((GameLogic.curStartDrawPosX + curPosX
										+ ani.curFd.atkRect.x + ani.curFd.atkRect.width / 2) - GameLogic.curPlayerX)) < 20) {
							curPosX = GameLogic.curPlayerX
									- GameLogic.curStartDrawPosX
									- ani.curFd.atkRect.x
									- ani.curFd.atkRect.width / 2;
						}

						if ((GameLogic.curStartDrawPosX + curPosX) < GameLogic.curPlayerX) {
							if (isDirLeft == true) {
								isTurnAround = true;
								ani.setAnimation(ANI_TURN_RIGHT);
								isDirLeft = false;
							}
						} else if ((GameLogic.curStartDrawPosX + curPosX) > GameLogic.curPlayerX) {
							if (isDirLeft == false) {
								isTurnAround = true;
								ani.setAnimation(ANI_TURN_LEFT);
								isDirLeft = true;
							}
						}
						if ((GameLogic.curStartDrawPosX + curPosX
								+ ani.curFd.atkRect.x + ani.curFd.atkRect.width
								/ 2) < GameLogic.curPlayerX) {
							curPosX += FOLLOW_SPEED[followTypeIndex][followSpeedIndex]
									/ speedAdder;
						} else if ((GameLogic.curStartDrawPosX + curPosX
								+ ani.curFd.atkRect.x + ani.curFd.atkRect.width
								/ 2) > GameLogic.curPlayerX) {
							curPosX -= FOLLOW_SPEED[followTypeIndex][followSpeedIndex]
									/ speedAdder;
						}

						// Records a signed step toward the player whenever the fish is not exactly
						// aligned. The next frame then runs the overshoot branch above.
						if ((GameLogic.curStartDrawPosX + curPosX) < GameLogic.curPlayerX) {
							turnBackSpeed = FOLLOW_SPEED[followTypeIndex][followSpeedIndex]
									/ speedAdder;
							isTurnBack = true;
						} else if ((GameLogic.curStartDrawPosX + curPosX) > GameLogic.curPlayerX) {
							turnBackSpeed = -FOLLOW_SPEED[followTypeIndex][followSpeedIndex]
									/ speedAdder;
							isTurnBack = true;
						}

						if ((GMath
								.abs((GameLogic.curStartDrawPosY + curPosY
										+ ani.curFd.atkRect.y + ani.curFd.atkRect.height / 2) - GameLogic.curPlayerY)) < 20) {
							curPosY = GameLogic.curPlayerY
									- GameLogic.curStartDrawPosY
									- ani.curFd.atkRect.y
									- ani.curFd.atkRect.height / 2;
						}

						if ((GameLogic.curStartDrawPosY + curPosY
								+ ani.curFd.atkRect.y + ani.curFd.atkRect.height / 2) < GameLogic.curPlayerY) {
							curPosY += FOLLOW_SPEED[followTypeIndex][followSpeedIndex + 1]
									/ speedAdder;
						} else if ((GameLogic.curStartDrawPosY + curPosY
								+ ani.curFd.atkRect.y + ani.curFd.atkRect.height / 2) > GameLogic.curPlayerY) {
							curPosY -= FOLLOW_SPEED[followTypeIndex][followSpeedIndex + 1]
									/ speedAdder;
						}
						return;
					}
					isFollowingTrue = false;
					isRuleSet = false;
				}

			}
		}

		// Escaping applies to fish the player can eat, to the cuttlefish always, and to a mid
		// pomfret once no mid pomfrets are left. The level-up fish simply switches escaping off.
		if (isNeed2Escape
				&& (fishClassification <= GameLogic.curPlayerLevel
						|| curFishType == TYPE_1_CUTTLEFISH
						|| (curFishType == TYPE_6_POMFRET_MID && GameLogic.curMidPomfretNum == 0))) {
			if (curFishType == TYPE_1_LEVEL_UP) {
				isNeed2Escape = false;
			} else {
				escapeLogic();
			}
		}

		// Moves by speed / speedAdder each frame. Every 10 frames, rows with change-dir 1 lose one
		// from both speeds, and the leg ends when curSpeedX falls below counterCompare. Example
		// tunny: speed x 5 with counterCompare 1 ends after 50 frames. Other rows keep x, ease y
		// toward 0, and occasionally redraw the vertical direction and speed.
		if (isRuleSet) {
			if (isDirLeft) {
				curPosX -= (curSpeedX / speedAdder);
			} else {
				curPosX += (curSpeedX / speedAdder);
			}

			if (isDirUp) {
				curPosY -= (curSpeedY / speedAdder);
			} else {
				curPosY += (curSpeedY / speedAdder);
			}

			if (++counterChangeSpeed % TOTAL_SPEED_CHANGE_TIME == 0) {
				counterChangeSpeed = 0;

				if (FISH_SPEED_DATA[curFishType - FISH_SPEED_START_INDEX_MINUS][DATA_NEED_CHANGE_DIR_6] == 1) {
					curSpeedX--;
					curSpeedY--;
				} else {
					if (curSpeedY > 0)
						curSpeedY--;
					else if (curSpeedY < 0)
						curSpeedY++;

					if (--counterCompare == 0) {
						counterCompare = (byte) (FISH_SPEED_DATA[curFishType
								- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_COUNTER_4] + (CommonTools
								.getRanNum() % FISH_SPEED_DATA[curFishType
								- FISH_SPEED_START_INDEX_MINUS][DATA_RAN_COUNTER_5]));
						if ((CommonTools.getRanNum() % FISH_SPEED_DATA[curFishType
								- FISH_SPEED_START_INDEX_MINUS][DATA_RAN_COUNTER_5]) == 0) {
							isDirUp = getDir();
							curSpeedY = (byte) (FISH_SPEED_DATA[curFishType
									- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_Y_1] + (CommonTools
									.getRanNum() % FISH_SPEED_DATA[curFishType
									- FISH_SPEED_START_INDEX_MINUS][DATA_RAN_Y_3]));
						}
					}
				}

			}

			if (FISH_SPEED_DATA[curFishType - FISH_SPEED_START_INDEX_MINUS][DATA_NEED_CHANGE_DIR_6] == 1) {
				if (curSpeedX < counterCompare) {
					isRuleSet = false;
					if (isNeedToEscapeIsTrue) {
						isNeedToEscapeIsTrue = false;
					}
				}
			}

		} else {
			if (isNeedToEscapeIsTrue) {
				if (curFishType == TYPE_1_CUTTLEFISH) {

					boolean isNeedToSetAni = false;
					if (!isPrepareToDrawMz) {
						mzCounter = 0;
						mzPosX = curPosX;
						mzPosY = curPosY;
						isNeedToSetAni = true;
					}

					if (GameLogic.curPlayerX > (GameLogic.curStartDrawPosX + curPosX)) {
						isDirLeft = true;
					} else {
						isDirLeft = false;
					}

					if (isNeedToSetAni) {
						if (isDirLeft) {
							ani.setAnimation(ANI_TURN_LEFT);
						} else {
							ani.setAnimation(ANI_TURN_RIGHT);
						}
					}

				} else {
					if (isDirLeft) {
						isDirLeft = false;
					} else {
						isDirLeft = true;
					}
					if (isDirUp) {
						isDirUp = false;

					} else {
						isDirUp = true;
					}
				}
			} else {
				if (FISH_SPEED_DATA[curFishType - FISH_SPEED_START_INDEX_MINUS][DATA_NEED_CHANGE_DIR_6] == 1)
					isDirLeftTemp = getDir();
				isDirUp = getDir();

				if (curFishType == TYPE_1_CUTTLEFISH) {
					isDirLeftTemp = isDirLeft;
				}
			}

			calculateFishSpeed();

			counterCompare = (byte) (FISH_SPEED_DATA[curFishType
					- FISH_SPEED_START_INDEX_MINUS][DATA_BASIC_COUNTER_4] + (CommonTools
					.getRanNum() % FISH_SPEED_DATA[curFishType
					- FISH_SPEED_START_INDEX_MINUS][DATA_RAN_COUNTER_5]));

			// Escaping fish play a turn animation, except the cuttlefish, which hands over to
			// dealWithCuttlefishMz. For a normal leg, a changed direction is applied and the
			// animation ends on the swim or function variant for the new side.
			if (isNeedToEscapeIsTrue) {
				if (curFishType == TYPE_1_CUTTLEFISH) {
					isCuttlefishTriggerOn = true;
				} else if (isDirLeft) {
					isTurnAround = true;
					ani.setAnimation(ANI_TURN_LEFT);
				} else {
					isTurnAround = true;
					ani.setAnimation(ANI_TURN_RIGHT);
				}
			} else {
				if (isDirLeft == isDirLeftTemp)
					;
				else {
					if (isLightlingOn || isChangeBodyOn) {
						if (isDirLeftTemp) {
							ani.setAnimation(ANI_LEFT_FUNCTION);
						} else {
							ani.setAnimation(ANI_RIGHT_FUNCTION);
						}
					} else {
						isTurnAround = true;
						if (isDirLeftTemp) {
							ani.setAnimation(ANI_TURN_LEFT);
						} else {
							ani.setAnimation(ANI_TURN_RIGHT);
						}
					}

					isDirLeft = isDirLeftTemp;

					if (isLightlingOn || isChangeBodyOn) {
						if (isDirLeft) {
							ani.setAnimation(ANI_LEFT_FUNCTION);
						} else {
							ani.setAnimation(ANI_RIGHT_FUNCTION);
						}
					} else {
						if (isDirLeft) {
							ani.setAnimation(ANI_LEFT_SWIM);
						} else {
							ani.setAnimation(ANI_RIGHT_SWIM);
						}
					}
					ani.update();
				}
			}

			isRuleSet = true;
		}

	}

	/**
	 * Number of drawMz calls so far. It is reset when the cuttlefish begins an escape.
	 */
	private byte mzCounter;

	/**
	 * When the cuttlefish's turn animation reaches its last frame, the fish jumps one player body
	 * width away from the player and plays its function animation. As soon as that animation is
	 * active, isPrepareToDrawMz is set, and dealWithDrawMz waits for its end.
	 */
	private void dealWithCuttlefishMz() {
		if (!isCuttlefishTriggerOn)
			return;

		if (!isPrepareToDrawMz) {
			if ((ani.skillID == ANI_TURN_LEFT || ani.skillID == ANI_TURN_RIGHT)
					&& ani.currentStep >= ani.curAd.frameID.length - 1) {

				if (GameLogic.curPlayerX > (GameLogic.curStartDrawPosX + curPosX)) {
					curPosX -= GameLogic.aniPlayer.body.width;
				} else {
					curPosX += GameLogic.aniPlayer.body.width;
				}

				if (isDirLeft) {
					ani.setAnimation(ANI_LEFT_FUNCTION);
				} else {
					ani.setAnimation(ANI_RIGHT_FUNCTION);
				}
			}

			if (ani.skillID == ANI_LEFT_FUNCTION
					|| ani.skillID == ANI_RIGHT_FUNCTION) {
				isPrepareToDrawMz = true;
			}

		}
	}

	/**
	 * Dolphin transformation. The function animation becomes the big form when it ends, and 15
	 * frames after the start the fish shrinks back (the small animation). A 15-frame lock follows;
	 * during it, the end of the small animation restores swimming and swim logic. Both phases
	 * share counterChangeBody.
	 */
	private void dealWithChangeBody() {
		if (isChangeBodyOn) {
			if (ani.currentStep >= ani.curAd.frameID.length - 1) {
				if (ani.skillID == ANI_LEFT_FUNCTION) {
					ani.setAnimation(ANI_LEFT_DOL_BIG);
				} else if (ani.skillID == ANI_RIGHT_FUNCTION) {
					ani.setAnimation(ANI_RIGHT_DOL_BIG);
				}
			}
			if (++counterChangeBody % MAX_CHANGE_BODY == 0) {
				isChangeBodyOn = false;
				isPropAttack = false;
				isChangeBodyLockOn = true;
				counterChangeBody = 0;
				if (ani.skillID == ANI_LEFT_DOL_BIG || ani.skillID == ANI_RIGHT_DOL_BIG) {
					if (isDirLeft)
						ani.setAnimation(ANI_LEFT_DOL_SMALL);
					else {
						ani.setAnimation(ANI_RIGHT_DOL_SMALL);
					}
				}
			}
		}

		if (isChangeBodyLockOn) {
			if (ani.currentStep >= ani.curAd.frameID.length - 1) {
				if (ani.skillID == ANI_LEFT_DOL_SMALL) {
					ani.setAnimation(ANI_LEFT_SWIM);
					isSwitcherSwimLogicOn = true;
				} else if (ani.skillID == ANI_RIGHT_DOL_SMALL) {
					ani.setAnimation(ANI_RIGHT_SWIM);
					isSwitcherSwimLogicOn = true;
				}
			}
			if (++counterChangeBody % MAX_CHANGE_BODY == 0) {
				counterChangeBody = 0;
				isChangeBodyLockOn = false;
			}
		}
	}

	/**
	 * Lightning stays on for 40 frames. It then stops the attack, restores the swim animation if
	 * any other animation (id 2 or higher) is playing, and locks for 10 frames.
	 */
	private void dealWithLightling() {
		if (isLightlingOn) {
			if (++counterLightlingOn % MAX_LIGHTLING_TIME == 0) {
				isLightlingOn = false;
				isPropAttack = false;
				isLightlingLockOn = true;
				counterLightlingOn = 0;
				if (ani.skillID >= ANI_TURN_RIGHT) {
					if (isDirLeft) {
						ani.setAnimation(ANI_LEFT_SWIM);
					} else {
						ani.setAnimation(ANI_RIGHT_SWIM);
					}
				}

			}
		}

		if (isLightlingLockOn) {
			if (++counterLightlingOn % (MAX_LIGHTLING_TIME / 4) == 0) {
				isLightlingLockOn = false;
				counterLightlingOn = 0;
			}
		}
	}

	/**
	 * Counts calls up to COUTER_MAX for this type, then resets and returns true. The table has
	 * entries only for ids 0–4.
	 */
	private boolean doCounterLogic() {
		boolean isFinish = false;
		if (++counter >= COUTER_MAX[curFishType]) {
			counter = 0;
			isFinish = true;
		} else {
			isFinish = false;
		}

		return isFinish;
	}

	/**
	 * OIE: when the counter ends, it restores the player's speed. NET runs two 20-frame phases.
	 * While the player is caught (swim off) it frees the player and restarts swimming. Then, while
	 * swimming, it re-enables collisions and stops the counter.
	 */
	private void doCounter() {
		boolean isFinish = false;
		switch (curFishType) {
		case TYPE_PROP_OIE:
			isFinish = doCounterLogic();
			if (isFinish) {
				GameLogic.speedSpeedUp();
				isSwitcherCounterOn = false;
			}
			break;
		case TYPE_PROP_NET:
			if (isSwitcherSwimLogicOn) {
				isFinish = doCounterLogic();
				if (isFinish) {
					isSwitcherCollidedWithOn = true;
					isSwitcherCounterOn = false;
					ani.setAnimation(0);
				}
			} else {
				isFinish = doCounterLogic();
				if (isFinish) {
					GameLogic.isBeenTrapped = false;
					System.out.println("trapped ---->false");
					isSwitcherSwimLogicOn = true;
					isSwitcherOutOfAreaOn = true;
					isSwitcherFunctionOn = false;
					ani.setAnimation(0);
				}
			}
			break;
		}
	}

	/**
	 * Parks the fish through the closed path of initFishData. It stays parked until something
	 * clears isInitAgainClosed.
	 */
	void setDiePosition() {
		isInitAgainClosed = true;
		initFishData();
	}

	/**
	 * Records whether this bite hits the player, then starts or continues the bite. A fish dizzied
	 * by the dolphin cannot bite.
	 */
	void setFishEat(boolean isAttack) {
		if (isBeenDizzyByDolphin)
			return;

		isAttackPlayer = isAttack;
		setFishEat();
	}

	/**
	 * The first call starts the eat animation for the current facing and, if it is an attack and
	 * the player is not invincible, reborns the player at once. Later calls from doFunction or
	 * processRun wait for the animation's last frame, then restore swimming and clear the function
	 * switch. The mussel never uses this path.
	 */
	void setFishEat() {
		if (curFishType == TYPE_6_MUSSEL || isBeenDizzyByDolphin)
			return;

		if (!isBeEatenFunctionSet) {
			isTurnBack = false;
			if (isAttackPlayer) {
				isAttackPlayer = false;
				if (!GameLogic.isInvincibleOn) {
					GameLogic.setPlayerReborn();
					System.out
							.println("被某鱼吃掉了，执行重生方法\n~~~~~~~~~~~~~~~~~~~~~");
				}
			}

			if (isDirLeft) {
				ani.setAnimation(ANI_LEFT_EAT);
			} else {
				ani.setAnimation(ANI_RIGHT_EAT);
			}
			ani.update();
			isBeEatenFunctionSet = true;
		}

		if (!isBeEatenFunctionSet) {
			return;
		}

		if (ani.currentStep >= ani.actData[ani.skillID].frameNum - 1) {

			if (isDirLeft) {
				ani.setAnimation(ANI_LEFT_SWIM);
			} else {
				ani.setAnimation(ANI_RIGHT_SWIM);
			}
			isBeEatenFunctionSet = false;
			isAttackPlayer = false;
			isSwitcherFunctionOn = false;

		}
	}

	/**
	 * Score and growth per type id. Unset entries stay 0; for example, sharks give no growth and
	 * the OIE, NET and LEVELDN pickups give no score.
	 */
	public static final int[] GIVE_SCORE = new int[TOTAL_FISH_TYPES];
	public static final int[] GIVE_GROW_UP_VALUES = new int[TOTAL_FISH_TYPES];
	static {
		GIVE_SCORE[TYPE_1_FLOAT] = 10;
		GIVE_SCORE[TYPE_1_LIGHTNING] = 10;
		GIVE_SCORE[TYPE_1_DOLPHIN] = 10;
		GIVE_SCORE[TYPE_1_SMALL_YELLOW] = 10;
		GIVE_SCORE[TYPE_1_CLOWN] = 10;
		GIVE_SCORE[TYPE_1_LEVEL_UP] = 50;
		GIVE_SCORE[TYPE_1_CUTTLEFISH] = 10;
		GIVE_SCORE[TYPE_2_TUNNY] = 20;
		GIVE_SCORE[TYPE_3_ZABRA] = 30;

		GIVE_SCORE[TYPE_4_SAILFISH] = 50;

		GIVE_SCORE[TYPE_5_SHARK] = 50;

		GIVE_SCORE[TYPE_6_POMFRET] = 50;
		GIVE_SCORE[TYPE_6_BIGSHARK] = 50;
		GIVE_SCORE[TYPE_6_DEVIATE] = 50;
		GIVE_SCORE[TYPE_6_MUSSEL] = 20;
		GIVE_SCORE[TYPE_6_POMFRET_MID] = 20;
		GIVE_SCORE[TYPE_6_POMFRET_SMALL] = 10;

		GIVE_GROW_UP_VALUES[TYPE_PROP_MORE] = 1;
		GIVE_GROW_UP_VALUES[TYPE_PROP_SPEEDUP] = 1;
		GIVE_GROW_UP_VALUES[TYPE_PROP_PROTECT] = 1;
		GIVE_GROW_UP_VALUES[TYPE_1_FLOAT] = 1;
		GIVE_GROW_UP_VALUES[TYPE_1_LIGHTNING] = 1;
		GIVE_GROW_UP_VALUES[TYPE_1_DOLPHIN] = 1;
		GIVE_GROW_UP_VALUES[TYPE_1_SMALL_YELLOW] = 1;
		GIVE_GROW_UP_VALUES[TYPE_1_CLOWN] = 1;
		GIVE_GROW_UP_VALUES[TYPE_1_CUTTLEFISH] = 1;
		GIVE_GROW_UP_VALUES[TYPE_2_TUNNY] = 2;
		GIVE_GROW_UP_VALUES[TYPE_3_ZABRA] = 3;
		GIVE_GROW_UP_VALUES[TYPE_6_MUSSEL] = 2;
	}

	/**
	 * Bumps one persisted achievement counter by index and lets GameLogic evaluate achievements.
	 */
	private static void dealWithAchieve(int index) {
		GameLogic.rmsAchieveValues[index]++;
		GameLogic.dealWithAchieve();
	}

	/**
	 * Score = GIVE_SCORE × (scoreMULTIPLICATOR + 1, plus 1 more when rmsPropNumber[1] is 1). A
	 * tunny (20) with multiplicator 1 and that prop gives 20 × 3 = 60. A mussel holding content 2
	 * doubles it. Pickups pass their own id to setScore; creatures pass -1 and turn on the bar.
	 */
	private void addScore() {
		GameLogic.curPlayerScoreTemp = 0;
		GameLogic.curPlayerScoreTemp += GIVE_SCORE[curFishType]
				* ((GameLogic.scoreMULTIPLICATOR + 1) + ((GameLogic.rmsPropNumber[1] == 1) ? 1
						: 0));

		if (curFishType == TYPE_6_MUSSEL && curMusselInsideIndex == 2) {
			GameLogic.curPlayerScoreTemp *= 2;
		}

		switch (curFishType) {
		case TYPE_PROP_OIE:
		case TYPE_PROP_NET:
		case TYPE_PROP_LEVELDN:
		case TYPE_PROP_MORE:
		case TYPE_PROP_SPEEDUP:
		case TYPE_PROP_PROTECT:
		case TYPE_0_ADD_LIFE:
			GameLogic.setScore(GameLogic.curPlayerScoreTemp, curFishType);
			break;
		default:
			GameLogic.isBarAddSwitcherOn = true;
			GameLogic.setScore(GameLogic.curPlayerScoreTemp, -1);
			break;
		}

	}

	/**
	 * Pulses an attention image at the left or right screen edge, mid-height, while the boss is
	 * off-screen. It stops once the boss's screen x is back on-screen, or after more than
	 * MAX_DRAW_ATTENTION_TIMES pulses. The image goes on the left when the boss lies left of the
	 * player.
	 */
	void drawAttention(Graphics g) {
		curCounterDrawAttention = (byte) (CommonTools.getCurAddingNum(
				curCounterDrawAttention, 0, MAX_DRAW_ATTENTION_TIME, 1, true));
		if ((GameLogic.curStartDrawPosX + curPosX >= 0)
				&& ((GameLogic.curStartDrawPosX + curPosX) <= Run.screenWidth)) {
			isNeedToDrawAttention = false;
			return;
		}

		if (curCounterDrawAttention > (MAX_DRAW_ATTENTION_TIME / 2)) {
			if (curDrawAttentionTimes > MAX_DRAW_ATTENTION_TIMES) {
				curDrawAttentionTimes = 0;
				curCounterDrawAttention = 0;
				isNeedToDrawAttention = false;
			} else {
				boolean isLeft = false;
				if ((GameLogic.curStartDrawPosX + curPosX + ani.body.width / 2) < GameLogic.curPlayerX) {
					isLeft = true;
				} else if ((GameLogic.curStartDrawPosX + curPosX - ani.body.width / 2) > GameLogic.curPlayerX) {
					isLeft = false;
				} else {
					curDrawAttentionTimes = 0;
					curCounterDrawAttention = 0;
					isNeedToDrawAttention = false;
				}
				g.drawImage(imgAttention, isLeft ? 0 : Run.screenWidth, Run.screenHeight >> 1,
						(isLeft ? Graphics.LEFT : Graphics.RIGHT) | Graphics.VCENTER);
			}
		}

		if (curCounterDrawAttention == (MAX_DRAW_ATTENTION_TIME / 2)) {
			curDrawAttentionTimes++;
		}

	}

	/**
	 * The allowed area is the canvas widened by the body size plus OUT_W/OUT_H. A pickup that
	 * leaves gives back its live counts and is parked. A boss is nudged back in through initPos,
	 * shows the attention marker and resumes the chase (except the deviate). Any other fish
	 * respawns through the quota scan.
	 */
	private void isOutOfArea() {
		switch (curFishType) {
		case TYPE_PROP_OIE:
		case TYPE_PROP_NET:
		case TYPE_PROP_LEVELDN:
		case TYPE_PROP_MORE:
		case TYPE_PROP_SPEEDUP:
		case TYPE_PROP_PROTECT:
		case TYPE_0_ADD_LIFE:
			if (curPosX <= -ani.body.width - OUT_W
					|| curPosX >= GameLogic.canvasW + ani.body.width + OUT_W
					|| curPosY <= -ani.body.height - OUT_H
					|| curPosY >= GameLogic.canvasH + ani.body.height + OUT_H) {
				isInitAgainClosed = true;
				curPropInitedNum--;

				curEachPropInitNum[curFishType == TYPE_0_ADD_LIFE ? TOTAL_PROP_NUM - 1
						: curFishType]--;

				initFishData();
			}
			break;
		case TYPE_6_POMFRET:
		case TYPE_6_BIGSHARK:
		case TYPE_6_DEVIATE:
			if (curPosX <= -ani.body.width - OUT_W
					|| curPosX >= GameLogic.canvasW + ani.body.width + OUT_W
					|| curPosY <= -ani.body.height - OUT_H
					|| curPosY >= GameLogic.canvasH + ani.body.height + OUT_H) {
				initPos();
				isNeedToDrawAttention = true;
				isBossSwimAway = false;
				if (curFishType != TYPE_6_DEVIATE) {
					isFollowCounter = true;
					isFollowingTrue = true;
				}
			}
			break;
		default:
			if (curPosX <= -ani.body.width - OUT_W
					|| curPosX >= GameLogic.canvasW + ani.body.width + OUT_W
					|| curPosY <= -ani.body.height - OUT_H
					|| curPosY >= GameLogic.canvasH + ani.body.height + OUT_H) {
				initFishData();
			}
			break;
		}
	}

	/**
	 * Pickups, add-life and the float fish return false, so swimAway changes their animation
	 * without marking a turn in progress.
	 */
	private boolean isNeedToTurnAround() {
		boolean r = true;
		switch (curFishType) {
		case TYPE_PROP_OIE:
		case TYPE_PROP_NET:
		case TYPE_PROP_LEVELDN:
		case TYPE_PROP_MORE:
		case TYPE_PROP_SPEEDUP:
		case TYPE_PROP_PROTECT:
		case TYPE_1_FLOAT:
		case TYPE_0_ADD_LIFE:
			r = false;
			break;
		}

		return r;
	}

	/**
	 * Flees horizontally at 10 px per frame toward the nearer side of the screen, turning once.
	 * The out-of-area check is switched off, so the fish keeps going. Pickups, add-life and the
	 * mussel clear the switch but still move on this frame.
	 */
	private void swimAway() {

		if (curFishType < TYPE_1_FLOAT || curFishType == TYPE_0_ADD_LIFE
				|| curFishType == TYPE_6_MUSSEL) {
			isSwimAwayOn = false;
		}

		if (!isDirChoosed) {
			isSwitcherOutOfAreaOn = false;

			if (GameLogic.curStartDrawPosX + curPosX < Run.screenWidth / 2) {
				if (!isDirLeft) {
					if (isNeedToTurnAround()) {
						isTurnAround = true;
					}
					ani.setAnimation(ANI_TURN_LEFT);
					isDirLeft = true;
				}
			} else {
				if (isDirLeft) {
					if (isNeedToTurnAround()) {
						isTurnAround = true;
					}
					ani.setAnimation(ANI_TURN_RIGHT);
					isDirLeft = false;
				}
			}
			this.isDirChoosed = true;
		}

		if (isDirLeft) {
			this.curPosX -= SWIM_AWAY_SPEED;
		} else {
			this.curPosX += SWIM_AWAY_SPEED;
		}
	}

	/**
	 * When the turn animation reaches its last frame, it is replaced by the swim animation of the
	 * same side.
	 */
	private void dealWithTurnAround() {
		if (!isTurnAround)
			return;

		if (ani.currentStep >= ani.curAd.frameNum - 1) {
			switch (ani.skillID) {
			case ANI_TURN_RIGHT:
				ani.setAnimation(ANI_RIGHT_SWIM);
				break;
			case ANI_TURN_LEFT:
				ani.setAnimation(ANI_LEFT_SWIM);
				break;
			}

			// the small pomfret slips past a player that faces the same way
			if (curFishType == TYPE_6_POMFRET_SMALL
					&& ((GameLogic.isPlayerFaceLeftSide && isDirLeft) || (!GameLogic.isPlayerFaceLeftSide && !isDirLeft))) {
				// The jump is away from the player's side: left when the player is to the right,
				// right otherwise.
				if (GameLogic.curPlayerX > GameLogic.curStartDrawPosX + curPosX) {
					curPosX -= GameLogic.aniPlayer.body.width;
				} else {
					curPosX += GameLogic.aniPlayer.body.width;
				}
			}

			isTurnAround = false;
			ani.update();
		}
	}

	/**
	 * Paused while the screen shakes. On its first frame it turns the boss away from the player
	 * (left if the boss is at or left of the player); after that it moves 10 px per frame that
	 * way.
	 */
	private void bossSwimAway() {
		if (!isBossSwimAway)
			return;
		if (GameCanvas.isShakeScreenOn)
			return;

		if (isBossSwimAwayDirInit) {
			if (isDirLeft) {
				curPosX -= BOSS_SWIMAWAY_SPEED;
			} else {
				curPosX += BOSS_SWIMAWAY_SPEED;
			}
		} else {
			if (GameLogic.curStartDrawPosX + curPosX <= GameLogic.curPlayerX) {
				if (!isDirLeft) {
					ani.setAnimation(ANI_TURN_LEFT);
					isDirLeft = true;
					ani.update();
					isTurnAround = true;
				}
			} else {
				if (isDirLeft) {
					ani.setAnimation(ANI_TURN_RIGHT);
					ani.update();
					isTurnAround = true;
					isDirLeft = false;
				}
			}
			isBossSwimAwayDirInit = true;
		}

	}

	/**
	 * Reverses both axes, moves 20 px along each in the new direction, and then, if the boss is
	 * more than 20 px past an edge, sets that coordinate back to 10 px outside it. Example with
	 * body width 100: x -150 becomes -130, which is past -120, so it is set to -110. Only the
	 * first axis found past an edge is adjusted.
	 */
	private void initPosForBoss() {
		if (isDirLeft) {
			isDirLeft = false;
			ani.setAnimation(ANI_RIGHT_SWIM);
			ani.update();
			curPosX += 20;
		} else {
			isDirLeft = true;
			ani.setAnimation(ANI_LEFT_SWIM);
			ani.update();
			curPosX -= 20;
		}

		if (isDirUp) {
			isDirUp = false;
			curPosY += 20;
		} else {
			isDirUp = true;
			curPosY -= 20;
		}
		if (curPosX <= -ani.body.width - 20) {
			curPosX = -ani.body.width - 10;
		} else if (curPosX >= GameLogic.canvasW + ani.body.width + 20) {
			curPosX = GameLogic.canvasW + ani.body.width + 10;
		} else if (curPosY <= -ani.body.height - 20) {
			curPosY = -ani.body.height - 10;
		} else if (curPosY >= GameLogic.canvasH + ani.body.height + 20) {
			curPosY = GameLogic.canvasH + ani.body.height + 10;
		}
	}

	/**
	 * The big shark's extra layer is skipped while the player's light body overlaps the shark
	 * body. Otherwise it is drawn, and then its animation is switched to 6 or 7 by facing.
	 */
	void drawSharkStuff(Graphics g) {
		if (curFishType != TYPE_6_BIGSHARK)
			return;
		if (isCollideWith(
				GameLogic.curPlayerX + GameLogic.aniLight.body.x,
				GameLogic.curPlayerY + GameLogic.aniLight.body.y,
				GameLogic.aniLight.body.width,
				GameLogic.aniLight.body.height,
				GameLogic.curStartDrawPosX + curPosX + ani.body.x,
				GameLogic.curStartDrawPosY + curPosY + ani.body.y,
				ani.body.width, ani.body.height)) {
			return;
		}

		aniExtra.draw(g, GameLogic.curStartDrawPosX + curPosX,
				GameLogic.curStartDrawPosY + curPosY);
		aniExtra.update();

		if (isDirLeft) {
			if (aniExtra.skillID != 6)
				aniExtra.setAnimation(6);
		} else {
			if (aniExtra.skillID != 7)
				aniExtra.setAnimation(7);
		}
	}

	/**
	 * Pound fish use the draw offset only on x; curPosY is already a screen y.
	 */
	void drawPoundFish(Graphics g) {
		ani.draw(g, GameLogic.curStartDrawPosX + curPosX, curPosY);
		ani.update();
	}

	/**
	 * Switches GameLogic.aniExpressions to its even (left) or odd (right) variant to match facing.
	 * It places it at the upper corner of the body on the facing side and keeps drawing while
	 * GameLogic.drawExpression returns true.
	 */
	private void drawExpression(Graphics g) {
		if (!isDrawExpression)
			return;
		if (isDirLeft) {
			if (GameLogic.aniExpressions.skillID % 2 != 0) {
				GameLogic.aniExpressions
						.setAnimation(GameLogic.aniExpressions.skillID - 1);
				GameLogic.aniExpressions.update();
			}
		} else {
			if ((GameLogic.aniExpressions.skillID % 2) == 0) {
				GameLogic.aniExpressions
						.setAnimation(GameLogic.aniExpressions.skillID + 1);
				GameLogic.aniExpressions.update();
			}
		}

		int x = 0;
		int y = 0;
		if (isDirLeft) {
			x = this.curPosX - (ani.body.width / 2);
			y = curPosY - (ani.body.height / 2);
		} else {
			x = this.curPosX + (ani.body.width / 2);
			y = curPosY - (ani.body.height / 2);
		}

		x += GameLogic.curStartDrawPosX;
		y += GameLogic.curStartDrawPosY;

		isDrawExpression = GameLogic.drawExpression(g, x, y, isDirLeft);

	}

	/**
	 * Draws the image centred on the stored point and stops after MZ_TIME calls.
	 */
	void drawMz(Graphics g) {
		g.drawImage(imgMz, GameLogic.curStartDrawPosX + this.mzPosX
				- imgMz.getWidth() / 2, GameLogic.curStartDrawPosY
				+ mzPosY - imgMz.getHeight() / 2, 0);
		if (++mzCounter == MZ_TIME) {
			isDrawMz = false;
		}
	}

	/**
	 * The dizzy mark is drawn beside the attack box: left of it when facing left, right when
	 * facing right, raised by half the body height.
	 */
	void drawMe(Graphics g) {
		if (!isDrawFish)
			return;

		ani.draw(g, GameLogic.curStartDrawPosX + this.curPosX,
				GameLogic.curStartDrawPosY + this.curPosY);
		ani.update();

		if (isDizzy) {
			if (isDirLeft) {
				GameLogic.drawDizzy(g, GameLogic.curStartDrawPosX + this.curPosX
						+ this.ani.curFd.atkRect.x - this.ani.curFd.atkRect.width
						/ 2,
						GameLogic.curStartDrawPosY + this.curPosY
								+ this.ani.curFd.atkRect.y
								+ this.ani.curFd.atkRect.height / 2
								- this.ani.body.height / 2);
			} else {
				GameLogic.drawDizzy(g,
						GameLogic.curStartDrawPosX + this.curPosX
								+ this.ani.curFd.atkRect.x
								+ this.ani.curFd.atkRect.width / 2,
						GameLogic.curStartDrawPosY + this.curPosY
								+ this.ani.curFd.atkRect.y
								+ this.ani.curFd.atkRect.height / 2
								- this.ani.body.height / 2);
			}
		}

		drawExpression(g);
	}

	/**
	 * A fish that neither attacks nor has isPropAttack set is hit by the player's attack box (a
	 * bite); otherwise the player's body is used. For the dolphin, isPropAttack is consumed here
	 * after one use.
	 */
	private boolean isCollideWithPlayer(int x, int y, int w, int h) {
		boolean b = false;
		if (!isNeedToCheckAttackPlayer && !isPropAttack) {
			if (GameLogic.aniPlayer.curFd == null || GameLogic.isInDieStatus) {
				return false;
			}

			b = isCollideWith(GameLogic.curPlayerX
					+ GameLogic.aniPlayer.curFd.atkRect.x, GameLogic.curPlayerY
					+ GameLogic.aniPlayer.curFd.atkRect.y,
					GameLogic.aniPlayer.curFd.atkRect.width,
					GameLogic.aniPlayer.curFd.atkRect.height, x, y, w, h);
		} else {
			if (curFishType == TYPE_1_DOLPHIN) {
				isPropAttack = false;
			}
			b = isCollideWith(GameLogic.curPlayerX
					+ GameLogic.aniPlayer.body.x, GameLogic.curPlayerY
					+ GameLogic.aniPlayer.body.y,
					GameLogic.aniPlayer.body.width,
					GameLogic.aniPlayer.body.height, x, y, w, h);
		}

		return b;
	}

	/**
	 * Overlap test for two x, y, width, height boxes, inclusive of edges. (0, 0, 10, 10) and (10,
	 * 10, 5, 5) count as colliding.
	 */
	public static boolean isCollideWith(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		return x2 <= (x1 + w1) && y2 <= (y1 + h1) && (x2 + w2) >= x1
				&& (y2 + h2) >= y1;
	}

	/**
	 * Applies the effect of the collision found this frame. When a case sets isFinished,
	 * initFishData respawns the fish, or parks it if the case closed it.
	 */
	private void doFunction() {
		boolean isFinished = false;
		tempCurFishType = curFishType;
		switch (curFishType) {
		// The OIE pickup gives back its live counts, awards its achievement once, sticks to the
		// player's position and slows the player.
		case TYPE_PROP_OIE:
			isInitAgainClosed = true;
			curPropInitedNum--;
			curEachPropInitNum[curFishType]--;

			if (!isAchieveLocked) {
				isAchieveLocked = true;
				dealWithAchieve(2);
			}

			addScore();

			isSwitcherCollidedWithOn = false;
			isSwitcherOutOfAreaOn = false;
			isSwitcherSwimLogicOn = false;
			curPosX = GameLogic.curPlayerX - GameLogic.curStartDrawPosX;
			curPosY = GameLogic.curPlayerY - GameLogic.curStartDrawPosY;

			GameLogic.speedSlowDown();
			isFinished = true;
			break;
		// Once the player is caught (swim logic off), later frames return here so the catch is not
		// repeated. isFinished stays false, so the net remains on the player until doCounter
		// releases it.
		case TYPE_PROP_NET:
			isInitAgainClosed = true;
			if (!isAchieveLocked) {
				isAchieveLocked = true;
				dealWithAchieve(3);
			}

			if (!isSwitcherSwimLogicOn) {
				return;
			}

			System.out.println("trapped ---->true");
			addScore();
			isSwitcherCollidedWithOn = false;
			isSwitcherOutOfAreaOn = false;
			GameLogic.isBeenTrapped = true;
			isSwitcherSwimLogicOn = false;
			isSwitcherCounterOn = true;
			curPosX = GameLogic.curPlayerX - GameLogic.curStartDrawPosX;
			curPosY = GameLogic.curPlayerY - GameLogic.curStartDrawPosY;
			ani.setAnimation(1);
			break;
		// Score is given only when the player can actually lose a level (level not 1, not
		// invincible). The level-down call happens either way.
		case TYPE_PROP_LEVELDN:
			if (!GameLogic.isInvincibleOn && GameLogic.curPlayerLevel != 1)
				addScore();
			else {
				System.out.println("无敌中 吃到药水");
			}
			isInitAgainClosed = true;
			curPropInitedNum--;
			curEachPropInitNum[curFishType]--;
			dealWithAchieve(4);

			GameLogic.setPlayerLevelDownForProp();

			isFinished = true;
			break;
		case TYPE_PROP_MORE:
			isInitAgainClosed = true;
			curPropInitedNum--;
			curEachPropInitNum[curFishType]--;
			dealWithAchieve(5);
			addScore();
			GameLogic.setPlayerEat();
			dealWithGrowUpValue();
			GameLogic.setCurBarPosToMax();
			isFinished = true;
			break;
		case TYPE_PROP_SPEEDUP:
			isInitAgainClosed = true;
			curPropInitedNum--;
			curEachPropInitNum[curFishType]--;
			dealWithAchieve(1);
			addScore();

			GameLogic.setPlayerEat();
			dealWithGrowUpValue();
			isSwitcherCounterOn = true;
			isSwitcherCollidedWithOn = false;
			isSwitcherOutOfAreaOn = false;
			isSwitcherFunctionOn = false;
			isSwitcherSwimLogicOn = false;
			GameLogic.speedSpeedUp();
			isFinished = true;
			break;
		case TYPE_PROP_PROTECT:
			isInitAgainClosed = true;
			curPropInitedNum--;
			curEachPropInitNum[curFishType]--;
			dealWithAchieve(6);
			addScore();
			GameLogic.setPlayerEat();
			dealWithGrowUpValue();
			GameLogic.setProtectedToYes();
			isFinished = true;
			break;
		case TYPE_1_FLOAT:
			addScore();
			dealWithAchieve(8);
			GameLogic.setPlayerLight(true);
			dealWithGrowUpValue();
			isFinished = true;
			break;
		// Attack-box contact arms the lightning (unless locked) and plays its function animation.
		// While lit, a player bite electrifies the player. Otherwise a bite eats the fish. The
		// collision flags are cleared every time.
		case TYPE_1_LIGHTNING:

			if (isLightlingOn) {
				if (isPropAttack) {
					if (isCollidedBodyAttack) {
						GameLogic.isBeenElectrified = true;
					}
				}
			}

			if (!isLightlingLockOn && isCollidedAttackBody) {
				if (((!isLightlingLockOn) && (!isLightlingOn))) {
					isLightlingOn = true;
					isPropAttack = true;
					if (ani.skillID < ANI_LEFT_FUNCTION) {
						if (isDirLeft) {
							ani.setAnimation(ANI_LEFT_FUNCTION);
						} else {
							ani.setAnimation(ANI_RIGHT_FUNCTION);
						}
						ani.update();
					}
				}
			} else {
				if (!isPropAttack) {
					if (isCollidedBodyAttack) {
						if (!isLightlingOn) {
							addScore();

							dealWithAchieve(7);
							dealWithAchieve(9);
							GameLogic.setPlayerEat();
							dealWithGrowUpValue();
							isFinished = true;
						}
					}
				}
			}

			isCollidedAttackBody = false;
			isCollidedBodyAttack = false;

			isSwitcherFunctionOn = false;
			break;
		// Attack-box contact transforms the dolphin (unless locked or already transformed) and
		// stops its swimming. A bite while untransformed eats it; a bite while transformed dizzies
		// the player.
		case TYPE_1_DOLPHIN:

			if (!isChangeBodyOn) {
				if (isCollidedAttackBody) {

					if (((!isChangeBodyLockOn) && (!isChangeBodyOn))) {

						isChangeBodyOn = true;
						isPropAttack = true;

						isSwitcherSwimLogicOn = false;
						if (ani.skillID < ANI_TURN_RIGHT) {
							if (isDirLeft) {
								ani.setAnimation(ANI_LEFT_FUNCTION);
							} else {
								ani.setAnimation(ANI_RIGHT_FUNCTION);
							}
						}
					}
				} else {
					if (isCollidedBodyAttack) {
						if (!isChangeBodyOn) {
							addScore();
							dealWithGrowUpValue();
							dealWithAchieve(10);
							dealWithAchieve(7);
							GameLogic.setPlayerEat();
							isFinished = true;
						}
					}
				}
			}

			if (isChangeBodyOn) {
				if (isCollidedBodyAttack) {
					GameLogic.isBeenDizzy = true;
				}
			}

			isCollidedAttackBody = false;
			isCollidedBodyAttack = false;

			isSwitcherFunctionOn = false;
			break;
		// During GameLogic.curStatus 5, eating a small yellow fish gives no score, growth or
		// achievement.
		case TYPE_1_SMALL_YELLOW:
			GameLogic.setPlayerEat();
			if (GameLogic.curStatus == 5) {
				isSwitcherFunctionOn = false;
			} else {
				dealWithAchieve(7);
				addScore();
				dealWithGrowUpValue();
			}
			isFinished = true;
			break;
		case TYPE_1_CLOWN:
			dealWithAchieve(7);
			GameLogic.setPlayerEat();
			addScore();
			dealWithGrowUpValue();
			isFinished = true;
			break;
		case TYPE_1_LEVEL_UP:
			addScore();
			isInitAgainClosed = true;
			GameLogic.setPlayerLevelUp();
			GameLogic.setPlayerEat();
			dealWithGrowUpValue();
			isFinished = true;
			break;
		case TYPE_1_CUTTLEFISH:
			dealWithAchieve(11);
			dealWithAchieve(7);
			addScore();
			GameLogic.setPlayerEat();
			dealWithGrowUpValue();
			isFinished = true;
			break;
		// A tunny that outclasses the player bites the player instead of being eaten. The zabra
		// below follows the same rule.
		case TYPE_2_TUNNY:
			if (fishClassification > GameLogic.curPlayerLevel) {
				setFishEat(true);
				return;
			} else {
				addScore();
				GameLogic.setPlayerEat();
				dealWithAchieve(7);
				dealWithGrowUpValue();
				isFinished = true;
			}
			break;
		case TYPE_3_ZABRA:
			if (fishClassification > GameLogic.curPlayerLevel) {
				setFishEat(true);
				return;
			} else {
				addScore();
				GameLogic.setPlayerEat();
				dealWithAchieve(7);
				dealWithGrowUpValue();
				isFinished = true;
			}
			break;
		case TYPE_4_SAILFISH:
			setFishEat(true);
			break;
		case TYPE_5_SHARK:
			setFishEat(true);
			break;
		// A weakness hit gives the player an invincible window and the boss loses one blood
		// (clamped at 0), swims away and shakes the screen. Hitting the last of its two weaknesses
		// stops the boss and records its position for the end act. The earlier hit moves to the
		// next weakness, which stays hidden until the mid pomfrets are gone.
		case TYPE_6_POMFRET:
			if (isCollidedWithWeakness && isShowWeakness) {
				GameLogic.setAttackBossInvincible();
				System.out.println("攻击到鲳鱼弱点了");

				GameLogic.setPlayerEat();
				addScore();
				isBossSwimAway = true;

				GameLogic.curBossBloodRemain--;
				GameLogic.setBossBloodEffect();
				if (GameLogic.curBossBloodRemain < 0)
					GameLogic.curBossBloodRemain = 0;
				if (curWeaknessIndex >= WEAKNESS[curFishType - TYPE_6_POMFRET].length - 1) {
					System.out.println("被主角搞定了");

					isSwitcherSwimLogicOn = false;
					isSwimAwayOn = false;
					isNeed2Follow = false;
					isSwitcherOutOfAreaOn = false;
					isShowWeakness = false;
					isSwitcherFunctionOn = false;
					isSwitcherCounterOn = false;
					isSlowDown = false;

					boolean isLoad = false;
					System.out.println("获取BOSS TYPE_6_POMFRET的 坐标");
					// Uses the first pomfret found in GameLogic.fish. If there is none, the end
					// act starts at the player's x, two player heights away vertically toward the
					// screen middle.
					for (byte i = 0; i < GameLogic.fish.length; i++) {
						if (GameLogic.fish[i].curFishType != TYPE_6_POMFRET)
							continue;
						isLoad = true;
						GameLogic.curActPomfretX = GameLogic.fish[i].curPosX
								+ GameLogic.curStartDrawPosX;
						GameLogic.curActPomfretY = GameLogic.fish[i].curPosY
								+ GameLogic.curStartDrawPosY;
						GameLogic.curActDir = GameLogic.fish[i].isDirLeft;

						GameLogic.curActAniId = GameLogic.fish[i].ani.skillID;
						System.out.println("获取到了BOSS TYPE_6_POMFRET的 坐标: "
								+ GameLogic.curActPomfretX + " "
								+ GameLogic.curActPomfretY + " "
								+ GameLogic.curActDir + " "
								+ GameLogic.curActAniId);
						break;
					}
					if (!isLoad) {
						System.out.println("未获取到BOSS TYPE_6_POMFRET的 坐标");
						GameLogic.curActPomfretX = GameLogic.curPlayerX;
						if (GameLogic.curPlayerY > (Run.screenHeight / 2)) {
							GameLogic.curActPomfretY = GameLogic.curPlayerY
									- GameLogic.aniPlayer.body.height * 2;
						} else {
							GameLogic.curActPomfretY = GameLogic.curPlayerY
									+ GameLogic.aniPlayer.body.height * 2;
						}
					}
					GameLogic.isEndActNeedToLoad = true;

					// The gate-1 pass is recorded unless the game has finished with a non-zero
					// finish type.
					if ((!GameLogic.isGameFinished)
							|| (GameLogic.isGameFinished && GameLogic.curFinishType == 0)) {
						GameLogic.rmsIsGate1Passed = 1;
					}
					curWeaknessIndex--;

				} else {
					System.out.println("鲳鱼弱点换成下一个了");
					curWeaknessIndex++;
					isShowWeakness = false;
					if (GameLogic.curMidPomfretNum == 0) {
						isShowWeakness = true;
					}
				}
				GameCanvas.isShakeScreenOn = true;

			}

			if (isCollidedAttackBody) {
				if (!GameLogic.isInvincibleOn) {
					setFishEat(true);
					System.out.println("被鲳鱼吃了");
				}

			}

			isCollidedWithWeakness = false;
			isSwitcherFunctionOn = false;
			break;
		// Each weakness hit counts a bite; after the entry's 4 bites the index advances, and
		// passing the last entry records the end-act position and the gate-2 pass. Every hit hides
		// the weakness until its show delay has elapsed again.
		case TYPE_6_BIGSHARK:
			if (isCollidedWithWeakness && isShowWeakness) {
				GameLogic.setAttackBossInvincible();
				curBiteWeaknessNum++;
				addScore();
				isBossSwimAway = true;
				GameLogic.setPlayerEat();

				GameLogic.curBossBloodRemain--;
				GameLogic.setBossBloodEffect();
				if (GameLogic.curBossBloodRemain < 0)
					GameLogic.curBossBloodRemain = 0;

				if (curBiteWeaknessNum >= WEAKNESS[curFishType
						- TYPE_6_POMFRET][curWeaknessIndex][4]) {

					curWeaknessIndex++;
					curBiteWeaknessNum = 0;
					if (curWeaknessIndex >= WEAKNESS[curFishType
							- TYPE_6_POMFRET].length) {
						System.out.println("被主角搞定了");
						boolean isLoad = false;

						System.out.println("获取BOSS TYPE_6_BIGSHARK的 坐标");
						for (byte i = 0; i < GameLogic.fish.length; i++) {
							if (GameLogic.fish[i].curFishType != TYPE_6_BIGSHARK)
								continue;
							isLoad = true;
							GameLogic.curActPomfretX = GameLogic.fish[i].curPosX
									+ GameLogic.curStartDrawPosX;
							GameLogic.curActPomfretY = GameLogic.fish[i].curPosY
									+ GameLogic.curStartDrawPosY;
							GameLogic.curActDir = GameLogic.fish[i].isDirLeft;

							GameLogic.curActAniId = GameLogic.fish[i].ani.skillID;
							System.out
									.println("获取到了BOSS TYPE_6_BIGSHARK的 坐标: "
											+ GameLogic.curActPomfretX
											+ " "
											+ GameLogic.curActPomfretY
											+ " "
											+ GameLogic.curActDir
											+ " "
											+ GameLogic.curActAniId);
							break;
						}
						if (!isLoad) {
							System.out
									.println("未获取到BOSS TYPE_6_BIGSHARK的 坐标");
							GameLogic.curActPomfretX = GameLogic.curPlayerX;
							if (GameLogic.curPlayerY > (Run.screenHeight / 2)) {
								GameLogic.curActPomfretY = GameLogic.curPlayerY
										- GameLogic.aniPlayer.body.height * 2;
							} else {
								GameLogic.curActPomfretY = GameLogic.curPlayerY
										+ GameLogic.aniPlayer.body.height * 2;
							}
						}
						curWeaknessIndex--;
						GameLogic.isEndActNeedToLoad = true;
						GameLogic.rmsIsGate2Passed = 1;

					}
				}
				GameCanvas.isShakeScreenOn = true;
				isShowWeakness = false;
			}

			if (isCollidedAttackBody) {
				if (!GameLogic.isInvincibleOn) {
					isCollidedAttackBody = false;
					setFishEat(true);
					isShowWeakness = false;
				}

			}

			isCollidedWithWeakness = false;
			isSwitcherFunctionOn = false;
			break;
		// A weakness hit switches the deviate boss to ordinary follow movement. Reaching the bites
		// needed on its last entry starts the end act.
		case TYPE_6_DEVIATE:
			if (isCollidedWithWeakness && isShowWeakness) {
				GameLogic.setAttackBossInvincible();

				isNeed2Follow = true;
				isBossSwimAway = true;
				addScore();
				GameCanvas.isShakeScreenOn = true;
				curBiteWeaknessNum++;

				GameLogic.curBossBloodRemain--;
				GameLogic.setBossBloodEffect();
				if (GameLogic.curBossBloodRemain < 0)
					GameLogic.curBossBloodRemain = 0;
				GameLogic.setPlayerEat();
				if (curBiteWeaknessNum >= WEAKNESS[curFishType
						- TYPE_6_POMFRET][curWeaknessIndex][4]) {
					curWeaknessIndex++;
					curBiteWeaknessNum = 0;

					if (curWeaknessIndex >= WEAKNESS[curFishType
							- TYPE_6_POMFRET].length) {
						System.out.println("被主角搞定了");
						curWeaknessIndex--;
						GameLogic.isEndActNeedToLoad = true;
					}
				}

				isShowWeakness = false;
				isCollidedWithWeakness = false;
				isSwitcherFunctionOn = false;
			}

			if (!isCollidedWithWeakness)
				if (isCollidedAttackBody) {
					if (!GameLogic.isInvincibleOn) {
						isCollidedAttackBody = false;
						setFishEat(true);
						isShowWeakness = false;
						isCollidedWithWeakness = false;
						isSwitcherFunctionOn = false;
						return;
					}
				}
			break;
		// A bite while the mussel is open with contents gives score (content 1) or a level
		// (content 2), then empties it. Attack-box contact during the closing window reborns the
		// player only from step frameNum - 4 onward.
		case TYPE_6_MUSSEL:

			if (isCollidedBodyAttack) {
				if (isMusselOpen && curMusselInsideIndex != 0) {
					if (curMusselInsideIndex == 1) {
						addScore();
					} else if (curMusselInsideIndex == 2) {
						GameLogic.setPlayerLevelUp();
					}

					GameLogic.setPlayerEat();
					dealWithGrowUpValue();
					ani.setAnimation(3);

					if (curMusselInsideIndex == 1) {
						dealWithAchieve(12);
					} else if (curMusselInsideIndex == 2) {
						dealWithAchieve(13);
					}
					curMusselInsideIndex = 0;
					System.out.println("吃珍珠的动作");
				}
			}

			if (isCollidedAttackBody) {
				if (isNeedToCheckMusselEat) {
					if (ani.currentStep >= (ani.actData[ani.skillID].frameNum - 4)) {
						GameLogic.setPlayerReborn();
						System.out.println("河蚌夹住主角");
					} else {
						System.out.println("河蚌夹住判断为非最后关闭状态");
					}

				}
			}

			isSwitcherFunctionOn = false;
			break;
		// While small pomfrets remain, the mid pomfret bites the player. Otherwise it is eaten,
		// and eating the last one reveals the boss's weakness and levels the player up.
		case TYPE_6_POMFRET_MID:
			if (GameLogic.curSmallPomfretNum > 0) {
				setFishEat(true);
			} else {
				isDrawFish = false;
				isInitAgainClosed = true;
				addScore();
				GameLogic.setPlayerEat();

				dealWithAchieve(7);
				dealWithGrowUpValue();
				GameLogic.curMidPomfretNum--;
				if (GameLogic.curMidPomfretNum == 0) {
					for (byte i = 0; i < GameLogic.fish.length; i++) {
						if (GameLogic.fish[i].curFishType != TYPE_6_POMFRET)
							continue;
						GameLogic.fish[i].isShowWeakness = true;
						System.out.println("中等鲳鱼把鲳鱼的第二个弱点显示打开了");

						GameLogic.setPlayerLevelUp();
						break;
					}
				}
				isFinished = true;
			}
			isSwitcherFunctionOn = false;
			System.out.println("GameLogic.curMidPomfretNum  "
					+ (int) GameLogic.curMidPomfretNum);
			break;
		// Eating the last small pomfret likewise reveals the boss weakness and levels the player
		// up.
		case TYPE_6_POMFRET_SMALL:
			isDrawFish = false;
			isInitAgainClosed = true;
			addScore();
			GameLogic.setPlayerEat();
			dealWithAchieve(7);
			dealWithGrowUpValue();
			GameLogic.curSmallPomfretNum--;
			if (GameLogic.curSmallPomfretNum == 0) {
				for (byte i = 0; i < GameLogic.fish.length; i++) {
					if (GameLogic.fish[i].curFishType != TYPE_6_POMFRET)
						continue;
					GameLogic.fish[i].isShowWeakness = true;
					System.out.println("小型鲳鱼把鲳鱼的第一个弱点显示打开了");

					GameLogic.setPlayerLevelUp();
					break;
				}

				System.out.println("打开弱点显示");
			}
			isSwitcherFunctionOn = false;
			isFinished = true;

			System.out.println("GameLogic.curSmallPomfretNum "
					+ (int) GameLogic.curSmallPomfretNum);
			break;
		// The collected life is added to the persisted prop counts and saved immediately.
		case TYPE_0_ADD_LIFE:
			addScore();
			isInitAgainClosed = true;
			curPropInitedNum--;
			curEachPropInitNum[TOTAL_PROP_NUM - 1]--;
			GameLogic.setPlayerEat();
			GameLogic.rmsPropNumber[2]++;
			GameLogic.savePropNumber();

			isSwitcherFunctionOn = false;
			isFinished = true;
			break;
		}
		if (isFinished) {
			initFishData();
		}

	}

	/**
	 * Queues a 20-unit expression in GameLogic for this facing and marks this fish as the one
	 * drawing it.
	 */
	private void setDrawExpression() {
		GameLogic.setDrawExpression(20, isDirLeft);
		GameLogic.isDrawExpression = false;
		isDrawExpression = true;
	}

	/**
	 * Growth is doubled when rmsPropNumber[1] is 1; for example, a zabra gives 3, or 6 with that
	 * prop.
	 */
	private void dealWithGrowUpValue() {
		if (GameLogic.rmsPropNumber[1] == 1) {
			GameLogic.curGrowUpValue += GIVE_GROW_UP_VALUES[curFishType] * 2;
		} else {
			GameLogic.curGrowUpValue += GIVE_GROW_UP_VALUES[curFishType];
		}

	}
}
