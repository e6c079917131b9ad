/*
 * Computes where a chart's title, legend, axis area and plot area sit within this node's width and
 * height, and pushes the results into child nodes. onLayout sizes each child through update, and
 * onArrange moves the children through offsets and markDirty. Both rebuild the same bounds from
 * the children's current sizes. The axis area is the full area minus the title and legend bands,
 * then inset by margins. The plot area either follows the axis area or comes from the model's
 * relative rectangle scaled to this node.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.common.BoundsChecker;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.common.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.BitOps;

class ChartLayout2 extends SizedShapeBase {
    /**
     * Null when the chart model has no title; every caller of titleBounds and every use of title
     * height checks for null first.
     */
    private ChartTitleRenderer titleLayout;
    /**
     * Null when the chart model has no legend; legendBounds dereferences it, so it is only called
     * after a null check.
     */
    private SeriesLabelLayout legendLayout;
    private final LayoutNode3 plotLayout;
    private final ChartAxisLayout axisLayout;
    /**
     * Gaps added to offsets and subtracted from the available size wherever a title or legend band
     * is carved out.
     */
    private int titleGap = 6;
    private int legendGap = 6;

    /**
     * Title and legend are updated first because axisBounds subtracts their current sizes. The
     * axis is updated before the plot because plotBounds asks the axis child for its plot size.
     */
    @Override
    protected void onLayout(ChartContext chartContext) {
        if (this.titleLayout != null) {
            final BoundingRectangle titleBounds = this.titleBounds(chartContext);
            this.titleLayout.update(titleBounds);
        }
        if (this.legendLayout != null) {
            final BoundingRectangle legendBounds = this.legendBounds(chartContext);
            this.legendLayout.update(legendBounds);
        }
        final BoundingRectangle axisBounds = this.axisBounds(chartContext);
        this.axisLayout.update(axisBounds);
        final BoundingRectangle plotBounds = this.plotBounds(chartContext);
        this.plotLayout.update(plotBounds);
    }

    /**
     * Offsets come from the same bounds that onLayout used, and markDirty is called on each child
     * after it moves.
     */
    @Override
    protected void onArrange(ChartContext chartContext) {
        if (this.titleLayout != null) {
            final BoundingRectangle titleBounds = this.titleBounds(chartContext);
            this.titleLayout.setOffsetX(titleBounds.getLeft());
            this.titleLayout.setOffsetY(titleBounds.getTop());
            this.titleLayout.markDirty();
        }
        if (this.legendLayout != null) {
            final BoundingRectangle legendBounds = this.legendBounds(chartContext);
            this.legendLayout.setOffsetX(legendBounds.getLeft());
            this.legendLayout.setOffsetY(legendBounds.getTop());
            this.legendLayout.markDirty();
        }
        // With an auto-calculated plot location the axis area leads and the plot is placed right
        // and down by axis margins 1 and 3. Otherwise the model's plot rectangle leads and the
        // axis is shifted back by the same margins, so the two keep the same relative offset
        // either way.
        if (BitOps.cast(this.getSource().dom().getPlotArea(), Placement.class).isLocationAutocalculated()) {
            final BoundingRectangle axisBounds = this.axisBounds(chartContext);
            this.axisLayout.setOffsetX(axisBounds.getLeft());
            this.axisLayout.setOffsetY(axisBounds.getTop());
            this.plotLayout.setOffsetX(this.axisLayout.getOffsetX() + this.axisLayout.getMargin(1));
            this.plotLayout.setOffsetY(this.axisLayout.getOffsetY() + this.axisLayout.getMargin(3));
        }
        else {
            final BoundingRectangle plotBounds = this.plotBounds(chartContext);
            this.plotLayout.setOffsetX(plotBounds.getLeft());
            this.plotLayout.setOffsetY(plotBounds.getTop());
            this.axisLayout.setOffsetX(this.plotLayout.getOffsetX() - this.axisLayout.getMargin(1));
            this.axisLayout.setOffsetY(this.plotLayout.getOffsetY() - this.axisLayout.getMargin(3));
        }
        this.axisLayout.markDirty();
        this.plotLayout.markDirty();
    }

    /**
     * Width and height fall back to 80% and 50% of the context when the title child has no size
     * yet. A title at the origin is centered horizontally, one titleGap from the top. Example:
     * context width 500 and an unsized title give width 400 at position (50, 6).
     */
    private BoundingRectangle titleBounds(final ChartContext chartContext) {
        FloatPoint clamped_position = new FloatPoint();
        SizeF clamped_size = new SizeF();
        FloatPoint[] position = {clamped_position};
        SizeF[] size = {clamped_size};
        // The one-element arrays act as out parameters; clampToBounds may replace element 0, so
        // its value is copied back into the locals.
        this.clampToBounds(this.getSource().dom().getTitle(), position, size);
        position[0].copyTo(clamped_position);
        size[0].copyTo(clamped_size);
        final float width = (this.titleLayout.getWidth2() == 0.0f) ? (chartContext.getWidth() * 0.8f) : this.titleLayout.getWidth2();
        final float height = (this.titleLayout.getHeight2() == 0.0f) ? (chartContext.getHeight() * 0.5f) : this.titleLayout.getHeight2();
        FloatPoint position2 = clamped_position;
        // clampToBounds also leaves the origin when the model position is non-finite, so both that
        // case and a model position of exactly (0, 0) take the centered default.
        if (FloatPoint.isEqual(position2, FloatPoint.origin)) {
            position2 = new FloatPoint((chartContext.getWidth() - width) / 2.0f, this.titleGap);
        }
        return new BoundingRectangle(width, height, position2.getX(), position2.getY());
    }

    /**
     * A legend whose model gives a non-origin position and a non-empty size uses that rectangle as
     * is. Otherwise the rectangle is derived from the context size, the legend child's size, the
     * title and the legend position code.
     */
    private BoundingRectangle legendBounds(final ChartContext chartContext) {
        final ChartLegend legend = this.getSource().dom().getLegend();
        FloatPoint clamped_position = new FloatPoint();
        SizeF clamped_size = new SizeF();
        FloatPoint[] position = {clamped_position};
        SizeF[] size = {clamped_size};
        this.clampToBounds(legend, position, size);
        position[0].copyTo(clamped_position);
        size[0].copyTo(clamped_size);
        FloatPoint position3 = clamped_position;
        SizeF size2 = clamped_size;
        if (FloatPoint.isNotEqual(position3, FloatPoint.origin) && SizeF.differs(size2, SizeF.empty)) {
            this.legendLayout.setAutoPosition(true);
            return new BoundingRectangle(size2.getWidth(), size2.getHeight(), position3.getX(), position3.getY());
        }
        this.legendLayout.setAutoPosition(false);
        float n4;
        float n5;
        float n6;
        float n7;
        // When maxLevel() is true the legend is a column a third of the usable width wide, at the
        // left edge for position 1 and at the right edge otherwise. For any position but 4 it is
        // centered vertically in the height left below the title. Example: height 300, no title
        // and legend height 100 give a starting top of 6, an available height of 288 and y = 6 +
        // (288 - 100) / 2 = 100.
        if (this.legendLayout.maxLevel()) {
            n7 = (chartContext.getWidth() - this.legendGap) * 0.3333f;
            float n = (legend.getPosition() == 1) ? this.legendGap : (chartContext.getWidth() - this.legendLayout.getWidth2() - this.legendGap);
            float n2 = 0.0f;
            if (this.titleLayout != null && !this.titleLayout.maxLevel()) {
                n2 = this.titleLayout.getHeight2() + this.legendGap;
            }
            final float n3 = n2 + this.legendGap;
            n4 = chartContext.getHeight() - n3 - this.legendGap;
            n2 = n3;
            if (legend.getPosition() != 4) {
                n2 += (n4 - this.legendLayout.getHeight2()) / 2.0f;
            }
            else if (this.legendLayout.getHeight2() > n4 / 3.0f) {
                n2 += this.legendGap;
            }
            n6 = n;
            n5 = n2;
        }
        else {
            // Otherwise the legend is a band centered horizontally, 90% of the width wide and two
            // thirds of the height tall. The title height is taken off that height when
            // titleLayout.maxLevel() is false.
            n4 = chartContext.getHeight() * 0.6666f;
            if (this.titleLayout != null && !this.titleLayout.maxLevel()) {
                n4 -= this.titleLayout.getHeight2();
            }
            final float n8 = chartContext.getWidth() * 0.9f;
            final float n9 = (chartContext.getWidth() - this.legendLayout.getWidth2()) / 2.0f;
            float n10;
            // Position 0 anchors the band to the bottom edge. Any other code places it below the
            // title, counting the title height whenever a title child exists.
            if (legend.getPosition() == 0) {
                n10 = chartContext.getHeight() - this.legendGap - this.legendLayout.getHeight2();
            }
            else {
                float n11 = 0.0f;
                if (this.titleLayout != null) {
                    n11 = this.titleLayout.getHeight2() + this.titleGap;
                }
                n10 = n11 + this.legendGap;
            }
            n6 = n9;
            n5 = n10;
            n7 = n8;
        }
        // The argument order is width, height, left, top, as in the other BoundingRectangle calls
        // here.
        return new BoundingRectangle(n7, n4, n6, n5);
    }

    /**
     * A manually placed plot uses the model rectangle scaled to this node, and falls back to the
     * axis bounds when that gives the origin or an empty size. An auto-placed plot keeps the axis
     * area's top-left corner but takes its size from axisLayout.computePlotSize().
     */
    private BoundingRectangle plotBounds(final ChartContext chartContext) {
        if (!BitOps.cast(this.getSource().dom().getPlotArea(), Placement.class).isLocationAutocalculated()) {
            FloatPoint clamped_position = new FloatPoint();
            SizeF size = new SizeF();
            FloatPoint[] position = {clamped_position};
            SizeF[] size2 = {size};
            this.clampToBounds(this.getSource().dom().getPlotArea(), position, size2);
            position[0].copyTo(clamped_position);
            size2[0].copyTo(size);
            final BoundingRectangle boundingRectangle = (FloatPoint.isNotEqual(clamped_position, FloatPoint.origin) && SizeF.differs(size, SizeF.empty)) ? new BoundingRectangle(size.getWidth(), size.getHeight(), clamped_position.getX(), clamped_position.getY()) : this.axisBounds(chartContext);
            return boundingRectangle;
        }
        final BoundingRectangle axisBounds = this.axisBounds(chartContext);
        final ChartContext computePlotSize = this.axisLayout.computePlotSize();
        return new BoundingRectangle(computePlotSize.getWidth(), computePlotSize.getHeight(), axisBounds.getLeft(), axisBounds.getTop());
    }

    /**
     * Starts from the full context and removes the title band from the top. It then removes a
     * legend band chosen by legendLayout.markLayoutDone(): 3 from the top, 0 from the bottom, 1
     * from the left, 2 from the right. Example: 500 x 300 with a 30-high title and a case-2 legend
     * 80 wide gives width 414, height 264, left 0 and top 36, before insetForElements.
     */
    private BoundingRectangle axisBounds(final ChartContext chartContext) {
        float left = 0.0f;
        float top = 0.0f;
        float n = chartContext.getWidth();
        float n2 = chartContext.getHeight();
        if (this.titleLayout != null && !this.titleLayout.maxLevel()) {
            top = this.titleGap + this.titleLayout.getHeight2();
            n2 -= top;
        }
        if (this.legendLayout != null) {
            float n3 = 0.0f;
            switch (this.legendLayout.markLayoutDone()) {
                case 3: {
                    n3 = this.legendGap + this.legendLayout.getHeight2();
                    n2 -= n3;
                    top += n3;
                    break;
                }
                case 0: {
                    n3 = this.legendGap + this.legendLayout.getHeight2();
                    n2 -= n3;
                    break;
                }
                case 1: {
                    n3 = this.legendGap + this.legendLayout.getWidth2();
                    n -= n3;
                    left += n3;
                    break;
                }
                case 2: {
                    n3 = this.legendGap + this.legendLayout.getWidth2();
                    n -= n3;
                    break;
                }
                // Case 4 takes the legend width off the right. It moves the top down by the legend
                // height when that is under a third of the remaining height, and by one gap
                // otherwise.
                case 4: {
                    n -= this.legendGap + this.legendLayout.getWidth2();
                    n3 = ((this.legendLayout.getHeight2() < n2 / 3.0f) ? this.legendLayout.getHeight2() : this.legendGap);
                    top += n3;
                    n2 -= n3;
                    break;
                }
                // Any other code reserves no legend space.
                default: {
                    break;
                }
            }
        }
        return this.insetForElements(new BoundingRectangle(n, n2, left, top));
    }

    // Scales the element's relative position and size by this node's size; non-finite values leave origin / empty.
    final void clampToBounds(final ChartRect chartRect, final FloatPoint[] array, final SizeF[] array2) {
        // Callers compare the outputs with FloatPoint.origin and SizeF.empty, so these defaults
        // are written first to mean that no usable value was found.
        Check.require(chartRect != null);
        FloatPoint.origin.copyTo(array[0]);
        SizeF.empty.copyTo(array2[0]);
        final float n = chartRect.getX();
        final float n2 = chartRect.getY();
        final float n3 = chartRect.getWidth();
        final float n4 = chartRect.getHeight();
        final float n5 = this.getWidth2();
        final float n6 = this.getHeight2();
        if (!BoundsChecker.isNonFinite(n) && !BoundsChecker.isNonFinite(n2)) {
            // Example: a model x of 0.25 on a node 400 wide becomes 100.
            array[0] = new FloatPoint(n * n5, n2 * n6);
        }
        if (!BoundsChecker.isNonFinite(n3) && !BoundsChecker.isNonFinite(n4)) {
            array2[0] = new SizeF(n3 * n5, n4 * n6);
        }
    }

    /**
     * 2D pie and doughnut charts get 12 on every side; for example, 400 x 300 at (0, 0) becomes
     * 376 x 276 at (12, 12). Other charts start with 12 per side and drop to 6 on the side facing
     * the legend or a visible untitled axis.
     */
    private BoundingRectangle insetForElements(final BoundingRectangle boundingRectangle) {
        final int n = 6;
        final int n2 = 12;
        if (AxisTypes.isChartTypePie(this.getSource().dom().getType()) || AxisTypes.isChartTypeDoughnut(this.getSource().dom().getType())) {
            if (AxisTypes.is2DChart(this.getSource().dom().getType())) {
                return new BoundingRectangle(boundingRectangle.getWidth() - n2 * 2, boundingRectangle.getHeight() - n2 * 2, boundingRectangle.getLeft() + n2, boundingRectangle.getTop() + n2);
            }
        }
        final int n3 = n2;
        final int n4 = n2;
        final int n5 = n2;
        final int n6 = n2;
        // n9 and n8 are the left and right insets, and n10 and n7 are the top and bottom insets,
        // as the final width, height and offset sums show.
        int n7 = n3;
        int n8 = n6;
        int n9 = n5;
        int n10 = n4;
        // Legend codes map to sides as in axisBounds: 3 top, 2 right, 1 left, 0 bottom.
        if (this.getSource().dom().hasLegend()) {
            switch (this.getSource().dom().getLegend().getPosition()) {
                case 3: {
                    n10 = n;
                    break;
                }
                case 2: {
                    n8 = n;
                    break;
                }
                case 1: {
                    n9 = n;
                    break;
                }
                case 0: {
                    n7 = n;
                    break;
                }
            }
        }
        // Vertical axes use position 1 for the left inset and 2 for the right. Horizontal axes use
        // 0 for the bottom and 3 for the top. An axis with a title keeps the 12 inset.
        final ChartHost axes = this.getSource().dom().getAxes();
        if (axes.getVerticalAxis() != null && axes.getVerticalAxis().isVisible()) {
            if (axes.getVerticalAxis().getPosition() == 1 && n9 == n2 && !axes.getVerticalAxis().hasTitle()) {
                n9 = n;
            }
            if (axes.getVerticalAxis().getPosition() == 2 && n8 == n2 && !axes.getVerticalAxis().hasTitle()) {
                n8 = n;
            }
        }
        if (axes.getSecondaryVerticalAxis() != null && axes.getSecondaryVerticalAxis().isVisible()) {
            if (axes.getSecondaryVerticalAxis().getPosition() == 1 && n9 == n2 && !axes.getSecondaryVerticalAxis().hasTitle()) {
                n9 = n;
            }
            if (axes.getSecondaryVerticalAxis().getPosition() == 2 && n8 == n2 && !axes.getSecondaryVerticalAxis().hasTitle()) {
                n8 = n;
            }
        }
        if (axes.getHorizontalAxis() != null && axes.getHorizontalAxis().isVisible()) {
            if (axes.getHorizontalAxis().getPosition() == 0 && n7 == n2 && !axes.getHorizontalAxis().hasTitle()) {
                n7 = n;
            }
            if (axes.getHorizontalAxis().getPosition() == 3 && n10 == n2 && !axes.getHorizontalAxis().hasTitle()) {
                n10 = n;
            }
        }
        if (axes.getSecondaryHorizontalAxis() != null && axes.getSecondaryHorizontalAxis().isVisible()) {
            if (axes.getSecondaryHorizontalAxis().getPosition() == 0 && n7 == n2 && !axes.getSecondaryHorizontalAxis().hasTitle()) {
                n7 = n;
            }
            if (axes.getSecondaryHorizontalAxis().getPosition() == 3 && n10 == n2 && !axes.getSecondaryHorizontalAxis().hasTitle()) {
                n10 = n;
            }
        }
        // Example: width 400 with a left inset of 6 and a right inset of 12 gives width 382 and a
        // left edge 6 further right.
        final float n11 = boundingRectangle.getWidth() - n9 - n8;
        final float n12 = boundingRectangle.getHeight() - n10 - n7;
        return new BoundingRectangle(n11, n12, n9 + boundingRectangle.getLeft(), n10 + boundingRectangle.getTop());
    }

    /**
     * Children are added in the order title, legend, axis, plot. The plot child receives the axis
     * child, and the axis child is built from this node rather than from chartLayout.
     */
    public ChartLayout2(final ChartLayout chartLayout) {
        super(chartLayout);
        if (chartLayout.dom().hasTitle()) {
            this.titleLayout = new ChartTitleRenderer(chartLayout);
            this.addChild(this.titleLayout);
        }
        if (chartLayout.dom().hasLegend()) {
            this.legendLayout = new SeriesLabelLayout(chartLayout);
            this.addChild(this.legendLayout);
        }
        this.axisLayout = new ChartAxisLayout(this);
        this.addChild(this.axisLayout);
        this.plotLayout = new ChartSeriesLayout(chartLayout, this.axisLayout);
        this.addChild(this.plotLayout);
    }
}
