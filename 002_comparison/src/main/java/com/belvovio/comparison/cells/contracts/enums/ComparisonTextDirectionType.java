/*
 * Defines text direction choices as three int constants, Context 0, LeftToRight 1 and RightToLeft
 * 2, in a final class with a private constructor, and registers the same pairs through a
 * SimpleEnum.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonTextDirectionType extends Enum {

    /**
     * Context is 0, which is Java's default value for an int field.
     */
    public static final int Context = 0;
    public static final int LeftToRight = 1;
    public static final int RightToLeft = 2;

    private ComparisonTextDirectionType() {
    }

    static {
        register(new SimpleEnum(ComparisonTextDirectionType.class, Integer.class) {

            {
                this.addConstant("Context", 0L);
                this.addConstant("LeftToRight", 1L);
                this.addConstant("RightToLeft", 2L);
            }
        });
    }
}
