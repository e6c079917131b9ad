/*
 * Memoizes double-precision interpolation results, keyed by the exact input values, so a repeated
 * input skips the Interpolator computation; the float path goes straight to the superclass without
 * caching.
 */
package com.belvovio.comparison.internal.icc;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachedLookupTable extends Interpolator {
    /**
     * Maps a copied input vector to a private copy of its result; the shown code only adds entries
     * and never removes them.
     */
    private Map<DoubleArrayKey, double[]> cache = new HashMap<DoubleArrayKey, double[]>();

    @Override
    public void interpolate(final float[] values, final float[] result) {
        super.interpolate(values, result);
    }

    @Override
    public void interpolate(final double[] values, final double[] result) {
        // Keys compare by array content, so two distinct arrays holding the same numbers find the
        // same entry.
        DoubleArrayKey arrayKey = new DoubleArrayKey(values);

        double[] interpolationResult = cache.get(arrayKey);

        if (interpolationResult == null) {
            super.interpolate(values, result);
            // Caches a copy rather than result itself, so later writes by the caller into result
            // cannot change the stored entry.
            interpolationResult = new double[result.length];
            System.arraycopy(result, 0, interpolationResult, 0, result.length);

            this.cache.put(arrayKey, interpolationResult);
        } else {
            // Copies the cached numbers into the caller's array instead of handing out the cached
            // array.
            System.arraycopy(interpolationResult, 0, result, 0, interpolationResult.length);
        }
    }


    /**
     * Copies the values at construction, so the key's hash stays stable even if the caller later
     * reuses its array.
     */
    private static class DoubleArrayKey {
        public double[] values;

        private DoubleArrayKey(double[] values)
        {
            this.values = new double[values.length];
            System.arraycopy(values, 0, this.values, 0, values.length);

        }
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            DoubleArrayKey arrayKey = (DoubleArrayKey) o;
            return Arrays.equals(values, arrayKey.values);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }
}
