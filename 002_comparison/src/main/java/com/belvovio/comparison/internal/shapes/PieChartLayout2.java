/*
 * Lays out a chart with two pies side by side: a primary pie built from the primary points and a
 * secondary pie built from the secondary points, plus optional connector lines between them. The
 * constructor creates the children and explodes the primary's first slice. onLayout and onArrange
 * each derive the same two square rectangles from the given bounds through computePieBounds.
 * onLayout sizes the pies into those rectangles, while onArrange turns their corners into offsets
 * and, when connector lines exist, places their ends on points that findExtremeAngles finds for
 * the primary's first slice and for the secondary slices crossing 90 and 270 degrees.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.convert.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

class PieChartLayout2 extends PieSeriesLayout {
    private final PieLabelLayout primaryPie;
    private final PieLabelLayout secondaryPie;
    /**
     * Null unless the series group asks for series lines and secondaryPie.maxLevel() is false;
     * both layout passes check for null before using it.
     */
    private SeriesLineLayout connectorLines;

    public PieChartLayout2(ChartGroup chartGroup) {
        super(chartGroup);
        chartGroup.getSeriesGroup().getType();
        final int explosion = chartGroup.getSeriesGroup().getExplosion();
        this.primaryPie = new PieLabelLayout(this.isEffectivelyVisible(), explosion, this.getPrimaryPoints());
        // Assumes the primary pie has at least one slice; slice 0 is also the one onArrange uses
        // for the primary ends of the connector lines.
        this.primaryPie.getSlices()[0].setExploded(true);
        this.secondaryPie = new PieLabelLayout(this.maxLevel(), explosion, this.getSecondaryPoints());
        this.secondaryPie.setAvailableSize(this.getTotal());
        if (chartGroup.getSeriesGroup().hasSeriesLines() && !this.secondaryPie.maxLevel()) {
            this.addChild(this.connectorLines = new SeriesLineLayout(chartGroup));
        }
        this.addChild(this.primaryPie);
        this.addChild(this.secondaryPie);
    }

    @Override
    protected void onLayout(ChartContext context) {
        final BoundingRectangle bounds = (BoundingRectangle)context;
        BoundingRectangle initialPrimary = null;
        BoundingRectangle initialSecondary = null;
        // One-element arrays act as out parameters; computePieBounds replaces element 0, so the
        // null initial values are never used.
        final BoundingRectangle[] primaryRef = { initialPrimary };
        final BoundingRectangle[] secondaryRef = { initialSecondary };
        this.computePieBounds(bounds, primaryRef, secondaryRef);
        final BoundingRectangle primaryBounds = primaryRef[0];
        final BoundingRectangle secondaryBounds = secondaryRef[0];
        this.primaryPie.update(primaryBounds);
        this.secondaryPie.update(secondaryBounds);
        if (this.connectorLines != null) {
            this.connectorLines.update(bounds);
        }
    }

    @Override
    protected void onArrange(ChartContext context) {
        final BoundingRectangle bounds = (BoundingRectangle)context;
        BoundingRectangle initialPrimary = null;
        BoundingRectangle initialSecondary = null;
        final BoundingRectangle[] primaryRef = { initialPrimary };
        final BoundingRectangle[] secondaryRef = { initialSecondary };
        this.computePieBounds(bounds, primaryRef, secondaryRef);
        final BoundingRectangle primaryBounds = primaryRef[0];
        final BoundingRectangle secondaryBounds = secondaryRef[0];
        // Offsets are relative to the container's top-left corner, not absolute positions.
        this.primaryPie.setOffsetX(primaryBounds.getLeft() - bounds.getLeft());
        this.primaryPie.setOffsetY(primaryBounds.getTop() - bounds.getTop());
        this.primaryPie.markDirty();
        this.secondaryPie.setOffsetX(secondaryBounds.getLeft() - bounds.getLeft());
        this.secondaryPie.setOffsetY(secondaryBounds.getTop() - bounds.getTop());
        this.secondaryPie.markDirty();
        if (this.connectorLines != null && !this.secondaryPie.maxLevel()) {
            final FloatPoint primaryStart = new FloatPoint();
            final FloatPoint primaryEnd = new FloatPoint();
            final FloatPoint[] primaryStartRef = { primaryStart };
            final FloatPoint[] primaryEndRef = { primaryEnd };
            // findExtremeAngles may replace the array elements, so the results are copied back
            // into the original point objects afterwards.
            this.findExtremeAngles(this.primaryPie.getSlices()[0], primaryStartRef, primaryEndRef);
            primaryStartRef[0].copyTo(primaryStart);
            primaryEndRef[0].copyTo(primaryEnd);
            // Secondary slices that cross the 90 and 270 degree marks
            SectorBase sliceAt90 = null;
            SectorBase sliceAt270 = null;
            if (this.secondaryPie.getSlices().length > 1) {
                for (final SectorBase sector : this.secondaryPie.getSlices()) {
                    final double startAngle = sector.getStartAngle();
                    final double endAngle = sector.getStartAngle() + sector.getSweepAngle();
                    if (sliceAt90 == null) {
                        // A slice wrapping past 360 counts for the 90 mark when its wrapped end
                        // passes 90, whatever its start: start 300 with sweep 160 gives end 460,
                        // and 460 % 360 = 100 > 90.
                        if (endAngle < 360.0 && startAngle < 90.0 && endAngle > 90.0) {
                            sliceAt90 = sector;
                        }
                        else if (endAngle > 360.0 && endAngle % 360.0 > 90.0) {
                            sliceAt90 = sector;
                        }
                    }
                    // No wrap case here: only the first slice whose unwrapped range strictly
                    // contains 270 is taken.
                    if (sliceAt270 == null && startAngle < 270.0 && endAngle > 270.0) {
                        sliceAt270 = sector;
                    }
                }
            }
            else {
                // A lone slice is used for both marks without checking its angles.
                sliceAt270 = (sliceAt90 = this.secondaryPie.getSlices()[0]);
            }
            final FloatPoint secondaryStart = new FloatPoint();
            final FloatPoint secondaryEnd = new FloatPoint();
            final FloatPoint scratchPoint = new FloatPoint();
            // Both secondary ends start at the origin and stay there if no slice crosses the
            // matching mark.
            final FloatPoint origin = FloatPoint.origin.copy();
            origin.copyTo(secondaryEnd);
            origin.copyTo(secondaryStart);
            // Only the end point of the slice at 90 is kept; its start goes into scratchPoint and
            // is discarded.
            if (sliceAt90 != null) {
                final FloatPoint[] scratchRef = { scratchPoint };
                final FloatPoint[] secondaryEndRef = { secondaryEnd };
                this.findExtremeAngles(sliceAt90, scratchRef, secondaryEndRef);
                scratchRef[0].copyTo(scratchPoint);
                secondaryEndRef[0].copyTo(secondaryEnd);
            }
            // Likewise only the start point of the slice at 270 is kept.
            if (sliceAt270 != null) {
                final FloatPoint[] secondaryStartRef = { secondaryStart };
                final FloatPoint[] scratchRef = { scratchPoint };
                this.findExtremeAngles(sliceAt270, secondaryStartRef, scratchRef);
                secondaryStartRef[0].copyTo(secondaryStart);
                scratchRef[0].copyTo(scratchPoint);
            }
            // Copies are passed rather than the local point objects.
            this.connectorLines.setPoints(primaryStart.copy(), primaryEnd.copy(), secondaryStart.copy(), secondaryEnd.copy());
            this.connectorLines.markDirty();
        }
    }

    // Splits the bounds into the primary pie, the gap and the secondary pie, each pie centred vertically.
    private void computePieBounds(BoundingRectangle bounds, BoundingRectangle[] primaryOut, BoundingRectangle[] secondaryOut) {
        final float primaryRatio = 1.0f;
        // A gap width of 100 gives a gap of half the primary pie's width, and 200 gives a full
        // width.
        final float gapRatio = this.getChartGroup().getSeriesGroup().getGapWidth() / 200.0f;
        // After the BitOps conversion the size is divided by 100, so a result of 75 makes the
        // second pie three quarters as wide as the primary.
        final float secondaryRatio = BitOps.truncateUnsigned(this.getChartGroup().getSeriesGroup().getSecondPieSize(), 8) / 100.0f;
        // width is the primary pie's diameter when the three parts exactly fill the bounds width;
        // with bounds 450 by 300 and ratios 1, 0.5 and 0.75, width = 450 / 2.25 = 200, giving pies
        // of 200 and 150 and a gap of 100.
        float width = primaryRatio * bounds.getWidth() / (primaryRatio + gapRatio + secondaryRatio);
        float primarySize = width * primaryRatio;
        float secondarySize = width * secondaryRatio;
        // If the primary would be taller than the bounds, all three parts shrink together; with
        // the same ratios and a height of 100, width becomes 100, the pies 100 and 75, and the gap
        // 50.
        if (bounds.getHeight() < primarySize) {
            width *= bounds.getHeight() / primarySize;
            primarySize = width * primaryRatio;
            secondarySize = width * secondaryRatio;
        }
        final float gapSize = width * gapRatio;
        // Width left over after a shrink is split evenly on both sides; in the height-100 case
        // left moves in by (450 - 225) / 2 = 112.5.
        final float left = bounds.getLeft() + (bounds.getWidth() - primarySize - gapSize - secondarySize) / 2.0f;
        primaryOut[0] = new BoundingRectangle(primarySize, primarySize, left, bounds.getTop() + (bounds.getHeight() - primarySize) / 2.0f);
        secondaryOut[0] = new BoundingRectangle(secondarySize, secondarySize, left + primaryOut[0].getWidth() + gapSize, bounds.getTop() + (bounds.getHeight() - secondarySize) / 2.0f);
    }
}
