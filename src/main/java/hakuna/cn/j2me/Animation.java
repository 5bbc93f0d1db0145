/*
 * Plays sprite animations whose frames are pieces of one image, as laid out by a coordinate data
 * file. loadRes reads a resource through KDevice and LZSS-decompresses it when its header matches
 * F_PACK_MAGIC. CrdFileData4 parses the bytes, and setCrdData copies its tile, frame and action
 * tables. setAnimation picks an action; update, nextFrame and setStep move currentStep and set
 * curFd from that action's frame list. draw then paints each piece of curFd through drawRegion.
 */
package hakuna.cn.j2me;

import com.mellerio.Device.KDevice;
import com.torvobex.ActData;
import com.torvobex.CrdFileData4;
import com.torvobex.FrameData;
import com.torvobex.Rectangle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation {
	static final byte TYPE_LOP = 0;
	static final byte TYPE_POT = 1;

	byte type;

	/**
	 * Action index; update, setStep, nextFrame and reStart each re-resolve curAd from it.
	 */
	byte skillID;
	byte startPoint;
	byte endPoint;

	Rectangle body = new Rectangle();
	int curFrame;
	int curFrameNum;
	/**
	 * Counts update calls; a step advances each time it reaches a multiple of playSpeed.
	 */
	byte speed = 0;
	byte playSpeed = 1;
	/**
	 * -1 loops forever; otherwise the number of replays left.
	 */
	byte playLop = -1;
	int currentStep;
	int maxActWidth;
	int maxActHeight;

	int width;
	int height;

	int footWidth;
	int footHeight;

	int footX;
	int footY;

	FrameData curFd;
	ActData curAd;

	/**
	 * Header compared by loadRes: all four bytes must match for the data to be decompressed.
	 */
	public static final byte[] F_PACK_MAGIC = { 10, 11, 12, 33 };
	/**
	 * Differs from F_PACK_MAGIC only in the last byte; such data comes back as read, header
	 * included.
	 */
	public static final byte[] F_NOPACK_MAGIC = { 10, 11, 12, 46 };

	public static final byte[] PNG_PLTE = { 80, 76, 84, 69 };

	int tileMax;
	Rectangle[][] tileRects;
	short[] rectMax;
	int frameMax;
	FrameData frameData[];
	int actMax;
	ActData actData[];

	Image image;
	CrdFileData4 crdData4;

	/**
	 * Returns null instead of throwing when the image cannot be created; a null path uses fileName
	 * alone.
	 */
	public static Image loadImageRes(String fileName, String path) {
		Image image = null;
		try {
			image = Image.createImage(path != null ? (path + fileName) : fileName);
		} catch (Exception ex) {
		}
		return image;
	}

	public static CrdFileData4 loadCrd(String file) {
		byte[] tb = loadRes(file, "");
		return new CrdFileData4(tb);
	}

	/**
	 * Reads the whole resource into a buffer sized by available(). A full header match replaces it
	 * with the decompressed data after the header, which in has already consumed. Any exception
	 * prints the name and yields null.
	 */
	public static byte[] loadRes(String fileName, String path) {
		byte b[] = null;
		try {
			if (path != null) {
				fileName = path + fileName;
			}
			InputStream packFile = KDevice.getResourceAsStream(fileName);
			b = new byte[packFile.available()];
			new DataInputStream(packFile).readFully(b);

			boolean bad = false;
			ByteArrayInputStream in = new ByteArrayInputStream(b);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] magic = new byte[4];
			in.read(magic);
			for (int i = 2; i >= 0; i--) {
				if (magic[i] != F_PACK_MAGIC[i]) {
					bad = true;
				}
			}
			if (!bad && magic[3] != F_PACK_MAGIC[3]) {
				if (magic[3] == F_NOPACK_MAGIC[3]) {
					bad = true;
				} else {
					bad = true;
				}
			}
			// only packed resources are decompressed
			if (!bad) {
				uncompress(in, out, 0, 1);
				b = out.toByteArray();
			}
			out.close();
			in.close();
			packFile.close();
		} catch (Exception e) {
			System.out.println(fileName + "!!");
			b = null;
		}
		return b;
	}

	// LZSS decoder with a 4096-byte ring buffer
	public static int uncompress(ByteArrayInputStream in, ByteArrayOutputStream out, int bufi, int s) {
		// Window of N bytes; references carry lengths from THRESHOLD + 1 = 3 up to F = 18.
		int N = 4096;
		int F = 18;
		int THRESHOLD = 2;

		int state = 0;
		int flags = 0;

		int c = 0;
		int i = 0, j = 0, k = 0, r = 0;
		byte[] text_buf = new byte[N + F - 1];

		int size = 0;
		if (state == 0) {
			// Writing into the window starts at N - F = 4078.
			r = N - F;
			flags = 0;
		}
		for (;;) {
			// State 2 copies a reference one byte per pass before any new flag bit is read: k runs
			// 0 to j, so j + 1 bytes come from (i + k) masked to the window and are written back
			// into it.
			if (state == 2 && k <= j) {
				c = text_buf[(i + k) & (N - 1)];
				text_buf[r++] = (byte) c;
				out.write((byte) c);
				r &= (N - 1);
				k++;
				size++;
				continue;
			}
			// The flag byte is ORed with 0xff00 so its high ones count the remaining bits; after
			// eight shifts bit 8 is clear and a new flag byte is read. For 0x05: bit 0 set means a
			// literal, the next bit clear means a reference.
			flags >>>= 1;
			if ((flags & 256) == 0) {
				if ((c = in.read()) == -1) {
					break;
				}
				flags = c | 0xff00;
			}
			if ((flags & 1) == 1) {
				if ((c = in.read()) == -1) {
					break;
				}
				text_buf[r++] = (byte) c;
				r &= (N - 1);
				out.write((byte) c);
				size++;
				state = 1;
			} else {
				// A reference's position is the first byte plus the second byte's high nibble
				// shifted up, and its length is the low nibble plus 3. For 0x34, 0x52: i = 1332
				// and j = 4, so five bytes are copied.
				if ((i = in.read()) == -1) {
					break;
				}
				if ((j = in.read()) == -1) {
					break;
				}
				i |= ((j & 0xf0) << 4);
				j = (j & 0x0f) + THRESHOLD;
				k = 0;
				state = 2;
			}
		}
		// Number of bytes written, or -1 if the input produced none.
		return size == 0 ? -1 : size;
	}

	public Animation() {

	}

	public Animation(String imgFile, String crdFile) {
		image = loadImageRes(imgFile, "");
		crdData4 = loadCrd(crdFile);
		setCrdData(crdData4);
	}

	public Animation(Image imgFile, String crdFile) {
		image = imgFile;
		crdData4 = loadCrd(crdFile);
		setCrdData(crdData4);
	}

	/**
	 * Frame 0 supplies the body rectangle and the attack size, so frameData must be non-empty; a
	 * null argument leaves every field unchanged.
	 */
	public void setCrdData(CrdFileData4 crd4) {
		if (crd4 != null) {
			tileMax = crd4.tileMax;
			rectMax = crd4.rectMax;
			tileRects = crd4.tileRects;
			frameMax = crd4.frameMax;
			frameData = crd4.frameData;
			actMax = crd4.actMax;
			actData = crd4.actData;
			footWidth = crd4.footw;
			footHeight = crd4.footh;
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
	 * Saves the caller's clip and restores it at the end, because each drawRegion call leaves a
	 * fixed clip behind.
	 */
	public void draw(Graphics g, int mx, int my) {
		try {
			if (curFd != null && image != null) {
				int tx = g.getClipX();
				int ty = g.getClipY();
				int tw = g.getClipWidth();
				int th = g.getClipHeight();

				for (int i = 0; i < curFd.rectNum; i++) {
					int iId = curFd.imgID[i];
					int rId = curFd.rectID[i];
					Rectangle rct = tileRects[iId][rId];
					g.setClip((mx + curFd.rectDX[i]), (my + curFd.rectDY[i]), rct.width, rct.height);

					drawRegion(g, image, rct.x, rct.y, rct.width, rct.height, curFd.drawType[i], (mx + curFd.rectDX[i]), (my + curFd.rectDY[i]));
				}

				g.setClip(tx, ty, tw, th);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pieces as draw, but it calls the ten-argument drawRegion directly, so no clip is set or
	 * restored.
	 */
	public void draw2(Graphics g, int mx, int my) {
		try {
			if (curFd != null && image != null) {
				for (int i = 0; i < curFd.rectNum; i++) {
					int iId = curFd.imgID[i];
					int rId = curFd.rectID[i];
					Rectangle rct = tileRects[iId][rId];
					drawRegion(g, image, rct.x, rct.y, rct.width, rct.height, curFd.drawType[i], (mx + curFd.rectDX[i]), (my + curFd.rectDY[i]), 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Afterwards the clip is reset to a fixed 176 x 208 rectangle, whatever it was before.
	 */
	public static void drawRegion(Graphics g, Image image, int x_src, int y_src, int width, int height, int type, int x_dest, int y_dest) {
		// transforms from 4 upwards swap width and height
		if (type < 4) {
			g.setClip(x_dest, y_dest, width, height);
			g.clipRect(x_dest, y_dest, width, height);
		} else {
			g.setClip(x_dest, y_dest, height, width);
			g.clipRect(x_dest, y_dest, height, width);
		}
		drawRegion(g, image, x_src, y_src, width, height, type, x_dest, y_dest, 0);
		g.setClip(0, 0, 176, 208);
	}

	public static void drawRegion(Graphics g, Image image, int x_src, int y_src, int width, int height, int type, int x_dest, int y_dest, int ex) {
		if (image == null || width - x_src > image.getWidth() || height - y_src > image.getHeight())
			return;
		// Anchor 0 places the region's top-left corner at x_dest, y_dest.
		g.drawRegion(image, x_src, y_src, width, height, type, x_dest, y_dest, 0);
	}

	/**
	 * With playSpeed 3, calls 1 and 2 only count speed and call 3 advances. At the end, playLop 1
	 * replays once, then drops below 0, is clamped to 0 and pins currentStep at frameNum so the
	 * last frame stays shown.
	 */
	public void update() {
		setAction(skillID);
		if (curAd != null) {
			if (currentStep < curAd.frameID.length) {
				curFrame = curAd.frameID[currentStep];
				curFd = frameData[curFrame];
				curFrameNum = curAd.frameNum;
			}
			speed++;
			if (speed % playSpeed == 0) {
				currentStep++;
				speed = 0;
			}
			if (currentStep >= curAd.frameNum) {
				if (playLop == -1) {
					reset();
				} else {
					playLop--;
					if (playLop < 0) {
						playLop = 0;
						currentStep = (byte) curAd.frameNum;
					} else
						reset();
				}
			}
		}
	}

	/**
	 * stepId is 1-based: 0 or less clears curFd so draw paints nothing, and values at or past the
	 * list length show the last frame.
	 */
	public void setStep(int stepId) {
		setAction(skillID);
		if (curAd != null) {
			if (stepId < 1) {
				curFrame = 0;
				curFd = null;
				curFrameNum = 0;
				currentStep = 0;
			} else {
				if (stepId < curAd.frameID.length) {
					curFrame = curAd.frameID[stepId - 1];
					curFd = frameData[curFrame];
					curFrameNum = curAd.frameNum;
					currentStep = stepId;
				} else {
					curFrame = curAd.frameID[curAd.frameID.length - 1];
					curFd = frameData[curFrame];
					curFrameNum = curAd.frameNum;
					currentStep = curAd.frameID.length;
				}
			}
		}
	}

	/**
	 * Out-of-range ids fall back to action 0; actData must already be loaded.
	 */
	public void setAnimation(int aniid) {
		if (aniid >= 0 && aniid < actData.length)
			skillID = (byte) aniid;
		else
			skillID = 0;
		currentStep = 0;
	}

	/**
	 * Falls back to action 0 for out-of-range ids and does nothing while actData is null.
	 */
	public void setAction(int actionID) {
		if (actData != null) {
			int i = actionID;
			if (actionID < 0 || actionID >= actData.length) {
				i = 0;
			}
			curAd = actData[i];
		}
	}

	public void reset() {
		if (startPoint >= curAd.frameNum)
			startPoint = (byte) curAd.frameNum;
		currentStep = startPoint;
	}

	/**
	 * After this, draw and update do nothing, since curFd, curAd and actData are null.
	 */
	public void del() {
		crdData4 = null;
		curFd = null;
		curAd = null;
		tileRects = null;
		frameData = null;
		actData = null;
		image = null;
	}

	private boolean isLoop;

	public void setLoop(boolean b) {
		isLoop = b;
	}

	/**
	 * Shows the frame for currentStep, then advances. With frameNum 3 and looping, steps 0 to 2
	 * show frames, and step 3 keeps the last one shown and wraps to 0. Without looping the step
	 * stays at 3.
	 */
	public void nextFrame() {
		setAction(skillID);
		if (curAd != null) {
			if (currentStep < curAd.frameID.length) {
				curFrame = curAd.frameID[currentStep];
				curFd = frameData[curFrame];
				curFrameNum = curAd.frameNum;
			}
			if (isLoop) {
				currentStep = currentStep < curAd.frameNum ? currentStep + 1 : 0;
			} else {
				currentStep = currentStep < curAd.frameNum ? currentStep + 1 : curAd.frameNum;
			}
		}
	}

	/**
	 * Unlike update, this assumes curAd resolves to an action.
	 */
	public void reStart() {
		setAction(skillID);
		if (currentStep < curAd.frameID.length) {
			curFrame = curAd.frameID[currentStep];
			curFd = frameData[curFrame];
			curFrameNum = curAd.frameNum;
		}
		currentStep = 0;
	}

	/**
	 * Returns the step position, not the frame index taken from frameID.
	 */
	public int getFrameID() {
		return currentStep;
	}

}
