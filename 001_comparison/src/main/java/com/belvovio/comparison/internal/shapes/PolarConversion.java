/*
 * Moves a shape offset between two Cartesian property values and a DoubleFloatPair, where
 * primaryValue is the distance in points and secondaryValue is the angle. toPolar treats a null
 * property as absent, and fromPolar appends to the style's PropertyList. A round trip matches only
 * to the nearest EMU.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.records2.PropertyList;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeStyle;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;

// Converts the offset properties 517/518 (EMU, 12700 per point, default 25400) to a distance and an angle in degrees and back.
class PolarConversion {
    static DoubleFloatPair toPolar(ShapeProperty x, ShapeProperty y) {
        DoubleFloatPair r = new DoubleFloatPair();
        long xVal = (x != null) ? x.getValue() : 25400L;
        long yVal = (y != null) ? y.getValue() : 25400L;
        // A missing property counts as 2 points (25400 / 12700), and the value is narrowed to int,
        // so only its low 32 bits count, signed.
        double dx = (x != null) ? (double) ((int) (xVal)) / 12700.0d : 2.0d;
        double dy = (y != null) ? (double) ((int) (yVal)) / 12700.0d : 2.0d;
        r.primaryValue = MathUtil.sqrt((dx * dx) + (dy * dy));
        // With both properties absent, the distance is sqrt(8) ≈ 2.83 and acos(2 / 2.83) gives 45
        // degrees.
        r.secondaryValue = (float) ((MathUtil.acos(dx / ((double) r.primaryValue)) * 180.0d) / 3.141592653589793d);
        // acos only yields 0 to 180 degrees, so a negative y mirrors the angle into the lower
        // half.
        if (dy < 0.0d) {
            r.secondaryValue = 360.0f - r.secondaryValue;
        }
        if (FloatHelper.isZero(r.secondaryValue)) {
            r.secondaryValue = 0.0f;
        }
        return r;
    }

    // Only offsets that differ from the default are written.
    static void fromPolar(DoubleFloatPair pair, ShapeStyle shapeStyle) {
        PropertyList properties = shapeStyle.getProperties();
        double x = ((double) pair.primaryValue) * MathUtil.cos((((double) pair.secondaryValue) * 3.141592653589793d) / 180.0d);
        double realY = ((double) pair.primaryValue) * MathUtil.sin((((double) pair.secondaryValue) * 3.141592653589793d) / 180.0d);
        // Adding half a unit with the value's sign rounds half away from zero before truncation,
        // so -3.6 EMU becomes -4.
        long bx = (long) ((12700.0d * x) + ((double) MathUtil.sign(x)) * 0.5d);
        long by = (long) ((realY * 12700.0d) + (((double) MathUtil.sign(realY)) * 0.5d));
        // Only the low 32 bits are compared, which matches the int view that toPolar reads, and
        // the 45-degree pair above writes nothing.
        if ((bx & 4294967295L) != 25400) {
            properties.add(new ShapeProperty(517, bx));
        }
        if ((by & 4294967295L) != 25400) {
            properties.add(new ShapeProperty(518, by));
        }
    }
}
