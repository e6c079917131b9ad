/*
 * Converts a rectangular area of packed pixel data, one row at a time, between its source format
 * and 32-bit ARGB. The source format comes from the `RawDataSettings` given to the constructor,
 * and the int pixel array is held by this object. `convertRegion` decodes each row of the byte
 * buffer to ARGB ints and copies the part that overlaps the target area into the held array. It
 * then encodes the row back to the source format and writes it to the same place in the byte
 * buffer. `copyRegion` handles the row copy between the two coordinate systems.
 */
package com.belvovio.comparison.internal.imaging.engine.core.internal.pixelconversion;

import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.bitstream.BitStream;
import com.belvovio.comparison.internal.c.a.i.internal.pixelconvert.PixelConverter;
import com.belvovio.comparison.internal.c.a.i.internal.pixelconvert.PixelConverters;
import com.belvovio.comparison.internal.imaging.engine.core.internal.rendering.ContextFactory;

public class PixelFormatConverter {
    protected final int[] pixels;
    protected final Rectangle2 bounds = new Rectangle2();
    protected final RawDataSettings sourceFormat;

    /**
     * Throws for a null or empty pixel array. The bounds are copied into the field's own rectangle
     * rather than kept by reference.
     */
    public PixelFormatConverter(int[] pixels, Rectangle2 bounds, RawDataSettings sourceFormat) {
        if (pixels == null || pixels.length == 0)
            throw new ArgumentNullException("pixels");
        this.pixels = pixels;
        bounds.copyTo(this.bounds);
        this.sourceFormat = sourceFormat;
    }

    /**
     * Copies the overlap of `pixelsBounds` and `clipRect` row by row. Source indexes are relative
     * to `pixelsBounds`, and destination indexes are relative to `clipRect` using its width as the
     * row length. With source (10,5,20,1) and clip (0,0,50,50), the single row copies 20 pixels
     * from index 0 to index 5*50+10 = 260.
     */
    private static void copyRegion(int[] pixels, Rectangle2 pixelsBounds, int[] destPixels, Rectangle2 clipRect, Palette palette) {
        Rectangle2 intersection = Rectangle2.intersect(clipRect, pixelsBounds);

        if (intersection.getWidth() == 0 || intersection.getHeight() == 0)
            return;

        Point2 srcPoint = intersection.getLocation().toPoint();

        srcPoint.offset(-pixelsBounds.getX(), -pixelsBounds.getY());
        int sx = srcPoint.getX();
        int sy = srcPoint.getY();
        int sw = pixelsBounds.getWidth();
        int dx = intersection.getX() - clipRect.getX();
        int dy = intersection.getY() - clipRect.getY();
        int dw = intersection.getWidth();
        for (int y = 0; y < intersection.getHeight(); y++) {
            ContextFactory.copyPixels(pixels, sy++ * sw + sx, destPixels, dy++ * clipRect.getWidth() + dx, dw, palette);
        }
    }

