/*
 * Computes a numeric value-axis scale and its major and minor tick positions. computeScaleRange
 * copies the axis auto flags, derives minValue, maxValue and majorUnit from the data extremes
 * (through the axis-scaled or the data-only path), and stores a scaleMode. buildTicks reads that
 * mode, those bounds and that step from the inherited fields and fills the ticks list, so it
 * relies on computeScaleRange having run first. hideDuplicateTicks, getMajorTickValues and the
 * minimum getters then read the finished list and bounds. increaseStep and decreaseStep are shared
 * by every stage to move majorUnit to the next coarser or finer value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.model.shapes.common.culture.CurrentCulture;
import com.belvovio.comparison.internal.core.model.shapes.system.array.CharUtil;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.core.model.shapes.system.array.DecimalValue;
import com.belvovio.comparison.internal.core.model.shapes.system.array.DoubleFormat;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.model.shapes.system.array.NumberFormats;

/**
 * Holds no fields of its own; every value it reads or writes (ticks, seriesList, dataMin/dataMax,
 * minValue/maxValue, majorUnit, autoMin/autoMax, scaleMode) is inherited from PropertyContext.
 */
abstract class AxisTickGenerator extends PropertyContext {
    protected AxisTickGenerator(ScaleContext context) {
        super(context);
    }

    @Override
    protected void buildTicks() {
        // The list is cleared and resetState is called before any tick is added, so each call
        // rebuilds the ticks from the current bounds rather than appending to an earlier result.
        ticks.clear();
        resetState();
        // scale mode: 0 - from min, 1 - from max, 2 - from zero
        switch (scaleMode) {
            // Mode 0 walks downward from maxValue toward minValue.
            case 0:
                fillTicksFromMin();
                break;

            // Mode 1 walks upward from minValue and then reverses the list.
            case 1:
                fillTicksCentered();
                break;

            // Mode 2 grows outward from zero in both directions.
            case 2:
                fillTicksBothSides();
                break;
        }
        // In every mode the list ends in descending order, so index 0 holds the top tick. For
        // column charts, detected by the chart type or by the first series' type, a top tick that
        // lies above maxValue is dropped.
        if ((ChartTypeHelper.isColumnType(getAxis().getChart().getChartType().getType()) ||
                (!(seriesList.isEmpty()) && ChartTypeHelper.isColumnType(seriesList.get_Item(0).getSeriesFormat().getType()))) && (TypeChecks.cast(ticks.get_Item(0).getValue(), double.class).doubleValue() > maxValue)) {
            removeTick(ticks.get_Item(0));
        }
    }

