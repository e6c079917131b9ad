/*
 * Computes an axis's data range and scale bounds from the chart's series groups, then runs the
 * layout steps in a fixed order. beginLayout calls calculateRange, calculateBase, a check that
 * step is non-zero, calculateStep, measure and updateLayout, and may then reverse the points.
 * calculateRange sorts the categories into three group lists by series type. It runs one range
 * helper per non-empty list; each helper writes through one-element arrays. The results are merged
 * into minimumData/maximumData and then into the scale bounds maximum/minimum. Subclasses supply
 * the base, the step, measurement and the stacked error-bar extents.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.DoubleUtil;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.InvalidPathException;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.core.model.shapes.system.util.BitOps;

import java.util.Iterator;

/**
 * Axis scale calculation algorithm
 */
abstract class AxisScaleCalculator3 extends AxisLayoutBase {


    /**
     * The step is checked after calculateBase but before calculateStep, so calculateBase or
     * earlier code must leave step non-zero or an ArgumentValueException is thrown.
     */
    public void beginLayout(ChartContext context) {
        calculateRange();
        calculateBase();
        if (step == 0) {
            throw new ArgumentValueException("Wrong step value, can't be equal 0");
        }
        calculateStep();
        measure(context);
        updateLayout();
        // A ValueAxisLayout2 instance has its points reversed whether or not plot order is
        // reversed. Any other layout is reversed only when plot order is reversed.
        if (BitOps.isInstance(this ,ValueAxisLayout2.class) && !getModel().getScale().isPlotOrderReversed()) {
            points.reverse();
        } else if (getModel().getScale().isPlotOrderReversed()) {
            points.reverse();
        }
    }

    /**
     * Runs after calculateBase and after the non-zero step check.
     */
    protected abstract void calculateStep();

    protected abstract void calculateBase();

    /**
     * Receives the layout context before updateLayout runs.
     */
    protected abstract void measure(ChartContext context);

