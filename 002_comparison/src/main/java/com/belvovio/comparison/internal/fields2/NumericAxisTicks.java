package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.MathUtil;

/**
 * Builds the major tick labels for a numeric axis. The first and last sample items are taken as
 * the data minimum and maximum when no bound is set, so an empty array throws unless both bounds
 * are fixed.
 */
final class NumericAxisTicks extends NumericAxisBase {

    private boolean minFixed;
    private boolean maxFixed;
    private boolean majorUnitFixed;
    private double minValue;
    private double maxValue;
    private double majorUnit;

    private double originalMax;
    private double originalMin;

    NumericAxisTicks(AxisModel x) {
        super(x);
    }

    @Override
    protected final TextItem[] computeTicks(TextItem[] catItems) throws Exception {
        // NaN means unset. The scaling offset supplies the minimum, and the scaling rotation
        // supplies the maximum.
        minFixed = !Double.isNaN(axis.getScaling().getOffset());
        maxFixed = !Double.isNaN(axis.getScaling().getRotation());
        majorUnitFixed = !Double.isNaN(axis.getMajorUnit());

        minValue = minFixed ? axis.getScaling().getOffset() : catItems[0].getWidth();
        maxValue = maxFixed ? axis.getScaling().getRotation() : catItems[catItems.length - 1].getWidth();

        this.originalMax = maxValue;
        this.originalMin = minValue;

        // A normalized axis whose maximum is 1 keeps 1 as its maximum.
        if (axis.isNormalized() && IntParser.areClose(maxValue, 1))
            maxFixed = true;

        // Common sense -> if all values > 0 then set min to zero
        if (!minFixed && minValue > 0 && !needsZeroBase()) {
            minValue = 0;
            minFixed = true;
        }

        // Same for negative values
        if (!maxFixed && maxValue < 0 && !needsZeroBase()) {
            maxValue = 0;
            maxFixed = true;
        }

        // Show everything if the min and max are equal
        if (IntParser.areClose(minValue, maxValue)) {
            if (minValue >= 0) {
                minValue = 0;
                minFixed = true;
            } else {
                maxValue = 0;
                maxFixed = true;
            }
        }

        // Rounds a minimum between 0 and 1 to two decimals, for example 0.1234 becomes 0.12.
        if (axis.hasRoundedMinimum() && minValue < 1 && minValue > 0) {
            double pow = Math.pow(10.0, 2.0);
            minValue = MathUtil.round(minValue * pow) / pow;
            minFixed = true;
        }

        // A 0..0 range becomes 0..1, so the unit calculation never takes log10 of zero.
        if (IntParser.isZero(maxValue) && IntParser.isZero(minValue)) {
            maxValue = 1;
            minFixed = true;
            maxFixed = true;
        }


        // A specified unit that is not positive or would give more ticks than can be held is calculated instead
        if (this.majorUnitFixed && !isUsableMajorUnit((float) axis.getMajorUnit(), minValue, maxValue))
            this.majorUnitFixed = false;

        if (this.majorUnitFixed)
            majorUnit = (float) axis.getMajorUnit();
        else {
            double min = this.minValue;
            double max = this.maxValue;
            boolean bestFit = maxFixed || (axis.prefersBestFit() && !axis.skipsFitCheck());

            // Worked example for a range of 250: exp is 2, the unit becomes 100 and the multiplier
            // is 2.5, which gives a unit of 50.
            int exp = (int) Math.log10(Math.abs(max - min));
            double unit = Math.abs(max - min) * Math.pow(10, exp);

            // adjust unit
            if (unit < 1)
                exp--;

            // II: Adjust to powers of 10 (0.1, 1, 10, 100, 1000, etc)
            unit = Math.pow(10, exp);

            // III. Add some padding if value cross the unit boundaries (2, 5, 10, 100)
            double multiplier = Math.abs(max - min) / unit;

            // An exact multiplier of 1, 2 or 5 under best fit splits the range into ten steps. For
            // example, a range of 200 gives a unit of 20.
            if (bestFit && (IntParser.areClose(multiplier, 1) || IntParser.areClose(multiplier, 2) || IntParser.areClose(multiplier, 5)))
                unit = Math.abs(max - min) / (10 * 1);
            else {
                if (multiplier >= 1 && multiplier < 2)
                    unit = 2 * (unit / 10D);
                else if (multiplier >= 2 && multiplier < 5)
                    unit = 5 * (unit / 10D);
                else if (multiplier >= 5 && multiplier < 10)
                    unit = 10 * (unit / 10D);
                else
                    unit = Math.abs(max - min) / 10;
            }

            this.majorUnit = unit;
        }

        // When the values are bunched together, the lower end moves two units away from the data,
        // or half the range in units when the unit is fixed. A non-vertical axis in a group of
        // type 3 is not moved.
        if (needsZeroBase()) {
            // We just want to get the axis values into a 0.0 nicer known value
            int relativeNearestTick = this.majorUnitFixed
                    ? (int) Math.abs((maxValue - minValue) / (2 * majorUnit))
                    : 2;

            if (axis.isVertical() == false && axis.getChartGroup().getType() == 3)
                relativeNearestTick = 0;

            if (maxValue < 0)
                maxValue += majorUnit * relativeNearestTick;
            else
                minValue -= majorUnit * relativeNearestTick;
        }

        // Examine each sample text item and determine whether it crosses over or touches the next one.
        // If they do then increase the tick frequency
        final String numberFormat = detectNumberFormat(catItems);

        TextItem[] ticks = null;

        // Up to four attempts are made, and each one widens the unit. Only the first attempt takes
        // bestFit from the axis. If none of them fits, the last ticks are returned.
        for (int loop = 0; loop < 4; loop++) {
            boolean bestFit = loop != 0 || axis.prefersBestFit();


            if (originalMax < 0) {
                maxValue = maxFixed ? maxValue : ceilTo(maxValue, majorUnit, bestFit);

                if (!minFixed) {
                    minValue = needsZeroBase()
                            ? floorTo(originalMin, majorUnit, false)
                            : floorTo(minValue, majorUnit, bestFit);
                }
            } else {
                minValue = minFixed ? minValue : floorTo(minValue, majorUnit, bestFit);

                if (!maxFixed) {
                    maxValue = needsZeroBase()
                            ? ceilTo(originalMax, majorUnit, false)
                            : ceilTo(maxValue, majorUnit, bestFit);
                }
            }

            // If the range is flat, then the maximum becomes one major unit
            if (maxFixed == false && axis.prefersBestFit() && originalMax <= majorUnit) {
                maxValue = majorUnit;
            }

            // For example, 0..250 with a unit of 50 gives 6 ticks.
            int majorTickCount = (int) MathUtil.round(Math.abs(maxValue - minValue) / majorUnit) + 1;

            // Add padding near the ends if there are more than 10 ticks
            if (majorTickCount > 10 && !bestFit) {
                boolean maxPadding = false;
                boolean minPadding = false;
                {
                    double maxd = Math.abs(maxValue - originalMax);
                    double mind = Math.abs(minValue - originalMin);

                    // An end is padded only if it is not fixed and lies within 0.4 units of the
                    // original data.
                    maxPadding = !IntParser.isZero(maxd) && maxd / majorUnit <= 0.4 && !maxFixed;
                    minPadding = !IntParser.isZero(mind) && mind / majorUnit <= 0.4 && !minFixed;

                    maxValue += maxPadding ? majorUnit : 0;
                    minValue -= minPadding ? majorUnit : 0;

                    majorTickCount = (int) MathUtil.round(Math.abs(maxValue - minValue) / majorUnit) + 1;
                }
            }

            ticks = new TextItem[majorTickCount];

            // For example, a unit of 0.05 gives 2 decimal digits, and any unit of 1 or more gives
            // 0.
            int rounding = majorUnit >= 1 ? 0 : Math.abs((int) Math.log10(majorUnit)) + 1;

            for (int i = 0; i < majorTickCount; i++)
                ticks[i] = new TickLabelItem(i,
                        MathUtil.roundToDigits(minValue + majorUnit * i, rounding),
                        numberFormat,
                        axis.usesLinkedFormat());

            // If we have used the user specified unit, then ignore this whole charade
            // If the user has decided to ignore control checks, then ignore this whole charade as well
            if (majorUnitFixed || axis.skipsFitCheck() || axis.ticksFit(ticks))
                break;

            // Fit not suitable, the most likely case is that ticks collide
            // Adjust the major unit to the next bigger suitable tick
            int exp = (int) Math.floor(Math.log10(majorUnit));
            int bestPower = (int) (majorUnit / Math.pow(10, exp));

            switch (bestPower) {
                case 1: majorUnit = Math.pow(10, exp) * 2; break;
                case 2: majorUnit = Math.pow(10, exp) * 5; break;
                default: majorUnit = Math.pow(10, exp) * 10; break;
            }
        }

        return ticks;
    }

