/*
 * Static helpers shared across the game: PNG loading from Run.resPath, colour-key transparency,
 * string split and join, mapping raw key codes to small SKEY indices and testing them as bits of a
 * mask, a pooled random number source, sprite-strip frame and number drawing, and record-store
 * persistence of string lists. The three record methods share the static lock so saving, loading
 * and resetting do not interleave. recordsInit creates the numbered records of "ZCLFT" that
 * recordsSave overwrites by ID (setRecord needs the ID to exist) and that recordsLoad reads back
 * as IDs 1 to 4.
 */
package hakuna.cn.j2me;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/*定义一些静态方法，比如读取图片，这样就不用各个类间传图片引用了，类间接直接调用即可，无需进入全局控制器
 * Vector相加
 * 定义一些构件
 * 按键状态序列号
 * */
public final class Utils
{
	/**
	 * Logical key indices returned by getSKey; each is below 32, so isKeyPressed can use it as a
	 * bit position in an int mask.
	 */
	public static final int SKEY_UP = 0;
	public static final int SKEY_DOWN = 1;
	public static final int SKEY_LEFT = 2;
	public static final int SKEY_RIGHT = 3;
	public static final int SKEY_OK = 4;
	public static final int SKEY_NUM0 = 7;
	public static final int SKEY_NUM1 = 8;
	public static final int SKEY_NUM2 = 9;
	public static final int SKEY_NUM3 = 10;
	public static final int SKEY_NUM4 = 11;
	public static final int SKEY_NUM5 = 12;
	public static final int SKEY_NUM6 = 13;
	public static final int SKEY_NUM7 = 14;
	public static final int SKEY_NUM8 = 15;
	public static final int SKEY_NUM9 = 16;
	public static final int SKEY_XIN = 17;
	public static final int SKEY_JIN = 18;
	
	/**
	 * Raw device key codes recognised by getSKey; any code not listed here maps to -1, the value
	 * of SKEY_NULL.
	 */
	private static final byte KEY_NUM0 = 48;
	private static final byte KEY_NUM1 = 49;
	private static final byte KEY_NUM2 = 50;
	private static final byte KEY_NUM3 = 51;
	private static final byte KEY_NUM4 = 52;
	private static final byte KEY_NUM5 = 53;
	private static final byte KEY_NUM6 = 54;
	private static final byte KEY_NUM7 = 55;
	private static final byte KEY_NUM8 = 56;
	private static final byte KEY_NUM9 = 57;
	private static final byte KEY_JIN = 35;
	private static final byte KEY_XIN = 42;
	private static final byte KEY_UP = -1;
	private static final byte KEY_DOWN = -2;
	private static final byte KEY_LEFT = -3;
	private static final byte KEY_RIGHT = -4;
	private static final byte KEY_OK = -5;
	

	/**
	 * Random pool state: ranNum holds 255 values refilled in one batch, and ranIndex starts at
	 * 0xff so the very first getRanNum call triggers a fill.
	 */
	private static Random ran = new Random(System.currentTimeMillis());
	private static int[] ranNum = new int[0xff];
	private static int ranIndex = 0xff;
	/**
	 * Monitor shared by recordsSave, recordsLoad and recordsInit so record-store access from
	 * different threads is serialised.
	 */
	private static Object lock = new Object();
	private static final byte KEY_LEFTPAD = -6;
	private static final byte KEY_RIGHTPAD = -7;
	public static final int SKEY_LEFTPAD = 5;
	public static final int SKEY_RIGHTPAD = 6;
	
	public static final int SKEY_NULL = -1;
	/*game status*/
	
