/*
 * Lays out and draws a chart area framed by two label sources: by default one in a strip along the
 * bottom, whose scale sets evenly spaced vertical grid lines, and one in a strip along the left.
 * prepareLayout fills in default regions for both sources and for the plotting area between them,
 * so it must run before drawBorder, resolvePoint or totalHeight read those rectangles. The header
 * and footer phases hand this layout to each source's dispatch. resolvePoint maps a style state's
 * level and scale to a point relative to the secondary bounds.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.drawing.PointF;
import com.belvovio.comparison.internal.layout5.system.drawing.RectF;
import com.belvovio.comparison.internal.layout5.system.drawing.SizeF;
import com.belvovio.comparison.internal.layout5.system.lang.DoubleUtils;
import com.belvovio.comparison.internal.layout5.system.render.Label;
import com.belvovio.comparison.internal.layout5.system.util.Iterables;

class ConnectorLayout extends AbstractChartElement {
    private AxisLabels firstSource;
    private DateAxisPainter secondSource;

    @Override
    protected void drawBorder() {
        // One line is drawn per scale step from min to max inclusive, each displayHeight further
        // right; with min 0, max 10 and step 2 that makes six lines. The step must be positive for
        // the loop to end.
        final float displayHeight = this.getFirstSource().averageWidth();
        final float deviation = this.getSecondSource().averageWidth();
        // Lines span from deviation below the top of the plotting area down to half a deviation
        // above its bottom.
        final float minY = deviation + this.getSecondaryBounds().getY();
        final float maxY = this.getSecondaryBounds().getY() + this.getSecondaryBounds().getHeight() - deviation / 2;
        float loc = this.getSecondaryBounds().getX();
        for (double l = (Double) this.getFirstSource().getScale3().getMin(); l <= (Double) this.getFirstSource().getScale3().getMax(); l += this.getFirstSource().getScale()) {
            this.getRenderer()
                    .drawLine(this, new PointF(loc, maxY), new PointF(loc, minY),
                            this.getOptions().getLineStyle());

            loc += displayHeight;
        }
    }

    @Override
    protected void drawTitle() {
        super.drawItems(this.getFirstSource());
    }

    @Override
    protected void layoutHeader() {
        this.getFirstSource().dispatch(this);
    }

    @Override
    protected void layoutFooter() {
        this.getSecondSource().dispatch(this);
    }

    public final AxisLabels getFirstSource() {
        return firstSource;
    }

    public final DateAxisPainter getSecondSource() {
        return secondSource;
    }

    @Override
    public PointF resolvePoint(StyleState2 executionContext) {
        final float hitCount = this.getSecondSource().averageWidth();
        // innerIndex is how many args share one slot of height hitCount: 30 args in a source 100
        // high with hitCount 10 give ceiling(30 / 10) = 3.
        final int innerIndex = (Iterables.roundTo(Double.valueOf(DoubleUtils.ceiling(
                (double) this.getSecondSource().getArgs().size() / (this.getSecondSource().getSource().getHeight() / hitCount))), 14));
        // With one arg per slot the level is used directly; otherwise levels are grouped, so level
        // 7 with innerIndex 3 gives floor(7 / 3) + 1 = 3 slots, or 30 units.
        float worldX = hitCount * (innerIndex == 1 ? executionContext.getLevel() : (float) DoubleUtils.floor((double) executionContext.getLevel() / innerIndex) + 1);

        final PointF outputPoint = new PointF();

        outputPoint.setX(this.getSecondaryBounds().getY() + worldX);

        // Y is proportional to the state's scale in units of the first source's step, with the
        // width divided into args + 1 gaps: scale 4, step 2, width 120 and 5 args place it 2 * 20
        // = 40 past the bounds' X.
        outputPoint.setY((float) (this.getSecondaryBounds().getX() + executionContext.getScale() / this.getFirstSource().getScale() *
                (this.getSecondaryBounds().getWidth() / (this.getFirstSource().getArgs().size() + 1))));

        return outputPoint;
    }

    /**
     * Returns the X reached by stepping once per scale step across the range, starting from the
     * plotting area's left edge; labels are populated first when the first source has none.
     */
    private float totalHeight() {
        float loc = this.getSecondaryBounds().getX();
        if (this.getFirstSource().getArgs().size() == 0) {
            this.getFirstSource().populateLabels();
        }
        final float availW = this.getFirstSource().getSource().getWidth();
        // The step is the first source's width shared among the second source's args, e.g. 200 / 4
        // = 50.
        final float displayHeight = availW / this.getSecondSource().getArgs().size();

        for (double l = (Double) this.getFirstSource().getScale3().getMin(); l <= (Double) this.getFirstSource().getScale3().getMax(); l += this.getFirstSource().getScale()) {
            loc += displayHeight;
        }

        return loc;
    }

    @Override
    Label drawLabel(PointF loc, float maxWidth, String text) {
        // Labels get a fixed height of 20 and the caller's maximum width.
        final float lt = 20;
        final SizeF maxLabelSize = new SizeF(maxWidth, lt);
        return this.getRenderer().drawText(loc.getOrigin(), maxLabelSize.toPointF(), text, this.getOptions().getTextStyle(), 0);
    }

    @Override
    protected void prepareLayout() {
        // Each region is filled only while still empty, so regions set beforehand are kept.
        if (RectF.areEqual(this.getFirstSource().getSource(), RectF.EMPTY)) {
            this.getFirstSource().setSource(new RectF(
                    this.getBounds().getX() + (this.getBounds().getWidth() * 0.25F),
                    this.getBounds().getY() + (this.getBounds().getHeight() * 0.8F),
                    this.getBounds().getWidth() * 0.66666667F,
                    this.getBounds().getHeight() * 0.2F));
        }

        if (RectF.areEqual(this.getSecondSource().getSource(), RectF.EMPTY)) {
            this.getSecondSource().setSource(new RectF(
                    this.getBounds().getX() + (this.getBounds().getWidth() * 0.02F),
                    this.getBounds().getY(),
                    this.getBounds().getWidth() * 0.33333334F,
                    this.getBounds().getHeight() * 0.8F));
        }

        // The plotting area takes X and width from the first source and spans from the second
        // source's top down to the first source's top; bounds (0, 0, 300, 100) give defaults of
        // (75, 0, 200, 80). It has to be set after both sources.
        if (RectF.areEqual(this.getSecondaryBounds(), RectF.EMPTY)) {
            this.setSecondaryBounds(new RectF(this.getFirstSource().getSource().getX(), this.getSecondSource().getSource().getY(),
                    this.getFirstSource().getSource().getWidth(), this.getFirstSource().getSource().getY() - this.getSecondSource().getSource().getY()));
        }

        // A negative range start moves the second source's X to the end position computed by
        // totalHeight, keeping its Y and size.
        if ((Double) this.getFirstSource().getScale3().getMin() < 0) {
            //ShiftSecondSource:
            final float newCz = this.totalHeight();
            this.getSecondSource().setSource(new RectF(newCz, this.getSecondSource().getSource().getY(),
                    this.getSecondSource().getSource().getWidth(), this.getSecondSource().getSource().getHeight()));
        }
    }
}
