/*
 * Plain holder for one stage's settings, with per-picture arrays sized by the constructor.
 */
package hakuna.cn.j2me;

public class ZhaoChaStage
{
	/*1图片个数  2线索  3找茬部分图片序号  4每一关的错误内容*/
	public int GameType;
	public int GameStage;
	public byte EndDifficulty;
	public int EndAmuse;
	public int[] EndTool;
	public int[] EndToolCount;
	
	public int TimeType;
	public int TimeStart;
	public boolean TimeCountDown;
	public int TimeDeduct;
	
	public int PicCount;
	public String[] Hint;
	public int[] PicIndex;
	public int[][] ErrIndex;
	public int[] ErrCount;
	public int[] Effect;

	/**
	 * Gives each per-picture array piccount slots; ErrIndex rows stay null until the caller fills
	 * them.
	 */
	public ZhaoChaStage(int piccount)
	{
		PicCount = piccount;
		Hint = new String[piccount];
		PicIndex = new int[piccount];
		ErrIndex = new int[piccount][];
		ErrCount = new int[piccount];
		Effect = new int[piccount];
	}

}