	public static final char STATUS_NULL = (char)99;
	public static final char STATUS_LOGO = (char)0;
	public static final char STATUS_SOUND = (char)1;
	public static final char STATUS_MENU = (char)3;
	public static final char STATUS_GAMERUN = (char)4;
	public static final char STATUS_CHALLENGE = (char)5;
	public static final char STATUS_READ = (char)14;
	public static final char STATUS_ACHIEVE = (char)13;	
	public static final char STATUS_AMUSE_1 = (char)10;
	public static final char STATUS_AMUSE_2 = (char)11;
	public static final char STATUS_AMUSE_3 = (char)12;	
	/*图片位置*/
	public static final int POS_CENTER = 96;
	public static final int POS_HCENTERTOP = 80;
	public static final int POS_HCENTERBOTTOM = 66;
	public static final int POS_BOTTOMLEFT = 6;
	public static final int POS_BOTTOMRIGHT = 10;
	public static final int POS_TOPLEFT = 20;
	public static final int POS_TOPRIGHT = 24;
	public static final int POS_VCENTERLEFT = 36;
	public static final int POS_VCENTERRIGHT = 40;
	/*幀率*/
	public static final int SPF = 100;
	

	//读取图片
	public static Image getImage (String filename)
	{
		Image img=null;
		try
		{
			// The path is Run.resPath, a slash, the name and ".png"; on IOException the failure is
			// printed and null is returned, so callers must cope with a null Image.
			img = Image.createImage(Run.resPath + "/" + filename + ".png");			
		} catch (IOException ex)
		{
			System.out.println("res:" + Run.resPath + "/" + filename + ".png" + " do not exist!!!");
			ex.printStackTrace();
		}
		return img;
	}

	/**
	 * Builds a processed-alpha copy in which each pixel containing all bits of alphaColor is
	 * reduced to exactly alphaColor; with alphaColor 0x00FFFFFF, a pixel 0xFFFFFFFF becomes
	 * 0x00FFFFFF, whose zero alpha byte makes it transparent, while other pixels keep their value.
	 */
	public static Image createAlphaImage(Image img, int alphaColor)
	{
		int w = img.getWidth();
		int h = img.getHeight();
		int[] imgData = new int[w * h];
		img.getRGB(imgData, 0, w, 0, 0, w, h);
		for (int i = 0; i <= imgData.length - 1; i++)
		{
			if ((imgData[i] & alphaColor) == alphaColor)
				imgData[i] &= alphaColor;
		}
		return Image.createRGBImage(imgData, w, h, true);
	}

	/**
	 * Splits around a single-character splitter: the counting pass compares one character at a
	 * time and each cut skips one character past the match. Adjacent splitters give empty pieces,
	 * e.g. "a,,b" with "," yields {"a", "", "b"}, and a string without the splitter returns a
	 * one-element array holding s.
	 */
	public static String[] splitString(String s, String splitter)
	{
		int count = 0;
		String[] res;

		for (int i = 0; i <= s.length() - 1; i++)
		{
			if (s.substring(i, i + 1).equals(splitter))
				count += 1;
		}
		res = new String[count + 1];
		for (int i = 0; i <= count - 1; i++)
		{
			res[i] = s.substring(0, s.indexOf(splitter));
			s = s.substring(s.indexOf(splitter) + 1);
		}
		res[res.length - 1] = s;
		return res;
	}

