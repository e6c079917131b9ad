/*
 * Record with id 78 that serializes a stretched bitmap with an optional mask, and it has no play
 * override here. Fixed fields come first: bounds, source rectangle, color usage, origins,
 * transform, background color, raster operation and stretch mode. Offset and size fields follow,
 * locating the bitmap and mask bytes that are appended after them.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class StretchDibRecord extends MetafileRecord
{
    Rectangle bounds;
    Rectangle sourceRect;
    int colorUsage;
    Point sourceOrigin;
    AffineTransform transform;
    Color bkColor;
    int rop;
    DibImage bitmap;
    Point destOrigin;
    int stretchMode;
    DibImage mask;

    @Override
    public int getId()
    {
        return 78;
    }

    @Override
    public int getDataSize()
    {
        // The 120 fixed bytes are 76 before the bitmap fields, then 16 of bitmap offsets and
        // sizes, 8 of destination origin, 4 of stretch mode and 16 of mask fields; the image bytes
        // come after.
        return 120 + (bitmap != null ? bitmap.getSize() : 0) + (mask != null ? mask.getSize() : 0);
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        @SuppressWarnings("unused")
		int recordOffset = offset - 8;

        ByteWriter.writeRectangle(buffer, offset, bounds);
        offset += 16;
        ByteWriter.writePoint(buffer, offset, sourceRect.getLocation());
        offset += 8;
        ByteWriter.writeDimension(buffer, offset, sourceRect.getSize());
        offset += 8;
        ByteWriter.writeInt(buffer, offset, colorUsage);
        offset += 4;
        ByteWriter.writePoint(buffer, offset, sourceOrigin);
        offset += 8;
        ByteWriter.writeTransform(buffer, offset, transform);
        offset += 24;
        ByteWriter.writeColor(buffer, offset, bkColor);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, rop);
        offset += 4;

        // Offsets count from the start of the record, including its 8-byte header.
        int bmiOffset = 0;
        int bmiSize = 0;
        int bitsOffset = 0;
        int bitsSize = 0;
        if (bitmap != null)
        {
            // 128 is the 8-byte header plus the 120 fixed bytes. For a bitmap with getSize 140 and
            // getBitsSize 100, bitsOffset is 168.
            bmiOffset = 128;
            // The header part of the bitmap is its total size minus its bits.
            bmiSize = bitmap.getSize() - bitmap.getBitsSize();
            bitsOffset = bmiOffset + bmiSize;
            bitsSize = bitmap.getBitsSize();
        }

        int maskOffset = 0;
        int maskSize = 0;
        int maskBitsOffset = 0;
        int maskBitsSize = 0;
        if (mask != null)
        {
            // The mask starts right after the bitmap's header and bits, or at 128 when there is no
            // bitmap; with the example bitmap above, maskOffset is 128 + 40 + 100 = 268.
            maskOffset = 128 + bmiSize + bitsSize;
            maskSize = mask.getSize() - mask.getBitsSize();
            maskBitsOffset = maskOffset + maskSize;
            maskBitsSize = mask.getBitsSize();
        }

        // The bitmap fields are written even when they are zero, which keeps the fixed part at 120
        // bytes.
        ByteWriter.writeInt(buffer, offset, bmiOffset);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, bmiSize);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, bitsOffset);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, bitsSize);
        offset += 4;
        ByteWriter.writePoint(buffer, offset, destOrigin);
        offset += 8;
        ByteWriter.writeInt(buffer, offset, stretchMode);
        offset += 4;

        ByteWriter.writeInt(buffer, offset, maskOffset);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, maskSize);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, maskBitsOffset);
        offset += 4;
        ByteWriter.writeInt(buffer, offset, maskBitsSize);
        offset += 4;

        // Bitmap bytes come before mask bytes, matching the offsets computed above.
        if (bitmap != null)
            offset = bitmap.writeTo(buffer, offset);

        if (mask != null)
            offset = mask.writeTo(buffer, offset);

        return offset;
    }
}