    /**
     * `pixelsData` is laid out as rows of the source format, each as wide as `bounds`.
     * `this.pixels` is laid out in `area` coordinates. Only rows in the intersection of `bounds`
     * and `area` are processed, and nothing happens when they do not overlap.
     */
    public final void convertRegion(Rectangle2 area, byte[] pixelsData, Rectangle2 bounds) {
        Rectangle2 adjustArea = Rectangle2.intersect(bounds, area);
        if (adjustArea.isEmpty())
            return;

        RawDataSettings source = this.sourceFormat;
        PixelFormat pixelFormat = source.getPixelDataFormat();
        long sourceStride = BitStream.toByteCount(bounds.getWidth() * pixelFormat.getBitsPerPixel());
        Palette palette = source.getColorPalette();
        int bitsPerPixel = pixelFormat.getBitsPerPixel();
        Rectangle2 processedArea = adjustArea.copy();
        // The working rectangle is always one row high, so the converters and buffers below are
        // sized for a single row.
        processedArea.setHeight(1);
        BitStream bitStreamReader = null;
        int workSizeBuffer;
        if (bitsPerPixel < 8) {
            // Align the row to whole bytes; unaligned rows go through a bit stream
            int workBitsWidthCorrection = processedArea.getX() % 8;
            processedArea.setLeft(Math.max(bounds.getLeft(), processedArea.getLeft() - workBitsWidthCorrection));
            workBitsWidthCorrection = processedArea.getWidth() % 8;
            processedArea.setWidth(Math.min(processedArea.getWidth(), processedArea.getWidth() + workBitsWidthCorrection));

            workSizeBuffer = processedArea.getWidth() * bitsPerPixel;
            // Rows that still start or end inside a byte cannot be addressed by byte offset. They
            // are read and written through bit streams instead.
            if (processedArea.getLeft() % 8 > 0 || processedArea.getWidth() % 8 > 0)
                bitStreamReader = new BitStream(pixelsData);
        } else {
            // Formats of 8 bits or more use whole-byte sizes, so byte offsets below stay exact.
            bitsPerPixel = BitStream.toByteCount(bitsPerPixel) * 8;
            workSizeBuffer = processedArea.getWidth() * bitsPerPixel;
        }

        PixelFormat internalFormat = PixelFormat.argb32();
        int imageBufferSize = processedArea.getWidth() * 4;

        PixelConverter inputPixelConverter = PixelConverters.create(processedArea.getWidth(), processedArea.getHeight(), BitStream.toByteCount(processedArea.getWidth() * pixelFormat.getBitsPerPixel()),
                palette, pixelFormat, processedArea.copy(), null,
                internalFormat, imageBufferSize, 0, null, null, 0, null, 0);

        PixelConverter outputPixelConverter = PixelConverters.create(processedArea.getWidth(), processedArea.getHeight(), imageBufferSize, null,
                internalFormat, processedArea.copy(), palette,
                pixelFormat, (int) sourceStride, 0, null, null, 0, null, 0);

        byte[] sourceRegionBuffer = new byte[BitStream.toByteCount(workSizeBuffer)];
        BitStream regionDataStreamReader = bitStreamReader == null ? null : new BitStream(sourceRegionBuffer);
        byte[] imageBuffer = new byte[imageBufferSize];
        int[] pixelBuffer = new int[processedArea.getWidth()];
        int i = 0;

        Rectangle2 copyArea = processedArea.copy();
        while (i < adjustArea.getHeight()) {
            // Bit offset of the row start inside `pixelsData`. At 8 bits per pixel, a stride of
            // 100, row 2 and column 5 relative to the bounds, it is 2*100*8 + 5*8 = 1640 bits,
            // which is byte 205.
            long position = ((copyArea.getY() - bounds.getY()) * sourceStride * 8) + ((long) (copyArea.getX() - bounds.getX()) * bitsPerPixel);
            long positionInBytes = position / 8L;

            int convertedBytes;
            if (regionDataStreamReader != null) {
                bitStreamReader.setPosition(position);
                bitStreamReader.read(sourceRegionBuffer, 0, workSizeBuffer);
                convertedBytes = inputPixelConverter.convert(processedArea, sourceRegionBuffer, 0, imageBuffer, 0);
            } else {
                convertedBytes = inputPixelConverter.convert(processedArea, pixelsData, (int) positionInBytes, imageBuffer, 0);
            }

            // The input converter must fill exactly 4 bytes per pixel of the row; any other count
            // throws.
            if (convertedBytes != imageBuffer.length)
                throw new ArgumentOutOfRangeException("convertedBytes");

            // Pack 4 bytes per pixel into ARGB ints
            for (int iPx = 0, sourceArrayIndex = 0; iPx < pixelBuffer.length; iPx++) {
                byte r = imageBuffer[sourceArrayIndex++];
                byte g = imageBuffer[sourceArrayIndex++];
                byte b = imageBuffer[sourceArrayIndex++];
                byte a = imageBuffer[sourceArrayIndex++];
                // The first of each 4 bytes goes to the low 8 bits and the fourth to the top 8
                // bits. The reverse loop below restores the same byte order before the output
                // conversion.
                pixelBuffer[iPx] = ((a & 0xff) << 24) | ((b & 0xff) << 16) | ((g & 0xff) << 8) | (r & 0xff);
            }

            copyRegion(pixelBuffer, copyArea, pixels, area, palette);

            for (int iPx = 0, imageArrayIndex = 0; iPx < pixelBuffer.length; iPx++) {
                int pixel = pixelBuffer[iPx];
                imageBuffer[imageArrayIndex++] = (byte) pixel;
                imageBuffer[imageArrayIndex++] = (byte) (pixel >> 8);
                imageBuffer[imageArrayIndex++] = (byte) (pixel >> 16);
                imageBuffer[imageArrayIndex++] = (byte) (pixel >> 24);
            }

            // Encodes the row back into the source format, and the result must fill the whole row
            // buffer.
            int outImageLength = outputPixelConverter.convert(processedArea, imageBuffer, 0, sourceRegionBuffer, 0);
            if (outImageLength != sourceRegionBuffer.length)
                throw new ArgumentOutOfRangeException("convertedBytes");

            // Bit-aligned rows are written back with a bit copy at the original bit position.
            // Byte-aligned rows use a plain array copy at the byte offset.
            if (regionDataStreamReader != null) {
                regionDataStreamReader.setPosition(0);
                regionDataStreamReader.copyBitsTo(pixelsData, position, workSizeBuffer);
            } else {
                System.arraycopy(sourceRegionBuffer, 0, pixelsData, (int) positionInBytes, outImageLength);
            }

            copyArea.setY(copyArea.getY() + 1);
            i++;
        }
    }
}
