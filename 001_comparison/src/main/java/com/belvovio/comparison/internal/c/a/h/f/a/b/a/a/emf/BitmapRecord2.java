/*
 * Reads and writes a record of 92 fixed bytes followed by optional bitmap header and pixel data.
 * The fixed bytes hold bounds, a destination frame, an int type, an origin, a transform, a color,
 * flags and four offset/size ints. Bitmap offsets are measured from 8 bytes before the body
 * position that read and write receive. When a bitmap is present, render draws the decoded image
 * into the frame; otherwise it acts only for four type values.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

final class BitmapRecord2 extends EmfRecord
{
    Rectangle bounds;
    Rectangle frame;
    /**
     * render uses this both as the mode passed to drawBitmap and, when there is no bitmap, to
     * choose which of four drawing calls runs.
     */
    int type;
    Point origin;
    AffineTransform transform;
    Color color;
    int flags;
    BitmapBlock bitmapData;

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        // Bitmap offsets in the data count from this point, 8 bytes before the body, so each one
        // is added to start rather than to pos.
        final int start = pos - 8;
        bounds = ByteUtil.readRectangle(bytes, pos);
        pos += 16;
        final Point p1 = ByteUtil.readPoint(bytes, pos);
        pos += 8;
        final Dimension d = ByteUtil.readDimension(bytes, pos);
        pos += 8;
        frame = new Rectangle(p1, d);
        type = ByteUtil.readInt(bytes, pos);
        pos += 4;
        origin = ByteUtil.readPoint(bytes, pos);
        pos += 8;
        transform = ByteUtil.readTransform(bytes, pos);
        pos += 24;
        color = ByteUtil.readColor(bytes, pos);
        pos += 4;
        flags = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int hOffset = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int hSize = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int dOffset = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int dSize = ByteUtil.readInt(bytes, pos);
        pos += 4;
        final int offset = start + hOffset;
        // A zero header offset means no bitmap. bitmapData then stays null, and size and write
        // emit only the 92 fixed bytes, with the four offset/size ints zeroed.
        if (hOffset != 0)
        {
            // Both ranges are checked before BitmapBlock.load reads them, so a bad offset or size
            // raises IOException instead of indexing outside the array.
            checkRange(bytes, offset, hSize);
            checkRange(bytes, start + dOffset, dSize);
            bitmapData = new BitmapBlock();
            bitmapData.load(bytes, offset, hSize, start + dOffset, dSize);
        }
    }

    private static void checkRange(final byte[] bytes, final int offset, final int size) throws IOException
    {
        // The test is written as offset > length - size so that it cannot hit the int overflow
        // that offset + size could. Offset 10 and size 5 in a 12-byte array give 10 > 7, so it
        // throws.
        if (offset < 0 || size < 0 || offset > bytes.length - size)
        {
            throw new IOException("Invalid bitmap data range: offset " + offset + ", size " + size);
        }
    }

    @Override
    public int getId()
    {
        return 0x4C;
    }

    @Override
    public int size()
    {
        return 92 + ((bitmapData != null) ? bitmapData.size() : 0);
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        final int start = pos - 8;
        ByteUtil.writeRectangle(bytes, pos, bounds);
        pos += 16;
        ByteUtil.writePoint(bytes, pos, frame.getLocation());
        pos += 8;
        ByteUtil.writeDimension(bytes, pos, frame.getSize());
        pos += 8;
        ByteUtil.writeInt(bytes, pos, type);
        pos += 4;
        ByteUtil.writePoint(bytes, pos, origin);
        pos += 8;
        ByteUtil.writeTransform(bytes, pos, transform);
        pos += 24;
        ByteUtil.writeColor(bytes, pos, color);
        pos += 4;
        ByteUtil.writeInt(bytes, pos, flags);
        pos += 4;
        if (bitmapData == null)
        {
            Arrays.fill(bytes, pos, pos + 16, (byte) 0);
            pos += 16;
        }
        else
        {
            // 100 is the 8 bytes before the body plus the 92 fixed bytes. The header therefore
            // lands right after the fields and the pixel data right after the header, which is
            // where read, adding offsets to start, will look for them.
            final int hOffset = 100;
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
        Object oldPaint = null;
        if (bitmapData != null)
        {
            final BufferedImage img = bitmapData.image;
            // The frame may have a negative width or height, so a flipped copy with positive sides
            // goes to drawBitmap.
            final Rectangle r2 = normalizeRect(frame);
            r.drawBitmap(type, img, r2, null);
        }
        // without a bitmap only these raster operation codes are drawn
        else if (type == 15728673)
        {
            r.drawShape(frame);
        }
        else if (type == 5898313)
        {
            r.drawShape(frame);
        }
        else if (type == 10485961)
        {
            r.drawRasterOp(MetafileRenderer.ROP_PATTERN_AND, frame);
        }
        else if (type == 11141161)
        {
            r.drawRasterOp(MetafileRenderer.ROP_DESTINATION, frame);
        }
        super.render(r, mf, cb);
    }

    /**
     * Returns r itself when both sides are non-negative. Otherwise it flips each negative side
     * about its edge: x 10, y 20, width -4, height -6 gives x 6, y 14, width 4, height 6.
     */
    private Rectangle normalizeRect(final Rectangle r)
    {
        int h = r.height;
        int w = r.width;
        if (h >= 0 && w >= 0)
        {
            return r;
        }
        else
        {
            int x = r.x;
            int y = r.y;
            if (h < 0)
            {
                h = -h;
                y -= h;
            }
            if (w < 0)
            {
                w = -w;
                x -= w;
            }
            return new Rectangle(x, y, w, h);
        }
    }
}