    private void fillTicksBothSides() {
        double value;
        double current;
        int digits = DoubleOps.getDigits(majorUnit);
        // The condition lets one tick fall past maxValue as long as the overshoot stays below a
        // full step, so the top tick covers the data. Each next value is built from the rounded
        // current value, so rounding error does not build up.
        for (value = 0; value <= maxValue || DoubleOps.subtract(value, maxValue) < majorUnit; value = current + majorUnit) {
            current = MathUtil.roundTo(value, digits);
            // With a fixed maximum, an overshooting tick is clamped to maxValue exactly.
            if (!getAxis().getScaling().isAutoMax() && current > maxValue) {
                addTick(maxValue);
            } else {
                addTick(current);
            }
        }
        // The top is trimmed or extended only for an automatic maximum on a range that is not
        // wide. dataMaxBound is the last, largest positive tick, and the negative sentinel is used
        // only when the list is empty.
        if (getAxis().getScaling().isAutoMax() && !isWideRange()) {
            double dataMaxBound = -2.147483648E09;
            if (ticks.size() > 0) {
                dataMaxBound = TypeChecks.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }
            // If the top tick is more than a step above dataMax, it is removed when the data would
            // still fill at most about 95% of the range without it. Otherwise one more step is
            // added when the data fills more than that share; e.g. data 0..96 with top 100 gives
            // 0.96, so 110 is added.
            if (dataMaxBound - dataMax > majorUnit) {
                if (((dataMax - dataMin) / (dataMaxBound - majorUnit - dataMin)) <= 0.9523809523809523) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else {
                if (((dataMax - dataMin) / (dataMaxBound - dataMin)) > 0.9523809523809523) {
                    addTick(MathUtil.roundTo((dataMaxBound + majorUnit), digits));
                }
            }
        }

        // Reversing makes the positive ticks run top-down, so the negative ticks appended below
        // continue the descending order.
        ticks.reverse();
        value = 0 - majorUnit;
        // This mirrors the positive loop, starting one step below zero and allowing one tick to
        // fall below minValue by less than a step.
        while (value >= minValue || DoubleOps.subtract(minValue, value) < majorUnit) {
            current = MathUtil.roundTo(value, digits);
            if (!getAxis().getScaling().isAutoMin() && current < minValue) {
                addTick(minValue);
            } else {
                addTick(current);
            }
            value = current - majorUnit;
        }

        // Mirror trim or extension of the bottom tick for an automatic minimum. Unlike the top,
        // this is not limited to ranges that are not wide. The positive sentinel is used only when
        // the list is empty.
        if (getAxis().getScaling().isAutoMin()) {
            double dataMinBound = 2.147483647E09;
            if (ticks.size() > 0) {
                dataMinBound = TypeChecks.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }
            if (dataMin - dataMinBound > majorUnit) {
                if (((dataMin - dataMax) / (dataMinBound + majorUnit - dataMax)) <= 0.9523809523809523) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else {
                if (((dataMin - dataMax) / (dataMinBound - dataMax)) > 0.9523809523809523) {
                    addTick(MathUtil.roundTo((dataMinBound - majorUnit), digits));
                }
            }
        }
    }

    private void fillTicksCentered() {
        double value = minValue;
        double current;
        int digits = DoubleOps.getDigits(majorUnit);
        // Example: minValue 0, maxValue 25, majorUnit 10 gives 0, 10, 20, 30. The next value, 40,
        // is not below 35, so the loop stops.
        while (value <= maxValue || value < maxValue + majorUnit) {
            current = MathUtil.roundTo(value, digits);
            // A fixed maximum clamps an overshoot to maxValue, and a fixed minimum clamps an
            // undershoot to minValue.
            if (!getAxis().getScaling().isAutoMax() && current > maxValue) {
                addTick(maxValue);
            } else if (!getAxis().getScaling().isAutoMin() && current < minValue) {
                addTick(minValue);
            } else {
                addTick(current);
            }
            value = current + majorUnit;
        }
        // On wide ranges, top ticks beyond twice dataMax are removed. E.g. dataMax 40 with ticks
        // up to 100 in steps of 20 removes 100 and stops at 80. A top tick of 0 stops the loop.
        if (isWideRange()) {
            double largest = TypeChecks.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            while ((largest != 0) && (largest > (2 * dataMax))) {
                removeTick(ticks.get_Item(ticks.size() - 1));
                largest = TypeChecks.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }
        } else {
            if (getAxis().getScaling().isAutoMax()) {
                double dataMaxBound = -2.147483648E09;
                if (ticks.size() > 0) {
                    dataMaxBound = TypeChecks.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
                }
                // Lowers the working bound one step at a time while it stays more than a step
                // above dataMax and the fill ratio is at most about 95%. E.g. minValue 0, dataMax
                // 30, top 60, step 10 removes 60 and 50 and leaves 40.
                if (DoubleOps.subtract(dataMaxBound, dataMax) > majorUnit && (dataMaxBound != 0)) {
                    while (DoubleOps.subtract(dataMaxBound, dataMax) > majorUnit && (dataMaxBound != 0) && (((dataMax - minValue) / (dataMaxBound - minValue)) <= 0.9523809523809523)) {
                        dataMaxBound -= majorUnit;
                        if (((dataMax - minValue) / (dataMaxBound - minValue)) <= 0.9523809523809523) {
                            removeTick(ticks.get_Item(ticks.size() - 1));
                        }
                    }
                } else {
                    // Adds one more step above when the data fills more than about 95% of the
                    // range, except for the three chart type codes that isSpecialTickType matches.
                    if ((dataMax - minValue) / (dataMaxBound - minValue) > 0.9523809523809523 && (dataMaxBound != 0) && !isSpecialTickType()) {
                        addTick(MathUtil.roundTo((dataMaxBound + majorUnit), digits));
                    }
                }
            }
        }
        // Reversed so that index 0 holds the largest tick, matching the other modes.
        ticks.reverse();
    }

    private void fillTicksFromMin() {
        // Stepping is done in DecimalValue arithmetic starting from maxValue, rather than by
        // repeated double subtraction. Each value is converted back to double and rounded only
        // when a tick is added.
        DecimalValue value = TypeChecks.toDecimal(maxValue, 14).ToDecimal();
        int digits = DoubleOps.getDigits(majorUnit);
        // Continues while the value is not below minValue, or while it lies below minValue by less
        // than one majorUnit, so one tick may fall just under minValue.
        while (!DecimalValue.isLessThan(value, TypeChecks.toDecimal(minValue, 14)) || DecimalValue.isLessThanStep((DecimalValue.subtract(TypeChecks.toDecimal(minValue, 14), value)), TypeChecks.toDecimal(majorUnit, 14))) {
            double current = MathUtil.roundTo(TypeChecks.toDouble(value, 15), digits);
            if (!getAxis().getScaling().isAutoMin() && current < minValue) {
                addTick(minValue);
            } else {
                addTick(current);
            }
            // Lowers value by one majorUnit for the next pass, writing the result back through
            // assignFrom.
            DecimalValue.subtract(value, TypeChecks.toDecimal(majorUnit, 14)).assignFrom(value);
        }
        if (getAxis().getScaling().isAutoMin()) {
            double dataMinBound = 2.147483647E09;
            if (ticks.size() > 0) {
                dataMinBound = TypeChecks.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }
            // Mirrors the bottom trim and extension used in the other modes, measured against
            // maxValue. Both branches are skipped when the last tick is 0.
            if (dataMin - dataMinBound > majorUnit && dataMinBound != 0) {
                if (((dataMin - maxValue) / (dataMinBound + majorUnit - maxValue)) <= 0.9523809523809523) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else {
                if (((dataMin - maxValue) / (dataMinBound - maxValue)) > 0.9523809523809523 && dataMinBound != 0) {
                    TypeChecks.toDecimal((MathUtil.roundTo((dataMinBound - majorUnit), digits)), 14).assignFrom(value);
                    addTick(value.ToDecimal());
                }
            }
        }
        // Only this mode sets label text, formatting each tick value through NumberFormats.
        for (int i = 0; i < ticks.size(); i++) {
            ticks.get_Item(i).setLabelText(NumberFormats.formatNumber(ticks.get_Item(i).getValue()));
        }
    }

    @Override
    protected void computeScaleRange() {
        // Copies the axis auto flags into fields. The setup methods may clear these copies later
        // to steer selectScaleMode, while the axis settings themselves stay unchanged.
        autoMin = getAxis().getScaling().isAutoMin();
        autoMax = getAxis().getScaling().isAutoMax();

        if (getAxis().isAxisScaled()) {
            computeScaleFromAxis();
        } else {
            computeScaleFromValues();
        }

        // A fixed minor unit larger than the computed step raises majorUnit to it. A fixed major
        // unit, applied next, overrides both.
        if (!getAxis().isMinorUnitAuto() && majorUnit < getAxis().getMinorUnit()) {
            majorUnit = getAxis().getMinorUnit();
        }

        if (!getAxis().getScaling().isAutoMajorUnit()) {
            majorUnit = getAxis().getScaling().getMajorUnit();
        }

        //
        // Too many divisions, increase the major step
        //
        while ((((maxValue - minValue) / majorUnit)) > 1000) {
            majorUnit *= 2;
        }
    }

    /**
     * Anchors are dataMin and dataMax when automatic, or the axis defaults otherwise. A wide range
     * always takes the default maximum. Each anchor is decomposed into a step and a base, and the
     * larger step and the wider bounds are kept.
     */
    private void computeScaleFromAxis() {
        double minAnchor = getAxis().getScaling().isAutoMin() ? dataMin : getDefaultMin();
        double maxAnchor = getAxis().getScaling().isAutoMax() && !isWideRange() ? dataMax : getDefaultMax();
        double minMantissa = 0;
        double minExponent = 0;
        double minStep = 0;
        double minBase = 0;

        // Single-element arrays act as output parameters that ScaleUtil.decompose fills.
        double[] minStepRef = new double[]{minStep};
        double[] minBaseRef = new double[]{minBase};
        ScaleUtil.decompose(minAnchor, minStepRef, minBaseRef, getAxis());
        minStep = minStepRef[0];
        minBase = minBaseRef[0];

        double maxStep = 0;
        double maxBase = 0;

        double[] maxStepRef = new double[]{maxStep};
        double[] maxBaseRef = new double[]{maxBase};
        ScaleUtil.decompose(maxAnchor, maxStepRef, maxBaseRef, getAxis());
        maxStep = maxStepRef[0];
        maxBase = maxBaseRef[0];

        majorUnit = MathUtil.max(minStep, maxStep);
        majorUnit = MathUtil.abs(majorUnit);
        minValue = MathUtil.min(minAnchor, minBase);
        maxValue = MathUtil.max(maxAnchor, maxBase);

        // Picks a setup branch by the signs of the anchors. Equal anchors, or a minimum anchor of
        // exactly 0, run none of the three branches.
        if (minAnchor != maxAnchor) {
            if (minAnchor > 0 && maxAnchor > 0) {
                setupPositiveRange();
            } else if (minAnchor < 0 && maxAnchor < 0) {
                setupNegativeRange();
            } else if (minAnchor < 0 && maxAnchor >= 0) {
                setupMixedRange();
            }
        }
        // selectScaleMode must run before adjustEndpoints, which switches on the scaleMode it
        // sets.
        selectScaleMode();
        adjustEndpoints();
    }

    /**
     * True for three specific chart type codes. A true result suppresses the extra top tick in
     * fillTicksCentered and allows maxValue to be lowered one step in mode 1.
     */
    private boolean isSpecialTickType() {
        return getAxis().getChart().getChartType().getType() == 70 || getAxis().getChart().getChartType().getType() == 71 || getAxis().getChart().getChartType().getType() == 72;
    }

    private void adjustEndpoints() {
        // These locals shadow the fields and hold the rounded endpoints. Except for the
        // column-chart ±1 case, they are not written back; they only decide at the end whether
        // majorUnit grows or shrinks.
        double minValue = this.minValue;
        double maxValue = this.maxValue;
        double newMax;
        double teoreticalPartsFromMin = 0;

        int digits = DoubleOps.getDigits(majorUnit);

        switch (scaleMode) {
            case 0:
                newMax = this.maxValue;
                if (!getAxis().getScaling().isAutoMin()) {
                    minValue = getDefaultMin();
                } else {
                    boolean overflow = false;
                    // Walks down from the maximum in rounded steps until the local minimum covers
                    // this.minValue, allowing less than one step of undershoot.
                    while (true) {
                        if (!(newMax >= this.minValue) && !(this.minValue - newMax < majorUnit))
                            break;
                        double current = MathUtil.roundTo(newMax, digits);
                        minValue = current;
                        // Jump once towards the minimum when it lies many steps away
                        if (!overflow &&
                                !Double.isInfinite(Math.abs(this.minValue / (minValue - majorUnit))) &&
                                (Math.abs(this.minValue / (minValue - majorUnit)) > 20)) {
                            // A single jump skips most of the steps when the minimum is far away.
                            // E.g. local min 0, step 10 and this.minValue -1000 give a ratio of
                            // 100, so current moves by -10*100+10 = -990.
                            current += (minValue - majorUnit) * Math.abs(this.minValue / (minValue - majorUnit)) - (minValue - majorUnit);
                            overflow = true;
                        }
                        newMax = DoubleOps.subtract(current, majorUnit);
                    }

                    //
                    // Extend the minimum by one more step when the data nearly fills the range
                    //
                    if ((!(DoubleOps.subtract(dataMin, minValue) > majorUnit) || minValue == 0) && ((dataMin - this.minValue) / (minValue - this.maxValue)) > 0.9523809523809523 && (minValue != 0)) {
                        minValue = MathUtil.roundTo((minValue - majorUnit), digits);
                    }
                }
                break;
            case 1:
                newMax = this.minValue;
                if (!getAxis().getScaling().isAutoMax()) {
                    maxValue = getDefaultMax();
                } else {
                    double newMin = MathUtil.roundTo(newMax, digits);

                    // The minimum number of parts is 20 on wide ranges and 10 otherwise.
                    // teoreticalPartsFromMin remembers the step from before the last decrease, so
                    // majorUnit is restored to it after digits are taken from the finer step.
                    double partsLimit = isWideRange() ? 20 : 10;
                    teoreticalPartsFromMin = majorUnit;
                    while (((dataMax - this.minValue + majorUnit) / majorUnit) < partsLimit) {
                        teoreticalPartsFromMin = majorUnit;
                        decreaseStep();
                    }
                    digits = DoubleOps.getDigits(majorUnit);
                    majorUnit = teoreticalPartsFromMin;

                    // The walk upward stops below this limit: twice dataMax on wide ranges, else
                    // one step above dataMax. E.g. 0, 10, ..., 40 under a limit of 45 leaves the
                    // local max at 40.
                    double dimit = isWideRange() ? 2 * dataMax : dataMax + majorUnit;

                    while (newMin < dimit) {
                        double current = MathUtil.roundTo(newMin, digits);
                        maxValue = current;
                        newMin = DoubleOps.add(current, majorUnit);
                    }

                    //
                    // Extend the maximum by one more step when the data nearly fills the range
                    //
                    if ((!(DoubleOps.subtract(maxValue, dataMax) > majorUnit) || maxValue == 0) && (dataMax - this.minValue) / (maxValue - this.minValue) > 0.9523809523809523 && (maxValue != 0)) {
                        maxValue = MathUtil.roundTo((maxValue + majorUnit), digits);
                    }
                }
                // This runs even with a fixed maximum. For special chart types, the maxValue field
                // is lowered one step while it stays at or above dataMax.
                if (this.maxValue - majorUnit >= this.dataMax && isSpecialTickType()) {
                    this.maxValue -= majorUnit;
                }
                break;
            case 2:
                // Mode 2 walks each side outward from zero, so both endpoints land on multiples of
                // the rounded step.
                newMax = 0;
                if (getAxis().getScaling().isAutoMin()) {
                    while (newMax >= this.minValue || this.minValue - newMax < majorUnit) {
                        double current = MathUtil.roundTo(newMax, digits);
                        minValue = current;
                        newMax = DoubleOps.subtract(current, majorUnit);
                    }
                    if ((!(DoubleOps.subtract(dataMin, minValue) > majorUnit) || minValue == 0) && ((dataMin - this.minValue) / (minValue - this.maxValue)) > 0.9523809523809523 && (minValue != 0)) {
                        minValue = MathUtil.roundTo((minValue - majorUnit), digits);
                    }
                } else {
                    minValue = getDefaultMin();
                }

                newMax = 0;
                if (!getAxis().getScaling().isAutoMax()) {
                    maxValue = getDefaultMax();
                } else {
                    while (newMax <= this.maxValue || newMax < this.maxValue + majorUnit) {
                        double current = MathUtil.roundTo(newMax, digits);
                        maxValue = current;
                        newMax = DoubleOps.add(current, majorUnit);
                    }
                    if ((!(DoubleOps.subtract(maxValue, dataMax) > majorUnit) || maxValue == 0) && ((dataMax - this.minValue) / (maxValue - this.minValue)) > 0.9523809523809523 && (maxValue != 0)) {
                        maxValue = MathUtil.roundTo((maxValue + majorUnit), digits);
                    }
                }
                break;
        }

        // For column charts, data exactly at 1 or -1 pins the automatic end to that value, and
        // both the field and the local copy are updated.
        if (ChartTypeHelper.isColumnType(getAxis().getChart().getChartType().getType()) ||
                (!(seriesList.isEmpty()) && ChartTypeHelper.isColumnType(seriesList.get_Item(0).getSeriesFormat().getType()))) {
            if (dataMax == 1d && getAxis().getScaling().isAutoMax()) {
                this.maxValue = 1d;
                maxValue = 1d;
            }
            if (dataMin == -1d && getAxis().getScaling().isAutoMin()) {
                this.minValue = -1d;
                minValue = -1d;
            }
        }
        double storeForLog = this.majorUnit;
        // Span in steps. More than 21 (wide) or 11 steps coarsens the step. Otherwise the step is
        // refined, but the saved step comes back if the finer step would give more than 10 parts;
        // e.g. span 100 refined from 20 to 8 gives 12.5 parts, so the step reverts to 20.
        double a = (maxValue - minValue) / this.majorUnit;
        if (a > (isWideRange() ? 21 : 11)) {
            increaseStep();
        } else {
            decreaseStep();
            if (maxValue - minValue > 10 * this.majorUnit) {
                this.majorUnit = storeForLog;
            }
        }
    }

    /**
     * autoMin and autoMax here are the field copies, which the setup methods may already have
     * cleared, so a data range far from zero can land in a one-sided branch.
     */
    private void selectScaleMode() {
        if (autoMin && autoMax) {
            scaleMode = 2;
            // If both conditions hold (all data at 0), the mode 0 assignment runs last and wins,
            // with maxValue set to 0.
            if (dataMin == 0 || ((dataMax == dataMin) && dataMax > 0)) {
                scaleMode = 1;
                minValue = 0;
            }
            if (dataMax == 0 || ((dataMax == dataMin) && dataMax < 0)) {
                scaleMode = 0;
                maxValue = 0;
            }
        } else if (autoMin && !autoMax) {
            scaleMode = 0;
            maxValue = getDefaultMax();
            double mantissaPart = dataMin / maxValue;
            // A positive dataMin below roughly 0.83 of the fixed maximum anchors the minimum at
            // zero; e.g. dataMin 50 with maximum 100 gives 0.5, so minValue becomes 0.
            if (dataMin > 0 && (mantissaPart) < 0.8333333134651184) {
                minValue = 0;
            }

            //
            // Correct minimum value for line charts
            //
            if (ChartTypeHelper.isLineType(getAxis().getChart().getChartType().getType()) ||
                    (!(seriesList.isEmpty()) && ChartTypeHelper.isLineType(seriesList.get_Item(0).getSeriesFormat().getType()))) {
                double diff = maxValue - minValue;
                // Scales the minimum by the data ratio. While that estimate is below minValue and
                // dataMin is not more than half the span above it, minValue drops one step at a
                // time. A step larger than 1 drops it once more.
                double possibleMinimum = minValue * (dataMin) / dataMax;
                if (possibleMinimum > 0) {
                    while ((possibleMinimum < minValue) && !(dataMin - diff / 2 > minValue)) {
                        minValue -= majorUnit;
                    }
                    if (majorUnit > 1) {
                        minValue -= majorUnit;
                    }
                }
            }
        } else if (!autoMin && autoMax) {
            scaleMode = 1;
            minValue = getDefaultMin();
        } else {
            scaleMode = 1;
            minValue = getDefaultMin();
            maxValue = getDefaultMax();
            // With both ends fixed and an automatic major unit, the step comes from decomposing
            // the fixed span.
            if (getAxis().getScaling().isAutoMajorUnit()) {
                double preferedRange = DoubleOps.subtract(maxValue, minValue);
                double scaleMantissa = 0;
                double scaleExponent = 0;
                double preferedStep = 0;
                double preferedBase = 0;
                double[] preferedStepRef = new double[]{preferedStep};
                double[] preferedBaseRef = new double[]{preferedBase};
                ScaleUtil.decompose(preferedRange, preferedStepRef, preferedBaseRef, getAxis());
                preferedStep = preferedStepRef[0];
                preferedBase = preferedBaseRef[0];
                majorUnit = preferedStep;
            }
        }
    }

    private void setupPositiveRange() {
        int digits;
        double range = DoubleOps.subtract(dataMax, dataMin);
        double scaleMantissa = 0;
        double scaleExponent = 0;
        double preferedStep = 0;
        double preferedBase = 0;
        double threshold;
        double rounded;

        double[] preferedStepRef = new double[]{preferedStep};
        double[] preferedBaseRef = new double[]{preferedBase};
        ScaleUtil.decompose(range, preferedStepRef, preferedBaseRef, getAxis());
        preferedStep = preferedStepRef[0];
        preferedBase = preferedBaseRef[0];

        //
        // If the range is 0 skip scale
        //
        if (range != 0 && (float) (dataMin / range) >= 5.0F) {
            maxValue = dataMin + preferedBase;
            majorUnit = MathUtil.abs(preferedStep);
            if (DoubleOps.subtract(dataMax, dataMin) / majorUnit >= 5) {
                increaseStep();
            }
            digits = DoubleOps.getDigits(majorUnit);
            // The minimum is placed on a multiple of the step below dataMin. E.g. data 100..110
            // with step 2 gives 3*100-110 = 190 and t = 4, so threshold is ceilingValue of 47.5.
            rounded = MathUtil.roundTo((3 * dataMin - dataMax), 10);
            double t = 2 * majorUnit;
            threshold = MathUtil.ceilingValue(rounded / t);
            if (autoMin && autoMax) {
                autoMin = false;
                // Pie series use one step below dataMin. Other series drop one more step if the
                // gap to dataMin exceeds two double-steps. Clearing autoMin sends selectScaleMode
                // to the fixed-minimum branch.
                if (!(seriesList.isEmpty()) && ChartTypeHelper.isPieType(seriesList.get_Item(0).getSeriesFormat().getType())) {
                    minValue = dataMin - majorUnit;
                } else {
                    double near = MathUtil.roundTo(threshold * majorUnit, digits);
                    if ((dataMin - near) / t > 2) {
                        near -= majorUnit;
                    }
                    minValue = near;
                }
            }
        } else {
            if (autoMin && autoMax) {
                autoMin = false;
            }
            minValue = 0;
        }
    }

    private void setupNegativeRange() {
        double newMax;
        int digits;
        // range is dataMin - dataMax, which is negative or zero, so the ratio with the negative
        // dataMax is positive when the data lies far below zero.
        double range = DoubleOps.subtract(dataMin, dataMax);
        double scaleMantissa = 0;
        double scaleExponent = 0;
        double preferedStep = 0;
        double preferedBase = 0;

        double[] preferedStepRef = new double[]{preferedStep};
        double[] preferedBaseRef = new double[]{preferedBase};
        ScaleUtil.decompose(range, preferedStepRef, preferedBaseRef, getAxis());
        preferedStep = preferedStepRef[0];
        preferedBase = preferedBaseRef[0];

        //
        // if the range is 0 skip this section
        //
        if (range != 0 && ((float) (dataMax / range) >= 5.0F)) {
            maxValue = dataMax - (preferedBase / 2);
            minValue = dataMax + preferedBase;
            majorUnit = MathUtil.abs(preferedStep);
            if ((dataMax - dataMin) / majorUnit >= 5) {
                increaseStep();
            }
            digits = DoubleOps.getDigits(majorUnit);
            newMax = 0;
            // Walks down from zero in rounded steps until within three steps of dataMax. E.g.
            // dataMax -100 with step 10 stops at -70, since -70-30 is not above -100.
            while (newMax - 3 * majorUnit > dataMax) {
                double result = 0d;
                double minNumber = newMax;
                minNumber = (MathUtil.roundTo(minNumber, digits));
                result = minNumber - majorUnit;
                newMax = result;
            }
            // Clearing autoMax makes selectScaleMode take the fixed-maximum branch with the
            // maximum just computed.
            if (autoMin && autoMax) {
                autoMax = false;
                maxValue = newMax;
            }
        } else {
            if (autoMin && autoMax) {
                autoMax = false;
            }
            maxValue = 0;
        }
    }

    private void setupMixedRange() {
        double range = DoubleOps.subtract(dataMax, dataMin);
        double scaleMantissa = 0;
        double scaleExponent = 0;
        double preferedStep = 0;
        double preferedBase = 0;

        double[] preferedStepRef = new double[]{preferedStep};
        double[] preferedBaseRef = new double[]{preferedBase};
        ScaleUtil.decompose(range, preferedStepRef, preferedBaseRef, getAxis());
        preferedStep = preferedStepRef[0];
        preferedBase = preferedBaseRef[0];
        majorUnit = MathUtil.abs(preferedStep);
        // More than 9 steps across the span coarsens the step once.
        if ((dataMax - dataMin) / majorUnit > 9) {
            increaseStep();
        }
    }

    private void increaseStep() {
        // The scan below skips zeros and the culture's decimal separator to reach the first
        // significant digit of a step below 1.
        char decPointSym = NumberFormats.getDecimalSeparator(CurrentCulture.getCulture().getNumberFormat());

        boolean positive = !(majorUnit < 0);
        majorUnit = MathUtil.abs(majorUnit);

        int digit = 1;

        // Steps above 1 use their leading character. A step of exactly 1 skips both scans, keeps
        // digit 1 and becomes 2. The sign is stripped here and restored at the end.
        if (majorUnit > 1) {
            digit = CssUtils.stepClass(CharUtil.digitOf(DoubleFormat.toPlainString(majorUnit).charAt(0)));
        } else if (majorUnit == 0) {
            majorUnit = 0;
        }

        if (majorUnit < 1) {
            String sVal = DoubleFormat.toPlainString(majorUnit);
            for (int i = 0; i < sVal.length(); i++) {
                if (sVal.charAt(i) != '0' && sVal.charAt(i) != decPointSym) {
                    digit = CssUtils.stepClass(CharUtil.digitOf(sVal.charAt(i)));
                    break;
                }
            }
        }

        // Digit classes 1 and 5 double the step (10 in class 1 becomes 20). Any other class
        // multiplies it by 2.5 (class 2 turns 20 into 50).
        if (digit == 1 || digit == 5) {
            majorUnit = 2 * majorUnit;
        } else {
            majorUnit = 5 * majorUnit / 2;
        }

        if (positive == false) {
            majorUnit = -majorUnit;
        }
    }

    /**
     * Mirror of increaseStep using the same leading-digit scan. Classes 1 and 2 halve the step;
     * any other class multiplies it by 0.4. A step of exactly 1 becomes 0.5, and 0 returns
     * unchanged.
     */
    private void decreaseStep() {
        char decPointSym = NumberFormats.getDecimalSeparator(CurrentCulture.getCulture().getNumberFormat());

        boolean positive = !(majorUnit < 0);

        majorUnit = MathUtil.abs(majorUnit);
        int digit = 1;

        if (majorUnit > 1) {
            digit = CssUtils.stepClass(CharUtil.digitOf(DoubleFormat.toPlainString(majorUnit).charAt(0)));
        } else if (majorUnit == 0) {
            majorUnit = 0;
            return;
        }

        if (majorUnit < 1) {
            String sVal = DoubleFormat.toPlainString(majorUnit);
            for (int i = 0; i < sVal.length(); i++) {
                if (sVal.charAt(i) != '0' && sVal.charAt(i) != decPointSym) {
                    digit = CssUtils.stepClass(CharUtil.digitOf(sVal.charAt(i)));
                    break;
                }
            }
        }
        if (digit == 1 || digit == 2) {
            majorUnit = majorUnit / 2;
        } else {
            majorUnit = 2 * majorUnit / 5;
        }

        if (positive == false) {
            majorUnit = -majorUnit;
        }
    }

    /**
     * Used when the axis is not scaled. Only non-constant data that is entirely non-negative or
     * entirely negative runs a setup method. Unlike the axis path, adjustEndpoints is not called.
     */
    private void computeScaleFromValues() {
        if (dataMax != dataMin) {
            if (dataMin >= 0 && dataMax >= 0) {
                setupPositiveValues();
            } else if (dataMin < 0 && dataMax < 0) {
                setupNegativeValues();
            }
        }
        selectScaleMode();
    }

    private void setupNegativeValues() {
        double range = DoubleOps.subtract(dataMin, dataMax);
        // majorUnit takes the axis's configured major unit, while the walk uses the decomposed
        // step instead.
        majorUnit = getAxis().getScaling().getMajorUnit();
        double newMax;
        double preferedStep = 0;
        double preferedBase = 0;

        double[] preferedStepRef = new double[]{preferedStep};
        double[] preferedBaseRef = new double[]{preferedBase};
        ScaleUtil.decompose(range, preferedStepRef, preferedBaseRef, getAxis());
        preferedStep = preferedStepRef[0];
        preferedBase = preferedBaseRef[0];

        //
        // if the range is 0 skip this section
        //
        if (range != 0 && (float) (dataMax / range) >= 5.0F) {
            maxValue = dataMax;
            minValue = dataMax + preferedBase;
            double partition = MathUtil.abs(preferedStep);
            int digits = DoubleOps.getDigits(partition);
            newMax = 0;
            // Walks down from zero by the decomposed step until at or below dataMax. E.g. dataMax
            // -35 with step 10 stops at -40, and the maximum becomes -40 plus majorUnit.
            while (newMax > maxValue) {
                double result = 0d;
                double minNumber = newMax;
                minNumber = (MathUtil.roundTo(minNumber, digits));
                result = minNumber - partition;
                newMax = result;
            }
            if (autoMin && autoMax) {
                maxValue = newMax + majorUnit;
                autoMax = false;
            }
        } else {
            if (autoMin && autoMax) {
                autoMax = false;
            }
            maxValue = 0;
        }
    }

    private void setupPositiveValues() {
        // The range here is taken from the current minValue and maxValue fields, not from the data
        // extremes.
        double range = DoubleOps.subtract(maxValue, minValue);
        majorUnit = getAxis().getScaling().getMajorUnit();

        double newMax;
        double preferedStep = 0;
        double preferedBase = 0;

        double[] preferedStepRef = new double[]{preferedStep};
        double[] preferedBaseRef = new double[]{preferedBase};
        ScaleUtil.decompose(range, preferedStepRef, preferedBaseRef, getAxis());
        preferedStep = preferedStepRef[0];
        preferedBase = preferedBaseRef[0];

        //
        // if the range is 0 skip this section
        //
        if (range != 0 && (float) (dataMin / range) >= 5.0F) {
            minValue = dataMin;
            maxValue = dataMin + preferedBase;
            double partition = MathUtil.abs(preferedStep);
            int digits = DoubleOps.getDigits(partition);
            newMax = 0;
            // Walks up from zero by the decomposed step until reaching dataMin. E.g. dataMin 35
            // with step 10 stops at 40, and the minimum becomes 40 minus majorUnit.
            while (newMax < minValue) {
                double result = 0d;
                double minNumber = newMax;
                minNumber = (MathUtil.roundTo(minNumber, digits));
                result = minNumber + partition;
                newMax = result;
            }
            if (autoMin && autoMax) {
                minValue = newMax - majorUnit;
                autoMin = false;
            }
        } else {
            if (autoMin && autoMax) {
                autoMin = false;
            }
            minValue = 0;
        }
    }

    /**
     * Hides ticks whose gap to a neighbour differs from majorUnit by more than one part in a
     * million of the step. Ticks 0 and 1 are compared with the next tick, and later ticks with the
     * previous one. E.g. a clamped end tick 5 away on a step of 10 is hidden.
     */
    protected final void hideDuplicateTicks() {
        double parts_tolerance = 0.000001d;
        for (int i = 0; i < ticks.size(); i++) {
            if (i - 1 > 0) {
                do {
                    if (MathUtil.abs(DoubleOps.subtract(majorUnit, MathUtil.abs(DoubleOps.subtract(TypeChecks.cast(ticks.get_Item(i).getValue(), double.class).doubleValue(), TypeChecks.cast(ticks.get_Item(i - 1).getValue(), double.class).doubleValue())))) / majorUnit > parts_tolerance) {
                        ticks.get_Item(i).setVisible(false);
                    }
                } while (false);
            } else {
                do {
                    if ((i + 1) < ticks.size()) {
                        if (MathUtil.abs(DoubleOps.subtract(majorUnit, MathUtil.abs(DoubleOps.subtract(TypeChecks.cast(ticks.get_Item(i).getValue(), double.class).doubleValue(), TypeChecks.cast(ticks.get_Item(i + 1).getValue(), double.class).doubleValue())))) / majorUnit > parts_tolerance) {
                            ticks.get_Item(i).setVisible(false);
                        }
                    }
                } while (false);
            }
        }
    }

    @Override
    public float getMinimum() {
        return toPosition(getMinimumValue());
    }

    /**
     * Returns the crossing value clamped into [minValue, maxValue]. Cross type 1 uses the maximum,
     * and flags 78 or 79 force the minimum. E.g. cross value 150 on a 0..100 axis gives 100.
     */
    @Override
    public double getMinimumValue() {
        double upperLimit = this.maxValue;
        double lowerLimit = this.minValue;
        double result = getAxis().getScaling().getCrossValue();
        if (getAxis().getScaling().getCrossType() == 1) {
            result = upperLimit;
        }
        if (result > upperLimit)
            result = upperLimit;
        if (result < lowerLimit)
            result = lowerLimit;
        if (hasFlag(78) || hasFlag(79))
            result = lowerLimit;
        return result;
    }


    @Override
    public ItemList<Float> getMinorTickValues() {
        // This local list shadows the ticks field.
        ItemList<Float> ticks = new ItemList<Float>();
        float scaleLength = useMinorDivision() ? getMinorScaleLength() : getMajorScaleLength();
        // The pixel step is the minor unit's share of the axis span times the scale length. E.g.
        // minor unit 5 over a span of 100 on 200 pixels gives 10, which produces 21 positions from
        // 200 down to 0.
        float step = (float) (getAxis().getMinorUnit() / (getAxisEnd() - getAxisStart()) * scaleLength);
        if (step == 0) {
            throw new ScaleException("MinorTickMarkElement step can't be equal 0");
        }
        float yPos = 0;
        // When the axis is not reversed, positions start at scaleLength and move toward 0. The
        // do-while always emits the first position and stops once a position leaves [0,
        // scaleLength].
        if (!getAxis().getScaling().isReversed()) {
            yPos = scaleLength;
            step = -step;
        }
        do {
            ticks.addItem(yPos);
            yPos += step;
        }
        while (yPos >= 0 && yPos <= scaleLength);
        return ticks;
    }

    @Override
    public ItemList<Float> getMajorTickValues() {
        ItemList<Float> ticks = new ItemList<Float>();

        // The ticks field is held in descending order, so walking it backward emits positions for
        // ascending values. Hidden ticks are skipped.
        for (int j = this.ticks.size() - 1; j >= 0; j--) {
            if (this.ticks.get_Item(j).isVisible() == false) continue;
            ticks.addItem(toPosition(TypeChecks.cast(this.ticks.get_Item(j).getValue(), double.class).doubleValue()));
        }
        return ticks;
    }

}
