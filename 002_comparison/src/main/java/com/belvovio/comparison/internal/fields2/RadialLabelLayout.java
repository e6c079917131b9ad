/*
 * Lays out a circular value plot: the angular scale wraps one full turn around a centre and the
 * radial scale runs outward from it. computeArcPosition maps a value pair to a packed point, and
 * spokes, label positions and grid polygons all go through it. computeMargins grows the paddings
 * so angular labels fit outside the circle. The radius is half the smaller inner side, so each
 * padding change shrinks the circle seen by later steps. drawAngularAxis and drawRadialAxis push a
 * new group before their labels and pop it afterwards.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ArcGeometry;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.datetime.ShapeGroup;
import com.belvovio.comparison.internal.datetime.TextNode;

final class RadialLabelLayout extends RadialLabelBase
{
    RadialLabelLayout(final PlotConfig plotConfig, final ChartContext chartContext, final TextNode textNode, final boolean paddingDisabled) throws Exception {
        super(plotConfig.getChartModel(), plotConfig.getPlotArea(), chartContext, textNode, paddingDisabled);
        this.initLayout();
    }
    
    @Override
    public final long getPoint(final float x, final float y, final boolean flag) throws Exception {
        // The swapped flag chooses which coordinate is the angle; the third argument is not used.
        return this.computeArcPosition(this.swapped ? x : y, this.swapped ? y : x);
    }
    
    private long computeArcPosition(final float angleValue, final float radiusValue) throws Exception {
        final float angleOffset = angleValue - this.angularAxis.getScale().getMinimum();
        final float radiusOffset = radiusValue - this.radialAxis.getScale().getMinimum();
        // A value at the radial minimum, or one not above it on a log scale, lands on the centre.
        if (IntParser.isZero(radiusOffset)) {
            return this.getCenter();
        }
        if (this.radialAxis.isLogScale() && radiusOffset <= 0.0f) {
            return this.getCenter();
        }
        // Degrees from the start of the arc: with minimum 0 and span 12, each unit is 30 degrees,
        // so a value of 3 sweeps 90.
        final float sweep = angleOffset * this.getAngleStep();
        // valueToRadius receives pixels per unit, which is the full radius divided by the radial
        // span.
        final float radius = valueToRadius(radiusOffset, this.getRadius() / this.radialAxis.getScale().getSpan(), this.radialAxis);
        final long center = this.getCenter();
        // Builds a square of side 2r around the centre, reading x from the low 32 bits of the
        // packed long; the arc starting at -90 degrees and sweeping by the angle ends at the
        // wanted point.
        final TextNode arcBounds = new TextNode(Float.intBitsToFloat((int) center) - radius, LongUtil.getY(center) - radius, radius * 2.0f, radius * 2.0f);
        return new ArcGeometry(arcBounds, -90.0, sweep).getEndPoint();
    }
    
    @Override
    public final long getCenter() {
        return LongUtil.pack(this.paddingLeft + this.getInnerWidth() / 2.0f, this.paddingTop + this.getInnerHeight() / 2.0f);
    }
    
    @Override
    protected final ShapeGroup drawAngularAxis() throws Exception {
        final long center = this.getCenter();
        final ShapeGroup shapeGroup = new ShapeGroup();
        this.context.addGroup(shapeGroup);
        // Each major angular tick gets a spoke from the centre to the radial maximum, drawn in the
        // radial axis line format, and then its label.
        for (final TextItem textItem : this.angularAxis.getScale().getMajorTicks()) {
            drawLine(center, this.computeArcPosition(textItem.getWidth(), this.radialAxis.getScale().getMaximum()), this.radialAxis.getLineFormat());
            this.addLabel(textItem, false);
        }
        this.context.popGroup();
        return shapeGroup;
    }
    
    @Override
    protected final ShapeGroup drawRadialAxis() throws Exception {
        final ShapeGroup shapeGroup = new ShapeGroup();
        this.context.addGroup(shapeGroup);
        for (int i = 0; i < this.radialAxis.getScale().getMajorTicks().length; ++i) {
            // Labels every k-th radial tick, where k comes from the pixel gap between ticks. For
            // example, radius 100 with 5 ticks gives a gap of 25, and a k of 2 labels ticks 0, 2
            // and 4.
            if (i % LabelSpacing.getStep(this.getRadius() / (this.radialAxis.getScale().getMajorTicks().length - 1), this.radialAxis.getTextFormat(), this.context) == 0) {
                this.addLabel(this.radialAxis.getScale().getMajorTicks()[i], true);
            }
        }
        this.context.popGroup();
        return shapeGroup;
    }
    
    @Override
    protected final void drawLabel(final TextItem textItem, final boolean radial) throws Exception {
        final AxisModel axisModel = radial ? this.radialAxis : this.angularAxis;
        // Radial labels sit on the spoke at the angular maximum; angular labels sit on the outer
        // circle at their own angle.
        final long position = this.computeArcPosition(radial ? this.angularAxis.getScale().getMaximum() : textItem.getWidth(), radial ? textItem.getWidth() : this.radialAxis.getScale().getMaximum());
        long labelPosition = position;
        final LabelResult label = textItem.createLabel(this.context.measureWidth(), axisModel.getTextFormat(), axisModel.getLineFormat(), this.context);
        if (radial) {
            // A radial label ends the label offset to the left of its point and is centred on it
            // vertically.
            labelPosition = LongUtil.pack(Float.intBitsToFloat((int) position) - (label.getSize().getWidth() + this.radialAxis.getLabelOffset()), LongUtil.getY(position) - label.getSize().getHeight() / 2.0f);
        }
        else {
            // Labels on the angular axis are pushed outward depending on their side of the circle.
            final float angle = (textItem.getWidth() - this.angularAxis.getScale().getMinimum()) * this.getAngleStep();
            // At 0 the label is centred above the point, and between 0 and 180 it starts right of
            // the point. At 180 it is centred below, and between 180 and 360 it ends left of the
            // point. Any other angle, such as 360, keeps the raw point.
            if (angle == 0.0f) {
                labelPosition = LongUtil.pack(Float.intBitsToFloat((int) position) - label.getSize().getWidth() / 2.0f, LongUtil.getY(position) - (label.getSize().getHeight() + this.angularAxis.getLabelOffset()));
            }
            else if (angle > 0.0f && angle < 180.0f) {
                labelPosition = LongUtil.pack(Float.intBitsToFloat((int) position) + this.angularAxis.getLabelOffset(), LongUtil.getY(position) - label.getSize().getHeight() / 2.0f);
            }
            else if (angle == 180.0f) {
                labelPosition = LongUtil.pack(Float.intBitsToFloat((int) position) - label.getSize().getWidth() / 2.0f, LongUtil.getY(position) + this.angularAxis.getLabelOffset());
            }
            else if (angle > 180.0f && angle < 360.0f) {
                labelPosition = LongUtil.pack(Float.intBitsToFloat((int) position) - label.getSize().getWidth() - this.angularAxis.getLabelOffset(), LongUtil.getY(position) - label.getSize().getHeight() / 2.0f);
            }
        }
        // Moves the label shape to the chosen point and adds it to the group currently on top of
        // the context.
        label.getShape().getTransform().translate(Float.intBitsToFloat((int) labelPosition), LongUtil.getY(labelPosition));
        this.context.getCurrentGroup().add(label.getShape());
    }
    
    @Override
    protected final void drawAxisLines() {
    }
    
    @Override
    protected final void drawGridLines() throws Exception {
        // Minor gridlines are handled before major ones, so major polygons are drawn after them.
        if (this.radialAxis.getMinorGridlines() != null) {
            this.drawSeriesLines(false);
        }
        if (this.radialAxis.getMajorGridlines() != null) {
            this.drawSeriesLines(true);
        }
    }
    
    private void drawSeriesLines(final boolean major) throws Exception {
        final TextItem[] ticks = major ? this.radialAxis.getScale().getMajorTicks() : this.radialAxis.getScale().getMinorTicks();
        final ShapeStyle3 gridStyle = major ? this.radialAxis.getMajorGridlines() : this.radialAxis.getMinorGridlines();
        for (final TextItem textItem : ticks) {
            // Each radial tick becomes one polygon with a vertex at every major angular tick, at
            // that tick's radius.
            final long[] points = new long[this.angularAxis.getScale().getMajorTicks().length];
            for (int j = 0; j < this.angularAxis.getScale().getMajorTicks().length; ++j) {
                points[j] = this.getPoint(this.angularAxis.getScale().getMajorTicks()[j].getWidth(), textItem.getWidth(), true);
            }
            this.drawGridPolygon(points, gridStyle, major);
        }
    }
    
    @Override
    protected final void computeMargins() throws Exception {
        final float labelSpace = this.angularAxis.getLabelHeight() + this.angularAxis.getLabelOffset();
        // The top needs one label height plus offset, because the tick at 0 degrees is centred
        // above the circle.
        this.paddingTop = labelSpace;
        for (final TextItem textItem : this.angularAxis.getScale().getMajorTicks()) {
            final float angle = (textItem.getWidth() - this.angularAxis.getScale().getMinimum()) * this.getAngleStep();
            final double radians = IntParser.toRadians(angle);
            final float labelWidth = textItem.createLabel(this.context.measureWidth(), this.angularAxis.getTextFormat(), this.angularAxis.getLineFormat(), this.context).getSize().getWidth() + this.angularAxis.getLabelOffset();
            if (angle == 0.0f || angle == 180.0f) {
                // Labels at 0 or 180 are centred horizontally, so each side needs half the label
                // width beyond the radius.
                this.paddingLeft = Math.max(this.paddingLeft, labelWidth / 2.0f - this.getRadius());
                this.paddingRight = Math.max(this.paddingRight, labelWidth / 2.0f - this.getRadius());
            }
            // Overflow is the label width minus the horizontal room between the point and the edge
            // of the circle's square. With radius 100, a tick at 90 degrees has no room and needs
            // the full width, while one at 30 degrees has 50.
            final float overflow = labelWidth - (this.getRadius() - (float)Math.abs(Math.sin(radians)) * this.getRadius());
            if (angle > 0.0f && angle < 180.0f) {
                this.paddingRight = Math.max(this.paddingRight, overflow);
            }
            else if (angle > 180.0f && angle < 360.0f) {
                this.paddingLeft = Math.max(this.paddingLeft, overflow);
            }
            // r + cos(angle) * r is the point's height above the bottom of the circle. It is 0 at
            // 180 degrees, so a label there needs the whole labelSpace below.
            this.paddingBottom = Math.max(this.paddingBottom, labelSpace - (this.getRadius() + (float)Math.cos(radians) * this.getRadius()));
        }
        // If the paddings leave a negative radius, all paddings are cleared so the radius comes
        // from the full bounds.
        if (this.getRadius() < 0.0f) {
            this.paddingLeft = 0.0f;
            this.paddingRight = 0.0f;
            this.paddingTop = 0.0f;
            this.paddingBottom = 0.0f;
        }
        // Space on each side when a circle of the current radius is centred; width 300 with radius
        // 100 gives 50.
        final float horizontalSpace = (this.bounds.getWidth() - this.getRadius() * 2.0f) / 2.0f;
        final float verticalSpace = (this.bounds.getHeight() - this.getRadius() * 2.0f) / 2.0f;
        // When both sides need less than that space, both take it so the circle stays centred;
        // otherwise the larger needs are kept.
        if (this.paddingLeft < horizontalSpace && this.paddingRight < horizontalSpace) {
            this.paddingLeft = horizontalSpace;
            this.paddingRight = horizontalSpace;
        }
        if (this.paddingTop < verticalSpace && this.paddingBottom < verticalSpace) {
            this.paddingTop = verticalSpace;
            this.paddingBottom = verticalSpace;
        }
    }
    
    @Override
    public final int getPlaneType() {
        return 2;
    }
    
    private float getRadius() {
        // Half the smaller inner side, so the circle fits inside the inner area.
        if (this.getInnerWidth() > this.getInnerHeight()) {
            return this.getInnerHeight() / 2.0f;
        }
        return this.getInnerWidth() / 2.0f;
    }
    
    private float getAngleStep() throws Exception {
        // Degrees per unit of the angular scale, so the whole span covers one turn.
        return 360.0f / this.angularAxis.getScale().getSpan();
    }
}
