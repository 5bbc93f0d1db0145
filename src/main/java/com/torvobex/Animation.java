/*
 * Loads sprite sheets and frame-layout data, caches both in static tables keyed by name, and plays
 * actions frame by frame. loadRes unpacks resources whose header marks them as packed, and loadCrd
 * wraps the bytes in CrdFileData4, whose tables setCrdData shares into the instance. Callers pick
 * an action, call update each tick to advance currentStep and refresh curFd, and draw paints
 * curFd's tiles.
 */
package com.torvobex;

import com.mellerio.Device.KDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation
{
	final static byte SET_CRD_MAX = 50;
	static boolean isPlay=false;
	
	/**
	 * Counts of filled cache slots; each new entry goes at that index, up to SET_CRD_MAX, until
	 * destoryAllTemp sets both counts back to zero.
	 */
	static byte setCrdMax, setImgMax;

	public static final byte F_PACK_MAGIC[] =
	{ 10, 11, 12, '!' };
	public static final byte F_NOPACK_MAGIC[] =
	{ 10, 11, 12, '.' };
	public static final byte PNG_PLTE[] =
	{ 'P', 'L', 'T', 'E' };

	static String setImgName[] = new String[SET_CRD_MAX];
	static Image crdImages[] = new Image[SET_CRD_MAX];
	static String setCrdName[] = new String[SET_CRD_MAX];
	static CrdFileData4 setCrds[] = new CrdFileData4[SET_CRD_MAX];

	/** 图片框属性 */
	int width, height, footX, footY, footWidth, footHeight;
	Rectangle body = new Rectangle();
	int maxActWidth,maxActHeight;// 攻击框长和宽

	/** crd animation 信息 */
	short rectMax[]; // 图片维数
	Rectangle[][] tileRects; // 图片位置
	int frameMax; // 动作图数
	FrameData[] frameData; // 动作属性
	ActData[] actData; // 动作播放信息
	int actMax; // 动作维数
	int tileMax; // 图片个数
	int skillID;
	int currentStep;
	int curFrameNum;
	int curFrame;
	FrameData curFd;
	ActData curAd;
	/**
	 * speed counts update calls, and currentStep advances at each multiple of playSpeed, so
	 * playSpeed must not be zero.
	 */
	byte speed = 0;
	byte playSpeed = 1;
	byte playLop = -1;
	final byte TYPE_LOP = 0;
	final byte TYPE_POT = 1;
	byte type;
	byte PLAY_COUNT = 0;
	byte startPoint;
	byte endPoint;

	Image image;
	CrdFileData4 crdData4;

	public Animation()
	{
	}

	/**
	 * Without a crd file there is no frame data, so update and draw do nothing.
	 */
	public Animation(String imgFile, String crdFile)
	{
		image = loadImageRes(imgFile, "");
		if (crdFile != null)
		{
			crdData4 = Animation.loadCrd(crdFile);
			setCrdData(crdData4);
		}
	}

	public Animation(Image imgFile, CrdFileData4 crdFile)
	{
		image = imgFile;
		crdData4 = crdFile;
		setCrdData(crdFile);
	}

	public Animation(Image imgFile, String crdFile)
	{
		image = imgFile;
		crdData4 = Animation.loadCrd(crdFile);
		setCrdData(crdData4);
	}

	/**
	 * Returns the cached image whose name matches fileName. Otherwise it loads path plus fileName
	 * and caches the image under that combined name; any failure returns null and caches nothing.
	 */
	public static Image loadImageRes(String fileName, String path)
	{
		int foundData = -1;
		for (int i = 0; i < setImgMax; i++)
		{
			if (setImgName[i] != null && fileName.compareTo(setImgName[i]) == 0)
			{
				foundData = i;
				return crdImages[foundData];
			}
		}

		if (foundData == -1)
		{
			try
			{
				if (path != null)
				{
					fileName = path + fileName;
				}

				Image image = Image.createImage(fileName);

				setImgName[setImgMax] = fileName;
				crdImages[setImgMax] = image;
				setImgMax++;
				return image;

			} catch (Exception err)
			{
			}
		}
		return null;
	}

	/**
	 * Returns the cached CrdFileData4 for fileName; otherwise it builds one from the bytes loadRes
	 * returns and caches it.
	 */
	public static CrdFileData4 loadCrd(String fileName)
	{
		int foundData = -1;

		for (int i = 0; i < setCrdMax; i++)
		{
			if (setCrdName[i] != null && fileName.compareTo(setCrdName[i]) == 0)
			{
				foundData = i;
				return setCrds[foundData];
			}
		}

		if (foundData == -1)
		{
			byte tb[] = loadRes(fileName, "");
	
			if (setCrdMax >= 30)
			{
				System.out.println("setCrdMax " + setCrdMax);
			}
			setCrdName[setCrdMax] = fileName;
			setCrds[setCrdMax] = new CrdFileData4(tb);
			setCrdMax++;
			return setCrds[setCrdMax - 1];
		}

		return null;
	}

	/**
	 * After this, later loads read the resources again; instances keep their own image and crd
	 * references.
	 */
	public static void destoryAllTemp()
	{
		for (int i = 0; i < setCrdName.length; i++)
		{
			setCrdName[i] = null;
			setCrds[i] = null;
		}
		for (int i = 0; i < setImgName.length; i++)
		{
			setImgName[i] = null;
			crdImages[i] = null;
		}
		setCrdMax = setImgMax = 0;
		System.gc();
	}

	/**
	 * Returns the whole resource, unpacked when its header says so; any exception prints the name
	 * and returns null.
	 */
	public static byte[] loadRes(String fileName, String path)
	{
		byte b[];
		try
		{
			if (path != null)
			{
				fileName = path + fileName;
			}
			InputStream packFile = KDevice.getResourceAsStream(fileName);
			int num = 0;
			while (packFile.read() != -1)
			{
				num++;
			}
			b = new byte[num];
			packFile.close();
			packFile = KDevice.getResourceAsStream(fileName);
			new DataInputStream(packFile).readFully(b);

			// ---------------解压-----------------------------------
			boolean bad = false;
			ByteArrayInputStream in = new ByteArrayInputStream(b);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte magic[] = new byte[4];
			in.read(magic);
			// Compares header bytes 2 down to 0; only a fourth byte of '!' then marks the data as
			// packed.
			for (int i = (magic.length - 1) - 1; i >= 0; i--)
			{
				if (magic[i] != Animation.F_PACK_MAGIC[i])
				{
					bad = true;
				}
			}

			// Any other fourth byte leaves b raw, header included.
			if (bad == false && magic[magic.length - 1] != F_PACK_MAGIC[F_PACK_MAGIC.length - 1])
			{
				if (magic[magic.length - 1] == F_NOPACK_MAGIC[F_NOPACK_MAGIC.length - 1])
				{
					bad = true; // 不压缩
				} else
				{
					bad = true;
				}
			}

			if (bad == false)
			{
				Animation.uncompress(in, out, 0, 1); // 解压
				b = out.toByteArray();
			}
			out.close();
			in.close();

			packFile.close();
			// -----------end-----------
			return b;

		} catch (Exception err)
		{
			System.out.println(fileName + "!!");
		}
		b = null;
		return b;
	}

	/**
	 * Each flag byte governs the next eight items: a 1 bit is one literal byte, and a 0 bit is a
	 * two-byte back-reference into a 4096-byte ring that mirrors all output. Returns the number of
	 * bytes written, or -1 if none.
	 */
	public static int uncompress(ByteArrayInputStream in, ByteArrayOutputStream out, int bufi, int step)
	{
		int writeCount = 0;
		int windowSize = 4096;
		int maxMatch = 18;
		int THRESHOLD = 2;
		int bufindex = bufi;
		int state = 0;
		int r, c, i, j, k, flags = 0, textsize = 0, matchpos, matchlen;

		matchpos = matchlen = c = k = j = r = i = 0;
		byte text_buf[] = new byte[windowSize + maxMatch - 1];

		if (state == 0)
		{
			r = windowSize - maxMatch;
			flags = 0;
		}

		while (true)

		{
			// copy the pending back-reference one byte at a time
			if (state == 2 && k <= matchlen)
			{
				// Both the source and destination indices wrap with the mask, so an overlapping
				// reference repeats bytes it has just written.
				c = text_buf[(matchpos + k) & (windowSize - 1)];
				text_buf[r] = (byte) c;
				r = (r + 1) & (windowSize - 1);
				out.write((byte) c);
				k++;
				bufindex++;
				textsize++;
				continue;
			}
			// OR-ing 0xff00 into a fresh flag byte keeps bit 8 set for eight shifts, so the next
			// flag byte is read just when the current one is used up.
			flags >>>= 1;
			if ((flags & 256) == 0)
			{
				if ((c = in.read()) == -1)
				{
					break;
				}
				flags = c | 0xff00;
			}
			if ((flags & 1) == 1)
			{
				if ((c = in.read()) == -1)
				{
					break;
				}
				text_buf[r] = (byte) c;
				r = (r + 1) & (windowSize - 1);
				out.write((byte) c);
				bufindex++;
				textsize++;
				state = 1;
				continue;
			} else
			{
				if ((i = in.read()) == -1)
				{
					break;
				}
				if ((j = in.read()) == -1)
				{
					break;
				}
				// For example, i=0x10 and j=0x23 give matchpos 0x210 and matchlen 5; the copy runs
				// k=0..matchlen, so it emits 6 bytes.
				matchpos = i | ((j & 0xf0) << 4);
				matchlen = (j & 0xf) + THRESHOLD;
				k = 0;
				state = 2;
				continue;
			}
		}

		writeCount = textsize;

		if (writeCount == 0)
		{
			return -1;
		}
		return writeCount;
	}

	/**
	 * Shares cd4's tables by reference; body and the sizes come from frame 0, so the data must
	 * hold at least one frame.
	 */
	public void setCrdData(CrdFileData4 cd4)
	{
		if (cd4 != null)
		{
			tileMax = cd4.tileMax;
			rectMax = cd4.rectMax;
			tileRects = cd4.tileRects;

			frameMax = cd4.frameMax;
			frameData = cd4.frameData;

			actMax = cd4.actMax;
			actData = cd4.actData;

			footWidth = cd4.footw;
			footHeight = cd4.footh;

			body.x = frameData[0].bodyRect.x;
			body.y = frameData[0].bodyRect.y;
			body.width = frameData[0].bodyRect.width;
			body.height = frameData[0].bodyRect.height;

			width = frameData[0].bodyRect.width;
			height = frameData[0].bodyRect.height;

			maxActWidth = frameData[0].atkRect.width;
			maxActHeight = frameData[0].atkRect.height;
		}
	}

	/**
	 * 画图
	 * 
	 * @param g
	 * @param mx
	 * @param my
	 */
	public void draw(Graphics g, int mx, int my)
	{
		// Draws each piece of curFd at (mx,my) plus its offset, cut from tileRects and drawn with
		// its transform; nothing is drawn until curFd and image are set.
		try
		{
			if (curFd != null && image != null)
			{
				for (int i = 0; i < curFd.rectNum; i++)
				{
					int iId = curFd.imgID[i];
					int rId = curFd.rectID[i];
					Rectangle rct = tileRects[iId][rId];
					{
						g.setClip(curFd.rectDX[i] + mx, curFd.rectDY[i] + my, rct.width,
							rct.height);
						drawRegion(g, image, rct.x, rct.y, rct.width, rct.height,
							curFd.drawType[i], mx + curFd.rectDX[i], my + curFd.rectDY[i]);
	
						g.setClip(0, 0, Run.screenWidth, Run.screenHeight);
					}
				}
			}
		} catch (Exception err)
		{
			err.printStackTrace();
		}
	}

	public static void drawRegion(Graphics g, Image image, int x_src, int y_src,
		int width, int height, int type, int x_dest, int y_dest)
	{
		// transforms from 4 upward swap width and height
		if (type<4)
		{
			g.setClip(x_dest, y_dest, width, height);
			g.clipRect(x_dest, y_dest, width, height);
		} else
		{			
			g.setClip(x_dest, y_dest, height, width);
			g.clipRect(x_dest, y_dest, height, width);
		}
		
		drawRegion(g, image, x_src, y_src, width, height, type, x_dest, y_dest, 0);
		g.setClip(0, 0, Run.screenWidth, Run.screenHeight);
	}

	/**
	 * The nine-argument form passes anchor 0, which MIDP treats as top-left; a null image is
	 * skipped.
	 */
	public static void drawRegion(Graphics g, Image image, int x_src, int y_src,
		int width, int height, int type, int x_dest, int y_dest, int ex)
	{
		if (image != null && width-x_src <= image.getWidth()
			&& height-y_src <= image.getHeight())
		{
			g.drawRegion(image, x_src, y_src, width, height, type, x_dest,
				y_dest, ex);
		}
	}

	/**
	 * PLAY_COUNT is cleared on every call, so it reads 1 only on a call where reset restarted the
	 * action.
	 */
	public void update()
	{
		PLAY_COUNT = 0;// 播放动画的次数
		setAction(skillID);
		
		if (curAd != null)
		{
			if (currentStep < curAd.frameID.length)
			{
				curFrame = curAd.frameID[currentStep];
				curFd = frameData[curFrame];
				curFrameNum = curAd.frameNum;
			}

			// For example, with playSpeed 3 only every third call advances currentStep and clears
			// speed.
			speed++;
			if (speed % playSpeed == 0)
			{
				currentStep++;
				speed = 0;
			}
			
			if (currentStep >= curAd.frameNum)
				if (playLop == -1)
				{
					reset();
				} else
				{
					// With playLop 1, the first end drops it to 0 and replays. The second end pins
					// it at 0 with currentStep at frameNum, past the last index, so curFd stays on
					// the final frame.
					playLop--;
					if (playLop < 0)
					{
						playLop = 0;
						currentStep = (byte) curAd.frameNum;
					} else
					{
						reset();
					}
				}
		}
	}

	public void setAnimation(int aniid)
	{
		if (aniid >= 0 && aniid < actData.length)
		{
			skillID = aniid;
		} else
		{
			skillID = 0;
		}
		currentStep = 0;
	}

	/**
	 * 设置动画：当动画发生更改时，请调用 该方法
	 * 
	 * @param actionID
	 */
	public void setAction(int actionID)
	{
		// Keeps currentStep as it is; an out-of-range id uses action 0, and a frame index outside
		// frameData keeps the old curFd.
		if (actData!=null)
		{
			if (actionID < 0 || actionID >= actData.length)
			{
				skillID = 0;
			} else
			{
				skillID = actionID;
			}
			curAd = actData[skillID];
			if (curAd != null && currentStep < curAd.frameID.length)
			{
				curFrame = curAd.frameID[currentStep];
				if (curFrame<frameData.length)
				{
					curFd = frameData[curFrame];
				}
				curFrameNum = curAd.frameNum;
			}
		}
	}

	public void reset()
	{
		if (startPoint >= curAd.frameNum)
		{
			startPoint = (byte) curAd.frameNum;
		}
		currentStep = startPoint;
		PLAY_COUNT++;
	}

	/**
	 * The static caches still hold the shared image and crd data.
	 */
	public void del()
	{
		crdData4 = null;
		curFd = null;
		curAd = null;
		tileRects = null;
		frameData = null;
		actData = null;
		image = null;
	}
}
