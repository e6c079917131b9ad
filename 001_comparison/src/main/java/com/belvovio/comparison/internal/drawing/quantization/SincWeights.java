/*
 * Fills a static 7 × 7 table once, at class load, with the product of a vertical and a horizontal
 * one-dimensional weight for offsets −3 to 3. It pairs the table with a row sink that hands row
 * buffers to an IRowFilter.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.ValueConverter.FloatFormatter;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IRowFilter;
import com.belvovio.comparison.internal.drawing.quantization.contracts.IntRowSink;

/**
 * Precomputed 7x7 Lanczos (a = 3) filter weights.
 */
class SincWeights {
    private static final double[][] weights = new double[7][7];

    static {
        for (int y = -3; y <= 3; ++y) {
            for (int x = -3; x <= 3; ++x) {
                double val1 = 1.0D;
                if (y != 0) {
                    val1 = 3.0D * FloatFormatter.sin(3.141592653589793D * (double) y) * FloatFormatter.sin(3.141592653589793D * (double) y / 3.0D) / (9.869604401089358D * (double) y * (double) y);
                }

                double val2 = 1.0D;
                if (x != 0) {
                    val2 = 3.0D * FloatFormatter.sin(3.141592653589793D * (double) x) * FloatFormatter.sin(3.141592653589793D * (double) x / 3.0D) / (9.869604401089358D * (double) x * (double) x);
                }

                // Offsets shift by 3 into indices 0 to 6, so (−3, −3) lands at [0][0]. The centre
                // [3][3] is exactly 1.0 because both factors keep their initial 1.0.
                weights[y + 3][x + 3] = val1 * val2;
            }
        }

    }

    /**
     * Helper class that applies the filter to a whole row.
     */
    private static class WeightedRowFilter implements IntRowSink {
        private IRowFilter filter;

        @Override
        public void process(IntRectangle bufferRectangle, int[] buffer, Dimensions startPoint, Dimensions endPoint) {
            // Passes the buffer first, plus copies of the rectangle and points, so the filter
            // cannot change the caller's objects.
            this.filter.apply(buffer, bufferRectangle.copy(), startPoint.copy(), endPoint.copy());
        }
    }
}
