/*
 * Decodes a raster image drawable into an ImageElement built from the shifted minimum corner and
 * the span between the corners. The corners are first moved by the context shift point and pulled
 * toward zero when very large. Raw pixel formats are repacked row by row into a locked bitmap,
 * while encoded formats are read as they are. The result is decoded, passed through rotateFlip(6)
 * and re-encoded into a byte array. Unsupported or failing input gives null instead of an
 * exception, and convertList wraps that result in a list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.cadrender.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Bitmap;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Rectangle;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.core.imaging.BitmapData;
import com.belvovio.comparison.internal.c.a.cd.core.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.core.interop.Marshal;
import com.belvovio.comparison.internal.c.a.cd.core.paths.ImageElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.system.Pointer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipImageBase;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.List;

public class ImageConverter implements DrawableConverter {
    @Override
    public final PathElement convert(DwfWhipDrawable drawable, RenderContext context) {
        DwfWhipImageBase image = (DwfWhipImageBase) drawable;

        Vector3D minCorner = new Vector3D(image.getMinCorner().getX(), image.getMinCorner().getY());
        Vector3D maxCorner = new Vector3D(image.getMaxCorner().getX(), image.getMaxCorner().getY());

        normalizeCorners(minCorner, maxCorner, context.shiftPoint);
        // The size is taken after normalizeCorners, which moves both corners by the same amount on
        // each axis, so width and height equal the differences between the original corners.
        Border bounds = new Border((float) (maxCorner.getX() - minCorner.getX()), (float) (maxCorner.getY() - minCorner.getY()));
        if (image.getFormat() == 3) {
            return null;
        }

        try {
            MemoryStream imageStream = new MemoryStream();

            if (image.getFormat() == 6) {
                int imageWidth = image.getColumns();
                int imageHeight = image.getRows();
                // Three bytes per pixel. Returning early keeps the arraycopy calls below inside
                // the source array.
                if (!hasPixelData(image, imageWidth, imageHeight, 3)) {
                    return null;
                }
                Bitmap img = new Bitmap(imageWidth, imageHeight, 137224);

                try {
                    BitmapData bmp = img.lockBits(new Rectangle(0, 0, imageWidth, imageHeight).getBounds(), 3, img.getPixelFormat());
                    Pointer bmpData = bmp.getScan0();

                    // Bitmap rows are padded to the stride. For width 5 a row holds 15 pixel
                    // bytes, and with a stride of 16 each row gets 1 extra byte.
                    int strideCorrection = bmp.getStride() - imageWidth * 3;
                    // Swaps bytes in a copy, so the drawable's own array keeps its order and
                    // converting the same drawable again gives the same image.
                    byte[] pixels = image.getBinaryData().clone();
                    // The bound stops before a trailing partial triple, so a length that is not a
                    // multiple of 3 cannot index past the end.
                    for (int i = 0; i <= pixels.length - 3; i += 3) {
                        //convert RGB -> BGR format
                        byte temp = pixels[i];
                        pixels[i] = pixels[i + 2];
                        pixels[i + 2] = temp;
                    }

                    // Row i lands at i * stride. With width 5 and stride 16, row 2 is read from
                    // offset 30 and written at offset 32, and the padding byte stays zero.
                    byte[] bmpBitmap = new byte[pixels.length + strideCorrection * imageHeight];
                    for (int i = 0; i < imageHeight; i++) {
                        System.arraycopy(pixels, i * imageWidth * 3, bmpBitmap, i * (imageWidth * 3 + strideCorrection), imageWidth * 3);
                    }

                    Marshal.copy(bmpBitmap, 0, bmpData, bmpBitmap.length);
                    img.unlockBits(bmp);
                    img.save(imageStream, ImageFormat.getBmp());
                }
                finally {
                    if (img != null)
                        img.dispose();
                }
            }

            if (image.getFormat() == 7) {
                int imageWidth = image.getColumns();
                int imageHeight = image.getRows();
                // Four bytes per pixel. These bytes are copied in their stored order, with no
                // channel swap.
                if (!hasPixelData(image, imageWidth, imageHeight, 4)) {
                    return null;
                }
                Bitmap img = new Bitmap(imageWidth, imageHeight, 2498570);

                try {
                    BitmapData bmp = img.lockBits(new Rectangle(0, 0, imageWidth, imageHeight).getBounds(), 3, img.getPixelFormat());
                    Pointer bmpData = bmp.getScan0();

                    int strideCorrection = bmp.getStride() - imageWidth * 4;

                    byte[] bmpBitmap = new byte[image.getBinaryData().length + strideCorrection * imageHeight];
                    for (int i = 0; i < imageHeight; i++) {
                        // Uses the same row-by-row padding as the three-byte case, but reads the
                        // drawable's array directly because nothing is changed.
                        System.arraycopy(image.getBinaryData(), i * imageWidth * 4, bmpBitmap, i * (imageWidth * 4 + strideCorrection), imageWidth * 4);
                    }

                    Marshal.copy(bmpBitmap, 0, bmpData, bmpBitmap.length);
                    img.unlockBits(bmp);
                    img.save(imageStream, ImageFormat.getBmp());
                }
                finally {
                    if (img != null)
                        img.dispose();
                }
            }

            if (image.getFormat() == 8 || image.getFormat() == 12 || image.getFormat() == 13 || image.getFormat() == 0) {
                // These formats already hold an encoded image, so the bytes are wrapped in a new
                // stream instead of being rebuilt as a bitmap.
                imageStream = new MemoryStream(image.getBinaryData());
            }

            // Rewinds to the start, since the bitmap save above may have left the position at the
            // end.
            imageStream.seek(0L, 0);
            byte[] imageBytes;
            // The bitmap path and the encoded path both meet here, so every accepted format goes
            // through the same rotate and re-encode steps.
            Image img = Image.open(imageStream.toInputStream());
            try {
                img.rotateFlip(6);

                MemoryStream pngStream = new MemoryStream();
                try {
                    img.save(pngStream);
                    imageBytes = pngStream.toArray();
                } finally {
                    if (pngStream != null)
                        pngStream.dispose();
                }
            } finally {
                if (img != null)
                    img.dispose();
            }

            return new ImageElement(minCorner, bounds.toSize(), imageBytes);
        } catch (RuntimeException ex) {
            // Do nothing.
        }

        // Reached when any step above throws a RuntimeException, which is swallowed.
        return null;
    }

    /**
     * Returns a one-element list when convert gives an element, and an empty list otherwise, never
     * null.
     */
    @Override
    public List<PathElement> convertList(DwfWhipDrawable drawable, RenderContext context) {
        List<PathElement> result = new ItemList<PathElement>();
        PathElement element = convert(drawable, context);
        if (element != null) {
            result.add(element);
            return result;
        }

        return result;
    }

    /**
     * Subtracts delta from both corners in place. Then, on each axis where both corners exceed
     * 100000000, moves both down by the smaller value: x values 100000010 and 100000050 become 0
     * and 40. An axis where only one corner is that large is left alone.
     */
    private static void normalizeCorners(Vector3D minCorner, Vector3D maxCorner, Vector3D delta) {
        translatePoint(minCorner, delta);
        translatePoint(maxCorner, delta);

        if (minCorner.getX() > 100000000.0 && maxCorner.getX() > 100000000.0) {
            // shift to reduce big numbers
            double deltaX = MathUtils.min(minCorner.getX(), maxCorner.getX());
            minCorner.setX(minCorner.getX() - deltaX);
            maxCorner.setX(maxCorner.getX() - deltaX);
        }

        if (minCorner.getY() > 100000000.0 && maxCorner.getY() > 100000000.0) {
            // shift to reduce big numbers
            double deltaY = MathUtils.min(minCorner.getY(), maxCorner.getY());
            minCorner.setY(minCorner.getY() - deltaY);
            maxCorner.setY(maxCorner.getY() - deltaY);
        }
    }

    /**
     * Requires positive dimensions, present data and at least width * height * bytesPerPixel
     * bytes. The product is formed in long, so large dimensions cannot overflow int and slip past
     * the check.
     */
    private static boolean hasPixelData(DwfWhipImageBase image, int width, int height, int bytesPerPixel) {
        byte[] data = image.getBinaryData();
        return width > 0 && height > 0 && data != null
                && (long) width * height * bytesPerPixel <= data.length;
    }

    private static void translatePoint(Vector3D point, Vector3D delta) {
        point.setX(point.getX() - delta.getX());
        point.setY(point.getY() - delta.getY());
    }
}
