/*
 * Parses and writes a record made of a color count, an offset to the colors, the colors
 * themselves, and a trailing int holding the full record length. `read` checks that trailing
 * length before reading anything else.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.io.IOException;

/**
 * An EMF record which may carry a palette of colors.
 */
final class CreatePaletteRecord extends EmfRecord
{

    Color [] palette;

    @Override
	public void read(byte [] data,int position,int size0) throws EmfException,IOException
	{
		// The trailing int sits in the last 4 bytes of the data area.
		int size = ByteUtil.readInt(data,position + size0 - 4);
        if (size == 0) { 
            // A zero trailing size means there is nothing to read.
            return;
        }
        // The trailing length includes the 8 bytes before the data, so data of 20 bytes needs a
        // trailing value of 28.
        if (size - 8 != size0) { 
            throw new IOException("Error in EMREOF record");
        }
        int start = position - 8;
        int numEntries = ByteUtil.readInt(data,position);
        position += 4;
        int paletteOffset =  start + ByteUtil.readInt(data,position);
        position += 4;
        if (numEntries > 0) {
            // The colors must lie between the cursor and the trailing int. The long arithmetic
            // keeps a huge count from wrapping around and slipping past the check.
            if (paletteOffset < position || (long) paletteOffset + 4L * numEntries > (long) position + size0 - 4) {
                throw new IOException("Error reading palette");
            }
            palette = new Color[numEntries];
            for (int i = 0; i < numEntries; i++) {
                palette[i] = ByteUtil.readColor(data,paletteOffset);
                paletteOffset += 4;
            }
        }
    }

    @Override
    public int getId()
    {
        return 14;
    }

    @Override
	public int getDataSize()
    {
        // 12 bytes cover the count, the offset and the trailing length.
        return 12 + 4 * (palette != null ? palette.length : 0);
    }

    @Override
	public int write(byte [] data,int position)
    { 
        int start = position - 8;
        int numEntries = palette != null ? palette.length : 0;
        ByteUtil.writeInt(data,position,numEntries);
        position += 4;
        // After the count, `position` is `start + 12`, so this writes 16, which is where the
        // colors begin once the offset itself is written.
        ByteUtil.writeInt(data,position, numEntries > 0 ? (position - start + 4) : 0);
        position += 4;

        for (int i = 0; i < numEntries; i++) {
            ByteUtil.writeColor(data,position,palette[i]);
            position += 4;
        }
        // For two colors, `position` is `start + 24` here, so 28 is written; that matches the
        // `size - 8 == size0` check in `read`.
        ByteUtil.writeInt(data,position,position - start + 4);
        position += 4;
        return position;
    }
}
