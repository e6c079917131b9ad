/*
 * Reads a font header record from the stream: a 32-bit entry count, then a block whose length
 * comes from a 16-bit prefix. The block holds a zero-terminated ASCII name followed by metric and
 * flag bytes. After it comes a run of shape entries, each a 16-bit code and 16-bit length followed
 * by that many payload bytes, stored in shapeBytes under the code.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.collections3.ItemList;

class StlHeaderRecord extends ShxFontBase
{
	private boolean visibleFlag;
	private boolean lockedFlag;

	@Override
	public int getType()
	{
		return 2;
	}

	@Override
	public void parse(ByteStreamReader reader)
	{
		int entryCount = ByteArrayUtil.toInt32(reader.readBytes(4), 0);
		byte[] buf = reader.readBytes((short) ByteArrayUtil.toUInt16(reader.readBytes(2), 0));
		// the font name ends at the first zero byte
		int i = ArrayUtils.indexOf(ArrayUtils.toObjectArray(buf), Byte.valueOf((byte) 0));
		// the terminator is followed by ascent, descent, height and the two flag bytes
		if (i < 0 || buf.length - i < 6)
		{
			// A missing terminator (index -1) or fewer than five bytes after it stops parsing
			// before any field is set.
			throw new IllegalArgumentException("Truncated font header");
		}
		this.fontName = AsciiDecoder.getInstance().getString(buf, 0, i);
		i++;
		this.ascent = buf[i];
		i++;
		this.descent = buf[i];
		i++;
		this.height = (buf[i] & 0xff);
		i++;
		// A flag byte of zero sets the flag, and any other value clears it.
		this.visibleFlag = ((buf[i] & 0xff) == 0);
		this.lockedFlag = ((buf[++i] & 0xff) == 0);
		ItemList<ShapeEntry> entries = new ItemList<>();
		for (int index = 0; index < entryCount - 1; index++)
		{
			ShapeEntry entry = new ShapeEntry();
			entry.code = ByteArrayUtil.toInt16(reader.readBytes(2), 0);
			entry.length = ByteArrayUtil.toInt16(reader.readBytes(2), 0);
			// Code and length are masked to unsigned 16 bits, so a stored code of -1 becomes key
			// 65535.
			shapeBytes.set_Item((long) (entry.code & 0xFFFF), reader.readBytes(entry.length & 0xFFFF));
			entries.addItem(entry);
		}
	}
}
