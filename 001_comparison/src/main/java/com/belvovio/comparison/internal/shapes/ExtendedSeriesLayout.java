/*
 * A chart layout with no behaviour of its own: its constructor hands the chart context, both axes
 * with their series plot fills, and the effect, border and text formats straight to
 * ChartLayoutBase.
 */
package com.belvovio.comparison.internal.shapes;

final class ExtendedSeriesLayout extends ChartLayoutBase {
    ExtendedSeriesLayout(
            ChartContext chartContext,
            AxisManager primaryAxis,
            FillFormat2 primarySeriesPlotFormat,
            AxisManager secondaryAxis,
            FillFormat2 secondarySeriesPlotFormat,
            EffectFormat effectFormat,
            BorderFormat borderFormat,
            TextFormat textStyle) {
        super(chartContext, primaryAxis, primarySeriesPlotFormat, secondaryAxis, secondarySeriesPlotFormat, effectFormat, borderFormat, textStyle);
    }
}
