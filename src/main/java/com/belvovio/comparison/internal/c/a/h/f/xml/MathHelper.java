/*
 * Converts degrees to radians by multiplying by π/180, so 180 gives π.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public class MathHelper {
    public static double toRadians(double degree) {
        return 0.017453292519943295d * degree;
    }
}
