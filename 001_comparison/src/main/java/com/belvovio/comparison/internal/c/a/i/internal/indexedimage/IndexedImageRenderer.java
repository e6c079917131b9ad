/*
 * Renders an indexed image into destination buffers of int pixels, raw bytes or long pixels, each
 * time through an IndexedImageSource that getSource keeps for the last seen image bounds. Each
 * render method intersects the source's tile bounds with the requested rectangle and returns early
 * when the intersection is empty. Otherwise it lets the optional RasterCache record the
 * destination first, then blends the source pixels for the intersection row by row at the
 * intersection's offset inside imageRect. The byte path instead hands the region to the source's
 * drawRegion.
 */
package com.belvovio.comparison.internal.c.a.i.internal.indexedimage;

import com.belvovio.comparison.internal.imaging2.ImageExportable;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.arraydata.IntPixelData;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.blending.LongPixelBlender;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.drawing.Graphics;
import com.belvovio.comparison.internal.imaging.effects.Disposer;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.pixelconvert.PixelArrays;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.pixeldata.BitArray2;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.segments.PixelSegment;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.tiles.IntPixelBlender;

public class IndexedImageRenderer extends ImageRenderer {

    /**
     * Built from the bounds of an image this renderer serves and reused while later images have
     * the same bounds.
     */
    private IndexedImageSource source;

    /**
     * Copy of the image bounds the cached source was built for, compared on each call by
     * getSource.
     */
    private Rectangle2 sourceBounds;

    @Override
    public void drawUnsupported(Graphics graphics, Palette palette, RasterCache cache)
    {
        throw new NotImplementedException();
    }

    /**
     * Source pixels come back packed at the intersection's width, while destination rows are
     * imageRect wide, so each row computes its own offsets. Example: imageRect at (10,10) with
     * width 50 and an intersection starting at (15,12) put the first row at destination offset 2 *
     * 50 + 5 = 105.
     */
    @Override
    public void renderPixels(BitArray2 destinationPixelsData, Rectangle2 imageRect, ImageExportable image, Palette palette, RasterCache cache)
    {
        IndexedImageSource imageSource = getSource(image);
        Rectangle2 boundsIntersection = Rectangle2.intersect(imageSource.getBounds(), imageRect);
        if (boundsIntersection.getWidth() == 0 || boundsIntersection.getHeight() == 0)
            return;

        if (cache != null)
            cache.writeBuffer(image.getBounds(), destinationPixelsData, imageRect);

        int[] pixels = imageSource.getPixels(boundsIntersection, palette);

        // Converts the intersection's corner into coordinates relative to imageRect.
        Point2 imageSrcLeftTop = boundsIntersection.getLeftTop();
        imageSrcLeftTop.offset(-imageRect.getX(), -imageRect.getY());

        int dstLeft = imageSrcLeftTop.getX();
        int dstTop = imageSrcLeftTop.getY();
        int dstWidth = imageRect.getWidth();
        int srcLeft = 0;
        int srcTop = 0;
        int srcWidth = boundsIntersection.getWidth();
        for (int via = 0; via < boundsIntersection.getHeight(); via++) {
            int dstOffset = dstTop++ * dstWidth + dstLeft;
            int srcOffset = srcTop++ * srcWidth + srcLeft;
            // An IntPixelData destination is blended in place. Other destinations are walked as
            // segments, each blended in its own buffer and written back, with both offsets
            // advanced by the segment length so the source stays aligned.
            if (TypeCaster.isInstanceOf(destinationPixelsData, IntPixelData.class))
                IntPixelBlender.blend((int[])destinationPixelsData.getArray(), dstOffset, pixels, srcOffset, srcWidth, palette);
            else
            {
                int dstOffset2 = dstOffset, srcOffset2 = srcOffset;
                for (PixelSegment segment : Disposer.getSegments(destinationPixelsData, dstOffset2, srcWidth))
                {
                    int length = segment.getLength();
                    IntPixelBlender.blend(segment.getPixels(), 0, pixels, srcOffset2, length, palette);
                    Disposer.writeSegment(segment.getPixels(), 0L, destinationPixelsData, dstOffset2, length);
                    dstOffset2 += length;
                    srcOffset2 += length;
                }
            }
        }
    }

