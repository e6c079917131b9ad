/*
 * Turns the values of a pie-like series into per-point shares and corrects their rounding.
 * normalizeTo divides each absolute value by the given sum and totals the shares rounded to
 * decimalPlaces digits. When that total misses 1, it shifts the points whose rounding moved them
 * most by one unit in the last digit. decimalPlaces starts at 2 and setNumberFormat can rederive
 * it, while subclasses supply the points through getPoints.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Contains common pie-like layout implementation.
 */
abstract class PieSeriesBase extends LayoutElementBase {
    protected double baseValue;
    /**
     * Read through & 255 at every use, so it acts as an unsigned digit count.
     */
    protected byte decimalPlaces = 2;
    /**
     * Absolute total from the last normalizeTo; baseValue holds the divisor that call was given.
     */
    private double sumValue;
    private String numberFormat;

    protected abstract PointValue[] getPoints();

    public final double getSumValue() {
        return sumValue;
    }

    protected final void setSumValue(double value) {
        sumValue = value;
    }

    public final void adjustTo(double sum) {
        normalizeTo(sum, getPoints());
    }

    /**
     * decimalPlaces keeps its previous value when the format is null or lacks either '%' or '.'.
     */
    public final void setNumberFormat(String value) {
        numberFormat = value;
        parseNumberFormat(numberFormat);
    }

    public final boolean isEmpty() {
        return getPoints().length == 0;
    }

