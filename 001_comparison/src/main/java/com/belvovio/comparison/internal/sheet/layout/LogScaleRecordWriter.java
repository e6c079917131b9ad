/*
 * Fills a 42-byte axis scale record from an AxisScale. Five doubles for minimum, maximum, major
 * unit, minor unit and crossing value sit at offsets 0 to 32, with a flag byte at 40. The flag
 * byte starts with bits 0 to 4 set, and each value written explicitly clears its own bit; log
 * scale, reversal and cross type 1 set bits 5, 6 and 7. On a log scale the values are stored as
 * base-10 logarithms, with the limits rounded outward to whole powers.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.runtime.system.NumberBytes;

class LogScaleRecordWriter extends BiffRecord {
    LogScaleRecordWriter() {
        super();
        this.setRecordType(4127);
        this.setDataLength(42);
        this.data = new byte[42];
        this.data[40] = 31;
        this.data[41] = 1;
    }

    void applyScale(AxisScale scale) throws Exception {
        try {
            // Minimum is read as a Double or a NumericValue; on a log scale it must be positive,
            // and its logarithm is rounded down, so 50 becomes 1.
            if (!scale.minAuto) {
                double minimum;
                if (scale.min instanceof Double) {
                    minimum = (Double) scale.min;
                }
                else {
                    minimum = ((NumericValue) scale.min).toDouble();
                }

                if (scale.isLogScale()) {
                    if (minimum <= 0) {
                        throw new ArithmeticException();
                    }

                    minimum = roundDown(Math.log10(minimum));
                }

                System.arraycopy(NumberBytes.toBytes(minimum), 0, this.data, 0, 8);
                this.data[40] = (byte) (this.data[40] & 254);
            }

            if (!scale.isMaxAuto()) {
                double maximum;
                if (scale.max instanceof Double) {
                    maximum = (Double) scale.max;
                }
                else {
                    maximum = ((NumericValue) scale.max).toDouble();
                }

                if (scale.isLogScale()) {
                    if (maximum <= 0) {
                        throw new ArithmeticException();
                    }

                    // The maximum's logarithm rounds up, so 5000 (log 3.7) becomes 4 while 1000
                    // stays 3.
                    maximum = this.roundUp(Math.log10(maximum));
                }

                System.arraycopy(NumberBytes.toBytes(maximum), 0, this.data, 8, 8);
                this.data[40] = (byte) (this.data[40] & 253);
            }

            if (!scale.isMajorAuto()) {
                double majorUnit = scale.getMajorUnit();
                if (scale.isLogScale()) {
                    // Units and the crossing value take a plain log10 with no rounding, so a major
                    // unit of 10 is stored as 1.
                    majorUnit = Math.log10(majorUnit);
                }

                System.arraycopy(NumberBytes.toBytes(majorUnit), 0, this.data, 16, 8);
                this.data[40] = (byte) (this.data[40] & 251);
            }

            if (!scale.isMinorAuto()) {
                double minorUnit = scale.getMinorUnit();
                if (scale.isLogScale()) {
                    minorUnit = Math.log10(minorUnit);
                }

                System.arraycopy(NumberBytes.toBytes(minorUnit), 0, this.data, 24, 8);
                this.data[40] = (byte) (this.data[40] & 247);
            }

            if (scale.getCrossType() == 3) {
                double crossValue = scale.getCrossValue();
                if (scale.isLogScale()) {
                    crossValue = Math.log10(crossValue);
                }

                System.arraycopy(NumberBytes.toBytes(crossValue), 0, this.data, 32, 8);
                this.data[40] = (byte) (this.data[40] & 239);
            }
            else if (scale.getCrossType() == 1) {
                this.data[40] = ((byte) (this.data[40] | 128));
            }

            if (scale.isLogScale()) {
                this.data[40] = ((byte) (this.data[40] | 32));
            }

            if (scale.isReversed()) {
                this.data[40] = ((byte) (this.data[40] | 64));
            }
        }
        catch (Exception e) {
            throw new Exception("Negative or zero values cannot be plotted correctly on log charts.", e);
        }
    }

    /**
     * A ceiling via int truncation: 2.3 gives 3, 2.0 gives 2 and -2.3 gives -2.
     */
    private double roundUp(double value) {
        int positive = value < 0 ? 0 : 1;
        double magnitude = Math.abs(value);
        if (positive != 0) {
            double rounded = ((int) Math.floor(magnitude));
            if (rounded != magnitude) {
                ++rounded;
            }

            return rounded;
        }

        return -(double) (int) Math.floor(magnitude);
    }

    /**
     * A floor via int truncation: 2.7 gives 2 and -2.3 gives -3, while -2.0 stays -2.
     */
    private static double roundDown(double value) {
        int positive = value < 0 ? 0 : 1;
        double magnitude = Math.abs(value);
        if (positive == 0) {
            double rounded = ((int) Math.floor(magnitude));
            if (rounded != magnitude) {
                ++rounded;
            }

            return -rounded;
        }

        return (int) Math.floor(magnitude);
    }
}