    /**
     * Byte output is delegated entirely to the source, which converts its pixels to the
     * destination's raw format.
     */
    @Override
    public void renderBytes(byte[] destinationPixelsData, RawDataSettings destinationRawDataSettings, Rectangle2 imageRect, ImageExportable image, RasterCache cache, Object obj, int rgbBlendingMode)
    {
        IndexedImageSource imageSource = getSource(image);
        Rectangle2 boundsIntersection = Rectangle2.intersect(imageSource.getBounds(), imageRect);
        if (boundsIntersection.getWidth() == 0 || boundsIntersection.getHeight() == 0)
            return;

        if (cache != null)
            cache.writeBytes(image.getBounds(), destinationPixelsData, imageRect, destinationRawDataSettings);

        imageSource.drawRegion(boundsIntersection, destinationPixelsData, imageRect, destinationRawDataSettings, obj, rgbBlendingMode);
    }

    @Override
    public void renderLongs(long[] destinationPixelsData, Rectangle2 imageRect, ImageExportable image, Palette palette, RasterCache cache)
    {
        IndexedImageSource imageSource = getSource(image);
        Rectangle2 boundsIntersection = Rectangle2.intersect(imageSource.getBounds(), imageRect);
        if (boundsIntersection.getWidth() == 0 || boundsIntersection.getHeight() == 0)
            return;

        if (cache != null)
            cache.writeLongs(image.getBounds(), destinationPixelsData, imageRect);

        // The source has no palette of its own here, so the caller's palette decides whether
        // reducePalette refills the pixels.
        int[] pixels = imageSource.getPixels(boundsIntersection, palette);

        long[] pixelsLong = PixelArrays.toLongArray(pixels);
        Point2 imageSrcLeftTop = boundsIntersection.getLeftTop();
        imageSrcLeftTop.offset(-imageRect.getX(), -imageRect.getY());

        int dstLeft = imageSrcLeftTop.getX();
        int dstTop = imageSrcLeftTop.getY();
        int dstWidth = imageRect.getWidth();
        int srcLeft = 0;
        int srcTop = 0;
        int srcWidth = boundsIntersection.getWidth();
        for (int via = 0; via < boundsIntersection.getHeight(); via++) {
            int dstOffset = dstTop++ * dstWidth + dstLeft;
            int srcOffset = srcTop++ * srcWidth + srcLeft;
            // A row that would run past either array throws before that row is blended. The final
            // blend argument is 0xFF for a palette of at most 16 entries and 0xBF otherwise,
            // including when the palette is null.
            if (dstOffset + srcWidth > destinationPixelsData.length || srcOffset + srcWidth > pixelsLong.length)
                throw new ArgumentOutOfRangeException("backgroundOffset");

            //blend from source to dest
            LongPixelBlender.blend(destinationPixelsData, dstOffset, pixelsLong, srcOffset, srcWidth, palette != null && palette.getEntriesCount() <= 16 ? 0xFF : 0xBF);
        }
    }

    @Override
    public Rectangle2 getTileBounds(Rectangle2 bounds)
    {
        return TileSizer.computeTileBounds(bounds.cloneRectangle());
    }

    /**
     * Returns the cached source when the bounds equal the previous ones. Otherwise it builds a new
     * source cropped to these bounds and stores a copy of them, so later changes to the caller's
     * rectangle do not affect the check.
     */
    private IndexedImageSource getSource(ImageExportable image)
    {
        Rectangle2 bounds = image.getBounds();
        if (this.source != null && Rectangle2.areEqual(this.sourceBounds, bounds))
            return this.source;

        // cropTo returns a fresh source, so the instance created here only serves to call it.
        IndexedImageSource newSource = TypeCaster.castAs(new IndexedImageSource().cropTo(image.getBounds()), IndexedImageSource.class);
        this.source = newSource;
        this.sourceBounds = bounds.cloneRectangle();
        return this.source;
    }
}