    /**
     * Negative values count by magnitude and an empty list gives 0; a Disposable iterator is
     * disposed in finally even if the loop throws.
     */
    public static double sumValues(ReadOnlyList<ChartPoint> points) {
        double factor = 0;

        Iterator iterator = points.getEnumerator();

        try {
            while (iterator.hasNext()) {
                ChartPoint point = (ChartPoint) iterator.next();
                double value = MathUtil.abs(point.getValue());
                factor += value;
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return factor;
    }

    /**
     * Non-blank points are always visible, and blank ones are visible when their sector percentage
     * is non-zero. Otherwise an explicit format with an undefined fill color hides the point, and
     * any other point shows only if its fill type is not 0.
     */
    protected static boolean isVisiblePoint(BrowseShow sector, ChartPoint dataPoint) {
        if (sector == null) {
            throw new ArgumentNullException2("sector");
        } else if (dataPoint == null) {
            throw new ArgumentNullException2("dataPoint");
        } else if (!dataPoint.isBlank()) {
            return true;
        } else if (sector.getPercentage() != 0.0D) {
            return true;
        } else {
            return dataPoint.hasExplicitFormat() && !dataPoint.getFormat().getFormatData().getFill().getColor().isDefined() ? false
                    : dataPoint.getFormat().getFormatData().getFill().getFillType() != 0;
        }
    }

    /**
     * Writes its results through one-element arrays. Each non-blank zero point takes 0.001 off the
     * top: with three such points min is 0.001 and max is 359.997, and with none min is 0 and max
     * is 360.
     */
    protected final void computeRange(ReadOnlyList<ChartPoint> points, double[] min, double[] max) {
        int numOfZeros = countZeroValues(points);
        min[0] = (double) (numOfZeros > 0 ? 1 : 0) * 0.001D;
        max[0] = 360.0D - 0.001D * (double) numOfZeros;
    }

    protected void normalizeTo(double sum, PointValue[] points) {
        baseValue = sum;
        sumValue = 0.0D;
        double totalValue = 0.0D;

        for (int i = 0; i < points.length; ++i) {
            PointValue point = points[i];
            double value = MathUtil.abs(point.getValue());
            sumValue += value;
            point.setPercentage(value / sum);
            // Adding each share in rounded form makes the total show the drift that rounding
            // caused. For example, with two digits, three equal points give 0.3333 each, 0.33
            // rounded, and a total of 0.99.
            totalValue += MathUtil.round(point.getPercentage(), (int) (decimalPlaces & 255), (short) 1);
        }

        PointValue[] extremrPoints;
        int j;
        if (totalValue > 1.0D) {
            // The number of points to lower is the excess in hundredths, whatever decimalPlaces
            // is. The points rounded up the most, which have the smallest rounding error, each
            // lose one unit in the last digit. Slots that selectExtremes left empty end the loop.
            extremrPoints = this.selectExtremes(TypeChecks.castToInt(Double.valueOf((totalValue - 1.0D) * 100.0D), 14), points, false);

            for (j = 0; j < extremrPoints.length && extremrPoints[j] != null; ++j) {
                PointValue point = extremrPoints[j];
                point.setPercentage(MathUtil.round(point.getPercentage(), (int) (decimalPlaces & 255), (short) 1));
                point.setPercentage(MathUtil.roundDigits(point.getPercentage() - MathUtil.pow(0.1D, (int) (decimalPlaces & 255)),
                        (int) (decimalPlaces & 255)));
            }
        }

        if (totalValue < 1.0D && (decimalPlaces & 255) < 3) {
            // Only for at most two digits. The shortfall in hundredths picks the points rounded
            // down the most, and each is raised one unit, so the 0.99 example lifts one point to
            // 0.34 and the total reaches 1.
            extremrPoints = this.selectExtremes(TypeChecks.castToInt(Double.valueOf((1.0D - totalValue) * 100.0D), 14), points, true);

            for (j = 0; j < extremrPoints.length; ++j) {
                PointValue point = extremrPoints[j];
                point.setPercentage(MathUtil.round(point.getPercentage(), (int) (decimalPlaces & 255), (short) 1));
                point.setPercentage(MathUtil.roundDigits(point.getPercentage() + MathUtil.pow(0.1D, (int) (decimalPlaces & 255)),
                        (int) (decimalPlaces & 255)));
            }
        }

    }

    /**
     * Keeps an array of numOfValues points ordered by rounding error, largest first when isMin and
     * smallest first otherwise. A new point goes before the first entry it strictly beats, so ties
     * keep the earlier point, and the entries after it shift right, dropping the last when full.
     * Without isMin, shares under 0.01 are skipped, and unfilled slots stay null.
     */
    private PointValue[] selectExtremes(int numOfValues, PointValue[] points, boolean isMin) {
        PointValue[] extremePoints = new PointValue[numOfValues];

        for (int i = 0; i < points.length; ++i) {
            PointValue point = points[i];
            if (!(point.getPercentage() < 0.01D) || isMin) {
                for (int j = 0; j < numOfValues; ++j) {
                    if (extremePoints[j] == null) {
                        extremePoints[j] = point;
                        break;
                    }

                    double err = this.roundingError(point.getPercentage());
                    double err2 = this.roundingError(extremePoints[j].getPercentage());
                    if (isMin && err > err2 || !isMin && err < err2) {
                        PointValue point2 = point;

                        for (int index = j; index < numOfValues; ++index) {
                            if (extremePoints[index] == null) {
                                extremePoints[index] = point2;
                                break;
                            }

                            PointValue temp = extremePoints[index];
                            extremePoints[index] = point2;
                            point2 = temp;
                        }
                        break;
                    }
                }
            }
        }

        return extremePoints;
    }

    private double roundingError(double value) {
        double rounded = MathUtil.round(value, (int) (this.decimalPlaces & 255), (short) 1);
        return value - rounded;
    }

    /**
     * Counts the digits from '.' to '%' plus one, which adds the two digits a fraction needs
     * beyond a shown percent: "0.00%" gives 1 + (4 - 1) = 4.
     */
    private void parseNumberFormat(String value) {
        if (value != null && StringUtil.contains(value, "%") && StringUtil.contains(value, ".")) {
            this.decimalPlaces = (byte) (1 + (StringUtil.indexOf(value, "%") -
                    StringUtil.indexOf(value, ".")));
        }
    }

    private static int countZeroValues(ReadOnlyList<ChartPoint> points) {
        int result = 0;

        Iterator iterator = points.getEnumerator();

        label52:
        {
            try {
                while (true) {
                    if (!iterator.hasNext()) {
                        break label52;
                    }

                    ChartPoint point = (ChartPoint) iterator.next();
                    // Only an exact 0.0 counts, and blank points with that value are skipped.
                    if (point.getValue() == 0.0D) {
                        if (point.isBlank()) {
                            continue;
                        }

                        ++result;
                    }
                }
            } finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

        }

        return result;
    }
}
