/*
 * Writes pixel blocks of an image region through the inherited renderer and tracks a running
 * current bottom, so rows must arrive strictly from top to bottom. Subclasses supply pixel buffers
 * through createPixels and do the actual output in writeBlock. advanceAndWrite moves the bottom
 * forward by the block height and then writes. A region narrower than the canvas is widened to
 * full-width rows, which may be cut into strips of stripHeight rows and copied into a reused
 * scratch buffer. In tiled mode processRegion checks the row order and calls finish once the
 * clipped bounds are fully written.
 */
package com.belvovio.comparison.internal.imaging.tiling;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.lib.imaging.exceptions.InvalidOperationWrapper;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.effects.ByteConverter;
import com.belvovio.comparison.internal.core.lib.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.lib.imaging.internal.util.ArrayHelper;
import com.belvovio.comparison.internal.core.lib.imaging.internal.util.MathUtils;

public abstract class TiledPixelProcessor<TPixels> extends LayoutRenderer {
    /**
     * Rows per strip; zero means a region is written as one block instead of being cut into
     * strips.
     */
    private final int stripHeight;
    /**
     * Records the rect last used to create cachedPixels, so obtainPixels can tell whether the
     * cached buffer has the right size.
     */
    private final Rectangle2 scratchRect = new Rectangle2();
    private TPixels cachedPixels;

    public TiledPixelProcessor(RasterImage image, Rectangle2 bounds, ImageOptionsBase options) {
        this(image, bounds, options, true, 0);
    }

    public TiledPixelProcessor(RasterImage image, Rectangle2 bounds, ImageOptionsBase options, boolean allowAssign) {
        this(image, bounds, options, allowAssign, 0);
    }

    public TiledPixelProcessor(RasterImage image, Rectangle2 bounds, ImageOptionsBase options, boolean allowAssign, int chunkSize) {
        super(image, bounds, allowAssign);
        stripHeight = chunkSize;
    }

    public final int getStripHeight() {
        return stripHeight;
    }

    protected final void advanceAndWrite(Rectangle2 rect, TPixels pixels) {
        setCurrentBottom(getCurrentBottom() + rect.getHeight());
        writeBlock(rect, pixels);
    }

    @Override
    protected void processRect(Rectangle2 rect) {
        // With a positive strip height the rect is written one row at a time, each as a height-1
        // rect at x 0, and each row gets a newly created or cleared buffer from obtainPixels.
        if (stripHeight > 0) {
            Rectangle2 r = rect.copy();
            r.setX(0);
            r.setHeight(1);
            for (int y = 0; y < rect.getHeight(); y++) {
                advanceAndWrite(r, obtainPixels(r));
                r.setY(r.getY() + 1);
            }
        } else {
            advanceAndWrite(rect, obtainPixels(rect));
        }
    }

    protected final void processStrip(Rectangle2 rect, TPixels pixels) {
        // Blocks must arrive contiguously: the strip's top has to equal the running bottom,
        // otherwise the write would leave a gap or an overlap.
        if (getCurrentBottom() != rect.getY()) {
            throw new InvalidOperationWrapper("Incorrect current bottom.");
        }
        Rectangle2 drect = rect.copy();
        drect.setX(0);
        drect.setWidth(canvasSize.getWidth());
        final int step = stripHeight;
        // Only a region narrower than the canvas needs widening into full-width rows; a full-width
        // region is written as given.
        if (rect.getWidth() < drect.getWidth()) {
            if (step != 0) {
                drect.setHeight(step);
                Rectangle2 row = drect.copy();
                // Example: a step of 4 and a region 10 rows high give rows of height 4, 4 and 2,
                // which advance the bottom by 10 in total.
                for (int i = 0; i < rect.getHeight(); i += step) {
                    final int height = MathUtils.min(rect.getHeight() - i, step);
                    row.setHeight(height);
                    TPixels rowPixels = obtainPixels(row);
                    copyRegion(rect, pixels, row, rowPixels);
                    // cachedPixels is the same buffer that obtainPixels just returned and
                    // copyRegion filled.
                    advanceAndWrite(row, cachedPixels);
                    row.setY(row.getY() + height);
                }
            } else {
                TPixels rowPixels = obtainPixels(drect);
                copyRegion(rect, pixels, drect, rowPixels);
                advanceAndWrite(drect, rowPixels);
            }
        } else {
            advanceAndWrite(rect, pixels);
        }
    }

    protected abstract void writeBlock(Rectangle2 rect, TPixels pixels);

    protected abstract TPixels createPixels(Rectangle2 rect);

    protected void copyRegion(Rectangle2 source, TPixels srcPixels, Rectangle2 target, TPixels dstPixels) {
        // Only int[] and long[] pixel arrays are supported; any other buffer type raises
        // NotImplementedException.
        if (TypeCaster.isInstance(srcPixels, int[].class) || TypeCaster.isInstance(srcPixels, long[].class)) {
            ByteConverter.copy(srcPixels, source, dstPixels, target);
        }
        else {
            throw new NotImplementedException();
        }
    }

    protected void processRegion(Rectangle2 rect, TPixels pixels) {
        Rectangle2 reg = rect.copy();
        reg.clipTo(clipRect);

        // In tiled mode fillGap is called first, and then the clipped region must start exactly at
        // the current bottom.
        if (tiled) {
            fillGap(reg);
            if (getCurrentBottom() != reg.getY()) {
                throw new InvalidOperationWrapper("Incorrect current bottom.");
            }
            Rectangle2 drect = reg.copy();
            drect.setX(0);
            drect.setWidth(canvasSize.getWidth());
            final int step = stripHeight;
            if (reg.getWidth() < drect.getWidth()) {
                if (step != 0) {
                    drect.setHeight(step);
                    Rectangle2 row = drect.copy();
                    for (int i = 0; i < reg.getHeight(); i += step) {
                        final int height = MathUtils.min(reg.getHeight() - i, step);
                        row.setHeight(height);
                        TPixels rowPixels = obtainPixels(row);
                        copyRegion(reg, pixels, row, rowPixels);
                        advanceAndWrite(row, cachedPixels);
                        row.setY(row.getY() + height);
                    }
                } else {
                    TPixels rowPixels = obtainPixels(drect);
                    copyRegion(reg, pixels, drect, rowPixels);
                    advanceAndWrite(drect, rowPixels);
                }
            } else {
                advanceAndWrite(reg, pixels);
            }
            // Once the bottom reaches the bottom of the clipped bounds, the whole area has been
            // written and finish is called.
            Rectangle2 bounds = getBounds().copy();
            bounds.clipTo(clipRect);
            if (getCurrentBottom() == bounds.getBottom()) {
                finish();
            }
        } else {
            // Untiled output is written directly, with no order check and no change to the bottom.
            writeBlock(reg, pixels);
        }
    }

    private TPixels obtainPixels(Rectangle2 rect) {
        // The buffer is reused and cleared when the requested size matches the one it was created
        // for; otherwise a new buffer is made and its rect recorded.
        if (cachedPixels != null && Size2.sameSize(scratchRect.getSize(), rect.getSize())) {
            ArrayHelper arrayHelper = TypeCaster.cast(cachedPixels, ArrayHelper.class);
            ArrayHelper.clear(arrayHelper, 0, arrayHelper.length());
        } else {
            cachedPixels = createPixels(rect);
            rect.copyTo(scratchRect);
        }
        return cachedPixels;
    }
}
