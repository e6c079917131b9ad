/*
 * Draws each point of a sized chart series as a shape fitted to a square around the point.
 * renderContent first sets unitSize from the plot area, and computeStrokeWidth then reads it to
 * turn each point's size value into a diameter. A point is skipped when its X is empty, its Y is
 * empty or its diameter is zero. For every other point, the calculator maps X and Y to a center
 * and createConnector builds a shape from a square Bounds around it. The shape is added to the
 * axis context and a deferred render entry is queued; trendlines are applied after the group is
 * finished.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.AngleUtil;
import com.belvovio.comparison.internal.crypto.internal.ArrayUtil;
import com.belvovio.comparison.internal.css.Bounds;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.css.FloatUtils;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.PathBuilder;

final class ChartSeriesRenderer extends BorderedBlockRenderer {
    /**
     * Same object as the group passed to the constructor, cast so the size mode, bubble scale and
     * scale percent can be read.
     */
    private SeriesGroupModel chartModel;
    /**
     * One eighth of the smaller plot dimension, reset on each renderContent call; a 400 by 320
     * plot gives 40.
     */
    private float unitSize;

    public ChartSeriesRenderer(ChartSeriesGroup seriesGroup) {
        super(seriesGroup);
        this.chartModel = (SeriesGroupModel)seriesGroup;
    }

    @Override
    protected final void renderContent(ChartCalculator calculator, AxisContext axisContext) throws Exception {
        this.unitSize = Math.min(calculator.getPlotWidth(), calculator.getPlotHeight()) / 8.0F;
        this.getLayoutHelper().layoutContent(calculator, axisContext);
        axisContext.setColor(axisContext.getColor(15));

        for (ChartSeries series : this.chartModel.getSeriesCollection()) {
            for(int index = 0; index < series.getPointCount(); ++index) {
                ContentItem xValue = series.getXValues().getItem(index);
                ContentItem yValue = series.getYValues().getItem(index);
                ContentItem sizeValue = series.getSizes().getItem(index);
                float diameter = this.computeStrokeWidth(sizeValue);
                if (!ContentItem.isEmptyValue(xValue) && !ContentItem.isEmptyValue(yValue) && !AngleUtil.isZero(diameter)) {
                    BubbleMetrics metrics = new BubbleMetrics(calculator.toBubbleSize(xValue.getValue(), yValue.getValue()), diameter);
                    // The center is a packed point whose low 32 bits hold the X coordinate as float bits.
                    int centerXBits = (int)metrics.getCenter();
                    // The square is centered on the point: a center of (100, 50) with diameter 20
                    // gives x 90, y 40, width and height 20.
                    Bounds bounds = new Bounds(Float.intBitsToFloat(centerXBits) - metrics.getDiameter() / 2.0F, FloatUtils.unpackY(metrics.getCenter()) - metrics.getDiameter() / 2.0F, metrics.getDiameter(), metrics.getDiameter());
                    ChartShape shape = createConnector(series.getFormatting(), this.chartModel.getGroupFormat(), series.getFormatting(index), bounds, axisContext);
                    axisContext.getShapes().add(shape);
                    this.addDeferred(DeferredRender.create(this.getWriter(), index, series, metrics));
                }
            }
        }

        // Trendlines are applied only after every series' points have been added and the group has
        // been finished.
        axisContext.finishGroup();
        TrendlineRenderer.applyTrendlines(this.chartModel, calculator, axisContext);
    }

    @Override
    protected final ChartRun createRun(int index, CellStyle style, ChartWriter writer, AxisContext context) throws Exception {
        return  NodeComparerHelper.createRunFor( index, chartModel.getGroupFormat(), style, writer.getOutline(), writer.getFill(), context);
    }

    /**
     * Builds one shape whose text frame holds a single paragraph wrapping a path over the bounds,
     * then applies the paragraph fill from the style and theme. A geometry fill is added only when
     * forceFill is set or the point style has a connector.
     */
    static ChartShape  createConnector(int seriesFormatting, boolean forceFill, CellStyle style, Bounds bounds, AxisContext context) throws Exception {
        ChartShape shape = new ChartShape();
        PathBuilder path = new PathBuilder(bounds);
        ArrayUtil figure;
        (figure = new ArrayUtil()).add(path);
        ListUtil.add( shape.getTextFrame().getParagraphs(), figure );
        TextLayoutHelper.applyParagraphFill(shape, style, context.getStyles().getTheme(), seriesFormatting);
        if (forceFill || style.hasConnector()) {
            shape.setFill(GeometryUtil.createFill(shape.getGeometry(), bounds, context.getRenderSettings()));
        }

        return shape;
    }

    /**
     * Returns 0 for an empty size or a zero bubble scale, which makes renderContent skip the
     * point. With unitSize 40, size 4, bubble scale 1 and scale percent 100, size mode 0 gives
     * radius sqrt(4*1600) = 80 and diameter 160, so area follows size; any other mode gives radius
     * 160 and diameter 320.
     */
    private  float  computeStrokeWidth(ContentItem size) {
        float width = 0.0F;
        if (!ContentItem.isEmptyValue(size) && !AngleUtil.isZero(this.chartModel.getBubbleScale())) {
            double radius;
            if (this.chartModel.getSizeMode() == 0) {
                radius = Math.sqrt(size.getValue() * (this.unitSize * this.unitSize) / this.chartModel.getBubbleScale());
            } else {
                radius = size.getValue() * this.unitSize / this.chartModel.getBubbleScale();
            }

            double diameter = 2.0D * radius * (double)this.chartModel.getScalePercent() / 100.0D;
            width = (float)diameter;
        }

        return width;
    }


}
