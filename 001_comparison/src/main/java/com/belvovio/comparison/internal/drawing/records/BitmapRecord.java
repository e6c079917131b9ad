/*
 * Record with id 80 that serializes a bitmap placement and, when played, draws the bitmap's image.
 * The bytes hold the bounds, origin, destination rectangle and transform, then offset and size
 * fields, then three mode fields and the bitmap itself.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class BitmapRecord extends MetafileRecord
{
    Rectangle bounds;
    Point origin;
    Rectangle destBounds;
    AffineTransform transform;
    int stretchMode;
    int srcUsage;
    int dstUsage;
    DibImage bitmap;

    @Override
    public int getId()
    {
        return 80;
    }

    @Override
    public int getDataSize()
    {
        // The 92 fixed bytes are 64 of geometry and transform, 16 of offset and size fields and 12
        // of mode fields; the bitmap adds its getSize, so a bitmap of size 140 gives 232.
        return 92 + (bitmap != null ? bitmap.getSize() : 0);
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        int recordOffset = offset - 8;
        ByteWriter.writeRectangle(buffer, offset, bounds);
        offset += 16;
        ByteWriter.writePoint(buffer, offset, origin);
        offset += 8;
        ByteWriter.writePoint(buffer, offset, destBounds.getLocation());
        offset += 8;
        ByteWriter.writeDimension(buffer, offset, destBounds.getSize());
        offset += 8;
        ByteWriter.writeTransform(buffer, offset, transform);
        offset += 24;

        int bmiOffset = 0;
        int bmiSize = 0;
        int bitsOffset = 0;
        int bitsSize = 0;
        if (bitmap != null)
        {
            // The bits offset written is 100 plus the header size (getSize minus getBitsSize). All four
            // offset and size fields stay 0 without a bitmap.
            bmiOffset = 100;
            bmiSize = bitmap.getSize() - bitmap.getBitsSize();
            bitsOffset = bmiOffset + bmiSize;
            bitsSize = bitmap.getBitsSize();
        }

        // These four fields are written even when all are 0, so the fixed part stays at 92 bytes
        // in every case.
        ByteWriter.writeInt(buffer, offset, bmiOffset);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, bmiSize);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, bitsOffset);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, bitsSize);
        offset += 4;

        ByteWriter.writeInt(buffer, offset, stretchMode);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, srcUsage);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, dstUsage);
        offset += 4;

        // The bitmap's header and bits follow the mode fields directly, which is where the offset
        // of 100 (the 8-byte record header plus 92) points.
        if (bitmap != null)
            offset = bitmap.writeTo(buffer, offset);

        return offset;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        // The drawn rectangle combines origin with the destination size; bitmap is dereferenced
        // here, so playing requires a bitmap to be set.
        renderer.drawImage(13369376, bitmap.image, new Rectangle(origin, destBounds.getSize()), null);
        super.play(renderer, metafile, recordIndex);
    }
}