	/**
	 * Puts splitter between elements and none after the last; the array needs at least one
	 * element, since the last one is appended outside the loop.
	 */
	public static String joinString(String[] strs, String splitter)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i <= strs.length - 2; i++)
		{
			sb.append(strs[i]);
			sb.append(splitter);
		}
		sb.append(strs[strs.length - 1]);
		return sb.toString();
	}

	/**
	 * Same scheme for int values, appended as decimal text; also needs at least one element.
	 */
	public static String joinString(int[] ints, String splitter)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i <= ints.length - 2; i++)
		{
			sb.append(ints[i]);
			sb.append(splitter);
		}
		sb.append(ints[ints.length - 1]);
		return sb.toString();
	}

	/**
	 * Same scheme with each byte appended as its signed decimal value, e.g. {-1, 2} with ";" gives
	 * "-1;2".
	 */
	public static String joinString(byte[] bytes, String splitter)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i <= bytes.length - 2; i++)
		{
			sb.append(bytes[i]);
			sb.append(splitter);
		}
		sb.append(bytes[bytes.length - 1]);
		return sb.toString();
	}

	/**
	 * Unlike the array versions, an empty Vector yields an empty string; elements are appended
	 * through their string form.
	 */
	public static String joinString(Vector v, String splitter)
	{
		if (v.size() > 0)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i <= v.size() - 2; i++)
			{
				sb.append(v.elementAt(i));
				sb.append(splitter);
			}
			sb.append(v.elementAt(v.size() - 1));
			return sb.toString();
		} else
			return "";
	}

	public static int getSKey (int keyCode)
	{
		int res = -1;
		switch (keyCode)
		{
			case KEY_OK:
				res = SKEY_OK;
				break;
			case KEY_UP:
				res = SKEY_UP;
				break;
			case KEY_DOWN:
				res = SKEY_DOWN;
				break;
			case KEY_LEFT:
				res = SKEY_LEFT;
				break;
			case KEY_RIGHT:
				res = SKEY_RIGHT;
				break;
			case KEY_NUM0:
				res = SKEY_NUM0;
				break;
			case KEY_NUM1:
				res = SKEY_NUM1;
				break;
			case KEY_NUM2:
				res = SKEY_NUM2;
				break;
			case KEY_NUM3:
				res = SKEY_NUM3;
				break;
			case KEY_NUM4:
				res = SKEY_NUM4;
				break;
			case KEY_NUM5:
				res = SKEY_NUM5;
				break;
			case KEY_NUM6:
				res = SKEY_NUM6;
				break;
			case KEY_NUM7:
				res = SKEY_NUM7;
				break;
			case KEY_NUM8:
				res = SKEY_NUM8;
				break;
			case KEY_NUM9:
				res = SKEY_NUM9;
				break;
			case KEY_LEFTPAD:
				res = SKEY_LEFTPAD;
				break;
			case KEY_RIGHTPAD:
				res = SKEY_RIGHTPAD;
				break;
			case KEY_JIN:
				res = SKEY_JIN;
				break;
			case KEY_XIN:
				res = SKEY_XIN;
				break;
			default:
				break;
		}
		return res;
	}

	/**
	 * Treats keyCode as a bit mask of SKEY indices and tests bit SKEY; e.g. keyCode 0x10 with
	 * SKEY_OK (4) gives (16 >> 4) & 1 = 1, so true. A zero mask is false for every key.
	 */
	public static boolean isKeyPressed (int keyCode, int SKEY)
	{
		boolean resflag = false;
		if (keyCode == 0)
			resflag = false;
		else if (((keyCode >> SKEY) & 1) == 1)
			resflag = true;
		return resflag;
	}
	
	/**
	 * When ranIndex reaches 0xfe the whole 255-slot array is refilled with Math.abs(nextInt()) %
	 * 1000 and slot 0 is returned; otherwise the index advances by one. So slots 0 to 254 are each
	 * handed out once per fill.
	 */
	public static int getRanNum ()
	{
		if (ranIndex >= 0xfe)
		{
			ranIndex = 0;
			for (int i = 0; i <= ranNum.length - 1; i++)
			{
				ranNum[i] = Math.abs(ran.nextInt())%1000;
			}
		} else
		{
			ranIndex += 1;
		}
		return ranNum[ranIndex];
	}
	/* 画逐帧动画的某一帧 ，栅格图象宽度 x 正好的位置 y 想画的部分宽度 画的部分高度*/
	static void drawOneFrame (Graphics g, Image img, byte num, int x, int y, int w, int h)
	{
		// Only the width and height of the current clip are saved; the clip is later restored
		// starting at 0,0.
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// Clip to the destination cell and shift the strip left by num frames so frame num lands
		// at x; e.g. num 2, w 10, x 50 draws the image at 30 and shows its columns 20 to 29.
		g.setClip(x, y, w, h);
		g.drawImage(img, x - num * w, y, 0);
		g.setClip(0, 0, clipW, clipH);
	}

	/*画右对齐的多帧图片要显示的内容 最右边内容 图片*/
	static void drawMulFrameRight (Graphics g, Image img, int num, int rightPosX, int y, int w, int h)
	{
		// Draws num's decimal digits as frames with the last ending at rightPosX; e.g. num 305, w
		// 8, rightPosX 100 puts 3 at 76, 0 at 84 and 5 at 92. Each digit character is parsed back
		// to pick its frame, so num must be non-negative.
		int digit = ("" + num).length();
		for (byte i = 0; i < digit; i++)
		{
			drawOneFrame(g, img, (byte) Integer.parseInt("" + ("" + num).charAt(i)), rightPosX - (digit - i) * w, y, w, h);
		}
	}

	/*
	 * 以下两个方法，记录和读取数据
	 */
	// 对sms信息操作
	public static void recordsSave(String[] records,String smsid,int rid)
	{
		// Encodes records as consecutive writeUTF strings and overwrites record rid of store
		// smsid, creating the store if missing; any exception is printed and swallowed.
		synchronized (lock)
		{// 所有“供各类访问的、会修改的”函数都要加入同步块
			Log.e("Index************:",rid+"");
			try
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(baos);
				for (int i = 0; i <= records.length - 1; i++)
				{
					out.writeUTF(records[i]);
				}
				byte[] b = baos.toByteArray();
				RecordStore smsdb = RecordStore.openRecordStore(smsid, true);
				try
				{
					smsdb.setRecord(rid, b, 0, b.length);
				} finally
				{
					// The finally block closes the store even when setRecord throws.
					smsdb.closeRecordStore();
				}
				baos.close();
				out.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		System.gc();
	}

	/**
	 * Reads records 1 to 4 of "ZCLFT" (record IDs start at 1) and decodes each by reading writeUTF
	 * entries until the bytes run out. Any failure, such as the store holding fewer than four
	 * records, returns null instead of partial data.
	 */
	public static String[][] recordsLoad()
	{
		synchronized (lock)
		{
		Vector res[] = new Vector[4];
		try
		{
			RecordStore smsdb = RecordStore.openRecordStore("ZCLFT", true);
			try
			{
			for (int i = 0; i <= 3; i++)
			{
				res[i] = new Vector();
				byte[] b = smsdb.getRecord(i + 1);
				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				DataInputStream in = new DataInputStream(bais);
				while (in.available() > 0)
				{
					res[i].addElement(in.readUTF());
				}
				in.close();
				bais.close();
			}
			} finally
			{
				smsdb.closeRecordStore();
			}
		} catch (Exception e)
		{
			return null;
		}
		System.gc();
		// Copies each Vector into a String array, indexed as sres[record][entry].
		String[][] sres = new String[4][];
		for (int i = 0; i <= 3; i++)
		{
			sres[i] = new String[res[i].size()];
			for (int j = 0; j <= sres[i].length - 1; j++)
			{
				sres[i][j] = res[i].elementAt(j).toString();
			}
		}
		return sres;
	}
	}
	
	/**
	 * Four-byte buffer used as the starting content of each record recordsInit adds; it is zeroed
	 * before every use.
	 */
	static byte[] ljwTest=new byte[4];
	/**
	 * Recreates "ZCLFT" and adds num records of four zero bytes; a fresh store assigns IDs from 1,
	 * so they become IDs 1 to num for recordsSave and recordsLoad.
	 */
	public static void recordsInit(int num)
	{

		for (int i = 0; i < 4; i++)
		{
			ljwTest[i] = 0;
		}
		synchronized (lock)
		{
			try
			{
				// Deleting a store that does not exist throws; that is ignored so a first run
				// still proceeds.
				javax.microedition.rms.RecordStore.deleteRecordStore("ZCLFT");
			} catch (Exception ex)
			{
			}
			try
			{
				javax.microedition.rms.RecordStore smsdb = javax.microedition.rms.RecordStore.openRecordStore("ZCLFT", true);

				for (byte i = 0; i < num; i++)
				{
					smsdb.addRecord(ljwTest, 0, ljwTest.length);
				}
				smsdb.closeRecordStore();
				
			} catch (Exception ex)
			{
				// If the store cannot be created or filled, the application ends through Run.exit.
				Run.exit();
			}

		}
	}

}