    /**
     * Returns the largest width and the largest height over every stride-th point, taken
     * independently. For example, stride 2 over 5 points measures indexes 0, 2 and 4. With no
     * points the result is 0 by 0.
     */
    protected final com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF getExtent(ChartContext context) {
        float maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < points.size(); i += getModel().getStride()) {
            com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF itemSize = points.get_Item(i).getItemSize(context).copy();
            if (itemSize.getWidth() > maxWidth) {
                maxWidth = itemSize.getWidth();
            }
            if (itemSize.getHeight() > maxHeight) {
                maxHeight = itemSize.getHeight();
            }
        }
        return new com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF(maxWidth, maxHeight);
    }

    protected final void calculateRange() {
        ItemList<ChartGroup> primaryGroups = new ItemList<ChartGroup>();
        ItemList<ChartGroup> secondaryGroups = new ItemList<ChartGroup>();
        ItemList<ChartGroup> negativeGroups = new ItemList<ChartGroup>();
        // Groups whose series type is neither secondary nor tertiary count as primary. The
        // iterator is disposed in the finally block even if a cast or type lookup throws.
        Iterator iterator = categories.getIterator();
        try {
            while (iterator.hasNext()) {
                ChartGroup category = (ChartGroup) iterator.next();
                if (AxisTypes.isSecondaryType(category.getSeries().getType())) {
                    secondaryGroups.addItem(category);
                } else if (AxisTypes.isTertiaryType(category.getSeries().getType())) {
                    negativeGroups.addItem(category);
                } else {
                    primaryGroups.addItem(category);
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        double tertiaryMax = 0.0D;
        double tertiaryMin = 0.0D;
        if (primaryGroups.size() > 0) {
            // One-element arrays serve as out parameters for the helper; their starting values are
            // overwritten inside it.
            double[] min = new double[]{tertiaryMin};
            double[] max = new double[]{tertiaryMax};
            calculateStackedRange(primaryGroups, min, max);
            tertiaryMax = max[0];
            tertiaryMin = min[0];
            maximumData = tertiaryMax;
            minimumData = tertiaryMin;
        }
        tertiaryMax = 0.0D;
        tertiaryMin = 0.0D;
        double secondaryMax2;
        double secondaryMin2;
        // A secondary range widens an existing primary range, or replaces the data range when
        // there are no primary groups.
        if (secondaryGroups.size() > 0) {
            double[] min = new double[]{tertiaryMin};
            double[] max = new double[]{tertiaryMax};
            calculatePositiveRange(secondaryGroups, min, max);
            secondaryMax2 = max[0];
           secondaryMin2 = min[0];
            if (primaryGroups.size() > 0) {
                maximumData = MathHelper.max(maximumData, secondaryMax2);
                minimumData = MathHelper.min(minimumData, secondaryMin2);
            } else {
                maximumData = secondaryMax2;
                minimumData = secondaryMin2;
            }
            // The merged data bounds are turned into logarithms of the scale's log base. A zero
            // minimum stays 0 instead of being passed to log.
            if (getModel().getScale().isLogarithmic()) {
                maximumData = MathHelper.log(maximumData, getModel().getScale().getLogBase());
                minimumData = minimumData == 0.0
                        ? 0.0 : MathHelper.log(minimumData, getModel().getScale().getLogBase());
            }
        }
        tertiaryMax = 0.0D;
        tertiaryMin = 0.0D;
        // The tertiary helper yields percentages. They replace the data range only when no primary
        // or secondary groups exist; otherwise they widen it.
        if (negativeGroups.size() > 0) {
            double[] min = new double[]{ tertiaryMin};
            double[] max = new double[]{ tertiaryMax};
            calculateNegativeRange(negativeGroups, min, max);
            double tertiaryMax2 = max[0];
            double tertiaryMin2 = min[0];
            if (primaryGroups.size() <= 0 && secondaryGroups.size() <= 0) {
                minimumData = tertiaryMin2;
                maximumData = tertiaryMax2;
            } else {
                maximumData = MathHelper.max(maximumData, tertiaryMax2);
                minimumData = MathHelper.min(minimumData, tertiaryMin2);
            }
            if (getModel().getScale().isLogarithmic()) {
                maximumData = MathHelper.log(maximumData, getModel().getScale().getLogBase());
                minimumData = minimumData == 0.0 ? 0.0
                        : MathHelper.log(minimumData, getModel().getScale().getLogBase());
            }
        }
        // Scale bounds start from the data bounds. A fixed maximum or minimum replaces them,
        // converted with toLog when the scale is logarithmic.
        maximum = maximumData;
        minimum = minimumData;
        if (!getModel().getScale().isAutomaticMaxValue()) {
            maximum = getModel().getScale().isLogarithmic() ? getModel().toLog(getModel().getScale().getMaxValue()) : getModel().getScale().getMaxValue();
        }

        if (!getModel().getScale().isAutomaticMinValue()) {
            minimum = getModel().getScale().isLogarithmic() ? getModel().toLog(getModel().getScale().getMinValue()) : getModel().getScale().getMinValue();
        }

        // When all data is zero, only maximumData becomes 1 (unless plot order is reversed);
        // maximum keeps its earlier value.
        if (minimumData == 0.0 && maximumData == 0.0) {
            if (!getModel().getScale().isPlotOrderReversed()) {
                maximumData = 1;
            }
        } else if (minimumData == maximumData) {
            if (!getModel().getScale().isAutomaticMaxValue() && getModel().getScale().isAutomaticMinValue()) {
                minimum = maximumData - 1;
                minimumData = minimum;
            } else if (getModel().getScale().isAutomaticMaxValue() && !getModel().getScale().isAutomaticMinValue()) {
                maximum = minimumData + 1;
                maximumData = maximum;
            }
        }
    }

    // per point, sums positive and negative values separately, widened by visible Y error bars
    private void calculatePositiveRange(ItemList<ChartGroup> groups, final double[] min, final double[] max) {
        int pointCount = ChartLayout.maxPointCount(groups);
        // The range starts at zero, so zero always lies inside the result.
        max[0] = 0;
        min[0] = 0;

        // For each point index, non-negative values add to sumMax and negative ones to sumMin;
        // uMax/uMin keep the first value of each sign, with NaN meaning none yet. For example,
        // values 3, -2 and 4 give sumMax 7 and sumMin -2, which push max to at least 7 and min to
        // at most -2.
        for (int i = 0; i < pointCount; i++) {
            double uMin = Double.NaN, uMax = Double.NaN;
            double sumMin = 0.0, sumMax = 0.0;

            for (int j = 0; j < groups.size(); j++) {
                SeriesPointFormat point = (SeriesPointFormat) groups.get_Item(j).getPoints().get_Item(i);
                if (point == null || point.isEmptyPoint()) {
                    continue;
                }
                double value = getValue(point);
                if (value >= 0) {
                    sumMax += value;
                    if (DoubleUtil.isNaN(uMax)) {
                        uMax = value;
                    }
                } else {
                    sumMin += value;
                    if (DoubleUtil.isNaN(uMin)) {
                        uMin = value;
                    }
                }
                // Error-bar extents are measured from the running sumMax, including for a negative
                // value.
                if (groups.get_Item(j).getSeries().getYErrorBars().isVisible()) {
                    double valPlus = getStackedValue(value, point, true);
                    double valMinus = getStackedValue(value, point, false);
                    if (sumMax + valPlus > max[0]) {
                        max[0] = sumMax + valPlus;
                    }
                    if (sumMax - valMinus < min[0]) {
                        min[0] = sumMax - valMinus;
                    }
                }
            }
            if (!DoubleUtil.isNaN(uMax)) {
                if (sumMax > max[0]) {
                    max[0] = sumMax;
                }
                if (uMax < min[0]) {
                    min[0] = uMax;
                }
            }
            if (!DoubleUtil.isNaN(uMin)) {
                if (sumMin < min[0]) {
                    min[0] = sumMin;
                }
                if (uMin > max[0]) {
                    max[0] = uMin;
                }
            }
        }
    }

    // per point, the negative and positive sums as percentages of the sum of absolute values
    private void calculateNegativeRange(ItemList<ChartGroup> groups, final double[] min, final double[] max) {
        int pointCount = ChartLayout.maxPointCount(groups);
        min[0] = 0;
        max[0] = 0;

        // For each point index, values 3 and -1 give abs 4, under -1 and upper 3, so min reaches
        // -25 and max reaches 75. Empty points are not skipped here, only null ones.
        for (int i = 0; i < pointCount; i++) {
            double abs = 0.0;
            double upper, under;
            upper = under = 0.0;

            for (int j = 0; j < groups.size(); j++) {
                SeriesPointFormat point = (SeriesPointFormat) groups.get_Item(j).getPoints().get_Item(i);
                if (point != null) {
                    double value = getValue(point);
                    abs += MathHelper.abs(value);
                    if (value < 0.0D) {
                        under += value;
                    }
                    if (value > 0.0D) {
                        upper += value;
                    }
                }

                // Any group with visible Y error bars throws, whether or not its point at this
                // index is null.
                if (groups.get_Item(j).getSeries().getYErrorBars().isVisible()) {
                    throw new InvalidPathException();
                }
            }

            // A zero total, meaning all points are null or zero, is skipped so the division never
            // runs.
            if (abs != 0.0D) {
                if (BitOps.roundTo(100.0D * under / abs, 14) < min[0]) {
                    min[0] = BitOps.roundTo(100.0D * under / abs, 14);
                }

                if (BitOps.roundTo(100.0D * upper / abs, 14) > max[0]) {
                    max[0] = BitOps.roundTo(100.0D * upper / abs, 14);
                }
            }
        }
    }

    private void calculateStackedRange(ItemList<ChartGroup> groups, final double[] min, final double[] max) {
        // The range is seeded from the first group's first point, so that point must exist. The
        // seed is read before the empty-point check that later points go through.
        min[0] = getValue((SeriesPointFormat) groups.get_Item(0).getPoints().get_Item(0));
        max[0] = min[0];

        Iterator iterator = groups.getIterator();
        try {
            while (iterator.hasNext()) {
                ChartGroup group = (ChartGroup) iterator.next();
                ItemList points = group.getPoints();
                for (int j = 0; j < points.size(); j++) {
                    double value = getValue((SeriesPointFormat) points.get_Item(j));
                    // don't use invisible points in charts, they should be like empty cell
                    if (points.get_Item(j) == null || ((SeriesPointFormat) points.get_Item(j)).isEmptyPoint()) {
                        continue;
                    }
                    // The value returned for upperBar true raises the maximum; the one for false
                    // lowers the minimum. For example, value 10 with extents 2 and 3 spans 7 to
                    // 12.
                    double lower = getStackedValue(value, (SeriesPointFormat) points.get_Item(j), true);
                    double upper = getStackedValue(value, (SeriesPointFormat) points.get_Item(j), false);
                    if (value - upper < min[0]) {
                        min[0] = value - upper;
                    }
                    if (value + lower > max[0]) {
                        max[0] = value + lower;
                    }
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Both range helpers call this with upperBar true and false to get the two extents around a
     * point value.
     */
    abstract double getStackedValue(double val, SeriesPointFormat point, boolean upperBar);

    /**
     * Reads the series' Y error bars and returns 0 when they are absent or hidden. Value type 1
     * uses the bar value on both sides. Type 2 takes a percentage of val, so bar value 10 with val
     * 50 gives 5. Type 0 reads per-point minus bounds, type 4 throws, and other types give 0.
     * Error-bar type 0 or 2 allows the upper amount; type 0 or 1 allows the lower amount.
     */
    protected final double getErrorBarMinus(double val, SeriesPointFormat point, boolean upper) {
        LineFormat2 errBars = point.getChartContext().getSeries().getYErrorBars();
        if (errBars == null || !errBars.isVisible())
            return 0.0D;

        double minus;
        double plus;
        minus = plus = 0.0;
        switch (errBars.getValueType())
        {
            case 1:
                minus = errBars.getValue();
                plus = minus;
                break;
            case 2:
                minus = errBars.getValue() * val / 100;
                plus = minus;
                break;
            case 0:
                minus = point.getSeriesData().getValues().getMinusMinimum().toDouble();
                plus = point.getSeriesData().getValues().getMinusMaximum().toDouble();
                break;
            case 4:
                throw new com.belvovio.comparison.internal.core.model.shapes.system.lang.InvalidPathException();
            default:
                break;
        }

        if (upper) {
            return (errBars.getType() == 0 || errBars.getType() == 2) ? plus : 0.0;
        }

        return (errBars.getType() == 0 || errBars.getType() == 1) ? minus : 0.0;
    }

    /**
     * Same selection as getErrorBarMinus, but from the X error bars and, for value type 0, the
     * per-point plus bounds.
     */
    protected final double getErrorBarPlus(double val, SeriesPointFormat point, boolean upper) {
        LineFormat2 errBars = point.getChartContext().getSeries().getXErrorBars();
        if (errBars == null || !errBars.isVisible())
            return 0.0D;

        double minus;
        double plus;
        minus = plus = 0.0;
        switch (errBars.getValueType())
        {
            case 1:
                minus = errBars.getValue();
                plus = minus;
                break;
            case 2:
                minus = errBars.getValue() * val / 100;
                plus = minus;
                break;
            case 0:
                minus = point.getSeriesData().getValues().getPlusMinimum().toDouble();
                plus = point.getSeriesData().getValues().getPlusMaximum().toDouble();
                break;
            case 4:
                throw new com.belvovio.comparison.internal.core.model.shapes.system.lang.InvalidPathException();
            default:
                break;
        }

        if (upper) {
            return (errBars.getType() == 0 || errBars.getType() == 2) ? plus : 0;
        }
        return (errBars.getType() == 0 || errBars.getType() == 1) ? minus : 0;
    }

    private double getValue(SeriesPointFormat point) {
        // for series of normalized type 4, value axes read Y values and other axes read X values
        if (AxisTypes.normalize(point.getChartContext().getSeries().getType()) == 4) {
            boolean value = BitOps.isInstance(this, ValueAxisRenderer.class) || BitOps.isInstance(this, ValueAxisLayout.class);
            return value ? point.getYValue() : point.getXValue();
        } else {
            return point.getYValue();
        }
    }

    public final double getMaximum() {
        return maximum;
    }

    public final double getMinimum() {
        return minimum;
    }

    protected AxisScaleCalculator3(AxisModel model) {
        super(model);
    }

    /**
     * maximum/minimum are the scale bounds returned by the getters, while maximumData/minimumData
     * hold the data extent, which may be in log units.
     */
    protected double maximum, minimum;
    protected boolean automaticMaximumFlag = false;
    protected boolean automaticMinimumFlag = false;
    /**
     * Must be non-zero by the time beginLayout checks it after calculateBase.
     */
    protected double step;
    protected double maximumData, minimumData;
    protected int stepCount = 0;
}
