/*
 * Static helpers that choose a tile rectangle for an area and create or refill its int pixels.
 * Areas at least as large as maxSize in both dimensions count as large and use a shared
 * LargeTilePattern created on first use; other areas use a SmallTilePattern. computeTileBounds
 * picks the tile size and centers the tile in the area.
 */
package com.belvovio.comparison.internal.c.a.i.internal.indexedimage;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.numerics.MathUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.tiles.LargeTilePattern;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.tiles.SmallTilePattern;

public final class TileSizer {

    public static final Size2 maxSize = new Size2(LargeTilePattern.TILE_SIZE.getWidth(), LargeTilePattern.TILE_SIZE.getHeight());

    private static final double SIZE_RATIO = 0.04;

    /**
     * Created lazily by the synchronized getCache, so threads share one instance.
     */
    private static LargeTilePattern cache;

    private static final SmallTilePattern simpleSizer = new SmallTilePattern();

    private TileSizer()
    {
    }

    private static synchronized LargeTilePattern getCache() {
        if (cache == null)
            cache = new LargeTilePattern();

        return cache;
    }
    /**
     * Allocates the pixels.
     *
     * @param source the source.
     * @param bounds the bounds.
     */
    public static int[] allocatePixels(Rectangle2 source, Rectangle2[] bounds) {
        // bounds[0] must already hold a rectangle; it receives the tile bounds, whose size sets
        // the pixel array's dimensions.
        computeTileBounds(source).copyTo(bounds[0]);

        int width = bounds[0].getWidth();
        int height = bounds[0].getHeight();

        return isLargeRegion(source) ? getCache().createPixels(width, height) : simpleSizer.createPixels(width, height);
    }

    /**
     * Large areas get maxSize, or a square sized by scaleDimension of the longer side when that
     * square fits in both sides. Small areas get a square of the shorter side, stretched along a
     * side only when that side's scaled length exceeds the tile width. Example with a 100x100
     * maxSize: a 3000x200 area gives a 120-pixel square at offset (1440, 40), and a 10x4 area
     * gives a 4x4 square at offset (3, 0).
     */
    public static Rectangle2 computeTileBounds(Rectangle2 source) {
        final Rectangle2 result = source.cloneRectangle();

        if (isLargeRegion(source)) {
            result.resize(maxSize);
            int side = scaleDimension(MathUtils.max(source.getWidth(), source.getHeight()));
            if (side <= source.getWidth() && side <= source.getHeight())
                result.resize(new Size2(side, side));
        } else {
            // square of the smaller side
            int dimension = MathUtils.min(result.getWidth(), result.getHeight());
            result.setHeight(dimension);
            result.setWidth(dimension);

            if (scaleDimension(source.getWidth()) > maxSize.getWidth())
                result.setWidth(scaleDimension(source.getWidth()));
            if (scaleDimension(source.getHeight()) > maxSize.getWidth())
                result.setHeight(scaleDimension(source.getHeight()));
        }
        // align to center
        Size2 sz = result.getSize();
        result.setX(result.getX() + (source.getWidth() - sz.getWidth()) / 2);
        result.setY(result.getY() + (source.getHeight() - sz.getHeight()) / 2);

        return result;
    }

    public static int[] fillPixels(Rectangle2 bounds, int[] pixels) {
        return isLargeRegion(bounds)
               ? getCache().fillPixels(bounds.getWidth(), bounds.getHeight(), pixels)
               : simpleSizer.fillPixels(bounds.getWidth(), bounds.getHeight(), pixels);
    }

    /**
     * Lengths of at least 25 tile widths are scaled by 0.04 and truncated; shorter lengths are
     * capped at the tile width. With a 100-pixel tile width, 3000 gives 120, 1000 gives 100 and 60
     * gives 60.
     */
    private static int scaleDimension(int dimension) {
        return dimension * SIZE_RATIO >= maxSize.getWidth()
               ? TypeCaster.toInt(dimension * SIZE_RATIO)
               : Math.min(dimension, maxSize.getWidth());
    }

    /**
     * Both sides must reach maxSize; for example, an area only one tile wide but very tall still
     * counts as small.
     */
    private static boolean isLargeRegion(Rectangle2 rect) {
        boolean width = rect.getWidth() >= maxSize.getWidth();
        boolean height = rect.getHeight() >= maxSize.getHeight();

        return width && height;
    }
}
