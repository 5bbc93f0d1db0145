/*
 * Holds one action's list of frameNum frame indices, which Animation steps through during
 * playback.
 */
package com.torvobex;

public class ActData
{
	public int frameNum;
	int stepSize;

	boolean bAcc;

	public short frameID[];

	public void del()
	{
		frameID = null;
	}

	public ActData(int mFrameNum)
	{
		frameNum = mFrameNum;
		frameID = new short[frameNum];
		stepSize = 0;
		bAcc = false;
	}
}
