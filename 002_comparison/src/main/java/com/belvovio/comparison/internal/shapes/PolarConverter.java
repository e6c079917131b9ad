package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.slides.shapes.base.math.BoundsChecker;
import com.belvovio.comparison.internal.engine.slides.shapes.base.math.MathHelper;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;

/*
    Converts between a pair of adjust values and polar coordinates.
*/
class PolarConverter {
    // Converts two adjust values into a polar point
    static PolarPoint toPolar(FlaggedLongRecord adjustValues1, FlaggedLongRecord adjustValues2) {
        PolarPoint result = new PolarPoint();

        // Setup our working values
        // Dividing by 12700, so we work in points initially;
        // a missing value defaults to 25400
        long adj1 = adjustValues1 != null ? adjustValues1.getValue() : 25400;
        long adj2 = adjustValues2 != null ? adjustValues2.getValue() : 25400;
        // Only the low 32 bits are read, as a signed int, so a stored -12700 yields -1.0 point;
        // the fallback of 2 equals the default 25400 / 12700.
        double x1 = adjustValues1 != null ? (double) (int) (adj1 & 0xffffffffL) / 12700 : 2;
        double y1 = adjustValues2 != null ? (double) (int) (adj2 & 0xffffffffL) / 12700 : 2;

        // Need to calculate our radius
        result.radius = MathHelper.sqrt((x1 * x1) + (y1 * y1));

        // Need to work out our angle
        // #1 = Cos(angle) * Radius
        // #2 = Sin(angle) * Radius
        double cosAngle = x1 / result.radius;
        result.angle = (float) (MathHelper.acos(cosAngle) * 180d / Math.PI);
        // acos only returns 0 to 180 degrees, so points below the x axis are mirrored; x1 = 0, y1
        // = -2 gives 90, stored as 270.
        if (y1 < 0) {
            result.angle = 360 - result.angle;
        }
        if (BoundsChecker.isNearZero(result.angle)) {
            result.angle = (float) 0;
        }
        return result;
    }

    // Stores the polar point as adjust values 0x0205 and 0x0206
    static void applyPolar(PolarPoint polarPoint, ColorSchemeAtom writeTo) {
        // Get the properties
        PropertyTable fla = writeTo.getColorSchemes();

        // Now, create our new values
        // Scaled back to EMU, rounding half away from zero
        long x = (long) (polarPoint.radius * MathHelper.cos(polarPoint.angle * Math.PI / 180) * 12700 + 0.5 * MathHelper.sign(polarPoint.radius * MathHelper.cos(polarPoint.angle * Math.PI / 180) * 12700));
        // The default pair (2, 2) has radius about 2.83 at 45 degrees and comes back as about
        // 25400 for each, which the rounding turns into exactly 25400.
        long y = (long) (polarPoint.radius * MathHelper.sin(polarPoint.angle * Math.PI / 180) * 12700 + 0.5 * MathHelper.sign(polarPoint.radius * MathHelper.sin(polarPoint.angle * Math.PI / 180) * 12700));

        // Only store values that differ from the default
        if ((x & 0xffffffffL) != 25400) fla.add(new FlaggedLongRecord(0x0205, x));
        if ((y & 0xffffffffL) != 25400) fla.add(new FlaggedLongRecord(0x0206, y));
    }
}
