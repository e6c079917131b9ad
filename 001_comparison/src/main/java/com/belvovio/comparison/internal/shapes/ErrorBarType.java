/*
 * Registers an integer-backed enumeration of error bar types: Custom 0, Fixed 1, Percentage 2,
 * StandardDeviation 3 and StandardError 4. No instances are allowed.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class ErrorBarType extends EnumBase {
    static {
        register(new Entry(ErrorBarType.class, Integer.class) {
            {
                this.defineValue("Custom", 0L);
                this.defineValue("Fixed", 1L);
                this.defineValue("Percentage", 2L);
                this.defineValue("StandardDeviation", 3L);
                this.defineValue("StandardError", 4L);
            }
        });
    }

    private ErrorBarType() {
    }
}
