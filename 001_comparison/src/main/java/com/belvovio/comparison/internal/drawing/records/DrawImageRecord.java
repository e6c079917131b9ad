/*
 * Holds an image blit: bounds, destination rectangle, draw mode, source offset, transform, color,
 * flags and an optional DIB bitmap. write places the fields at fixed data offsets. It then writes
 * either four offset fields followed by the bitmap, or sixteen zero bytes. With an image, play
 * blits it into the destination, with any negative size flipped first. Without an image, only four
 * specific draw mode values fill the destination through the renderer; any other value draws
 * nothing.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Arrays;

final class DrawImageRecord extends MetafileRecord {

    //
    // 0   Rect   bounds
    // 16  Point  destination location
    // 24  Size   destination size
    // 32  int32  draw mode
    // 36  Point  source offset
    // 44  Matrix transform
    // 68  int32  color
    // 72  int32  flags
    // 76  int32  bitmap header offset
    // 80  int32  bitmap header size
    // 84  int32  bitmap bits offset
    // 88  int32  bitmap bits size
    // 92  byte[] Bitmap data
    //

    Rectangle       bounds;
    Rectangle       destRect;
    /**
     * Passed to blitImage when there is an image. Without one, only the four values tested in play
     * have any effect.
     */
    int             drawMode;
    /**
     * Written at offset 36; play does not read it.
     */
    Point point; // source offset
    AffineTransform transform;
    Color     color;
    int flags;
    DibImage  content;

    @Override
    public int getId() {
        return 0x004C;
    }

    @Override
    public int getDataSize() {
        return 92 + (content != null ? content.getSize() : 0);
    }

    @Override
    public int write(byte[] buffer, int offset)
    {
        final int recordStart = offset - 8;

        /*  0 */ ByteWriter.writeRectangle(buffer, offset, bounds); offset += 8 + 8;
        /* 16 */ ByteWriter.writePoint(buffer, offset, destRect.getLocation()); offset += 8;
        /* 24 */ ByteWriter.writeDimension(buffer, offset, destRect.getSize()); offset += 8;
        /* 32 */ ByteWriter.writeInt(buffer, offset, this.drawMode); offset += 4;
        /* 36 */ ByteWriter.writePoint(buffer, offset, this.point); offset += 8;
        /* 44 */ ByteWriter.writeTransform(buffer, offset, this.transform); offset += 24;
        /* 68 */ ByteWriter.writeColor(buffer, offset, this.color); offset += 4;
        /* 72 */ ByteWriter.writeInt(buffer, offset, this.flags); offset += 4;

        /* 76 */
        if (this.content == null)
        {
            // Keeps the layout the same size when there is no bitmap: the offsets and sizes all
            // read as zero and no bytes follow.
            Arrays.fill(buffer, offset, offset + 16, (byte)0);
            offset += 16;
        }
        else
        {
            // The header follows the 92 data bytes plus the 8 bytes before the data, hence 100.
            // The bits start right after the header.
            final int headerOffset = 100;
            final int headerSize = this.content.getHeaderSize();
            final int bitsOffset = headerOffset + headerSize;
            final int bitsSize = this.content.getBitsSize();

            /*  76 */ ByteWriter.writeInt(buffer, offset, headerOffset); offset += 4;
            /*  80 */ ByteWriter.writeInt(buffer, offset, headerSize); offset += 4;
            /*  84 */ ByteWriter.writeInt(buffer, offset, bitsOffset); offset += 4;
            /*  88 */ ByteWriter.writeInt(buffer, offset, bitsSize); offset += 4;
            offset = this.content.write(buffer, offset);
        }
        return offset;
    }

    @Override
    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        if (this.content != null)
        {
            // Only the content's image is drawn. A destRect with negative size is flipped first,
            // so the blit gets a positive width and height.
            BufferedImage image = content.image;

            // TODO: need to apply transform!
            Rectangle clippedDestRect = normalizeRect(this.destRect);
            r.blitImage(this.drawMode, image, clippedDestRect, null);
        }
        else if (this.drawMode == 15728673)
        {
            r.fillShape(this.destRect);
        }
        else
        if (this.drawMode == 5898313)
        {
            r.fillShape(this.destRect);
        }
        else
        if (this.drawMode == 10485961)
        {
            r.fillRectangle(MetafileRenderer.PATTERN_AND_DESTINATION, this.destRect);
        }
        else
        if (this.drawMode == 11141161)
        {
            r.fillRectangle(MetafileRenderer.DESTINATION_ONLY, this.destRect);
        }
        super.play(r, context, recordOffset);
    }

    /**
     * Returns src itself when both sizes are non-negative; otherwise returns a new rectangle over
     * the same area. Example: (10,20,-5,-8) becomes (5,12,5,8), because height 8 moves y from 20
     * to 12 and width 5 moves x from 10 to 5.
     */
    private Rectangle normalizeRect(Rectangle src) {
        int h = src.height;
        int w = src.width;
        if (h >= 0 && w >= 0)
            return src;

        int x1 = src.x;
        int y1 = src.y;
        if (h < 0) {
            h = -h;
            y1 -= h;
        }
        if (w < 0) {
            w = -w;
            x1 -= w;
        }
        return new Rectangle(x1, y1, w, h);
    }
}
