/*
 * Draws chart trendlines and writes their labels. applyTrendlines skips unsupported series groups.
 * For each visible trendline it converts the points into packed long samples held in the samples
 * field, then adds shapes to layer 24 of the AxisContext: a polyline for curve types, a
 * first-to-last segment for type 1, or segments between moving averages for type 3. The samples
 * field is overwritten for each trendline and read by the compute step that follows, so
 * sampleTrendline must run first. writeTrendlineLabels is a separate pass that writes text labels.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ArrayUtil;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.PointList;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.formatting.StringFormatter;

final class TrendlineRenderer {
    /**
     * Each entry packs x as float bits in its low 32 bits and a second value that is read with
     * FloatBits.highBits.
     */
    private long[] samples;
    private ChartSeriesGroup chart;
    private ChartCalculator calculator;
    private AxisContext context;

    private TrendlineRenderer(ChartSeriesGroup series, ChartCalculator calculator, AxisContext context) {
        chart = series;
        this.calculator = calculator;
        this.context = context;
    }

    static void applyTrendlines(ChartSeriesGroup series, ChartCalculator calculator, AxisContext context) throws Exception {
        if (!isSupported(series))
            return;
        TrendlineRenderer renderer = new TrendlineRenderer(series, calculator, context);
        renderer.computeTrendlines();
    }

    static void writeTrendlineLabels(ChartSeriesGroup series, ChartWriter writer, AxisContext context) throws Exception {
        if (!isSupported(series))
            return;
        for (ChartSeries chartSeries : series.getSeriesCollection()) {
            if (chartSeries.getTrendlines().size() != 0) {
                // Labels are written for every trendline of the series, whether or not it is
                // visible.
                for (Trendline trendline : chartSeries.getTrendlines()) {
                    String label = trendlineLabel(trendline, chartSeries.getName());
                    writer.writeLabel(NodeComparerHelper.createLabel(trendline.getTick(), writer.getOriginX(), writer.getOriginY(), context), label);
                }
            }
        }
    }

    private static String trendlineLabel(Trendline trendline, String seriesName) {
        // A custom label with text wins. Otherwise type 3 with period 2 on series Sales gives "2
        // per. Mov. Avg. (Sales)", and an unknown type throws.
        if (StringChecks.hasText(trendline.getCustomLabel()))
            return trendline.getCustomLabel();
        switch (trendline.getType()) {
            case 0:
                return StringFormatter.format("Expon. ({0})", seriesName);
            case 1:
                return StringFormatter.format("Linear ({0})", seriesName);
            case 2:
                return StringFormatter.format("Log. ({0})", seriesName);
            case 3:
                return StringFormatter.format("{0} per. Mov. Avg. ({1})", Integer.valueOf(trendline.getPeriod()), seriesName);
            case 4:
                return StringFormatter.format("Poly. ({0})", seriesName);
            case 5:
                return StringFormatter.format("Power ({0})", seriesName);
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }
    }

    private void computeTrendlines() throws Exception {
        for (int i = 0; i < chart.getSeriesCollection().getCount(); i++) {
            ChartSeries chartSeries = chart.getSeriesCollection().get(i);
            if (chartSeries.getTrendlines().size() != 0) {
                for (Trendline trendline : chartSeries.getTrendlines()) {
                    computeTrendline(trendline, i);
                }
            }
        }
    }

    private void computeTrendline(Trendline trendline, int seriesIndex) throws Exception {
        if (!trendline.isVisible())
            return;
        samples = sampleTrendline(trendline.getValues(), trendline);
        switch (trendline.getType()) {
            case 0:
            case 2:
            case 4:
            case 5: {
                computeCurveFit(trendline);
                break;
            }
            case 1: {
                computeLinear(trendline);
                break;
            }
            case 3: {
                computeMovingAverage(trendline, seriesIndex);
                break;
            }
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }
        // Equation and R-squared labels are placed at the last sample, and only for fits that are
        // not date-based and not moving averages.
        if ((trendline.isShowEquation() || trendline.isShowRSquared()) && !trendline.getFitData().isDateBased() && trendline.getType() != 3) {
            long lastSample = samples[samples.length - 1];
            TrendlineLabel label = new TrendlineLabel(trendline, context, lastSample, calculator);
            label.render();
        }
    }

    private void computeMovingAverage(Trendline trendline, int seriesIndex) throws Exception {
        int period = trendline.getPeriod();
        // A period at least as large as the point count draws nothing.
        if (period >= trendline.getValues().getCount())
            return;
        // On kind-10 charts, which are cast to ColumnChart, samples are shifted to the centre of
        // this series' bar. With barWidth 10, three series and a barOffset of 20, the shift is 20
        // - 15 + 5 = 10, applied to y when the orientation is reversed and to x otherwise.
        if (chart.getKind() == 10) {
            ColumnChart columnChart = (ColumnChart) chart;
            int count = columnChart.getSeriesCollection().getCount();
            float barWidth = calculator.computeBarWidth(count, columnChart.getGapWidth(), columnChart.getOverlap());
            float totalWidth = barWidth * count;
            float barOffset = BarLayout.computeOffset(barWidth, count, seriesIndex, columnChart.getOverlap(), columnChart.getLayout().getWidth());
            Matrix3 matrix = new Matrix3();
            if (isReversedOrientation())
                matrix.translate(0.0F, -(barOffset - totalWidth / 2.0F + barWidth / 2.0F), 0);
            else
                matrix.translate(barOffset - totalWidth / 2.0F + barWidth / 2.0F, 0.0F, 0);
            matrix.transform(samples);
        }
        // One average per full window: 5 samples with period 2 give 4 averages and 3 drawn
        // segments.
        long[] averages = new long[samples.length - (period - 1)];
        for (int j = 0; j < averages.length; j++) {
            float x = 0.0F;
            float y = 0.0F;
            for (int k = 0; k < period; k++) {
                long point = samples[j + k];
                // Only the averaged axis accumulates; the other axis takes the last point's value.
                x = isReversedOrientation() ? x + Float.intBitsToFloat((int) point) : Float.intBitsToFloat((int) point);
                y = isReversedOrientation() ? FloatBits.highBits(point) : y + FloatBits.highBits(point);
            }
            // Only the accumulated axis is divided by period; for example, window values 2 and 4
            // average to 3.
            averages[j] = FloatBits.pack(isReversedOrientation() ? x / period : x, isReversedOrientation() ? y : y / period);
        }
        for (int j = 0; j < averages.length - 1; j++) {
            emitSegment(averages[j], averages[j + 1], trendline.getTick());
        }
    }

    private void computeCurveFit(Trendline trendline) throws Exception {
        emitPolyline(samples, trendline.getTick());
    }

    private void computeLinear(Trendline trendline) throws Exception {
        // Drawn as one straight segment from the first sample to the last, so samples must not be
        // empty.
        emitSegment(samples[0], samples[samples.length - 1], trendline.getTick());
    }

    private long[] sampleTrendline(PointList points, Trendline trendline) throws Exception {
        long[] result = new long[points.getCount()];
        boolean flag = false;
        boolean dateBased = trendline.getFitData().isDateBased();
        for (int i = 0; i < result.length; i++) {
            long point = points.get(i);
            float x = Float.intBitsToFloat((int) point);
            // A date-based x is a 1-based fractional position into the fit data. For x 2.25, point
            // 1 is read, and because the fraction is 0.25, a quarter of the step to point 2 is
            // added.
            if (dateBased) {
                int index = (int) x - 1;
                float fraction = x - (int) x;
                double value = trendline.getFitData().getPoint(index).getValue();
                if (fraction > 0.0F)
                    value += (trendline.getFitData().getPoint(index + 1).getValue() - value) * fraction;
                x = (float) value;
                // flag can be true only for the first or last point, and it stays false when the
                // fit is not date-based.
                flag = DoubleUtils.isIntegral(x - (int) x) && (i == 0 || i == result.length - 1);
            }
            // The computed x, the point's high-bits value and flag go to calculator.computeSample,
            // whose packed result is stored.
            result[i] = calculator.computeSample(x, FloatBits.highBits(points.get(i)), flag);
        }
        return result;
    }

    private void emitPolyline(long[] points, AxisTick tick) throws Exception {
        long[] copy = NodeComparerHelper.copy(points, true);
        ChartShape shape = new ChartShape();
        ListUtil.addAll(shape.getPalette().getValues(), ArrayUtil.toArray(copy));
        // The fill comes from the tick's border resolved against the chart theme; the shape goes
        // to layer 24, like the segments.
        shape.setFill(TextLayoutHelper.resolveRunBorder(tick.getBorder(), null, context.getStyles().getTheme(), 0));
        context.getLayer(24).addShape(shape);
    }

    private void emitSegment(long start, long end, AxisTick tick) throws Exception {
        context.getLayer(24).addShape(createSegment(start, end, tick, context));
    }

    private static ChartShape createSegment(long start, long end, AxisTick tick, AxisContext context) throws Exception {
        ChartShape shape = ChartShape.create(start, end);
        shape.setFill(TextLayoutHelper.resolveRunBorder(tick.getBorder(), null, context.getStyles().getTheme(), 0));
        return shape;
    }

    private static boolean isSupported(ChartSeriesGroup series) {
        // Stackable or value-mode groups are rejected before the kind check; only kinds 0, 2, 4,
        // 6, 10 and 15 pass.
        if (series.isStackable())
            return false;
        if (series.isValueMode())
            return false;
        switch (series.getKind()) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 10:
            case 15:
                return true;
            default:
                return false;
        }
    }

    private boolean isReversedOrientation() {
        // Only kind-10 charts can be reversed, which happens when series format value 15 is 0; the
        // cast assumes that value is an Integer.
        if (chart.getKind() == 10) {
            int i = ((Integer) chart.getSeriesFormat().getFormatValue(15)).intValue();
            if (i == 0)
                return true;
            else
                return false;
        }
        return false;
    }
}
