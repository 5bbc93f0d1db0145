/*
 * Loads the game's configuration into static fields. init reads a resource that has a 4-byte
 * header followed by compressed data. getSmsString inflates that data with uncompress and reads
 * one UTF string from it. getInfos splits the string into numbered fields, and init assigns each
 * field by position, parsing numbers and exact "true" flags.
 */
package hakuna.cn.j2me;

import com.mellerio.Device.KDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class Configs {

	public static String[] gatewayID = new String[2];// 网关信息

	public static String[] port = new String[2];// 号码信息

	public static String[] proID = new String[2];

	public static int price;// 价格

	public static boolean bShowSpLogo;// 是否显示sp的logo

	public static boolean bShowHaKuNaLogo;// 是否显示开发商的logo

	public static boolean bShowLink;// 是否显示链接

	public static String linkName;// 链接名称

	public static String linkUrl;// 链接地址

	public static String about;// 关于信息

	public static String buyClew;// 购买提示信息

	public static boolean bIsFree;// 限制性的购买，表示的含义其实是：免费试玩

	public static int maxPrice;// 最高价值

	public static boolean bHasMax;// 是否有最高

	
	public static String menuIds;// 产品id
	
	public static String gameMenuIds;// 产品id
	
	public static boolean hasGameMenuShop;// 游戏菜单中是否有商店
	
	public static int netID = 0;

	/**
	 * 初始化
	 */
	public static void init() {
		String smsin = getSmsString(Run.resPath + "/logo_128_2.io");
		String[] infos = getInfos(smsin);
		gatewayID[0] = infos[0];
		port[0] = infos[1];
		gatewayID[1] = infos[2];
		port[1] = infos[3];

		try {
			// A non-numeric price falls back to 2.
			price = Integer.parseInt(infos[4]);
		} catch (Exception e) {
			price = 2;
		}

		proID[0] = infos[5];
		proID[1] = infos[6];
		// 是否显示sp的图标
		bShowSpLogo = ((infos[8].compareTo("true") == 0) ? true : false);
		// 是否显示开发商的图标
		bShowHaKuNaLogo = ((infos[9].compareTo("true") == 0) ? true : false);
		// 是否显示链接
		bShowLink = ((infos[10].compareTo("true") == 0) ? true : false);
		// 链接名称
		linkName = infos[11];
		// 链接地址
		linkUrl = infos[12];
		// 信息
		about = infos[13];
		// 购买信息
		buyClew = infos[14];
		// 限制性的购买，表示的含义其实是，免费试玩
		bIsFree = ((infos[15].compareTo("true") == 0) ? true : false);

		// A parsable field 16 sets a maximum price; anything else leaves bHasMax false with
		// maxPrice 0.
		try {
			maxPrice = Integer.parseInt(infos[16]);
			bHasMax = true;
		} catch (Exception e) {
			maxPrice = 0;
			bHasMax = false;
		}

		// 提供产品
		menuIds = infos[17];
		
		// 提供产品
		gameMenuIds = infos[18];
		
		// gameMenuIds is treated as a comma-separated list, and the shop flag is set when any
		// entry starts with "02", e.g. "01,0203" gives true.
		if (gameMenuIds.indexOf(",02") < 0
				&& !gameMenuIds.startsWith("02")) {
			hasGameMenuShop = false;
		} else {
			hasGameMenuShop = true;
		}
	}

	/**
	 * 读取sp配置信息文本
	 */
	private static String getSmsString(String smsFile) {
		String text = null;

		try {
			InputStream is = KDevice.getResourceAsStream(smsFile);
			int size = 0;
			// The resource is read once only to count its bytes, then reopened and read fully into
			// an array of that size.
			while (is.read() != -1) {
				size++;
			}

			is.close();
			is = null;

			byte data[] = new byte[size];

			is = KDevice.getResourceAsStream(smsFile);
			new DataInputStream(is).readFully(data);
			is.close();
			is = null;

			ByteArrayInputStream fis = new ByteArrayInputStream(data);
			ByteArrayOutputStream fos = new ByteArrayOutputStream();

			// 跳过4字节文件头
			byte fb[] = new byte[4];

			fis.read(fb, 0, fb.length);

			// The decompressed bytes begin with the 2-byte length prefix that readUTF expects.
			uncompress(fis, fos, 0, 1);

			byte[] buf = fos.toByteArray();

			fis.close();
			fis = null;

			fos.close();
			fos = null;

			fis = new ByteArrayInputStream(buf);
			DataInputStream content = new DataInputStream(fis);
			text = content.readUTF();

			content.close();
			content = null;

			fis.close();
			fis = null;

			return text;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 获取sp配置信息的索引
	 */
	public static String[] getInfos(String str) {
		// The format is a field count, a '#', then each field followed by a backslash and an 'n'
		// as two characters; e.g. 2#ab\nc\n written that way yields "ab" and "c", and a backslash
		// not followed by 'n' leaves that entry null.
		int spIdx = str.indexOf('#');
		String numstr = str.substring(0, spIdx);
		int num = Integer.parseInt(numstr);
		int begin = 0;
		String[] infos = new String[num];
		int i = 0;
		while (i < num) {
			if (i == 0) {
				begin = spIdx + 1;
			} else {
				begin = spIdx + 1 + 1;
			}
			spIdx = str.indexOf('\\', begin);
			if (str.charAt(spIdx + 1) == 'n') {
				infos[i] = str.substring(begin, spIdx);
			}
			i++;
		}

		return infos;
	}

	public static final int uncompress(ByteArrayInputStream in,
			ByteArrayOutputStream out, int out_offset, int out_length) {
		// Decodes a ring-buffer dictionary format: each flag byte supplies 8 bits, low bit first,
		// where 1 means one literal byte and 0 means a two-byte back-reference into the last 4096
		// output bytes; writing starts at window position 4078.
		final int N = 4096, F = 18, THRESHOLD = 2;

		int state = 0;
		int flags = 0;
		int c = 0, r = 0, k = 0, j = 0, i = 0;
		byte[] text_buf = new byte[N + F - 1];

		int size = 0;

		if (state == 0) {
			r = N - F;
			flags = 0;
		}

		// Decoding loop
		while (true) {
			if (state == 2 && k <= j) {

				c = text_buf[k + i & N - 1];
				text_buf[r] = (byte) c;
				out.write((byte) c);
				out_offset++;
				r = r + 1 & N - 1;
				k++;
				size++;
				continue;
			}

			flags >>>= 1;

			if ((flags & 256) == 0) {
				c = in.read();
				if (c == -1) {
					break;
				}
				// Ones in bits 8 to 15 keep bit 8 set through 7 shifts, so a new flag byte is read
				// only after all 8 bits are used.
				flags = c | 255 << 8;
			}

			if ((flags & 1) == 1) {
				c = in.read();
				if (c == -1) {
					break;
				}
				text_buf[r] = (byte) c;
				r = r + 1 & N - 1;
				out.write((byte) c);
				out_offset++;
				size++;
				state = 1;
				continue;
			}

			i = in.read();
			if (i == -1)
				break;
			j = in.read();
			if (j == -1)
				break;
			// The offset takes 12 bits, the first byte plus the high nibble of the second, and the
			// length is the low nibble plus 2; e.g. bytes 0x34 0x52 give offset 0x534, and with k
			// running 0 to 4, five bytes are copied.
			i |= (j & 240) << 4;
			j = (j & 15) + THRESHOLD;
			k = 0;

			state = 2;
		}

		// Returns the count of bytes written, or -1 when none were.
		return size == 0 ? -1 : size;
	}
}
