/*
 * Builds a ShortPixelUpdater for every component named by the current layout item, chosen by how
 * that component's sampling factors compare with the frame header's getReserved() and getWidth()
 * values, and serves the updaters by unsigned component id. Each updater works on a 2x2 cell whose
 * top-left is (x, y) in a ShortAccessor. Its row stride is read from the RenderState on every
 * call. An updater folds the cell's samples together by averaging. The same ratio tests in
 * ComponentPixelSpreaders pick the spreader with the matching letter, which writes the folded
 * values back out.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.imaging.codecs.core.errors.formats.ImageLoadException;
import com.belvovio.comparison.internal.buffers.ShortAccessor;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.collections.Cache;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.render2.LayoutItem;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderState;

/**
 * Selects a pixel updater for each scan component based on its sampling factors.
 */
public class ComponentPixelFilters {
    /**
     * Keyed by the unsigned component id, not by position in the scan.
     */
    private final Cache<ShortPixelUpdater> filters = new Cache<>();

    /**
     * Creates an instance providing access to pixel updaters for use in smoothing.
     *
     * @param state The render state.
     */
    public ComponentPixelFilters(RenderState state) {
        // The layout item at state.currentIndex lists the scan's components as indexes into the
        // frame header's component array.
        LayoutItem item = (LayoutItem) state.getPixels().get_Item(state.currentIndex);

        for (int i = 0; i < item.componentIds.length; i++) {
            int activeComponent = item.componentIds[i];
            ColorComponent component = state.getFrameHeader().getComponents()[activeComponent];

            int horizontalSampling = component.getHorizontalSampling() & 0xFF;
            int verticalSampling = component.getVerticalSampling() & 0xFF;

            // Four ratios are accepted: equal in both directions, half horizontally, half
            // vertically, or half in both. Any other combination, such as a third horizontally,
            // throws ImageLoadException.
            if (horizontalSampling == state.getFrameHeader().getReserved()
                    && verticalSampling == state.getFrameHeader().getWidth()) {
                filters.put(component.getId() & 0xFF, new ShortNoOpFilter());
            } else if (horizontalSampling * 2 == state.getFrameHeader().getReserved()
                    && verticalSampling == state.getFrameHeader().getWidth()) {
                filters.put(component.getId() & 0xFF, new ShortSpreadFilterC(state));
            } else if (horizontalSampling == state.getFrameHeader().getReserved()
                    && verticalSampling * 2 == state.getFrameHeader().getWidth()) {
                filters.put(component.getId() & 0xFF, new ShortSpreadFilterB(state));
            } else if (horizontalSampling * 2 == state.getFrameHeader().getReserved()
                    && verticalSampling * 2 == state.getFrameHeader().getWidth()) {
                filters.put(component.getId() & 0xFF, new ShortSpreadFilterD(state));
            } else {
                throw new ImageLoadException("Component configuration", new OverflowException2("Jpeg component configuration not supported."));
            }
        }
    }

    public ShortPixelUpdater getFilter(int id) {
        return filters.get(id);
    }

    static class ShortSpreadFilterD implements ShortPixelUpdater {

        private RenderState state;

        ShortSpreadFilterD(RenderState state) {
            this.state = state;
        }

        /** {@inheritDoc} */
        @Override
        public void update(ShortAccessor pixels, int x, int y) {
            int rowCount = state.getRowCount();
            // offset is the cell's top-left; offset + 1 is its right neighbour and offset +
            // rowCount the sample below.
            int offset = (y * rowCount) + x;
            int xValue = pixels.get(offset);
            int yValue = pixels.get(offset + 1);
            int yIndex = pixels.get(offset + rowCount);
            int yIndex2 = pixels.get(offset + rowCount + 1);

            // Sums the four samples of the cell and shifts right by 2, storing the floor average
            // in the top-left only; e.g. 10, 11, 12 and 13 give 46 >> 2 = 11.
            xValue = (short) ((xValue + yValue + yIndex + yIndex2) >> 2);
            pixels.set(offset, (short) xValue);
        }
    }

    static class ShortSpreadFilterB implements ShortPixelUpdater {

        private RenderState state;

        ShortSpreadFilterB(RenderState state) {
            this.state = state;
        }

        /** {@inheritDoc} */
        @Override
        public void update(ShortAccessor pixels, int x, int y) {
            int rowCount = state.getRowCount();
            int offset = (y * rowCount) + x;
            int xValue = pixels.get(offset);
            int yValue = pixels.get(offset + 1);
            int yIndex = pixels.get(offset + rowCount);
            int yIndex2 = pixels.get(offset + rowCount + 1);

            // Averages each column of the cell vertically and writes the results into the top row:
            // top-left with bottom-left, top-right with bottom-right.
            xValue = (short) ((xValue + yIndex) >> 1);
            pixels.set(offset, (short) xValue);

            yValue = (short) ((yValue + yIndex2) >> 1);
            pixels.set(offset + 1, (short) yValue);
        }
    }

    static class ShortSpreadFilterC implements ShortPixelUpdater {

        private RenderState state;

        ShortSpreadFilterC(RenderState state) {
            this.state = state;
        }

        /** {@inheritDoc} */
        @Override
        public void update(ShortAccessor pixels, int x, int y) {
            int rowCount = state.getRowCount();
            int offset = (y * rowCount) + x;
            int xValue = pixels.get(offset);
            int yValue = pixels.get(offset + 1);
            int yIndex = pixels.get(offset + rowCount);
            int yIndex2 = pixels.get(offset + rowCount + 1);

            // Averages each row of the cell horizontally and writes the results into the left
            // column: the top pair into top-left, the bottom pair into bottom-left.
            xValue = (short) ((xValue + yValue) >> 1);
            pixels.set(offset, (short) xValue);

            yIndex = (short) ((yIndex + yIndex2) >> 1);
            pixels.set(offset + rowCount, (short) yIndex);
        }
    }

    /**
     * Used when a component already has the full sampling factors, so its samples need no folding.
     */
    static class ShortNoOpFilter implements ShortPixelUpdater {

        @Override
        public void update(ShortAccessor pixels, int x, int y) {
            // Do nothing.
        }
    }
}
