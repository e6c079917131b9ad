/*
 * Reads and writes a brush record of index, flags and four offset/size ints (24 bytes), followed
 * by bitmap header and pixels whose offsets count from 8 bytes before the body position. On render
 * it stores a TextureFillSetter for the decoded image under brushIndex.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;
import java.util.Arrays;

abstract class TextureBrushRecordBase extends EmfRecord
{
    int brushIndex;
    int brushFlags;
    BitmapBlock bitmapData;

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        final int start = pos - 8;
        brushIndex = ByteUtil.readInt(bytes, pos);
        pos += 4;
        brushFlags = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int hOffset = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int hSize = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int dOffset = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int dSize = ByteUtil.readInt(bytes, pos);
        pos += 4;
        // A bitmap is always loaded here, with no zero-offset case, so both ranges must lie inside
        // the array or read throws IOException.
        checkRange(bytes, start + hOffset, hSize);
        checkRange(bytes, start + dOffset, dSize);
        bitmapData = new BitmapBlock();
        bitmapData.load(bytes, start + hOffset, hSize, start + dOffset, dSize);
    }

    /**
     * offset plus size must not exceed the array length, tested in a form that cannot overflow
     * int.
     */
    private static void checkRange(final byte[] bytes, final int offset, final int size) throws IOException
    {
        if (offset < 0 || size < 0 || offset > bytes.length - size)
        {
            throw new IOException("Invalid bitmap data range: offset " + offset + ", size " + size);
        }
    }

    @Override
    public int size()
    {
        return 24 + bitmapData.size();
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        final int start = pos - 8;
        ByteUtil.writeInt(bytes, pos, brushIndex);
        pos += 4;
        ByteUtil.writeInt(bytes, pos, brushFlags);
        pos += 4;
        if (bitmapData == null)
        {
            Arrays.fill(bytes, pos, pos + 16, (byte) 0);
            pos += 16;
        }
        else
        {
            // 32 is the 8 bytes before the body plus the 24 fixed bytes. This places the header
            // straight after the fields and the pixels straight after the header, matching how
            // read adds offsets to start.
            final int hOffset = 32;
            final int hSize = bitmapData.headerSize();
            final int dOffset = hOffset + hSize;
            final int dSize = bitmapData.dataSize();
            ByteUtil.writeInt(bytes, pos, hOffset);
            pos += 4;
            ByteUtil.writeInt(bytes, pos, hSize);
            pos += 4;
            ByteUtil.writeInt(bytes, pos, dOffset);
            pos += 4;
            ByteUtil.writeInt(bytes, pos, dSize);
            pos += 4;
            pos = bitmapData.write(bytes, pos);
        }
        return pos;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        // The setter keeps only the image here; the paint is built later, when the setter is
        // applied.
        final TextureFillSetter tb = new TextureFillSetter(bitmapData.image);
        r.storeObject(brushIndex, tb);
        super.render(r, mf, cb);
    }
}
