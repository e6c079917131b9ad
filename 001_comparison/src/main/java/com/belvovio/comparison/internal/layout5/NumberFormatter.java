/*
 * Normalizes a string for display: a number is formatted and localized to the default locale, a
 * duration is rebuilt and written as an ISO string, and anything else is returned unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.model.system.globalization.Locales;
import com.belvovio.comparison.internal.core.formats.model.system.lang.Bound;
import com.belvovio.comparison.internal.core.formats.model.system.lang.DoubleParser;
import com.belvovio.comparison.internal.shapes.Formatter2;

class NumberFormatter {
    static Object formatNumber(String value) {
        double number = 0;
        Bound duration = new Bound();
        // One-element arrays serve as out parameters for the tryParse calls, and the parsed value
        // is read back from index 0 afterward.
        double[] parsedNumber = {number};
        boolean isNumber = DoubleParser.tryParse(value, parsedNumber);
        number = parsedNumber[0];
        if (isNumber) {
            value = DoubleParser.localize(Formatter2.format(number, 2), Locales.getDefault());
        } else {
            Bound[] parsedDuration = {duration};
            boolean isDuration = DurationUtils.tryParse(value, parsedDuration);
            duration = parsedDuration[0];
            if (isDuration) {
                // Only the first four components of the parsed duration are kept; the fifth is
                // forced to 0 before normalizing.
                value = DurationUtils.toIsoString(new Bound(
                        duration.getFirst(),
                        duration.getSecond(),
                        duration.getThird(),
                        duration.getFourth(),
                        0
                ).normalized());
            }
        }
        return value;
    }
}