    @Override
    protected final float getStartOffset() throws Exception {
        if (getMinimumPosition() >= 0)
            return getMinimumPosition();
        else if (getMaximumPosition() <= 0)
            return getMaximumPosition();
        return 0;
    }

    /**
     * NaN fails the positive test. Eight units are reserved because padding can add ticks at
     * either end.
     */
    private static boolean isUsableMajorUnit(double unit, double min, double max) {
        if (!(unit > 0) || Double.isInfinite(unit))
            return false;
        // Room is left for the padding units that may be added at both ends
        double count = Math.abs(max - min) / unit + 8;
        return count < Integer.MAX_VALUE - 8;
    }

    /**
     * Example: ceilTo(240, 50, false) gives 300, because the 0.29 unit padding (14.5) pushes the
     * result past 250. With bestFit the result is 250.
     */
    private static double ceilTo(double input, double unit, boolean bestFit) {
        double result = unit * ((int) (input / unit));
        if (input % unit > 0)
            result += (input < 0) ? unit : -unit;

        double padding = (bestFit ? 0 : unit * 0.29);
        while (result < (input + padding))
            result += unit;

        return result;
    }

    /**
     * Example: floorTo(30, 50, false) gives 0. An input of exactly zero is always returned
     * unchanged.
     */
    private static double floorTo(double input, double unit, boolean bestFit) {
        double result = unit * ((int) (input / unit));
        if (input % unit > 0)
            result += (input > 0) ? unit : -unit;

        double padding = (bestFit ? 0 : unit * 0.29);
        while (result > (input - padding))
            result -= unit;

        if (IntParser.isZero(input))
            result = input;

        return result;
    }

    /**
     * For example, a minimum of 100 and a maximum of 115 lie within 20% of each other and need a
     * zero base. A fixed bound always turns this off.
     */
    private boolean needsZeroBase() {
        if (minFixed || maxFixed)
            return false;

        // A flat data range needs no zero base
        if (IntParser.isZero(originalMax - originalMin))
            return false;

        // true when the values lie within 20% of each other
        if ((minValue > 0 && maxValue <= minValue * 1.2)
                || (maxValue < 0 && minValue >= maxValue * 1.2))
            return true;

        return false;
    }
}
