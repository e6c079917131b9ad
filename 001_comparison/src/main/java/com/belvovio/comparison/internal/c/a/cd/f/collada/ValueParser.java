/*
 * Turns COLLADA text content into arrays of numbers or of exact-count string tokens. Failure,
 * missing input or a count mismatch returns an empty array rather than null or a partial result,
 * so callers detect failure by the array's length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.shaded.vendor.threed.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.shaded.vendor.threed.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.text.CountedText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;

public final class ValueParser {
    /**
     * All or nothing: one unparsable token empties the whole result. Values are parsed as float
     * and then widened, so they carry only float precision.
     */
    public static double[] parseDoubles(String text) {
        if (StringUtils.isNullOrEmpty(text))
            return new double[0];
        String[] parts = StringUtils.split(text, new char[0], (short) 1);
        double[] result = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String token = StringUtils.trim(parts[i], new char[0]);
            // the parsed value is written into the array's single slot
            float[] value = {0.0f};
            boolean failed = !FloatParser.tryParse(token, 167, CultureInfo2.getInvariantCulture(), value);
            if (failed)
                return new double[0];
            result[i] = value[0];
        }
        return result;
    }

    /**
     * Follows the same all-or-nothing rule as parseDoubles, for integers.
     */
    public static int[] parseInts(String text) {
        if (StringUtils.isNullOrEmpty(text))
            return new int[0];
        String[] parts = StringUtils.split(text, new char[0], (short) 1);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String token = StringUtils.trim(parts[i], new char[0]);
            int[] value = {0};
            if (!NumberParser.tryParse(token, 7, CultureInfo2.getInvariantCulture(), value))
                return new int[0];
            result[i] = value[0];
        }
        return result;
    }

    /**
     * Only a counted-text item with a positive count is split; anything else gives an empty array.
     */
    static String[] parseSourceValues(Source source) {
        if (source == null)
            return new String[0];
        CountedText spt = TypeUtils.as(source.getItem(), CountedText.class);
        if (spt == null)
            return new String[0];
        if (spt.getCount() <= 0L)
            return new String[0];
        return splitValues(spt.getText(), spt.getCount());
    }

    /**
     * Succeeds only when the non-empty tokens number exactly count. Text 'a b c' with count 3
     * gives all three tokens, while count 2 or 4 gives an empty array.
     */
    static String[] splitValues(String value, long count) {
        if (StringUtils.isNullOrEmpty(value))
            return new String[0];
        String[] parts = StringUtils.split(value, new char[0], (short) 1);
        if (count > parts.length)
            return new String[0];
        // The cast cannot overflow, because count was just checked to be at most parts.length.
        String[] result = new String[(int) count];
        int z = 0;
        for (String str : parts) {
            String token = StringUtils.trim(str, new char[0]);
            if (StringUtils.isNullOrEmpty(token))
                continue;
            if (z >= result.length)
                return new String[0];
            result[z] = token;
            z++;
        }
        return z == result.length ? result : new String[0];
    }
}
