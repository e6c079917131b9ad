/*
 * Builds a ShortPixelSpreader for every component listed in the quantization table's componentIds.
 * Each spreader writes stored samples back over the rest of their 2x2 cell, mirroring the
 * averaging done by the updaters in ComponentPixelFilters. Scan ids are matched against the frame
 * header components by unsigned id. The spreader is picked by the same four sampling ratios and
 * stored under that id. All spreaders share one row stride fixed at construction.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.imaging.codecs.core.errors.CorruptedImageException;
import com.belvovio.comparison.internal.imaging.codecs.core.errors.ImageFormatException;
import com.belvovio.comparison.internal.imaging.codecs.core.errors.formats.ImageLoadException;
import com.belvovio.comparison.internal.buffers.ShortAccessor;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.collections.Cache;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.exceptions.OverflowException2;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.math.IntMath;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Creates copies of all pixel data cached for the specified component values
 * that have a sampling rate of less than the component with the highest sampling
 * rate.
 */
public class ComponentPixelSpreaders {
    private final Cache<ShortPixelSpreader> spreaders = new  Cache<>();

    /**
     * Creates an instance providing access to pixel spreaders.
     * @param context The render context.
     */
    public ComponentPixelSpreaders(RenderContext context) {
        // The horizontal reference is getReserved(). The row stride handed to every spreader is
        // IntMath.align applied to the unsigned 16-bit frame height and that value.
        int maxHorizontalSampling = context.getFrameHeader().getReserved();
        int maxVerticalSampling = IntMath.align (
                context.getFrameHeader().getHeight() & 0xFFFF, maxHorizontalSampling);
        ColorComponent[] activeComponents = context.getFrameHeader().getComponents();
        int[] scanComponents = context.getQuantTable().componentIds;

        for (int i = 0; i < scanComponents.length; i++) {
            int activeComponent = scanComponents[i];
            ColorComponent component = null;
            // Linear search by unsigned id, since the scan lists ids rather than array indexes. A
            // scan id with no matching component throws ImageFormatException with a
            // CorruptedImageException cause.
            for (int j = 0; j < activeComponents.length; j++) {
                if ((activeComponents[j].getId() & 0xFF) == activeComponent) {
                    component = activeComponents[j];
                    break;
                }
            }
            if (component != null) {
                int horizontalSampling = component.getHorizontalSampling() & 0xFF;
                int verticalSampling = component.getVerticalSampling() & 0xFF;

                // The vertical factor is compared with getWidth(). Combinations other than the
                // four listed throw ImageLoadException.
                if (horizontalSampling == maxHorizontalSampling
                        && verticalSampling == context.getFrameHeader().getWidth()) {
                    spreaders.put(activeComponent, new PixelNoOpSpreader());
                } else if (horizontalSampling * 2 == maxHorizontalSampling
                        && verticalSampling == context.getFrameHeader().getWidth()) {
                    spreaders.put(activeComponent, new PixelSpreaderC(maxVerticalSampling));
                } else if (horizontalSampling == maxHorizontalSampling
                        && verticalSampling * 2 == context.getFrameHeader().getWidth()) {
                    spreaders.put(activeComponent, new PixelSpreaderB(maxVerticalSampling));
                } else if (horizontalSampling * 2 == maxHorizontalSampling
                        && verticalSampling * 2 == context.getFrameHeader().getWidth()) {
                    spreaders.put(activeComponent, new PixelSpreaderD(maxVerticalSampling));
                } else {
                    throw new ImageLoadException("Component configuration", new OverflowException2("Jpeg component configuration not supported."));
                }
            } else {
                throw new ImageFormatException(StringUtils.title, new CorruptedImageException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }
        }
    }

    public ShortPixelSpreader getSpreader(int id) {
        return spreaders.get(id);
    }

    static class PixelSpreaderD implements ShortPixelSpreader {

        final private int rowCount;

        public PixelSpreaderD(int rowCount) {
            this.rowCount = rowCount;
        }

        @Override
        public void spread(ShortAccessor pixels, int x, int y) {
            // (x, y) addresses the cell's top-left; e.g. rowCount 16, x 4 and y 2 give offset 36,
            // so the cell covers 36, 37, 52 and 53.
            int offset = (y * this.rowCount) + x;

            short value = pixels.get(offset);

            // Copies the top-left sample to the right, below and below-right positions, matching
            // the single average that ShortSpreadFilterD stores.
            pixels.set(offset + 1, value);
            pixels.set(offset + this.rowCount, value);
            pixels.set(offset + this.rowCount + 1, value);
        }
    }

    static class PixelSpreaderB implements ShortPixelSpreader {

        final private int rowCount;

        public PixelSpreaderB(int rowCount) {
            this.rowCount = rowCount;
        }

        @Override
        public void spread(ShortAccessor pixels, int x, int y) {
            int offset = (y * this.rowCount) + x;

            // Copies the top row down one row, column by column, matching ShortSpreadFilterB,
            // which stores vertical averages in the top row.
            pixels.set(offset + this.rowCount, pixels.get(offset));
            pixels.set(offset + this.rowCount + 1, pixels.get(offset + 1));
        }
    }

    static class PixelSpreaderC implements ShortPixelSpreader {

        final private int rowCount;

        public PixelSpreaderC(int rowCount) {
            this.rowCount = rowCount;
        }

        @Override
        public void spread(ShortAccessor pixels, int x, int y) {
            int offset = (y * this.rowCount) + x;

            // Copies the left column to the right, row by row, matching ShortSpreadFilterC, which
            // stores horizontal averages in the left column.
            pixels.set(offset + 1, pixels.get(offset));
            pixels.set(offset + this.rowCount + 1, pixels.get(offset + this.rowCount));
        }
    }

    /**
     * Full-sampled components keep every sample, so nothing is spread.
     */
    static class PixelNoOpSpreader implements ShortPixelSpreader {
        @Override
        public void spread(ShortAccessor pixels, int x, int y) {
            // Do nothing.
        }
    }
}
