/*
 * Registers three Integer-typed seek origins with EnumBase: Begin 0, Current 1 and End 2.
 * SubStream.seek compares its int origin with 0, the Begin value.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.runtime.EnumBase;

public final class SeekOrigin extends EnumBase {
    private SeekOrigin() {
    }

    static {
        register(new EnumDefinition(SeekOrigin.class, Integer.class) {
            {
                addValue("Begin", Long.valueOf(0));
                addValue("Current", Long.valueOf(1));
                addValue("End", Long.valueOf(2));
            }
        });
    }
}
