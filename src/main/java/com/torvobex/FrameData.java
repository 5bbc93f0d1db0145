/*
 * Holds rectNum parallel short arrays, one entry per frame part, plus attack and body rectangles;
 * del() nulls every array and rectangle but leaves rectNum and bAtkFrame as they were.
 */
package com.torvobex;

public class FrameData
{

	public int rectNum;

	public short[] imgID;
	public short[] rectID;
	public short[] drawType;
	public short[] rectDX;
	public short[] rectDY;

	public Rectangle atkRect;	//our atk rect
	public Rectangle bodyRect;

	public boolean bAtkFrame;	//is this a atk frame

	public void del()
	{
		imgID = null;
		rectID = null;
		drawType = null;
		rectDX = null;
		rectDY = null;
		atkRect = null;
		bodyRect = null;
	}

	public FrameData(int n)
	{
		rectNum = n;

		imgID = new short[n];
		rectID = new short[n];
		drawType = new short[n];
		rectDX = new short[n];
		rectDY = new short[n];

		atkRect = new Rectangle(0,-20,15,15);
		bodyRect = new Rectangle(-3,-25,20,20);

		bAtkFrame = false;
	}
}
