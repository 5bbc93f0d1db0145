/*
 * Draws wrapped text either with a system MIDP font or with a bitmap font read from a resource,
 * depending on which constructor ran (m_type). In bitmap mode the resource is parsed once into a
 * character table, per-character width flags and glyph offsets. On each draw, every character is
 * looked up, its 1-bit rows are unpacked into an ARGB array, and the array becomes a transparent
 * Image. That image is kept in a small ring cache keyed by text, color and width. getStrings and
 * getStringWidth supply the line breaks and default width that both modes use; in system-font mode
 * draw just splits lines and calls drawString per line.
 */
package hakuna.cn.j2me;

import com.mellerio.Device.KDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DotFont
{
    public static final int SIZE_SMALL = 18;
    public static final int SIZE_MEDIUM = 26;
    public static final int SIZE_LARGE = 32;
    public static final Font FONT = Font.getDefaultFont();
    /**
     * Width of a CJK ideograph in the default font; in bitmap mode getStrings counts any character
     * of a different width as half a cell.
     */
    public static final int FONTSIZE = FONT.charWidth('我');
    private final String ENCODING = "gb2312";

    private int BUFFERSIZE = 10;
    private Font m_font;
    /**
     * Cell size in pixels: the line height in both modes, and in bitmap mode also the width of a
     * full-width glyph, with half-width glyphs taking m_width / 2.
     */
    private byte m_width;
    /**
     * True for the bitmap font, false for the system font; draw, getStrings, getStringWidth and
     * clearBuffer branch on it.
     */
    private boolean m_type;

    /**
     * Parallel ring-cache arrays: slot i holds a rendered image plus the text, color and requested
     * width it was rendered for.
     */
    private Image[] m_imgBuffed;
    private String[] m_strBuffed;
    private int[] m_colorBuffed;
    private int[] m_widthBuffed;
    /**
     * Next cache slot to overwrite; it wraps to 0 after BUFFERSIZE - 1, so the oldest entry is
     * replaced first.
     */
    private int m_buffedIndex;

    private byte[] m_byteBuffer;
    /**
     * Header offsets: offset1 to offset2 holds the GB2312 character list, offset2 starts one type
     * byte per character, offset3 starts one 4-byte glyph offset per character, and those glyph
     * offsets are relative to offset4.
     */
    private int m_offset1;
    private int m_offset2;
    private int m_offset3;
    private int m_offset4;
    private char[] m_words;
    private int[] m_wordOffsets;
    private boolean[] m_wordTypes;

    public DotFont(int fontSize)
    {
        this.m_font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
        // The system font's line height doubles as the row step in draw.
        this.m_width = (byte) this.m_font.getHeight();
        this.m_type = false;
    }

    public DotFont(String resourcePath, int bufferSize)
    {
        this.m_type = true;

        this.BUFFERSIZE = bufferSize;
        this.m_imgBuffed = new Image[this.BUFFERSIZE];
        this.m_strBuffed = new String[this.BUFFERSIZE];
        this.m_colorBuffed = new int[this.BUFFERSIZE];
        this.m_widthBuffed = new int[this.BUFFERSIZE];
        this.m_buffedIndex = 0;

        InputStream is = KDevice.getResourceAsStream(resourcePath);
        try
        {
            // The whole resource is read into memory, until the end of the stream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = is.read(buf)) != -1)
            {
                bos.write(buf, 0, n);
            }
            this.m_byteBuffer = bos.toByteArray();
            is.close();

            // Header layout: byte 0 is the cell size, followed by four little-endian ints at bytes
            // 1, 5, 9 and 13.
            this.m_width = this.m_byteBuffer[0];
            this.m_offset1 = parseInt(getSubBytes(this.m_byteBuffer, 1, 4));
            this.m_offset2 = parseInt(getSubBytes(this.m_byteBuffer, 5, 4));
            this.m_offset3 = parseInt(getSubBytes(this.m_byteBuffer, 9, 4));
            this.m_offset4 = parseInt(getSubBytes(this.m_byteBuffer, 13, 4));

            byte[] bstr = getSubBytes(this.m_byteBuffer, this.m_offset1, this.m_offset2 - this.m_offset1);

            // Decoding gives one char per glyph, so index i in m_words matches entry i in the type
            // and offset tables.
            String str = new String(bstr, "gb2312");
            int ccount = str.length();

            this.m_words = new char[ccount];
            this.m_wordOffsets = new int[ccount];
            this.m_wordTypes = new boolean[ccount];
            for (int i = 0; i <= ccount - 1; ++i)
            {
                this.m_words[i] = str.charAt(i);
                // Stored offsets are relative to offset4; adding it gives an absolute index into
                // m_byteBuffer.
                this.m_wordOffsets[i] = parseInt(getSubBytes(this.m_byteBuffer, this.m_offset3 + i * 4, 4)) + this.m_offset4;
                // A type byte of exactly 1 marks a full-width glyph; any other value means half
                // width.
                this.m_wordTypes[i] = (this.m_byteBuffer[(this.m_offset2 + i)] == 1);
            }
        }
        catch (IOException e)
        {
            // An IOException is only printed; construction still completes.
            e.printStackTrace();
        }
    }

    public DotFont(String resourcePath)
    {
        this(resourcePath, 10);
    }

    public void draw(Graphics g, String str, int width, int x, int y)
    {
        // Uses the current Graphics color and anchor 0, which MIDP treats as TOP | LEFT.
        draw(g, str, g.getColor(), width, x, y, 0);
    }

    public void draw(Graphics g, String str, int color, int width, int x, int y, int anchor)
    {
        if (!str.equals(""))
        {
            if (this.m_type)
            {
                int i;
                // A cache hit needs the same text, color and width argument; the stored image is
                // drawn as is, with no re-rendering.
                for (i = 0; i <= this.BUFFERSIZE - 1; ++i)
                {
                    if ((this.m_strBuffed[i] != null) && (this.m_strBuffed[i].equals(str)) && (this.m_colorBuffed[i] == color) && (this.m_widthBuffed[i] == width))
                    {
                        g.drawImage(this.m_imgBuffed[i], x, y, anchor);
                        return;
                    }
                }
                // Keep the caller's width for the cache key, because a negative width is replaced
                // by the measured one below.
                int twidth = width;
                if (width < 0)
                {
                    width = getStringWidth(str);
                }
                int theight = getStrings(str, width).length;
                // One int per pixel, all zero at first; since the image is created with
                // processAlpha, zero entries stay fully transparent. Example: width 36, 2 lines,
                // cell 18 gives 36 × 36 ints.
                int[] rgbData = new int[width * theight * this.m_width];

                int offsetx = 0;
                int offsety = 0;
                int tindex = -1;
                for (i = 0; i <= str.length() - 1; ++i)
                {
                    if (str.charAt(i) != '\n')
                    {
                        char tchar = str.charAt(i);
                        tindex = -1;
                        // Linear search of the character table for this character's glyph index.
                        for (int j = 0; j <= this.m_words.length - 1; ++j)
                        {
                            if (tchar == this.m_words[j])
                            {
                                tindex = j;
                                break;
                            }
                        }

                        // An unknown character aborts the whole draw: nothing is drawn or cached.
                        if (tindex < 0)
                        {
                            System.out.println(new StringBuilder().append("error: word\"").append(tchar).append("\" not found").toString());
                            return;
                        }

                        int tlen;
                        if (!this.m_wordTypes[tindex])
                        {
                            // Bytes per bitmap row are the glyph width rounded up to whole bytes:
                            // with an 18-pixel cell a 9-pixel half-width glyph takes 2 bytes and
                            // an 18-pixel full-width one takes 3.
                            if ((this.m_width / 2) % 8 == 0)
                            {
                                tlen = this.m_width / 2 / 8;
                            }
                            else
                            {
                                tlen = this.m_width / 2 / 8 + 1;
                            }
                            // Wrap before this glyph if it would run past the line width; this is
                            // the same test getStrings makes (curWidth + glyph width > lineWidth).
                            if (offsetx > width - this.m_width / 2)
                            {
                                offsety += this.m_width;
                                offsetx = 0;
                            }
                        }
                        else
                        {
                            if (this.m_width % 8 == 0)
                            {
                                tlen = this.m_width / 8;
                            }
                            else
                            {
                                tlen = this.m_width / 8 + 1;
                            }
                            if (offsetx > width - this.m_width)
                            {
                                offsety += this.m_width;
                                offsetx = 0;
                            }
                        }
                        int p = 0;
                        try
                        {
                            // Glyph rows follow one another, tlen bytes each, starting at the
                            // glyph's absolute offset.
                            for (; p <= this.m_width - 1; ++p)
                            {
                                byte[] bb = new byte[tlen];
                                for (int u = 0; u <= bb.length - 1; ++u)
                                {
                                    bb[u] = this.m_byteBuffer[(this.m_wordOffsets[tindex] + bb.length * p + u)];
                                }
                                for (int q = 0; q <= bb.length * 8 - 1; ++q)
                                {
                                    // Bits are read most significant first, so bit q of the row is
                                    // pixel q from the left.
                                    if (((bb[(q / 8)] >> 7 - q % 8 & 0x1) == 1))
                                    {
                                        // Set bits become opaque pixels: the 0xFF000000 alpha byte
                                        // is ORed over the color.
                                        rgbData[((offsety + p) * width + (offsetx + q))] = -16777216 | color;
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // An out-of-range index inside one glyph is printed and skipped; the
                            // rest of the string is still rendered.
                            System.out.println("DotFont.draw Err: word " + str.substring(i, i + 1));
                            e.printStackTrace();
                        }

                        if (!this.m_wordTypes[tindex])
                        {
                            offsetx += this.m_width / 2;
                        }
                        else
                        {
                            offsetx += this.m_width;
                        }
                    }
                    else
                    {
                        // A newline starts the next line without drawing anything.
                        offsety += this.m_width;
                        offsetx = 0;
                    }
                }
                // Image height is the line count from getStrings times the cell size.
                Image timg = Image.createRGBImage(rgbData, width, this.m_width * theight, true);
                this.m_imgBuffed[this.m_buffedIndex] = timg;
                this.m_strBuffed[this.m_buffedIndex] = str;
                this.m_colorBuffed[this.m_buffedIndex] = color;
                this.m_widthBuffed[this.m_buffedIndex] = twidth;
                g.drawImage(timg, x, y, anchor);

                // Advance the ring index, wrapping after the last slot.
                if (this.m_buffedIndex >= this.BUFFERSIZE - 1)
                {
                    this.m_buffedIndex = 0;
                }
                else
                    this.m_buffedIndex += 1;
            }
            else
            {
                // A negative width measures the whole string with the same character widths
                // getStrings uses, so only newlines break lines.
                String[] tstrs = getStrings(str, width < 0 ? getStringWidth(str) : width);
                g.setFont(this.m_font);
                g.setColor(color);
                for (int i = 0; i <= tstrs.length - 1; ++i)
                {
                    // Each line is drawn one font height below the previous one.
                    g.drawString(tstrs[i], x, this.m_width * i + y, anchor);
                }
            }
        }
    }

    /**
     * Splits text into lines at newlines and at the width limit. pos collects where each line
     * starts: a wrap records the first character that didn't fit, and a newline records its own
     * index, which is skipped when cutting. Example: "ab\ncd" on a wide line gives pos {0, 2, 5},
     * yielding "ab" and "cd".
     */
    public String[] getStrings(String str, int lineWidth)
    {
        // pos[0] stays 0 as the first line's start; at most one break per character plus the end
        // position.
        int[] pos = new int[str.length() + 2];
        int posIndex = 1;
        int curWidth = 0;
        int i;
        for (i = 0; i <= str.length() - 1; ++i)
        {
            char c = str.charAt(i);
            if (c != '\n')
            {
                int twidth = this.m_width;
                // In bitmap mode widths come from the cell size, with characters narrower than
                // FONTSIZE counted as half a cell.
                if (this.m_type)
                {
                    if (FONT.charWidth(c) != FONTSIZE)
                    {
                        twidth = this.m_width / 2;
                    }
                }
                else
                {
                    twidth = this.m_font.charWidth(c);
                }
                if (twidth + curWidth > lineWidth)
                {
                    pos[posIndex] = i;
                    ++posIndex;
                    // The character that overflowed opens the new line, so its width starts the
                    // count.
                    curWidth = twidth;
                }
                else
                {
                    curWidth += twidth;
                }
            }
            else
            {
                pos[posIndex] = i;
                ++posIndex;
                curWidth = 0;
            }
        }
        // Closing boundary, so the last line runs to the end of the text.
        pos[posIndex] = str.length();
        ++posIndex;

        String[] res = new String[posIndex - 1];
        for (i = 0; i <= posIndex - 2; ++i)
        {
            // A line that starts at a newline skips it; two adjacent newlines give an empty line.
            if (str.charAt(pos[i]) == '\n')
            {
                if (pos[i] + 1 > pos[(i + 1)])
                {
                    res[i] = "";
                }
                else
                {
                    res[i] = str.substring(pos[i] + 1, pos[(i + 1)]);
                }
            }
            else
            {
                res[i] = str.substring(pos[i], pos[(i + 1)]);
            }
        }
        return res;
    }

    /**
     * Bitmap mode counts GB2312 bytes at half a cell each, so a one-byte character takes half a
     * cell and a two-byte one a full cell: with an 18-pixel cell "A我" is 3 bytes × 9 = 27. An
     * unsupported encoding gives 0.
     */
    public int getStringWidth(String str)
    {
        int i;
        if (this.m_type)
        {
            i = 0;
            try
            {
                byte[] b = str.getBytes("gb2312");
                i = b.length * (this.m_width / 2);
            }
            catch (UnsupportedEncodingException e)
            {
            }
        }
        else
        {
            i = this.m_font.charWidth(str.toCharArray(), 0, str.length());
        }
        return i;
    }

    /**
     * Drops every cached image and restarts the ring at slot 0, then asks the VM to collect
     * garbage.
     */
    public void clearBuffer()
    {
        if (this.m_type)
        {
            for (int i = 0; i <= this.BUFFERSIZE - 1; ++i)
            {
                this.m_imgBuffed[i] = null;
                this.m_strBuffed[i] = null;
                this.m_colorBuffed[i] = 0;
                this.m_widthBuffed[i] = 0;
            }
            this.m_buffedIndex = 0;
        }
        System.gc();
    }

    /**
     * Reads four bytes little-endian, masking each to 0..255 so sign extension can't spread:
     * {0x10, 0x01, 0, 0} gives 0x0110 = 272. Any other length prints an error and yields 0.
     */
    private int parseInt(byte[] bytes)
    {
        int res;
        if (bytes.length != 4)
        {
            System.out.println("error: format err, bytes.length != 4");
            res = 0;
        }
        else
        {
            res = 0;
            res |= bytes[0] & 0xFF;
            res |= (bytes[1] & 0xFF) << 8;
            res |= (bytes[2] & 0xFF) << 16;
            res |= (bytes[3] & 0xFF) << 24;
        }
        return res;
    }

    /**
     * Copies len bytes from start; returns null unless start + len <= bytes.length - 1.
     */
    private byte[] getSubBytes(byte[] bytes, int start, int len)
    {
        if (start + len <= bytes.length - 1)
        {
            byte[] res = new byte[len];
            for (int i = start; i <= start + len - 1; ++i)
            {
                res[(i - start)] = bytes[i];
            }
            return res;
        }
        System.out.println("error: out of bound, start+len > bytes.length");
        return null;
    }

    /**
     * Returns the cell size, which is the line height draw uses.
     */
    public int getSize()
    {
        return this.m_width;
    }
}
