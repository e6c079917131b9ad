package com.belvovio.comparison.internal.c.a.cd.f.math;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Helper maths operations.
 */
public final class DoubleMath {


    /**
     * Calculates value of d to be rounded down to a whole number.
     *
     * @param d The d.
     * @return the int
     */
    public static int floorToInt(double d) {
        // Floor rounds toward negative infinity, so -2.5 gives -3, not -2.
        return TypeUtils.toInt(MathUtils.floor(d));
    }


    /**
     * Calculates fraction of part of the number smaller than an integer.
     *
     * @param d The d.
     * @return the double
     */
    public static double fraction(double d) {
        // Taken relative to the floor, so 2.75 gives 0.75 and -2.25 also gives 0.75, because the
        // floor of -2.25 is -3.
        double res = d - MathUtils.floor(d);
        return res;
    }


}
