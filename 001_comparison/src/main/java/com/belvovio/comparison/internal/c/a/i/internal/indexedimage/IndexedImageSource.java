/*
 * Holds a tile of int pixels for an image area and serves it either as pixels or as raw bytes.
 * cropTo sizes and allocates the tile through TileSizer. Both getPixels and drawRegion first pass
 * the stored pixels through reducePalette, which refills them once through TileSizer when it sees
 * a palette of 16 or fewer colors.
 */
package com.belvovio.comparison.internal.c.a.i.internal.indexedimage;

import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pixelconversion.PixelFormatConverter;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.effects.PaletteUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.effects.PixelRegionCopier;

public class IndexedImageSource extends ImageSource {

    private int[] pixels;

    /**
     * Holds only the tile's top-left corner; width and height live in the inherited fields that
     * cropTo sets.
     */
    private Point2 bounds = new Point2();

    /**
     * Stays true until a refill happens, so a null or larger palette does not use up the single
     * refill.
     */
    private boolean needsPaletteReduction = true;

    @Override
    public Rectangle2 getBounds() {
        return new Rectangle2(bounds.getX(), bounds.getY(), getWidth(), getHeight());
    }

    @Override
    public ImageSource cropTo(Rectangle2 cropArea) {
        IndexedImageSource indexedImageSource = new IndexedImageSource();
        Rectangle2[] tileBounds = { new Rectangle2() };
        indexedImageSource.pixels = TileSizer.allocatePixels(cropArea, tileBounds);
        indexedImageSource.bounds = tileBounds[0].getLeftTop();
        indexedImageSource.setWidth(tileBounds[0].getWidth());
        indexedImageSource.setHeight(tileBounds[0].getHeight());

        return indexedImageSource;
    }

    @Override
    public void drawRegion(Rectangle2 region, byte[] backgroundBuffer, Rectangle2 backgroundBounds, RawDataSettings source, Object obj, int rgbBlendingMode) {
        int[] sourcePixels = reducePalette(source.getColorPalette());

        PixelFormatConverter converter = new PixelFormatConverter(sourcePixels, this.getBounds(), source);
        converter.convertRegion(region, backgroundBuffer, backgroundBounds);
    }

    @Override
    public int[] getPixels(Rectangle2 rect, Palette palette) {
        if (pixels == null || pixels.length == 0)
            throw new InvalidOperationException("srcPixels");

        int[] cmykPixels = reducePalette(palette);

        Rectangle2 intersectedDestRect = Rectangle2.intersect(this.getBounds(), rect);
        int dstElements = intersectedDestRect.getWidth() * intersectedDestRect.getHeight();
        // When the intersection has as many elements as the stored array, the stored array itself
        // is returned, not a copy.
        if (dstElements == cmykPixels.length)
            return cmykPixels;

        // Otherwise the overlapping part is copied into an array packed at the intersection's
        // width.
        int[] tempResult = new int[dstElements];
        PixelRegionCopier.copy(cmykPixels, getBounds(), tempResult, intersectedDestRect);
        return tempResult;
    }

    private int[] reducePalette(Palette palette) {
        int[] cmykPixels = pixels;
        if (needsPaletteReduction && palette != null && PaletteUtils.getColorCount(palette) <= 16) {
            needsPaletteReduction = false;
            // refill once and replace the stored pixels
            cmykPixels = TileSizer.fillPixels(getBounds(), cmykPixels);
            pixels = cmykPixels;
        }
        return cmykPixels;
    }
}
