/*
 * Serializes a record made of an int index followed by a ParamBlock, whose own read, size and
 * write determine its length. render converts the block with toFont and stores the result in the
 * renderer under the index.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

final class FontRecord extends EmfRecord
{
    int fontIndex;
    ParamBlock fontData;

    public FontRecord()
    {
    }

    public FontRecord(final ParamBlock fontData, final int fontIndex)
    {
        this.fontIndex = fontIndex;
        this.fontData = fontData;
    }

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        fontIndex = ByteUtil.readInt(bytes, pos);
        pos += 4;
        fontData = new ParamBlock();
        // ParamBlock.read returns the number of bytes it consumed, which is how pos advances past
        // the variable-length block.
        pos += fontData.read(bytes, pos);
    }

    @Override
    public int getId()
    {
        return 0x27;
    }

    @Override
    public int size()
    {
        return 4 + fontData.size();
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        ByteUtil.writeInt(bytes, pos, fontIndex);
        pos += 4;
        pos = fontData.write(bytes, pos);
        return pos;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        r.storeObject(fontIndex, fontData.toFont());
        super.render(r, mf, cb);
    }
}
