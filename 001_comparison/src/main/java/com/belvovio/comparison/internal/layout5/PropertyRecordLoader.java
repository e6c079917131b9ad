/*
 * Refines list levels and layouts read from byte records. readLevel runs the base read, then sets
 * colors from flag bits at fixed offsets. readLayout builds a LayoutSettings3 from four bytes at
 * the offset, or returns null when the first byte names no known dimension.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.drawing.Color;
import com.belvovio.comparison.internal.layout5.system.generic.IntegerMap;

final class PropertyRecordLoader extends DocumentRecordLoader
{
	PropertyRecordLoader(IntegerMap<Integer, ByteSlice> map)
	{
		super(map);
	}

	@Override
	protected ListLevel readLevel(ByteSlice data, int offset)
	{
		ListLevel level = super.readLevel(data.copy(), offset);
		// Bit 3 (mask 8) of byte 12 clear resets the secondary color; bit 6 (mask 64) clear resets
		// the primary one.
		if ((data.byteAt(offset + 12) & 255 & 8) == 0)
		{
			level.setSecondaryColor(Color.DEFAULT.copy());
		}

		if ((data.byteAt(offset + 12) & 255 & 64) == 0)
		{
			level.setPrimaryColor(Color.DEFAULT.copy());
		}
		else
		{
			// 4-bit palette index: three bits from byte 10, the high bit from byte 11
			byte code = (byte) ((data.byteAt(offset + 10) & 255) >> 5);
			// Example: byte 10 of 0xA0 shifts to 5, and an odd byte 11 makes the code 13.
			if ((data.byteAt(offset + 11) & 255 & 1) == 1)
			{
				code = (byte) ((code & 255) + 8);
			}

			level.setPrimaryColor(TypeCodeTable.fromCode(code & 255).copy());
		}

		return level;
	}

	@Override
	protected LayoutSettings3 readLayout(ByteSlice data, int offset, int index)
	{
		Dimension2[] holder = {null};
		// The first byte selects the dimension, which arrives through the holder array.
		boolean notFound = !getFormatTable().tryGetDimension(data.byteAt(offset) & 255, holder);
		Dimension2 dimension = holder[0];
		if (notFound)
		{
			return null;
		}

		int scale = BinaryValueConverter.lowNibble(data.byteAt(offset + 1));
		// The low nibble of byte 1 overrides the dimension's index only when it differs, by
		// wrapping the dimension that was found.
		if (scale != dimension.getIndex())
		{
			dimension = new Dimension2(dimension, scale);
		}

		LayoutSettings3 layout = new LayoutSettings3(dimension);
		layout.setIndex(index);
		// The low nibble of byte 2 gives the offset color code, 0 to 15.
		layout.setOffset(TypeCodeTable.fromCode(data.byteAt(offset + 2) & 255 & 15).copy());
		// Bit 1 (mask 2) of byte 3 set means the default color is used instead of a decoded one.
		if ((data.byteAt(offset + 3) & 255 & 2) == 2)
		{
			layout.setTransform(Color.DEFAULT.copy());
		}
		else
		{
			// Masking with 240, halving and shifting by 4 keeps bits 5 to 7 of byte 2, and bit 0
			// of byte 3 adds 8: byte 2 of 0xE0 with an odd byte 3 gives 7 + 8 = 15.
			layout.setTransform(TypeCodeTable.fromCode(((byte) ((data.byteAt(offset + 2) & 255 & 240) / 2 >> 4) & 255) + ((byte) (8 * (data.byteAt(offset + 3) & 255 & 1)) & 255)).copy());
		}

		// The upper six bits of byte 3 give the level, 0 to 63.
		layout.setLevel((data.byteAt(offset + 3) & 255) / 4);
		return layout;
	}
}
