/*
 * Builds the value scale of a numeric chart axis: calculateBase settles the minimum, maximum,
 * major unit and a tick-generation mode from the data bounds and the axis's automatic or fixed
 * settings, and calculateStep then lays out tick values on that scale. The two share inherited
 * fields (minValue, maxValue, majorUnit, mode, dataMin, dataMax, autoMinValue, autoMaxValue,
 * ticks), and calculateStep reads the mode and bounds that calculateBase leaves behind. Range
 * helpers obtain units from MajorUnitCalculator and may move the start of the axis away from zero
 * when the data sits far from it. adjustScaleRange then widens or narrows the unit by one step
 * depending on how many ticks would result. getCrossingValue and getSize place the other axis's
 * crossing, clamped to the computed range.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.conversion.BitOps;
import com.belvovio.comparison.internal.shapes.core.lang.BinaryUtil;
import com.belvovio.comparison.internal.shapes.core.lang.BulletCharMapper;
import com.belvovio.comparison.internal.shapes.core.lang.DecimalValue;
import com.belvovio.comparison.internal.shapes.core.lang.DoubleUtil;
import com.belvovio.comparison.internal.shapes.core.lang.HexFormatter;
import com.belvovio.comparison.internal.shapes.core.lang.MathHelper;
import com.belvovio.comparison.internal.shapes.core.lang.format.DecimalSeparators;

/**
 * Numeric scale layer over AxisScaleCalculator3 that supplies the base-range and tick-step
 * calculations.
 */
abstract class AxisScaleCalculator extends AxisScaleCalculator3 {
    protected AxisScaleCalculator(AxisModel axisModel) {
        super(axisModel);
    }

    @Override
    protected void calculateStep() {
        // Clearing first keeps ticks from an earlier pass out of this one.
        ticks.clear();
        resetState();
        // mode 0: down from the maximum, 1: up from the minimum, 2: both ways from zero
        switch (mode) {
            case 0:
                generateTicksWithDecimals();
                break;
            case 1:
                generateTicksAscending();
                break;
            case 2:
                generateTicks();
                break;
        }

        // In every mode the finished list runs from the highest tick down, so item 0 is the top
        // tick. Reading seriesList item 0 needs at least one series. The tick is read only when
        // the plot format is not a percent type and the first series is.
        if (AxisTypes.isPercentType(getModel().getChart().getPlotFormat().getType()) ||
                (AxisTypes.isPercentType(seriesList.get_Item(0).getSeriesFormat().getType())
                        && BitOps.cast(ticks.get_Item(0).getValue(), double.class).doubleValue() > maxValue)) {
            removeTick(ticks.get_Item(0));
        }
    }

