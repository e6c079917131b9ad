/*
 * Defines text orientation choices as four int constants, 0 to 3, and registers matching name and
 * number pairs through a SimpleEnum in the static block.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonTextOrientationType extends Enum {

    /**
     * Here 0 is ClockWise and NoRotation is 2, so an int left at its default of 0 means ClockWise.
     */
    public static final int ClockWise = 0;
    public static final int CounterClockWise = 1;
    public static final int NoRotation = 2;
    public static final int TopToBottom = 3;

    private ComparisonTextOrientationType() {
    }

    static {
        register(new SimpleEnum(ComparisonTextOrientationType.class, Integer.class) {

            {
                this.addConstant("ClockWise", 0L);
                this.addConstant("CounterClockWise", 1L);
                this.addConstant("NoRotation", 2L);
                this.addConstant("TopToBottom", 3L);
            }
        });
    }
}
