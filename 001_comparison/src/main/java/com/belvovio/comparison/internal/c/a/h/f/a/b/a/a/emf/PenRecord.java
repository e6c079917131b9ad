/*
 * Maps a 20-byte pen definition (index, width, style, an unused int, color) to and from bytes. On
 * render it builds a Pen from the color and a stroke made by Pen.createStroke, and stores it in
 * the renderer under penIndex.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

final class PenRecord extends EmfRecord
{
    int penIndex;
    /**
     * Width and style are kept as raw ints and converted only in render, so write reproduces the
     * read values exactly.
     */
    int penWidth;
    int penStyle;
    Color penColor;

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        penIndex = ByteUtil.readInt(bytes, pos);
        pos += 4;
        penWidth = ByteUtil.readInt(bytes, pos);
        pos += 4;
        penStyle = ByteUtil.readInt(bytes, pos);
        pos += 8; // skips the unused fourth int
        penColor = ByteUtil.readColor(bytes, pos);
        pos += 4;
    }

    @Override
    public int getId()
    {
        return 0x26;
    }

    @Override
    public int size()
    {
        return 20;
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        ByteUtil.writeInt(bytes, pos, penIndex);
        pos += 4;
        ByteUtil.writeInt(bytes, pos, penWidth);
        pos += 4;
        ByteUtil.writeInt(bytes, pos, penStyle);
        pos += 4;
        ByteUtil.writeInt(bytes, pos, 0); // int unused
        pos += 4; // int unused
        ByteUtil.writeColor(bytes, pos, penColor);
        pos += 4;
        return pos;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        // Width and style are passed through unchanged; turning them into a Stroke is left
        // entirely to Pen.createStroke.
        final Stroke stroke = Pen.createStroke(penWidth, penStyle);
        final Pen pen = new Pen(stroke, penColor);
        r.storeObject(penIndex, pen);
        super.render(r, mf, cb);
    }
}