    private void generateTicks() {
        // c is the unit's decimal places; each value is rounded to it so repeated addition cannot
        // drift. For example, 0.1 + 0.2 gives 0.30000000000000004, which rounds back to 0.3 at one
        // place.
        int c = PreciseMath.decimalPlaces(majorUnit);
        // Runs one step past maxValue so the top tick covers it. With maxValue 95 and unit 10,
        // ticks go 0, 10 … 90, then 100 (5 above, under one unit), and 110 stops the loop (15
        // above).
        for (double curr = 0; curr <= maxValue || PreciseMath.subtract(curr, maxValue) < majorUnit; curr += majorUnit) {
            curr = MathHelper.round(curr, c);
            // With a fixed maximum, an overshooting value is replaced by the maximum itself, so
            // the top tick sits exactly on it.
            if (!getModel().getAxis().isAutomaticMaxValue() && curr > maxValue) {
                addTick(maxValue);
            } else {
                addTick(curr);
            }
        }

        // Trims or extends the top: num is the last and highest tick. If it is over a unit above
        // dataMax, it is dropped when the data would fill at most the 0.9523809523809523 fraction
        // of the shorter span. Otherwise a tick is added when the data fills more than that
        // fraction. Example: data 0..96, top 100 gives 0.96, so 110 is added.
        if (getModel().getAxis().isAutomaticMaxValue()) {
            // The start value is used only when no tick was added.
            double num = Integer.MIN_VALUE;
            if (ticks.size() > 0) {
                num = BitOps.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }

            if ((num - dataMax) > majorUnit) {
                if ((dataMax - dataMin)/(num- majorUnit - dataMin) <= 0.9523809523809523) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else if ((dataMax - dataMin)/(num - dataMin) > 0.9523809523809523) {
                addTick(MathHelper.round(num + majorUnit, c));
            }
        }

        // Reversing puts the positive ticks highest first, so the negative ticks appended next
        // keep the list in descending order.
        ticks.reverse();

        // Starts one unit below zero so zero, already added above, is not repeated.
        for (double curr = 0 - majorUnit; curr >= minValue || PreciseMath.subtract(minValue, curr) < majorUnit;
             curr -= majorUnit) {
            curr = MathHelper.round(curr, c);
            if (!getModel().getAxis().isAutomaticMinValue() && curr < minValue) {
                addTick(minValue);
            } else {
                addTick(curr);
            }
        }

        // Mirror of the top adjustment. num is now the lowest tick, and both differences are
        // negative, so the ratio stays positive.
        if (getModel().getAxis().isAutomaticMinValue()) {
            double num = Integer.MAX_VALUE;
            if (ticks.size() > 0) {
                num = BitOps.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }

            if ((dataMin - num) > majorUnit) {
                if ((dataMin - dataMax)/(num + majorUnit - dataMax) <= 0.9523809523809523) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else if ((dataMin - dataMax)/(num - dataMax) > 0.9523809523809523) {
                addTick(MathHelper.round(num - majorUnit, c));
            }
        }

    }

    /**
     * Mode 1: ticks climb from minValue in unit steps, ending at the first tick within one unit at
     * or above maxValue.
     */
    private void generateTicksAscending() {
        double curr = minValue;
        int c = PreciseMath.decimalPlaces(majorUnit);
        while (curr <= maxValue || curr < (maxValue + majorUnit)) {
            curr = MathHelper.round(curr, c);
            if (!getModel().getAxis().isAutomaticMaxValue() && curr > maxValue) {
                addTick(maxValue);
            } else {
                addTick(curr);
            }
            curr += majorUnit;
        }

        if (getModel().getAxis().isAutomaticMaxValue()) {
            double num = Integer.MIN_VALUE;
            if (ticks.size() > 0) {
                num = BitOps.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }

            // The num != 0 checks leave a top tick of zero untouched.
            if (PreciseMath.subtract(num, dataMax) > majorUnit && num != 0) {
                if ((dataMax - minValue)/(num - majorUnit - minValue) <= 0.9523809523809523) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else if ((dataMax - minValue)/(num - minValue) > 0.9523809523809523) {
                if (num != 0) {
                    addTick(MathHelper.round(num + majorUnit, c));
                }
            }
        }

        // Reversing gives the same highest-first order as the other modes.
        ticks.reverse();
    }

    private void generateTicksWithDecimals() {
        // Steps down from maxValue with DecimalValue subtraction instead of repeated double
        // subtraction. Each value is converted back to double and rounded to the unit's decimal
        // places.
        DecimalValue current = BitOps.toDecimal(maxValue, 14).copy();
        int c = PreciseMath.decimalPlaces(majorUnit);

        // Continues while current is at or above minValue, or less than one unit below it, so the
        // last tick reaches or passes the minimum.
        while (DecimalValue.isGreaterOrEqual(current, BitOps.objectToDecimal(Double.valueOf(minValue), 14))
                || DecimalValue.isLess(DecimalValue.subtract(BitOps.objectToDecimal(Double.valueOf(minValue), 14), current),
                BitOps.objectToDecimal(Double.valueOf(majorUnit), 14))) {
            double tick = MathHelper.round(BitOps.decimalToDouble(current, 15), c);
            // With a fixed minimum, an undershooting value is replaced by the minimum itself.
            if (!getModel().getAxis().isAutomaticMinValue() && tick < minValue) {
                addTick(minValue);
            } else {
                addTick(tick);
            }
            DecimalValue.subtract(current, BitOps.objectToDecimal(Double.valueOf(majorUnit), 14)).copyTo(current);
        }

        // Bottom trim or extension as in generateTicks. The last tick is the lowest, and the
        // measured span runs from maxValue instead of dataMax.
        if (getModel().getAxis().isAutomaticMinValue()) {
            double num = Integer.MAX_VALUE;
            if (ticks.size() > 0) {
                num = BitOps.cast(ticks.get_Item(ticks.size() - 1).getValue(), double.class).doubleValue();
            }

            if ((dataMin - num) > majorUnit && num != 0) {
                if ((dataMin - maxValue)/(num + majorUnit - maxValue) <= 0.9523809523809523) {
                    removeTick(ticks.get_Item(ticks.size() - 1));
                }
            } else if ((dataMin - maxValue)/(num - maxValue) > 0.9523809523809523) {
                if (num != 0) {
                    // The extra tick is rounded, written into current and added through
                    // addDecimalTick.
                    BitOps.toDecimal(MathHelper.round(num - majorUnit, c), 14).copyTo(current);
                    addDecimalTick(current.copy());
                }
            }
        }

        // Every tick value in the list, including any extra one, is passed through
        // BinaryUtil.normalizeValue in place.
        for (int i = 0; i < ticks.size(); i++) {
            ticks.get_Item(i).setValue(BinaryUtil.normalizeValue(ticks.get_Item(i).getValue()));
        }
    }

    /// <summary>
    /// Calculates the scale base
    /// </summary>
    @Override
    protected void calculateBase() {
        // The axis flags are copied into fields because the range helpers may clear them while the
        // axis settings stay unchanged. setScaleForCrossing reads the fields, so a cleared flag
        // changes the chosen mode.
        autoMinValue = getModel().getAxis().isAutomaticMinValue();
        autoMaxValue = getModel().getAxis().isAutomaticMaxValue();

        // Only the data-bounds path runs adjustScaleRange and the percent clamping. computeRange
        // goes straight to the mode choice.
        if (getModel().usesDataBounds()) {
            computeScaleRange();
        } else {
            computeRange();
        }

        // Applied last, after every other adjustment, so the unit never ends below the model's
        // minimum unless the model marks it unlimited.
        if (!getModel().isMajorUnitUnlimited()) {
            if (majorUnit < getModel().getMinMajorUnit()) {
                majorUnit = getModel().getMinMajorUnit();
            }
        }
    }

    private void computeScaleRange() {
        // Each bound starts from the data when automatic, or from the fixed axis value otherwise.
        double minimum = getModel().getAxis().isAutomaticMinValue() ? dataMin : getModel().getAxis().getMinValue();
        double maximum = getModel().getAxis().isAutomaticMaxValue() ? dataMax : getModel().getAxis().getMaxValue();

        double dStep = 0, dMajorUnit = 0, eStep = 0, eMajorUnit = 0;

        double[] dStepArray = {dStep};
        double[] dMajorUnitArray = {dMajorUnit};
        // MajorUnitCalculator returns two values through one-element arrays, the unit and a step
        // value. It is run for the minimum and the maximum separately.
        MajorUnitCalculator.calculate(minimum, dMajorUnitArray, dStepArray, getModel());
        dStep = dStepArray[0];
        dMajorUnit = dMajorUnitArray[0];

        double[] eStepArray = {eStep};
        double[] eMajorUnitArray = {eMajorUnit};
        MajorUnitCalculator.calculate(maximum, eMajorUnitArray, eStepArray, getModel());
        eStep = eStepArray[0];
        eMajorUnit = eMajorUnitArray[0];

        // The larger unit is kept. The range may be widened: the minimum lowers to dStep, the
        // maximum rises to eStep.
        majorUnit = MathHelper.max(dMajorUnit, eMajorUnit);
        minValue = MathHelper.min(minimum, dStep);
        maxValue = MathHelper.max(maximum, eStep);

        // When all data values are equal, the unit refinement is skipped and only the mode choice
        // and adjustment run.
        if (dataMin != dataMax) {
            if (dataMin >= 0 && dataMax >= 0) {
                computePositiveRange();
            } else if (dataMin < 0 && dataMax < 0) {
                computeNegativeRange();
            } else {
                computeNegativeUnit();
            }
        }

        // The mode is chosen after the range helpers so that any flag they cleared takes effect.
        setScaleForCrossing();

        adjustScaleRange();

        if (AxisTypes.isPercentType(getModel().getChart().getPlotFormat().getType())
                || AxisTypes.isPercentType(seriesList.get_Item(0).getSeriesFormat().getType())) {
            // Automatic bounds whose input was exactly 100 or -100 are pinned there after
            // adjustment.
            if (maximum == 100 && getModel().getAxis().isAutomaticMaxValue()) {
                maxValue = 100;
            }
            if (minimum == -100 && getModel().getAxis().isAutomaticMinValue()) {
                minValue = -100;
            }


        }
    }


    /**
     * Simulates the tick walk of the current mode, without adding ticks, to find the lowest and
     * highest ticks, including the same one-tick extension generation applies. The resulting span
     * then decides the unit.
     */
    private void adjustScaleRange() {
        double lowerTick = minValue;
        double upperTick = maxValue;

        double curr = 0;
        int c = PreciseMath.decimalPlaces(majorUnit);
        switch (mode) {
            case 0:
                curr = maxValue;
                if (!getModel().getAxis().isAutomaticMinValue()) {
                    lowerTick = getModel().getAxis().getMinValue();
                } else {
                    // Walks down from maxValue to the first tick below minValue. lowerTick keeps
                    // the last value reached.
                    while (curr >= minValue || minValue - curr < majorUnit) {
                        lowerTick = MathHelper.round(curr, c);
                        curr = PreciseMath.subtract(lowerTick, majorUnit);
                    }
                    // Extends one more unit down under the same 0.9523809523809523 test the
                    // generators use, unless lowerTick is zero.
                    if (!(PreciseMath.subtract(dataMin, lowerTick) > majorUnit && lowerTick != 0)
                            && (dataMin - minValue)/(lowerTick - maxValue) > 0.9523809523809523 && lowerTick != 0) {
                        lowerTick = MathHelper.round(lowerTick - majorUnit, c);
                    }
                }
                break;
            case 1:
                curr = minValue;
                if (!getModel().getAxis().isAutomaticMaxValue()) {
                    upperTick = getModel().getAxis().getMaxValue();
                } else {
                    // Walks up from minValue; upperTick ends on the first value within one unit at
                    // or above maxValue.
                    while (curr <= maxValue || curr < (maxValue + majorUnit)) {
                        upperTick = MathHelper.round(curr, c);
                        curr = PreciseMath.add(upperTick, majorUnit);
                    }

                    if (!(PreciseMath.subtract(upperTick, dataMax) > majorUnit && upperTick != 0)
                            && (dataMax - minValue)/(upperTick - minValue) > 0.9523809523809523 && upperTick != 0) {
                        upperTick = MathHelper.round(upperTick + majorUnit, c);
                    }
                }
                break;
            case 2:
                curr = 0;
                if (getModel().getAxis().isAutomaticMinValue()) {
                    // Mode 2 walks both ways from zero, downward for the lower tick here and
                    // upward for the upper tick below.
                    while (curr >= minValue || minValue - curr < majorUnit) {
                        lowerTick = MathHelper.round(curr, c);
                        curr = PreciseMath.subtract(lowerTick, majorUnit);
                    }
                    if (!(PreciseMath.subtract(dataMin, lowerTick) > majorUnit && lowerTick != 0)
                            && (dataMin - maxValue)/(lowerTick - maxValue) > 0.9523809523809523 && lowerTick != 0) {
                        lowerTick = MathHelper.round(lowerTick - majorUnit, c);
                    }
                } else {
                    lowerTick = getModel().getAxis().getMinValue();
                }

                curr = 0;
                if (getModel().getAxis().isAutomaticMaxValue()) {
                    while (curr <= maxValue || curr < (maxValue + majorUnit)) {
                        upperTick = MathHelper.round(curr, c);
                        curr = PreciseMath.add(upperTick, majorUnit);
                    }
                    if (!(PreciseMath.subtract(upperTick, dataMax) > majorUnit && upperTick != 0)
                            && (dataMin - minValue)/(upperTick - minValue) > 0.9523809523809523 && upperTick != 0) {
                        upperTick = MathHelper.round(upperTick + majorUnit, c);
                    }
                } else {
                    upperTick = getModel().getAxis().getMaxValue();
                }
                break;
        }

        // Over 11 units between the extreme ticks steps the unit up. Otherwise a smaller unit is
        // tried and undone if it would give more than 10 units. Example: span 0..100 with unit 20
        // becomes 10 and stays, since 100 is not over 100. With unit 10, 5 would give 20 units, so
        // 10 is restored.
        double prevModulus = majorUnit;
        if (((upperTick - lowerTick)/majorUnit) > 11) {
            increaseMajorUnit();
        } else {
            decreaseMajorUnit();
            if ((upperTick - lowerTick) > majorUnit * 10) {
                majorUnit = prevModulus;
            }
        }

    }

    private void setScaleForCrossing() {
        // With both bounds automatic the axis is zero-anchored, unless the data touches zero or is
        // a single value. If dataMin and dataMax are both 0, the second test wins: mode 0 with
        // maximum 0.
        if (autoMinValue && autoMaxValue) {
            mode = 2;
            if (dataMin == 0 || (dataMax == dataMin && dataMax > 0)) {
                mode = 1;
                minValue = 0;
            }
            if (dataMax == 0 || (dataMax == dataMin && dataMax < 0)) {
                mode = 0;
                maxValue = 0;
            }
        } else if (autoMinValue && !autoMaxValue) {
            // Only the minimum automatic: ticks descend from the fixed maximum.
            mode = 0;
            maxValue = getModel().getAxis().getMaxValue();
        } else if (!autoMinValue && autoMaxValue) {
            mode = 1;
            minValue = getModel().getAxis().getMinValue();
        } else {
            // Both bounds fixed: ticks ascend from the fixed minimum. With an automatic unit, the
            // unit comes from the fixed span, using only the first output of MajorUnitCalculator.
            mode = 1;
            minValue = getModel().getAxis().getMinValue();
            maxValue = getModel().getAxis().getMaxValue();
            if (getModel().getAxis().isAutomaticMajorUnit()) {
                double dMajorUnit = 0, eMajorUnit = 0;
                double[] dMajorUnitArray = {dMajorUnit};
                double[] eMajorUnitArray = {eMajorUnit};
                MajorUnitCalculator.calculate(PreciseMath.subtract(maxValue, minValue), dMajorUnitArray, eMajorUnitArray, getModel());
                dMajorUnit = dMajorUnitArray[0];
                eMajorUnit = eMajorUnitArray[0];
                majorUnit = dMajorUnit;
            }
        }


    }

    /**
     * All data non-negative. If dataMin is at least five times the spread (e.g. 100..110: 100/10 =
     * 10), the axis starts below the data instead of at zero.
     */
    private void computePositiveRange() {
        double scaleRange = PreciseMath.subtract(dataMax, dataMin);
        double majorUnit1 = 0, majorUnit2 = 0;

        double[] majorUnit1Array = {majorUnit1};
        double[] majorUnit2Array = {majorUnit2};
        MajorUnitCalculator.calculate(scaleRange, majorUnit1Array, majorUnit2Array, getModel());
        majorUnit1 = majorUnit1Array[0];
        majorUnit2 = majorUnit2Array[0];

        if (dataMin / scaleRange >= 5) {
            minValue = PreciseMath.subtract(dataMin, majorUnit2) / 2;
            maxValue = dataMax + majorUnit2;
            majorUnit = MathHelper.abs(majorUnit1);
            // A unit giving 8 or more steps across the data spread is stepped up once.
            if (PreciseMath.subtract(dataMax, dataMin) / majorUnit >= 8) {
                increaseMajorUnit();
            }
            int c = PreciseMath.decimalPlaces(majorUnit);
            // Start point: (3*dataMin − dataMax)/2, which is 95 for 100..110, reduced to a whole
            // number of units and rounded to the unit's decimals.
            double curr = MathHelper.round(MathHelper.toWholeNumber(MathHelper.round(3 * dataMin - dataMax, 10)
                    / (2 * majorUnit)) * majorUnit, c);
            // The start is used only when both bounds are automatic. Clearing autoMinValue then
            // makes setScaleForCrossing choose mode 1 from this minimum.
            if (autoMinValue && autoMaxValue) {
                autoMinValue = false;
                minValue = curr;
            }
        } else {
            // Data near zero: the minimum becomes 0, and with both bounds automatic the cleared
            // flag makes ticks ascend from zero.
            if (autoMinValue && autoMaxValue) {
                autoMinValue = false;
            }
            minValue = 0;
        }
    }

    private void computeNegativeRange() {
        // Negative spread here, so dataMin / scaleRange is positive. For -110..-100 it is -110 /
        // -10 = 11, which passes the test.
        double scaleRange = dataMin - dataMax;
        double majorUnit1 = 0, majorUnit2 = 0;
        double[] majorUnit1Array = {majorUnit1};
        double[] majorUnit2Array = {majorUnit2};
        MajorUnitCalculator.calculate(scaleRange, majorUnit1Array, majorUnit2Array, getModel());
        majorUnit1 = majorUnit1Array[0];
        majorUnit2 = majorUnit2Array[0];

        if (dataMin / scaleRange >= 5) {
            maxValue = dataMax - majorUnit2 / 2;
            minValue = dataMax + majorUnit2;
            majorUnit = MathHelper.abs(majorUnit1);
            if ((dataMax - dataMin) / majorUnit >= 8) {
                increaseMajorUnit();
            }
            int c = PreciseMath.decimalPlaces(majorUnit);
            double curr = 0;
            // Steps down from zero until curr is no more than three units above dataMax, then uses
            // that as the top.
            for (; curr - (3 * majorUnit) > dataMax; curr = MathHelper.round(curr, c) - majorUnit) ;

            // Used only when both bounds are automatic. Clearing autoMaxValue makes the mode
            // descend from this maximum.
            if (autoMinValue && autoMaxValue) {
                autoMaxValue = false;
                maxValue = curr;
            }
        } else {
            if (autoMinValue && autoMaxValue) {
                autoMaxValue = false;
            }
            maxValue = 0;
        }
    }

    /**
     * Data spanning zero: the unit comes from the full spread and is stepped up once when it would
     * give more than 9 steps.
     */
    private void computeNegativeUnit() {
        double scaleRange = dataMax - dataMin;
        double majorUnit1 = 0, majorUnit2 = 0;
        double[] majorUnit1Array = {majorUnit1};
        double[] majorUnit2Array = {majorUnit2};
        MajorUnitCalculator.calculate(scaleRange, majorUnit1Array, majorUnit2Array, getModel());
        majorUnit1 = majorUnit1Array[0];
        majorUnit2 = majorUnit2Array[0];
        majorUnit = MathHelper.abs(majorUnit1);
        if ((dataMax - dataMin)/ majorUnit > 9) {
            increaseMajorUnit();
        }
    }

    private void increaseMajorUnit() {
        // The locale's decimal separator is read so it can be skipped when scanning the formatted
        // unit for its first significant digit.
        char separator = BinaryUtil.toChar(DecimalSeparators.getCurrent().getDecimalSeparator());

        boolean bIsPositive = majorUnit < 0 ? false : true;
        majorUnit = MathHelper.abs(majorUnit);
        int number = 1;
        // Above 1 the leading digit is the first character of the formatted absolute value. At
        // exactly 1 neither branch runs, so number stays 1 and the unit doubles to 2.
        if (majorUnit > 1) {
            double dec = BulletCharMapper.getNumericValue(DoubleUtil.format(majorUnit).charAt(0));
            number = HexFormatter.toInt32(dec);
        } else if (majorUnit == 0) {
            majorUnit = 0.0;
        }

        // Below 1, zeros and the separator are skipped. For 0.02 the digit found is 2.
        if (majorUnit < 1) {
            String number1 = DoubleUtil.format(majorUnit);
            for (int i = 0; i < number1.length(); i++) {
                if (number1.charAt(i) == '0' || number1.charAt(i) == separator) {
                    continue;
                } else {
                    number = HexFormatter.toInt32(BulletCharMapper.getNumericValue(number1.charAt(i)));
                    break;
                }
            }
        }

        // Leading digit 1 or 5 doubles the unit (1→2, 5→10); any other digit multiplies by 2.5
        // (2→5, 0.02→0.05). The sign is restored afterwards.
        if (number == 1 || number == 5) {
            majorUnit = majorUnit * 2;
        } else {
            majorUnit = (majorUnit * 5) / 2;
        }
        if (!bIsPositive) {
            majorUnit = -majorUnit;
        }

    }

    private void decreaseMajorUnit() {
        char separator = BinaryUtil.toChar(DecimalSeparators.getCurrent().getDecimalSeparator());

        boolean bIsPositive = majorUnit < 0 ? false : true;
        majorUnit = MathHelper.abs(majorUnit);

        // Same leading-digit scan as increaseMajorUnit. A zero unit returns at once and is left
        // unchanged.
        int number = 1;
        if (majorUnit > 1) {
            double dec = BulletCharMapper.getNumericValue(DoubleUtil.format(majorUnit).charAt(0));
            number = HexFormatter.toInt32(dec);
        } else if (majorUnit == 0) {
            majorUnit = 0.0;
            return;
        }

        if (majorUnit < 1) {
            String number1 = DoubleUtil.format(majorUnit);
            for (int i = 0; i < number1.length(); i++) {
                if (number1.charAt(i) == '0' || number1.charAt(i) == separator) {
                    continue;
                } else {
                    number = HexFormatter.toInt32(BulletCharMapper.getNumericValue(number1.charAt(i)));
                    break;
                }
            }
        }

        // Leading digit 1 or 2 halves the unit (2→1, 1→0.5); any other digit multiplies by 0.4
        // (5→2).
        if (number == 1 || number == 2) {
            majorUnit = majorUnit / 2;
        } else {
            majorUnit = (majorUnit * 2) / 5;
        }
        if (!bIsPositive) {
            majorUnit = -majorUnit;
        }
    }

    /**
     * Used when the model does not use data bounds. Data of mixed sign keeps its range and goes
     * straight to the mode choice.
     */
    private void computeRange() {
        if (dataMin >= 0 && dataMax >= 0) {
            computePositiveScale();
        } else if (dataMin < 0 && dataMax < 0) {
            computeNegativeScale();
        }

        setScaleForCrossing();
    }

    /**
     * Mirror of computePositiveScale for all-negative data far from zero. The unit from
     * MajorUnitCalculator steps down from zero to the first value at or below maxValue.
     */
    private void computeNegativeScale() {
        double scaleRange = dataMin - dataMax;
        double majorUnit1 = 0, majorUnit2 = 0;
        double[] majorUnit1Array = {majorUnit1};
        double[] majorUnit2Array = {majorUnit2};
        MajorUnitCalculator.calculate(scaleRange, majorUnit1Array, majorUnit2Array, getModel());
        majorUnit1 = majorUnit1Array[0];
        majorUnit2 = majorUnit2Array[0];

        if (dataMin / scaleRange >= 5) {
            maxValue = dataMax - majorUnit2 / 2;
            minValue = dataMax + majorUnit2;
            double unit = MathHelper.abs(majorUnit1);
            int c = PreciseMath.decimalPlaces(unit);
            double curr = 0;
            for (; curr > maxValue; curr = MathHelper.round(curr, c) - unit);
            if (autoMinValue && autoMaxValue) {
                int c2 = PreciseMath.decimalPlaces(majorUnit);
                double curr2 = 0;
                // Then steps down in the current majorUnit until below that point. The maximum
                // becomes one unit above it, the lowest majorUnit multiple at or above it, and
                // autoMaxValue is cleared.
                for (; curr2 >= curr; curr2 = MathHelper.round(curr2, c2) - majorUnit) ;
                maxValue = curr2 + majorUnit;
                autoMaxValue = false;
            }
        } else {
            if (autoMinValue && autoMaxValue) {
                autoMaxValue = false;
            }
            maxValue = 0;
        }
    }

    private void computePositiveScale() {
        // The unit is reset to the axis's configured major unit. The calculator's first output
        // drives only the search for a start point.
        double scaleRange = maxValue - minValue;
        majorUnit = getModel().getAxis().getMajorUnit();
        double majorUnit1 = 0, majorUnit2 = 0;
        double[] majorUnit1Array = {majorUnit1};
        double[] majorUnit2Array = {majorUnit2};
        MajorUnitCalculator.calculate(scaleRange, majorUnit1Array, majorUnit2Array, getModel());
        majorUnit1 = majorUnit1Array[0];
        majorUnit2 = majorUnit2Array[0];

        if (dataMin / scaleRange >= 5) {
            minValue = dataMin - majorUnit2 / 2;
            maxValue = dataMin + majorUnit2;
            double unit = MathHelper.abs(majorUnit1);
            int c = PreciseMath.decimalPlaces(unit);
            double curr = 0;
            // Steps up from zero to the first multiple of unit at or above minValue.
            for (; curr < minValue; curr = MathHelper.round(curr, c) + unit);
            if (autoMinValue && autoMaxValue) {
                int c2 = PreciseMath.decimalPlaces(majorUnit);
                double curr2 = 0;
                // With both bounds automatic, the minimum becomes the highest multiple of
                // majorUnit at or below that point, and autoMinValue is cleared so ticks ascend
                // from it.
                for (; curr2 <= curr; curr2 = MathHelper.round(curr2, c2) + majorUnit) ;
                minValue = curr2 - majorUnit;
                autoMinValue = false;
            }
        } else {
            if (autoMinValue && autoMaxValue) {
                autoMinValue = false;
            }
            minValue = 0;
        }
    }

    /// <summary>
    /// Gets the size of axis crossing from other axis
    /// </summary>
    @Override
    public float getSize() {
        // Converts the clamped crossing value to a position along this axis through toPosition.
        double v = getCrossingValue();
        return toPosition(v);
    }

    /// <summary>
    /// Gets crossing Value from other axis
    /// </summary>
    public double getCrossingValue() {
        double upperTick = maxValue;
        double lowerTick = minValue;
        double crossingValue = AxisScaleCalculator.this.getModel().getAxis().getCrossAt();
        // cross type 1 crosses at the maximum
        if (getModel().getAxis().getCrossType() == 1) {
            crossingValue = upperTick;
        }
        // Clamps into [minValue, maxValue]. For a 0..50 range, a crossing at 80 becomes 50 and one
        // at -5 becomes 0.
        if (crossingValue > upperTick) {
            crossingValue = upperTick;
        }
        if (crossingValue < lowerTick) {
            crossingValue = lowerTick;
        }
        return crossingValue;
    }

}
