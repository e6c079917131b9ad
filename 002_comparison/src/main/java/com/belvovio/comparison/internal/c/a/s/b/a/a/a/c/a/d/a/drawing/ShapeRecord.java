package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.drawing;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Record with a 92-byte fixed part from startIndex and an optional bitmap; without a bitmap it
 * fills destRect according to opcode.
 */
public final class ShapeRecord extends BaseRecord {
    Rectangle bounds;
    Rectangle destRect;
    int opcode;
    Point origin;
    AffineTransform matrix;
    Color color;
    int flags;
    BmpImage image;

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        // start is 8 bytes before startIndex because the bitmap offsets count from there; e.g.
        // offset 100 points at startIndex + 92.
        int start = startIndex - 8;
        bounds = BinaryReader.readRectangle(binaryData, startIndex);
        startIndex += 4 * 4;

        Point destLocation = BinaryReader.readPoint(binaryData, startIndex);
        startIndex += 8;

        Dimension destSize = BinaryReader.readDimension(binaryData, startIndex);
        startIndex += 8;

        destRect = new Rectangle(destLocation, destSize);

        // Op = BinaryRasterOperation, the raster OP code to be applied. The raster op code specifies how the
        // source colors or brushes (or both) are to be combined with the destination colors to achieve the
        // final colors.
        opcode = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        // Location = 32-bit signed integer coordinates specifying the logical coordinates of the upper-left corner of the source device context.
        origin = BinaryReader.readPoint(binaryData, startIndex);
        startIndex += 8;

        // XFormSrc = 32-bit affine transform matrix, as an XForm field, that is used to map the source device
        // context to world space.
        matrix = BinaryReader.readAffineTransform(binaryData, startIndex);
        startIndex += 6 * 4;

        // BkColorSrc = 32-bit value that specifies a ColorRef field for the background color of the source device context.
        color = BinaryReader.readColor(binaryData, startIndex);
        startIndex += 4;

        // UsageSrc = DIB color usage
        flags = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        // offsetBmpInfo pairs with lengthPalette and offsetBmpData with lengthBmpInfo in the
        // checks and the read below.
        int offsetBmpInfo = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int lengthPalette = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int offsetBmpData = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int lengthBmpInfo = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;
        int imageIndex = start + offsetBmpInfo;

        // a zero offset means the record carries no bitmap
        if (offsetBmpInfo != 0) {
            // length counts from startIndex, so the record ends at start + 8 + length. The ranges
            // are checked only when a bitmap is present.
            long recordEnd = (long) start + 8 + length;
            checkRange(binaryData, recordEnd, (long) start + offsetBmpInfo, lengthPalette);
            checkRange(binaryData, recordEnd, (long) start + offsetBmpData, lengthBmpInfo);
            image = new BmpImage();
            image.readFromBuffer(binaryData, imageIndex, lengthPalette, start + offsetBmpData, lengthBmpInfo);
        }
    }

    @Override
    public int getType() {
        return 76;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int playCount) throws WmfException {
        Rectangle destinationRectangle = null;

        // A bitmap takes precedence over the opcode fills; an opcode not listed below draws
        // nothing.
        if (image != null) {
            BufferedImage bmpImage = image.getImage();

            // Only the bitmap path normalizes; the fills use destRect as read.
            destinationRectangle = normalizeRect(destRect);

            renderer.drawRaster(opcode, bmpImage, destinationRectangle, null);
        } else if (opcode == 0x00F00021) {
            // Fill the shape - Brush
            renderer.fillShape(destRect);
        } else if (opcode == 0x005A0049) {
            // Fill the shape - XOR
            renderer.fillShapeWithComposite(GraphicsRenderer.compositeSrcAtop, destRect);
        } else if (opcode == 0x00A000C9) {
            renderer.fillShapeWithComposite(GraphicsRenderer.compositeSrcAlpha, destRect);
        } else if (opcode == 0x00AA0029) {
            renderer.fillShapeWithComposite(GraphicsRenderer.compositeNotSrc, destRect);
        }
    }


    /**
     * Uses long arithmetic so offset + size cannot overflow; negatives fail, and the limit is the
     * smaller of the array length and the record end.
     */
    private static void checkRange(byte[] data, long recordEnd, long offset, long size) throws IOException {
        long end = Math.min(data.length, recordEnd);
        if (offset < 0 || size < 0 || offset + size > end) {
            throw new IOException("Bitmap data exceeds record bounds");
        }
    }

    /**
     * Flips negative extents so the rectangle grows right and down; e.g. x 10, width -4 gives x 6,
     * width 4. Returns the same instance when both extents are non-negative.
     */
    private Rectangle normalizeRect(Rectangle destRect2) {
        int height = destRect2.height;
        int width = destRect2.width;
        if (height >= 0 && width >= 0) {
            return destRect2;
        }

        int x = destRect2.x;
        int y = destRect2.y;
        if (height < 0) {
            height = -height;
            y -= height;
        }
        if (width < 0) {
            width = -width;
            x -= width;
        }
        return new Rectangle(x, y, width, height);
    }
}
