/*
 * Parses a space-separated width and height pair into two doubles.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.platform.system.DoubleUtil;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.LicenseException;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.globalization.CultureProvider;

class SizeParser {
    private double width;
    private double height;

    /**
     * Null or empty input leaves both values at 0. Fewer than two tokens throws LicenseException,
     * and tokens after the second are ignored. The first token goes through TypeChecks, while the
     * second is parsed with the invariant culture.
     */
    public SizeParser(String value) {
        if (!StringUtil.isNullOrEmpty(value)) {
            String[] values = StringUtil.split(value, ' ');
            if (values.length < 2) {
                throw new LicenseException();
            }
            width = TypeChecks.toDouble(values[0]);
            height = DoubleUtil.parse(values[1], CultureProvider.getInvariantCulture());
        }
    }
}
