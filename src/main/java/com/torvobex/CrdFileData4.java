package com.torvobex;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The contents of a .crd animation file, as Animation.loadRes hands them over (already unpacked).
 * The layout is big-endian shorts with no header:
 * tileMax; per sheet: rectMax, then x, y, w, h per rect;
 * frameMax; per frame: rectNum, then imgID, rectID, drawType, rectDX, rectDY per part,
 * then bodyRect and atkRect as x, y, w, h;
 * actMax; per action: frameNum, then the frame ids;
 * footw, footh.
 * Null data (a missing file) leaves every field empty.
 */
public class CrdFileData4
{
	public int tileMax;
	public short[] rectMax;
	public Rectangle[][] tileRects;

	public int frameMax;
	public FrameData[] frameData;

	public int actMax;
	public ActData[] actData;

	public int footw, footh;

	public CrdFileData4(byte[] data)
	{
		if (data == null)
		{
			return;
		}
		try
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			tileMax = in.readShort();
			rectMax = new short[tileMax];
			tileRects = new Rectangle[tileMax][];
			for (int i = 0; i < tileMax; i++)
			{
				rectMax[i] = in.readShort();
				tileRects[i] = new Rectangle[rectMax[i]];
				for (int j = 0; j < rectMax[i]; j++)
				{
					tileRects[i][j] = readRect(in);
				}
			}
			frameMax = in.readShort();
			frameData = new FrameData[frameMax];
			for (int i = 0; i < frameMax; i++)
			{
				FrameData fd = new FrameData(in.readShort());
				for (int j = 0; j < fd.rectNum; j++)
				{
					fd.imgID[j] = in.readShort();
					fd.rectID[j] = in.readShort();
					fd.drawType[j] = in.readShort();
					fd.rectDX[j] = in.readShort();
					fd.rectDY[j] = in.readShort();
				}
				fd.bodyRect = readRect(in);
				fd.atkRect = readRect(in);
				frameData[i] = fd;
			}
			actMax = in.readShort();
			actData = new ActData[actMax];
			for (int i = 0; i < actMax; i++)
			{
				ActData ad = new ActData(in.readShort());
				for (int j = 0; j < ad.frameNum; j++)
				{
					ad.frameID[j] = in.readShort();
				}
				actData[i] = ad;
			}
			footw = in.readShort();
			footh = in.readShort();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static Rectangle readRect(DataInputStream in) throws IOException
	{
		return new Rectangle(in.readShort(), in.readShort(), in.readShort(), in.readShort());
	}
}
