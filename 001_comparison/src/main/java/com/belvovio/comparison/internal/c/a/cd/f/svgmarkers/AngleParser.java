/*
 * Converts an angle string with a unit suffix into degrees. The value goes into the first slot of
 * a caller-supplied array, and the return value says whether a known suffix was found. Every parse
 * uses the en-US culture held in the static field. Each branch strips its suffix and any "~"
 * characters, trims the rest and scales it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.lib.graphics.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.lib.graphics.cad.core.lang.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public final class AngleParser {
    /**
     * Shared culture passed to every FloatParser call, so number formatting does not depend on the
     * machine's locale.
     */
    private static CultureInfo2 dir = new CultureInfo2("en-US");

    private AngleParser() {
    }

    // Converts an angle with a deg, grad, rad or turn suffix to degrees.
    public static boolean parseAngle(String value, float[] result) {
        // Trimming first keeps trailing whitespace from hiding the suffix in the endsWith checks
        // below.
        value = StringUtils.trim(value);
        if (StringUtils.endsWith(value, "deg")) {
            result[0] = (float) FloatParser.parse(StringUtils.trim(StringUtils.replace(StringUtils.replace(value, "deg", StringUtils.EMPTY), "~", StringUtils.EMPTY)), dir);
            return true;
        } else if (StringUtils.endsWith(value, "grad")) {
            // 400 grad make a full circle of 360 degrees, hence 0.9; for example, 100grad gives
            // 90.
            result[0] = 0.9F * FloatParser.parse(StringUtils.trim(StringUtils.replace(StringUtils.replace(value, "grad", StringUtils.EMPTY), "~", StringUtils.EMPTY)), dir);
            return true;
        } else if (StringUtils.endsWith(value, "rad")) {
            // Degrees per radian (180/π); 1rad gives about 57.2958.
            result[0] = (float) (57.29577951308232 * FloatParser.parse(StringUtils.trim(StringUtils.replace(StringUtils.replace(value, "rad", StringUtils.EMPTY), "~", StringUtils.EMPTY)), dir));
            return true;
        } else if (StringUtils.endsWith(value, "turn")) {
            // One turn is 360 degrees, so 0.25turn gives 90.
            result[0] = 360.0F * FloatParser.parse(StringUtils.trim(StringUtils.replace(StringUtils.replace(value, "turn", StringUtils.EMPTY), "~", StringUtils.EMPTY)), dir);
            return true;
        } else {
            // An unknown suffix, including a bare number with no unit, yields 0 and false.
            result[0] = 0.0F;
            return false;
        }
    }
}
