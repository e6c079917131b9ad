/*
 * Returns d2 limited to d through d3: clamp(0, 5, 3) gives 3, clamp(0, -1, 3) gives 0.
 */
package com.belvovio.comparison.internal.css;

final class RangeClamp implements RangeFunction
{
    @Override
    public final double clamp(double d, double d2, double d3) {
        if (d2 < d) {
            d2 = d;
        } else if (d2 > d3) {
            d2 = d3;
        }
        return d2;
    }
}
